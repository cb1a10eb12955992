/*
 * Connects the fragment's view fields to views in its inflated layout and later clears them. The
 * constructor finds each id in source and casts it to the field's type, failing if the view is
 * missing or of another type. unbind nulls every field and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.tournament.groups;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TournamentGroupsFragment_ViewBinding implements Unbinder {
  private TournamentGroupsFragment target;

  @UiThread
  public TournamentGroupsFragment_ViewBinding(TournamentGroupsFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is absent or has the wrong
    // type.
    target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.playerRecyclerView, "field 'mPlayersRV'", RecyclerView.class);
    target.multipleTabLay = Utils.findRequiredViewAsType(source, R.id.multipleTabLay, "field 'multipleTabLay'", LinearLayout.class);
    target.teamLay = Utils.findRequiredViewAsType(source, R.id.teamLay, "field 'teamLay'", LinearLayout.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    target.teamImg = Utils.findRequiredViewAsType(source, R.id.teamImg, "field 'teamImg'", CircleImageView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentGroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails the check above.
    this.target = null;

    target.mPlayersRV = null;
    target.multipleTabLay = null;
    target.teamLay = null;
    target.teamName = null;
    target.teamImg = null;
    target.tab2 = null;
    target.tab1 = null;
  }
}
