/*
 * Connects a SinglesViewAdapter row holder to its inflated layout. The constructor looks up each
 * required view by id and casts it to the holder's field type. For the increase, decrease and
 * pick-up controls, it also installs a debouncing click listener that forwards to the holder's
 * matching method. Those three views are kept in fields here so unbind can detach their listeners
 * later. unbind nulls every holder field, removes the listeners and leaves this binding unusable.
 */
package com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SinglesViewAdapter$SinglesViewHolder_ViewBinding implements Unbinder {
  private SinglesViewAdapter.SinglesViewHolder target;

  private View view7f0903f5;

  private View view7f0903f1;

  private View view7f0905fb;

  public SinglesViewAdapter$SinglesViewHolder_ViewBinding(final SinglesViewAdapter.SinglesViewHolder target,
      View source) {
    this.target = target;

    View view;
    // This throws if the row layout lacks the id, so every layout the adapter inflates must
    // contain each id looked up here.
    view = Utils.findRequiredView(source, R.id.iv_score_increase, "field 'scoreIncreaseIb' and method 'increasePlayerScore'");
    target.scoreIncreaseIb = Utils.castView(view, R.id.iv_score_increase, "field 'scoreIncreaseIb'", ImageButton.class);
    view7f0903f5 = view;
    // Taps pass through the debouncing listener, which suppresses rapid repeats, and then reach
    // increasePlayerScore with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increasePlayerScore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_score_decrease, "field 'scoreDecreaseIb' and method 'decreasePlayerScore'");
    target.scoreDecreaseIb = Utils.castView(view, R.id.iv_score_decrease, "field 'scoreDecreaseIb'", ImageButton.class);
    view7f0903f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreasePlayerScore(p0);
      }
    });
    target.holeTxt = Utils.findRequiredViewAsType(source, R.id.holeTxt, "field 'holeTxt'", TextView.class);
    target.parTxt = Utils.findRequiredViewAsType(source, R.id.parTxt, "field 'parTxt'", TextView.class);
    target.siTxt = Utils.findRequiredViewAsType(source, R.id.siTxt, "field 'siTxt'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mScoreTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_pickup, "field 'rb_pickup' and method 'onPickUpClick'");
    target.rb_pickup = Utils.castView(view, R.id.rb_pickup, "field 'rb_pickup'", RadioButton.class);
    view7f0905fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickUpClick(p0);
      }
    });
    target.rg_pickup = Utils.findRequiredViewAsType(source, R.id.rg_pickup, "field 'rg_pickup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SinglesViewAdapter.SinglesViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreIncreaseIb = null;
    target.scoreDecreaseIb = null;
    target.holeTxt = null;
    target.parTxt = null;
    target.siTxt = null;
    target.mScoreTV = null;
    target.rb_pickup = null;
    target.rg_pickup = null;

    // Listeners are removed from the kept views so these controls no longer call into the released
    // holder.
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
    view7f0905fb.setOnClickListener(null);
    view7f0905fb = null;
  }
}
