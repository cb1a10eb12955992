/*
 * Shows the slope ratings players have entered for one tee and lets the user type their own.
 * onCreate reads the club, course and tee from the launching intent, starts a one-time Firebase
 * read of that tee's record, and sets up the adapter that the read fills. The read's callback sets
 * the verified and most recent header values and builds one SlopeRatingModel per stored rating for
 * the list. Tapping done returns the typed rating to the caller as a result.
 */
package com.pelvovik.golfHubber.ui.main.sloperaing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.sloperaing.adapter.SlopeRatingAdapter;
import com.pelvovik.golfHubber.ui.main.sloperaing.adapter.SlopeRatingModel;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class SlopeRatingActivity extends BaseActivity {

    @BindView(R.id.et_slop_rating)
    EditText et_slop_rating;

    @BindView(R.id.tv_done)
    TextView tv_done;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.mostRecentSlope)
    TextView mostRecentSlope;

    @BindView(R.id.mostRecentDate)
    TextView mostRecentDate;

    @BindView(R.id.verifiedSlopeRating)
    TextView verifiedSlopeRating;

    @BindView(R.id.verifiedDate)
    TextView verifiedDate;

    @BindView(R.id.slopRV)
    RecyclerView slopRV;

    private SlopeRatingAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slope_rating_activity);
        ButterKnife.bind(this);

        // All three extras become path segments in the read below, so they decide which tee record
        // is shown.
        String tee = getIntent().getStringExtra("tee");
        String courseId = getIntent().getStringExtra("courseId");
        String clubId = getIntent().getStringExtra("clubId");

        // Firebase delivers the result through a callback rather than inside this call, and the
        // callback is what touches the adapter created a few lines later.
        getTeeSlopeRating(clubId, courseId, tee);

        adapter = new SlopeRatingAdapter(this);

        slopRV.setLayoutManager(new LinearLayoutManager(SlopeRatingActivity.this
                , LinearLayoutManager.VERTICAL, false));

        slopRV.setAdapter(adapter);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_done)
    public void onDoneButtonClick() {
        // The result reuses the launching intent, so the caller gets back its own extras plus
        // "slopeRating". That value is the raw text of the field and may be empty or non-numeric.
        Intent intent = getIntent();
        intent.putExtra("slopeRating", et_slop_rating.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void getTeeSlopeRating(String clubId, String courseId, String tee) {
        // Reads the slope ratings stored for this club, course and tee
        FirebaseDatabase.getInstance().getReference().child("tee-slope-ratings").child(clubId).child(courseId)
                .child(tee).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        // Turns the snapshot into plain maps, serialises it with Gson and parses
                        // that back with org.json, so that has and opt lookups work on the keys.
                        Object value = dataSnapshot.getValue(Object.class);
                        Gson gson = new Gson();
                        String json = gson.toJson(value);
                        JSONObject jsonObject = new JSONObject(json);

                        // Each header value is set only when its key exists; a missing key leaves
                        // that TextView with its layout text. The spellings "verifiedSlopRating"
                        // and "mostrecentSlopeRatingDate" must match the stored keys exactly.
                        if (jsonObject.has("verifiedSlopeRatingDate")) {
                            long date = jsonObject.optLong("verifiedSlopeRatingDate");
                            String dateString = DateTimeUtils.getDateFormatSlope(date);
                            verifiedDate.setText(dateString);
                        }
                        if (jsonObject.has("verifiedSlopRating")) {
                            int slope = jsonObject.optInt("verifiedSlopRating");
                            verifiedSlopeRating.setText(String.valueOf(slope));
                        }
                        if (jsonObject.has("mostRecentSlopeRating")) {
                            int slope = jsonObject.optInt("mostRecentSlopeRating");
                            mostRecentSlope.setText(String.valueOf(slope));
                        }
                        if (jsonObject.has("mostrecentSlopeRatingDate")) {
                            long date = jsonObject.optLong("mostrecentSlopeRatingDate");
                            String dateString = DateTimeUtils.getDateFormatSlope(date);
                            mostRecentDate.setText(dateString);
                        }


                        // getJSONObject throws when "slopeRatings" is absent or not an object, and
                        // parseInt below throws on a key that is not a whole number. Either way
                        // control jumps to the catch: header values already set stay, and the list
                        // is not updated.
                        JSONObject jsonObjSloperating = jsonObject.getJSONObject("slopeRatings");

                        // each key is a slope rating, its value holds the user count and latest date
                        Iterator<String> keys = jsonObjSloperating.keys();
                        ArrayList<SlopeRatingModel> ratingModelArryList= new ArrayList<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Entries whose value is not an object are skipped. For example,
                            // "132": {"count": 4, "recentDate": d} becomes a row with slope 132,
                            // user count 4 and date d. A missing count or recentDate reads as 0.
                            if (jsonObjSloperating.get(key) instanceof JSONObject) {
                                SlopeRatingModel sloperatingModel = new SlopeRatingModel();

                                JSONObject obj = null;
                                obj = new JSONObject(String.valueOf(jsonObjSloperating.get(key)));
                                int recentCount = obj.optInt("count");
                                long recentDate = obj.optLong("recentDate");

                                int slope = Integer.parseInt(key);

                                sloperatingModel.setDate(recentDate);
                                sloperatingModel.setSlopeRating(slope);
                                sloperatingModel.setUserCount(recentCount);
                                ratingModelArryList.add(sloperatingModel);


                            }

                        }

                        // Hands over the whole list at once, replacing whatever the adapter showed
                        // before.
                        adapter.setRatingModelArrayList(ratingModelArryList);

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }
}
