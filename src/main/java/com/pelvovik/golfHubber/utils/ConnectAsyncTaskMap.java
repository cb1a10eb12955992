/*
 * Fetches a JSON string from a URL on a background thread while an indeterminate progress dialog
 * is shown. When the fetch returns text, it is passed to the context, which acts as the result
 * listener.
 */
package com.pelvovik.golfHubber.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelvovik.golfHubber.JSONParser;
import com.pelvovik.golfHubber.utils.interfaces.OnGetLatLongResult;

public class ConnectAsyncTaskMap extends AsyncTask<Void, Void, String> {

    private ProgressDialog progressDialog;
    String url;
    Context mContext;
    private OnGetLatLongResult callback;

    public ConnectAsyncTaskMap(String urlPass, Context context) {
        url = urlPass;
        mContext = context;
        // The context is cast to OnGetLatLongResult, so it must implement that interface or
        // ClassCastException is thrown.
        callback = (OnGetLatLongResult) context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Fetching route, Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONParser jsonParser = new JSONParser();
        String json = jsonParser.getJSONFromUrl(url);
        return json;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // The dialog is dismissed in every case, but a null result skips the callback, so the
        // listener hears nothing on failure.
        if (result != null) {
            callback.onGetLatLongResult(result);
        }

    }


}
