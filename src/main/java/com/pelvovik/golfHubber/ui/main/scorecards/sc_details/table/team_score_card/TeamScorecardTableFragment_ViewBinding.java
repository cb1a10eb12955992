/*
 * Wires a TeamScorecardTableFragment to its inflated layout by filling its table RecyclerViews,
 * parent ViewGroup, RadioGroup and three RadioButtons. Each of the three buttons also sends its
 * check changes to the fragment's checkChangeM. The constructor must run on the UI thread against
 * a view that holds every id used here. unbind undoes all of it and may be called only once.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TeamScorecardTableFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind finds null and throws.
     */
    private TeamScorecardTableFragment target;
    /**
     * view2 to view4 hold the stroke, point and status buttons so unbind can remove their
     * listeners without looking them up again.
     */
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public TeamScorecardTableFragment_ViewBinding(TeamScorecardTableFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
        target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.table_parent, "field 'mParent'", ViewGroup.class);
        // One lookup serves both the field and the listener, so the error text names both.
        view = Utils.findRequiredView(source, R.id.teamScoreRadioStroke, "field 'teamScoreRadioStroke' and method 'checkChangeM'");
        target.teamScoreRadioStroke = Utils.castView(view, R.id.teamScoreRadioStroke, "field 'teamScoreRadioStroke'", RadioButton.class);
        view2 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChangeM(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.teamScoreRadioPoint, "field 'teamScoreRadioPoint' and method 'checkChangeM'");
        target.teamScoreRadioPoint = Utils.castView(view, R.id.teamScoreRadioPoint, "field 'teamScoreRadioPoint'", RadioButton.class);
        view3 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChangeM(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.teamScoreRadioStatus, "field 'teamScoreRadioStatus' and method 'checkChangeM'");
        target.teamScoreRadioStatus = Utils.castView(view, R.id.teamScoreRadioStatus, "field 'teamScoreRadioStatus'", RadioButton.class);
        view4 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChangeM(p0, p1);
            }
        });
        target.teamScoreRadioG = Utils.findRequiredViewAsType(source, R.id.teamScoreRadioG, "field 'teamScoreRadioG'", RadioGroup.class);
        // radioButtons is built from the point and status buttons only, found again by id, and
        // listFilteringNull leaves any null entry out of the list.
        target.radioButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.teamScoreRadioPoint, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.teamScoreRadioStatus, "field 'radioButtons'", RadioButton.class));
    }
    public void unbind() {
        TeamScorecardTableFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The guard field is cleared before anything else, so a repeated call fails at the check
        // above.
        this.target = null;

        target.mTableTopRV = null;
        target.mTableBottomRV = null;
        target.mParent = null;
        target.teamScoreRadioStroke = null;
        target.teamScoreRadioPoint = null;
        target.teamScoreRadioStatus = null;
        target.teamScoreRadioG = null;
        target.radioButtons = null;
        ((CompoundButton) view2).setOnCheckedChangeListener(null);
        view2 = null;
        ((CompoundButton) view3).setOnCheckedChangeListener(null);
        view3 = null;
        ((CompoundButton) view4).setOnCheckedChangeListener(null);
        view4 = null;
    }
}
