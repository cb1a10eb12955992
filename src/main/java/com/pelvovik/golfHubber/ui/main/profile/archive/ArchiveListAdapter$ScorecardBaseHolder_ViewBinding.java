/*
 * Attaches a ScorecardBaseHolder to the views of one inflated archive row. The constructor looks
 * up each required view by id inside the source view, casts it to the field's type and stores it
 * in the holder. It then routes click and long-click on the row card to the holder's onItemClick
 * and onLongClicked. unbind reverses this by nulling every field and detaching both listeners. It
 * can run only once per binding, because a second call finds target already null and throws.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArchiveListAdapter$ScorecardBaseHolder_ViewBinding implements Unbinder {
  private ArchiveListAdapter.ScorecardBaseHolder target;

  /**
   * Keeps the row card after its holder field is nulled, so that unbind can still remove the two
   * listeners from it.
   */
  private View view7f09016f;

  public ArchiveListAdapter$ScorecardBaseHolder_ViewBinding(
      final ArchiveListAdapter.ScorecardBaseHolder target, View source) {
    this.target = target;

    View view;
    target.mClubAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_club_avatar, "field 'mClubAvatarIV'", CircleImageView.class);
    target.mScorecardNameTV = Utils.findRequiredViewAsType(source, R.id.tv_scorecard_name, "field 'mScorecardNameTV'", TextView.class);
    target.mScorecardWithTV = Utils.findRequiredViewAsType(source, R.id.tv_scorecard_with, "field 'mScorecardWithTV'", TextView.class);
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTV'", TextView.class);
    target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
    target.mFormatLabel = Utils.findRequiredViewAsType(source, R.id.tv_format_label, "field 'mFormatLabel'", TextView.class);
    target.mFormatTV = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mFormatTV'", TextView.class);
    target.mStatusLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_status_label, "field 'mStatusLabelTV'", TextView.class);
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTV'", TextView.class);
    target.mViewSeparator = Utils.findRequiredView(source, R.id.view_separator, "field 'mViewSeparator'");
    target.mAddedUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_added_users_archive, "field 'mAddedUsersRV'", RecyclerView.class);
    target.mAddedUsersRVMatchPlay = Utils.findRequiredViewAsType(source, R.id.rv_added_users_matchplay_archive, "field 'mAddedUsersRVMatchPlay'", RecyclerView.class);
    // One lookup serves the field and both listeners, so the description string names all three
    // and a missing id reports every dependent at once.
    view = Utils.findRequiredView(source, R.id.cl_row_scorecard_item, "field 'mRowScorecardItemCL', method 'onItemClick', and method 'onLongClicked'");
    target.mRowScorecardItemCL = Utils.castView(view, R.id.cl_row_scorecard_item, "field 'mRowScorecardItemCL'", CardView.class);
    view7f09016f = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap opens the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        // The holder's result is returned as is; true consumes the long press, so no ordinary
        // click follows it.
        return target.onLongClicked();
      }
    });
    target.playerShowIb = Utils.findRequiredViewAsType(source, R.id.playerShowIb, "field 'playerShowIb'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ArchiveListAdapter.ScorecardBaseHolder target = this.target;
    // A second unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClubAvatarIV = null;
    target.mScorecardNameTV = null;
    target.mScorecardWithTV = null;
    target.mDateTV = null;
    target.mClubNameTV = null;
    target.mFormatLabel = null;
    target.mFormatTV = null;
    target.mStatusLabelTV = null;
    target.mStatusTV = null;
    target.mViewSeparator = null;
    target.mAddedUsersRV = null;
    target.mAddedUsersRVMatchPlay = null;
    target.mRowScorecardItemCL = null;
    target.playerShowIb = null;

    // The card is reached through view7f09016f because target.mRowScorecardItemCL was nulled
    // above.
    view7f09016f.setOnClickListener(null);
    view7f09016f.setOnLongClickListener(null);
    view7f09016f = null;
  }
}
