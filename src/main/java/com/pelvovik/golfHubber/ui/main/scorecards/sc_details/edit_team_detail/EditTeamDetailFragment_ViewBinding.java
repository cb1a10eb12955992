/*
 * Binds EditTeamDetailFragment's fields to views in its inflated layout and connects three
 * clickable views to the fragment's handlers: the change-photo button, the add-players label and
 * the handicap row. The constructor finds and casts each required view, and it keeps the clickable
 * ones in private fields so that unbind can remove their listeners. The browse-photo view is bound
 * only as a field; its listener is set in the fragment's initView, so unbind leaves it alone.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit_team_detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EditTeamDetailFragment_ViewBinding implements Unbinder {
  private EditTeamDetailFragment target;

  private View view7f080206;

  private View view7f080120;

  private View view7f080232;

  /**
   * source must be the fragment's inflated root. A missing id makes ButterKnife throw an exception
   * that carries the quoted description.
   */
  public EditTeamDetailFragment_ViewBinding(final EditTeamDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mValueHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_value_handicap, "field 'mValueHandicapTV'", TextView.class);
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
    target.mStartHoleS = Utils.findRequiredViewAsType(source, R.id.s_start_hole, "field 'mStartHoleS'", Spinner.class);
    target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo, "field 'mProfilePhotoIV'", ImageView.class);
    target.mBrowseProfilePhotoBTN = Utils.findRequiredViewAsType(source, R.id.browse_profile_photo_button, "field 'mBrowseProfilePhotoBTN'", ImageView.class);
    target.mTeamNameET = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'mTeamNameET'", EditText.class);
    // The change-photo button is both a field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.change_profile_photo_button, "field 'mChangeProfilePhotoButton' and method 'onChangeProfileClick'");
    target.mChangeProfilePhotoButton = Utils.castView(view, R.id.change_profile_photo_button, "field 'mChangeProfilePhotoButton'", Button.class);
    view7f080206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeProfileClick();
      }
    });
    // Stored as a plain View, so no cast check is done.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    // The add-players label and the handicap row are only click targets, with no fragment field;
    // only these private references keep them.
    view = Utils.findRequiredView(source, R.id.tv_add_players, "method 'onAddPlayerClicked'");
    view7f080232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPlayerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_handicap, "method 'onHandicapClick'");
    view7f080120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandicapClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditTeamDetailFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValueHandicapTV = null;
    target.mPlayersRV = null;
    target.mStartHoleS = null;
    target.mProfilePhotoIV = null;
    target.mBrowseProfilePhotoBTN = null;
    target.mTeamNameET = null;
    target.mChangeProfilePhotoButton = null;
    target.progressBar = null;

    // The listeners are detached last, through the private references, after the fragment's fields
    // are cleared.
    view7f080206.setOnClickListener(null);
    view7f080206 = null;
    view7f080232.setOnClickListener(null);
    view7f080232 = null;
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
  }
}
