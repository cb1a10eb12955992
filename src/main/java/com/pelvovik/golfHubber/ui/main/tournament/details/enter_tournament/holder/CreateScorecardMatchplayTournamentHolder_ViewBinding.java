/*
 * Connects a CreateScorecardMatchplayTournamentHolder's fields to the child views under a given
 * root, and later disconnects them. The constructor looks up each required child by id and stores
 * it on the holder. It also gives the two handicap labels debounced click listeners that call the
 * holder's left-team and right-team handlers. Those two labels are kept in this object so that
 * unbind can remove their listeners. unbind can succeed only once, because it clears target.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CreateScorecardMatchplayTournamentHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private CreateScorecardMatchplayTournamentHolder target;

  /**
   * The left handicap label, kept only so unbind can detach its click listener.
   */
  private View view7f0908a2;

  private View view7f0908a3;

  public CreateScorecardMatchplayTournamentHolder_ViewBinding(
      final CreateScorecardMatchplayTournamentHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type, so every id below must exist in the bound layout.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_red = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'iv_avatar_red'", ImageView.class);
    target.tv_fullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tv_fullname'", TextView.class);
    target.tv_fullname_red = Utils.findRequiredViewAsType(source, R.id.tv_fullname_red, "field 'tv_fullname_red'", TextView.class);
    // One lookup feeds both the field and the click handler, and the description names both so a
    // failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_handicap_left, "field 'tv_handicap_left' and method 'onHandicapClickLeftTeam'");
    target.tv_handicap_left = Utils.castView(view, R.id.tv_handicap_left, "field 'tv_handicap_left'", TextView.class);
    view7f0908a2 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap calls the handler
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClickLeftTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handicap_right, "field 'tv_handicap_right' and method 'onHandicapClickRightTeam'");
    target.tv_handicap_right = Utils.castView(view, R.id.tv_handicap_right, "field 'tv_handicap_right'", TextView.class);
    view7f0908a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    CreateScorecardMatchplayTournamentHolder target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled; a second call finds
    // null and throws.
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

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the holder reachable.
    view7f0908a2.setOnClickListener(null);
    view7f0908a2 = null;
    view7f0908a3.setOnClickListener(null);
    view7f0908a3 = null;
  }
}
