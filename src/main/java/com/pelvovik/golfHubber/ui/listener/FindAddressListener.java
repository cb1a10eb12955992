/*
 * Callback that receives the address Result item the user clicked.
 */
package com.pelvovik.golfHubber.ui.listener;

import com.pelvovik.golfHubber.data.local.findAddress.Result;

public interface FindAddressListener {
    void onItemClick(Result findAddress);
}
