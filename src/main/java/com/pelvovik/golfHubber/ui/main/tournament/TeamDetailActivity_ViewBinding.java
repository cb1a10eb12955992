/*
 * Puts the team detail screen's views into TeamDetailActivity's fields and sends three views'
 * clicks to its handler methods. The constructor looks up each view once by id under a root view.
 * It keeps every view that got a click listener so that unbind can remove it. unbind then clears
 * every field the constructor set. A binding can be unbound only once.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  private TeamDetailActivity target;

  private View view7f0904a2;

  private View view7f090398;

  private View view7f09014b;

  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    // With no root given, the window's decor view is used, so lookups search the whole window; the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.manual_cam, "field 'manual_cam' and method 'onImagePickClick'");
    target.manual_cam = Utils.castView(view, R.id.manual_cam, "field 'manual_cam'", ImageView.class);
    // Kept so unbind can detach the listener; this one view both fills the manual_cam field and
    // takes the click.
    view7f0904a2 = view;
    // DebouncingOnClickListener suppresses a rapid second click, so onImagePickClick is not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImagePickClick();
      }
    });
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", EditText.class);
    target.iv_profile_photo = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo, "field 'iv_profile_photo'", CircleImageView.class);
    target.mFragmentContainerFL = Utils.findRequiredViewAsType(source, R.id.mFragmentContainerFL, "field 'mFragmentContainerFL'", RelativeLayout.class);
    // iv_back has no field, only a click handler, so just the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    // This view has no field; its click goes to onDoneClick.
    view = Utils.findRequiredView(source, R.id.change_profile_photo_button, "method 'onDoneClick'");
    view7f09014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailActivity target = this.target;
    // target is nulled below, so a second unbind fails loudly here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manual_cam = null;
    target.teamName = null;
    target.iv_profile_photo = null;
    target.mFragmentContainerFL = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures the activity.
    view7f0904a2.setOnClickListener(null);
    view7f0904a2 = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
  }
}
