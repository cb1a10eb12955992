/*
 * A ButterKnife view binding for one StablefordTeamRightAdapter row. The constructor looks up
 * every view field of the holder from the inflated row, assigns it, and wires the handicap and
 * remove taps to the holder's handlers. unbind undoes this by nulling the fields and detaching
 * both listeners, and it may run only once.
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

public class StablefordTeamRightAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private StablefordTeamRightAdapter.PlayerViewHolder target;

  /**
   * The handicap and remove views are kept so unbind can detach their click listeners later.
   */
  private View handicapClickView;

  private View removeClickView;

  /**
   * Each required lookup throws if the row layout lacks the id, naming the field in the message,
   * so the layout and the holder's fields must stay in step.
   */
  public StablefordTeamRightAdapter$PlayerViewHolder_ViewBinding(
      final StablefordTeamRightAdapter.PlayerViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
    target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handicap, "field 'mHandicapTV' and method 'onHandicapClick'");
    target.mHandicapTV = Utils.castView(view, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    handicapClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so one fast double tap opens one picker.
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
    removeClickView = view;
    // The remove tap goes to removePlayer, which either confirms through a dialog or clears the
    // slot at once.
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
    StablefordTeamRightAdapter.PlayerViewHolder target = this.target;
    // Calling unbind a second time throws instead of failing quietly.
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

    // Listeners are detached before the references are dropped, so the views keep no link back to
    // the holder.
    handicapClickView.setOnClickListener(null);
    handicapClickView = null;
    removeClickView.setOnClickListener(null);
    removeClickView = null;
  }
}
