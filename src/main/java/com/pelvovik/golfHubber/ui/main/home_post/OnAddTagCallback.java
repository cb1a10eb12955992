/*
 * Receives the profile the user picked from the tag hint list.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import com.pelvovik.golfHubber.data.remote.ProfileUser;

public interface OnAddTagCallback {
  void setPlayer(ProfileUser profileUser);
}
