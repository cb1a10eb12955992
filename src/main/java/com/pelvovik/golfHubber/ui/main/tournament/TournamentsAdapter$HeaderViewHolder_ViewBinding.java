/*
 * Links the header holder's text view to the view with the matching id inside the given root and
 * clears that link on unbind. The constructor does the lookup, and unbind may follow only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TournamentsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TournamentsAdapter.HeaderViewHolder target;

  public TournamentsAdapter$HeaderViewHolder_ViewBinding(TournamentsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tournamentHeaderTextView = Utils.findRequiredViewAsType(source, R.id.tournament_header_text_view, "field 'tournamentHeaderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TournamentsAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds the stored target already null and throws, so each binding is cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tournamentHeaderTextView = null;
  }
}
