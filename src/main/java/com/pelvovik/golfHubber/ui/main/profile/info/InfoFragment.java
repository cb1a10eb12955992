/*
 * Fills a club profile's Info tab from the fragment arguments: a free-text block, a facility grid
 * and a contact card with address, phone, email and website. onCreateView reads the arguments and
 * shows the contact card only when the club detail map has a verification value of "101". It
 * attaches handlers that open the map screen, place a call, compose an email or open a browser.
 * The facility grid depends on ProfileClub.getIsVerified: sorted passed facilities, "NA", or a
 * fixed default list. Calls go through a CALL_PHONE permission check first.
 */
package com.pelvovik.golfHubber.ui.main.profile.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

public class InfoFragment extends Fragment {
    public static final String TAG = "InfoFragment";
    private Context mContext;
    @BindView(R.id.tv_info)
    TextView mInfoTV;
    @BindView(R.id.tv_facility)
    TextView mTv_facility;
    @BindView(R.id.nestedInfo)
    NestedScrollView nestedInfo;
    @BindView(R.id.tv_club_location)
    TextView mTvClubLocation;
    @BindView(R.id.tv_club_email)
    TextView mTvClubEmail;
    @BindView(R.id.tv_club_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.ly_club_location)
    LinearLayout mLyClubLocation;
    @BindView(R.id.ly_club_email)
    LinearLayout mLyClubEmail;
    @BindView(R.id.ly_club_phone_number)
    RelativeLayout mLyPhoneNumber;
    @BindView(R.id.ly_club_url_link)
    RelativeLayout ly_club_url_link;

    @BindView(R.id.ly_club_detail)
    CardView mLyClubDetail;
    @BindView(R.id.tv_club_url)
    TextView tv_club_url;

    @BindView(R.id.tv_info_h)
    TextView tv_info_h;

    @BindView(R.id.ly_facility_main)
    LinearLayout mLyFacility_main;

    @BindView(R.id.ly_facility)
    RecyclerView mLyFacility;


    /**
     * Read with a "" default, so a missing key shows "NA" at the end of onCreateView instead of
     * blank text.
     */
    String mInfoStr;
    ProfileClub mProfileClub;
    /**
     * Club contact fields keyed by bundle key strings; the click listeners read it when tapped,
     * not at setup time.
     */
    HashMap<String, String> clubDetail;
    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 52;
    private HomeActivity mHomeActivity;
    private HashMap<String, String> mFacility = null;
    /**
     * Set to true only in the branch that shows the sorted facility grid.
     */
    boolean isFacility = false;

