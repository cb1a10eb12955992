/*
 * A Serializable holder for a package-private list of StoryModel entries, with no accessors.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;
import java.util.ArrayList;

public class UserStoriesModel implements Serializable {

    ArrayList<StoryModel> userStoriesModel;
}
