/*
 * Holds a video's url, its thumbnail's url and its pixel size; being Serializable, it can ride
 * inside other Serializable objects or Intent extras.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

/**
 * An uploaded video of a post or chat message, with the url of its thumbnail picture.
 */
public class Video implements Serializable {
    private String url;
    private String thumbnailUrl;
    /**
     * Width and height stay 0 until set, so a ratio of them must allow for a zero.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
