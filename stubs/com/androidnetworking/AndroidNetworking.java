// Stand-in for Fast Android Networking (not served by any registry here): a small working HTTP client; GET
// requests run on a background thread and their JSON replies are delivered on the main looper.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
