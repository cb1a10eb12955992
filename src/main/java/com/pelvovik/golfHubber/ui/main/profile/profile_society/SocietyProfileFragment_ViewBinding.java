/*
 * Connects a SocietyProfileFragment to its inflated layout. The constructor finds each required
 * view by id, casts it and stores it in the fragment's fields. It also attaches debounced click
 * listeners that call the fragment's followers, website and pro shop handlers. unbind reverses
 * this by nulling the fields and detaching the listeners, and may be called only once.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society;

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

public class SocietyProfileFragment_ViewBinding implements Unbinder {

  /**
   * Fragment being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private SocietyProfileFragment target;

  /**
   * Views that received click listeners, kept so unbind can remove them.
   */
  private View view2131298439;
  private View view2131298601;
  private View view2131298633;

  public SocietyProfileFragment_ViewBinding(final SocietyProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.mBackgroundIV = Utils
        .findRequiredViewAsType(source, R.id.iv_background, "field 'mBackgroundIV'",
            ImageView.class);
    target.mBackgroundGolfLogoIV = Utils
        .findRequiredViewAsType(source, R.id.iv_background_golf_logo, "field 'mBackgroundGolfLogoIV'",
            ImageView.class);
    target.mSocietyNameTV = Utils
        .findRequiredViewAsType(source, R.id.tv_club_name, "field 'mSocietyNameTV'",
            TextView.class);
    target.mSocietyAdressTV = Utils
        .findRequiredViewAsType(source, R.id.tv_club_adress, "field 'mSocietyAdressTV'",
            TextView.class);
    // The followers view is both stored in a field and made clickable, so it is looked up once and
    // then cast separately.
    view = Utils
        .findRequiredView(source, R.id.tv_followers, "field 'mFollowersTV' and method 'onFollowersClick'");
    target.mFollowersTV = Utils.castView(view, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
    view2131298439 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClick();
      }
    });
    view = Utils
        .findRequiredView(source, R.id.tv_send_email, "field 'mSendEmailTV' and method 'onSendEmailClicked'");
    target.mSendEmailTV = Utils.castView(view, R.id.tv_send_email, "field 'mSendEmailTV'", TextView.class);
    view2131298601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailClicked();
      }
    });
    view = Utils
        .findRequiredView(source, R.id.tv_tee_times, "field 'tvTeeTimes' and method 'onProShopClicked'");
    target.tvTeeTimes = Utils.castView(view, R.id.tv_tee_times, "field 'tvTeeTimes'", TextView.class);
    view2131298633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProShopClicked();
      }
    });
    target.mScrollHelperView = Utils
        .findRequiredView(source, R.id.view_scroll_helper, "field 'mScrollHelperView'");
    target.mProfileTL = Utils
        .findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
    target.mViewPager = Utils
        .findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMaskView = Utils
        .findRequiredView(source, R.id.view_mask, "field 'mMaskView'");
    target.mMaskCroppedView = Utils
        .findRequiredView(source, R.id.view_mask_cropped, "field 'mMaskCroppedView'");
    target.mSocietyAvatarIV = Utils
        .findRequiredViewAsType(source, R.id.iv_club_avatar, "field 'mSocietyAvatarIV'",
            CircleImageView.class);
  }

  @Override
  public void unbind() {
    SocietyProfileFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBackgroundIV = null;
    target.mBackgroundGolfLogoIV = null;
    target.mSocietyNameTV = null;
    target.mSocietyAdressTV = null;
    target.mFollowersTV = null;
    target.mSendEmailTV = null;
    target.tvTeeTimes = null;
    target.mScrollHelperView = null;
    target.mProfileTL = null;
    target.mViewPager = null;
    target.mMaskView = null;
    target.mMaskCroppedView = null;
    target.mSocietyAvatarIV = null;

    // Listeners are cleared so the views no longer call into the fragment after unbinding.
    view2131298439.setOnClickListener(null);
    view2131298439 = null;
    view2131298601.setOnClickListener(null);
    view2131298601 = null;
    view2131298633.setOnClickListener(null);
    view2131298633 = null;
  }
}
