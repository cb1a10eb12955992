package com.pelvovik.golfHubber.data.remote;

/**
 * A set of tees of a course, kept under the course's tees map. Its id is the map key, copied in
 * after reading.
 */
public class Tee {
    private String id;
    private String name;
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
