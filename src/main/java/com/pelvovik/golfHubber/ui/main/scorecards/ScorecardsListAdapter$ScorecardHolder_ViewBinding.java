/*
 * Connects a ScorecardHolder's fields to the views of one inflated scorecard row, attaches the
 * row's tap and long-press handlers, and undoes both on unbind. The constructor looks up each id
 * in the source view and casts it where a specific type is needed. It keeps the root card view
 * separately so that unbind can still detach its listeners after the holder's fields are cleared.
 * unbind nulls the holder reference before anything else, so a second call throws instead of
 * running again.
 */
package com.pelvovik.golfHubber.ui.main.scorecards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScorecardsListAdapter$ScorecardHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  private ScorecardsListAdapter.ScorecardHolder target;

  /**
   * Root card is kept here because unbind nulls target.mRootCL before it removes the listeners
   * from this view.
   */
  private View mRootCLView;

  @UiThread
  public ScorecardsListAdapter$ScorecardHolder_ViewBinding(
      final ScorecardsListAdapter.ScorecardHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the row layout has no such id. The one view
    // supplies the field and both handlers.
    view = Utils.findRequiredView(source, R.id.cl_row_scorecard_item, "field 'mRootCL', method 'onScorecardClick', and method 'onLongClicked'");
    target.mRootCL = Utils.castView(view, R.id.cl_row_scorecard_item, "field 'mRootCL'", CardView.class);
    mRootCLView = view;
    // Butter Knife's debouncing listener drops a rapid second tap, so the scorecard screen is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScorecardClick();
      }
    });
    // Passes on the holder's return value, which tells Android whether the long press was
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClicked();
      }
    });
    target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_club_avatar, "field 'mAvatarCIV'", CircleImageView.class);
    target.tv_club_name = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tv_club_name'", TextView.class);
    target.mScorecardNameTV = Utils.findRequiredViewAsType(source, R.id.tv_scorecard_name, "field 'mScorecardNameTV'", TextView.class);
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTV'", TextView.class);
    target.mFormatTV = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mFormatTV'", TextView.class);
    target.mAddedUsersRV = Utils.findRequiredViewAsType(source, R.id.rv_added_users, "field 'mAddedUsersRV'", RecyclerView.class);
    target.mAddedUsersRVMatchPlay = Utils.findRequiredViewAsType(source, R.id.rv_added_users_matchplay, "field 'mAddedUsersRVMatchPlay'", RecyclerView.class);
    target.mSeparatorV = Utils.findRequiredView(source, R.id.view_separator, "field 'mSeparatorV'");
    target.mScWithTV = Utils.findRequiredViewAsType(source, R.id.tv_scorecard_with, "field 'mScWithTV'", TextView.class);
    target.mStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_status_label, "field 'mStatusLabel'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScorecardsListAdapter.ScorecardHolder target = this.target;
    // Guard against a double unbind: target is nulled just below, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootCL = null;
    target.mAvatarCIV = null;
    target.tv_club_name = null;
    target.mScorecardNameTV = null;
    target.mDateTV = null;
    target.mFormatTV = null;
    target.mAddedUsersRV = null;
    target.mAddedUsersRVMatchPlay = null;
    target.mSeparatorV = null;
    target.mScWithTV = null;
    target.mStatusLabel = null;
    target.mStatus = null;

    // Detaching the handlers drops the anonymous listeners, which hold a reference to the cleared
    // holder.
    mRootCLView.setOnClickListener(null);
    mRootCLView.setOnLongClickListener(null);
    mRootCLView = null;
  }
}
