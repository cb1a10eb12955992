/*
 * Binds the pager field and the back view's click handler for ShowPhotoInSlide, then clears them
 * again on unbind. The one-argument constructor looks views up in the window's decor view, so it
 * only works once the activity's content has been set. unbind may run only once: it nulls the
 * target first, and a second call throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.common.photoinslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ShowPhotoInSlide_ViewBinding implements Unbinder {
  private ShowPhotoInSlide target;

  private View imageBack;

  public ShowPhotoInSlide_ViewBinding(ShowPhotoInSlide target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPhotoInSlide_ViewBinding(final ShowPhotoInSlide target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.imagePager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imageBack, "method 'onClickBack'");
    imageBack = view;
    // The debouncing listener ignores rapid repeat taps and forwards a tap to onClickBack, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShowPhotoInSlide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    imageBack.setOnClickListener(null);
    imageBack = null;
  }
}
