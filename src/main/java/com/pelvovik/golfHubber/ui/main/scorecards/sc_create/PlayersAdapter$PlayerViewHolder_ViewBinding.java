/*
 * Binds the player row's views into a PlayersAdapter.PlayerViewHolder by looking each one up by id
 * in the row view, and clears those references on unbind. The constructor must run before the
 * holder's view fields are used, and unbind may run only once.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class PlayersAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind call is detected
   * and rejected.
   */
  private PlayersAdapter.PlayerViewHolder target;

  public PlayersAdapter$PlayerViewHolder_ViewBinding(PlayersAdapter.PlayerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row layout or the view
    // has another type.
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
    target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
    target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
    target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    target.mRemovePlayerIV = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'mRemovePlayerIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayersAdapter.PlayerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarCIV = null;
    target.mFullnameTV = null;
    target.mUsernameTV = null;
    target.mHandicapTV = null;
    target.startWithHandicapTv = null;
    target.mRemovePlayerIV = null;
  }
}
