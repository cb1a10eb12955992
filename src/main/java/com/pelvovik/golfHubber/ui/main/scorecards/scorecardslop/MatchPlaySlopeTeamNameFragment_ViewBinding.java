/*
 * Binds MatchPlaySlopeTeamNameFragment's red and blue player RecyclerViews and sends clicks on the
 * continue button to onSubmitMatchPlay. unbind clears the two fields and the listener, and throws
 * if it is called a second time.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlaySlopeTeamNameFragment_ViewBinding implements Unbinder {
    private MatchPlaySlopeTeamNameFragment target;
    private View view2;

    @UiThread
    public MatchPlaySlopeTeamNameFragment_ViewBinding(MatchPlaySlopeTeamNameFragment target, View source) {
        this.target = target;

        View view;
        target.mPlayersRedRV = Utils.findRequiredViewAsType(source, R.id.red_rv_players, "field 'mPlayersRedRV'", RecyclerView.class);
        target.mPlayersBlueRV = Utils.findRequiredViewAsType(source, R.id.blue_rv_players, "field 'mPlayersBlueRV'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.matchplayTeamContinueBtn, "method 'onSubmitMatchPlay'");
        view2 = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // calls onSubmitMatchPlay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSubmitMatchPlay();
            }
        });
    }
    public void unbind() {
        MatchPlaySlopeTeamNameFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mPlayersRedRV = null;
        target.mPlayersBlueRV = null;
        // Detaching the listener stops the button keeping the fragment reachable after unbind.
        view2.setOnClickListener(null);
        view2 = null;
    }
}
