/*
 * Dialog that looks up addresses for a postal code with the Google Geocoding web service and lists
 * them. The caller first passes the code and a result listener through setList. Once the view
 * exists, onViewCreated creates a Volley queue and sends one GET request. A reply is parsed with
 * Gson, and when its status is "ok" the count label and a new FindAddressAdapter holding the
 * results and the listener are shown. The queue is stopped when the view is destroyed.
 */
package com.pelvovik.golfHubber.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.findAddress.FindAddress;
import com.pelvovik.golfHubber.data.local.findAddress.Result;
import com.pelvovik.golfHubber.ui.listener.FindAddressListener;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.wdullaer.materialdatetimepicker.date.TextViewWithCircularIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindAddressDialog extends DialogFragment {

    public static final String TAG = "FindAddressDialog";

    @BindView(R.id.rv_find_address)
    RecyclerView rvFindAddress;
    @BindView(R.id.tv_address_count)
    TextViewWithCircularIndicator tvAddressCount;

    /**
     * Latest results, replaced as a whole by each successful response.
     */
    List<Result> list = new ArrayList<>();
    FindAddressAdapter addressAdapter;
    /**
     * Stored by setList and read once in onViewCreated to build the request.
     */
    String code;
    public FindAddressListener listenr;

    RequestQueue queue;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_find_address, container);
        ButterKnife.bind(this, view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvFindAddress.setLayoutManager(mLayoutManager);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new queue is made each time the view is created, and onDestroyView stops it.
        queue = Volley.newRequestQueue(getContext());
        // setList must have run before this point, because the postal code and listener are read
        // here.
        findAddress(code);

    }

    @Override
    public void onDestroyView() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    /**
     * Only stores the values, since the request is sent from onViewCreated. It must therefore be
     * called before the dialog is shown.
     */
    public void setList(String code, FindAddressListener listenr) {
        this.code = code;
        this.listenr = listenr;

    }


    private void findAddress(String postalCode) {

        // Uri.encode escapes the postal code so spaces or symbols stay inside the components
        // parameter. The address parameter is left empty, so matching relies on the postal code
        // component alone.
        String url = HttpConnector.host("https://maps.googleapis.com/maps/api/geocode/json?address=&components=postal_code:" + Uri.encode(postalCode) + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY");
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The JSONObject is turned back into a string so Gson can map it onto
                        // FindAddress.
                        FindAddress findAddress = new Gson().fromJson(response.toString(), FindAddress.class);
                        // Status is compared ignoring case, and any other status leaves the
                        // previous list and label as they were.
                        if (findAddress.getStatus().equalsIgnoreCase("ok")) {

                            list = findAddress.getResults();
                            // For example, three results show "3 Address Find".
                            tvAddressCount.setText("" + list.size() + " Address Find");
                            // A fresh adapter is built for each response and is given the listener
                            // from setList, so row taps reach the caller.
                            addressAdapter = new FindAddressAdapter(getActivity());
                            addressAdapter.setList(list, listenr);
                            rvFindAddress.setAdapter(addressAdapter);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley runs the request off the main thread and delivers onResponse on the main thread.
        queue.add(objectRequest);
    }
}
