/*
 * Connects a NewScoreHolder to its row view. It finds the text, layout and radio group views, uses
 * the pick-up radio button both as a field and as a click source, and routes clicks on the
 * pick-up, increase and decrease views to the holder's methods. unbind clears the fields and all
 * three listeners, and throws if it is called twice.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class NewScoreHolder_ViewBinding implements Unbinder {
    private NewScoreHolder target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view2131296367;
    private View view2131296791;
    private View view2131296788;

    public NewScoreHolder_ViewBinding(final NewScoreHolder target, View source) {
        this.target = target;

        View view;
        target.iv_hole_no = Utils.findRequiredViewAsType(source, R.id.iv_hole_no, "field 'iv_hole_no'", TextView.class);
        target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
        target.mPickUpTV = Utils.findRequiredViewAsType(source, R.id.tv_pickup, "field 'mPickUpTV'", TextView.class);
        target.mPickupLL = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'mPickupLL'", LinearLayout.class);
        target.mPickUpRG = Utils.findRequiredViewAsType(source, R.id.rg_pickup, "field 'mPickUpRG'", RadioGroup.class);
        // The pick-up view is looked up once and serves as both the mPickUpRB field and the click
        // source. castView fails if the view is not a RadioButton.
        view = Utils.findRequiredView(source, R.id.rb_pickup, "field 'mPickUpRB' and method 'onPickUpClick'");
        target.mPickUpRB = Utils.castView(view, R.id.rb_pickup, "field 'mPickUpRB'", RadioButton.class);
        view2131296791 = view;
        // Debouncing ignores a click that arrives while a previous one is still being handled, so
        // one tap gives one toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickUpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_score_increase, "method 'increasePlayerScore'");
        view2131296367 = view;
        // Each tap raises the score by at most one, within the bounds checked in
        // increasePlayerScore.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.increasePlayerScore();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_score_decrease, "method 'decreasePlayerScore'");
        view2131296788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.decreasePlayerScore();
            }
        });
    }

    @Override
    public void unbind() {
        NewScoreHolder target = this.target;
        // A second unbind throws here instead of working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_hole_no = null;
        target.mScoreTV = null;
        target.mPickUpTV = null;
        target.mPickupLL = null;
        target.mPickUpRG = null;
        target.mPickUpRB = null;

        // Removing the listeners drops the anonymous classes that hold target, so these views no
        // longer reach the holder.
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
    }
}
