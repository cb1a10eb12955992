/*
 * Sends HTTP requests to several backends and hands each result back to the caller through
 * listener callbacks. It uses three transports: Volley JSON and string requests on one shared
 * queue, an AndroidNetworking GET, and Apache HttpClient calls run on a new thread. The JSON
 * helpers read a boolean "success" flag and pass either the whole body or a cancel signal to
 * HttpResponseListener, or to HttpResponseListener2 for the payment upload. The executeAsync
 * family also shows or hides a loader through displayLoader and expects context to be an Activity,
 * because it casts context to post work to the UI thread. The context, listeners, dialog, loader
 * view, queue and client are set once per instance and shared by every request it starts.
 */
package com.pelvovik.golfHubber.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns one Volley queue and one Apache client, and reuses them for every request it
 * sends, so callers normally keep a single connector per screen rather than one per call.
 */
public class HttpConnector {
    private static final int MY_SOCKET_TIMEOUT_MS = 60000;

    /**
     * The JSON helpers call onResponse with requestCode and responseCode both 0. The executeAsync
     * variants pass the caller's reqCode with the HTTP status, or status 0 with an error message
     * as the response text. onCancel receives false when the server answered with success=false,
     * and true on transport or parse failures.
     */
    public interface HttpResponseListener {
        void onResponse(int requestCode, int responseCode, String response) throws JSONException;

        void onCancel(boolean showMessage);

        /**
         * Only the four-argument getUserDetailByEmail uses this callback, echoing back the
         * selected value it was given.
         */
        void onResponsePosition(int requestCode, int responseCode, String response, int selected) throws JSONException;

    }

    /**
     * Only getUploadUserPayment reports through this interface. Every other method uses listener.
     */
    public interface HttpResponseListener2 {
        void onResponse2(int requestCode, int responseCode, String response) throws JSONException;
        void onCancel2(boolean showMessage);
    }

     /**
      * Created in the constructor and shared by every Volley-based method, each of which adds its
      * request here.
      */
     RequestQueue queue;
    private static final String CONTENT_TYPE = "Application/JSON";
    /**
     * Sent as the Accept header on GET requests of the Apache paths only.
     */
    private static final String ACCEPT = "application/json, api_version=1";
    private static final String USER_AGENT = "Xplorer-android";
    private Context context;
    /**
     * Toggled by displayLoader only while loaderView is null. Its presence is still required for
     * displayLoader to do anything at all.
     */
    private Dialog dialog = null;
    /**
     * Used by the background threads in executeAsync and executeAsyncWithHeader.
     */
    private HttpClient httpClient = null;
    private HttpResponse httpResponse = null;
    /**
     * When non-null, GET requests in the Apache paths carry an Authorization header of "OAuth"
     * followed directly by this token, with no space between them.
     */
    private String accessToken = null;
    private HttpResponseListener listener;
    private HttpResponseListener2 listener2;
    /**
     * executeAsyncTask records exception messages here. The thread in executeAsyncWithHeader also
     * writes to this field, which is shared by all calls on this instance.
     */
    private String error;
    private Runnable runnable = null;
    /**
     * When set through setLoader, displayLoader toggles this view instead of the dialog.
     */
    private View loaderView;
    protected static int requestCount = 1;
    boolean isMoreItemheader = false;

    /**
     * Return values of getConnectivityStatus. Only TYPE_NOT_CONNECTED is compared against in this
     * class.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 0;

    /**
     * Builds HTTP parameters with a 30 second connection-manager timeout, 60 second connect and
     * read timeouts, a proxy on mobile data, and HTTP/1.1. The constructor also creates the Volley
     * queue and dismisses the dialog if it is already showing, so a new connector starts with no
     * loader visible.
     */
    public HttpConnector(Context context, HttpResponseListener listener, HttpResponseListener2 listener2, Dialog dialog) {
        HttpParams httpParameters = new BasicHttpParams();

        // Timeout for obtaining a connection from the connection manager.
        int timeoutConnection = 30000;
        ConnManagerParams.setTimeout(httpParameters, timeoutConnection);

        // Connection and socket (SO_TIMEOUT) timeouts in milliseconds.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 1000 * 60);
        HttpConnectionParams.setSoTimeout(httpParameters, 1000 * 60);

        // Null unless the active network is mobile and a system default proxy host is configured.
        HttpHost proxy = getProxy(context);

        httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);

