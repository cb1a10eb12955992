/*
 * Connects ShareFragment's view fields to the views inside an inflated layout. The constructor
 * looks up each id in source, checks its type and assigns it to the matching field, and unbind
 * sets those same fields back to null. Every lookup is required, so a missing id or a view of
 * another type makes the constructor fail. The binding holds its target only until unbind, and a
 * second unbind throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.share;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    // The field name goes into each lookup's description, so a failed binding names the field it
    // could not fill.
    target.mHomePostET = Utils.findRequiredViewAsType(source, R.id.et_home_post, "field 'mHomePostET'", EditText.class);
    target.mUserHintsRV = Utils.findRequiredViewAsType(source, R.id.lv_hints_users, "field 'mUserHintsRV'", RecyclerView.class);
    target.mSharedUserAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_shared_photo, "field 'mSharedUserAvatarIV'", ImageView.class);
    target.mSharedUserFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile_shared_username, "field 'mSharedUserFullNameTV'", TextView.class);
    target.mSharedUserUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile_shared_nick, "field 'mSharedUserUsernameTV'", TextView.class);
    target.mSharedPostTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile_shared_time, "field 'mSharedPostTimeTV'", TextView.class);
    target.mSharedPostTextTV = Utils.findRequiredViewAsType(source, R.id.tv_post_shared_text, "field 'mSharedPostTextTV'", TextView.class);
    target.mSharedPostVideoRL = Utils.findRequiredViewAsType(source, R.id.rl_post_shared_video, "field 'mSharedPostVideoRL'", RelativeLayout.class);
    target.mSharedPostVideoThumbIV = Utils.findRequiredViewAsType(source, R.id.iv_post_shared_video, "field 'mSharedPostVideoThumbIV'", ImageView.class);
    target.mSharedPostVideoPlayIV = Utils.findRequiredViewAsType(source, R.id.iv_shared_play, "field 'mSharedPostVideoPlayIV'", ImageView.class);
    target.mSharedPostImageIV = Utils.findRequiredViewAsType(source, R.id.iv_post_shared_image, "field 'mSharedPostImageIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets go of the views once the layout is unbound.
    target.mHomePostET = null;
    target.mUserHintsRV = null;
    target.mSharedUserAvatarIV = null;
    target.mSharedUserFullNameTV = null;
    target.mSharedUserUsernameTV = null;
    target.mSharedPostTimeTV = null;
    target.mSharedPostTextTV = null;
    target.mSharedPostVideoRL = null;
    target.mSharedPostVideoThumbIV = null;
    target.mSharedPostVideoPlayIV = null;
    target.mSharedPostImageIV = null;
  }
}
