/*
 * Runs the launch screen: it logs the app's signing key hashes, sets up analytics, Firebase and
 * secure preferences, asks for runtime permissions, then reads a remote version record to choose
 * between an update dialog and moving on. Moving on sends signed-out users to
 * AuthenticationActivity; for signed-in users it writes build info and last login to the database
 * and builds a SplashPresenter, and the profile result arrives in setUserInsightProfile. That
 * method sorts the onboarding flows by their priority numbers in a TreeMap, and priorityDone
 * tracks the position as each flow is shown or skipped, until none remain and HomeActivity opens.
 */
package com.pelvovik.golfHubber.ui.splash;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.AppInfo;
import com.pelvovik.golfHubber.data.remote.BuildInfo;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.ProBtPopupFragment;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature.AmatureBtPopupFragment;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.SetHomeClubFragment;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;
import com.pelvovik.golfHubber.ui.main.settings.invite_to_gh.InviteToGhActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.splunk.mint.Mint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements SplashContract.View {
    public static final String TAG = "SplashActivity";



    /**
     * Set to this activity in onCreate; videoM and goToHomeActivity read it, so they must run
     * after onCreate.
     */
    Context mContext;

    // For when permission is taken from a user
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 111;
    private SplashContract.Presenter mPresenter;

    /**
     * Found in videoM, so it stays null until videoM has run.
     */
    private VideoView videoview;



    /**
     * Plays the raw splash video in the layout's VideoView and loops it by restarting playback
     * from the completion listener; the URI is built from the package name and the raw resource
     * id.
     */
    public void videoM()
    {
         videoview = (VideoView) findViewById(R.id.videoView);

        //The uri of the video. Also prepares and starts
        Uri uri = Uri.parse("android.resource://" + mContext.getApplicationContext().getPackageName() + "/" + R.raw.splash);
        videoview.setVideoURI(uri);
        videoview.start();
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.start();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_splash);

        mContext = this;


        // Computes a SHA digest of each signing certificate of the package and logs it
        // Base64-encoded; a missing package or algorithm is ignored and startup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.pelvovik.golfHubber", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException ex) {} catch (NoSuchAlgorithmException ex) {}


        // Mint and Mixpanel setup share one try, so a failure in either is printed and the rest of
        // onCreate still runs; the Mixpanel instance is opted out of tracking right after it is
        // obtained.
        try {
            Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
            MixpanelAPI mixpanel = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token));

            // Opt out of mixpanel tracking
            mixpanel.optOutTracking();

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The legacy Firebase client needs the Android context before use, and SecurePrefManager
        // is initialised before checkVersion can start on the branch below.
        Firebase.setAndroidContext(this);
        new SecurePrefManagerInit.Initializer(getApplicationContext()).initialize();

        // Only READ_CONTACTS decides whether the whole permission bundle is requested; if it is
        // already granted, checkVersion runs at once, otherwise it waits for
        // onRequestPermissionsResult.
        if( ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS ) != PackageManager.PERMISSION_GRANTED ) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.INTERNET,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            checkVersion();

        }

        // Copies the email and password extras from the launch intent into shared preferences;
        // missing keys give null values, which are passed on as null, and any exception here is
        // swallowed.
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle deepLink_bundle = getIntent().getExtras();
                String email = deepLink_bundle.getString("email");
                String password = deepLink_bundle.getString("password");

                SharedPreferencesUtils.putString(SplashActivity.this, "email", email);
                SharedPreferencesUtils.putString(SplashActivity.this, "password", password);
            }
        }catch (Exception ex){

        }
    }

    /**
     * Continues to checkVersion only for this activity's request code, and only when the result
     * array is non-empty and its second entry equals 0 (PERMISSION_GRANTED); that entry matches
     * INTERNET in the request order. In every other case no further call is made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                if(grantResults.length > 0 && grantResults[1] == 0) {
                    checkVersion();

                }   break;
            }
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so back navigation
     * cannot return to the splash.
     */
    private void goToWelcomeActivity() {
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
        startActivity(intent);
        finishAffinity();
    }



    /**
     * Starts loading the user's archive through DataManager with the user_id saved in
     * nextActivity. It then forwards the launch intent's extras and data URI, so HomeActivity
     * receives the same deep-link input.
     */
    private void goToHomeActivity() {
        final String userId =  SharedPreferencesUtils.getStringFromPreferences(mContext,"user_id");
        DataManager.getInstance().fetchUserArchive(userId,this);

        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        finishAffinity();
    }

    private void setUpFirebaseCrashM() {
    }

    /**
     * Reads currentVersion/2 once and compares its version against the built-in code 64. For
     * example, version "64" continues, while version "65" with code "101" shows the blocking
     * dialog and with code "100" the optional one; any other code continues. Missing or
     * non-numeric fields throw inside the try and also continue, as does a cancelled read.
     */
    private void checkVersion() {
        FirebaseDatabase.getInstance().getReference().child("currentVersion").child("2").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot != null){
                        AppInfo appInfo = dataSnapshot.getValue(AppInfo.class);
                        int versionNumber= Integer.parseInt(appInfo.getVersion());
                        int codeNumber= Integer.parseInt(appInfo.getCode());
                        String description = appInfo.getDescription();
                        int actualCode = 64;
                        if (actualCode>= versionNumber) {
                            nextActivity();
                        }else if (codeNumber==101){
                            showMustUpdateDialog(mContext,description);
                        }else if (codeNumber==100){
                            showNotMustUpdateDialog(mContext,description);
                        }else {
                            nextActivity();
                        }
                    }
                }catch (Exception ex){
                    nextActivity();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "onCancelled: "+databaseError.getMessage());
                nextActivity();
            }
        });

    }

    /**
     * Writes the fixed version code and name, plus the model and device fields from the
     * device-info JSON, under users/<uid>/app-version, along with lastLogin, in one multi-path
     * updateChildren call. If building these entries throws, for example with no signed-in user,
     * the exception is swallowed and the update runs with whatever entries were added.
     */
    private void updateUserDetail() {
        try {
            setUpFirebaseCrashM();
            String code = "25";
            String version = "1.0.0";

            try {
                 code = "64";
            }catch (Exception ex){
            }

            try {
                version = "2.10.0";
            }catch (Exception ex){
            }

            FirebaseUser firebaseUser;
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            FirebaseDatabase mDatabaseReference = FirebaseDatabase.getInstance();
            BuildInfo mBuildInfo = new BuildInfo();

            Map<String, Object> childUpdate = new HashMap<>();

            try {
                mBuildInfo.setVersionCode(code);
                mBuildInfo.setVersionName(version);
                try {
                    JSONObject deviceInfo =new JSONObject(DeviceRequestsHelper.getDeviceInfo());
                    mBuildInfo.setModelName(String.valueOf(deviceInfo.opt("model")));
                    mBuildInfo.setBrandName(String.valueOf(deviceInfo.opt("device")));
                    Log.d(TAG, "onFailure: " + "Success"+deviceInfo);
                } catch (JSONException ex) {
                }
                childUpdate.put("/users/" + firebaseUser.getUid() + "/app-version", mBuildInfo);
                childUpdate.put("/users/" + firebaseUser.getUid() + "/lastLogin", DateTimeUtils.getCurrentTimeFirebaseFormat());
                Log.d(TAG, "onFailure: " + "Success");
            }catch (Exception ex){
            }
            mDatabaseReference.getReference().updateChildren(childUpdate).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d(TAG, "onFailure: " + "Success");

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());

                }
            });

        }catch (Exception ex){
            Log.d(TAG, "Update User: "+ex.getMessage());
        }
    }

    /**
     * Branches on the signed-in Firebase user. With none it goes to authentication; otherwise it
     * updates the profile, saves the uid as user_id for goToHomeActivity, and builds a
     * SplashPresenter with this activity as both arguments.
     */
    private void nextActivity(){
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            goToWelcomeActivity();
        } else {
            updateUserDetail();
            // User is signed in
            SharedPreferencesUtils.putString(this, "user_id",currentUser.getUid());
           new SplashPresenter(this, this);

        }
    }

    /**
     * Full-screen update prompt that cannot be cancelled by touch or back, showing the description
     * as white HTML. Update opens the Play Store listing and finishes this activity; cancel closes
     * the task through finishAffinity, so the user cannot continue without updating.
     */
    public Dialog showMustUpdateDialog(Context mContext, String description) {

        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_update_new);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebView tv_bookingConf = (WebView) dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        // The description is wrapped in a font tag so it renders white over the transparent
        // WebView background set on the next line.
        tv_bookingConf.loadDataWithBaseURL(null, "<font color='white'>"+ description+"</font>", "text/html", "utf-8", null);
        tv_bookingConf.setBackgroundColor(Color.TRANSPARENT);
        TextView btn_done = (TextView) dialog.findViewById(R.id.btn_done);
        btn_done.setTag(dialog);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTag(dialog);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText("Cancel");
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.golfhubber")));
                finish();
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishAffinity();
            }
        });


        dialog.show();
        return dialog;
    }


    /**
     * Uses the same layout and update button as the forced dialog, but cancel dismisses it and
     * resumes the normal flow through nextActivity. Here the cancel button's visibility and text
     * come from the layout.
     */
    public Dialog showNotMustUpdateDialog(Context mContext, String description) {

        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_update_new);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WebView tv_bookingConf = (WebView) dialog.findViewById(R.id.tv_offer_featured_list_club_locatio_distance);
        System.out.println("Sam\n"+description);
        tv_bookingConf.loadDataWithBaseURL(null, "<font color='white'>"+description+"</font>", "text/html", "utf-8", null);
        tv_bookingConf.setBackgroundColor(Color.TRANSPARENT);
        TextView btn_done = (TextView) dialog.findViewById(R.id.btn_done);
        btn_done.setTag(dialog);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTag(dialog);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.golfhubber")));
                finish();

            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                nextActivity();

            }
        });
        dialog.show();
        return dialog;
    }



    /**
     * Holds the last profile and priority settings given to setUserInsightProfile, so switchViewM
     * can test each flow's conditions.
     */
    ProfileUser profileUserM;
    PriorityViewModel priorityViewModelM;
    /**
     * Maps priority number to flow name; the TreeMap keeps keys sorted, so firstKey and ceilingKey
     * find the next flow.
     */
    TreeMap<Integer, String> priorityMap;
    /**
     * Current position in priorityMap; a skipped flow adds one so that ceilingKey moves to the
     * next higher key.
     */
    int priorityDone=0;

    /**
     * Builds priorityMap from each non-null order value. Equal numbers collide and the later put
     * wins, in the order insight, invitefriend, noMad, rating, amateurPopupOrder, proPopupOrder;
     * for example, insight=2 and rating=2 leave only rating at key 2. An empty map goes straight
     * home.
     */
    @Override
    public void setUserInsightProfile(ProfileUser profileUser, PriorityViewModel priorityViewModel) {
        this.profileUserM = profileUser;
        this.priorityViewModelM = priorityViewModel;
        priorityMap = new TreeMap<Integer, String>();

        if (priorityViewModel.getAdminInsights() != null)
        {
            priorityMap.put(priorityViewModel.getAdminInsights(), "insight");
        }
        if (priorityViewModel.getInviteFriend() != null)
        {
            priorityMap.put(priorityViewModel.getInviteFriend(),"invitefriend");
        }
        if (priorityViewModel.getNoMadFlow()!= null)
        {
            priorityMap.put(priorityViewModel.getNoMadFlow(),"noMad");
        }
        if (priorityViewModel.getRating()!= null)
        {
            priorityMap.put(priorityViewModel.getRating(),"rating");
        }

        if (priorityViewModel.getAmateurPopupOrder()!= null)
        {
            priorityMap.put(priorityViewModel.getAmateurPopupOrder(),"amateurPopupOrder");
        }
        if (priorityViewModel.getProPopupOrder()!= null)
        {
            priorityMap.put(priorityViewModel.getProPopupOrder(),"proPopupOrder");
        }

        if (priorityMap.size()>0)
        {
            // start from the lowest priority number
            priorityDone = priorityMap.firstKey();
            priorityM();

        } else {
            goToHomeActivity();
        }

    }


    /**
     * A failed profile load sends the user to authentication rather than home.
     */
    @Override
    public void getUserProfileError() {
        goToWelcomeActivity();
    }


    // Shows the flow for the lowest priority at or above the current one, or goes home when none
    // is left

    public void priorityM(){
        // ceilingKey returns the smallest key at or above priorityDone. With keys 1 and 4 and
        // priorityDone 2 it picks 4; with priorityDone 5 it returns null and the user goes home.
        Integer key = priorityMap.ceilingKey(priorityDone);
        if (key != null)
        {
            priorityDone = key;
            switchViewM(priorityMap.get(key));
        }else {
            goToHomeActivity();
        }
    }

    /**
     * Set to true just before the admin insight fragment is built, then passed into it as the last
     * argument.
     */
    public static boolean isAdminInsightOpen = false;
    /**
     * Each case either shows its flow and stops the chain there, or adds one to priorityDone and
     * calls priorityM to move on; an unknown name goes home.
     */
    private void switchViewM( String key) {
        switch (key){

            case "insight":
                if (!profileUserM.getIsAdminInsightDone() && priorityViewModelM.isAdminInsightEnable())
                {
                    adminInsightOpen();
                }else {
                    priorityDone=priorityDone+1;
                    priorityM();
                }

                break;

            // The rating flow is always skipped.
            case "rating":

                priorityDone=priorityDone+1;
                priorityM();


                break;

            case "noMad":

                // Offered only when the user has no club, the mod-flow flag is false and the nomad
                // flow is enabled.
                if(profileUserM.getClub()==null && !profileUserM.getIsModFlow() && priorityViewModelM.isNomadEnable()){
                    noMadFlow();
                }else {
                    priorityDone=priorityDone+1;
                    priorityM();
                }

                break;

            case "proPopupOrder":
                // Needs the pro popup enabled, a pro user and the birdie-time popup not yet done.
                if( priorityViewModelM.isProPopup() && profileUserM.isPro() && !priorityViewModelM.isUserBirdieTimePopDone()){
                    showProBtpopup();
                }  else {
                    priorityDone=priorityDone+1;
                    priorityM();
                }

                break;

            case "amateurPopupOrder" :
                    // Shown when the amateur popup is enabled and the birdie-time popup is not
                    // done, either for non-pro users or for pro users when the pro popup is
                    // disabled. This way a pro user gets at most one of the two popups from these
                    // checks.
                    if((priorityViewModelM.isAmateurPopup() && !profileUserM.isPro() && !priorityViewModelM.isUserBirdieTimePopDone()) || (priorityViewModelM.isAmateurPopup() && !priorityViewModelM.isProPopup() && profileUserM.isPro() && !priorityViewModelM.isUserBirdieTimePopDone())){
                        showAmatureBtpopup();
                    }else {
                        priorityDone=priorityDone+1;
                        priorityM();
                    }

                    break;

            case "invitefriend" :

                // Starts the invite screen only when the admin enabled it and the user has not yet
                // invited a friend.
                if(priorityViewModelM.isAdminInvitedFriend() && !priorityViewModelM.isUserInvitedFriend()){
                    intviteToFriendFlow();
                }else {
                    priorityDone=priorityDone+1;
                    priorityM();
                }

                break;

            default:
                goToHomeActivity();
        }
    }
    private void adminInsightOpen(){
        isAdminInsightOpen = true;
        Fragment fragement = null;
        // Reads the uid of the current Firebase user, so this needs a signed-in user.
        fragement = PushSettingsFragment.getInstance(PushSettingsFragment.ADMIN_INSIGHT, FirebaseAuth.getInstance().getCurrentUser().getUid(), true,false,isAdminInsightOpen);

        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), fragement, PushSettingsFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, false);

    }
    private void rateAppFlow(){

    }

    private void intviteToFriendFlow(){
        // Opens InviteToGhActivity on top of the splash, which this method does not finish.
        startActivity(new Intent(SplashActivity.this, InviteToGhActivity.class).putExtra("this param define the coming from home page",true));
    }

    private void noMadFlow (){

        Fragment fragment = new SetHomeClubFragment();
        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), fragment, SetHomeClubFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, false);
    }
    private void showAmatureBtpopup() {
        Fragment fragment = new AmatureBtPopupFragment();

        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), fragment, AmatureBtPopupFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, false);
    }

    private void showProBtpopup() {
        Fragment fragment = new ProBtPopupFragment();

        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), fragment, ProBtPopupFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, false);
    }

    /**
     * Stores the presenter and then requests the profile at once; the contract delivers the answer
     * to setUserInsightProfile or getUserProfileError.
     */
    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.getUserProfile();
    }
}