        this.context = context;
        this.listener = listener;
        this.listener2 = listener2;
        this.dialog = dialog;

         // Volley.newRequestQueue creates and starts the queue's worker threads, so each connector
         // instance runs its own queue.
         queue = Volley.newRequestQueue(context);

        this.httpClient = new DefaultHttpClient(httpParameters);
        // This replaces the client built on the line above. The Apache paths therefore run on
        // MyHttpClient, and the parameters prepared above apply only to the replaced instance.
        httpClient = new MyHttpClient(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Maps the active network to one of the three TYPE_ constants. A network that is connected but
     * is neither Wi-Fi nor mobile, and a network that is present but not yet connected, both fall
     * through to TYPE_NOT_CONNECTED. The request methods treat that result as offline.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Log.d("Helper", "getConnectivityStatus status: "
                + (activeNetwork == null ? "Unknown or not connected" : activeNetwork
                .getState()));
        if (null != activeNetwork) {
            if (activeNetwork.isConnected()) {
                Log.d("NetworkChangeReceiver", "getConnectivityStatus type: "
                        + activeNetwork.getType());
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                    return TYPE_WIFI;

                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                    return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    // Uses the system default proxy on mobile networks only.
    public HttpHost getProxy(Context context) {

        // Returns a proxy only when the active network is available and of mobile type, and a
        // default host exists. The default port is taken as given.
        HttpHost proxy = null;
        String defHost;
        int defPort;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()
                && ni.getType() == ConnectivityManager.TYPE_MOBILE) {

            defHost = Proxy.getDefaultHost();
            defPort = Proxy.getDefaultPort();

            if (defHost != null) {
                proxy = new HttpHost(defHost, defPort);
            }
        }

        return proxy;
    }

    // The setting "golfhubber.backend" (a base URL) points the hard-coded hosts at another server.
    public static String host(String url) {
        // With the property unset, url is returned unchanged and spaces are not encoded. With it
        // set, a leading scheme and host are stripped, the rest of url keeps its path and query
        // with spaces turned into %20, and the result is appended to the base. For example, a path
        // /api/v1/tee times becomes the base followed by /api/v1/tee%20times. A url without a
        // scheme has nothing stripped and is simply appended to the base.
        String base = System.getProperty("golfhubber.backend");
        return base == null ? url : base + url.replaceFirst("^[a-zA-Z]+://[^/]+", "").replace(" ", "%20");
    }

    /**
     * Callbacks read this field when they fire, so replacing it also redirects results of requests
     * that are already in flight.
     */
    public void setHttpResponseListener(HttpResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Sends an AndroidNetworking GET with HIGH priority and HTTP Basic authentication built from
     * the HTTPRequest development credentials. A success=true body goes to listener.onResponse as
     * text, and everything else ends in onCancel.
     */
    public void getCourse(int requestMethod, final String apiname, JSONObject requestJSON) {

        String url = host("https://sandbox-cm.zest.golf/api/v1/" + apiname);
        final String devstring = HTTPRequest.ZEST_DEV_USERNAME + ":" + HTTPRequest.ZEST_DEV__PASSWORD;
        // NO_WRAP keeps the encoded credentials on one line. The default Base64 flags would append
        // a line break, which would corrupt the header value.
        String devkey = "Basic " + Base64.encodeToString(devstring.getBytes(), Base64.NO_WRAP);
        AndroidNetworking.get(url)
                .addHeaders("Authorization", devkey)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // getBoolean throws when "success" is missing or not a boolean, which
                            // lands in the catch and yields onCancel(true).
                            if (response.getBoolean("success")) {

                                listener.onResponse(0, 0, response.toString());

                            } else {
                                // onCancel(false) fires before the message dialog. If "messages"
                                // is missing or empty, getJSONArray or getString throws, so the
                                // listener then receives onCancel(true) as well.
                                listener.onCancel(false);
                                if (response.getJSONArray("messages") != null) {
                                    DialogUtil.dialogLightOk(response.getJSONArray("messages").getString(0), context, "");
                                }

                            }

                        } catch (JSONException e) {
                            listener.onCancel(true);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        // Any transport, HTTP-status or parse failure from AndroidNetworking ends
                        // here without a message dialog.
                        listener.onCancel(true);

                    }
                });
    }

