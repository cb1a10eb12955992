/*
 * Shows a club's location on a Google map, using the latitude and longitude passed in the Intent
 * as "mLat"/"mLon", and the straight-line distance in miles from the device position held in
 * OfferListFragment.currentLocation. onCreate runs init only when both coordinates are present and
 * non-zero. init fills the distance text and requests the map fragment asynchronously. onMapReady
 * then places a green marker at the device position and a red one at the club, fits the camera to
 * both after layout, and starts a directions request on a background task. Routes come back
 * through onResponse (code 5) and onGetLatLongResult and are drawn as a polyline on the same
 * googleMap, so googleMap must be set before any route result arrives.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aquery.AQuery;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.model.offer.Location;
import com.pelvovik.golfHubber.utils.ConnectAsyncTaskMap;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.MapUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnGetLatLongResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends AppCompatActivity implements View.OnClickListener, OnGetLatLongResult, OnMapReadyCallback, HttpConnector.HttpResponseListener {

    ImageView ivBack;
    AQuery aQuery;
    TextView tv_view_cart_location;
    SupportMapFragment fm;
    GoogleMap googleMap;
    /**
     * Boxed so that null marks an Intent extra that was never supplied, which onCreate checks
     * separately from a zero value.
     */
    Double mLat, mLon;
    /**
     * Endpoints of the most recent directions request, set by getDirectionPath before the route is
     * fetched.
     */
    LatLng fromLatlang, toLatlang;
    Context mContext;

    /**
     * The route currently drawn, kept so that setPolylines can remove it before drawing a new one.
     */
    private Polyline polyline;
    public Marker pickUpMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("CLUB LOCATION");
        aQuery = new AQuery(MapActivity.this);
        ivBack = findViewById(R.id.iv_back);
        tv_view_cart_location = findViewById(R.id.tv_view_cart_location);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra leaves the field null, and a present extra defaults to 0.0, so either
        // case keeps init from running.
        if (getIntent().hasExtra("mLat")) {
            mLat = getIntent().getDoubleExtra("mLat", 0.0);
        }
        if (getIntent().hasExtra("mLon")) {
            mLon = getIntent().getDoubleExtra("mLon", 0.0);
        }

        // Both coordinates must be non-null and non-zero, so a club lying exactly on the equator
        // or the prime meridian gets no map or distance.
        if (mLat != null && mLat != 0.0 && (mLon != null && mLon != 0.0)) {
            init();
        }
    }

    private void init() {

        // Failures in the distance calculation are swallowed here, so the map fragment lookup
        // below still runs.
        try {
            Location location1 = new Location();
            location1.setLat(mLat);
            location1.setLon(mLon);

            android.location.Location locationB = new android.location.Location("Location");
            locationB.setLatitude(location1.getLat());
            locationB.setLongitude(location1.getLon());

            if (OfferListFragment.currentLocation != null) {
                // metres to miles
                String distance = String.valueOf((float) (OfferListFragment.currentLocation.distanceTo(locationB) * 0.00062137));
                tv_view_cart_location.setText(distance + " Miles away from your current location");
            }
        } catch (Exception e) {
        }

        fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady on this activity receives the map later; googleMap stays null until then.
        fm.getMapAsync(this);

    }


    private String getMapUrl(Double mLat, Double mLon) {
        // Builds a static-map URL centred on the given point at zoom 12, 400x400, with the key
        // from resources, then passes it through HttpConnector.host.
        String address = "https://maps.googleapis.com/maps/api/staticmap?center=" + mLat + "," + mLon +
                "&zoom=12&size=400x400&maptype=roadmap&key=" + getResources().getString(R.string.google_api_key);
        return HttpConnector.host(address);
    }

    private void getDirectionPath(LatLng pickUpLatLng, LatLng destLatLng) {
        this.fromLatlang = pickUpLatLng;
        this.toLatlang = destLatLng;

        // The camera is fitted to both endpoints before the route request is sent.
        BoundMarkers(fromLatlang, toLatlang);

        String url = MapUtils.makeURL(pickUpLatLng.latitude, pickUpLatLng.longitude, destLatLng.latitude, destLatLng.longitude);
        // This activity is passed as the task's listener; it implements both OnGetLatLongResult
        // and HttpConnector.HttpResponseListener.
        new ConnectAsyncTaskMap(url, MapActivity.this).execute();
    }

    private void BoundMarkers(LatLng pickupLatLng, LatLng latLngDest) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(pickupLatLng);
        builder.include(latLngDest);


        final LatLngBounds bounds = builder.build();
        // The parent's measured size is needed because newLatLngBounds with explicit width and
        // height must know the map's pixel size.
        final FrameLayout parentLayout = (FrameLayout) findViewById(R.id.parentMAp);

        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so the camera is fitted only once;
                // below Jelly Bean only the older method name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                try {
                    int width = parentLayout.getMeasuredWidth();
                    int height = parentLayout.getMeasuredHeight();
                    // For example, a parent 1080 px wide gives a padding of 108 px on each edge.
                    int padding = (int) (width * 0.10); // offset from edges of the map, 10% of its width

                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                    // The bounds are applied immediately and then again with animation; errors
                    // such as a zero-sized layout are only logged.
                    googleMap.moveCamera(cu);
                    googleMap.animateCamera(cu);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onCancel(boolean isRotate) {

    }

    @Override
    public void onResponse(int code, int statusCode, String result) throws JSONException {
        // Only responses tagged with code 5 are parsed as directions; any other code is ignored.
        if (code == 5) {
            try {
                JSONObject jObject = new JSONObject(result.toString());
                MapUtils parser = new MapUtils();
                // Each route is a list of points, and each point is a map holding "lat" and "lng"
                // as strings.
                List<List<HashMap<String, String>>> routesResult = parser.parse(jObject);
                setPolylines(routesResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setPolylines(List<List<HashMap<String, String>>> routesResult) {

        // Removing the previous polyline keeps at most one route drawn on the map.
        if (polyline != null) polyline.remove();

        ArrayList points = null;
        PolylineOptions lineOptions = null;

        for (int i = 0; i < routesResult.size(); i++) {
            // Fresh point list and options are built for each route in turn.
            points = new ArrayList();
            lineOptions = new PolylineOptions();

            List<HashMap<String, String>> path = routesResult.get(i);
            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);
                // Double.parseDouble throws on a missing or malformed coordinate; onResponse
                // catches that and logs it.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);
                points.add(position);
            }
            lineOptions.addAll(points);
            lineOptions.width(8);
            lineOptions.color(getResources().getColor(R.color.colorPrimary));
        }

        // The options from the loop's last pass are added to the map, and the result is kept for
        // later removal.
        polyline = googleMap.addPolyline(lineOptions);
    }

    @Override
    public void onResponsePosition(int code, int statusCode, String result, int position) throws JSONException {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored first so that later route callbacks can draw on it.
        googleMap = map;
        Location offer_location = new Location();
        offer_location.setLat(mLat);
        offer_location.setLon(mLon);
        try {
            // Without a known device position the map is left with no markers, no camera change
            // and no route.
            if (OfferListFragment.currentLocation != null) {
                double currentLantitude = OfferListFragment.currentLocation.getLatitude();
                double currentLongitude = OfferListFragment.currentLocation.getLongitude();

                LatLng tempMyCurrentLatLng = new LatLng(OfferListFragment.currentLocation.getLatitude(), OfferListFragment.currentLocation.getLongitude());

                LatLng courseLatLng = new LatLng(offer_location.getLat(), offer_location.getLon());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(tempMyCurrentLatLng));
                // The camera starts centred on the device at zoom 16; getDirectionPath below then
                // re-fits it to both points after layout.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));

                if (googleMap != null) {
                    // A green marker for the device position and a red one for the club, each
                    // anchored at its centre.
                    pickUpMarker = googleMap.addMarker(new MarkerOptions()
                            .flat(false)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                            .anchor(0.5f, 0.5f)
                            .position(
                                    tempMyCurrentLatLng));

                    pickUpMarker = googleMap.addMarker(new MarkerOptions()
                            .flat(false)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                            .anchor(0.5f, 0.5f)
                            .position(
                                    courseLatLng));

                }
                getDirectionPath(tempMyCurrentLatLng, courseLatLng);

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onGetLatLongResult(String result) {
        // The raw result string goes straight to MapUtils.drawPath together with the stored map.
        MapUtils.drawPath(result, googleMap);
    }

    private String getPaymentStatus(boolean get_is_paid) {
        String paidStatus;
        // Maps true to "Paid" and false to "Unpaid".
        if (get_is_paid) paidStatus = "Paid";
        else paidStatus = "Unpaid";
        return paidStatus;
    }
}
