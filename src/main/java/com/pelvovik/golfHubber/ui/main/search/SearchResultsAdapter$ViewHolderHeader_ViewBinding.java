/*
 * Wires a search header row holder to its title text view and lets that wiring be undone exactly
 * once. The constructor looks the view up by id under the row view and stores it in the holder;
 * unbind clears it.
 */
package com.pelvovik.golfHubber.ui.main.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SearchResultsAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private SearchResultsAdapter.ViewHolderHeader target;

  public SearchResultsAdapter$ViewHolderHeader_ViewBinding(SearchResultsAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultsAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
