/*
 * Binds a ScoreCardTeamUserScorecardTableFragment to its layout. The constructor finds the two
 * table RecyclerViews, the parent ViewGroup, three score radio buttons and their RadioGroup by
 * resource id, and unbind clears them again. Each radio button forwards checked changes to the
 * fragment's checkChangeM. The binding keeps its own reference to each of these three views so
 * that their listeners can be removed after the fragment fields are nulled. unbind is valid only
 * once, and only after the constructor has run.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.score_card_team_user_scorecard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ScoreCardTeamUserScorecardTableFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is the sign that the bindings are already cleared.
   */
  private ScoreCardTeamUserScorecardTableFragment target;

  /**
   * Private copy of the stroke button, needed because unbind nulls target.teamScoreRadioStroke
   * before it detaches the listener.
   */
  private View teamScoreRadioStrokeView;

  private View teamScoreRadioPointView;

  private View teamScoreRadioStatusView;

  public ScoreCardTeamUserScorecardTableFragment_ViewBinding(
      final ScoreCardTeamUserScorecardTableFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws IllegalStateException naming the field, so the
    // constructor either binds every field or stops partway.
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.table_parent, "field 'mParent'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.teamScoreRadioStroke, "field 'teamScoreRadioStroke' and method 'checkChangeM'");
    target.teamScoreRadioStroke = Utils.castView(view, R.id.teamScoreRadioStroke, "field 'teamScoreRadioStroke'", RadioButton.class);
    teamScoreRadioStrokeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called on unchecking as well as checking, so checkChangeM must look at isChecked.
        target.checkChangeM(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.teamScoreRadioPoint, "field 'teamScoreRadioPoint' and method 'checkChangeM'");
    target.teamScoreRadioPoint = Utils.castView(view, R.id.teamScoreRadioPoint, "field 'teamScoreRadioPoint'", RadioButton.class);
    teamScoreRadioPointView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkChangeM(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.teamScoreRadioStatus, "field 'teamScoreRadioStatus' and method 'checkChangeM'");
    target.teamScoreRadioStatus = Utils.castView(view, R.id.teamScoreRadioStatus, "field 'teamScoreRadioStatus'", RadioButton.class);
    teamScoreRadioStatusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkChangeM(buttonView, isChecked);
      }
    });
    // The group is bound separately from the three buttons, and the binding attaches no listener
    // to it.
    target.teamScoreRadioG = Utils.findRequiredViewAsType(source, R.id.teamScoreRadioG, "field 'teamScoreRadioG'", RadioGroup.class);
    // The list takes only the point and status buttons. Both lookups are required, so it always
    // holds two non-null entries.
    target.radioButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.teamScoreRadioPoint, "field 'radioButtons'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.teamScoreRadioStatus, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  public void unbind() {
    ScoreCardTeamUserScorecardTableFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.mParent = null;
    target.teamScoreRadioStroke = null;
    target.teamScoreRadioPoint = null;
    target.teamScoreRadioStatus = null;
    target.teamScoreRadioG = null;
    target.radioButtons = null;

    ((CompoundButton) teamScoreRadioStrokeView).setOnCheckedChangeListener(null);
    // Detaching before dropping the reference stops later check changes from calling into the
    // fragment.
    teamScoreRadioStrokeView = null;
    ((CompoundButton) teamScoreRadioPointView).setOnCheckedChangeListener(null);
    teamScoreRadioPointView = null;
    ((CompoundButton) teamScoreRadioStatusView).setOnCheckedChangeListener(null);
    teamScoreRadioStatusView = null;
  }
}
