package com.pelvovik.golfHubber.data.remote;

/**
 * A promo code's entry: its status (1 = active) and the page it opens.
 */
public class PopupPromo {
    private int status;
    private String webUrl;

    public int getStatus() {
        return status;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
