/*
 * Connects a Player holder to a single-player row. The constructor stores the avatar, name,
 * username, score and pick-up views in the holder, and stores the score images as mScoreIncrease
 * and mScoreDecrease. The pick-up radio button and both images get debounced listeners that call
 * onPickUpClick, increasePlayerScore and decreasePlayerScore. The ids match those of the
 * PlayerGreenSome binding, minus the second set of player views. unbind nulls every field and
 * detaches the three listeners, and a second call throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CurrentHoleFragment$Player_ViewBinding implements Unbinder {
  private CurrentHoleFragment.Player target;

  /**
   * Held apart from the target's fields so unbind can detach the listeners after those fields are
   * nulled.
   */
  private View view7f0905fb;

  private View view7f0903f5;

  private View view7f0903f1;

  public CurrentHoleFragment$Player_ViewBinding(final CurrentHoleFragment.Player target,
      View source) {
    this.target = target;

    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mAvatarIV'", ImageView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
    target.mPickUpTV = Utils.findRequiredViewAsType(source, R.id.tv_pickup, "field 'mPickUpTV'", TextView.class);
    target.mPickupLL = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'mPickupLL'", LinearLayout.class);
    target.mPickUpRG = Utils.findRequiredViewAsType(source, R.id.rg_pickup, "field 'mPickUpRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_pickup, "field 'mPickUpRB' and method 'onPickUpClick'");
    target.mPickUpRB = Utils.castView(view, R.id.rb_pickup, "field 'mPickUpRB'", RadioButton.class);
    view7f0905fb = view;
    // Repeated taps that arrive before the listener's re-enable step has run on the main thread
    // are ignored, so a quick double tap calls onPickUpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickUpClick();
      }
    });
    // Unlike the PlayerGreenSome binding, this image is also stored on the holder as
    // mScoreIncrease. The same found view is cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_score_increase, "field 'mScoreIncrease' and method 'increasePlayerScore'");
    target.mScoreIncrease = Utils.castView(view, R.id.iv_score_increase, "field 'mScoreIncrease'", ImageView.class);
    view7f0903f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increasePlayerScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_score_decrease, "field 'mScoreDecrease' and method 'decreasePlayerScore'");
    target.mScoreDecrease = Utils.castView(view, R.id.iv_score_decrease, "field 'mScoreDecrease'", ImageView.class);
    view7f0903f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreasePlayerScore();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field first makes a repeated unbind throw
    // instead of nulling fields twice.
    CurrentHoleFragment.Player target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mFullNameTV = null;
    target.mUsername = null;
    target.mScoreTV = null;
    target.mPickUpTV = null;
    target.mPickupLL = null;
    target.mPickUpRG = null;
    target.mPickUpRB = null;
    target.mScoreIncrease = null;
    target.mScoreDecrease = null;

    // The anonymous listeners capture the holder, so leaving them on these views would keep the
    // holder reachable from its layout after unbind.
    view7f0905fb.setOnClickListener(null);
    view7f0905fb = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
  }
}
