/*
 * Links the fragment to its inflated layout. The constructor looks up the compose box, message
 * list and send button by id, stores them in the fragment's fields, and attaches debouncing click
 * listeners that call onSendMessageClick and onPhotoMessageClick. unbind reverses all of this and
 * may run only once.
 */
package com.pelvovik.golfHubber.ui.main.chat.messages;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  /**
   * Both view fields are kept so that unbind can detach the click listeners it set.
   */
  private View view7f09092a;

  private View view7f0903d8;

  public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageET = Utils.findRequiredViewAsType(source, R.id.et_new_message, "field 'mMessageET'", EditText.class);
    target.mMessagesRV = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'mMessagesRV'", RecyclerView.class);
    // findRequiredView fails with the quoted description if the id is absent, so
    // fragment_chat_messages must contain all four ids used here.
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'mSendMessageTV' and method 'onSendMessageClick'");
    target.mSendMessageTV = Utils.castView(view, R.id.tv_send_message, "field 'mSendMessageTV'", TextView.class);
    view7f09092a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_message, "method 'onPhotoMessageClick'");
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoMessageClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    // A second call throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment code that touches these views would find them null.
    target.mMessageET = null;
    target.mMessagesRV = null;
    target.mSendMessageTV = null;

    view7f09092a.setOnClickListener(null);
    view7f09092a = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
  }
}
