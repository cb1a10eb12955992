package com.pelvovik.golfHubber.ui.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.pelvovik.golfHubber.R;

import java.util.Calendar;

public class DateOnlyPickerDialog extends DialogFragment {

    public static final String TAG = "DateOnlyPickerDialog";

    private DatePickerDialog.OnDateSetListener mCallback;

    /**
     * Set callback which invoked when user selects a date
     *
     * @param callback required
     */
    public void setCallback(DatePickerDialog.OnDateSetListener callback) {
        mCallback = callback;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        int year = 0;
        int month = 0;
        int day = 0;

        // get date from the "date" argument (yyyy-MM-dd)
        Bundle bundle = getArguments();
        // When arguments are set they must hold a "date" string. Only a value that splits into
        // exactly three parts is parsed.
        if (bundle != null && bundle.getString("date").split("-").length == 3) {   // check length to avoid crash
            year = Integer.parseInt(bundle.getString("date").split("-")[0]);
            // Calendar months are zero-based, so a month part of 3 becomes 2.
            month = Integer.parseInt(bundle.getString("date").split("-")[1])-1;
            day = Integer.parseInt(bundle.getString("date").split("-")[2]);
        } else {

            // take current date of month from device date
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // init date picker dialog instance
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DatePickerTheme,
                mCallback, year, month, day);
        // The latest pickable date is one second before now. Future days are blocked, but today
        // stays selectable.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        return dpd;
    }
}
