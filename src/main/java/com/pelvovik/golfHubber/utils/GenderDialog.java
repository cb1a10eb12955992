/*
 * Dialog that lets the user pick one of two gender labels on a number picker and reports the
 * chosen label to a listener. It reuses the date picker layout, hiding the year wheel and using
 * the month wheel for gender. The listener must be set through setCallback before OK is pressed,
 * or the choice is dropped.
 */
package com.pelvovik.golfHubber.utils;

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
import com.pelvovik.golfHubber.ui.common.DateOnlyPickerSignUpDialog;
import com.pelvovik.golfHubber.utils.interfaces.OnGenderListener;
import com.shawnlin.numberpicker.NumberPicker;

public class GenderDialog  extends DialogFragment implements View.OnClickListener {

    public  static  final String TAG = DateOnlyPickerSignUpDialog.class.getSimpleName();

    private OnGenderListener mCallback;

    private String pickType = "";
    /**
     * The picker's index maps straight into this array, so its order decides which label each
     * wheel position returns.
     */
    String[] gender = { "Male" , "Female"};

    private NumberPicker genderPicker, yearPick;

    public GenderDialog() {

    }

    public void setCallback(OnGenderListener listener) {
        this.mCallback = listener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_dialog, null);

        genderPicker = (NumberPicker) view.findViewById(R.id.picker_month);
        yearPick = (NumberPicker) view.findViewById(R.id.picker_year);
        TextView okButton = (TextView) view.findViewById(R.id.dialogOkBtn);
        TextView cancelButton = (TextView) view.findViewById(R.id.dialogCancelBtn);
        // The year wheel is hidden, and the other wheel's range of 0 to length-1, here 0 to 1,
        // matches the array indexes, so getValue can index gender directly.
        yearPick.setVisibility(View.GONE);
        genderPicker.setMinValue(0);

        genderPicker.setMaxValue(gender.length-1);

        genderPicker.setDisplayedValues(gender);


        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the window's content is set, which is still the case
        // right after the dialog is created; it hides the title bar.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not shown as a dialog. Otherwise the window
        // is made full width with wrapped height and a transparent background, so only the
        // layout's own background shows.
        if (dialog != null) {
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
                // The wheel index, 0 or 1, selects the label; e.g. index 1 sends "Female". The
                // dialog closes whether or not a listener is set.
                int month =genderPicker.getValue();
                if (mCallback != null) {
                    mCallback.onGenderSelect(gender[month]);
                }
                dismiss();
                break;
        }
    }




}