    /**
     * Posts requestJSON as a Volley JsonObjectRequest using the caller's method constant. It
     * reports through listener exactly as getCourse does: the body on success=true, otherwise
     * onCancel plus the server's first message.
     */
    public void getStripe(int requestMethod, final String apiname, JSONObject requestJSON) {


        String url = host("https://functions.example/" + apiname);


        JsonObjectRequest strRequest = new JsonObjectRequest(requestMethod,
                url, requestJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getBoolean("success")
                            ) {

                                listener.onResponse(0, 0, response.toString());

                            } else {
                                listener.onCancel(false);
                                if (response.getJSONArray("messages") != null) {
                                    DialogUtil.dialogLightOk(response.getJSONArray("messages").getString(0), context, "");
                                }

                            }

                        } catch (JSONException e) {
                            listener.onCancel(true);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Covers timeouts, connection errors, non-2xx statuses and bodies that are
                        // not valid JSON objects.
                        listener.onCancel(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                return getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The empty map adds no custom headers. The JSON content type comes from
                // JsonObjectRequest's own body content type, not from here.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        // The timeout is 300000 ms, or 5 minutes. With Volley's default of one retry and a backoff
        // multiplier of 1, the retry waits 300000 + 300000 = 600000 ms before failing.
        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        queue.add(strRequest);
    }

    /**
     * Same request and reporting flow as getStripe, differing only in the endpoint name the caller
     * passes.
     */
    public void getUserDetailByEmail(int requestMethod, final String apiname, JSONObject requestJSON) {

        String url = host("https://functions.example/" + apiname);

        JsonObjectRequest strRequest = new JsonObjectRequest(requestMethod,
                url, requestJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            if (response.getBoolean("success")
                            ) {

                                listener.onResponse(0, 0, response.toString());

                            } else {
                                listener.onCancel(false);
                                if (response.getJSONArray("messages") != null) {
                                    DialogUtil.dialogLightOk(response.getJSONArray("messages").getString(0), context, "");
                                }

                            }

                        } catch (JSONException e) {
                            listener.onCancel(true);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        listener.onCancel(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                return getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        queue.add(strRequest);
    }

    /**
     * Same request as the three-argument overload, but success is reported through
     * onResponsePosition with selected passed back unchanged. The failure text is read from a
     * single "message" string rather than a "messages" array.
     */
    public void getUserDetailByEmail(int requestMethod, final String apiname, JSONObject requestJSON, final int selected) {


        String url = host("https://functions.example/" + apiname);


        JsonObjectRequest strRequest = new JsonObjectRequest(requestMethod,
                url, requestJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getBoolean("success")
                            ) {

                                listener.onResponsePosition(0, 0, response.toString(), selected);
                            } else {
                                listener.onCancel(false);
                                // getString throws when "message" is absent, so this null check
                                // never sees null; a missing key turns into onCancel(true) after
                                // onCancel(false).
                                if (response.getString("message") != null) {
                                    DialogUtil.dialogLightOk(response.getString("message"), context, "");
                                }

                            }

                        } catch (JSONException e) {
                            listener.onCancel(true);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        listener.onCancel(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                return getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        queue.add(strRequest);
    }

    /**
     * Checks on the server whether an email is taken and updates the form directly instead of
     * calling listener on a normal answer. The listener is still needed, because parse and
     * transport failures call onCancel(true).
     */
    public void checkEmailExist(int requestMethod, final String apiname, JSONObject requestJSON, final EditText etEmail, final TextView share_round_btn) {


        String url = host("https://functions.example/" + apiname);


        JsonObjectRequest strRequest = new JsonObjectRequest(requestMethod,
                url, requestJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The && stops evaluation when success is false, so that case takes
                            // the else branch and enables the button. When success is true but
                            // "response" or "isUserEmailExist" is missing, the call throws and
                            // ends in onCancel(true).
                            if (response.getBoolean("success")
                                    && response.getJSONObject("response").getString("isUserEmailExist").equals("true")) {
                                etEmail.requestFocus();
                                etEmail.setError("Email Already exists.");
                                share_round_btn.setEnabled(false);
                            } else {
                                // Both branches move focus to the email field. This one clears any
                                // earlier error text and re-enables the share button.
                                etEmail.requestFocus();

                                etEmail.setError(null);
                                share_round_btn.setEnabled(true);
                            }

                        } catch (JSONException e) {
                            listener.onCancel(true);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        listener.onCancel(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                return getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        queue.add(strRequest);
    }

    /**
     * Same flow as getStripe, but every outcome goes to listener2: onResponse2 on success,
     * onCancel2(false) on a server-reported failure, and onCancel2(true) on errors.
     */
    public void getUploadUserPayment(int requestMethod, final String apiname, JSONObject requestJSON) {

        String url = host("https://functions.example/" + apiname);

        JsonObjectRequest strRequest = new JsonObjectRequest(requestMethod,
                url, requestJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getBoolean("success")
                            ) {

                                listener2.onResponse2(0, 0, response.toString());

                            } else {
                                listener2.onCancel2(false);
                                if (response.getJSONArray("messages") != null) {
                                    DialogUtil.dialogLightOk(response.getJSONArray("messages").getString(0), context, "");
                                }

                            }

                        } catch (JSONException e) {
                            listener2.onCancel2(true);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        listener2.onCancel2(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                return getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        queue.add(strRequest);
    }

    /**
     * Sends requestJSON to the tee-time API with Basic authentication added in getHeaders, and
     * reports through listener with the same success and messages handling as getCourse.
     */
    public void executeTeeTimeAsync(int requestMethod, final String apiname, JSONObject requestJSON) {

        String url = host("https://cm.zest.golf/api/v1/" + apiname);
        JsonObjectRequest strRequest = new JsonObjectRequest(requestMethod,
                url, requestJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getBoolean("success")
                            ) {

                                listener.onResponse(0, 0, response.toString());

                            } else {
                                listener.onCancel(false);
                                if (response.getJSONArray("messages") != null) {
                                    DialogUtil.dialogLightOk(response.getJSONArray("messages").getString(0), context, "");
                                }

                            }

                        } catch (JSONException e) {
                            listener.onCancel(true);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        listener.onCancel(true);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String crd = "YOUR_ZEST_USERNAME" + ":" + "YOUR_ZEST_PASSWORD";
                // Built on every getHeaders call. NO_WRAP keeps the header value free of line
                // breaks.
                String Authorization = "Basic " + Base64.encodeToString(crd.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", Authorization);                return headers;
            }
        };

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        queue.add(strRequest);
    }

    /**
     * The view must be set before the request whose loader it should control. It only takes effect
     * while dialog is non-null, because displayLoader checks the dialog first.
     */
    public void setLoader(View loaderView) {
        this.loaderView = loaderView;
    }


    /**
     * Sends a Volley StringRequest that is always a POST, whatever method says. mHeaderMap becomes
     * the form-encoded body through getParams, not request headers. When context is null or the
     * device is offline, the method returns with no callback at all, so callers get neither
     * onResponse nor onCancel in those cases.
     */
    public void executeAsyncTask(final String url, final int reqCode,
                                 final String method, final boolean runInBg, final HashMap<String, String> mHeaderMap,
                                 final ArrayList<BasicNameValuePair> extraFormData, int urlType, boolean isAddHeader, boolean isMoreItemheader) {
        final String finalUrl;
        this.isMoreItemheader = isMoreItemheader;

        if (context == null) {
            return;
        }
        logFullResponse("executeAsync - url=" + url + ", reqCode=" + reqCode
                + ", method=" + method + ", runInBg=" + runInBg + ", jsonData="
                + (mHeaderMap == null ? "NULL" : mHeaderMap)
                + ", extraFormData=" + extraFormData + ":", "Request");
        if (getConnectivityStatus(context) == HttpConnector.TYPE_NOT_CONNECTED) {
            return;
        }

        // Types 1, 2 and any unknown value share the same base, type 3 adds the img/ segment, and
        // type 4 expects url to be a full address routed through host().
        switch (urlType) {

            case 1:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;
            case 2:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;
            case 3:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/img/" + url;
                break;
            case 4:
                finalUrl = host(url);
                break;
            default:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;

        }
        // The loader is shown before the request is queued. Every response and error branch below
        // hides it again, provided runInBg is false.
        displayLoader(runInBg, true);

        try {
            RequestQueue queue = this.queue;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, finalUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            logFullResponse("Response" + response.toString(), "Volley");

                            final String resp = response.toString();

                            // The match is textual and exact: "ResponseCode":502 or
                            // "ResponseCode":401 with no space after the colon. Such bodies only
                            // hide the loader and are never passed to the listener.
                            if (resp != null && (resp.contains("\"ResponseCode\":502") || resp.contains("\"ResponseCode\":401"))) {
                                displayLoader(runInBg, false);
                            } else {
                                if (listener != null) {
                                    displayLoader(runInBg, false);
                                    try {
                                        // The status is reported as a fixed 200 regardless of the
                                        // actual HTTP code, because StringRequest only delivers
                                        // 2xx bodies to this listener.
                                        listener.onResponse(reqCode, 200,
                                                resp);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // HTTP 502 and 401 replies are logged and end silently, like the matching
                    // bodies above. Other statuses, and failures with no HTTP reply such as
                    // timeouts, reach onCancel(true).
                    if (error != null && error.networkResponse != null) {

                        final NetworkResponse response = error.networkResponse;
                        if (response.statusCode == 502 || response.statusCode == 401) {
                            logFullResponse("error" + response.statusCode + " " + response.data,
                                    "Volley");
                            displayLoader(runInBg, false);
                        } else {
                            if (listener != null) {
                                error.printStackTrace();
                                displayLoader(runInBg, false);
                                listener.onCancel(true);
                            }
                        }
                    } else {
                        displayLoader(runInBg, false);
                        if (listener != null) {
                            error.printStackTrace();
                            listener.onCancel(true);
                        }
                    }
                    // This toast runs in addition to the branches above, even for 502 and 401.
                    // Timeouts and missing connections are tested first so both show the same
                    // NetworkError text.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(context, "NetworkError", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(context, "AuthFailureError", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(context, "ServerError", Toast.LENGTH_LONG).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(context, "NetworkError", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(context, "ParseError", Toast.LENGTH_LONG).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                    // With a null map, Volley's base getParams returns null and the POST carries
                    // no body.
                    if (mHeaderMap == null)
                        return super.getParams();
                    else {
                        Log.i("getParams", "" + mHeaderMap.toString());

                        return mHeaderMap;
                    }
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Every request from this method carries this single custom authentication
                    // header and no others.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("NETWRKRAUTHKEY", "YOUR_AUTH_KEY");

                    return headers;
                }
            };

            int socketTimeout = 300000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            queue.add(stringRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Only records the message in the shared error field. No listener callback is made
            // from this path.
            error = ex.getLocalizedMessage();
        }
    }

    /**
     * Runs an Apache HttpClient request on a new thread and delivers results on the UI thread
     * through listener.onResponse. A successful read reports the real HTTP status and body. Any
     * exception reports status 0 with the exception message as the response. The same early return
     * applies when context is null or the device is offline, and context must be an Activity for
     * the UI-thread posts to work.
     */
    public void executeAsync(final String url, final int reqCode,
                             final String method, final boolean runInBg, final String jsonData,
                             final ArrayList<BasicNameValuePair> extraFormData, int urlType, boolean isAddHeader) {
        final String finalUrl;

        if (context == null) {
            return;
        }
        logFullResponse("executeAsync - url=" + url + ", reqCode=" + reqCode
                + ", method=" + method + ", runInBg=" + runInBg + ", jsonData="
                + jsonData + ", extraFormData="
                + extraFormData + ":", "Request");
        if (getConnectivityStatus(context) == HttpConnector.TYPE_NOT_CONNECTED) {
            return;
        }

        switch (urlType) {

            case 1:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;
            case 2:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;
            case 3:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/img/" + url;
                break;
            case 4:
                finalUrl = host(url);
                break;
            default:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;

        }
        displayLoader(runInBg, true);

        runnable = new Runnable() {
            private JSONObject mJSObject;

            public void run() {
                // Inside this Runnable, error and httpResponse resolve to its own fields declared
                // at the end of the class body, so concurrent calls do not overwrite each other's
                // results.
                error = null;
                InputStream is = null;
                try {
                    // The method is matched case-insensitively by substring, so "GET" and "get"
                    // both select this branch. A method containing neither word sends nothing and
                    // ends in the generic catch.
                    if (method.toLowerCase().contains("get")) {
                        HttpGet httpGet = new HttpGet(finalUrl);

                        if (accessToken != null) {
                            httpGet.addHeader("Authorization", "OAuth"
                                    + accessToken);
                        }
                        httpGet.addHeader("Accept", ACCEPT);
                        httpGet.addHeader("Content-Type", CONTENT_TYPE);
                        httpGet.addHeader("LOADMEEAUTHKEY", "YOUR_AUTH_KEY");
                        httpGet.addHeader("deviceType", "A");

                        httpResponse = httpClient.execute(httpGet);

                    } else if (method.toLowerCase().contains("post")) {

                        HttpPost httpPost = new HttpPost(finalUrl);
                        httpPost.setHeader("Content-Type", CONTENT_TYPE);
                        httpPost.addHeader("LOADMEEAUTHKEY", "YOUR_AUTH_KEY");
                        httpPost.addHeader("deviceType", "A");
                        Log.i("HTTPPOST", httpPost.toString());
                        if (jsonData != null) {
                            // jsonData is sent verbatim as the POST entity. When it is null the
                            // POST goes out with no body.
                            httpPost.setEntity(new StringEntity(jsonData));
                        }
                        httpResponse = httpClient.execute(httpPost);
                    }

                    HttpEntity httpEntity = httpResponse.getEntity();
                    final int statusCode = httpResponse.getStatusLine()
                            .getStatusCode();
                    try {
                        is = httpEntity.getContent();
                    } catch (Exception ex) {
                        // content unavailable; readStreamFully handles a null stream
                    }
                    try {

                        final String response = readStreamFully(is);
                        logFullResponse(response, "Response");

                        // Unlike the Volley path, a 502 or 401 marker only hides the loader early,
                        // and the body is still passed to the listener below.
                        if (response != null && (response.contains("\"ResponseCode\":502") || response.contains("\"ResponseCode\":401"))) {
                            displayLoader(runInBg, false);
                        }

                        if (listener != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    displayLoader(runInBg, false);
                                    try {
                                        // Because the response is delivered on the UI thread, the
                                        // listener may touch views directly.
                                        listener.onResponse(reqCode,
                                                statusCode, response);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error = ex.getLocalizedMessage();
                    }

                } catch (UnknownHostException e) {
                    error = e.getLocalizedMessage();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    error = e.getLocalizedMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                    error = e.getLocalizedMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e.getLocalizedMessage();
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayLoader(runInBg, false);
                        if (error != null) {
                            if (listener != null) {
                                try {
                                    listener.onResponse(reqCode, 0, error);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }

            // These fields shadow the connector's error and httpResponse, which gives each task
            // its own copies.
            private String error;
            private HttpResponse httpResponse;
        };

        new Thread(runnable).start();
    }

    /**
     * Same flow as executeAsync, except the caller's header name and value replace the fixed
     * authentication header on both GET and POST. This Runnable declares no fields of its own, so
     * error and httpResponse here are the connector's fields and are shared with any other request
     * running at the same time.
     */
    public void executeAsyncWithHeader(final String url, final int reqCode,
                                       final String method, final boolean runInBg, final String jsonData,
                                       final ArrayList<BasicNameValuePair> extraFormData, int urlType, boolean isAddHeader, final String header, final String headerValue) {
        final String finalUrl;

        if (context == null) {
            return;
        }
        logFullResponse("executeAsync - url=" + url + ", reqCode=" + reqCode
                + ", method=" + method + ", runInBg=" + runInBg + ", jsonData="
                + jsonData + ", extraFormData="
                + extraFormData + ":", "Request");
        if (getConnectivityStatus(context) == HttpConnector.TYPE_NOT_CONNECTED) {
            return;
        }

        switch (urlType) {

            case 1:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;
            case 2:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;
            case 3:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/img/" + url;
                break;
            case 4:
                finalUrl = host(url);
                break;
            default:
                finalUrl = "https://203.0.113.10/appservice-dev/index.php/" + url;
                break;

        }
        displayLoader(runInBg, true);

        runnable = new Runnable() {
            private JSONObject mJSObject;

            public void run() {
                // Resets the shared error field. A concurrent task may therefore clear or
                // overwrite a message this task is about to report.
                error = null;
                InputStream is = null;
                try {
                    if (method.toLowerCase().contains("get")) {
                        HttpGet httpGet = new HttpGet(finalUrl);

                        if (accessToken != null) {
                            httpGet.addHeader("Authorization", "OAuth"
                                    + accessToken);
                        }
                        httpGet.addHeader("Accept", ACCEPT);
                        httpGet.addHeader("Content-Type", CONTENT_TYPE);
                        httpGet.addHeader(header, headerValue);
                        httpGet.addHeader("deviceType", "A");

                        httpResponse = httpClient.execute(httpGet);

                    } else if (method.toLowerCase().contains("post")) {

                        HttpPost httpPost = new HttpPost(finalUrl);
                        httpPost.setHeader("Content-Type", CONTENT_TYPE);
                        httpPost.addHeader(header, headerValue);
                        httpPost.addHeader("deviceType", "A");
                        if (jsonData != null) {
                            httpPost.setEntity(new StringEntity(jsonData));
                        }

                        httpResponse = httpClient.execute(httpPost);
                    }

                    HttpEntity httpEntity = httpResponse.getEntity();
                    final int statusCode = httpResponse.getStatusLine()
                            .getStatusCode();
                    try {
                        is = httpEntity.getContent();
                    } catch (Exception ex) {
                        // content unavailable; readStreamFully handles a null stream
                    }
                    try {

                        // A RuntimeException from readStreamFully is caught just below. The
                        // listener is then not called with a body, and the final UI-thread post
                        // reports the message with status 0.
                        final String response = readStreamFully(is);
                        logFullResponse(response, "Response");

                        if (response != null && (response.contains("\"ResponseCode\":502") || response.contains("\"ResponseCode\":401"))) {
                            displayLoader(runInBg, false);
                        }

                        if (listener != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    displayLoader(runInBg, false);
                                    try {
                                        listener.onResponse(reqCode,
                                                statusCode, response);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error = ex.getLocalizedMessage();
                    }

                } catch (UnknownHostException e) {
                    error = e.getLocalizedMessage();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    error = e.getLocalizedMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                    error = e.getLocalizedMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e.getLocalizedMessage();
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayLoader(runInBg, false);
                        if (error != null) {
                            if (listener != null) {
                                try {
                                    listener.onResponse(reqCode, 0, error);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Returns "" for a null stream. Otherwise it reads the stream line by line with the default
     * charset and appends "\n" after every line, so "a\r\nb" becomes "a\nb\n". A read failure is
     * rethrown as a RuntimeException for the caller's catch. The stream is closed in every case.
     */
    private String readStreamFully(InputStream is) {
        if (is == null) {
            System.out.println("inputStream null, returning blank");
            return "";
        }
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        StringBuilder resultSb = new StringBuilder();
        String line = "";
        try {
            while ((line = rd.readLine()) != null) {
                resultSb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return resultSb.toString();
    }

    public void logFullResponse(String jsonString, String TAG) {
        // Splits long text into 4000-character pieces so that no single Log.i call carries more
        // than that. A null string is logged as the text "null".
        if (jsonString != null && jsonString.length() > 4000) {
            int start, end;
            int total = jsonString.length();
            int maxChunk = 4000;
            // For example, total 9500 gives count = ceil(2.375) = 3, logging [0,4000), [4000,8000)
            // and [8000,9500). A length of exactly 4000 takes the single-line branch.
            int count = (int) Math.ceil((double) total / maxChunk);
            for (int i = 1; i <= count; i++) {
                start = 0;
                end = 0;
                if (i != count) {
                    start = (i - 1) * maxChunk;
                    end = i * maxChunk;
                } else {
                    start = (i - 1) * maxChunk;
                    end = total;
                }
                Log.i(TAG, "logResponse - response="
                        + jsonString.substring(start, end));
            }
        } else {
            Log.i(TAG, "logResponse - response=" + jsonString);
        }
    }

    /**
     * Shows or hides the loader view, or else the dialog, on the UI thread, so it can be called
     * from background threads. It does nothing when runInBg is true, when context or dialog is
     * null, or when the activity is finishing. context must be an Activity for the cast to
     * succeed.
     */
    public void displayLoader(final boolean runInBg, final boolean show) {
        if (!runInBg && context != null && dialog != null) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loaderView != null) {
                        loaderView.setVisibility(show ? View.VISIBLE
                                : View.GONE);
                    } else if (dialog != null) {
                        // The dialog is shown only if it is not already visible, which avoids a
                        // second show. A hide request always dismisses it.
                        if (show && !dialog.isShowing()) {
                            dialog.show();
                        } else if (!show) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
    }

}
