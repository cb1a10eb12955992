/*
 * Lets the user pick a sort order, a price range and a date range, and hands the caller back the
 * list it was started with, under result code 6. When the screen opens, the last saved choice is
 * restored from a JSON string in shared preferences. On Done the dates are checked, and the new
 * choice is saved to the same key before the screen closes. The fields sortBy, minPrice, maxPrice,
 * fromDate and toDate are shared state: click, picker and range-bar callbacks write them, and
 * returnM reads them. An "offerName" extra of MYVOUCHER (any case) switches to order mode, which
 * hides the date row and carries an OrderList list instead of an Offer list.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appyvet.materialrangebar.RangeBar;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.SortTypeEnum;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.order_list.OrderList;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    TextView tvCancel;
    TextView tvReset;
    TextView tvOfferName;
    TextView tvAToZ;
    TextView tvNewestFirst;
    TextView tvLowToHigh;
    TextView tvDone;
    TextView tvFromDate;
    TextView tvToDate;
    private TextView tvPriceMin;
    private TextView tvPriceMax;
    private RangeBar rangeBar;
    /**
     * Zero-padded day and month from the last date picked, kept as strings so they can be joined
     * straight into the date labels.
     */
    private String mMonth, mDay;
    private int mYear;
    private Calendar calendar;
    /**
     * Set by the from/to label click just before the picker opens, so onDateSet knows which label
     * to fill.
     */
    boolean isClickFromDate;

    /**
     * These hold range-bar pin indices, not prices, and they are what gets saved; onCreate sets
     * both to 0 before the saved values are read.
     */
    int minPrice = 0 ;
    int maxPrice = 4000 ;

    ArrayList<Offer> arrayList;
    ArrayList<OrderList> orderList;
    String offerName;

    boolean isForOrderScreen = false ;

    /**
     * Holds yyyy-MM-dd after a pick, but filterDate replaces it with the label text just before
     * saving.
     */
    String fromDate ;

    String toDate ;
    private SortTypeEnum sortBy;

    @BindView(R.id.dateLl)
    LinearLayout dateLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);

        // A to Z is the sort type if nothing is restored, though no button is highlighted until
        // selectSortType runs.
        sortBy = SortTypeEnum.getType(1L);
        minPrice = 0 ;
        maxPrice = 0;
        offerName= getIntent().getStringExtra("offerName");
        // The null and blank checks are covered by the MYVOUCHER comparison, which on its own
        // rejects null and blank names.
        if (offerName !=null && !offerName.trim().equalsIgnoreCase("") && offerName.equalsIgnoreCase("MYVOUCHER")) {
            isForOrderScreen = true;
            // The list is stored unchanged and passed back as the result extra in returnM.
            orderList = (ArrayList<OrderList>) getIntent().getSerializableExtra("arraylist");
            dateLl.setVisibility(View.GONE);
        }
        else {
            isForOrderScreen = false;
            arrayList = (ArrayList<Offer>) getIntent().getSerializableExtra("arraylist");
        }
        // init must run first, because the restore below writes to the views that init looks up.
        init();
        initPreferenceM();


    }

    private void initPreferenceM () {
        // The steps run in order, and getString or getInt throws when a key is absent, so a
        // missing key skips the steps after it. That includes setting the pins. Only the labels
        // get the saved dates, not the fromDate and toDate fields.
        try {
            JSONObject object = new JSONObject(SharedPreferencesUtils.getStringFromPreferences(this,
                    "Filter prefernce key"));
            selectSortType((int)object.getLong("filter sort by preference key"));
            maxPrice = object.getInt("max price preference key");
            minPrice =object.getInt("min price preference key");
            tvFromDate.setText(object.getString("from date preference key"));
            tvToDate .setText(object.getString("To date preference key"));
            // A stored max of 0, which is what a reset leaves, is shown as the full bar, with the
            // top pin at index 4000.
            if(maxPrice==0)
                maxPrice = 4000;
            rangeBar.setRangePinsByIndices(minPrice,maxPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        tvOfferName = (TextView) findViewById(R.id.tv_offer_name);
        tvOfferName.setText(offerName);
        tvOfferName.setVisibility(View.GONE);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvAToZ = (TextView) findViewById(R.id.tv_A_to_z);
        tvNewestFirst = (TextView) findViewById(R.id.tv_newest_first);
        tvLowToHigh = (TextView) findViewById(R.id.tv_low_to_high);
        tvReset = (TextView) findViewById(R.id.tv_reset);

        tvNewestFirst.setOnClickListener(this);
        tvLowToHigh.setOnClickListener(this);
        tvAToZ.setOnClickListener(this);
        tvReset.setOnClickListener(this);



        tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(this);
        tvFromDate = (TextView) findViewById(R.id.tv_from_date);
        tvToDate = (TextView) findViewById(R.id.tv_to_date);
        tvToDate.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvPriceMin = (TextView) findViewById(R.id.tv_price_min);
        tvPriceMax = (TextView) findViewById(R.id.tv_price_max);
        rangeBar = (RangeBar) findViewById(R.id.rb_seek_bar);
        // These start labels match the full 0 to 4000 range; later text from the listener has a
        // space after the pound sign.
        tvPriceMin.setText(getString(R.string.pound) + "0");
        tvPriceMax.setText(getString(R.string.pound) + "4000");
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex, String leftPinValue, String rightPinValue) {
                tvPriceMin.setText(getString(R.string.pound) + " " + leftPinValue);
                tvPriceMax.setText(getString(R.string.pound) + " " + rightPinValue);
                // The indices are stored rather than the pin value strings, so
                // setRangePinsByIndices can put the pins back later.
                minPrice = leftPinIndex;
                maxPrice = rightPinIndex;
            }
        });


    }

    private void datePickerDialog() {
        // The picker opens on today's date each time, not on the date already in the label.
        calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.green));
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from zero, hence the plus one. For example, day 5 with monthOfYear 2
        // gives the label 05-03-<year> and the field <year>-03-05.
        mDay = checkDigit(dayOfMonth);
        mMonth = checkDigit(monthOfYear + 1);
        mYear = year;
        if (isClickFromDate) {
            tvFromDate.setText(mDay + "-" + mMonth + "-" + mYear);
               fromDate = mYear + "-" + mMonth + "-" + mDay;

        } else {
            tvToDate.setText(mDay + "-" + mMonth + "-" + mYear);
                toDate = mYear + "-" + mMonth + "-" + mDay;

        }


    }


    /**
     * The dialog cannot be cancelled with back or an outside touch, so it closes only through its
     * two buttons.
     */
    public Dialog showOkDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_refresh);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvText = (TextView) dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        TextView tvGeatesuccess = (TextView) dialog.findViewById(R.id.tv_geatesuccess);
        ImageView imGreateSuccess =(ImageView)dialog.findViewById(R.id.iv_like_greate_success);
        imGreateSuccess.setVisibility(View.GONE);
        tvGeatesuccess.setVisibility(View.GONE);
        tvText.setText("Reset will discard your changes are you sure you want to undo your changes?");
        Button btnYes = (Button) dialog.findViewById(R.id.btn_done);
        btnYes.setTag(dialog);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_cancel);
        btnNo.setTag(dialog);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes clears the saved preference right away, not on Done. It puts back the
                // placeholder labels and A to Z sorting, and moves the pins to the full range.
                dialog.dismiss();
                dialog.dismiss();
                tvFromDate.setText(getString(R.string.selectFromS));
                tvToDate.setText(getString(R.string.selectToS));
                selectSortType(1);
                fromDate = null;
                toDate = null;
                rangeBar.setRangePinsByIndices(0,4000);
                minPrice = 0;
                // maxPrice is 0 here even though the top pin is at 4000; initPreferenceM reads a
                // saved 0 as 4000.
                maxPrice =0;
                SharedPreferencesUtils.removeKeyPreferences(FilterActivity.this,"Filter prefernce key" );

            }
        });
        dialog.show();
        return dialog;
    }


    @Override
    public void onClick(View view) {
        // Sort buttons only change the highlight and sortBy; nothing is saved or returned until
        // Done passes filterDate.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_reset:
                showOkDialog(this);
                break;
            case R.id.tv_newest_first:
                selectSortType(3);
                break;
            case R.id.tv_low_to_high:
                selectSortType(2);
                break;
            case R.id.tv_A_to_z:
                atozClicked();
                break;

            case R.id.tv_done:
                filterDate();
                break;
            case R.id.tv_from_date:
                isClickFromDate = true;
                datePickerDialog();
                break;
            case R.id.tv_to_date:
                isClickFromDate = false;
                datePickerDialog();
                break;
            default:
                break;
        }
    }


    private void atozClicked() {
        selectSortType(1);

    }

    /**
     * Puts today's date in both labels as dd-MM-yyyy and in both fields as yyyy-MM-dd.
     */
    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        tvFromDate.setText(checkDigit(calendar.get(Calendar.DAY_OF_MONTH)) + "-" + checkDigit(calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR));
         fromDate = calendar.get(Calendar.YEAR)+ "-" +checkDigit(calendar.get(Calendar.MONTH) + 1)+ "-" +checkDigit(calendar.get(Calendar.DAY_OF_MONTH));
         toDate = calendar.get(Calendar.YEAR) + "-" + checkDigit(calendar.get(Calendar.MONTH) + 1)  + "-" + checkDigit(calendar.get(Calendar.DAY_OF_MONTH));

        tvToDate.setText(checkDigit(calendar.get(Calendar.DAY_OF_MONTH)) + "-" + checkDigit(calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR));
    }

    /**
     * Pads single digits only: 7 gives "07" and 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    private void checkDate() {
        // Uses the dd-MM-yyyy format that the labels display.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Date currentDate = new Date();
        Date selectedDate = null;
        try {
            selectedDate = sdf.parse(tvFromDate.getText().toString());
        } catch (ParseException e) {
            // unparsable date: leave selectedDate null
        }
        currentDate.before(selectedDate);
        currentDate.after(selectedDate);
    }




    /**
     * Saves the choice under the same key and field names that initPreferenceM reads, then returns
     * the list to the caller with result code 6. fromDate and toDate may be null after a reset.
     */
    private void returnM () {


        JSONObject object = new JSONObject();
        try {
            object.put("filter sort by preference key",sortBy.getValue());
            object.put("max price preference key",maxPrice);
            object.put("min price preference key",minPrice);
            object.put("from date preference key",fromDate);
            object.put("To date preference key",toDate);
            SharedPreferencesUtils.putString(this,"Filter prefernce key",object.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each branch returns the list that matches the mode chosen in onCreate.
        if(isForOrderScreen) {
            Intent iData = new Intent();
            iData.putExtra("arraylist", orderList);
            setResult(6, iData);
            finish();
        }
        else {
            Intent iData = new Intent();
            iData.putExtra("arraylist", arrayList);
            setResult(6, iData);
            finish();
        }
    }

    private void filterDate(){
        // From here on the fields hold the label text, either dd-MM-yyyy or placeholder text, and
        // that text is what gets saved.
        fromDate= tvFromDate.getText().toString();
        toDate=   tvToDate.getText().toString();
        // A range with only one end set is rejected. The comparison with the placeholder text
        // ignores case.
        if(fromDate.equalsIgnoreCase("select from") && !toDate.equalsIgnoreCase("select to")) {
            DialogUtil.dialogOk(getString(R.string.selectCorrectTimeRangeS), this, getString(R.string.deleteChatS));
        }
        else if(!fromDate.equalsIgnoreCase("select from")  && toDate.equalsIgnoreCase("select to")){
            DialogUtil.dialogOk(getString(R.string.selectCorrectTimeRangeS), this, getString(R.string.deleteChatS));
        }
        else if(!fromDate.equalsIgnoreCase("select from")  && !toDate.equalsIgnoreCase("select to")){
            // With both ends set, a negative day count from DateTimeUtils.calculateDays means the
            // to date is before the from date, so it is rejected.
            long days = DateTimeUtils.calculateDays(fromDate,toDate);
            if(days<0) {
                DialogUtil.dialogOk(getString(R.string.selectCorrectTimeRangeS), this, getString(R.string.deleteChatS));
            }else {
                returnM();
            }

        }
        else {
            // Neither end is set, so the result is returned with no date check.
            returnM();
        }
    }

    // 1: A to Z, 2: low to high, 3: newest first, 4: none highlighted
    private void selectSortType(int sortType) {

        // sortBy is set for any value, but only 1 to 4 change the highlight; any other value
        // leaves the buttons as they were.
        sortBy = SortTypeEnum.getType(sortType);
        switch (sortType){
            // The selected button gets a solid green background and white text; the others get the
            // bck_sort_by drawable and black text.
            case 1:{
                tvAToZ.setBackgroundColor(getResources().getColor(R.color.green));
                tvLowToHigh.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvNewestFirst.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvAToZ.setTextColor(getResources().getColor(R.color.white));
                tvLowToHigh.setTextColor(getResources().getColor(R.color.black));
                tvNewestFirst.setTextColor(getResources().getColor(R.color.black));
                break;
            }
            case 2:{
                tvAToZ.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvLowToHigh.setBackgroundColor(getResources().getColor(R.color.green));
                tvNewestFirst.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvAToZ.setTextColor(getResources().getColor(R.color.black));
                tvLowToHigh.setTextColor(getResources().getColor(R.color.white));
                tvNewestFirst.setTextColor(getResources().getColor(R.color.black));
                break;
            }
            case 3: {
                tvAToZ.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvLowToHigh.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvNewestFirst.setBackgroundColor(getResources().getColor(R.color.green));
                tvAToZ.setTextColor(getResources().getColor(R.color.black));
                tvLowToHigh.setTextColor(getResources().getColor(R.color.black));
                tvNewestFirst.setTextColor(getResources().getColor(R.color.white));
                break;
            }
            case 4:{
                tvAToZ.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvLowToHigh.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvNewestFirst.setBackground(getResources().getDrawable(R.drawable.bck_sort_by));
                tvAToZ.setTextColor(getResources().getColor(R.color.black));
                tvLowToHigh.setTextColor(getResources().getColor(R.color.black));
                tvNewestFirst.setTextColor(getResources().getColor(R.color.black));
            }

        }
    }


}
