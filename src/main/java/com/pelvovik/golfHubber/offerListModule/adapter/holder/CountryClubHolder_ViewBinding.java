/*
 * Assigns textViewClubName and textViewClubLoc on CountryClubHolder from source by their ids, and
 * nulls them on unbind. Each lookup throws if its view is missing or has the wrong type.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CountryClubHolder_ViewBinding implements Unbinder {
    private CountryClubHolder target;

    @UiThread
    public CountryClubHolder_ViewBinding(CountryClubHolder target, View source) {
        this.target = target;

        target.textViewClubName = Utils.findRequiredViewAsType(source, R.id.textViewClubName, "field 'textViewClubName'", TextView.class);
        target.textViewClubLoc = Utils.findRequiredViewAsType(source, R.id.textViewClubLoc, "field 'textViewClubLoc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryClubHolder target = this.target;
        // Once target is cleared, a repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewClubName = null;
        target.textViewClubLoc = null;
    }
}
