/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

public class OnAlbumOverflowSelectedListener {
}
