/*
 * Fills WallFragment's two view fields from the inflated layout when ButterKnife binds it, failing
 * if either id is missing or has the wrong type, and sets both fields back to null on unbind.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import im.ene.toro.widget.Container;

public class WallFragment_ViewBinding implements Unbinder {
    private WallFragment target;

    @UiThread
    public WallFragment_ViewBinding(WallFragment target, View source) {
        this.target = target;

        target.mPostsRV = Utils.findRequiredViewAsType(source, R.id.rv_home_posts, "field 'mPostsRV'", Container.class);
        target.mNoPostsTV = Utils.findRequiredViewAsType(source, R.id.tv_no_posts, "field 'mNoPostsTV'", TextView.class);
    }

    @Override
    public void unbind() {
        WallFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPostsRV = null;
        target.mNoPostsTV = null;
    }
}
