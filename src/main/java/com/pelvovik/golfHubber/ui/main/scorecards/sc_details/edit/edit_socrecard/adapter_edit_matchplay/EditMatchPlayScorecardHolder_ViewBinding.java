/*
 * Binds the views of a match-play scorecard row holder and connects its two handicap labels to the
 * holder's click methods. The constructor finds each required view by id in the inflated row,
 * casts it and stores it in the holder's fields. The two clickable handicap views are also kept in
 * private fields so that unbind can detach their listeners after the holder's fields are cleared.
 * unbind empties every binding and may run only once.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.adapter_edit_matchplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EditMatchPlayScorecardHolder_ViewBinding implements Unbinder {
  private EditMatchPlayScorecardHolder target;

  private View view7f0800fd;

  private View view7f0800ff;

  /**
   * Every view is looked up in source, so source must be the inflated row that contains all these
   * ids.
   */
  public EditMatchPlayScorecardHolder_ViewBinding(final EditMatchPlayScorecardHolder target,
      View source) {
    this.target = target;

    View view;
    // If an id is absent from source, ButterKnife fails with an exception that includes the quoted
    // description instead of leaving the field null.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_red = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'iv_avatar_red'", ImageView.class);
    target.tv_fullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tv_fullname'", TextView.class);

    target.tv_fullname_red = Utils.findRequiredViewAsType(source, R.id.tv_fullname_red, "field 'tv_fullname_red'", TextView.class);
    // The handicap view is fetched once as a plain View, so the same instance is both cast into
    // the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_handicap_left, "field 'tv_handicap_left' and method 'onHandicapClickLeftTeam'");
    target.tv_handicap_left = Utils.castView(view, R.id.tv_handicap_left, "field 'tv_handicap_left'", TextView.class);
    // Kept here because unbind nulls the holder's field first and still needs this view to remove
    // its listener.
    view7f0800fd = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap runs
    // onHandicapClickLeftTeam only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandicapClickLeftTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handicap_right, "field 'tv_handicap_right' and method 'onHandicapClickRightTeam'");
    target.tv_handicap_right =  Utils.castView(view, R.id.tv_handicap_right, "field 'tv_handicap_right'", TextView.class);
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandicapClickRightTeam();
      }
    });

    target.teamVsTag = Utils.findRequiredViewAsType(source, R.id.teamVsTag, "field 'teamVsTag'", TextView.class);
    target.vsTag = Utils.findRequiredViewAsType(source, R.id.vsTag, "field 'vsTag'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.blueCard = Utils.findRequiredViewAsType(source, R.id.blueCard, "field 'blueCard'", ConstraintLayout.class);
    target.redCard = Utils.findRequiredViewAsType(source, R.id.redCard, "field 'redCard'", ConstraintLayout.class);

  }

  @Override
  public void unbind() {
    EditMatchPlayScorecardHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.iv_avatar_red = null;
    target.tv_fullname = null;

    target.tv_fullname_red = null;
    target.tv_handicap_left = null;
    target.tv_handicap_right = null;
    target.teamVsTag = null;

    target.vsTag = null;
    target.parentLayout = null;
    target.blueCard = null;
    target.redCard = null;

    // Listeners are removed through the private references, because the holder's fields were
    // nulled above.
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
  }
}
