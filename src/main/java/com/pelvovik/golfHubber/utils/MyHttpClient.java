/*
 * DefaultHttpClient builds its params and connection manager on first use through the two factory
 * overrides here. One override adds connect and read timeouts to the params; the other builds a
 * pooled manager from those params.
 */
package com.pelvovik.golfHubber.utils;

import android.content.Context;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP client of HttpConnector: plain and TLS sockets, a thread-safe connection pool (requests
 * run on AsyncTask threads) and the one-minute timeouts HttpConnector sets for its own params.
 */
public class MyHttpClient extends DefaultHttpClient {

    final Context context;

    public MyHttpClient(Context context) {
        this.context = context;
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        // Maps each scheme to its socket factory and default port: 80 for http and 443 for https.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // getParams() here builds the params through createHttpParams, so the pool sees the
        // timeouts.
        return new ThreadSafeClientConnManager(getParams(), registry);
    }

    @Override
    protected HttpParams createHttpParams() {
        HttpParams params = super.createHttpParams();
        // Both limits are 60 000 ms: one for opening the connection, one for waiting on data from
        // the socket.
        HttpConnectionParams.setConnectionTimeout(params, 1000 * 60);
        HttpConnectionParams.setSoTimeout(params, 1000 * 60);
        return params;
    }
}
