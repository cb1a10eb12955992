package com.pelvovik.golfHubber.offerListModule.listener;

/**
 * Told the new cart item count whenever the badge must change.
 */
public interface BadgeInterface {
     /**
     * @param cartBadge it is the count to show on the badge
     */
    void badgeCount(int cartBadge);
}
