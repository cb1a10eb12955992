/*
 * Shows a month picker and a year picker in a borderless, full-width dialog. On OK it passes the
 * chosen year and month to an OnDateSetListener, with day 1 and a null view. The caller sets the
 * listener with setCallback before showing the dialog; without one, OK only dismisses. pickType is
 * set only through the constructor and decides which picker is hidden; any other value, including
 * the default "", shows both.
 */
package com.pelvovik.golfHubber.ui.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvovik.golfHubber.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month and year picker of the date of birth. "month pick" shows only the month, "year pick" only
 * the year, no mode both. The choice goes to the callback as a date on the 1st of the month.
 */
public class DateOnlyPickerSignUpDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = DateOnlyPickerSignUpDialog.class.getSimpleName();

    /**
     * Not saved with the fragment: a recreated dialog comes from the no-argument constructor, so
     * both this and pickType start out empty again.
     */
    private DatePickerDialog.OnDateSetListener mCallback;

    private String pickType = "";

    private NumberPicker monthPicker, yearPicker;

    public DateOnlyPickerSignUpDialog() {
    }

    public DateOnlyPickerSignUpDialog(String pickType) {
        this.pickType = pickType;
    }

    public void setCallback(DatePickerDialog.OnDateSetListener callback) {
        this.mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_dialog, null);

        monthPicker = (NumberPicker) view.findViewById(R.id.picker_month);
        yearPicker = (NumberPicker) view.findViewById(R.id.picker_year);
        TextView okButton = (TextView) view.findViewById(R.id.dialogOkBtn);
        TextView cancelButton = (TextView) view.findViewById(R.id.dialogCancelBtn);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Months run from 0 to 11, the Calendar numbering, shown as English names and starting on
        // the current month.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols(Locale.ENGLISH).getMonths());
        monthPicker.setValue(calendar.get(Calendar.MONTH));

        // Example: if the current year is Y, the picker runs from Y - 100 to Y and starts at Y.
        yearPicker.setMinValue(year - 100);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);

        if (pickType.equals("month pick")) {
            yearPicker.setVisibility(View.GONE);
        } else if (pickType.equals("year pick")) {
            monthPicker.setVisibility(View.GONE);
        }

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width with content height; the transparent window background lets the layout's
            // own background show through.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialogCancelBtn:
                dismiss();
                break;
            case R.id.dialogOkBtn:
                if (mCallback != null) {
                    // The month goes out 0-based, as OnDateSetListener expects, and the day is
                    // fixed at 1.
                    mCallback.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 1);
                }
                dismiss();
                break;
        }
    }
}
