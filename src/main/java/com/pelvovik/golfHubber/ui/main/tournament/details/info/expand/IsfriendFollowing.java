package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

/**
 * Answer of a follow lookup: true when the current user follows the asked user.
 */
public interface IsfriendFollowing {
    void isfollowUser(boolean value);
}
