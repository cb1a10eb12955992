/*
 * Connects InfoFragment's view fields to views in its inflated layout and clears them again. The
 * constructor finds each id in the source view, checks its type and stores it in the fragment's
 * matching field. It also attaches a debouncing click listener to the URL row that forwards to
 * onClickLink. unbind nulls every field and detaches that listener. It works once only: a second
 * call throws IllegalStateException because the target is already null.
 */
package com.pelvovik.golfHubber.ui.main.profile.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class InfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private InfoFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was added to.
   */
  private View lyClubUrlLinkView;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from the
    // layout or the view has a different type.
    target.mInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTV'", TextView.class);
    target.mTv_facility = Utils.findRequiredViewAsType(source, R.id.tv_facility, "field 'mTv_facility'", TextView.class);
    target.nestedInfo = Utils.findRequiredViewAsType(source, R.id.nestedInfo, "field 'nestedInfo'", NestedScrollView.class);
    target.mTvClubLocation = Utils.findRequiredViewAsType(source, R.id.tv_club_location, "field 'mTvClubLocation'", TextView.class);
    target.mTvClubEmail = Utils.findRequiredViewAsType(source, R.id.tv_club_email, "field 'mTvClubEmail'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_club_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mLyClubLocation = Utils.findRequiredViewAsType(source, R.id.ly_club_location, "field 'mLyClubLocation'", LinearLayout.class);
    target.mLyClubEmail = Utils.findRequiredViewAsType(source, R.id.ly_club_email, "field 'mLyClubEmail'", LinearLayout.class);
    target.mLyPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ly_club_phone_number, "field 'mLyPhoneNumber'", RelativeLayout.class);
    // The URL row serves both a field and a click method, so it is found as a plain View first and
    // then cast to its type.
    view = Utils.findRequiredView(source, R.id.ly_club_url_link, "field 'ly_club_url_link' and method 'onClickLink'");
    target.ly_club_url_link = Utils.castView(view, R.id.ly_club_url_link, "field 'ly_club_url_link'", RelativeLayout.class);
    lyClubUrlLinkView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not open the browser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLink(p0);
      }
    });
    target.mLyClubDetail = Utils.findRequiredViewAsType(source, R.id.ly_club_detail, "field 'mLyClubDetail'", CardView.class);
    target.tv_club_url = Utils.findRequiredViewAsType(source, R.id.tv_club_url, "field 'tv_club_url'", TextView.class);
    target.tv_info_h = Utils.findRequiredViewAsType(source, R.id.tv_info_h, "field 'tv_info_h'", TextView.class);
    target.mLyFacility_main = Utils.findRequiredViewAsType(source, R.id.ly_facility_main, "field 'mLyFacility_main'", LinearLayout.class);
    target.mLyFacility = Utils.findRequiredViewAsType(source, R.id.ly_facility, "field 'mLyFacility'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.mInfoTV = null;
    target.mTv_facility = null;
    target.nestedInfo = null;
    target.mTvClubLocation = null;
    target.mTvClubEmail = null;
    target.mTvPhoneNumber = null;
    target.mLyClubLocation = null;
    target.mLyClubEmail = null;
    target.mLyPhoneNumber = null;
    target.ly_club_url_link = null;
    target.mLyClubDetail = null;
    target.tv_club_url = null;
    target.tv_info_h = null;
    target.mLyFacility_main = null;
    target.mLyFacility = null;

    // Removing the listener drops the anonymous click handler, which holds a reference to the
    // fragment.
    lyClubUrlLinkView.setOnClickListener(null);
    lyClubUrlLinkView = null;
  }
}
