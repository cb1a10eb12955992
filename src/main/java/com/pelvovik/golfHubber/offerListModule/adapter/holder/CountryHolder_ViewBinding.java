/*
 * Assigns CountryHolder's three view fields from source by id: a TextView, a CardView and an
 * ImageView. unbind clears all three.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CountryHolder_ViewBinding implements Unbinder {
    private CountryHolder target;

    @UiThread
    public CountryHolder_ViewBinding(CountryHolder target, View source) {
        this.target = target;

        target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.countryCodeTv, "field 'countryCodeTv'", TextView.class);
        // The type check here uses CardView, so the view with id countryCard in the layout must be
        // a CardView or one of its subclasses.
        target.countryCard = Utils.findRequiredViewAsType(source, R.id.countryCard, "field 'countryCard'", CardView.class);
        target.flagImage = Utils.findRequiredViewAsType(source, R.id.flagImage, "field 'flagImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After target is cleared, any further unbind call throws.
        this.target = null;

        target.countryCodeTv = null;
        target.countryCard = null;
        target.flagImage = null;
    }
}
