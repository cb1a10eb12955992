/*
 * Pairs a player's profile with a score string and orders items for sorting; the string 1001 is a
 * no-result value that compares below every numeric score.
 */
package com.pelvovik.golfHubber.ui.main.confirm.adapter;

import com.pelvovik.golfHubber.data.remote.Profile;

public class IndividualItemModel implements Comparable<IndividualItemModel> {


    private Profile profile;
    private String userScore;
    private boolean isStroke=false; // true: compare signed scores, false: compare absolute scores

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    @Override
    public int compareTo(IndividualItemModel model) {
        if (getUserScore().equals("1001") && model.getUserScore().equals("1001")){
            return 0;
        }else if (getUserScore().equals("1001")){
            // Subtracting the other score's magnitude from -1 keeps the result negative. For
            // example, 1001 against -4 gives -5, so no-result items come first in an ascending
            // sort.
            return -1 -Math.abs(Integer.parseInt(model.getUserScore()));
        }else if (model.getUserScore().equals("1001")){
            return Math.abs(Integer.parseInt(getUserScore()))+1;
        }else {
            // Stroke mode orders by signed score, highest first: 2 against -1 gives -3, so 2 comes
            // first. Otherwise items order by distance from zero: -3 against 2 gives 1, so 2 comes
            // first.
            if (isStroke){
                return Integer.parseInt(model.getUserScore())- Integer.parseInt(getUserScore());
            }else {
                return Math.abs(Integer.parseInt(getUserScore()))-Math.abs(Integer.parseInt(model.getUserScore()));
            }
        }
    }

    public boolean isStroke() {
        return isStroke;
    }

    public void setStroke(boolean stroke) {
        isStroke = stroke;
    }
}
