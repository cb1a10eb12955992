/*
 * Sets BenefitsHolder.benefitTv to the view with id benefitTv inside source, and clears it again
 * on unbind. Utils.findRequiredViewAsType throws if that view is missing or is not a TextView.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class BenefitsHolder_ViewBinding implements Unbinder {
    private BenefitsHolder target;

    @UiThread
    public BenefitsHolder_ViewBinding(BenefitsHolder target, View source) {
        this.target = target;

        target.benefitTv = Utils.findRequiredViewAsType(source, R.id.benefitTv, "field 'benefitTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BenefitsHolder target = this.target;
        // Each binding may be unbound only once. The first call clears target, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.benefitTv = null;
    }
}
