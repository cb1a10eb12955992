/*
 * Looks up 29 views in a fragment's layout and stores them in the fragment's fields, then clears
 * those fields on unbind. The binding is built once with the fragment's root view, after which the
 * fragment can use the fields. unbind may be called only once per binding, and afterwards every
 * one of these fields holds null.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TournamentInfoEntriesFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind knows which fragment to clear; it is null after unbind.
   */
  private TournamentInfoEntriesFragment target;

  /**
   * source must be the view tree that holds every id below. The fragment's fields must be
   * non-private for these direct assignments to compile.
   */
  public TournamentInfoEntriesFragment_ViewBinding(TournamentInfoEntriesFragment target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException when the id is missing or the view has
    // another class, with the quoted field name in the message. Lookups run top to bottom, so a
    // failure leaves the earlier fields set and the later ones untouched.
    target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_tournament_logo, "field 'mLogoIV'", ImageView.class);
    target.mClubInfoRL = Utils.findRequiredViewAsType(source, R.id.rl_club_info, "field 'mClubInfoRL'", RelativeLayout.class);
    target.topLay = Utils.findRequiredViewAsType(source, R.id.topLay, "field 'topLay'", RelativeLayout.class);
    target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_nameC, "field 'mClubNameTV'", TextView.class);
    target.mClubLocationTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_locationC, "field 'mClubLocationTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_timeC, "field 'mTimeTV'", TextView.class);
    target.mTournamentEntriesTextView = Utils.findRequiredViewAsType(source, R.id.tournament_entries_text_view, "field 'mTournamentEntriesTextView'", TextView.class);
    target.mClosedTV = Utils.findRequiredViewAsType(source, R.id.tv_closedC, "field 'mClosedTV'", TextView.class);
    target.mTournamentInfoTV = Utils.findRequiredViewAsType(source, R.id.tournament_info, "field 'mTournamentInfoTV'", TextView.class);
    target.mTournamentEntriesTV = Utils.findRequiredViewAsType(source, R.id.tournament_entries, "field 'mTournamentEntriesTV'", TextView.class);
    target.tv_bottom_btn = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'tv_bottom_btn'", TextView.class);
    target.tv_bottom_follow_btn = Utils.findRequiredViewAsType(source, R.id.tv_bottom_follow_btn, "field 'tv_bottom_follow_btn'", TextView.class);
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
    target.matchPlayEntryRv = Utils.findRequiredViewAsType(source, R.id.matchPlayEntryRv, "field 'matchPlayEntryRv'", RecyclerView.class);
    target.tournamentFixtureLayout = Utils.findRequiredViewAsType(source, R.id.tournamentFixtureLayout, "field 'tournamentFixtureLayout'", LinearLayout.class);
    target.topLayMatch = Utils.findRequiredViewAsType(source, R.id.topLayMatch, "field 'topLayMatch'", LinearLayout.class);
    target.orTextview = Utils.findRequiredViewAsType(source, R.id.orTextview, "field 'orTextview'", TextView.class);
    target.noEntriesText = Utils.findRequiredViewAsType(source, R.id.noEntriesText, "field 'noEntriesText'", TextView.class);
    target.tournament_entries_text_view_match = Utils.findRequiredViewAsType(source, R.id.tournament_entries_text_view_match, "field 'tournament_entries_text_view_match'", TextView.class);
    target.enterLeftTeamTv = Utils.findRequiredViewAsType(source, R.id.enterLeftTeamTv, "field 'enterLeftTeamTv'", TextView.class);
    target.enterRightTeamTv = Utils.findRequiredViewAsType(source, R.id.enterRightTeamTv, "field 'enterRightTeamTv'", TextView.class);
    target.llMatchTeamBtn = Utils.findRequiredViewAsType(source, R.id.llMatchTeamBtn, "field 'llMatchTeamBtn'", LinearLayout.class);
    target.addCard = Utils.findRequiredViewAsType(source, R.id.addCard, "field 'addCard'", CardView.class);
    // This is the only untyped lookup: the field receives the plain View, so nothing beyond its
    // presence is checked.
    target.cl_tournament_header = Utils.findRequiredView(source, R.id.cl_tournament_header, "field 'cl_tournament_header'");
    target.watchRegisterV = Utils.findRequiredViewAsType(source, R.id.watchRegisterV, "field 'watchRegisterV'", LinearLayout.class);
    target.tv_bottom_paid_lay = Utils.findRequiredViewAsType(source, R.id.tv_bottom_paid_lay, "field 'tv_bottom_paid_lay'", CardView.class);
    target.tv_bottom_paid_btn = Utils.findRequiredViewAsType(source, R.id.tv_bottom_paid_btn, "field 'tv_bottom_paid_btn'", TextView.class);
    target.vsTag1 = Utils.findRequiredViewAsType(source, R.id.vsTag1, "field 'vsTag1'", TextView.class);
    target.vsTag = Utils.findRequiredViewAsType(source, R.id.vsTag, "field 'vsTag'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so that the fields can still be cleared after the member itself is
    // reset.
    TournamentInfoEntriesFragment target = this.target;
    // A second call finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views while the fragment object
    // lives on. This list mirrors the constructor's 29 assignments, so any field added there must
    // be cleared here too.
    target.mLogoIV = null;
    target.mClubInfoRL = null;
    target.topLay = null;
    target.mClubNameTV = null;
    target.mClubLocationTV = null;
    target.mTimeTV = null;
    target.mTournamentEntriesTextView = null;
    target.mClosedTV = null;
    target.mTournamentInfoTV = null;
    target.mTournamentEntriesTV = null;
    target.tv_bottom_btn = null;
    target.tv_bottom_follow_btn = null;
    target.mPlayersRV = null;
    target.matchPlayEntryRv = null;
    target.tournamentFixtureLayout = null;
    target.topLayMatch = null;
    target.orTextview = null;
    target.noEntriesText = null;
    target.tournament_entries_text_view_match = null;
    target.enterLeftTeamTv = null;
    target.enterRightTeamTv = null;
    target.llMatchTeamBtn = null;
    target.addCard = null;
    target.cl_tournament_header = null;
    target.watchRegisterV = null;
    target.tv_bottom_paid_lay = null;
    target.tv_bottom_paid_btn = null;
    target.vsTag1 = null;
    target.vsTag = null;
  }
}
