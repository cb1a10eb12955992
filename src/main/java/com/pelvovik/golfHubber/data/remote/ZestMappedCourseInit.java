/*
 * A Serializable holder for ZestMappedCourse values keyed by string. The setter stores the
 * caller's map as is, and the getter returns that same map.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;
import java.util.Map;

public class ZestMappedCourseInit implements Serializable {

    private Map<String, ZestMappedCourse> ZestMappedCourseM;

    public void setZestMappedCourse(Map<String, ZestMappedCourse> ZestMappedCourse) {
        ZestMappedCourseM = ZestMappedCourse;
    }

    public Map<String, ZestMappedCourse> getZestMappedCourse() {
        return ZestMappedCourseM;
    }

}
