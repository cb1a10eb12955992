/*
 * Binds a UserProfileFragment to its inflated layout. The constructor finds required views by id,
 * casts them into the fragment's fields, and wires debounced click handlers and a page-selection
 * handler that call fragment methods. Views that carry listeners are also held here, so unbind can
 * detach those listeners and null every bound field. Construct it on the UI thread after
 * inflation, and call unbind exactly once when the view is destroyed.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind detects this and throws.
     */
    private UserProfileFragment target;

    /**
     * Held only so unbind can remove this view's click listener, as are the other plain View
     * fields.
     */
    private View view7f090869;

    private View view7f09085f;

    private View view7f090888;

    private View view7f090887;

    private View view7f0909d5;

    /**
     * The same object must be passed to removeOnPageChangeListener, so the instance added in the
     * constructor is kept here.
     */
    private ViewPager.OnPageChangeListener view7f0909d5OnPageChangeListener;

    private View view7f090225;

    /**
     * Every id looked up here is required. A missing view, or one of another class, throws
     * IllegalStateException naming the quoted field and handler.
     */
    @UiThread
    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source)
    {
        this.target = target;

        // Holds each listener-bearing view between lookup, cast and storage for unbind.
        View view;
        target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", CircleImageView.class);
        target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
        target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
        target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
        target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
        target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_club_name, "field 'mClubNameTV' and method 'onClubClick'");
        target.mClubNameTV = Utils.castView(view, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
        view7f090869 = view;
        // The debouncing listener ignores a second click that arrives while the first is still
        // being handled, so onClubClick runs once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onClubClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
        target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
        view7f09085f = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onChatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_following, "field 'mFollowingTV' and method 'onFollowingsClick'");
        target.mFollowingTV = Utils.castView(view, R.id.tv_following, "field 'mFollowingTV'", TextView.class);
        view7f090888 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onFollowingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mFollowersTV' and method 'onFollowersClick'");
        target.mFollowersTV = Utils.castView(view, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
        view7f090887 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onFollowersClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'mPager' and method 'onPageChanged'");
        target.mPager = Utils.castView(view, R.id.view_pager, "field 'mPager'", ViewPager.class);
        view7f0909d5 = view;
        // Only page selection is forwarded. Scroll progress and scroll state changes are ignored.
        view7f0909d5OnPageChangeListener = new ViewPager.OnPageChangeListener()
        {
            public void onPageScrollStateChanged(int p0)
            {
            }

            public void onPageScrolled(int p0, float p1, int p2)
            {
            }

            public void onPageSelected(int p0)
            {
                // The new page index p0 is not passed on, so the fragment has to query the pager
                // for its current item.
                target.onPageChanged();
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view7f0909d5OnPageChangeListener);
        target.mProfileTL = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
        target.mRankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankTV'", TextView.class);
        // Bound without a listener, so unbind has nothing to detach for it.
        target.main_view_profile = Utils.findRequiredViewAsType(source, R.id.main_view_profile, "field 'main_view_profile'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.editProfileImage, "field 'editProfileImage' and method 'onProfileImageClick'");
        target.editProfileImage = Utils.castView(view, R.id.editProfileImage, "field 'editProfileImage'", ImageView.class);
        view7f090225 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onProfileImageClick();
            }
        });
    }

    /**
     * A repeated call fails at the null check rather than calling methods on view fields that were
     * already set to null.
     */
    @CallSuper
    public void unbind()
    {
        UserProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a second unbind call is rejected by the check above.
        this.target = null;

        // Releasing these references lets the destroyed view hierarchy be freed while the fragment
        // object survives.
        target.mProfilePhotoIV = null;
        target.mHandicapTV = null;
        target.mProfileBackgroundIV = null;
        target.mHandicapFL = null;
        target.mUserNameTV = null;
        target.mFullNameTV = null;
        target.mClubNameTV = null;
        target.mChatTV = null;
        target.mFollowingTV = null;
        target.mFollowersTV = null;
        target.mPager = null;
        target.mProfileTL = null;
        target.mRankTV = null;
        target.main_view_profile = null;
        target.editProfileImage = null;

        // The anonymous listeners capture target. Clearing them stops a retained view from calling
        // into the fragment after unbind.
        view7f090869.setOnClickListener(null);
        view7f090869 = null;
        view7f09085f.setOnClickListener(null);
        view7f09085f = null;
        view7f090888.setOnClickListener(null);
        view7f090888 = null;
        view7f090887.setOnClickListener(null);
        view7f090887 = null;
        ((ViewPager) view7f0909d5).removeOnPageChangeListener(view7f0909d5OnPageChangeListener);
        // The pager listener was removed using this stored instance before the field is cleared.
        // Clearing the field first would leave that listener attached.
        view7f0909d5OnPageChangeListener = null;
        view7f0909d5 = null;
        view7f090225.setOnClickListener(null);
        view7f090225 = null;
    }
}
