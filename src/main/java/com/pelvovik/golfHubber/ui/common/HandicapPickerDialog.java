/*
 * Dialog with two number pickers for choosing a golf handicap. The left picker gives the signed
 * whole part, with an extra "-0" slot for values between -1 and 0, and the right picker gives the
 * tenths. onCreateView rounds the initial value to one decimal and turns it into the two picker
 * positions. When a tournament has been set, it also shows a course-handicap preview that is
 * recalculated after scrolling. OK converts the positions back into a double for the callback and
 * then dismisses. setPickerInitValue and setCourseLayoutVisible take effect only if called before
 * the view is created.
 */
package com.pelvovik.golfHubber.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Locale;

public class HandicapPickerDialog extends DialogFragment {

    public static final String TAG = "HandicapPickerDialog";

    @BindView(R.id.nb_first)
    NumberPicker mLeftPickerNP;
    @BindView(R.id.nb_second)
    NumberPicker mRightPickerNP;
    @BindView(R.id.btn_handicap_cancel)
    Button mCancelBT;
    @BindView(R.id.btn_handicap_ok)
    Button mOkBT;

    /**
     * Defaults to 0.0, which puts the left picker on index 11, labelled "0".
     */
    private double mPickerInitValue;

    // callback
    private Callback mCallback;

    @BindView(R.id.courseHandiLay)
    LinearLayout courseHandiLay;
    @BindView(R.id.courseHandi)
    TextView courseHandi;

    /**
     * Set callback which invoked when user clicks ok
     *
     * @param callback required
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * @param initValue init value of number picker
     */
    public void setPickerInitValue(double initValue) {
        // Stored unrounded, because rounding to one decimal happens in onCreateView.
        mPickerInitValue = initValue;
    }

    /**
     * callback interface
     */
    public interface Callback {

        void onHandicapChoose(double userHandicap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_picker_handicap, container);
        ButterKnife.bind(this, view);

        getDialog().setTitle(getString(R.string.common_handicap_name));

        // init number picker
        if (mPickerInitValue >= 0) {
            // Rounds to one decimal place. For example, 3.46 becomes 34.6, then 35, then 3.5.
            mPickerInitValue = Math.round(mPickerInitValue * 10);
            mPickerInitValue = mPickerInitValue / 10;
        } else {
            mPickerInitValue = Math.round(mPickerInitValue * 10);
            mPickerInitValue = mPickerInitValue / 10;
        }

        // left picker values are offset by 10 for negative handicaps (index 10 is "-0") and by 11
        // otherwise
        int mainHandicap = ((int) (mPickerInitValue * 10) / 10) + (mPickerInitValue < 0 ? 10 : 11);
        // The line above maps the value to a left index: 4.4 gives 4 + 11 = 15 ("4"), -3.4 gives
        // -3 + 10 = 7 ("-3"), and -0.4 gives 0 + 10 = 10 ("-0"), since truncation leaves 0 for
        // -0.4.
        int subHandicap;
        if (mPickerInitValue >= 0) {
            // For example, 4.4 gives 44 % 10 = 4.
            subHandicap = (int) ((mPickerInitValue * 10) % 10);
        } else {
            // The remainder keeps the sign of a negative value, so -3.4 gives -34 % 10 = -4, which
            // is flipped to 4.
            subHandicap = (int) ((mPickerInitValue * 10) % 10) * -1;
        }

        // clear displayed values before changing the picker range
        mLeftPickerNP.setDisplayedValues(null);
        mLeftPickerNP.setMinValue(0);
        // Indices 0 to 65 match the 66 labels from getHandicapLabels(). The label count must equal
        // max minus min plus 1.
        mLeftPickerNP.setMaxValue(65);
        // Labels are set after the 0 to 65 range so that the 66 labels fit it.
        mLeftPickerNP.setDisplayedValues(getHandicapLabels());
        // The value is an index into the labels, not the handicap itself.
        mLeftPickerNP.setValue(mainHandicap);
        mLeftPickerNP.setDividerColor(getResources().getColor(R.color.green));

        // The right picker shows plain digits 0 to 9 without labels.
        mRightPickerNP.setMaxValue(9);
        mRightPickerNP.setMinValue(0);
        mRightPickerNP.setValue(subHandicap);
        mRightPickerNP.setDividerColor(getResources().getColor(R.color.green));

