/*
 * Fills the nine view fields of a team result row holder from one inflated row, and empties them
 * again on unbind. The constructor must receive a row root that contains every listed id, because
 * each lookup is required. unbind may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries;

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

  public RegisteredTeamAdapter$ViewHolderResult_ViewBinding(RegisteredTeamAdapter.ViewHolderResult target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view found is not of the
    // given class, and the quoted field name goes into that message. A failure part way through
    // leaves the earlier fields already set.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above
    // instead of quietly succeeding.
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
