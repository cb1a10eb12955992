package com.pelvovik.golfHubber.ui.main.chatfrgament.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the message row views and wires their taps to onMsgClick and onImageClick.
 */
public class MessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.ViewHolder target;

  private View itemRootClickTarget;

  private View messageImageClickTarget;

  public MessagesAdapter$ViewHolder_ViewBinding(MessagesAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_root_view, "field 'mItemRootLL' and method 'onMsgClick'");
    target.mItemRootLL = Utils.castView(view, R.id.ll_root_view, "field 'mItemRootLL'", LinearLayout.class);
    itemRootClickTarget = view;
    // A debouncing listener drops a second tap that arrives right after the first, so one touch
    // opens at most one photo screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgClick();
      }
    });
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIV'", CircleImageView.class);
    target.mMessageTextTV = Utils.findRequiredViewAsType(source, R.id.tv_message_text, "field 'mMessageTextTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message_image, "field 'mMessageImageIV' and method 'onImageClick'");
    target.mMessageImageIV = Utils.castView(view, R.id.iv_message_image, "field 'mMessageImageIV'", ImageView.class);
    messageImageClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.mTextMessageDateTV = Utils.findRequiredViewAsType(source, R.id.tv_text_msg_date, "field 'mTextMessageDateTV'", TextView.class);
    target.mImageMessageDateTV = Utils.findRequiredViewAsType(source, R.id.tv_image_msg_date, "field 'mImageMessageDateTV'", TextView.class);
    target.mMessageLL = Utils.findRequiredViewAsType(source, R.id.ll_text_msg, "field 'mMessageLL'", LinearLayout.class);
    target.mMessageFL = Utils.findRequiredViewAsType(source, R.id.fl_image_msg, "field 'mMessageFL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRootLL = null;
    target.mAvatarIV = null;
    target.mMessageTextTV = null;
    target.mMessageImageIV = null;
    target.mTextMessageDateTV = null;
    target.mImageMessageDateTV = null;
    target.mMessageLL = null;
    target.mMessageFL = null;

    // Removing the listeners keeps the row views from holding the holder after unbind. Any later
    // tap does nothing.
    itemRootClickTarget.setOnClickListener(null);
    itemRootClickTarget = null;
    messageImageClickTarget.setOnClickListener(null);
    messageImageClickTarget = null;
  }
}
