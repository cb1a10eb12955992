/*
 * Two stableford formats, each with an integer code and an Android string resource for its display
 * name; getType maps a code back to its constant.
 */
package com.pelvovik.golfHubber.data.local.findAddress;

import com.pelvovik.golfHubber.R;

import java.util.Arrays;
import java.util.List;

public enum StableFordFormat {
    BETTERBALLS(5, R.string.betterballs), COMBINED(6, R.string.combined);
    /**
     * Built by Arrays.asList, so the list is fixed-size; adding or removing throws
     * UnsupportedOperationException.
     */
    public static final List<StableFordFormat> all = Arrays.asList(BETTERBALLS, COMBINED);
    private int type = 0;
    private int nameStringResId;
    private StableFordFormat(int type, int strResId){

        this.type = type;
        this.nameStringResId = strResId;
    }

    /**
     * Compares the long argument with the int code, so 5 gives BETTERBALLS, 6 gives COMBINED, and
     * anything else gives null.
     */
    public static StableFordFormat getType(long type){
        for (StableFordFormat t : StableFordFormat.values()){
            if(type == t.getValue()) return t;
        }
        return null;
    }

    public int getNameResId() {
        return nameStringResId;
    }

    public int getValue(){
        return type;
    }
}
