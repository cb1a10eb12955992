/*
 * Looks up ClubCourseActivity's views in a root view, stores them in the activity's fields and
 * sends the back and share image clicks to the activity's backClickM. The constructor must run
 * after the activity's content view is set, because every lookup is required and fails if its id
 * is not found. Unbind then nulls every field and click listener, and may be called only once.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

/**
 * Binds ClubCourseActivity's views and its back and filter clicks, and clears them in unbind.
 */
public class ClubCourseActivity_ViewBinding implements Unbinder {
  private ClubCourseActivity target;

  /**
   * The clicked views are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewIvBack;

  private View viewIvTbShare;

  @UiThread
  public ClubCourseActivity_ViewBinding(ClubCourseActivity target) {
    // With no root given, the search starts from the window's decor view, which holds the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubCourseActivity_ViewBinding(final ClubCourseActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'backClickM'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap does not call backClickM twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClickM(clicked);
      }
    });
    // The share image also calls backClickM; the clicked view is passed in, so the handler
    // receives the image that was tapped.
    view = Utils.findRequiredView(source, R.id.iv_tb_share, "field 'iv_tb_share' and method 'backClickM'");
    target.iv_tb_share = Utils.castView(view, R.id.iv_tb_share, "field 'iv_tb_share'", ImageView.class);
    viewIvTbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClickM(clicked);
      }
    });
    target.logoImageTool = Utils.findRequiredViewAsType(source, R.id.logoImageTool, "field 'logoImageTool'", ImageView.class);
    target.clubCourseList = Utils.findRequiredViewAsType(source, R.id.clubCourseList, "field 'clubCourseList'", RecyclerView.class);
    target.nameTeeClub = Utils.findRequiredViewAsType(source, R.id.nameTeeClub, "field 'nameTeeClub'", TextView.class);
    target.clubNameCourse = Utils.findRequiredViewAsType(source, R.id.clubNameCourse, "field 'clubNameCourse'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarClubCourse, "field 'progressBar'", ProgressBar.class);
    target.fTime = Utils.findRequiredViewAsType(source, R.id.fTime, "field 'fTime'", TextView.class);
    target.dateTeeClub = Utils.findRequiredViewAsType(source, R.id.dateTeeClub, "field 'dateTeeClub'", TextView.class);
    target.fPlayer = Utils.findRequiredViewAsType(source, R.id.fPlayer, "field 'fPlayer'", TextView.class);
    target.fHole = Utils.findRequiredViewAsType(source, R.id.fHole, "field 'fHole'", TextView.class);
    target.horizontalLl = Utils.findRequiredViewAsType(source, R.id.horizontalLl, "field 'horizontalLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubCourseActivity target = this.target;
    // A second unbind finds target null and throws, so the owner must call it once and keep no
    // binding afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.iv_tb_share = null;
    target.logoImageTool = null;
    target.clubCourseList = null;
    target.nameTeeClub = null;
    target.clubNameCourse = null;
    target.progressBar = null;
    target.fTime = null;
    target.dateTeeClub = null;
    target.fPlayer = null;
    target.fHole = null;
    target.horizontalLl = null;

    // The listeners are removed because each one holds the activity, which would otherwise stay
    // reachable from the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvTbShare.setOnClickListener(null);
    viewIvTbShare = null;
  }
}
