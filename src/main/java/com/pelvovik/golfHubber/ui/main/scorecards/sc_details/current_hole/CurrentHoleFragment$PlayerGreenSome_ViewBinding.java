/*
 * Connects a PlayerGreenSome holder to a row that has two sets of avatar, full name and username
 * views, plus one score view and the pick-up controls. The constructor stores those views in the
 * holder. It then wires debounced click listeners on the pick-up radio button, the score-increase
 * image and the score-decrease image to onPickUpClick, increasePlayerScore and
 * decreasePlayerScore. Unlike the Player binding, the two score images are not stored on the
 * holder, and only their listeners are attached. unbind clears the fields and listeners, and a
 * second call throws IllegalStateException.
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

public class CurrentHoleFragment$PlayerGreenSome_ViewBinding implements Unbinder {
  private CurrentHoleFragment.PlayerGreenSome target;

  /**
   * These three views are the clickable ones. They are held here because unbind must detach
   * listeners from views that have no field on the target.
   */
  private View view7f0905fb;

  private View view7f0903f5;

  private View view7f0903f1;

  public CurrentHoleFragment$PlayerGreenSome_ViewBinding(final CurrentHoleFragment.PlayerGreenSome target,
      View source) {
    this.target = target;

    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mAvatarIV'", ImageView.class);
    target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
    target.mAvatarIV2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'mAvatarIV2'", ImageView.class);
    target.mFullNameTV2 = Utils.findRequiredViewAsType(source, R.id.tv_fullname2, "field 'mFullNameTV2'", TextView.class);
    target.mUsername2 = Utils.findRequiredViewAsType(source, R.id.tv_username2, "field 'mUsername2'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class);
    target.mPickUpTV = Utils.findRequiredViewAsType(source, R.id.tv_pickup, "field 'mPickUpTV'", TextView.class);
    target.mPickupLL = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'mPickupLL'", LinearLayout.class);
    target.mPickUpRG = Utils.findRequiredViewAsType(source, R.id.rg_pickup, "field 'mPickUpRG'", RadioGroup.class);
    // Found once as a plain View and then cast for the field, so the instance stored on the target
    // is the one that gets the listener.
    view = Utils.findRequiredView(source, R.id.rb_pickup, "field 'mPickUpRB' and method 'onPickUpClick'");
    target.mPickUpRB = Utils.castView(view, R.id.rb_pickup, "field 'mPickUpRB'", RadioButton.class);
    view7f0905fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickUpClick();
      }
    });
    // Only the method is named in the description, because this image is looked up for its
    // listener alone. A missing id therefore fails with a message naming increasePlayerScore.
    view = Utils.findRequiredView(source, R.id.iv_score_increase, "method 'increasePlayerScore'");
    view7f0903f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increasePlayerScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_score_decrease, "method 'decreasePlayerScore'");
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
    CurrentHoleFragment.PlayerGreenSome target = this.target;
    // Clearing target before nulling the fields makes any repeated call throw rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mFullNameTV = null;
    target.mUsername = null;
    target.mAvatarIV2 = null;
    target.mFullNameTV2 = null;
    target.mUsername2 = null;
    target.mScoreTV = null;
    target.mPickUpTV = null;
    target.mPickupLL = null;
    target.mPickUpRG = null;
    target.mPickUpRB = null;

    // The score images have no target field, so these held references are the only way to detach
    // their listeners. Each anonymous listener captures the holder and would otherwise keep it
    // reachable.
    view7f0905fb.setOnClickListener(null);
    view7f0905fb = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
  }
}
