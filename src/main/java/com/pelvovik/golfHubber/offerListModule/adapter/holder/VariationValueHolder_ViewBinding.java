/*
 * Sets VariationValueHolder.variationValueTv to the RadioButton with id variationValueTv in
 * source, and clears it on unbind.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class VariationValueHolder_ViewBinding implements Unbinder {
    private VariationValueHolder target;

    @UiThread
    public VariationValueHolder_ViewBinding(VariationValueHolder target, View source) {
        this.target = target;

        // Throws if that id is missing from the inflated layout or names a view that is not a
        // RadioButton.
        target.variationValueTv = Utils.findRequiredViewAsType(source, R.id.variationValueTv, "field 'variationValueTv'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VariationValueHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.variationValueTv = null;
    }
}
