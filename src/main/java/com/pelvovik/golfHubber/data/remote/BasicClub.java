package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

/**
 * A user's home club as stored in the user's profile: the club's id and name.
 */
public class BasicClub implements Serializable {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
