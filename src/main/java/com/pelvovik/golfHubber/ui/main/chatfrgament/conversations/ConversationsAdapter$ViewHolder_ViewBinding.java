/*
 * Binds one conversation row's views into the adapter's ViewHolder fields, and routes a click or
 * long press on the row root to the holder's handlers. The constructor does all the binding, and
 * unbind reverses it exactly once.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.stfalcon.multiimageview.MultiImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConversationsAdapter.ViewHolder target;

  /**
   * Holds the row root so that unbind can detach both listeners after the holder's fields are
   * cleared.
   */
  private View mItemRootView;

  public ConversationsAdapter$ViewHolder_ViewBinding(ConversationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the
    // dependent field and methods in that error.
    view = Utils.findRequiredView(source, R.id.cl_root_view, "field 'mItemRootCL', method 'onItemClick', and method 'onConversationLongClick'");
    target.mItemRootCL = Utils.castView(view, R.id.cl_root_view, "field 'mItemRootCL'", ConstraintLayout.class);
    mItemRootView = view;
    // The debouncing listener drops a repeat click that follows too closely, so a double tap opens
    // only one messages screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's return value is passed straight back, and true marks the long press as
        // consumed.
        return target.onConversationLongClick();
      }
    });
    target.mAvatarsMIV = Utils.findRequiredViewAsType(source, R.id.miv_avatars, "field 'mAvatarsMIV'", MultiImageView.class);
    target.single_avatars = Utils.findRequiredViewAsType(source, R.id.single_avatars, "field 'single_avatars'", CircleImageView.class);
    target.mConversationNameTV = Utils.findRequiredViewAsType(source, R.id.tv_conversation_name, "field 'mConversationNameTV'", TextView.class);
    target.mLastMessageTV = Utils.findRequiredViewAsType(source, R.id.tv_last_message, "field 'mLastMessageTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTV'", TextView.class);
    target.mMutedIV = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'mMutedIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConversationsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRootCL = null;
    target.mAvatarsMIV = null;
    target.single_avatars = null;
    target.mConversationNameTV = null;
    target.mLastMessageTV = null;
    target.mTimeTV = null;
    target.mMutedIV = null;

    mItemRootView.setOnClickListener(null);
    mItemRootView.setOnLongClickListener(null);
    mItemRootView = null;
  }
}