        // Each scroll-state change schedules its own delayed recalculation, but only when a
        // tournament is set.
        mLeftPickerNP.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {

                // preventing crash
                if (tournament != null) {
                    Log.e(TAG, "onScrollStateChange: mLeftPickerNP" + scrollState);
                    calculateHandiSlope();
                }
            }
        });

        mRightPickerNP.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {

                // preventing crash
                if (tournament != null) {
                    Log.e(TAG, "onScrollStateChange: mRightPickerNP" + scrollState);
                    calculateHandiSlope();
                }
            }
        });


        // The preview layout is shown only if a tournament was set before this point.
        if (tournament != null) {
            courseHandiLay.setVisibility(View.VISIBLE);
            calculateHandiSlope();
        }

        return view;
    }


    private void calculateHandiSlope() {
        // Posts to a Handler on the calling thread and reads the pickers 200 ms later, so it uses
        // their positions at that moment rather than at the scroll event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                double handicap;
                // A negative whole part subtracts the tenths. For example, index 7 with 4 gives
                // -3.4, index 10 with 4 gives -0.4, and index 15 with 4 gives 4.4.
                if (mLeftPickerNP.getValue() - 10 <= 0)
                    handicap = mLeftPickerNP.getValue() - 10 - (mRightPickerNP.getValue() / 10.0);
                else
                    handicap = mLeftPickerNP.getValue() - 11 + (mRightPickerNP.getValue() / 10.0);
                Log.e(TAG, "calculateHandiSlope: " + handicap);
                // Passes the tournament's slope rating and the handicap to DataManager, then
                // rounds the result through HandicapUtils for display.
                courseHandi.setText("" + HandicapUtils.getRoundOfHandi(DataManager.getInstance().calculateSlopRating(tournament.getSlopeRating(), handicap)));
            }
        }, 200);
    }


    /**
     * Get String array by running from-to using for loop
     *
     * @param from starting value
     * @param to   ending value
     * @return String array
     */
    private String[] getHandicapLabels() {
        // Builds 66 labels: indices 0 to 9 are "-10" to "-1", index 10 is "-0", and indices 11 to
        // 65 are "0" to "54". Both 10 and 11 mean a zero whole part, which separates -0.x from
        // 0.x.
        String[] negative = getRange(-10, -1);
        String[] positive = getRange(0, 54);
        String[] labels = new String[negative.length + 1 + positive.length];
        System.arraycopy(negative, 0, labels, 0, negative.length);
        labels[negative.length] = "-0";
        System.arraycopy(positive, 0, labels, negative.length + 1, positive.length);
        return labels;
    }

    /**
     * Returns to - from + 1 labels, one for each integer inclusive, with negatives written as "-"
     * plus the magnitude. For example, getRange(-2, 0) gives "-2", "-1", "0".
     */
    private String[] getRange(int from, int to) {
        int size = to - from + 1;
        String[] range = new String[size];
        int i = 0;
        while (from <= to) {
            if (from < 0) {
                range[i++] = "-" + (0 - from);
            } else {
                range[i++] = from + "";
            }
            from++;
        }
        return range;
    }

    /**
     * {@link #mCancelBT}
     */
    @OnClick(R.id.btn_handicap_cancel)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * {@link #mOkBT}
     */
    @OnClick(R.id.btn_handicap_ok)
    public void onClickOk() {
        double handicap;

        // Uses the same mapping as calculateHandiSlope. For example, index 11 with 0 gives 0.0,
        // and index 9 with 0 gives -1.0.
        if (mLeftPickerNP.getValue() - 10 <= 0)
            handicap = mLeftPickerNP.getValue() - 10 - (mRightPickerNP.getValue() / 10.0);
        else
            handicap = mLeftPickerNP.getValue() - 11 + (mRightPickerNP.getValue() / 10.0);
        // Without a callback the choice is dropped, but the dialog is still dismissed.
        if (mCallback != null) {
            {
                // Locale.US makes the decimal separator a point that parseDouble accepts.
                // Formatting to two decimals also drops floating noise left by dividing by 10.0.
                mCallback.onHandicapChoose(Double.parseDouble(String.format(Locale.US, "%.2f", handicap)));
            }
        }
        dismiss();
    }

    /**
     * Null until setCourseLayoutVisible gets a non-null value, and it gates both the preview and
     * the scroll recalculation.
     */
    private Tournament tournament;

    /**
     * set tournament used to show the course handicap layout.
     *
     * @param tournament tournament whose slope rating is used; ignored when null.
     */
    public void setCourseLayoutVisible(Tournament tournament) {
        // A null argument keeps any tournament set earlier instead of clearing it.
        if (tournament != null) {
            this.tournament = tournament;
        }
    }
}
