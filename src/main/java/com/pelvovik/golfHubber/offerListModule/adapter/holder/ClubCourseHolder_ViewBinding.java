/*
 * Assigns the four ClubCourseHolder view fields from source by id and clears them again on unbind.
 * Each lookup throws if its view is missing or is not a TextView.
 */
package com.pelvovik.golfHubber.offerListModule.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ClubCourseHolder_ViewBinding implements Unbinder {
    private ClubCourseHolder target;

    @UiThread
    public ClubCourseHolder_ViewBinding(ClubCourseHolder target, View source) {
        this.target = target;

        target.coursePriceTv = Utils.findRequiredViewAsType(source, R.id.coursePriceTv, "field 'coursePriceTv'", TextView.class);
        target.courseTimeTv = Utils.findRequiredViewAsType(source, R.id.courseTimeTv, "field 'courseTimeTv'", TextView.class);
        // The field perPLayer is read from the id textView6, so the field name and the id differ.
        // Keep both this lookup and the @BindView annotation in line if either one is renamed.
        target.perPLayer = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'perPLayer'", TextView.class);
        target.bookBtn = Utils.findRequiredViewAsType(source, R.id.bookBtn, "field 'bookBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubCourseHolder target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coursePriceTv = null;
        target.courseTimeTv = null;
        target.perPLayer = null;
        target.bookBtn = null;
    }
}
