/*
 * A fixed set of countries, each holding a short code, a display name and a flag image resource,
 * which getType looks up by code.
 */
package com.pelvovik.golfHubber.offerListModule.Utillity;

import com.pelvovik.golfHubber.R;

public enum CountryType {
    United_Kingdom("UK","United Kingdom", R.mipmap.uk_f),Netherlands("NL","Netherlands", R.mipmap.netherlands_f),
  Spain("ES","Spain",R.mipmap.spain_f),Iceland("IS","Iceland",R.mipmap.iceland_f),
    Belgium("BE","Belgium",R.mipmap.belgium_f),Finland("FI","Finland",R.mipmap.finland_f),France("FR","France", R.mipmap.france_f);
    private String nameStringResId;
    private String type;
    private int flag;
    CountryType(String type,String nameStringResId,int flag ){
        this.type = type;
        this.nameStringResId = nameStringResId;
        this.flag = flag;
    }
    /**
     * Case-sensitive linear scan: "NL" returns Netherlands, while "nl" or an unknown code returns
     * null, which callers must check.
     */
    public static CountryType getType(String type) {
        for (CountryType typeOb : CountryType.values()) {
            if (typeOb.getValue().equals(type)) {
                return typeOb;

            }
        }
        return null;
    }
    /**
     * Returns the plain display name text, e.g. "United Kingdom", not a resource id.
     */
    public String getNameResId() {
        return nameStringResId;
    }

    public String getValue() {
        return type;
    }
    public int getFlag() {
        return flag;
    }
}
