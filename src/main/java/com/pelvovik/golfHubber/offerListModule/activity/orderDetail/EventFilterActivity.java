/*
 * Lets the user edit event filters (distance, a date range, event categories and a price range)
 * that arrive as extras on the launching intent, then returns the edited values as a result when
 * Done is tapped. onCreate seeds the seek bar, date labels, check boxes and two-thumb price slider
 * from those extras before attaching listeners. The listeners keep the fields in step as the user
 * edits, and doneClick writes the fields back onto the same intent. Price values are returned only
 * once the shared DataManager price flag is set, which happens when a slider thumb moves.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.xw.repo.BubbleSeekBar;

import io.apptik.widget.MultiSlider;

import java.util.Calendar;

public class EventFilterActivity extends AppCompatActivity {
    @BindView(R.id.milesSeekbar)
    BubbleSeekBar milesSeekbar;
    @BindView(R.id.fromDateTxt)
    TextView fromDateTxt;
    @BindView(R.id.toDateTxt)
    TextView toDateTxt;
    /**
     * Distance and date bounds in milliseconds; 0 means unset, and the date labels and picker
     * limits act only on values above 0.
     */
    private long miles = 0;
    private long minDate = 0;
    private long maxDate = 0;

    @BindView(R.id.cb_tour)
    CheckBox cb_tour;
    @BindView(R.id.cb_companys)
    CheckBox cb_companys;
    @BindView(R.id.cb_clubs)
    CheckBox cb_clubs;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    /**
     * Category flags from the caller, read only in onCreate to tick boxes; the returned codes come
     * from the box states instead. The default of 10 for all is replaced in onCreate, where a
     * missing extra gives 0.
     */
    int clubSelected = 0, companySelected = 0, tourSelected = 0, all = 10;
    @BindView(R.id.range_slider5)
    io.apptik.widget.MultiSlider range_slider5;
    @BindView(R.id.minPrice)
    TextView minPrice;
    @BindView(R.id.minPriceLay)
    LinearLayout minPriceLay;
    /**
     * These defaults of 1 and 1000 are also the extra defaults in onCreate and the values restored
     * by reset.
     */
    private float minPriceValue = 1;
    private float maxPriceValue = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_filter);
        ButterKnife.bind(this);
        // Distance is read from the mile key but returned under miles in doneClick.
        miles = getIntent().getLongExtra("mile", 0);
        minDate = getIntent().getLongExtra("from", 0);
        maxDate = getIntent().getLongExtra("to", 0);
        clubSelected = getIntent().getIntExtra("clubSelected", 0);
        companySelected = getIntent().getIntExtra("companySelected", 0);
        tourSelected = getIntent().getIntExtra("tourSelected", 0);
        all = getIntent().getIntExtra("all", 0);
        maxPriceValue = getIntent().getFloatExtra("maxPriceValue", 1000);
        minPriceValue = getIntent().getFloatExtra("minPriceValue", 1);
        // This first label casts to int, so a 1 to 1000 range shows whole numbers; the slider
        // listener below prints the raw floats, so moving a thumb to 5 shows 5.0.
        minPrice.setText(getString(R.string.pound) + " " + (int) minPriceValue + " - " + getString(R.string.pound) + " " + (int) maxPriceValue);
        range_slider5.getThumb(0).setValue((int) minPriceValue);
        range_slider5.getThumb(1).setValue((int) maxPriceValue);
        range_slider5.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i, int v) {
                // Any thumb movement sets the shared price flag that doneClick checks before
                // returning prices; nothing in this class clears it.
                DataManager.getInstance().setPriceFilter(true);
                // Thumb index 0 is the lower bound, and any other index is the upper.
                if (i == 0) {
                    minPriceValue = v;
                } else {
                    maxPriceValue = v;
                }
                minPrice.setText(getString(R.string.pound) + " " + minPriceValue + " - " + getString(R.string.pound) + " " + maxPriceValue);
            }
        });
        // The boxes are set before their listeners are attached, so seeding them does not run the
        // linking logic. With all above 0, only the all box is ticked; otherwise each category
        // above 0 is ticked, e.g. clubSelected 1 and tourSelected 0 ticks clubs only.
        if (all > 0) {
            cb_all.setChecked(true);
            cb_clubs.setChecked(false);
            cb_tour.setChecked(false);
            cb_companys.setChecked(false);
        } else {
            cb_all.setChecked(false);
            if (clubSelected > 0) {
                cb_clubs.setChecked(true);
            }
            if (companySelected > 0) {
                cb_companys.setChecked(true);
            }
            if (tourSelected > 0) {
                cb_tour.setChecked(true);
            }
        }

        milesSeekbar.setProgress(miles);
        if (this.minDate > 0) {
            fromDateTxt.setText(DateTimeUtils.displayDateEventFilter(minDate));
        }
        if (this.maxDate > 0) {
            toDateTxt.setText(DateTimeUtils.displayDateEventFilter(maxDate));
        }
        milesSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Only the integer progress is kept; the float value is ignored.
                miles = i;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        // Each category listener keeps all exclusive: ticking a category unticks all, and
        // unticking the last ticked category ticks all again, so after any user change at least
        // one box is ticked.
        cb_tour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cb_all.setChecked(false);
                if (!b) {
                    if (checkAllUnchecked()) {
                        cb_all.setChecked(true);
                    }
                }
            }
        });
        cb_companys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cb_all.setChecked(false);
                if (!b) {
                    if (checkAllUnchecked()) {
                        cb_all.setChecked(true);
                    }
                }
            }
        });
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_clubs.setChecked(false);
                    cb_tour.setChecked(false);
                    cb_companys.setChecked(false);
                    // Unticking each category above fires that category's listener, which unticks
                    // all; this line ticks it back so all ends ticked.
                    cb_all.setChecked(true);
                } else {
                    if (!b) {
                        if (checkAllUnchecked()) {
                            cb_all.setChecked(true);
                        }
                    }
                }
            }
        });
        cb_clubs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cb_all.setChecked(false);
                if (!b) {
                    if (checkAllUnchecked()) {
                        cb_all.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * True only when none of the four boxes, all included, is ticked.
     */
    private boolean checkAllUnchecked() {
        return !cb_tour.isChecked() && !cb_companys.isChecked() && !cb_clubs.isChecked() && !cb_all.isChecked();
    }

    private void dateDialogM(final boolean isFrom) {

        // The picker opens on the stored end date when editing the end, otherwise on the start
        // date if set, else today; e.g. editing the end with only a start set opens on the start.
        Calendar calendar = Calendar.getInstance();
        if (!isFrom && maxDate > 0) {
            calendar.setTimeInMillis(maxDate);
        } else if (minDate > 0) {
            calendar.setTimeInMillis(minDate);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int Year, int Month, int Day) {
                Calendar calendar1 = Calendar.getInstance();
                // calendar1 keeps the current time of day, so the stored millis fall on the chosen
                // day at the moment of picking.
                calendar1.set(Year, Month, Day);
                if (isFrom) {
                    minDate = calendar1.getTimeInMillis();
                    // Month is zero-based, so a picked Month of 0 shows as 1 in the day/month/year
                    // label.
                    fromDateTxt.setText(Day + "/" + (Month + 1) + "/" + Year);
                } else {
                    maxDate = calendar1.getTimeInMillis();
                    toDateTxt.setText(Day + "/" + (Month + 1) + "/" + Year);
                }
            }
        }, year, month, day);
        // The end date cannot be picked before the start date, and the start date cannot be picked
        // after the end date. If "to" is picked with no start date set, it has no limit.
        if (!isFrom && minDate > 0) {
            dialog.getDatePicker().setMinDate(minDate);
        } else if (isFrom && maxDate > 0) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.show();
    }

    @OnClick(R.id.fromDateTxt)
    public void fromDateClick() {

        dateDialogM(true);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.toDateTxt)
    public void toDateClick() {
        dateDialogM(false);
    }

    @OnClick(R.id.resetTxt)
    public void resetClick() {
        // Restores every value to the fresh-screen defaults, with all set to 10 and the all box
        // ticked; the shared price flag is left as it was.
        miles = 0;
        minDate = 0;
        maxDate = 0;
        clubSelected = 0;
        companySelected = 0;
        tourSelected = 0;
        all = 10;
        milesSeekbar.setProgress(0);
        cb_clubs.setChecked(false);
        cb_tour.setChecked(false);
        cb_companys.setChecked(false);
        cb_all.setChecked(true);
        fromDateTxt.setText("");
        toDateTxt.setText("");
        minPriceValue = 1;
        maxPriceValue = 1000;
        range_slider5.getThumb(0).setValue((int) minPriceValue);
        range_slider5.getThumb(1).setValue((int) maxPriceValue);
    }

    @OnClick(R.id.tv_done)
    public void doneClick() {

        // The launching intent is reused, so its original extras go back alongside the new keys.
        Intent intent = getIntent();
        intent.putExtra("miles", miles);
        intent.putExtra("from", minDate);
        intent.putExtra("to", maxDate);
        // Prices are returned as floats and only when the price flag is set; otherwise the caller
        // receives no price keys.
        if (DataManager.getInstance().isPriceFilter()) {
            intent.putExtra("minPriceValue", minPriceValue);
            intent.putExtra("maxPriceValue", maxPriceValue);
        }
        intent.putExtra("company", cb_companys.isChecked() ? 5 : 0);
        // A ticked category returns a fixed code (club 1, company 5, tour 7, all 10), and an unticked one
        // returns 0.
        if (cb_clubs.isChecked()) {
            intent.putExtra("club", 1);
        } else {
            intent.putExtra("club", 0);
        }
        if (cb_tour.isChecked()) {
            intent.putExtra("tour", 7);
        } else {
            intent.putExtra("tour", 0);
        }
        if (cb_all.isChecked()) {
            intent.putExtra("all", 10);
        } else {
            intent.putExtra("all", 0);
        }
        setResult(RESULT_OK, intent);
        finish();

    }

}
