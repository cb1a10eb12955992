/*
 * Binds and releases the player row's views for GroupChatPlayerAdapter.ViewHolderResult. The
 * constructor looks up nine views in the inflated row and stores each in the matching holder
 * field, which onBindViewHolder then fills. unbind nulls the same fields and may be called only
 * once.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class GroupChatPlayerAdapter$ViewHolderResult_ViewBinding implements Unbinder {
    private GroupChatPlayerAdapter.ViewHolderResult target;

    @UiThread
    public GroupChatPlayerAdapter$ViewHolderResult_ViewBinding(GroupChatPlayerAdapter.ViewHolderResult target,
                                                               View source) {
        this.target = target;

        // Each lookup fails with an error if the view is missing or of the wrong type, so the row
        // layout must contain all nine ids.
        target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
        target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
        target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
        target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
        target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
        // tv_follow_unfollow is looked up as an ImageView, matching the field's declared type.
        target.mFollowUnfollowTV = Utils.findRequiredViewAsType(source, R.id.tv_follow_unfollow, "field 'mFollowUnfollowTV'", ImageView.class);
        target.mFollowUnfollowFL = Utils.findRequiredViewAsType(source, R.id.fl_follow_unfollow, "field 'mFollowUnfollowFL'", FrameLayout.class);
        target.mReLyFollow = Utils.findRequiredViewAsType(source, R.id.re_ly_follow, "field 'mReLyFollow'", RelativeLayout.class);
        target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a repeat call throws instead of
        // clearing again.
        GroupChatPlayerAdapter.ViewHolderResult target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the holder drop its references to the row's views.
        target.mPhotoIV = null;
        target.mLine1TV = null;
        target.mLine2TV = null;
        target.mHandicapTV = null;
        target.mHandicapFL = null;
        target.mFollowUnfollowTV = null;
        target.mFollowUnfollowFL = null;
        target.mReLyFollow = null;
        target.mRootCL = null;
    }
}
