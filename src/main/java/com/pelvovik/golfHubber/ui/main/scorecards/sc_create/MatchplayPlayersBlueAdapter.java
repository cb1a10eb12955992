/*
 * Reuses MatchplayPlayersAdapter's rows for the blue side by wrapping the given PlayerCallbackBlue
 * in a plain PlayerCallback, so each removal the parent reports reaches removePlayer3.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Profile;

/**
 * The blue side's twin of MatchplayPlayersAdapter: the same rows, with removals reported through
 * PlayerCallbackBlue.
 */
public class MatchplayPlayersBlueAdapter extends MatchplayPlayersAdapter {

  public MatchplayPlayersBlueAdapter(Context context, final PlayerCallbackBlue callback, boolean isDeleteDialog, boolean isFlagEditPlayer) {
    // The parent adapter only ever sees this wrapper, and every removePlayer2 it fires is handed
    // unchanged to the blue callback.
    super(context, new PlayerCallback() {
      @Override
      public void removePlayer2(Profile player) {
        callback.removePlayer3(player);
      }
    }, isDeleteDialog, isFlagEditPlayer);
  }

  public interface PlayerCallbackBlue {
    void removePlayer3(Profile player);
  }
}
