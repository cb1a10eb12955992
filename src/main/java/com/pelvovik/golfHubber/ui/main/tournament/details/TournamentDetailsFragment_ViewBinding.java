/*
 * Wires the tournament details fragment's layout into its fields and click handlers using
 * ButterKnife, and undoes that wiring on unbind. The constructor looks up each view by resource id
 * inside the given source view, casts it to the field's type and stores it on the target. Four
 * views also get click listeners that call the fragment's handler methods. The binding keeps those
 * four views and the target so that unbind can detach the listeners and null every field it set,
 * which means unbind may run only once, after construction.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TournamentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private TournamentDetailsFragment target;

  /**
   * Like the other listener views, this one is kept only so that unbind can remove its listener.
   */
  private View bottomBtnView;

  private View tournamentEntriesView;

  private View groupEntriesView;

  /**
   * source is the root view to search; if a required id is missing, the lookup throws
   * IllegalStateException with the quoted description in its message, so a layout without these
   * ids fails here rather than later.
   */
  public TournamentDetailsFragment_ViewBinding(final TournamentDetailsFragment target,
      View source) {
    this.target = target;

    // view is reused for each lookup that also needs a listener; the other views go straight
    // through findRequiredViewAsType.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "field 'mBottomBtnTV' and method 'onBottomBtnClick'");
    // castView reuses the view already found, so the same id serves both the field and the click
    // handler; a wrong widget type throws IllegalStateException.
    target.mBottomBtnTV = Utils.castView(view, R.id.tv_bottom_btn, "field 'mBottomBtnTV'", TextView.class);
    bottomBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap calls onBottomBtnClick once. Its flag is
    // shared by all such listeners, so rapid taps across these buttons are collapsed too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBtnClick();
      }
    });
    target.tournament_info_text_view = Utils.findRequiredViewAsType(source, R.id.tournament_info_text_view, "field 'tournament_info_text_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_follow_btn, "field 'tv_bottom_follow_btn' and method 'followM'");
    target.tv_bottom_follow_btn = Utils.castView(view, R.id.tv_bottom_follow_btn, "field 'tv_bottom_follow_btn'", TextView.class);
    // Assigned to a field that is declared at the end of the class; Java allows a field to be used
    // in the constructor before its declaration.
    bottomFollowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followM();
      }
    });
    target.tv_tournament_handi = Utils.findRequiredViewAsType(source, R.id.tv_tournament_handi, "field 'tv_tournament_handi'", TextView.class);
    target.slopeRatingTxt = Utils.findRequiredViewAsType(source, R.id.slopeRatingTxt, "field 'slopeRatingTxt'", TextView.class);
    target.teeTypeName = Utils.findRequiredViewAsType(source, R.id.teeTypeName, "field 'teeTypeName'", TextView.class);
    target.eventTypeName = Utils.findRequiredViewAsType(source, R.id.eventTypeName, "field 'eventTypeName'", TextView.class);
    target.tourTypeName = Utils.findRequiredViewAsType(source, R.id.tourTypeName, "field 'tourTypeName'", TextView.class);
    target.startHoleTv = Utils.findRequiredViewAsType(source, R.id.startHoleTv, "field 'startHoleTv'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
    target.teeTime = Utils.findRequiredViewAsType(source, R.id.teeTime, "field 'teeTime'", TextView.class);
    target.enterStatsLay = Utils.findRequiredViewAsType(source, R.id.enterStatsLay, "field 'enterStatsLay'", RelativeLayout.class);
    target.groupEntriesCard = Utils.findRequiredViewAsType(source, R.id.groupEntriesCard, "field 'groupEntriesCard'", CardView.class);
    target.iv_tournament_logo = Utils.findRequiredViewAsType(source, R.id.iv_tournament_logo, "field 'iv_tournament_logo'", ImageView.class);
    target.teesCol = Utils.findRequiredViewAsType(source, R.id.teesCol, "field 'teesCol'", ImageView.class);
    target.clubImage = Utils.findRequiredViewAsType(source, R.id.clubImage, "field 'clubImage'", CircleImageView.class);
    target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_nameC, "field 'mClubNameTV'", TextView.class);
    target.mClubLocationTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_locationC, "field 'mClubLocationTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_timeC, "field 'mTimeTV'", TextView.class);
    target.userHandicap = Utils.findRequiredViewAsType(source, R.id.userHandicap, "field 'userHandicap'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    // These two views get only a click handler and no fragment field, so their descriptions name
    // just the method.
    view = Utils.findRequiredView(source, R.id.tournamentEntries, "method 'onTournamentEntriesClick'");
    tournamentEntriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTournamentEntriesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.groupEntriesTv, "method 'onTournamentGroupClick'");
    groupEntriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTournamentGroupClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the fragment's fields can still be
    // nulled after this binding drops its own reference.
    TournamentDetailsFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the bound views, so the old view hierarchy is no longer
    // held through these fields.
    target.mBottomBtnTV = null;
    target.tournament_info_text_view = null;
    target.tv_bottom_follow_btn = null;
    target.tv_tournament_handi = null;
    target.slopeRatingTxt = null;
    target.teeTypeName = null;
    target.eventTypeName = null;
    target.tourTypeName = null;
    target.startHoleTv = null;
    target.groupName = null;
    target.teeTime = null;
    target.enterStatsLay = null;
    target.groupEntriesCard = null;
    target.iv_tournament_logo = null;
    target.teesCol = null;
    target.clubImage = null;
    target.mClubNameTV = null;
    target.mClubLocationTV = null;
    target.mTimeTV = null;
    target.userHandicap = null;
    target.switchCompat = null;

    // The anonymous listeners hold the final target, so detaching them stops the views from
    // keeping the fragment reachable; the view references are then dropped too.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    bottomFollowBtnView.setOnClickListener(null);
    bottomFollowBtnView = null;
    tournamentEntriesView.setOnClickListener(null);
    tournamentEntriesView = null;
    groupEntriesView.setOnClickListener(null);
    groupEntriesView = null;
  }

  /**
   * Follow button view, set in the constructor alongside the other listener views and cleared in
   * unbind.
   */
  private View bottomFollowBtnView;
}
