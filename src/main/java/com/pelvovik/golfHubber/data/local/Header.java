package com.pelvovik.golfHubber.data.local;

import com.pelvovik.golfHubber.data.remote.Profile;

/**
 * A section title row placed in a list of profiles, such as the search results.
 */
public class Header extends Profile {
    private String title;

    public Header(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public long getType() {
        return ProfileType.HEADER.getValue();
    }

    @Override
    public void setType(long type) {

    }
}
