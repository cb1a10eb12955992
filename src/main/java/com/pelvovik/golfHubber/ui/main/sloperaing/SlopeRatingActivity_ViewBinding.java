/*
 * Connects SlopeRatingActivity's annotated fields to the views of its layout and wires the done
 * button to onDoneButtonClick; unbind undoes all of it. Each required lookup throws when the id is
 * missing or the view has a different type, so the layout must contain every one of these views.
 */
package com.pelvovik.golfHubber.ui.main.sloperaing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SlopeRatingActivity_ViewBinding implements Unbinder {
  private SlopeRatingActivity target;

  private View doneView;

  public SlopeRatingActivity_ViewBinding(SlopeRatingActivity target) {
    // With no source view given, lookups start from the window's decor view, so binding has to
    // follow setContentView, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SlopeRatingActivity_ViewBinding(final SlopeRatingActivity target, View source) {
    this.target = target;

    View view;
    target.et_slop_rating = Utils.findRequiredViewAsType(source, R.id.et_slop_rating, "field 'et_slop_rating'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onDoneButtonClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    doneView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // quick double tap does not run onDoneButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneButtonClick();
      }
    });
    target.mostRecentSlope = Utils.findRequiredViewAsType(source, R.id.mostRecentSlope, "field 'mostRecentSlope'", TextView.class);
    target.mostRecentDate = Utils.findRequiredViewAsType(source, R.id.mostRecentDate, "field 'mostRecentDate'", TextView.class);
    target.verifiedSlopeRating = Utils.findRequiredViewAsType(source, R.id.verifiedSlopeRating, "field 'verifiedSlopeRating'", TextView.class);
    target.verifiedDate = Utils.findRequiredViewAsType(source, R.id.verifiedDate, "field 'verifiedDate'", TextView.class);
    target.slopRV = Utils.findRequiredViewAsType(source, R.id.slopRV, "field 'slopRV'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SlopeRatingActivity target = this.target;
    // A second unbind throws instead of doing nothing. The fields are nulled and the click
    // listener removed so the activity no longer holds references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_slop_rating = null;
    target.tv_done = null;
    target.mostRecentSlope = null;
    target.mostRecentDate = null;
    target.verifiedSlopeRating = null;
    target.verifiedDate = null;
    target.slopRV = null;
    target.iv_back = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
