package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

import android.content.Context;

import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.tournament.adapter.PlayersNewAdapterTournament;
import com.pelvovik.golfHubber.utils.interfaces.OnManualPlayerImage;

/**
 * The player slots of a scorecard: PlayersNewAdapterTournament's rows with no tournament behind
 * them, so handicaps count in full and there are no pro-am slots.
 */
public class PlayersNewAdapter extends PlayersNewAdapterTournament {

    public PlayersNewAdapter(final Context mContext, PlayerCallback mCallback, boolean isDeleteDialogM,
                             boolean isThreePlayer, OnManualPlayerImage onManualPlayerImage) {
        super(mContext, mCallback, isDeleteDialogM, isThreePlayer, onManualPlayerImage);
        setTournament(new Tournament());
    }

    public interface PlayerCallback extends PlayersNewAdapterTournament.PlayerCallback {
    }
}
