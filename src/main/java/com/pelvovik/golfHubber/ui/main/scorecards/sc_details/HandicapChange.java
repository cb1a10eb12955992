/*
 * Callback contract that hands an implementer a user handicap and a second handicap value.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

public interface HandicapChange{
    void getUserHandicap(double userHandicap, double indefinedUserHandicap);

}
