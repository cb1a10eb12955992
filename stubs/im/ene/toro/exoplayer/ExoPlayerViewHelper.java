// Stand-in for Toro's ExoPlayerViewHelper (im.ene.toro exoplayer extension, not served on Maven Central): plays a
// media Uri for a ToroPlayer in its PlayerView with ExoPlayer, and tells the added EventListeners when the first
// frame shows and when playback buffers, plays, pauses and completes.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public class ExoPlayerViewHelper {

    private final ToroPlayer mPlayer;
    private final Uri mMediaUri;
    private final List<ToroPlayer.EventListener> mListeners = new ArrayList<>();
    private SimpleExoPlayer mExoPlayer;
    private PlaybackInfo mPlaybackInfo = new PlaybackInfo();
    private float mVolume = 1f;

    public ExoPlayerViewHelper(Container container, ToroPlayer player, Uri uri) {
        mPlayer = player;
        mMediaUri = uri;
    }

    public void initialize(Container container, PlaybackInfo playbackInfo) {
        if (playbackInfo != null) {
            mPlaybackInfo = playbackInfo;
        }
        if (mExoPlayer != null) {
            return;
        }
        mExoPlayer = new SimpleExoPlayer.Builder(container.getContext()).build();
        mExoPlayer.setVolume(mVolume);
        mExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                for (ToroPlayer.EventListener l : new ArrayList<>(mListeners)) {
                    l.onFirstFrameRendered();
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                dispatchState(state, mExoPlayer.getPlayWhenReady());
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                if (mExoPlayer.getPlaybackState() == Player.STATE_READY) {
                    dispatchState(Player.STATE_READY, playWhenReady);
                }
            }
        });
        if (mPlayer.getPlayerView() instanceof PlayerView) {
            ((PlayerView) mPlayer.getPlayerView()).setPlayer(mExoPlayer);
        }
        mExoPlayer.setMediaItem(MediaItem.fromUri(mMediaUri));
        if (mPlaybackInfo.getResumeWindow() >= 0) {
            mExoPlayer.seekTo(mPlaybackInfo.getResumeWindow(), mPlaybackInfo.getResumePosition());
        }
        mExoPlayer.prepare();
    }

    private void dispatchState(int state, boolean playWhenReady) {
        for (ToroPlayer.EventListener l : new ArrayList<>(mListeners)) {
            if (state == Player.STATE_BUFFERING) {
                l.onBuffering();
            } else if (state == Player.STATE_READY) {
                if (playWhenReady) {
                    l.onPlaying();
                } else {
                    l.onPaused();
                }
            } else if (state == Player.STATE_ENDED) {
                l.onCompleted();
            }
        }
    }

    public void addPlayerEventListener(ToroPlayer.EventListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removePlayerEventListener(ToroPlayer.EventListener listener) {
        mListeners.remove(listener);
    }

    public void play() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    public boolean isPlaying() {
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady();
    }

    /** Volume from 0 (silent) to 1 (full). */
    public void setVolume(float volume) {
        mVolume = volume;
        if (mExoPlayer != null) {
            mExoPlayer.setVolume(volume);
        }
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        if (mExoPlayer != null) {
            mPlaybackInfo = new PlaybackInfo(mExoPlayer.getCurrentWindowIndex(), mExoPlayer.getCurrentPosition());
        }
        return mPlaybackInfo;
    }

    public void release() {
        if (mExoPlayer == null) {
            return;
        }
        getLatestPlaybackInfo();
        if (mPlayer.getPlayerView() instanceof PlayerView) {
            ((PlayerView) mPlayer.getPlayerView()).setPlayer(null);
        }
        mExoPlayer.release();
        mExoPlayer = null;
        mListeners.clear();
    }
}
