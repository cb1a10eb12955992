/*
 * Connects a match-play holder's view fields to views found under a source view, and sends clicks
 * on the left and right handicap labels to the holder's team handlers. The constructor looks up
 * each required view by id and type and assigns it to the holder. It also keeps the two clickable
 * views in its own fields so that unbind() can detach their listeners later. unbind() nulls every
 * holder field it set and must run at most once, because a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CreateTournamentMatchplayHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind() sets it to null, and that null is how a repeat unbind() is
   * detected.
   */
  private CreateTournamentMatchplayHolder target;

  /**
   * Kept only so unbind() can remove the left handicap click listener after the holder's own field
   * has been nulled.
   */
  private View viewHandicapLeft;

  private View viewHandicapRight;

  public CreateTournamentMatchplayHolder_ViewBinding(final CreateTournamentMatchplayHolder target,
      View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_red = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'iv_avatar_red'", ImageView.class);
    target.tv_fullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tv_fullname'", TextView.class);
    target.tv_fullname_red = Utils.findRequiredViewAsType(source, R.id.tv_fullname_red, "field 'tv_fullname_red'", TextView.class);
    // The view is fetched untyped and then cast, because the same instance serves as both the
    // holder field and the listener host. The description names the field and the method for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_handicap_left, "field 'tv_handicap_left' and method 'onHandicapClickLeftTeam'");
    target.tv_handicap_left = Utils.castView(view, R.id.tv_handicap_left, "field 'tv_handicap_left'", TextView.class);
    viewHandicapLeft = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap calls the
    // left-team handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHandicapClickLeftTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handicap_right, "field 'tv_handicap_right' and method 'onHandicapClickRightTeam'");
    target.tv_handicap_right = Utils.castView(view, R.id.tv_handicap_right, "field 'tv_handicap_right'", TextView.class);
    viewHandicapRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
    CreateTournamentMatchplayHolder target = this.target;
    // Reading and clearing target first makes a second unbind() fail fast, instead of nulling
    // fields on a holder that was already released.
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

    // Listener removal comes after the holder fields are nulled. It uses the views cached in this
    // class, because the holder's references are already gone by then.
    viewHandicapLeft.setOnClickListener(null);
    viewHandicapLeft = null;
    viewHandicapRight.setOnClickListener(null);
    viewHandicapRight = null;
  }
}
