/*
 * Single-method callback that receives an int argument and a replacement URL string.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

public interface UpdateDataSuccessListener {
    void onUpdateDataSuccessListener(int arg, String urlReplacement);
}
