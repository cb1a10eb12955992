/*
 * Binds the fragment's three @BindView fields to views in the inflated layout and clears them on
 * unbind; ButterKnife.bind uses this binder for NotificationsFragment.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
    private NotificationsFragment target;

    @UiThread
    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", FrameLayout.class);
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NotificationsFragment target = this.target;
        // A second unbind throws; target is cleared first so the binder no longer refers to the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mMainView = null;
    }
}
