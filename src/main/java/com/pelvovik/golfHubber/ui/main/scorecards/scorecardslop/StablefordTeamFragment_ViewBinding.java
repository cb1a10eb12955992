/*
 * Binds StablefordTeamFragment to the same ids the match play team name binding uses: the red and
 * blue player lists and the continue button, whose clicks call onSubmitMatchPlay. unbind reverses
 * this once.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StablefordTeamFragment_ViewBinding implements Unbinder {
    private StablefordTeamFragment target;
    private View view2;

    @UiThread
    public StablefordTeamFragment_ViewBinding(StablefordTeamFragment target, View source) {
        this.target = target;

        View view;
        target.mPlayersRedRV = Utils.findRequiredViewAsType(source, R.id.red_rv_players, "field 'mPlayersRedRV'", RecyclerView.class);
        target.mPlayersBlueRV = Utils.findRequiredViewAsType(source, R.id.blue_rv_players, "field 'mPlayersBlueRV'", RecyclerView.class);
        // The quoted text names onSubmitMatchPlay in the error if the button is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.matchplayTeamContinueBtn, "method 'onSubmitMatchPlay'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSubmitMatchPlay();
            }
        });
    }
    /**
     * The target is cleared before the fields, so a repeated unbind throws instead of detaching
     * twice.
     */
    public void unbind() {
        StablefordTeamFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mPlayersRedRV = null;
        target.mPlayersBlueRV = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
