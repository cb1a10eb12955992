/*
 * Looks up the tournament screen's views under a root view and assigns them to
 * TournamentFragment's fields: tabs, the list, search widgets, a progress bar and the host-club
 * controls. No click listeners are attached, so unbind only has to null each field again. That
 * stops the fragment from holding views after they are gone. Each binding can be unbound once; a
 * second unbind throws.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

public class TournamentFragment_ViewBinding implements Unbinder {
  private TournamentFragment target;

  @UiThread
  public TournamentFragment_ViewBinding(TournamentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.tabTournament = Utils.findRequiredViewAsType(source, R.id.tabTournament, "field 'tabTournament'", TabLayout.class);
    target.rvTournament = Utils.findRequiredViewAsType(source, R.id.rv_tournament, "field 'rvTournament'", RecyclerView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    // search_src_text and search_close_btn are ids inside SearchView's own layout, so these two
    // fields are the inner text field and close button of mSearchSV.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressPB'", ProgressBar.class);
    // The four host-club views are bound as plain fields; their click handling, if any, is not
    // wired here.
    target.findHostClubLay = Utils.findRequiredViewAsType(source, R.id.findHostClubLay, "field 'findHostClubLay'", RelativeLayout.class);
    target.findHostClubBtn = Utils.findRequiredViewAsType(source, R.id.findHostClubBtn, "field 'findHostClubBtn'", Button.class);
    target.findBtnLay = Utils.findRequiredViewAsType(source, R.id.findBtnLay, "field 'findBtnLay'", LinearLayout.class);
    target.findHostClubIv = Utils.findRequiredViewAsType(source, R.id.findHostClubIv, "field 'findHostClubIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentFragment target = this.target;
    // this.target is cleared right after this check, so the fragment is released even though its
    // fields are nulled one by one below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order they were bound, leaving every view field on the
    // fragment null.
    target.tabTournament = null;
    target.rvTournament = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.mProgressPB = null;
    target.findHostClubLay = null;
    target.findHostClubBtn = null;
    target.findBtnLay = null;
    target.findHostClubIv = null;
  }
}
