/*
 * Binds an ArchiveFragment to its inflated layout using ButterKnife helpers. The constructor looks
 * up each required view in source and stores it in the fragment's fields. It also gives the three
 * top buttons debounced click listeners, and all of them forward to onTopButtonClick. unbind
 * undoes this by nulling the fragment's fields and detaching those listeners. It may run only once
 * per binding, because a second call finds target null and throws.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ArchiveFragment_ViewBinding implements Unbinder {
  private ArchiveFragment target;

  /**
   * Holds the scorecard button itself, so unbind can detach its listener after the fragment's
   * field has been cleared.
   */
  private View view7f08005b;

  private View view7f080447;

  private View view7f0804f1;

  public ArchiveFragment_ViewBinding(final ArchiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mArchiveRV = Utils.findRequiredViewAsType(source, R.id.rv_archive, "field 'mArchiveRV'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.mArchiveRVMultiRound = Utils.findRequiredViewAsType(source, R.id.rv_archive_multi_round, "field 'mArchiveRVMultiRound'", RecyclerView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    // A single lookup serves both the field and the click binding, and the raw view is also kept
    // in view7f08005b for unbind.
    view = Utils.findRequiredView(source, R.id.scorecardBtn, "field 'scorecardBtn' and method 'onTopButtonClick'");
    target.scorecardBtn = Utils.castView(view, R.id.scorecardBtn, "field 'scorecardBtn'", TextView.class);
    view7f08005b = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of clicks reaches
    // onTopButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons share this handler, so onTopButtonClick has to tell them apart by the
        // clicked view.
        target.onTopButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiRoundBtn, "field 'multiRoundBtn' and method 'onTopButtonClick'");
    target.multiRoundBtn = Utils.castView(view, R.id.multiRoundBtn, "field 'multiRoundBtn'", TextView.class);
    view7f080447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tournamentBtn, "field 'tournamentBtn' and method 'onTopButtonClick'");
    target.tournamentBtn = Utils.castView(view, R.id.tournamentBtn, "field 'tournamentBtn'", TextView.class);
    view7f0804f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopButtonClick(clicked);
      }
    });
    // These two ids are looked up in source like the others, so they must exist in the inflated
    // hierarchy or the constructor throws.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArchiveFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArchiveRV = null;
    target.noData = null;
    target.mArchiveRVMultiRound = null;
    target.mSearchSV = null;
    target.scorecardBtn = null;
    target.multiRoundBtn = null;
    target.tournamentBtn = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;

    // The listeners are removed through the stored views because the fragment's button fields are
    // already null at this point.
    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
    view7f080447.setOnClickListener(null);
    view7f080447 = null;
    view7f0804f1.setOnClickListener(null);
    view7f0804f1 = null;
  }
}
