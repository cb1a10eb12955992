/*
 * Bean holding build and device details, with a getter and a setter for each of its five fields so
 * a mapper can read and fill it; the versions and names are kept as text.
 */
package com.pelvovik.golfHubber.data.remote;

/**
 * The app build and device that wrote a scorecard, a tournament entry or a login.
 */
public class BuildInfo {
    private String versionCode;
    private String versionName;
    private String modelName;
    private String brandName;
    /**
     * A primitive int, so an unset type reads as 0 rather than null like the text fields.
     */
    private int type;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