    public InfoFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.ly_club_url_link)
    public void onClickLink(View view) {
        // clubDetail can be null when the argument was absent, so the link is then treated as
        // missing.
        String linkS = clubDetail != null ? clubDetail.get("club url link bundle key") : null;
        if (linkS != null && !linkS.equalsIgnoreCase("NA")) {
            if (!linkS.startsWith("http"))
                linkS = "https://" + linkS;
            // startActivity throws ActivityNotFoundException when no app can view the URI; the
            // catch keeps the tap from crashing the fragment.
            try {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(linkS));
                startActivity(browse);
            } catch (Exception e) {

            }
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        clubDetail = new HashMap<>();
        // Fills every @BindView field and wires onClickLink; this must come before any of those
        // fields is touched below.
        ButterKnife.bind(this, view);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mInfoStr = mBundle.getString("textInfo", "");
        }
        /**
         * Facility listing
         */
        mFacility = (HashMap<String, String>) mBundle.getSerializable("textFacility");
        // Its getIsVerified decides which of the three facility branches runs further down.
        mProfileClub = mBundle.getParcelable("profile bundle key");

        // With nested scrolling off, the grid scrolls along with the enclosing NestedScrollView
        // instead of scrolling separately.
        mLyFacility.setNestedScrollingEnabled(false);

        // View.setNestedScrollingEnabled only exists from API 21, hence the version guard for the
        // card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLyClubDetail.setNestedScrollingEnabled(false);
        }

        try {
            // If the stored value is not a HashMap, the cast fails and the empty map created above
            // stays; that map has no verification key, so the card is hidden.
            clubDetail = (HashMap<String, String>) mBundle.getSerializable("bundle_club_detail");
        } catch (Exception exp) {
        }
        if (clubDetail != null) {

            try {

                // The card becomes visible only when the verification key is present and its value
                // equals "101", ignoring case; every other path, including any exception thrown
                // while filling it, sets it to GONE.
                if (clubDetail.containsKey("bundle_club_is_verified")) {

                    // The URL text is set before the "101" check, so it is filled even when the
                    // card ends up hidden.
                    if(clubDetail.containsKey("club url link bundle key")){
                        tv_club_url.setText(clubDetail.get("club url link bundle key"));
                    }

                    if (clubDetail.get("bundle_club_is_verified") != null && clubDetail.get("bundle_club_is_verified").equalsIgnoreCase("101")) {
                        mLyClubDetail.setVisibility(View.VISIBLE);
                        // Each contact row gets its text and click listener only when its value is
                        // non-blank; a blank value leaves the layout's default text and no
                        // listener.
                        if (clubDetail.containsKey("bundle_club_address") && clubDetail.get("bundle_club_address") != null && !clubDetail.get("bundle_club_address").trim().equalsIgnoreCase("")) {
                            mTvClubLocation.setText(clubDetail.get("bundle_club_address"));
                            mLyClubLocation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The coordinates are read when the row is tapped; the map
                                    // screen opens only if both are non-blank, and that screen
                                    // parses them itself.
                                    String lat = "", longi = "";
                                    if (clubDetail.containsKey("bundle_club_lt")) {
                                        lat = clubDetail.get("bundle_club_lt");
                                    }
                                    if (clubDetail.containsKey("bundle_club_long")) {
                                        longi = clubDetail.get("bundle_club_long");
                                    }
                                    if (lat != null && !lat.trim().equalsIgnoreCase("") && longi != null && !longi.trim().equalsIgnoreCase("")) {
                                        Intent i = new Intent(getContext(), ClubLocationMapActivity.class);
                                        i.putExtra("bundle_club_lt", lat);
                                        i.putExtra("bundle_club_long", longi);
                                        startActivity(i);
                                    }
                                }
                            });

                        }
                        if (clubDetail.containsKey("bundle_club_phone_number") && clubDetail.get("bundle_club_phone_number") != null && !clubDetail.get("bundle_club_phone_number").trim().equalsIgnoreCase("")) {

                            mTvPhoneNumber.setText(clubDetail.get("bundle_club_phone_number"));
                            mLyPhoneNumber.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Dials whatever number the row currently displays.
                                    phonecall(mTvPhoneNumber.getText().toString());
                                }
                            });
                        }
                        if (clubDetail.containsKey("bundle_club_email") && clubDetail.get("bundle_club_email") != null && !clubDetail.get("bundle_club_email").trim().equalsIgnoreCase("")) {
                            mTvClubEmail.setText(clubDetail.get("bundle_club_email"));
                            mLyClubEmail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // ACTION_SENDTO with a mailto URI limits the choice to
                                        // email apps, and the chooser lets the user pick one.
                                        Intent emailIntent = new Intent(
                                                android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                                                "mailto", mTvClubEmail.getText().toString(), null));
                                        startActivity(Intent
                                                .createChooser(
                                                        emailIntent,
                                                        getString(R.string.club_profile_fragm_email_chooser_title)));
                                    } catch (Exception exp) {
                                        // Fallback when the first start throws: a generic
                                        // ACTION_SEND of type text/html with the address, a preset
                                        // subject and body; a second failure is ignored.
                                        try {
                                            Intent Email = new Intent(Intent.ACTION_SEND);

                                            Email.setType("text/html");

                                            Email.putExtra(Intent.EXTRA_EMAIL,
                                                    new String[]{mTvClubEmail.getText().toString()});

                                            Email.putExtra(Intent.EXTRA_SUBJECT, "Subject");

                                            Email.putExtra(Intent.EXTRA_TEXT, "Hello, ");

                                            startActivity(Intent.createChooser(Email, "Send Email"));
                                        } catch (Exception exp1) {

                                        }
                                    }

                                }
                            });
                        }
                    } else {
                        mLyClubDetail.setVisibility(View.GONE);
                    }

                } else {
                    mLyClubDetail.setVisibility(View.GONE);
                }


            } catch (Exception exp) {
                mLyClubDetail.setVisibility(View.GONE);
            }
        } else {
            mLyClubDetail.setVisibility(View.GONE);
        }

        mLyFacility.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spanCount = 3; // 3 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.common_margin_normal_10);
        boolean includeEdge = false;
        mLyFacility.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        // Three cases: a verified club with facilities shows them sorted, a verified club without
        // any shows "NA", and an unverified club gets the fixed default list.
        if (mProfileClub.getIsVerified() && mFacility != null && mFacility.size() > 0) {
            isFacility = true;
            // Sorts keys numerically: "f2", "f11", "f5" become 2, 11, 5, are sorted to 2, 5, 11
            // and are rebuilt as "f2", "f5", "f11". A plain string sort would put "f11" before
            // "f2". A key whose remainder after removing every "f" is not an integer throws
            // NumberFormatException.
            ArrayList<String> list = new ArrayList<>(mFacility.keySet());
            ArrayList<Integer> list2 =new ArrayList<>();
            for (String s:list) {
                list2.add(Integer.parseInt(s.replace("f","")));        }   
            Collections.sort(list2);
            list.clear();
            for (int s:list2) {
                list.add("f"+s);
            }
            mLyFacility.setAdapter(new InfoFacilityAdapter(mFacility,list));
            mLyFacility.setNestedScrollingEnabled(false);
        } else if (mProfileClub.getIsVerified()) {
            mTv_facility.setText("NA");
            mTv_facility.setVisibility(View.VISIBLE);
            mLyFacility.setVisibility(View.GONE);
        } else {
            // The anonymous HashMap subclass runs its initializer inside this fragment, so
            // getString can supply the "f5" label; the explicit key list below sets the order,
            // because HashMap iteration order is undefined.
            HashMap<String,String> mapFacility = new HashMap<String,String>() {{
                put("f2",  "Putting Green");
                put("f5",  getString(R.string.golfBuggiesS));
                put("f6",  "Pull Cart");
                put("f7",  "Club Rentals");
                put("f9",  "Pro Shop");
                put("f11",  "Caddie Hire");
                put("f12",  "Restaurant");
                put("f13",  "Reception Hall");
                put("f14",  "Changing rooms");
            }};
            ArrayList<String> lis = new ArrayList<>();
            lis.add("f2");
            lis.add("f5");
            lis.add("f6");
            lis.add("f7");
            lis.add("f9");
            lis.add("f11");
            lis.add("f12");
            lis.add("f13");
            lis.add("f14");
            mLyFacility.setAdapter(new InfoFacilityAdapter(mapFacility,lis));
            mLyFacility.setNestedScrollingEnabled(false);
        }

        if (!mInfoStr.equalsIgnoreCase("")) {
            mInfoTV.setText(mInfoStr);
        } else {
            mInfoTV.setText("NA");
        }

        return view;
    }

    /**
     * The call is placed only when CALL_PHONE is already granted at tap time; otherwise this tap
     * only triggers the permission request.
     */
    private void phonecall(String phone) {
        checkLocationPermision(phone);
    }

    private void checkLocationPermision(String phone) {
        if (checkPermission(Manifest.permission.CALL_PHONE, FacebookSdk.getApplicationContext(), getActivity())) {

            // ACTION_CALL dials immediately without a confirmation screen and requires CALL_PHONE,
            // which is why the check above comes first.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(callIntent);

        } else {
            requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_LOCATION, FacebookSdk.getApplicationContext(), getActivity());

        }
    }

    /**
     * Returns true only for PERMISSION_GRANTED and logs the outcome; it keeps no state.
     */
    public static boolean checkPermission(String permission, Context context, Activity activity) {

        /**
         * Check Marshmallow Permission
         */

        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.d("Location:", "checkPermission true");
            return true;

        } else {
            Log.d("Location:", "checkPermission false");
            return false;

        }
    }

    /**
     * When the system says a rationale should be shown, which happens after an earlier denial,
     * only a toast appears and no request is made; otherwise the system permission dialog is
     * requested with permissionCode.
     */
    public static void requestPermission(String permission, final int permissionCode, Context context, final Activity activity) {

        /**
         * Check Permission is in Denied Mode Or not
         */
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(context, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();

        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionCode);
        }
    }
    public void sortbykey(){
        TreeMap<String,String> temp = new TreeMap<>();
        temp.putAll(mFacility);
    }
}
