// Stand-in for the Google Places SDK (a place service, which cannot be reached from here): how the picker shows.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
