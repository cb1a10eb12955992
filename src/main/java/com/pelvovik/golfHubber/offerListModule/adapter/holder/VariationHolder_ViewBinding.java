/*
 * Assigns VariationHolder.variationTitle (a TextView) and variationValueList (a RecyclerView) from
 * source by id, and clears both on unbind.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class VariationHolder_ViewBinding implements Unbinder {
    private VariationHolder target;

    @UiThread
    public VariationHolder_ViewBinding(VariationHolder target, View source) {
        this.target = target;

        target.variationTitle = Utils.findRequiredViewAsType(source, R.id.variationTitle, "field 'variationTitle'", TextView.class);
        // The view with id variationValueList must be a RecyclerView, or this lookup throws. The
        // holder's constructor relies on it being set before it installs the layout manager.
        target.variationValueList = Utils.findRequiredViewAsType(source, R.id.variationValueList, "field 'variationValueList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VariationHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.variationTitle = null;
        target.variationValueList = null;
    }
}
