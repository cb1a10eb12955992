/*
 * Binds the header row's title view (tv_header_title) into ViewHolderHeader.mHeaderTV on
 * construction and clears it in unbind; a missing or wrongly typed view fails at construction, and
 * a second unbind throws.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EnteredPlayerAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private EnteredPlayerAdapter.ViewHolderHeader target;

  public EnteredPlayerAdapter$ViewHolderHeader_ViewBinding(
      EnteredPlayerAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.mHeaderTV = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTV'", TextView.class);
  }

  @Override
  public void unbind() {
    EnteredPlayerAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTV = null;
  }
}
