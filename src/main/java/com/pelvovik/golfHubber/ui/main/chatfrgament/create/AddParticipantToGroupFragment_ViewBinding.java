/*
 * Binds the views of an AddParticipantToGroupFragment's inflated layout into the fragment's fields
 * through ButterKnife's Utils, which throws if a required id is absent or the view has the wrong
 * type. The profile-picture view is also given a debounced click listener that calls the
 * fragment's photo-edit handler. unbind undoes this once: it clears every field and detaches that
 * listener through the stored view reference.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddParticipantToGroupFragment_ViewBinding implements Unbinder {
  private AddParticipantToGroupFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the profile-picture view.
   */
  private View view7f0902c6;

  public AddParticipantToGroupFragment_ViewBinding(final AddParticipantToGroupFragment target,
      View source) {
    this.target = target;

    View view;
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search_users, "field 'mSearchSV'", SearchView.class);
    target.mUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'mUsersRV'", RecyclerView.class);
    target.mGroupNameET = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'mGroupNameET'", EditText.class);
    // Looked up untyped first because the same view is both a field and the click target; castView
    // then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.fl_profile_pic, "field 'mTabProfilePhotoIV' and method 'onEditGroupPhotoonBottomClick'");
    target.mTabProfilePhotoIV = Utils.castView(view, R.id.fl_profile_pic, "field 'mTabProfilePhotoIV'", ImageView.class);
    view7f0902c6 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so rapid taps open the photo editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditGroupPhotoonBottomClick();
      } 
    });
    target.mTabProfilePhotoCIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mTabProfilePhotoCIV'", CircleImageView.class);
    target.mGroupDetailLL = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'mGroupDetailLL'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mAddedUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_added_users, "field 'mAddedUsersRV'", RecyclerView.class);
    target.mUsersGroupCL = Utils.findRequiredViewAsType(source, R.id.ll_users_group, "field 'mUsersGroupCL'", LinearLayout.class);
    // These two ids are found inside the source tree, which includes the SearchView's own child
    // views.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddParticipantToGroupFragment target = this.target;
    // The target is nulled below, so a second unbind always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Dropping the listener stops the view from keeping the fragment reachable after unbinding.
    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
  }
}
