/*
 * Binds ClubProfileFragment's annotated fields and click handlers to the views inside a given
 * source view. Each required view is found by id and cast to its field's type. Three of them,
 * followers, send email and tee times, also get debounced click listeners that call the fragment's
 * handler methods. unbind undoes all of this once: it nulls every bound field, detaches the three
 * listeners and throws if called again.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClubProfileFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null here means the bindings were already released.
     */
    private ClubProfileFragment target;

    /**
     * Kept so unbind can remove the click listeners set on these three views.
     */
    private View tvFollowersView;
    private View tvSendEmailView;
    private View tvTeeTimesView;

    @UiThread
    public ClubProfileFragment_ViewBinding(final ClubProfileFragment target, View source) {
        this.target = target;

        View view;
        target.mBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mBackgroundIV'", ImageView.class);
        target.mBackgroundGolfLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_background_golf_logo, "field 'mBackgroundGolfLogoIV'", ImageView.class);
        target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
        target.mClubAdressTV = Utils.findRequiredViewAsType(source, R.id.tv_club_adress, "field 'mClubAdressTV'", TextView.class);
        // A view that carries both a field and a click method is found once, cast separately and
        // remembered for unbind.
        view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mFollowersTV' and method 'onFollowersClick'");
        target.mFollowersTV = Utils.castView(view, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
        tvFollowersView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
        // followers screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFollowersClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_email, "field 'mSendEmailTV' and method 'onSendEmailClicked'");
        target.mSendEmailTV = Utils.castView(view, R.id.tv_send_email, "field 'mSendEmailTV'", TextView.class);
        tvSendEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSendEmailClicked();
            }
        });
        target.mProfileTL = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // The mask views are plain View fields, so no cast is needed.
        target.mMaskView = Utils.findRequiredView(source, R.id.view_mask, "field 'mMaskView'");
        target.mMaskCroppedView = Utils.findRequiredView(source, R.id.view_mask_cropped, "field 'mMaskCroppedView'");
        target.mClubAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_club_avatar, "field 'mClubAvatarIV'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_tee_times, "field 'tv_tee_times' and method 'onTeeTimesClick'");
        target.tv_tee_times = Utils.castView(view, R.id.tv_tee_times, "field 'tv_tee_times'", TextView.class);
        tvTeeTimesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTeeTimesClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ClubProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackgroundIV = null;
        target.mBackgroundGolfLogoIV = null;
        target.mClubNameTV = null;
        target.mClubAdressTV = null;
        target.mFollowersTV = null;
        target.mSendEmailTV = null;
        target.mProfileTL = null;
        target.mViewPager = null;
        target.mMaskView = null;
        target.mMaskCroppedView = null;
        target.mClubAvatarIV = null;
        target.tv_tee_times = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // click callbacks.
        tvFollowersView.setOnClickListener(null);
        tvFollowersView = null;
        tvSendEmailView.setOnClickListener(null);
        tvSendEmailView = null;
        tvTeeTimesView.setOnClickListener(null);
        tvTeeTimesView = null;
    }
}
