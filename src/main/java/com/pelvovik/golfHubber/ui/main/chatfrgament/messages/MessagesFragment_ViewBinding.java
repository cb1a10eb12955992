/*
 * Binds MessagesFragment's view fields to the views under a given root and routes two taps to
 * fragment methods, and unbind undoes both. The constructor looks each view up by id, failing if
 * one is missing or of the wrong type. It keeps the two clickable views so their listeners can be
 * removed later. unbind may be called once; a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.messages;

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
     * Held only so unbind can detach the click listeners: the first is the send view, the second
     * the photo view.
     */
    private View view7f09092a;
    private View view7f0903d8;

    public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
        this.target = target;

        View view;
        target.mMessageET = Utils.findRequiredViewAsType(source, R.id.et_new_message, "field 'mMessageET'", EditText.class);
        target.mMessagesRV = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'mMessagesRV'", RecyclerView.class);
        target.mUserHintsRV = Utils.findRequiredViewAsType(source, R.id.lv_hints_users, "field 'mUserHintsRV'", RecyclerView.class);
        // The send view is both a field and a click target, so it is looked up once and then cast
        // for the field.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        target.mMessageET = null;
        target.mMessagesRV = null;
        target.mUserHintsRV = null;
        target.mSendMessageTV = null;

        view7f09092a.setOnClickListener(null);
        view7f09092a = null;
        view7f0903d8.setOnClickListener(null);
        view7f0903d8 = null;
    }
}
