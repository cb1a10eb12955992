/*
 * Wires each view of a singles match-play row into the holder's fields and later clears them. The
 * constructor finds each view by resource ID inside the inflated row and stores it on the holder.
 * It binds one set of views used for the red player and a matching set with the suffix Blue.
 * unbind drops those references again. The holder's fields can be read only after the constructor
 * has run, and unbind may run only once per binding instance.
 */
package com.pelvovik.golfHubber.ui.main.tournament.groups.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

/**
 * Implements the ButterKnife Unbinder contract, so whoever owns the binding can release the row's
 * views when the row is no longer needed.
 */
public class MatchPlaySinglesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private MatchPlaySinglesAdapter.ViewHolder target;

  /**
   * Every ID is searched for inside source, the row root. Each lookup throws if the ID is absent
   * or the view has a different class, so a layout change that drops one of these IDs breaks
   * holder creation.
   */
  public MatchPlaySinglesAdapter$ViewHolder_ViewBinding(MatchPlaySinglesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when the lookup fails.
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
    target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
    target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    target.calculated_tv_handicap = Utils.findRequiredViewAsType(source, R.id.calculated_tv_handicap, "field 'calculated_tv_handicap'", TextView.class);
    target.mRemovePlayerIV = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'mRemovePlayerIV'", ImageView.class);
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.childLayout, "field 'childLayout'", RelativeLayout.class);
    target.handicapLay = Utils.findRequiredViewAsType(source, R.id.handicapLay, "field 'handicapLay'", LinearLayout.class);
    target.todaysHandicapLay = Utils.findRequiredViewAsType(source, R.id.todaysHandicapLay, "field 'todaysHandicapLay'", LinearLayout.class);
    target.manual_cam = Utils.findRequiredViewAsType(source, R.id.manual_cam, "field 'manual_cam'", ImageView.class);
    // The same kinds of views are bound again here for the blue player, mirroring the set above
    // except that there is no blue start-with text view.
    target.mAvatarCIVBlue = Utils.findRequiredViewAsType(source, R.id.iv_avatarBlue, "field 'mAvatarCIVBlue'", ImageView.class);
    target.mFullnameTVBlue = Utils.findRequiredViewAsType(source, R.id.tv_fullnameBlue, "field 'mFullnameTVBlue'", TextView.class);
    target.mUsernameTVBlue = Utils.findRequiredViewAsType(source, R.id.tv_usernameBlue, "field 'mUsernameTVBlue'", TextView.class);
    target.mHandicapTVBlue = Utils.findRequiredViewAsType(source, R.id.tv_handicapBlue, "field 'mHandicapTVBlue'", TextView.class);
    target.calculated_tv_handicapBlue = Utils.findRequiredViewAsType(source, R.id.calculated_tv_handicapBlue, "field 'calculated_tv_handicapBlue'", TextView.class);
    target.mRemovePlayerIVBlue = Utils.findRequiredViewAsType(source, R.id.iv_removeBlue, "field 'mRemovePlayerIVBlue'", ImageView.class);
    target.childLayoutBlue = Utils.findRequiredViewAsType(source, R.id.childLayoutBlue, "field 'childLayoutBlue'", RelativeLayout.class);
    target.handicapLayBlue = Utils.findRequiredViewAsType(source, R.id.handicapLayBlue, "field 'handicapLayBlue'", LinearLayout.class);
    target.todaysHandicapLayBlue = Utils.findRequiredViewAsType(source, R.id.todaysHandicapLayBlue, "field 'todaysHandicapLayBlue'", LinearLayout.class);
    target.manual_camBlue = Utils.findRequiredViewAsType(source, R.id.manual_camBlue, "field 'manual_camBlue'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchPlaySinglesAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the holder after this point.
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views alive; any of these fields
    // read afterwards returns null.
    target.mAvatarCIV = null;
    target.mFullnameTV = null;
    target.mUsernameTV = null;
    target.mHandicapTV = null;
    target.startWithHandicapTv = null;
    target.calculated_tv_handicap = null;
    target.mRemovePlayerIV = null;
    target.childLayout = null;
    target.handicapLay = null;
    target.todaysHandicapLay = null;
    target.manual_cam = null;
    target.mAvatarCIVBlue = null;
    target.mFullnameTVBlue = null;
    target.mUsernameTVBlue = null;
    target.mHandicapTVBlue = null;
    target.calculated_tv_handicapBlue = null;
    target.mRemovePlayerIVBlue = null;
    target.childLayoutBlue = null;
    target.handicapLayBlue = null;
    target.todaysHandicapLayBlue = null;
    target.manual_camBlue = null;
  }
}
