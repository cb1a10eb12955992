/*
 * Connects a conversation row's views to its ViewHolder. The constructor finds each required view
 * in the row by id and stores it in the holder's fields. It also puts a debounced click listener
 * and a long-click listener on the root layout, and both forward to the holder's handlers. unbind
 * undoes all of this, clearing the fields and the listeners, and it may run only once: a second
 * call throws.
 */
package com.pelvovik.golfHubber.ui.main.chat.conversations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.stfalcon.multiimageview.MultiImageView;

public class ConversationsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null after that, which is how a repeated unbind is detected.
     */
    private ConversationsAdapter.ViewHolder target;

    /**
     * Kept on its own so unbind can still detach both listeners after the holder's mItemRootCL
     * field has been nulled.
     */
    private View itemRootView;

    @UiThread
    public ConversationsAdapter$ViewHolder_ViewBinding(ConversationsAdapter.ViewHolder target, View source) {
        this.target = target;

        // The root view is looked up once and shared by the field and both listeners; if the id is
        // missing from the inflated row, findRequiredView fails and its message names the field
        // and both methods.
        View view = Utils.findRequiredView(source, R.id.cl_root_view, "field 'mItemRootCL', method 'onItemClick', and method 'onConversationLongClick'");
        target.mItemRootCL = Utils.castView(view, R.id.cl_root_view, "field 'mItemRootCL'", ConstraintLayout.class);
        itemRootView = view;
        // The debouncing listener passes one tap through and drops repeats that follow at once, so
        // a quick double tap cannot open the messages screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                // Returns the holder's result, and Android uses it to decide whether the long
                // press was consumed.
                return target.onConversationLongClick();
            }
        });
        target.mAvatarsMIV = Utils.findRequiredViewAsType(source, R.id.miv_avatars, "field 'mAvatarsMIV'", MultiImageView.class);
        target.mConversationNameTV = Utils.findRequiredViewAsType(source, R.id.tv_conversation_name, "field 'mConversationNameTV'", TextView.class);
        target.mLastMessageTV = Utils.findRequiredViewAsType(source, R.id.tv_last_message, "field 'mLastMessageTV'", TextView.class);
        target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTV'", TextView.class);
        target.mMutedIV = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'mMutedIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationsAdapter.ViewHolder target = this.target;
        // Bindings are single-use; clearing twice is treated as a state error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemRootCL = null;
        target.mAvatarsMIV = null;
        target.mConversationNameTV = null;
        target.mLastMessageTV = null;
        target.mTimeTV = null;
        target.mMutedIV = null;

        itemRootView.setOnClickListener(null);
        itemRootView.setOnLongClickListener(null);
        itemRootView = null;
    }
}
