/*
 * Connects CreateChatFragment's annotated fields to the views of its inflated layout, looking each
 * up by id. A missing view or one of the wrong type raises an error naming the field. The
 * group-photo view also gets a click listener that calls onEditGroupPhotoonBottomClick and ignores
 * rapid repeat clicks. unbind nulls every field and detaches that listener; a second unbind
 * throws.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateChatFragment_ViewBinding implements Unbinder {
  private CreateChatFragment target;

  /**
   * Holds the clickable group-photo view so unbind can detach its listener.
   */
  private View view7f0902c6;

  @UiThread
  public CreateChatFragment_ViewBinding(final CreateChatFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search_users, "field 'mSearchSV'", SearchView.class);
    target.mUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'mUsersRV'", RecyclerView.class);
    target.mGroupNameET = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'mGroupNameET'", EditText.class);
    // A single lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.fl_profile_pic, "field 'mTabProfilePhotoIV' and method 'onEditGroupPhotoonBottomClick'");
    target.mTabProfilePhotoIV = Utils.castView(view, R.id.fl_profile_pic, "field 'mTabProfilePhotoIV'", ImageView.class);
    view7f0902c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGroupPhotoonBottomClick();
      }
    });
    target.mTabProfilePhotoCIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mTabProfilePhotoCIV'", CircleImageView.class);
    target.mGroupDetailLL = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'mGroupDetailLL'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mAddedUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_added_users, "field 'mAddedUsersRV'", RecyclerView.class);
    target.mUsersGroupCL = Utils.findRequiredViewAsType(source, R.id.ll_users_group, "field 'mUsersGroupCL'", LinearLayout.class);
    // These ids belong to the SearchView's own text field and close button; they are found under
    // source because the SearchView sits inside it.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.mSearchSV = null;
    target.mUsersRV = null;
    target.mGroupNameET = null;
    target.mTabProfilePhotoIV = null;
    target.mTabProfilePhotoCIV = null;
    target.mGroupDetailLL = null;
    target.ll = null;
    target.mAddedUsersRV = null;
    target.mUsersGroupCL = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;

    // Detaching the listener stops the view from keeping the fragment reachable after unbinding.
    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
  }
}
