/*
 * Course data: an id, a name, a hole count and tees keyed by string. Only the id has a setter
 * here; the other fields start as null or 0.
 */
package com.pelvovik.golfHubber.data.remote;

import java.util.HashMap;

public class Course {
    private String id;
    private String name;
    private int holes;

    private HashMap<String, Tee> tees;

    public void setId(String id) {
     this.id = id;
    }

    /**
     *
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @return The holes
     */
    public int getHoles() {
        // Returns 0 when no value was ever set.
        return holes;
    }

    /**
     *
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return The tees
     */
    public HashMap<String, Tee> getTees() {return tees;}

}
