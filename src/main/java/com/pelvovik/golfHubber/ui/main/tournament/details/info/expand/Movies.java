/*
 * Pairs a fixed name with a child index; after construction only the index can change, through its
 * setter.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

public class Movies{

    private String mName;
    private int mChildIndex;

    public Movies(String name,int childIndex) {
        mName = name;
        mChildIndex = childIndex;
    }

    public String getName() {
        return mName;
    }

    public int getmChildIndex() {
        return mChildIndex;
    }

    public void setmChildIndex(int mChildIndex) {
        this.mChildIndex = mChildIndex;
    }
}
