/*
 * Attaches the fragment's empty-state text and conversation list. The constructor finds both views
 * in the inflated layout by id and writes them into the fragment's fields; a missing or wrongly
 * typed view fails there. unbind nulls both fields and may run only once, because a second call
 * throws.
 */
package com.pelvovik.golfHubber.ui.main.chat.conversations;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ConversationsFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private ConversationsFragment target;

    @UiThread
    public ConversationsFragment_ViewBinding(ConversationsFragment target, View source) {
        this.target = target;

        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", TextView.class);
        target.mConversationsRV = Utils.findRequiredViewAsType(source, R.id.rv_conversations, "field 'mConversationsRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationsFragment target = this.target;
        // Bindings are single-use; clearing twice is treated as a state error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mConversationsRV = null;
    }
}
