package com.pelvovik.golfHubber.offerListModule.listener;

/**
 * Receives the text currently entered in a search field.
 */
public interface SearchListener {
    /**
     * @param searchString  it is string added in the search field
     */
    void searchData(String searchString);
}
