/*
 * Connects TeamRegistrationFragment's annotated fields and click handlers to an inflated layout,
 * as ButterKnife.bind in onCreateView relies on. Each required view is looked up by id, cast to
 * its field's type, and given a debounced click listener that calls the matching fragment method.
 * unbind reverses all of this once.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.team_registration;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class TeamRegistrationFragment_ViewBinding implements Unbinder {
  private TeamRegistrationFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131296461;

  private View view2131298384;

  private View view2131297812;

  @UiThread
  public TeamRegistrationFragment_ViewBinding(final TeamRegistrationFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the error raised when this id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.browse_profile_photo_button, "field 'mBrowseProfilePhotoBTN' and method 'pickImage'");
    target.mBrowseProfilePhotoBTN = Utils.castView(view, R.id.browse_profile_photo_button, "field 'mBrowseProfilePhotoBTN'", ImageView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage(p0);
      }
    });
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_players, "field 'mAddPlayerTV' and method 'onAddPlayerClicked'");
    target.mAddPlayerTV = Utils.castView(view, R.id.tv_add_players, "field 'mAddPlayerTV'", TextView.class);
    view2131298384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPlayerClicked();
      }
    });
    target.et_team_name = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'et_team_name'", EditText.class);
    // The register button has no field in the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.register_team_button, "method 'onRegisterTournament'");
    view2131297812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterTournament();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRegistrationFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields and
    // listeners are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowseProfilePhotoBTN = null;
    target.mPlayersRV = null;
    target.mAddPlayerTV = null;
    target.et_team_name = null;

    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131298384.setOnClickListener(null);
    view2131298384 = null;
    view2131297812.setOnClickListener(null);
    view2131297812 = null;
  }
}
