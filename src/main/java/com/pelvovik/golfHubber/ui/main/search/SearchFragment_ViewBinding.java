/*
 * Connects the search fragment to its layout. The constructor looks up the results list and the
 * selected-type label and stores both in the fragment. It then attaches a debounced click handler
 * to the label and checked-change handlers to seven compound buttons, and all seven forward to the
 * fragment's onRadioListener. Each view that got a listener is kept in a field so unbind can
 * detach it later. unbind may run once per binding: it clears the fragment's fields and every
 * listener, and a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.search;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the click listener; the seven fields below serve the same
   * purpose for the checked-change listeners.
   */
  private View selectedTypeView;

  private View cbAllView;

  private View cbAmateursView;

  private View cbPgaView;

  private View cbClubsView;

  private View cbSocietyView;

  private View cbTourView;

  private View cbCompanysView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent from the source view, so the layout must
    // contain every id bound here.
    target.mResultsRV = Utils.findRequiredViewAsType(source, R.id.rv_search_results, "field 'mResultsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selectedType, "field 'selectedType' and method 'OnClickListener'");
    target.selectedType = Utils.castView(view, R.id.selectedType, "field 'selectedType'", TextView.class);
    selectedTypeView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // fast double tap reaches OnClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener();
      }
    });
    // The cast below requires cb_all, like the other six ids, to be a CompoundButton; otherwise
    // binding fails with a ClassCastException.
    view = Utils.findRequiredView(source, R.id.cb_all, "method 'onRadioListener'");
    cbAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All seven buttons share onRadioListener and pass themselves as p0, so the fragment must
        // tell them apart by the button it receives; p1 is the new checked state.
        target.onRadioListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_amateurs, "method 'onRadioListener'");
    cbAmateursView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pga, "method 'onRadioListener'");
    cbPgaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_clubs, "method 'onRadioListener'");
    cbClubsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_society, "method 'onRadioListener'");
    cbSocietyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_tour, "method 'onRadioListener'");
    cbTourView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_companys, "method 'onRadioListener'");
    cbCompanysView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioListener(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Guards against a second unbind: target is cleared right after this check, so a repeat call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views of a layout that is being torn
    // down.
    target.mResultsRV = null;
    target.selectedType = null;

    selectedTypeView.setOnClickListener(null);
    selectedTypeView = null;
    ((CompoundButton) cbAllView).setOnCheckedChangeListener(null);
    cbAllView = null;
    ((CompoundButton) cbAmateursView).setOnCheckedChangeListener(null);
    cbAmateursView = null;
    ((CompoundButton) cbPgaView).setOnCheckedChangeListener(null);
    cbPgaView = null;
    ((CompoundButton) cbClubsView).setOnCheckedChangeListener(null);
    cbClubsView = null;
    ((CompoundButton) cbSocietyView).setOnCheckedChangeListener(null);
    cbSocietyView = null;
    ((CompoundButton) cbTourView).setOnCheckedChangeListener(null);
    cbTourView = null;
    ((CompoundButton) cbCompanysView).setOnCheckedChangeListener(null);
    cbCompanysView = null;
  }
}
