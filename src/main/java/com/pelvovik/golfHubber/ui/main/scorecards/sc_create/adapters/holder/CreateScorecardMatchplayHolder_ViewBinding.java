/*
 * Connects the views of an inflated row layout to the fields of a CreateScorecardMatchplayHolder
 * and makes the two handicap labels call the holder's left and right click methods. The
 * constructor looks up every view by id. It fails at once if a view is missing or has the wrong
 * type. It also keeps the two clickable views so that unbind can later detach their listeners.
 * unbind clears every bound field on the holder and may run only once for each binding.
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

public class CreateScorecardMatchplayHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs; null here means the bindings are already cleared.
   */
  private CreateScorecardMatchplayHolder target;

  /**
   * Kept only so that unbind can remove this label's click listener.
   */
  private View tvHandicapLeftView;

  private View tvHandicapRightView;

  /**
   * source is the root view of the row. Each findRequiredView call throws if the id is absent or
   * the view has a different type, and the quoted description names the field in that error.
   */
  public CreateScorecardMatchplayHolder_ViewBinding(final CreateScorecardMatchplayHolder target,
      View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_red = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'iv_avatar_red'", ImageView.class);
    target.tv_fullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tv_fullname'", TextView.class);
    target.tv_fullname_red = Utils.findRequiredViewAsType(source, R.id.tv_fullname_red, "field 'tv_fullname_red'", TextView.class);
    // The view is looked up once and then used both as the field value and as the click source, so
    // the field and the listener always refer to the same label.
    view = Utils.findRequiredView(source, R.id.tv_handicap_left, "field 'tv_handicap_left' and method 'onHandicapClickLeftTeam'");
    target.tv_handicap_left = Utils.castView(view, R.id.tv_handicap_left, "field 'tv_handicap_left'", TextView.class);
    tvHandicapLeftView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap on the
    // label opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClickLeftTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handicap_right, "field 'tv_handicap_right' and method 'onHandicapClickRightTeam'");
    target.tv_handicap_right = Utils.castView(view, R.id.tv_handicap_right, "field 'tv_handicap_right'", TextView.class);
    tvHandicapRightView = view;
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
    target.teamBlueNamePlayer2Tv = Utils.findRequiredViewAsType(source, R.id.teamBlueNamePlayer2Tv, "field 'teamBlueNamePlayer2Tv'", TextView.class);
    target.teamBlueNamePlayer1Tv = Utils.findRequiredViewAsType(source, R.id.teamBlueNamePlayer1Tv, "field 'teamBlueNamePlayer1Tv'", TextView.class);
    target.teamRedNamePlayer2Tv = Utils.findRequiredViewAsType(source, R.id.teamRedNamePlayer2Tv, "field 'teamRedNamePlayer2Tv'", TextView.class);
    target.teamRedNamePlayer1Tv = Utils.findRequiredViewAsType(source, R.id.teamRedNamePlayer1Tv, "field 'teamRedNamePlayer1Tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateScorecardMatchplayHolder target = this.target;
    // Reading target before nulling it makes a second unbind call throw instead of clearing the
    // fields again.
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
    target.teamBlueNamePlayer2Tv = null;
    target.teamBlueNamePlayer1Tv = null;
    target.teamRedNamePlayer2Tv = null;
    target.teamRedNamePlayer1Tv = null;

    // The listeners capture the holder, so removing them stops the label views from keeping the
    // holder reachable.
    tvHandicapLeftView.setOnClickListener(null);
    tvHandicapLeftView = null;
    tvHandicapRightView.setOnClickListener(null);
    tvHandicapRightView = null;
  }
}
