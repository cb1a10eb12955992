/*
 * Binds ConversationsFragment's views: the constructor finds the empty-state TextView and the
 * RecyclerView by id in the inflated root and assigns them to the fragment's fields, failing if
 * either is missing or has another type. unbind clears both fields and throws if called a second
 * time.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ConversationsFragment_ViewBinding implements Unbinder {
    private ConversationsFragment target;

    public ConversationsFragment_ViewBinding(ConversationsFragment target, View source) {
        this.target = target;

        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", TextView.class);
        target.mConversationsRV = Utils.findRequiredViewAsType(source, R.id.rv_conversations, "field 'mConversationsRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConversationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mConversationsRV = null;
    }
}
