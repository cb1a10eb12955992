/*
 * Callback that receives the name read from a user's record, called only when that name exists.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

public interface GetClub {
     void onGetClubName(String mName);
}
