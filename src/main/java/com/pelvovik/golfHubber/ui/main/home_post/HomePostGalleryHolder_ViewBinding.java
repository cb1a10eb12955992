/*
 * Binds the three card and image views of a gallery cell onto a HomePostGalleryHolder and clears
 * them again on unbind, which may be called only once.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class HomePostGalleryHolder_ViewBinding implements Unbinder {
  private HomePostGalleryHolder target;

  /**
   * Each lookup throws IllegalStateException if the cell layout lacks the id or the view is of
   * another class.
   */
  public HomePostGalleryHolder_ViewBinding(HomePostGalleryHolder target, View source) {
    this.target = target;

    target.postCardGallery = Utils.findRequiredViewAsType(source, R.id.postCardGallery, "field 'postCardGallery'", CardView.class);
    target.postMainCard = Utils.findRequiredViewAsType(source, R.id.postMainCard, "field 'postMainCard'", CardView.class);
    target.postIvGallery = Utils.findRequiredViewAsType(source, R.id.postIvGallery, "field 'postIvGallery'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePostGalleryHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postCardGallery = null;
    target.postMainCard = null;
    target.postIvGallery = null;
  }
}
