/*
 * Binds a HandicapPickerDialog to its inflated layout. The constructor looks up two number
 * pickers, two buttons, a text view and a linear layout by id and assigns them to the dialog's
 * fields. It also wires the cancel and ok buttons to onClickCancel and onClickOk. unbind reverses
 * all of this and can run once only: it clears every field and detaches both listeners so the
 * dialog stops holding on to its views.
 */
package com.pelvovik.golfHubber.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.shawnlin.numberpicker.NumberPicker;

public class HandicapPickerDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that the bindings have already been
     * cleared.
     */
    private HandicapPickerDialog target;

    private View view7f0900e9;
    private View view7f0900ea;

    public HandicapPickerDialog_ViewBinding(final HandicapPickerDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source has no view with that id or the view has the wrong type;
        // the description string names the field in that error.
        target.mLeftPickerNP = Utils.findRequiredViewAsType(source, R.id.nb_first, "field 'mLeftPickerNP'", NumberPicker.class);
        target.mRightPickerNP = Utils.findRequiredViewAsType(source, R.id.nb_second, "field 'mRightPickerNP'", NumberPicker.class);
        view = Utils.findRequiredView(source, R.id.btn_handicap_cancel, "field 'mCancelBT' and method 'onClickCancel'");
        target.mCancelBT = Utils.castView(view, R.id.btn_handicap_cancel, "field 'mCancelBT'", Button.class);
        // The button is kept here so unbind can still reach it to remove the listener after
        // target's fields are nulled.
        view7f0900e9 = view;
        // The debouncing listener ignores a click that arrives right after another, so a fast
        // double tap calls onClickCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_handicap_ok, "field 'mOkBT' and method 'onClickOk'");
        target.mOkBT = Utils.castView(view, R.id.btn_handicap_ok, "field 'mOkBT'", Button.class);
        view7f0900ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
        target.courseHandi = Utils.findRequiredViewAsType(source, R.id.courseHandi, "field 'courseHandi'", TextView.class);
        target.courseHandiLay = Utils.findRequiredViewAsType(source, R.id.courseHandiLay, "field 'courseHandiLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HandicapPickerDialog target = this.target;
        // A second unbind call fails here instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeftPickerNP = null;
        target.mRightPickerNP = null;
        target.mCancelBT = null;
        target.mOkBT = null;
        target.courseHandi = null;
        target.courseHandiLay = null;

        // Removing the listeners drops the anonymous classes, which capture target.
        view7f0900e9.setOnClickListener(null);
        view7f0900e9 = null;
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
    }
}
