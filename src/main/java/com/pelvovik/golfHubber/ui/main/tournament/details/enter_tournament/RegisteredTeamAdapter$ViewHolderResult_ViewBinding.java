/*
 * ButterKnife binding for RegisteredTeamAdapter's team row. The constructor finds nine child views
 * of the inflated row by id and writes each into the matching holder field. unbind nulls all nine
 * and drops the holder reference, so the binding no longer holds the views.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class RegisteredTeamAdapter$ViewHolderResult_ViewBinding implements Unbinder {
  private RegisteredTeamAdapter.ViewHolderResult target;

  public RegisteredTeamAdapter$ViewHolderResult_ViewBinding(
      RegisteredTeamAdapter.ViewHolderResult target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class. The quoted field name is used in that error message.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIV'", ImageView.class);
    target.mLine1TV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mLine1TV'", TextView.class);
    target.mLine2TV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mLine2TV'", TextView.class);
    target.teamMemberView = Utils.findRequiredViewAsType(source, R.id.teamMemberView, "field 'teamMemberView'", LinearLayout.class);
    target.timeHole = Utils.findRequiredViewAsType(source, R.id.timeHole, "field 'timeHole'", TextView.class);
    target.dropDownTeam = Utils.findRequiredViewAsType(source, R.id.dropDownTeam, "field 'dropDownTeam'", ImageView.class);
    target.tv_edit_team = Utils.findRequiredViewAsType(source, R.id.tv_edit_team, "field 'tv_edit_team'", ImageView.class);
    target.mRootCL = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mRootCL'", ConstraintLayout.class);
    target.teamRecycler = Utils.findRequiredViewAsType(source, R.id.teamRecycler, "field 'teamRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegisteredTeamAdapter.ViewHolderResult target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoIV = null;
    target.mLine1TV = null;
    target.mLine2TV = null;
    target.teamMemberView = null;
    target.timeHole = null;
    target.dropDownTeam = null;
    target.tv_edit_team = null;
    target.mRootCL = null;
    target.teamRecycler = null;
  }
}
