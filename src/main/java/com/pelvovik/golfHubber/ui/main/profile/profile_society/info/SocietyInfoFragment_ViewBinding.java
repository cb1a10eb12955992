/*
 * Binds the views of a society info layout to the fields of a SocietyInfoFragment and routes taps
 * on the club link row to the fragment's onClickLink. The constructor looks up each view in source
 * by id and assigns it to the fragment. unbind is the reverse: it nulls those fields and detaches
 * the click listener, and it may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SocietyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone, so a second unbind throws.
   */
  private SocietyInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View lyClubUrlLinkView;

  @UiThread
  public SocietyInfoFragment_ViewBinding(final SocietyInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, when the id is absent from source or
    // the view is not of the given type.
    target.mInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTV'", TextView.class);
    target.mTvClubLocation = Utils.findRequiredViewAsType(source, R.id.tv_club_location, "field 'mTvClubLocation'", TextView.class);
    target.mTvClubEmail = Utils.findRequiredViewAsType(source, R.id.tv_club_email, "field 'mTvClubEmail'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_club_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mLyClubLocation = Utils.findRequiredViewAsType(source, R.id.ly_club_location, "field 'mLyClubLocation'", LinearLayout.class);
    target.mLyClubEmail = Utils.findRequiredViewAsType(source, R.id.ly_club_email, "field 'mLyClubEmail'", LinearLayout.class);
    target.mLyPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ly_club_phone_number, "field 'mLyPhoneNumber'", RelativeLayout.class);
    // This view serves both as a field and as a click target, so it is found once as a plain View,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ly_club_url_link, "field 'ly_club_url_link' and method 'onClickLink'");
    target.ly_club_url_link = Utils.castView(view, R.id.ly_club_url_link, "field 'ly_club_url_link'", RelativeLayout.class);
    lyClubUrlLinkView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls onClickLink
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLink(clickedView);
      }
    });
    target.mLyClubDetail = Utils.findRequiredViewAsType(source, R.id.ly_club_detail, "field 'mLyClubDetail'", LinearLayout.class);
    target.tv_club_url = Utils.findRequiredViewAsType(source, R.id.tv_club_url, "field 'tv_club_url'", TextView.class);
    target.tv_info_h = Utils.findRequiredViewAsType(source, R.id.tv_info_h, "field 'tv_info_h'", TextView.class);
    target.lineMail = Utils.findRequiredViewAsType(source, R.id.lineMail, "field 'lineMail'", TextView.class);
    target.lineAddress = Utils.findRequiredViewAsType(source, R.id.lineAddress, "field 'lineAddress'", TextView.class);
    target.cardPhone = Utils.findRequiredViewAsType(source, R.id.cardPhone, "field 'cardPhone'", CardView.class);
    target.cardEmail = Utils.findRequiredViewAsType(source, R.id.cardEmail, "field 'cardEmail'", CardView.class);
    target.cardAddress = Utils.findRequiredViewAsType(source, R.id.cardAddress, "field 'cardAddress'", CardView.class);
    target.mLyFacility_main = Utils.findRequiredViewAsType(source, R.id.ly_facility_main, "field 'mLyFacility_main'", LinearLayout.class);
    target.mLyFacility = Utils.findRequiredViewAsType(source, R.id.ly_facility, "field 'mLyFacility'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocietyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a failure partway through still counts as unbound.
    this.target = null;

    target.mInfoTV = null;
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
    target.lineMail = null;
    target.lineAddress = null;
    target.cardPhone = null;
    target.cardEmail = null;
    target.cardAddress = null;
    target.mLyFacility_main = null;
    target.mLyFacility = null;

    // Removing the listener drops its captured reference to the fragment, so the view no longer
    // keeps the fragment reachable.
    lyClubUrlLinkView.setOnClickListener(null);
    lyClubUrlLinkView = null;
  }
}
