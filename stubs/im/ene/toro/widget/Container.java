// Stand-in for Toro's Container (im.ene.toro, not served on Maven Central): a RecyclerView that plays the media
// of its ToroPlayer holders. When it settles, the first holder (by player order) that wants to play is
// initialized and played and the others are paused; a holder leaving the screen is paused and released.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

public class Container extends RecyclerView {

    private final Set<ToroPlayer> mInitialized = new LinkedHashSet<>();
    private final Runnable mUpdate = this::dispatchUpdate;

    public Container(Context context) {
        super(context);
    }

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            scheduleUpdate();
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (getChildViewHolder(child) instanceof ToroPlayer) {
            scheduleUpdate();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && mInitialized.remove(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mUpdate);
        for (ToroPlayer player : new ArrayList<>(mInitialized)) {
            player.pause();
            player.release();
        }
        mInitialized.clear();
        super.onDetachedFromWindow();
    }

    private void scheduleUpdate() {
        removeCallbacks(mUpdate);
        post(mUpdate);
    }

    private void dispatchUpdate() {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        List<ToroPlayer> candidates = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ToroPlayer && ((ToroPlayer) holder).wantsToPlay()) {
                candidates.add((ToroPlayer) holder);
            }
        }
        Collections.sort(candidates, (a, b) -> Integer.compare(a.getPlayerOrder(), b.getPlayerOrder()));
        ToroPlayer selected = candidates.isEmpty() ? null : candidates.get(0);

        for (ToroPlayer player : mInitialized) {
            if (player != selected && player.isPlaying()) {
                player.pause();
            }
        }
        if (selected != null) {
            if (mInitialized.add(selected)) {
                selected.initialize(this, new PlaybackInfo());
            }
            if (!selected.isPlaying()) {
                selected.play();
            }
        }
    }
}
