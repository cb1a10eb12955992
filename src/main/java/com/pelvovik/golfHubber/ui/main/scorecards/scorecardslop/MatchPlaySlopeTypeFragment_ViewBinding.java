/*
 * Connects six views of MatchPlaySlopeTypeFragment's layout to its single teamTypeClick handler
 * and passes the clicked view, so the fragment tells red from blue by id. Each view is kept in its
 * own field only so unbind can remove its listener, and no fragment fields are assigned.
 * Construction must run on the UI thread, and unbind may run once.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlaySlopeTypeFragment_ViewBinding implements Unbinder {
    private MatchPlaySlopeTypeFragment target;
    private View view2;
    private View view3;
    private View choseView;
    private View chose1View;
    private View avatarBlueView;
    private View avatarRedView;

    @UiThread
    public MatchPlaySlopeTypeFragment_ViewBinding(MatchPlaySlopeTypeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if any of the six ids is absent, so the layout must contain all
        // of them even though the fragment stores none as a field.
        view = Utils.findRequiredView(source, R.id.btnblueTeam, "method 'teamTypeClick'");
        view2 = view;
        // Each view gets its own debouncing listener, and p0 is the tapped view whose id
        // teamTypeClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnReadTeam, "method 'teamTypeClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chose, "method 'teamTypeClick'");
        choseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chose1, "method 'teamTypeClick'");
        chose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatarBlue, "method 'teamTypeClick'");
        avatarBlueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatarRed, "method 'teamTypeClick'");
        avatarRedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.teamTypeClick(p0);
            }
        });
    }
    public void unbind() {
        MatchPlaySlopeTypeFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Each listener is detached and its field cleared, so the views stop referencing the
        // fragment; the order of the six makes no difference.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        choseView.setOnClickListener(null);
        choseView = null;
        chose1View.setOnClickListener(null);
        chose1View = null;
        avatarBlueView.setOnClickListener(null);
        avatarBlueView = null;
        avatarRedView.setOnClickListener(null);
        avatarRedView = null;
    }
}
