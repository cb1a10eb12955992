/*
 * Collects a tee time search for one club and starts ClubCourseActivity with it. onCreate reads
 * the club model, the zest mapping and the club name from the intent, then shows today's date and
 * the default 06:00 to 20:00 window. The date and time pickers write back into calendar, startTime
 * and endTime through onDateSet and onTimeSet. The search button reads those fields and the two
 * radio groups at the moment of the click, and forwards the three incoming extras unchanged along
 * with the filter.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Tee time search filter for one club: the date, the players, the holes and the time window, then
 * ClubCourseActivity lists the free tee times that match.
 */
public class CourseFilterActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    TextView tv_title;
    ImageView iv_back;
    TextView clubNameFilter;
    TextView dateFilterTv;
    TextView startTimeTv;
    TextView endTimeTv;
    RadioGroup playersRg;
    RadioGroup holesRg;
    private TeeDataModel teeDataModel;
    private ZestMappedCourse zestMappedCourse;
    private String clubName;
    private Calendar calendar;
    /**
     * Times are kept as "HH:mm" text because onClick splits them at fixed positions to seed the
     * picker: "06:00" gives hour 6 from characters 0 and 1, and minute 0 from character 3 on.
     */
    private String startTime = "06:00", endTime = "20:00";
    /**
     * Set on each time click and read in onTimeSet, since one listener serves both pickers.
     */
    private boolean isStartTimeClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_filter);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        clubNameFilter = findViewById(R.id.clubNameFilter);
        dateFilterTv = findViewById(R.id.dateFilterTv);
        startTimeTv = findViewById(R.id.startTimeTv);
        endTimeTv = findViewById(R.id.endTimeTv);
        playersRg = findViewById(R.id.playersRg);
        holesRg = findViewById(R.id.holesRg);
        // These keys must match the ones the caller used; a missing extra leaves the field null,
        // and that null is passed on as is to the search.
        teeDataModel = (TeeDataModel) getIntent().getSerializableExtra("Tee time club detail");
        clubName = getIntent().getStringExtra("club name");
        zestMappedCourse = (ZestMappedCourse) getIntent().getSerializableExtra("Zest course map");
        // Registered so the payment screen can close this screen once the tee time is booked.
        PaymentActivity.clubFilterActivity = this;
        tv_title.setText(R.string.push_settings_c6);
        clubNameFilter.setText(clubName);
        // The calendar starts at the current moment; later only its date is changed, and its
        // millis are what the search sends.
        calendar = Calendar.getInstance();
        dateFilterTv.setText(DateTimeUtils.getEEEEddMMMyyyy(calendar.getTimeInMillis()));
        startTimeTv.setText(startTime);
        endTimeTv.setText(endTime);
        iv_back.setOnClickListener(this);
        dateFilterTv.setOnClickListener(this);
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        findViewById(R.id.searchTeeBtn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the field still points here, so a newer filter screen that registered
        // itself is not unset when this one is destroyed.
        if (PaymentActivity.clubFilterActivity == this) {
            PaymentActivity.clubFilterActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.dateFilterTv:
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // Tee times can only be booked from today on.
                datePickerDialog.setMinDate(Calendar.getInstance());
                datePickerDialog.setAccentColor(getResources().getColor(R.color.green));
                datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                break;
            case R.id.startTimeTv:
            case R.id.endTimeTv:
                // Both time views share this branch; the flag picks which stored time seeds the
                // 24-hour picker and which one onTimeSet updates.
                isStartTimeClick = view.getId() == R.id.startTimeTv;
                String time = isStartTimeClick ? startTime : endTime;
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                        Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3)), true);
                timePickerDialog.setAccentColor(getResources().getColor(R.color.green));
                timePickerDialog.show(getSupportFragmentManager(), "Timepickerdialog");
                break;
            case R.id.searchTeeBtn:
                // Any checked id other than the first three players buttons, or no check at all,
                // sends "4"; likewise anything but the nine-holes button sends "18". The receiver
                // must read these exact key spellings.
                startActivity(new Intent(this, ClubCourseActivity.class)
                        .putExtra("Tee time club detail", teeDataModel)
                        .putExtra("Zest course map", zestMappedCourse)
                        .putExtra("club name", clubName)
                        .putExtra("filterdPlayers", playersRg.getCheckedRadioButtonId() == R.id.players1Rb ? "1"
                                : playersRg.getCheckedRadioButtonId() == R.id.players2Rb ? "2"
                                : playersRg.getCheckedRadioButtonId() == R.id.players3Rb ? "3" : "4")
                        .putExtra("filterdDate", calendar.getTimeInMillis())
                        .putExtra("filterdHole", holesRg.getCheckedRadioButtonId() == R.id.holes9Rb ? "9" : "18")
                        .putExtra("filterdStartTime", startTime)
                        .putExtra("filterdEndTime", endTime));
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month is zero-based in both the picker and Calendar, so it is set as given; the
        // calendar's hour and minute stay as they were.
        calendar.set(year, monthOfYear, dayOfMonth);
        dateFilterTv.setText(DateTimeUtils.getEEEEddMMMyyyy(calendar.getTimeInMillis()));
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Locale.UK keeps the digits ASCII and zero-padded, so 9:05 becomes "09:05" and parses
        // back as 9 and 5 the next time the picker opens.
        String time = String.format(Locale.UK, "%02d:%02d", hourOfDay, minute);
        if (isStartTimeClick) {
            startTime = time;
            startTimeTv.setText(time);
        } else {
            endTime = time;
            endTimeTv.setText(time);
        }
    }
}
