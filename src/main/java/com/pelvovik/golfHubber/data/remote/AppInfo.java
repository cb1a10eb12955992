package com.pelvovik.golfHubber.data.remote;

/**
 * The latest app version published under currentVersion: its version number, an update code
 * (101 must update, 100 may update) and the text shown in the update dialog. Numbers are kept as
 * text.
 */
public class AppInfo {
    private String version;
    private String code;
    private String description;

    public String getVersion() {
        return version;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
