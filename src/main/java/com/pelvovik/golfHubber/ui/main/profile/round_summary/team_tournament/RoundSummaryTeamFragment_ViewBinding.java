/*
 * Binds the team tournament round summary fragment's views to its fields from a source view, and
 * it wires the share and gross score buttons to shareSummary and grossScoreM. It also collects the
 * four player images and names into ordered lists. unbind may be called only once; it clears all
 * fields and both listeners. Any missing or wrongly typed view makes the constructor throw with
 * the field description.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class RoundSummaryTeamFragment_ViewBinding implements Unbinder {
  private RoundSummaryTeamFragment target;

  /**
   * The gross score button, kept so that unbind can remove its listener.
   */
  private View view7f090319;

  /**
   * The share button, kept for the same reason.
   */
  private View view7f0906c9;

  /**
   * All binding happens in this constructor. No lookup depends on an earlier one, but a lookup
   * that throws leaves every field after it unset.
   */
  public RoundSummaryTeamFragment_ViewBinding(final RoundSummaryTeamFragment target,
      View source) {
    this.target = target;

    View view;
    target.scoreDateTv = Utils.findRequiredViewAsType(source, R.id.scoreDateTv, "field 'scoreDateTv'", TextView.class);
    target.scorecardNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardNameTv, "field 'scorecardNameTv'", TextView.class);
    target.scorecardClubNameTv = Utils.findRequiredViewAsType(source, R.id.scorecardClubNameTv, "field 'scorecardClubNameTv'", TextView.class);
    target.scorecardTypeTv = Utils.findRequiredViewAsType(source, R.id.scorecardTypeTv, "field 'scorecardTypeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.scoreLabel = Utils.findRequiredViewAsType(source, R.id.scoreLabel, "field 'scoreLabel'", TextView.class);
    target.mTableTopRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_top, "field 'mTableTopRV'", RecyclerView.class);
    target.mTableBottomRV = Utils.findRequiredViewAsType(source, R.id.rv_sc_table_bottom, "field 'mTableBottomRV'", RecyclerView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", LinearLayout.class);
    // endSummaryBtn is bound as a field only. It gets no click listener here, so any click
    // handling for it has to be set elsewhere.
    target.endSummaryBtn = Utils.findRequiredViewAsType(source, R.id.endSummaryBtn, "field 'endSummaryBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.shareSummaryBtn, "field 'shareSummaryBtn' and method 'shareSummary'");
    target.shareSummaryBtn = Utils.castView(view, R.id.shareSummaryBtn, "field 'shareSummaryBtn'", Button.class);
    view7f0906c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareSummary();
      }
    });
    target.shareView2 = Utils.findRequiredViewAsType(source, R.id.shareView2, "field 'shareView2'", LinearLayout.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", LinearLayout.class);
    // This uses the same split lookup as the share button: one view fills grossScoreBtn and also
    // receives the debounced click that calls grossScoreM.
    view = Utils.findRequiredView(source, R.id.grossScoreBtn, "field 'grossScoreBtn' and method 'grossScoreM'");
    target.grossScoreBtn = Utils.castView(view, R.id.grossScoreBtn, "field 'grossScoreBtn'", Button.class);
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.grossScoreM();
      }
    });
    target.topSummaryLl = Utils.findRequiredViewAsType(source, R.id.topSummaryLl, "field 'topSummaryLl'", LinearLayout.class);
    target.transLl = Utils.findRequiredViewAsType(source, R.id.transLl, "field 'transLl'", LinearLayout.class);
    // listFilteringNull drops null entries, but each lookup here is required and throws if its
    // view is missing. The list therefore holds the four player images in order, so index 0 is
    // player1Image and index 3 is player4Image.
    target.imageViewPlayer = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.player1Image, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.player2Image, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.player3Image, "field 'imageViewPlayer'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.player4Image, "field 'imageViewPlayer'", ImageView.class));
    // The names list follows the same player order as imageViewPlayer, so one index addresses a
    // single player's name and image.
    target.namePlayers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.player1Name, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.player2Name, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.player3Name, "field 'namePlayers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.player4Name, "field 'namePlayers'", TextView.class));
  }

  @Override
  public void unbind() {
    RoundSummaryTeamFragment target = this.target;
    // The field is cleared before anything else, so a second unbind finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreDateTv = null;
    target.scorecardNameTv = null;
    target.scorecardClubNameTv = null;
    target.scorecardTypeTv = null;
    target.scoreTv = null;
    target.scoreLabel = null;
    target.mTableTopRV = null;
    target.mTableBottomRV = null;
    target.shareView = null;
    target.endSummaryBtn = null;
    target.shareSummaryBtn = null;
    target.shareView2 = null;
    target.s1 = null;
    target.grossScoreBtn = null;
    target.topSummaryLl = null;
    target.transLl = null;
    target.imageViewPlayer = null;
    target.namePlayers = null;

    // Both buttons' listeners capture the fragment, so each listener is detached before its cached
    // view is dropped.
    view7f0906c9.setOnClickListener(null);
    view7f0906c9 = null;
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
  }
}
