/*
 * Fills the five view fields of an IndividualUsersAdapter.ViewHolderResult from its item view and
 * clears them again on unbind. The constructor must run first, and unbind works only once: it
 * drops its target reference, so a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class IndividualUsersAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private IndividualUsersAdapter.ViewHolderResult target;

  public IndividualUsersAdapter$ViewHolderResult_ViewBinding(
      IndividualUsersAdapter.ViewHolderResult target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name is used only in that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvPointHolder = Utils.findRequiredViewAsType(source, R.id.tvPointHolder, "field 'tvPointHolder'", TextView.class);
    target.userBgRel = Utils.findRequiredViewAsType(source, R.id.userBgRel, "field 'userBgRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IndividualUsersAdapter.ViewHolderResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvFullName = null;
    target.tvPoint = null;
    target.tvPointHolder = null;
    target.userBgRel = null;
  }
}
