/*
 * Finds each view CreateChatFragment binds by id in the inflated layout and assigns it to the
 * matching field, throwing if a view is missing or of another type. unbind nulls every one of
 * those fields so the fragment stops holding views; it may run once.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CreateChatFragment_ViewBinding implements Unbinder {
  private CreateChatFragment target;

  @UiThread
  public CreateChatFragment_ViewBinding(CreateChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType uses the quoted field name in its error message when a lookup fails.
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search_users, "field 'mSearchSV'", SearchView.class);
    target.mUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'mUsersRV'", RecyclerView.class);
    target.mGroupNameET = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'mGroupNameET'", EditText.class);
    target.mAddedUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_added_users, "field 'mAddedUsersRV'", RecyclerView.class);
    target.mUsersGroupCL = Utils.findRequiredViewAsType(source, R.id.ll_users_group, "field 'mUsersGroupCL'", LinearLayout.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateChatFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchSV = null;
    target.mUsersRV = null;
    target.mGroupNameET = null;
    target.mAddedUsersRV = null;
    target.mUsersGroupCL = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
  }
}
