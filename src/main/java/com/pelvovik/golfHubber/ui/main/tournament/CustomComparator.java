/*
 * Implements Comparable over Tournament, and compareTo returns zero for every argument.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import com.pelvovik.golfHubber.data.remote.Tournament;

public class CustomComparator implements Comparable<Tournament> {

    @Override
    public int compareTo(Tournament tournament) {
        return 0;
    }
}
