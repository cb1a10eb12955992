/*
 * Connects a society or tour row holder to its five views, including the status button, and later
 * releases them. Each view is looked up by id under the row view and stored in the holder. unbind
 * nulls the stored target before clearing the fields, so calling it a second time throws.
 */
package com.pelvovik.golfHubber.ui.main.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SearchResultsAdapter$ViewHolderSociety_ViewBinding implements Unbinder {
  private SearchResultsAdapter.ViewHolderSociety target;

  public SearchResultsAdapter$ViewHolderSociety_ViewBinding(SearchResultsAdapter.ViewHolderSociety target,
      View source) {
    this.target = target;

    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    // The status button is held as a plain TextView, so the adapter sets its text and tints its
    // background directly.
    target.statusButton = Utils.findRequiredViewAsType(source, R.id.statusButton, "field 'statusButton'", TextView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultsAdapter.ViewHolderSociety target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoIV = null;
    target.mLine1TV = null;
    target.mLine2TV = null;
    target.statusButton = null;
    target.mRootCL = null;
  }
}
