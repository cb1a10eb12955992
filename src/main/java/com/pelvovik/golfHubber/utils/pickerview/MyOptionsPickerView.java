/*
 * Builds a dialog in code and pins it to the bottom of the screen: a header row with Cancel, a
 * title and OK, over up to two NumberPicker wheels labelled from string lists. setPicker fills the
 * wheels and decides whether the second wheel shows. setSelectOptions moves the wheels within
 * their ranges, and show opens the dialog. The listener's third value is always 0.
 */
package com.pelvovik.golfHubber.utils.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvovik.golfHubber.R;

import java.util.ArrayList;

/**
 * Bottom picker of one or two option columns with Cancel and Submit on top. Submit reports the
 * selected index of each column (the missing ones as 0) and closes the picker.
 */
public class MyOptionsPickerView {

    private final Dialog dialog;
    private final Button btnSubmit;
    private final Button btnCancel;
    private final TextView tvTitle;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private OnOptionsSelectListener optionsSelectListener;

    public MyOptionsPickerView(Activity activity) {
        dialog = new Dialog(activity);
        // Drops the dialog's own title bar, since the header row carries the title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(ContextCompat.getColor(activity, R.color.green));
        btnCancel = new Button(activity);
        btnCancel.setText(android.R.string.cancel);
        btnCancel.setBackground(null);
        tvTitle = new TextView(activity);
        tvTitle.setGravity(Gravity.CENTER);
        btnSubmit = new Button(activity);
        btnSubmit.setText(android.R.string.ok);
        btnSubmit.setBackground(null);
        header.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 with zero width lets the title fill the space between the two buttons.
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = new NumberPicker(activity);
        wheel2 = new NumberPicker(activity);
        // Blocking descendant focus keeps the wheels' inner text fields from taking focus, so
        // values are picked by scrolling, not typed.
        wheel1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Hidden until the two-list setPicker is used.
        wheel2.setVisibility(View.GONE);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Transparent window background so only the white root shows, stretched to full width and
        // anchored to the bottom edge.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    // The second index is read only while that wheel is shown; a hidden wheel
                    // reports 0.
                    int option2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
                    optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, 0);
                }
                dismiss();
            }
        });
    }

    /**
     * One list: the second wheel is hidden, so OK reports 0 for it.
     */
    public void setPicker(ArrayList<String> optionsItems) {
        setItems(wheel1, optionsItems);
        wheel2.setVisibility(View.GONE);
    }

    /**
     * Two independent columns; the third argument (linking the second column to the first) has no
     * use for independent lists.
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items, boolean linkage) {
        // Shows the second wheel, so OK reports its index too; linkage is not read.
        setItems(wheel1, options1Items);
        setItems(wheel2, options2Items);
        wheel2.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the labels before changing the range so that old labels of a different length stay
     * off the new range. Three items give range 0 to 2 with labels; an empty list gives range 0 to
     * 0 with no labels, so the wheel shows the number 0.
     */
    private void setItems(NumberPicker wheel, ArrayList<String> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            wheel.setDisplayedValues(items.toArray(new String[0]));
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
    }

    /**
     * Controls both the back key and taps outside the dialog.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setSelectOptions(int option1) {
        // An index outside the wheel's range is ignored and the current selection stays: with
        // three items, 5 changes nothing.
        if (option1 >= wheel1.getMinValue() && option1 <= wheel1.getMaxValue()) {
            wheel1.setValue(option1);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        // Checked against the second wheel's range even while it is hidden.
        if (option2 >= wheel2.getMinValue() && option2 <= wheel2.getMaxValue()) {
            wheel2.setValue(option2);
        }
    }

    /**
     * With no listener set, OK only closes the dialog.
     */
    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Setting a click listener on this view replaces the OK handling set in the constructor; the
     * same holds for getBtnCancel.
     */
    public View getBtnSubmit() {
        return btnSubmit;
    }

    public View getBtnCancel() {
        return btnCancel;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * options1 and option2 are wheel indexes into the lists given to setPicker; options3 is always
     * 0.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
