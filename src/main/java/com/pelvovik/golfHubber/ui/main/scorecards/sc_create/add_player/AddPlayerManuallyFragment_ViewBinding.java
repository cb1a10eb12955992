/*
 * Binds the manual add-player fragment's layout views to its fields and routes four clickable
 * views to its handlers: handicap option, accept player, info icon and checkbox info icon. Each
 * clickable view is looked up once, cast into the fragment field, cached here and given a
 * debouncing click listener. The remaining views are only looked up and assigned. unbind() nulls
 * all thirteen fragment fields, then detaches the four listeners through the cached views. It
 * throws if it is called again.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddPlayerManuallyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is cleared by unbind(), and that cleared state blocks a second
   * unbind().
   */
  private AddPlayerManuallyFragment target;

  /**
   * The four cached views below are exactly the ones that get listeners, so unbind() can still
   * reach them after the fragment's fields are nulled.
   */
  private View viewInfo;

  private View viewInfoCheckBox;

  private View viewHandicapOption;

  private View viewAcceptPlayer;

  public AddPlayerManuallyFragment_ViewBinding(final AddPlayerManuallyFragment target,
      View source) {
    this.target = target;

    View view;
    target.mNameOptionRL = Utils.findRequiredViewAsType(source, R.id.rl_name_option, "field 'mNameOptionRL'", RelativeLayout.class);
    target.rlProHandiOption = Utils.findRequiredViewAsType(source, R.id.rl_pro_handi_option, "field 'rlProHandiOption'", RelativeLayout.class);
    // The failure text names both the field and the handler method, so a layout without this id
    // reports which binding broke.
    view = Utils.findRequiredView(source, R.id.rl_handicap_option, "field 'mHandicapOptionRL' and method 'onHandicapClick'");
    target.mHandicapOptionRL = Utils.castView(view, R.id.rl_handicap_option, "field 'mHandicapOptionRL'", RelativeLayout.class);
    viewHandicapOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHandicapClick();
      }
    });
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rlEmail, "field 'rlEmail'", RelativeLayout.class);
    target.rlCheckBox = Utils.findRequiredViewAsType(source, R.id.rlCheckBox, "field 'rlCheckBox'", RelativeLayout.class);
    // A tap on the accept label calls the fragment's onAcceptPlayerClicked(). The debouncing
    // listener keeps a double tap from calling it twice.
    view = Utils.findRequiredView(source, R.id.tv_accept_player, "field 'mAcceptPlayerTV' and method 'onAcceptPlayerClicked'");
    target.mAcceptPlayerTV = Utils.castView(view, R.id.tv_accept_player, "field 'mAcceptPlayerTV'", TextView.class);
    viewAcceptPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptPlayerClicked();
      }
    });
    target.mHandicapvalue = Utils.findRequiredViewAsType(source, R.id.tv_handicap_value, "field 'mHandicapvalue'", TextView.class);
    target.mPlayerNameET = Utils.findRequiredViewAsType(source, R.id.et_player_name_value, "field 'mPlayerNameET'", EditText.class);
    target.tvEmailEd = Utils.findRequiredViewAsType(source, R.id.tvEmailEd, "field 'tvEmailEd'", EditText.class);
    target.switch_pro = Utils.findRequiredViewAsType(source, R.id.switch_pro, "field 'switch_pro'", SwitchCompat.class);
    // The info icon and the checkbox info icon are bound the same way as the other clickable
    // views, each with its own handler.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onInfoClick'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", ImageView.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCheckBox, "field 'infoCheckBox' and method 'onInfoCheckBoxClick'");
    target.infoCheckBox = Utils.castView(view, R.id.infoCheckBox, "field 'infoCheckBox'", ImageView.class);
    viewInfoCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInfoCheckBoxClick();
      }
    });
    // The checkbox is only assigned and gets no listener here, so unbind() does not need to cache
    // it.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddPlayerManuallyFragment target = this.target;
    // A null target means unbind() already ran. Throwing here stops a repeat call from touching
    // views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameOptionRL = null;
    target.rlProHandiOption = null;
    target.mHandicapOptionRL = null;
    target.rlEmail = null;
    target.rlCheckBox = null;
    target.mAcceptPlayerTV = null;
    target.mHandicapvalue = null;
    target.mPlayerNameET = null;
    target.tvEmailEd = null;
    target.switch_pro = null;
    target.info = null;
    target.infoCheckBox = null;
    target.checkbox = null;

    // Each cached view loses its listener before its reference is dropped. Without this, the views
    // would keep anonymous listeners that still point at the fragment.
    viewHandicapOption.setOnClickListener(null);
    viewHandicapOption = null;
    viewAcceptPlayer.setOnClickListener(null);
    viewAcceptPlayer = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewInfoCheckBox.setOnClickListener(null);
    viewInfoCheckBox = null;
  }
}
