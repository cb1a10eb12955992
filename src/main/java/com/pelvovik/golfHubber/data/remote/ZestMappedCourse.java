package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

/**
 * An entry of zest-course-mapping: the club and course that a zest.golf facility books for. The
 * id is the facility id, taken from the entry's key.
 */
public class ZestMappedCourse implements Serializable {
    private String cid;
    private String courseId;
    private int id;

    public String getCid() {
        return cid;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
