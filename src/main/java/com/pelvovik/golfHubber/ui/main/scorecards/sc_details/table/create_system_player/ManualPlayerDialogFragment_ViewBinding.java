/*
 * Connects the view fields of a ManualPlayerDialogFragment to views found under a given root view,
 * and later clears those fields again. The constructor looks up each field by id with
 * Utils.findRequiredViewAsType, so a view that is missing or of another type makes binding fail
 * with an exception instead of leaving a null field. unbind() releases the fragment and nulls
 * every field it set, and must be called at most once per binding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.create_system_player;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ManualPlayerDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind(), so null means the bindings were already
   * cleared.
   */
  private ManualPlayerDialogFragment target;

  public ManualPlayerDialogFragment_ViewBinding(ManualPlayerDialogFragment target, View source) {
    this.target = target;

    // The quoted description is only used in the exception message when the id is absent from
    // source or the view has the wrong class.
    target.player1Email = Utils.findRequiredViewAsType(source, R.id.player1Email, "field 'player1Email'", EditText.class);
    target.player2Email = Utils.findRequiredViewAsType(source, R.id.player2Email, "field 'player2Email'", EditText.class);
    target.player3Email = Utils.findRequiredViewAsType(source, R.id.player3Email, "field 'player3Email'", EditText.class);
    // The three card fields are bound to ids player1, player2 and player3, which are not the same
    // as the field names, so a layout rename must update these ids and not the field names.
    target.player1Card = Utils.findRequiredViewAsType(source, R.id.player1, "field 'player1Card'", CardView.class);
    target.player2Card = Utils.findRequiredViewAsType(source, R.id.player2, "field 'player2Card'", CardView.class);
    target.player3Card = Utils.findRequiredViewAsType(source, R.id.player3, "field 'player3Card'", CardView.class);
    target.fl_handicap = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'fl_handicap'", FrameLayout.class);
    target.f2_handicap = Utils.findRequiredViewAsType(source, R.id.f2_handicap, "field 'f2_handicap'", FrameLayout.class);
    target.f3_handicap = Utils.findRequiredViewAsType(source, R.id.f3_handicap, "field 'f3_handicap'", FrameLayout.class);
    // This field uses the id fragment_container_frame, unlike the player2 and player3 containers
    // whose ids match their field names.
    target.fragment_container_player1 = Utils.findRequiredViewAsType(source, R.id.fragment_container_frame, "field 'fragment_container_player1'", FrameLayout.class);
    target.fragment_container_player2 = Utils.findRequiredViewAsType(source, R.id.fragment_container_player2, "field 'fragment_container_player2'", FrameLayout.class);
    target.fragment_container_player3 = Utils.findRequiredViewAsType(source, R.id.fragment_container_player3, "field 'fragment_container_player3'", FrameLayout.class);
    target.shareRoundBtn = Utils.findRequiredViewAsType(source, R.id.shareRoundBtn, "field 'shareRoundBtn'", TextView.class);
    target.noPlayer = Utils.findRequiredViewAsType(source, R.id.noPlayer, "field 'noPlayer'", TextView.class);
    target.tv_profile_handicap = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'tv_profile_handicap'", TextView.class);
    target.tv_profile_handicap2 = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap2, "field 'tv_profile_handicap2'", TextView.class);
    target.tv_profile_handicap3 = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap3, "field 'tv_profile_handicap3'", TextView.class);
    target.player1Name = Utils.findRequiredViewAsType(source, R.id.player1Name, "field 'player1Name'", TextView.class);
    target.player2Name = Utils.findRequiredViewAsType(source, R.id.player2Name, "field 'player2Name'", TextView.class);
    target.player3Name = Utils.findRequiredViewAsType(source, R.id.player3Name, "field 'player3Name'", TextView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ManualPlayerDialogFragment target = this.target;
    // A second unbind() on the same binding reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a later call fails at the check
    // above even though clearing proceeds.
    this.target = null;

    // Nulling each field lets the views be released while the fragment object itself lives on.
    target.player1Email = null;
    target.player2Email = null;
    target.player3Email = null;
    target.player1Card = null;
    target.player2Card = null;
    target.player3Card = null;
    target.fl_handicap = null;
    target.f2_handicap = null;
    target.f3_handicap = null;
    target.fragment_container_player1 = null;
    target.fragment_container_player2 = null;
    target.fragment_container_player3 = null;
    target.shareRoundBtn = null;
    target.noPlayer = null;
    target.tv_profile_handicap = null;
    target.tv_profile_handicap2 = null;
    target.tv_profile_handicap3 = null;
    target.player1Name = null;
    target.player2Name = null;
    target.player3Name = null;
    target.ibClose = null;
  }
}
