/*
 * Fills the ten view fields of a tournament row holder by looking each one up by resource id in
 * the row's root view, and later nulls them so the holder stops pointing at those views. All
 * lookups happen together in the constructor, and unbind may run at most once afterwards.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TournamentsAdapter$TournamentViewHolder_ViewBinding implements Unbinder {
  private TournamentsAdapter.TournamentViewHolder target;

  public TournamentsAdapter$TournamentViewHolder_ViewBinding(
      TournamentsAdapter.TournamentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is not in the row or its view is not of the stated
    // class; the quoted field name goes into that error message.
    target.tournamentLogoImageView = Utils.findRequiredViewAsType(source, R.id.tournament_logo_image_view, "field 'tournamentLogoImageView'", ImageView.class);
    target.tournamentActiveCloseImageView = Utils.findRequiredViewAsType(source, R.id.tournament_active_close_iv, "field 'tournamentActiveCloseImageView'", ImageView.class);
    target.tournamentOtherImageView = Utils.findRequiredViewAsType(source, R.id.tournament_other_iv, "field 'tournamentOtherImageView'", ImageView.class);
    target.tournamentNameTextView = Utils.findRequiredViewAsType(source, R.id.tournament_name_text_view, "field 'tournamentNameTextView'", TextView.class);
    target.tournamentClubNameTextView = Utils.findRequiredViewAsType(source, R.id.tournament_club_name_text_view, "field 'tournamentClubNameTextView'", TextView.class);
    target.tournamentPaidStatus = Utils.findRequiredViewAsType(source, R.id.tournamentPaidStatus, "field 'tournamentPaidStatus'", TextView.class);
    target.roundName = Utils.findRequiredViewAsType(source, R.id.roundName, "field 'roundName'", TextView.class);
    target.tournamentStatusTextView = Utils.findRequiredViewAsType(source, R.id.tournament_status_text_view, "field 'tournamentStatusTextView'", TextView.class);
    target.tournamentDateTextView = Utils.findRequiredViewAsType(source, R.id.tournament_date_text_view, "field 'tournamentDateTextView'", TextView.class);
    // This is the row's root container, which the adapter gives its click listener.
    target.tournamentItem = Utils.findRequiredViewAsType(source, R.id.tournament_item, "field 'tournamentItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TournamentsAdapter.TournamentViewHolder target = this.target;
    // Clearing the stored target first makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a field added above needs a matching
    // reset below.
    target.tournamentLogoImageView = null;
    target.tournamentActiveCloseImageView = null;
    target.tournamentOtherImageView = null;
    target.tournamentNameTextView = null;
    target.tournamentClubNameTextView = null;
    target.tournamentPaidStatus = null;
    target.roundName = null;
    target.tournamentStatusTextView = null;
    target.tournamentDateTextView = null;
    target.tournamentItem = null;
  }
}
