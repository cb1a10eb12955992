/*
 * Sets ReviewOrderVariationHolder.variationItem to the TextView with id variationItem in source,
 * and clears it on unbind. The lookup throws if that view is missing or has another type.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ReviewOrderVariationHolder_ViewBinding implements Unbinder {
    private ReviewOrderVariationHolder target;

    @UiThread
    public ReviewOrderVariationHolder_ViewBinding(ReviewOrderVariationHolder target, View source) {
        this.target = target;

        target.variationItem = Utils.findRequiredViewAsType(source, R.id.variationItem, "field 'variationItem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewOrderVariationHolder target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.variationItem = null;
    }
}
