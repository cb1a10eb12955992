/*
 * Collects contact details for one chosen tee time and passes the booking on to PaymentActivity.
 * onCreate reads the tee time, facilitator id, course name and mapped course from the intent, and
 * pre-fills the name and email from the cached profile of the signed-in Firebase user. The book
 * button runs validateM, which checks the fields, copies the contact data into the TeeDataModel
 * and starts PaymentActivity, handing over this screen and the listing screen through static
 * fields. When a reply arrives, onResponse keeps the booking id, writes the booking to the
 * Firebase database and shows a dialog whose close button finishes both screens.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.reflect.TypeToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.stripe.android.Stripe;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookTeeTimeActivity extends AppCompatActivity implements HttpConnector.HttpResponseListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.logoImageTool)
    ImageView logoImageTool;
    @BindView(R.id.checkedTextView)
    CheckBox checkedTextView;
    @BindView(R.id.fNameTv)
    EditText fNameTv ;
    @BindView(R.id.lNameTv)
    EditText lNameTv ;
    @BindView(R.id.emailTv)
    EditText emailTv ;
    @BindView(R.id.commentTv)
    EditText commentTv ;
    @BindView(R.id.phoneTv)
    EditText phoneTv ;
    @BindView(R.id.progressBarBook)
    ProgressBar progressBar;
    String tokenId;
    Stripe stripe;
    /**
     * Holds the "data" object of the last reply; uploadToFb reads it, so it must be set before
     * that call.
     */
    JSONObject jsonObject;
    /**
     * Stays null until onResponse sets it; while it is null, the dialog's close button only
     * dismisses the dialog.
     */
    String bookingId=null;
    private HttpConnector httpConnector;
    private TeeDataModel teeDataModel;
    private int facilitatorId;
    private String courseName;
    private ZestMappedCourse zestMappedCourse;

    private ProfilesCache mProfileCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_tee_time);
        ButterKnife.bind(this);
        tv_title.setVisibility(View.GONE);
        logoImageTool.setVisibility(View.VISIBLE);
        // These extra keys must match the ones ClubCourseActivity puts; a missing int extra makes
        // facilitatorId 0, and missing object extras leave the fields null.
        teeDataModel = (TeeDataModel) getIntent().getSerializableExtra("Club course");
        facilitatorId =  getIntent().getIntExtra("Facilatator Id",0);
        courseName =  getIntent().getStringExtra("club name");
        zestMappedCourse = (ZestMappedCourse) getIntent().getSerializableExtra("Zest course map");
        httpConnector = new HttpConnector(this,this,null,null);
        // Highlight the terms and conditions part of the checkbox label
        Spannable span = new SpannableString(getString(R.string.term_condion_tv_msgS));
        // Characters 13 to 32 are colored green (end index 33 is exclusive), so the resource text
        // must be at least 33 characters long or setSpan throws.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green)), 13, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkedTextView.setText(span);
        stripe = new Stripe(BookTeeTimeActivity.this, getResources().getString(R.string.publish_key_strip_dev));
        mProfileCache = ProfilesCache.getInstance(BookTeeTimeActivity.this);
        mProfileCache.getProfile(FirebaseAuth.getInstance().getUid(), (profile -> {
            ProfileUser user = (ProfileUser) profile;
            // The full name is split at its first space: "Ann Marie Lee" gives first name "Ann"
            // and last name " Marie Lee", whose leading space validateM removes with trim. A name
            // with no space fills only the first-name field.
            if (user.getFullName().contains(" ")) {
                fNameTv.setText(user.getFullName().substring(0, user.getFullName().indexOf(" ")));
                lNameTv.setText(user.getFullName().substring(user.getFullName().indexOf(" "), user.getFullName().length()));
            } else {
               fNameTv.setText(user.getFullName());
            }
            emailTv.setText(user.getEmail());
        }));
    }

    @OnClick({R.id.iv_back,R.id.bookBtn})
    public void backClickM(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bookBtn:
                validateM();
                break;
        }
    }

    /**
     * ClubCourseActivity.onItemClick sets this before this screen starts. It is static so the
     * success dialog can finish the listing screen, and it is cleared there after that.
     */
    public static ClubCourseActivity clubCourseActivity;

    /**
     * The checks run in order and stop at the first failure, marking only that field: first name
     * not empty, email valid, phone non-empty and valid, then the terms box ticked. The last name
     * and comment are not checked, so an empty last name gives a contact name such as "Ann ".
     */
    private void validateM(){
        String fNameTvStr =fNameTv.getText().toString().trim();
        String lNameTvStr =lNameTv.getText().toString().trim();
        String emailTvStr =emailTv.getText().toString().trim();
        String commentTvStr =commentTv.getText().toString().trim();
        String phoneTvStr =phoneTv.getText().toString().trim();
        if (TextUtils.isEmpty(fNameTvStr)){
            fNameTv.setError(getString(R.string.manadateMsgS));
        }else if (!AppUtils.isValidEmail(emailTvStr)){
            emailTv.setError(getString(R.string.invalid_email_error));
        }else if (TextUtils.isEmpty(phoneTvStr) || !AppUtils.isValidMobile(phoneTvStr)){
            phoneTv.setError(getString(R.string.invalid_phone_error));
        }else if (!checkedTextView.isChecked()){
            DialogUtil.dialogOk(getString(R.string.accept_tc_msgS), BookTeeTimeActivity.this,getString(R.string.term_condion));
        }else {
            // Changes the TeeDataModel taken from the intent, so PaymentActivity receives it with
            // the contact details and the facilitator id from the "Facilatator Id" extra.
            teeDataModel.contactName = fNameTvStr+" "+lNameTvStr;
            teeDataModel.contactPhone = phoneTvStr;
            teeDataModel.contactEmail = emailTvStr;
            teeDataModel.facilitatorId = facilitatorId;
            // PaymentActivity receives both screens through its static fields, not through the
            // intent.
            PaymentActivity.clubCourseActivity=clubCourseActivity;
            PaymentActivity.bookTeeTimeActivity=BookTeeTimeActivity.this;
            startActivity(new Intent(BookTeeTimeActivity.this,PaymentActivity.class).putExtra("Is from tee booking",true)
                    .putExtra("Club course",teeDataModel).putExtra("club name",courseName).putExtra("Zest course map",zestMappedCourse));
        }
    }

    /**
     * Shows a full-width, centered dialog with msgS. Back presses and outside taps are disabled,
     * so the cancel view is the only way to close it.
     */
    private void dialogSuccess(String msgS){
        final Dialog dialog = new Dialog(BookTeeTimeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog_teetime);
        // Copies the window's current attributes first, so only the width, height and gravity
        // change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        final String status[]={"1"};
        TextView cancelTv =(TextView) dialog.findViewById(R.id.tv_cancel);
        TextView dialogMSgTv =(TextView) dialog.findViewById(R.id.dialogMSgTv);
        LinearLayout other_layout = (LinearLayout)dialog.findViewById(R.id.other_layout);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(10, 20, 10, 20);
        lparams.gravity= Gravity.CENTER;
        dialogMSgTv.setLayoutParams(lparams);
        dialogMSgTv.setText(msgS);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored booking id means the booking went through. A preferences flag records
                // the success, then the listing screen and this one are finished so the user
                // leaves the booking flow.
                if (bookingId!=null){
                    SharedPreferencesUtils.putBoolean(BookTeeTimeActivity.this, "on book tee time success", true);

                    // Any exception, such as a null listing screen, is swallowed so this screen
                    // still finishes and the dialog still closes.
                    try {
                         clubCourseActivity.finish();
                         clubCourseActivity=null;
                    }catch (Exception e){

                    }

                    try {
                        finish();
                    }catch (Exception e){

                    }
                }
                // Runs on both paths, so a tap always closes the dialog.
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Handles the booking reply: it hides the spinner, keeps the reply's "data" object and reads
     * bookingId from it. The Firebase write runs before the dialog is shown and uses the data from
     * this same reply.
     */
    @Override
    public void onResponse(int requestCode, int status, String response) throws JSONException {
        progressBar.setVisibility(View.GONE);
        jsonObject=new JSONObject(response);
        jsonObject=jsonObject.optJSONObject("data");
         bookingId=jsonObject.optString("bookingId");
        uploadToFb(bookingId);
        dialogSuccess(getString(R.string.cong_teetime_book_msgS));


    }

    @Override
    public void onResponsePosition(int requestCode, int status, String response, int position) throws JSONException {

    }

    /**
     * Failure path: shows the same dialog with a fixed apology and leaves bookingId untouched, so
     * its close button only dismisses it.
     */
    @Override
    public void onCancel(boolean value) {
        progressBar.setVisibility(View.GONE);
        dialogSuccess("Sorry not able to book!!");

    }

    /**
     * Stores the reply's data under user-booking-teetimes/<signed-in uid>/<new push key>.
     */
    private void uploadToFb(String bookingId){
        DatabaseReference mRef;
        mRef = FirebaseDatabase.getInstance().getReference();
        // push().getKey() creates a fresh unique child key, so each booking adds a new node and
        // does not replace an earlier one.
        String id = mRef.push().getKey();
        Gson gson = new Gson();
        // Gson turns the data object into a map so fields can be added. Keys set below replace any
        // keys of the same name from the reply.
        Map<String, Object> mwl_data_map = gson.fromJson(jsonObject.toString(), new TypeToken<HashMap<String, Object>>(){}.getType());
        mwl_data_map.put("status", "1");
        // The stored bookingId is the reply's id with a fixed text prefix in front.
        mwl_data_map.put("bookingId", "ZGxl"+bookingId);
        mwl_data_map.put("comment",commentTv.getText().toString());
        mwl_data_map.put("courcesName",courseName);
        // Unix time in seconds: for example, 5,750 ms integer-divided by 1000 gives 5.
        mwl_data_map.put("createdDate",Calendar.getInstance().getTimeInMillis() / 1000l);
        // The write is asynchronous, and both listeners are empty, so neither success nor failure
        // changes the screen.
        mRef.child("user-booking-teetimes")
                .child(FirebaseAuth.getInstance().getUid())
                .child(id)
                .setValue(mwl_data_map).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
    }

}
