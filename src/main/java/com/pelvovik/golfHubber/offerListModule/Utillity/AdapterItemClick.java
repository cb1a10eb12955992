/*
 * Callbacks that report the position of a tapped row, from either of two adapters.
 */
package com.pelvovik.golfHubber.offerListModule.Utillity;

public interface AdapterItemClick {
    public void onItemClick(int postion);
    public void onSecondAdapterItemClick(int position);
}
