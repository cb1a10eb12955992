/*
 * Binds the Butterknife view fields of a CreateScorecardMatchplayTournamentHolder to the child
 * views of one inflated item layout and wires four handicap views to the holder's click handler.
 * The constructor fills every field on the holder from the source view, and unbind later nulls
 * those same fields and detaches the listeners. The binding object and the holder share state
 * through the holder's package-visible fields, so the constructor must run before the holder reads
 * any of them, and unbind may run at most once afterwards.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateScorecardMatchplayTournamentHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set in the constructor and set back to null by
   * unbind, so a null value means the bindings were already cleared.
   */
  private CreateScorecardMatchplayTournamentHolder target;

  /**
   * This field and the next three keep the four clickable handicap views, only so that unbind can
   * remove the listeners attached to them.
   */
  private View leftHandicapClickView;

  private View leftHandicap1ClickView;

  private View rightHandicapClickView;

  private View rightHandicap2ClickView;

  /**
   * Precondition: source must contain a view for every id listed below, of the declared type.
   * Otherwise Butterknife throws while binding, and any fields not yet reached stay unset.
   */
  public CreateScorecardMatchplayTournamentHolder_ViewBinding(
      final CreateScorecardMatchplayTournamentHolder target, View source) {
    this.target = target;

    // Reused for each of the four clickable views: the view is first looked up untyped, so the
    // same reference can both be cast into the field and receive a listener.
    View view;
    // findRequiredViewAsType looks the id up under source and casts the result. A missing view or
    // a wrong type raises an exception whose message includes the quoted field description.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_red = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'iv_avatar_red'", ImageView.class);
    target.tv_fullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tv_fullname'", TextView.class);
    target.tv_fullname_red = Utils.findRequiredViewAsType(source, R.id.tv_fullname_red, "field 'tv_fullname_red'", TextView.class);
    target.tv_handicap_left = Utils.findRequiredViewAsType(source, R.id.tv_handicap_left, "field 'tv_handicap_left'", TextView.class);
    target.tv_handicap_right = Utils.findRequiredViewAsType(source, R.id.tv_handicap_right, "field 'tv_handicap_right'", TextView.class);
    target.teamVsTag = Utils.findRequiredViewAsType(source, R.id.teamVsTag, "field 'teamVsTag'", TextView.class);
    target.vsTag = Utils.findRequiredViewAsType(source, R.id.vsTag, "field 'vsTag'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.blueCard = Utils.findRequiredViewAsType(source, R.id.blueCard, "field 'blueCard'", ConstraintLayout.class);
    target.redCard = Utils.findRequiredViewAsType(source, R.id.redCard, "field 'redCard'", ConstraintLayout.class);
    target.teamBlueNamePlayer2Tv = Utils.findRequiredViewAsType(source, R.id.teamBlueNamePlayer2Tv, "field 'teamBlueNamePlayer2Tv'", TextView.class);
    target.teamBlueNamePlayer1Tv = Utils.findRequiredViewAsType(source, R.id.teamBlueNamePlayer1Tv, "field 'teamBlueNamePlayer1Tv'", TextView.class);
    target.teamRedNamePlayer2Tv = Utils.findRequiredViewAsType(source, R.id.teamRedNamePlayer2Tv, "field 'teamRedNamePlayer2Tv'", TextView.class);
    target.teamRedNamePlayer1Tv = Utils.findRequiredViewAsType(source, R.id.teamRedNamePlayer1Tv, "field 'teamRedNamePlayer1Tv'", TextView.class);
    // The description names both the field and the handler method, so a lookup failure here
    // reports that the click binding failed too.
    view = Utils.findRequiredView(source, R.id.handiPlayerLeft, "field 'handiPlayerLeft' and method 'onHandicapClickLeftTeam'");
    target.handiPlayerLeft = Utils.castView(view, R.id.handiPlayerLeft, "field 'handiPlayerLeft'", TextView.class);
    // Kept so unbind can detach this listener. The holder field alone would not be enough, because
    // unbind nulls it first.
    leftHandicapClickView = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives too soon after one it has
    // just accepted, so a fast double tap runs doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through unchanged, and the same handler is bound to all four
        // handicap views. The holder can tell which one was tapped only by comparing this
        // argument, for example its id, against handiPlayerLeft, handiPlayerLeft1,
        // handiPlayerRight and handiPlayerRight2.
        target.onHandicapClickLeftTeam(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.handiPlayerLeft1, "field 'handiPlayerLeft1' and method 'onHandicapClickLeftTeam'");
    target.handiPlayerLeft1 = Utils.castView(view, R.id.handiPlayerLeft1, "field 'handiPlayerLeft1'", TextView.class);
    leftHandicap1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHandicapClickLeftTeam(clicked);
      }
    });
    // The right-side views are also routed to onHandicapClickLeftTeam, exactly as the binding
    // message states. Any per-side behaviour must therefore be decided inside that one method from
    // the view argument.
    view = Utils.findRequiredView(source, R.id.handiPlayerRight, "field 'handiPlayerRight' and method 'onHandicapClickLeftTeam'");
    target.handiPlayerRight = Utils.castView(view, R.id.handiPlayerRight, "field 'handiPlayerRight'", TextView.class);
    rightHandicapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHandicapClickLeftTeam(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.handiPlayerRight2, "field 'handiPlayerRight2' and method 'onHandicapClickLeftTeam'");
    target.handiPlayerRight2 = Utils.castView(view, R.id.handiPlayerRight2, "field 'handiPlayerRight2'", TextView.class);
    rightHandicap2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHandicapClickLeftTeam(clicked);
      }
    });
    // The four player avatars are bound as CircleImageView, so the layout must declare that class
    // for these ids or the type cast fails.
    target.player1 = Utils.findRequiredViewAsType(source, R.id.player1, "field 'player1'", CircleImageView.class);
    target.player2 = Utils.findRequiredViewAsType(source, R.id.player2, "field 'player2'", CircleImageView.class);
    target.player3 = Utils.findRequiredViewAsType(source, R.id.player3, "field 'player3'", CircleImageView.class);
    target.player4 = Utils.findRequiredViewAsType(source, R.id.player4, "field 'player4'", CircleImageView.class);
    target.tv_leftplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_1, "field 'tv_leftplayer_name_1'", TextView.class);
    target.tv_leftplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_leftplayer_name_2, "field 'tv_leftplayer_name_2'", TextView.class);
    target.tv_rightplayer_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_1, "field 'tv_rightplayer_name_1'", TextView.class);
    target.tv_rightplayer_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_rightplayer_name_2, "field 'tv_rightplayer_name_2'", TextView.class);
    target.iv_leftplayer_handicap_1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_1, "field 'iv_leftplayer_handicap_1'", TextView.class);
    target.iv_leftplayer_handicap_2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_handicap_2, "field 'iv_leftplayer_handicap_2'", TextView.class);
    target.iv_rightplayer_handicap_1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_1, "field 'iv_rightplayer_handicap_1'", TextView.class);
    target.iv_rightplayer_handicap_2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplayer_handicap_2, "field 'iv_rightplayer_handicap_2'", TextView.class);
    target.teamHandicapRight = Utils.findRequiredViewAsType(source, R.id.teamHandicapRight, "field 'teamHandicapRight'", TextView.class);
    target.teamHandicapLeft = Utils.findRequiredViewAsType(source, R.id.teamHandicapLeft, "field 'teamHandicapLeft'", TextView.class);
    target.vsTag1 = Utils.findRequiredViewAsType(source, R.id.vsTag1, "field 'vsTag1'", TextView.class);
    target.vsTagTeam = Utils.findRequiredViewAsType(source, R.id.vsTagTeam, "field 'vsTagTeam'", TextView.class);
    // Only the second player layout on each side is bound (player2Lay and player4Lay). The holder
    // can toggle these containers, for instance between singles and pairs, without touching the
    // first player's views.
    target.player2Lay = Utils.findRequiredViewAsType(source, R.id.player2Lay, "field 'player2Lay'", RelativeLayout.class);
    target.player4Lay = Utils.findRequiredViewAsType(source, R.id.player4Lay, "field 'player4Lay'", RelativeLayout.class);
    target.iv_rightplay_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_1, "field 'iv_rightplay_avatar_1'", ImageView.class);
    target.iv_rightplay_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_rightplay_avatar_2, "field 'iv_rightplay_avatar_2'", ImageView.class);
    target.iv_leftplayer_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_1, "field 'iv_leftplayer_avatar_1'", ImageView.class);
    target.iv_leftplayer_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_leftplayer_avatar_2, "field 'iv_leftplayer_avatar_2'", ImageView.class);
    target.rightPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo2Ll, "field 'rightPlayerInfo2Ll'", RelativeLayout.class);
    target.rightPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.rightPlayerInfo1Ll, "field 'rightPlayerInfo1Ll'", RelativeLayout.class);
    target.leftPlayerInfo2Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo2Ll, "field 'leftPlayerInfo2Ll'", RelativeLayout.class);
    target.leftPlayerInfo1Ll = Utils.findRequiredViewAsType(source, R.id.leftPlayerInfo1Ll, "field 'leftPlayerInfo1Ll'", RelativeLayout.class);
    target.teamRedPlayerNameLL = Utils.findRequiredViewAsType(source, R.id.teamRedPlayerNameLL, "field 'teamRedPlayerNameLL'", LinearLayout.class);
    target.teamBluePlayerNameLL = Utils.findRequiredViewAsType(source, R.id.teamBluePlayerNameLL, "field 'teamBluePlayerNameLL'", LinearLayout.class);
    target.topLay = Utils.findRequiredViewAsType(source, R.id.topLay, "field 'topLay'", LinearLayout.class);
    target.teamLay = Utils.findRequiredViewAsType(source, R.id.teamLay, "field 'teamLay'", LinearLayout.class);
  }

  /**
   * Releases every reference that binding created. The holder's view fields are null afterwards
   * and must not be read until a new binding is constructed.
   */
  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the holder's views are
    // nulled, so a second call fails fast with IllegalStateException instead of nulling fields
    // that are now empty.
    CreateScorecardMatchplayTournamentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field bound in the constructor is set to null here, one for one. Any field added
    // to the constructor must be cleared here too, or the holder keeps a reference to the old view
    // tree.
    target.iv_avatar = null;
    target.iv_avatar_red = null;
    target.tv_fullname = null;
    target.tv_fullname_red = null;
    target.tv_handicap_left = null;
    target.tv_handicap_right = null;
    target.teamVsTag = null;
    target.vsTag = null;
    target.parentLayout = null;
    target.blueCard = null;
    target.redCard = null;
    target.teamBlueNamePlayer2Tv = null;
    target.teamBlueNamePlayer1Tv = null;
    target.teamRedNamePlayer2Tv = null;
    target.teamRedNamePlayer1Tv = null;
    target.handiPlayerLeft = null;
    target.handiPlayerLeft1 = null;
    target.handiPlayerRight = null;
    target.handiPlayerRight2 = null;
    target.player1 = null;
    target.player2 = null;
    target.player3 = null;
    target.player4 = null;
    target.tv_leftplayer_name_1 = null;
    target.tv_leftplayer_name_2 = null;
    target.tv_rightplayer_name_1 = null;
    target.tv_rightplayer_name_2 = null;
    target.iv_leftplayer_handicap_1 = null;
    target.iv_leftplayer_handicap_2 = null;
    target.iv_rightplayer_handicap_1 = null;
    target.iv_rightplayer_handicap_2 = null;
    target.teamHandicapRight = null;
    target.teamHandicapLeft = null;
    target.vsTag1 = null;
    target.vsTagTeam = null;
    target.player2Lay = null;
    target.player4Lay = null;
    target.iv_rightplay_avatar_1 = null;
    target.iv_rightplay_avatar_2 = null;
    target.iv_leftplayer_avatar_1 = null;
    target.iv_leftplayer_avatar_2 = null;
    target.rightPlayerInfo2Ll = null;
    target.rightPlayerInfo1Ll = null;
    target.leftPlayerInfo2Ll = null;
    target.leftPlayerInfo1Ll = null;
    target.teamRedPlayerNameLL = null;
    target.teamBluePlayerNameLL = null;
    target.topLay = null;
    target.teamLay = null;

    // Each anonymous listener captures the holder, so removing it from its view lets the view stop
    // referencing the holder. The stored views are then nulled as well. These calls assume the
    // constructor finished, since a partially bound instance would leave these fields null.
    leftHandicapClickView.setOnClickListener(null);
    leftHandicapClickView = null;
    leftHandicap1ClickView.setOnClickListener(null);
    leftHandicap1ClickView = null;
    rightHandicapClickView.setOnClickListener(null);
    rightHandicapClickView = null;
    rightHandicap2ClickView.setOnClickListener(null);
    rightHandicap2ClickView = null;
  }
}
