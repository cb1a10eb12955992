/*
 * Binds a ProUserProfileFragment to its inflated layout: the constructor finds each required view
 * under the given root, casts it, stores it in a field of the fragment, and attaches click and
 * page-selection listeners that call back into the fragment. Each view that gets a listener is
 * also kept in a field of this object, so unbind can detach exactly those listeners later. The
 * constructor must run on the UI thread once the layout exists. Unbind must be called once when
 * the fragment's view is torn down; a second call throws.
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

public class ProUserProfileFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in. Unbind sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    private ProUserProfileFragment target;

    /**
     * Kept only so unbind can clear this view's click listener. The other plain View fields below
     * serve the same purpose for their own views.
     */
    private View view7f090869;

    private View view7f09085f;

    private View view7f090888;

    private View view7f090887;

    /**
     * The exact listener instance added to the pager. It is stored because
     * removeOnPageChangeListener needs that same object to remove it.
     */
    private ViewPager.OnPageChangeListener view7f0909d5OnPageChangeListener;

    private View view7f0909d5;

    private View view7f090857;

    private View view7f090225;

    /**
     * The layout must contain every id used here. A missing id, or a view of another class, makes
     * the ButterKnife Utils lookup throw IllegalStateException with the quoted field and method
     * text in its message.
     */
    @UiThread
    public ProUserProfileFragment_ViewBinding(final ProUserProfileFragment target, View source)
    {
        this.target = target;

        // Reused for each view that needs both a field and a listener. The view is found once as a
        // plain View, cast for the fragment field, and the uncast reference is saved for unbind.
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
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled, so a fast double tap calls onClubClick once.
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
        // Only onPageSelected forwards to the fragment. The scroll-state and scroll-offset
        // callbacks are empty, so dragging between pages triggers nothing until a new page is
        // selected.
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
                // The selected index p0 is dropped, so onPageChanged must read the pager's current
                // item if it needs the position.
                target.onPageChanged();
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view7f0909d5OnPageChangeListener);
        target.mProfileTL = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
        target.mRankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankTV'", TextView.class);
        // The booking label is bound in the same way as the other clickable labels: one debounced
        // listener that calls onBookingClick.
        view = Utils.findRequiredView(source, R.id.tv_booking, "field 'tvBooking' and method 'onBookingClick'");
        target.tvBooking = Utils.castView(view, R.id.tv_booking, "field 'tvBooking'", TextView.class);
        view7f090857 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onBookingClick();
            }
        });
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
     * Must be called at most once per binding. The null check on target makes a second call throw
     * instead of calling methods on view fields that are already null.
     */
    @CallSuper
    public void unbind()
    {
        ProUserProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call stops at the check above.
        this.target = null;

        // Dropping the fragment's view references lets the old view hierarchy be released while
        // the fragment instance lives on.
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
        target.tvBooking = null;
        target.main_view_profile = null;
        target.editProfileImage = null;

        // Each anonymous listener captures target. Clearing the listeners stops a view that is
        // still referenced somewhere from calling into the fragment after unbind.
        view7f090869.setOnClickListener(null);
        view7f090869 = null;
        view7f09085f.setOnClickListener(null);
        view7f09085f = null;
        view7f090888.setOnClickListener(null);
        view7f090888 = null;
        view7f090887.setOnClickListener(null);
        view7f090887 = null;
        ((ViewPager) view7f0909d5).removeOnPageChangeListener(view7f0909d5OnPageChangeListener);
        // The stored instance is removed from the pager before this field is nulled. Reversing the
        // two steps would pass null to removeOnPageChangeListener and leave the old listener
        // attached.
        view7f0909d5OnPageChangeListener = null;
        view7f0909d5 = null;
        view7f090857.setOnClickListener(null);
        view7f090857 = null;
        view7f090225.setOnClickListener(null);
        view7f090225 = null;
    }
}
