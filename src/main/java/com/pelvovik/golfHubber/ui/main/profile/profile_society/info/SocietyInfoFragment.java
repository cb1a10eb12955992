/*
 * Builds the info tab of a society or tour profile from its fragment arguments: an overview text,
 * a facility gallery map and a string map of club details. Contact cards for email, phone and
 * address appear only when the detail map has the verified key and the matching show flag. Tapping
 * the email card opens a mail app and tapping the phone card places a call. If the map is missing,
 * unverified or malformed, the detail block, the overview header and the facility section are
 * hidden. The facility grid is decided last, from the gallery alone, and phone calls go through a
 * CALL_PHONE permission check.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.CompanyGallery;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class SocietyInfoFragment extends Fragment {

    public static final String TAG = SocietyInfoFragment.class.getSimpleName();

    @BindView(R.id.tv_info)
    TextView mInfoTV;

    @BindView(R.id.tv_club_location)
    TextView mTvClubLocation;

    @BindView(R.id.tv_club_phone_number)
    TextView mTvPhoneNumber;

    @BindView(R.id.tv_club_email)
    TextView mTvClubEmail;

    @BindView(R.id.ly_club_phone_number)
    RelativeLayout mLyPhoneNumber;

    @BindView(R.id.ly_club_email)
    LinearLayout mLyClubEmail;

    @BindView(R.id.ly_club_location)
    LinearLayout mLyClubLocation;

    @BindView(R.id.ly_facility)
    RecyclerView mLyFacility;

    @BindView(R.id.ly_facility_main)
    LinearLayout mLyFacility_main;

    @BindView(R.id.ly_club_detail)
    LinearLayout mLyClubDetail;

    @BindView(R.id.lineMail)
    TextView lineMail;

    @BindView(R.id.lineAddress)
    TextView lineAddress;

    @BindView(R.id.tv_info_h)
    TextView tv_info_h;

    @BindView(R.id.tv_club_url)
    TextView tv_club_url;

    @BindView(R.id.cardEmail)
    CardView cardEmail;

    @BindView(R.id.cardPhone)
    CardView cardPhone;

    @BindView(R.id.cardAddress)
    CardView cardAddress;

    @BindView(R.id.ly_club_url_link)
    RelativeLayout ly_club_url_link;
    private Context mContext;
    private HomeActivity mHomeActivity;
    /**
     * Gallery items keyed by id, read from the textFacility argument; null or empty hides the
     * facility section.
     */
    private HashMap<String, CompanyGallery> mGallery = null;

    /**
     * Overview text; after the default step in onCreateView it is never null or empty.
     */
    String mInfoStr;

    /**
     * Club details held as strings under bundle keys; the show flags and the profile type inside
     * are parsed from text.
     */
    HashMap<String, String> societyDetail ;

    /**
     * Request code passed with the CALL_PHONE request; the result goes to the host activity.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 52;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_society_info, container, false);
        societyDetail = new HashMap<String, String>();
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives an empty string, which the next check turns into NA.
            mInfoStr = bundle.getString("textInfo", "");
        }
        if ((mInfoStr == null) || (mInfoStr.equalsIgnoreCase(""))){
            mInfoStr = "NA";
        }
        mGallery = (HashMap<String, CompanyGallery>) bundle.getSerializable("textFacility");

        try {
            // If this cast throws, societyDetail keeps the empty map created above. That map lacks
            // the verified key and so takes the hidden branch; a missing argument gives null
            // instead.
            societyDetail = (HashMap<String, String>) bundle.getSerializable("bundle_club_detail");

        }catch (Exception e){

        }
        if(societyDetail != null) {
            try {
            // Only the presence of the verified key matters, not its value; without it the detail
            // block, header and facility section are hidden.
            if(societyDetail.containsKey("bundle_club_is_verified")){


                // Boolean.parseBoolean is true only for the text true in any letter case; a
                // missing key gives null and so false.
                boolean showEmail = Boolean.parseBoolean(societyDetail.get("is show company email"));
                boolean showPhone = Boolean.parseBoolean(societyDetail.get("is show company phone"));
                boolean showAddress = Boolean.parseBoolean(societyDetail.get("is show company address"));

                boolean isHide;
                // Integer.parseInt throws on a missing or non-numeric type, which lands in the
                // outer catch and hides the section.
                if (Integer.parseInt(societyDetail.get("profile type bundle key")) ==
                        ProfileType.SOCIETY.getValue()) {
                    tv_info_h.setText(getString(R.string.societyOverviewS));
                } else {
                    tv_info_h.setText(getString(R.string.tourOverviewS));
                }

                // isHide ends true exactly when at least one of the three cards is shown. The
                // email branch sets it either way, and the phone and address branches can only set
                // it to true. Example: email off, phone on gives false, then true.
                if (showEmail) {
                    cardEmail.setVisibility(View.VISIBLE);
                    lineMail.setVisibility(View.VISIBLE);
                    isHide = true;
                }else{
                    cardEmail.setVisibility(View.GONE);
                    lineMail.setVisibility(View.GONE);
                    isHide = false;
                }
                if (showPhone) {
                    cardPhone.setVisibility(View.VISIBLE);
                    isHide = true;
                }else{
                    cardPhone.setVisibility(View.GONE);
                }
                if (showAddress) {
                    cardAddress.setVisibility(View.VISIBLE);
                    lineAddress.setVisibility(View.VISIBLE);
                    isHide = true;
                }else{
                    lineAddress.setVisibility(View.GONE);
                    cardAddress.setVisibility(View.GONE);
                }
                // The link text is set whenever the key exists, even if its value is null.
                if ( societyDetail.containsKey("club url link bundle key")){
                    tv_club_url.setText(societyDetail.get("club url link bundle key"));
                }
                if (isHide) {
                    mLyClubDetail.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE, not GONE, so the empty block still takes up its layout space.
                    mLyClubDetail.setVisibility(View.INVISIBLE);
                }


                if (societyDetail.containsKey("bundle_club_address")) {
                    // An address of only spaces counts as absent, and the location text stays
                    // unset.
                    if (societyDetail.get("bundle_club_address") != null &&
                            !societyDetail.get("bundle_club_address").trim().equalsIgnoreCase("")) {
                        mTvClubLocation.setText(societyDetail.get("bundle_club_address"));

                        mLyClubLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String lat = null;
                                String lng = null;
                                if (societyDetail.containsKey("bundle_club_lt")) {
                                    lat = societyDetail.get("bundle_club_lt");
                                }
                                if (societyDetail.containsKey("bundle_club_long")) {
                                    lng = societyDetail.get("bundle_club_long");
                                }
                            }
                        });
                    }
                }
                if (societyDetail.containsKey("bundle_club_phone_number")) {
                    if (societyDetail.get("bundle_club_phone_number") != null &&
                            !societyDetail.get("bundle_club_phone_number").trim().equalsIgnoreCase("")) {
                        // Besides blank values, the literal text null in any letter case is
                        // rejected, so it is neither shown nor dialled.
                        if (societyDetail.get("bundle_club_phone_number") != null &&
                                !societyDetail.get("bundle_club_phone_number").trim().equalsIgnoreCase("null")) {
                            mTvPhoneNumber.setText(societyDetail.get("bundle_club_phone_number"));

                            mLyPhoneNumber.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The number is read back from the TextView at tap time.
                                    String shareNumber = mTvPhoneNumber.getText().toString();
                                    phonecall(shareNumber);

                                }
                            });
                        }
                    }
                }
                if (societyDetail.containsKey("bundle_club_email")) {
                    if (societyDetail.get("bundle_club_email") != null &&
                            !societyDetail.get("bundle_club_email").trim().equalsIgnoreCase("")) {
                        mTvClubEmail.setText(societyDetail.get("bundle_club_email"));

                        mLyClubEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // First tries a mailto SENDTO chooser. If starting it throws,
                                    // it falls back to ACTION_SEND with the address in EXTRA_EMAIL
                                    // and a text/html type; if that also throws, the tap does
                                    // nothing.
                                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                                            Uri.fromParts("mailto", mTvClubEmail.getText().toString(), null));
                                    startActivity(Intent.createChooser(sendIntent, getString(R.string.club_profile_fragm_email_chooser_title)));
                                } catch (Exception e2) {
                                    try {
                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                        emailIntent.setType("text/html");
                                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mTvClubEmail.getText().toString()});
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello, ");
                                        startActivity(Intent.createChooser(emailIntent, "Send Email"));
                                    } catch (Exception e3) {
                                    }
                                }
                            }
                        });
                    }

                }
            }else{
                mLyClubDetail.setVisibility(View.GONE);
                tv_info_h.setVisibility(View.GONE);
                mLyFacility_main.setVisibility(View.GONE);
            }
            }catch (Exception e){
                // Any exception while filling the section hides it just as an unverified map does.
                mLyClubDetail.setVisibility(View.GONE);
                tv_info_h.setVisibility(View.GONE);
                mLyFacility_main.setVisibility(View.GONE);

            }
        }else{
            // No detail map at all, as when the argument is absent.
            mLyClubDetail.setVisibility(View.GONE);
            tv_info_h.setVisibility(View.GONE);
            mLyFacility_main.setVisibility(View.GONE);
        }


        // Three columns; InfoGalleryAdapter casts its cells' params to GridLayoutManager params
        // and sizes them from this grid's width.
        mLyFacility.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Runs after the detail branches, so this alone decides the facility section: a gallery
        // with items shows it even when a branch above hid it.
        if (mGallery != null && mGallery.size() > 0) {
            mLyFacility_main.setVisibility(View.VISIBLE);
            // HashMap values come in no fixed order; the adapter sorts them by their sort value.
            ArrayList<CompanyGallery> imageN = new ArrayList<CompanyGallery>(mGallery.values());
            mLyFacility.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
            mLyFacility.setAdapter(new InfoGalleryAdapter(getContext(), imageN));
        } else {
            mLyFacility_main.setVisibility(View.GONE);
        }
        // mInfoStr is non-null here because of the NA default set earlier.
        if(!mInfoStr.equalsIgnoreCase("")) {
            mInfoTV.setText(mInfoStr);
        }else{
            mInfoTV.setText("NA");
        }
        return rootView;
    }





    /**
     * Called from the phone card's tap with the number shown on the card.
     */
    private void phonecall(String s) {


        checkLocationPermision(s);
    }


    private void checkLocationPermision(String s) {
        // With CALL_PHONE granted, the call is placed directly with ACTION_CALL and a tel: URI.
        // Otherwise the permission is requested and this tap places no call.
        if (checkPermission(Manifest.permission.CALL_PHONE, FacebookSdk.getApplicationContext(), getActivity())) {
            Log.d("Location:", "checkPermission true");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
            startActivity(intent);

        } else {
            Log.d("Location:", "checkPermission false");
            requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_LOCATION, FacebookSdk.getApplicationContext(), getActivity());

        }
    }



    /**
     * Returns true only when checkSelfPermission reports PERMISSION_GRANTED for the given context.
     */
    public static boolean checkPermission(String permission, Context mContext, Activity mActivity) {
        int result = ContextCompat.checkSelfPermission(mContext, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.d("Location:", "checkPermission true");
            return true;
        } else {
            Log.d("Location:", "checkPermission false");
            return false;
        }
    }




    /**
     * When Android says a rationale should be shown, only a toast appears and no request is made.
     * Otherwise the system permission dialog is requested with permissionCode, and its result goes
     * to the activity's onRequestPermissionsResult.
     */
    public static void requestPermission(String permission, int permissionCode, Context mContext, Activity mActivity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {

            Log.d("requestPermission:", "requestPermission true");
            Toast.makeText(mContext, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.",
                    Toast.LENGTH_LONG).show();
        } else {

            Log.d("requestPermission:", "requestPermission false");
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, permissionCode);
        }
    }

    @OnClick(R.id.ly_club_url_link)
    public void onClickLink(View v){

    }
}
