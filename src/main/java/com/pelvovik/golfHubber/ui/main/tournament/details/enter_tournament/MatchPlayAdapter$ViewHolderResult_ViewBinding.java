/*
 * Binds a match-play row's team-name text and inner player list into the row holder by id, and
 * unbind nulls both fields again. A second unbind throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayAdapter$ViewHolderResult_ViewBinding implements Unbinder {
    private MatchPlayAdapter.ViewHolderResult target;

    public MatchPlayAdapter$ViewHolderResult_ViewBinding(MatchPlayAdapter.ViewHolderResult target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong class, throws here while the holder is created.
        target.matchTeamName = Utils.findRequiredViewAsType(source, R.id.matchTeamName, "field 'matchTeamName'", TextView.class);
        target.matchTeamRecycler = Utils.findRequiredViewAsType(source, R.id.matchTeamRecycler, "field 'matchTeamRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MatchPlayAdapter.ViewHolderResult target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.matchTeamName = null;
        target.matchTeamRecycler = null;
    }
}
