/*
 * Shows a company's info tab from the fragment arguments: a text block under "textInfo", a gallery
 * map under "textFacility", and a string map of club details under "bundle_club_detail".
 * onCreateView binds the views, then uses the detail map's flags to decide which contact cards
 * (email, phone, address) and sections to show, and fills their text and tap handlers. Last, it
 * shows the gallery grid only when the gallery map has entries. Tapping the phone row goes through
 * a CALL_PHONE permission check before a call is placed; tapping the email row opens a mail
 * chooser.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company.info;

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
import com.pelvovik.golfHubber.data.remote.CompanyGallery;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyInfoFragment extends Fragment {
    /**
     * Request code passed to requestPermissions when CALL_PHONE is missing.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 52;

    public static final String TAG = "CompanyInfoFragment";
    @BindView(R.id.tv_info)
    TextView mInfoTV;

    String mInfoStr;

    private Context mContext;
    private HomeActivity mHomeActivity;

    @BindView(R.id.ly_club_location)
    LinearLayout mLyClubLocation;

    @BindView(R.id.ly_club_email)
    LinearLayout mLyClubEmail;

    @BindView(R.id.ly_club_phone_number)
    RelativeLayout mLyPhoneNumber;

    @BindView(R.id.ly_club_url_link)
    RelativeLayout ly_club_url_link;
    @BindView(R.id.ly_club_detail)
    LinearLayout mLyClubDetail;
    /**
     * Club details keyed by bundle key strings; all values are strings, and the show flags are
     * stored as "true"/"false" text.
     */
    HashMap<String, String> clubDetail;
    @BindView(R.id.tv_club_location)
    TextView mTvClubLocation;

    @BindView(R.id.tv_club_email)
    TextView mTvClubEmail;

    @BindView(R.id.tv_club_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_club_url)
    TextView tv_club_url;

    @BindView(R.id.tv_info_h)
    TextView tv_info_h;

    @BindView(R.id.lineMail)
    TextView lineMail;

    @BindView(R.id.lineAddress)
    TextView lineAddress;

    @BindView(R.id.cardPhone)
    CardView cardPhone;

    @BindView(R.id.cardEmail)
    CardView cardEmail;

    @BindView(R.id.cardAddress)
    CardView cardAddress;

    @BindView(R.id.ly_facility_main)
    LinearLayout mLyFacility_main;

    @BindView(R.id.ly_facility)
    RecyclerView mLyFacility;

    /**
     * Gallery entries from the arguments, or null when there is no bundle or no such key.
     */
    private HashMap<String, CompanyGallery> mGallery = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_company_info, container, false);
        // Starts as an empty map so that, if reading the argument below throws, the map is
        // non-null but lacks the verified key, and the detail sections get hidden.
        clubDetail = new HashMap<>();
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mInfoStr = bundle.getString("textInfo", "");
        }
        // A missing argument bundle and an empty "textInfo" both end as "NA", so mInfoStr is never
        // null from here on.
        if (mInfoStr == null || mInfoStr.equalsIgnoreCase("")) {
            mInfoStr = "NA";
        }
        mGallery = bundle != null ? (HashMap) bundle.getSerializable("textFacility") : null;
        // With a null bundle this call throws NullPointerException, which is swallowed and leaves
        // the empty map. With the key absent, getSerializable returns null and the final else
        // branch hides the sections.
        try {
            clubDetail =
                    (HashMap<String, String>) bundle.getSerializable("bundle_club_detail");
        } catch (Exception ex) {
        }
        if (clubDetail != null) {
            try {
                // Only the presence of the verified key gates this branch; its value is never
                // read. Without it, the detail block, the info heading and the facility section
                // are hidden.
                if (clubDetail.containsKey("bundle_club_is_verified")) {

                    // Boolean.parseBoolean gives true only for "true" in any letter case, and a
                    // missing key gives null and so false. Example: phone "TRUE", email "false"
                    // and no address key show only the phone card.
                    boolean isShowPhone = Boolean.parseBoolean(clubDetail.get("is show company phone"));
                    boolean isShowEmail = Boolean.parseBoolean(clubDetail.get("is show company email"));
                    boolean isShowAddress = Boolean.parseBoolean(clubDetail.get("is show company address"));

                    // The detail block is shown when at least one contact card is visible
                    boolean isClub_detail_show = false;
                    if (isShowEmail) {
                        isClub_detail_show = true;
                        cardEmail.setVisibility(View.VISIBLE);
                        lineMail.setVisibility(View.VISIBLE);
                    } else {
                        cardEmail.setVisibility(View.GONE);
                        lineMail.setVisibility(View.GONE);
                    }
                    if (isShowPhone) {
                        cardPhone.setVisibility(View.VISIBLE);
                        isClub_detail_show = true;
                    } else
                        cardPhone.setVisibility(View.GONE);

                    if (isShowAddress) {
                        isClub_detail_show = true;
                        cardAddress.setVisibility(View.VISIBLE);
                        lineAddress.setVisibility(View.VISIBLE);
                    } else {
                        cardAddress.setVisibility(View.GONE);
                        lineAddress.setVisibility(View.GONE);
                    }
                    if (clubDetail.containsKey("club url link bundle key")) {
                        tv_club_url.setText(clubDetail.get("club url link bundle key"));
                    }
                    // INVISIBLE keeps the detail block's space in the layout, unlike the GONE used
                    // in the unverified and error cases.
                    if (isClub_detail_show) {
                        mLyClubDetail.setVisibility(View.VISIBLE);
                    } else {
                        mLyClubDetail.setVisibility(View.INVISIBLE);
                    }
                    // The address text and its tap handler are set only for a non-blank address;
                    // otherwise the row keeps its layout defaults.
                    if (clubDetail.containsKey("bundle_club_address") && clubDetail.get("bundle_club_address") != null && !clubDetail.get("bundle_club_address").trim().equalsIgnoreCase("")) {
                        mTvClubLocation.setText(clubDetail.get("bundle_club_address"));
                        mLyClubLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String str_dest_lt = "", str_dest_long = "";
                                if (clubDetail.containsKey("bundle_club_lt"))
                                    str_dest_lt = clubDetail.get("bundle_club_lt");
                                if (clubDetail.containsKey("bundle_club_long"))
                                    str_dest_long = clubDetail.get("bundle_club_long");
                            }
                        });

                    }

                    // Besides blank values, the literal text "null" is also rejected, leaving the
                    // phone row with no text and no tap handler.
                    if (clubDetail.containsKey("bundle_club_phone_number") && clubDetail.get("bundle_club_phone_number") != null && !clubDetail.get("bundle_club_phone_number").trim().equalsIgnoreCase("") && !clubDetail.get("bundle_club_phone_number").trim().equalsIgnoreCase("null")) {
                        mTvPhoneNumber.setText(clubDetail.get("bundle_club_phone_number"));
                        mLyPhoneNumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                             // Dials the text the row shows, which is the number set just above.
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
                                    // First tries a mailto SENDTO chooser. If starting it throws,
                                    // it falls back to a plain SEND intent with the address in
                                    // EXTRA_EMAIL and a fixed subject and body, and a second
                                    // failure is ignored.
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                            "mailto", mTvClubEmail.getText().toString(), null));
                                    startActivity(Intent.createChooser(intent, getString(R.string.club_profile_fragm_email_chooser_title)));
                                } catch (Exception ex) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/html");
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mTvClubEmail.getText().toString()});
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                                        intent.putExtra(Intent.EXTRA_TEXT, "Hello, ");
                                        startActivity(Intent.createChooser(intent, "Send Email"));
                                    } catch (Exception ex1) {
                                    }
                                }
                            }
                        });

                    } else {
                        // With no email, only the email card is hidden; the phone and address
                        // cards keep the visibility set above.
                        cardEmail.setVisibility(View.GONE);
                        lineMail.setVisibility(View.GONE);
                    }
                } else {
                    mLyClubDetail.setVisibility(View.GONE);
                    tv_info_h.setVisibility(View.GONE);
                    mLyFacility_main.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // Any runtime exception while filling the details hides the same three sections as
                // the unverified case.
                mLyClubDetail.setVisibility(View.GONE);
                tv_info_h.setVisibility(View.GONE);
                mLyFacility_main.setVisibility(View.GONE);
            }

        } else {
            mLyClubDetail.setVisibility(View.GONE);
            tv_info_h.setVisibility(View.GONE);
            mLyFacility_main.setVisibility(View.GONE);
        }
        // The gallery check runs after the detail logic and sets the facility section's final
        // visibility, so a non-empty gallery is shown even when the detail branch hid that
        // section.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mLyFacility.setLayoutManager(layoutManager);
        if (mGallery != null && mGallery.size() > 0) {
            mLyFacility_main.setVisibility(View.VISIBLE);
            // The adapter gets a new list of the map's values; it sorts that list, not the map.
            ArrayList<CompanyGallery> arrayList = new ArrayList<CompanyGallery>(mGallery.values());
            mLyFacility.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
            mLyFacility.setAdapter(new InfoGalleryAdapter(getContext(), arrayList));

        } else {
            mLyFacility_main.setVisibility(View.GONE);
        }

        if (!mInfoStr.equalsIgnoreCase("")) {
            mInfoTV.setText(mInfoStr);
        } else {
            mInfoTV.setText("NA");
        }

        return rootView;
    }

    @OnClick(R.id.ly_club_url_link)
    public void onClickLink(View view) {
    }
    private void phonecall(String phNo) {
        // Placing a call is routed through the CALL_PHONE permission check, with the number passed
        // on unchanged.
        checkLocationPermision(phNo);

    }

    /**
     * With CALL_PHONE granted, starts an ACTION_CALL intent for "tel:" plus the number, which
     * places the call directly. Otherwise it only requests the permission or shows the rationale
     * toast; no call is made on this tap.
     */
    private void checkLocationPermision(String phNo) {
        if (checkPermission(Manifest.permission.CALL_PHONE, FacebookSdk.getApplicationContext(), getActivity())) {
            Log.d("Location:", "checkPermission true");
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phNo));
            startActivity(callIntent);


        } else {
            Log.d("Location:", "checkPermission false");

            requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_LOCATION, FacebookSdk.getApplicationContext(), getActivity());
        }
    }

    /**
     * Returns true only when ContextCompat reports PERMISSION_GRANTED for the given context.
     */
    public static boolean checkPermission(String permission, Context context, Activity activity) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.d("Location:", "checkPermission true");
            return true;
        } else {
            Log.d("Location:", "checkPermission false");
            return false;
        }
    }

    /**
     * When the system says a rationale should be shown, a toast is shown and nothing is requested.
     * Otherwise ActivityCompat asks for the permission, and the answer goes to the activity's
     * permission callback with the given request code.
     */
    public static void requestPermission(String permission, int requestCode, Context context, Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Log.d("requestPermission:", "requestPermission true");
            Toast.makeText(context, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            Log.d("requestPermission:", "requestPermission false");
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }

    }
}
