/*
 * Serializable per-hole data: yardage, par and stroke as Integer objects, each null when absent.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

public class Hole  implements Serializable {

    Integer yards;
    Integer par;
    Integer stroke;

    public Integer getPar() {
        return par;
    }

    public Integer getStroke() {
        return stroke;
    }

    public Integer getYards() {
        return yards;
    }
}
