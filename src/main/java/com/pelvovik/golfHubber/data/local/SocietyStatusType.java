/*
 * Four status values, each paired with a fixed integer code from 0 to 3, read through getValue.
 */
package com.pelvovik.golfHubber.data.local;

public enum SocietyStatusType {

    FOLLOW(0), PENDING(1), ACCEPT(2), REJECT(3);

    int sType;
    private SocietyStatusType(int social){ sType = social;}

    public int getValue(){return sType;}
}
