/*
 * Connects each row view of StablefordTeamLeftAdapter.PlayerViewHolder to its layout widgets, and
 * routes taps on the handicap text and the remove icon to the holder's onHandicapClick and
 * removePlayer. The constructor looks each widget up by resource id in the row view, checks its
 * type and assigns it to the holder's field. It also attaches debounced click listeners to two of
 * those widgets. unbind reverses this: it nulls every field and detaches both listeners, and it
 * may run only once.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StablefordTeamLeftAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  private StablefordTeamLeftAdapter.PlayerViewHolder target;

  private View view7f09089f;

  private View view7f0903e7;

  public StablefordTeamLeftAdapter$PlayerViewHolder_ViewBinding(
      final StablefordTeamLeftAdapter.PlayerViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
    target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
    // The handicap view is looked up once and then cast, because the same instance serves as the
    // field and carries the click listener.
    view = Utils.findRequiredView(source, R.id.tv_handicap, "field 'mHandicapTV' and method 'onHandicapClick'");
    target.mHandicapTV = Utils.castView(view, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    // Kept so unbind can detach the listener even after the holder's field is nulled.
    view7f09089f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClick();
      }
    });
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    target.calculated_tv_handicap = Utils.findRequiredViewAsType(source, R.id.calculated_tv_handicap, "field 'calculated_tv_handicap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mRemovePlayerIV' and method 'removePlayer'");
    target.mRemovePlayerIV = Utils.castView(view, R.id.iv_remove, "field 'mRemovePlayerIV'", ImageView.class);
    // Held for the same reason as the handicap view: unbind needs it to clear the remove listener.
    view7f0903e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePlayer();
      }
    });
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.childLayout, "field 'childLayout'", RelativeLayout.class);
    target.handicapLay = Utils.findRequiredViewAsType(source, R.id.handicapLay, "field 'handicapLay'", LinearLayout.class);
    target.todaysHandicapLay = Utils.findRequiredViewAsType(source, R.id.todaysHandicapLay, "field 'todaysHandicapLay'", LinearLayout.class);
    target.manual_cam = Utils.findRequiredViewAsType(source, R.id.manual_cam, "field 'manual_cam'", ImageView.class);
  }

  @Override
  public void unbind() {
    StablefordTeamLeftAdapter.PlayerViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarCIV = null;
    target.mFullnameTV = null;
    target.mHandicapTV = null;
    target.startWithHandicapTv = null;
    target.calculated_tv_handicap = null;
    target.mRemovePlayerIV = null;
    target.childLayout = null;
    target.handicapLay = null;
    target.todaysHandicapLay = null;
    target.manual_cam = null;

    // Detaching the listeners stops later taps from calling into a holder whose views are gone.
    view7f09089f.setOnClickListener(null);
    view7f09089f = null;
    view7f0903e7.setOnClickListener(null);
    view7f0903e7 = null;
  }
}
