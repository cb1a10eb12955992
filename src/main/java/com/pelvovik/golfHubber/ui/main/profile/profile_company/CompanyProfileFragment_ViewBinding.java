/*
 * Connects CompanyProfileFragment's annotated fields and click methods to its inflated layout. The
 * constructor finds each view by ID, assigns it to the target field and attaches debounced click
 * listeners that call onFollowersClick and onSendEmailClicked. unbind reverses this by nulling
 * every field and detaching both listeners, and it may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyProfileFragment_ViewBinding implements Unbinder {
  private CompanyProfileFragment target;

  private View tvFollowersView;
  private View tvSendEmailView;

  /**
   * Each lookup throws if the layout lacks the ID or the view has the wrong type, naming the field
   * in the message, so every listed view must exist in fragment_company_profile.
   */
  public CompanyProfileFragment_ViewBinding(final CompanyProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mBackgroundIV'", ImageView.class);
    target.mBackgroundGolfLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_background_golf_logo, "field 'mBackgroundGolfLogoIV'", ImageView.class);
    target.mCompanyNameTV = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'mCompanyNameTV'", TextView.class);
    target.mCompanyAdressTV = Utils.findRequiredViewAsType(source, R.id.tv_club_adress, "field 'mCompanyAdressTV'", TextView.class);
    // A single lookup serves both the field and the click method, and the view is kept in
    // tvFollowersView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mFollowersTV' and method 'onFollowersClick'");
    target.mFollowersTV = Utils.castView(view, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
    tvFollowersView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap opens the followers list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_email, "field 'mSendEmailTV' and method 'onSendEmailClicked'");
    target.mSendEmailTV = Utils.castView(view, R.id.tv_send_email, "field 'mSendEmailTV'", TextView.class);
    tvSendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailClicked();
      }
    });
    target.mScrollHelperView = Utils.findRequiredView(source, R.id.view_scroll_helper, "field 'mScrollHelperView'");
    target.mProfileTL = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMaskView = Utils.findRequiredView(source, R.id.view_mask, "field 'mMaskView'");
    target.mMaskCroppedView = Utils.findRequiredView(source, R.id.view_mask_cropped, "field 'mMaskCroppedView'");
    target.mCompanyAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_club_avatar, "field 'mCompanyAvatarIV'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    CompanyProfileFragment target = this.target;
    // A second call throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundIV = null;
    target.mBackgroundGolfLogoIV = null;
    target.mCompanyNameTV = null;
    target.mCompanyAdressTV = null;
    target.mFollowersTV = null;
    target.mSendEmailTV = null;
    target.mScrollHelperView = null;
    target.mProfileTL = null;
    target.mViewPager = null;
    target.mMaskView = null;
    target.mMaskCroppedView = null;
    target.mCompanyAvatarIV = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the fragment is
    // no longer reachable through these views.
    tvFollowersView.setOnClickListener(null);
    tvFollowersView = null;
    tvSendEmailView.setOnClickListener(null);
    tvSendEmailView = null;
  }
}
