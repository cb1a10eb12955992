/*
 * Butter Knife binding for MatchPlayTypeFragment: it routes both colour buttons to teamTypeClick
 * through debounced listeners and keeps the two views so unbind can detach them.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.match_play;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayTypeFragment_ViewBinding implements Unbinder {
    private MatchPlayTypeFragment target;

    private View view7f0900f5;

    private View view7f0900e3;

    public MatchPlayTypeFragment_ViewBinding(final MatchPlayTypeFragment target, View source) {
        this.target = target;

        View view;
        // Neither button is stored in a fragment field; teamTypeClick tells them apart by the id
        // of the clicked view.
        view = Utils.findRequiredView(source, R.id.btnblueTeam, "method 'teamTypeClick'");
        view7f0900f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnReadTeam, "method 'teamTypeClick'");
        view7f0900e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MatchPlayTypeFragment target = this.target;
        // Clearing target first makes any later unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners releases their hold on the fragment captured by the anonymous
        // classes.
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
    }
}
