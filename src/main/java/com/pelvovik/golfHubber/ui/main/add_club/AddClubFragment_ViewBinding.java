/*
 * Connects AddClubFragment to its inflated layout. The constructor looks up the five view fields
 * by id, failing if any view is absent or of the wrong type, and makes the back button call
 * onClickM. unbind reverses this by nulling the fields and detaching the click listener, and it
 * may run only once.
 */
package com.pelvovik.golfHubber.ui.main.add_club;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddClubFragment_ViewBinding implements Unbinder {
  private AddClubFragment target;

  /**
   * Kept so unbind can detach the click listener from it.
   */
  private View backNoMadView;

  @UiThread
  public AddClubFragment_ViewBinding(final AddClubFragment target, View source) {
    this.target = target;

    View view;
    target.mClubsRV = Utils.findRequiredViewAsType(source, R.id.rv_clubs, "field 'mClubsRV'", RecyclerView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.toolAddClub = Utils.findRequiredViewAsType(source, R.id.toolAddClub, "field 'toolAddClub'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backNoMad, "method 'onClickM'");
    backNoMadView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double press does not pop
    // the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickM();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClubFragment target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClubsRV = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.toolAddClub = null;

    // Detaching the listener drops its reference to the fragment.
    backNoMadView.setOnClickListener(null);
    backNoMadView = null;
  }
}
