/*
 * ButterKnife view binding for CountryFragment. The constructor finds the two recyclers and the
 * no-course text in the inflated layout and stores them in the fragment's fields, and unbind
 * clears them.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.tee_country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CountryFragment_ViewBinding implements Unbinder {
  private CountryFragment target;

  public CountryFragment_ViewBinding(CountryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing from the layout or has an unexpected
    // type.
    target.countryRecycler = Utils.findRequiredViewAsType(source, R.id.countryRecycler, "field 'countryRecycler'", RecyclerView.class);
    target.clubRecycler = Utils.findRequiredViewAsType(source, R.id.clubRecycler, "field 'clubRecycler'", RecyclerView.class);
    target.noCourseTv = Utils.findRequiredViewAsType(source, R.id.noCourseTv, "field 'noCourseTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryFragment target = this.target;
    // A second unbind call fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryRecycler = null;
    target.clubRecycler = null;
    target.noCourseTv = null;
  }
}
