/*
 * Connects six views of the colour picker layout to
 * MatchPlaySlopeTypeTournamentFragment.teamTypeClick. The constructor looks up each view with
 * Utils.findRequiredView, which throws if the id is absent from the inflated layout. It keeps each
 * view in a field and installs a DebouncingOnClickListener that forwards the tapped view to the
 * fragment. unbind undoes all of this, and it may run only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament.matchplay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlaySlopeTypeTournamentFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private MatchPlaySlopeTypeTournamentFragment target;

    /**
     * One field per bound view, kept so unbind can remove each listener.
     */
    private View view7f0900f5;
    private View view7f0900e3;
    private View view7f090161;
    private View view7f090162;
    private View view7f090395;
    private View view7f090396;

    public MatchPlaySlopeTypeTournamentFragment_ViewBinding(final MatchPlaySlopeTypeTournamentFragment target, View source) {
        this.target = target;

        View view;
        // The text names the binding and appears only in the exception thrown when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.btnblueTeam, "method 'teamTypeClick'");
        view7f0900f5 = view;
        // Debouncing drops a second tap that arrives before the first is handled, so a double tap
        // does not open two team-name screens.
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
        view = Utils.findRequiredView(source, R.id.chose, "method 'teamTypeClick'");
        view7f090161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chose1, "method 'teamTypeClick'");
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatarBlue, "method 'teamTypeClick'");
        view7f090395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatarRed, "method 'teamTypeClick'");
        view7f090396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here rather than dereferencing the fields it already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed and its reference dropped, so the views no longer reach the
        // fragment.
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
        view7f090161.setOnClickListener(null);
        view7f090161 = null;
        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f090395.setOnClickListener(null);
        view7f090395 = null;
        view7f090396.setOnClickListener(null);
        view7f090396 = null;
    }
}
