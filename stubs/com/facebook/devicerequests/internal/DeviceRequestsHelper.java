// Stand-in for the Facebook SDK (a sign-in service, which cannot be reached from here): the device info as the
// SDK gives it, a JSON string {"device": Build.DEVICE, "model": Build.MODEL}.
package com.facebook.devicerequests.internal;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRequestsHelper {

    public static String getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device", Build.DEVICE);
            deviceInfo.put("model", Build.MODEL);
        } catch (JSONException ignored) {
        }
        return deviceInfo.toString();
    }
}
