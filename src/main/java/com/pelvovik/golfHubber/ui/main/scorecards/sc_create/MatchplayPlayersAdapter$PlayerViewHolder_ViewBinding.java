/*
 * Binds a PlayerViewHolder to the views of one row. The constructor finds each required view in
 * source by id and fails if one is missing or has the wrong type. It stores each view in the
 * holder and sends taps on the handicap text and the remove icon to the holder's onHandicapClick
 * and removePlayer. The two tapped views are kept in fields so unbind can detach their listeners
 * after it clears the holder's view fields.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchplayPlayersAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  private MatchplayPlayersAdapter.PlayerViewHolder target;

  /**
   * The handicap text view, kept only so unbind can remove its click listener.
   */
  private View view2131298463;

  /**
   * The remove icon, kept for the same reason.
   */
  private View view2131297255;

  public MatchplayPlayersAdapter$PlayerViewHolder_ViewBinding(
      final MatchplayPlayersAdapter.PlayerViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
    target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
    target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
    // The view is fetched untyped because it is both cast into a holder field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_handicap, "field 'mHandicapTV' and method 'onHandicapClick'");
    target.mHandicapTV = Utils.castView(view, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
    view2131298463 = view;
    // The debouncing listener ignores a tap that follows too closely on one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClick();
      }
    });
    target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mRemovePlayerIV' and method 'removePlayer'");
    target.mRemovePlayerIV = Utils.castView(view, R.id.iv_remove, "field 'mRemovePlayerIV'", ImageView.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePlayer();
      }
    });
  }

  @Override
  public void unbind() {
    MatchplayPlayersAdapter.PlayerViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarCIV = null;
    target.mFullnameTV = null;
    target.mUsernameTV = null;
    target.mHandicapTV = null;
    target.startWithHandicapTv = null;
    target.mRemovePlayerIV = null;

    view2131298463.setOnClickListener(null);
    view2131298463 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
  }
}
