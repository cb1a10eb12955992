/*
 * Shows one club's position as a red marker on a Google map. onCreate reads the latitude and
 * longitude strings from the launching intent and makes the back arrow close the screen. init then
 * asks the map fragment for its map asynchronously. onMapReady parses the two strings, adds the
 * marker and passes it to BoundMarkers, which animates the camera onto it. The coordinates are
 * stored in fields before init runs, because the map callback reads them from there later.
 */
package com.pelvovik.golfHubber.ui.main.profile.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.HttpConnector;

import org.json.JSONException;

public class ClubLocationMapActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, HttpConnector.HttpResponseListener {
    ImageView ivBack;
    /**
     * getStringExtra returns null when an extra is absent, so after onCreate these fields may hold
     * null instead of the "" they start with; onMapReady checks for that before parsing.
     */
    String mLat = "", mLong = "";
    SupportMapFragment fm;
    /**
     * Assigned only in onMapReady, and BoundMarkers reads it, so BoundMarkers must not run before
     * the map is ready.
     */
    GoogleMap googleMap;
    LatLng fromLatlang, toLatlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_location_map);
        ((TextView) findViewById(R.id.tv_title)).setText("Club Location");
        // These keys are the same ones InfoFragment uses when it starts this activity from the
        // club location row.
        mLat = getIntent().getStringExtra("bundle_club_lt");
        mLong = getIntent().getStringExtra("bundle_club_long");
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        init();

    }


    private void init() {
        try {
            fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            // getMapAsync calls onMapReady on this activity once the map can be used.
            fm.getMapAsync(this);
        } catch (Exception exp) {

        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {


            if (mLat != null && mLong != null) {
                // parseDouble throws NumberFormatException for non-numeric text such as "12,5";
                // the surrounding catch then ends the method with no marker added.
                double lat = Double.parseDouble(mLat);
                double longi = Double.parseDouble(mLong);
                LatLng latlngCLub = new LatLng(lat, longi);
                BoundMarkers(googleMap.addMarker(new MarkerOptions().flat(false).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).position(latlngCLub)));
            }
        } catch (Exception e) {

        }


    }

    private void BoundMarkers(Marker marker) {
        // Only one position is included, so the bounds collapse to that single point with equal
        // south-west and north-east corners.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        //the include method will calculate the min and max bound.
        builder.include(marker.getPosition());

        LatLngBounds bounds = builder.build();

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Example: on a screen 1080 px wide, the padding is 108 px on every side.
        int padding = (int) (width * 0.10); // offset from edges of the map 10% of screen

        // The full display width and height are passed as the map's size, so the bounds are fitted
        // inside a box that size minus the padding.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

        googleMap.animateCamera(cu);
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String resultJson) throws JSONException {

    }

    @Override
    public void onCancel(boolean needRetry) {

    }

    @Override
    public void onResponsePosition(int requestCode, int responseCode, String resultJson, int mPosition) throws JSONException {

    }

    @Override
    public void onClick(View view) {

    }
}
