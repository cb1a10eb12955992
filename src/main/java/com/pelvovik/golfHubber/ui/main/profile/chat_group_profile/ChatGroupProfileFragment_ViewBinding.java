/*
 * Connects ChatGroupProfileFragment's view fields and click handlers to views in the inflated
 * layout, and disconnects them again. The constructor looks up each required view by id, casts it
 * to the field's type and stores it on the target. For views with a handler, it also keeps the
 * view in a private field and attaches a debouncing listener that forwards to a fragment method.
 * unbind must run once, after the constructor: it nulls the fragment's fields, detaches each
 * listener, and throws if called a second time.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatGroupProfileFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that to reject a second call.
     */
    private ChatGroupProfileFragment target;

    /**
     * Only views that received a listener are kept here, so unbind can detach each one; views
     * bound purely to fields are not held.
     */
    private View view7f0b021a;
    private View view7f0b0267;
    private View view7f0b011f;
    private View view7f0b0213;
    private View view7f0b020c;
    private View view7f0b026d;
    /**
     * Kept as the exact instance added below, because removeOnPageChangeListener only removes the
     * object that was registered.
     */
    private ViewPager.OnPageChangeListener view7f0b026dOnPageChangeListener;
    private View view7f0b01aa;
    private View view7f0b00f3;
    private View view7f0b006f;
    private View view7f0b0087;

    /**
     * Each lookup throws if the id is missing from source, so the layout must contain every id
     * used here; the quoted description names the field and method in that error.
     */
    @UiThread
    public ChatGroupProfileFragment_ViewBinding(final ChatGroupProfileFragment target, View source) {
        this.target = target;

        View view;
        target.mProfilePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'mProfilePhotoIV'", CircleImageView.class);
        // Views with a handler are fetched untyped first, so the same object can be cast into the
        // field, stored for unbinding and given a listener.
        view = Utils.findRequiredView(source, R.id.fl_profile_pic, "field 'mProfilePicIV' and method 'onEditGroupPhotoonBottomClick'");
        target.mProfilePicIV = Utils.castView(view, R.id.fl_profile_pic, "field 'mProfilePicIV'", ImageView.class);
        view7f0b021a = view;
        // Clicks are ignored until the main thread has run the re-enable step posted by the
        // previous click, so two taps in the same frame invoke only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditGroupPhotoonBottomClick();
            }
        });
        target.mHandicapTV = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'mHandicapTV'", TextView.class);
        target.mProfileBackgroundIV = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mProfileBackgroundIV'", ImageView.class);
        target.mHandicapFL = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'mHandicapFL'", FrameLayout.class);
        target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTV'", TextView.class);
        target.mFullNameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullNameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_club_name, "field 'mClubNameTV' and method 'onClubClick'");
        target.mClubNameTV = Utils.castView(view, R.id.tv_club_name, "field 'mClubNameTV'", TextView.class);
        view7f0b0267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClubClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mChatTV' and method 'onChatClick'");
        target.mChatTV = Utils.castView(view, R.id.tv_chat, "field 'mChatTV'", TextView.class);
        view7f0b011f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_following, "field 'mFollowingTV' and method 'onFollowingsClick'");
        target.mFollowingTV = Utils.castView(view, R.id.tv_following, "field 'mFollowingTV'", TextView.class);
        view7f0b0213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mFollowersTV' and method 'onFollowersClick'");
        target.mFollowersTV = Utils.castView(view, R.id.tv_followers, "field 'mFollowersTV'", TextView.class);
        view7f0b020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowersClick();
            }
        });
        // Only page selection is forwarded; the scroll and scroll-state callbacks are left empty.
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'mPager' and method 'onPageChanged'");
        target.mPager = Utils.castView(view, R.id.view_pager, "field 'mPager'", ViewPager.class);
        view7f0b026d = view;
        view7f0b026dOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p0, float p1, int p2) {
            }

            @Override
            public void onPageScrollStateChanged(int p0) {
            }

            @Override
            public void onPageSelected(int p0) {
                // The selected index p0 is dropped, so onPageChanged must read the current item
                // from mPager if it needs it.
                target.onPageChanged();
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view7f0b026dOnPageChangeListener);
        target.mProfileTL = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'mProfileTL'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_popup, "field 'mPopupIV' and method 'showReportBlockPopup'");
        target.mPopupIV = Utils.castView(view, R.id.iv_popup, "field 'mPopupIV'", ImageView.class);
        view7f0b01aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReportBlockPopup();
            }
        });
        target.mPlayerCountBTN = Utils.findRequiredViewAsType(source, R.id.btn_player_count, "field 'mPlayerCountBTN'", Button.class);
        // The field name and the handler differ: tapping this button calls onDeleteChatClick.
        view = Utils.findRequiredView(source, R.id.btn_deactivate_account, "field 'btn_deactivate_account' and method 'onDeleteChatClick'");
        target.btn_deactivate_account = Utils.castView(view, R.id.btn_deactivate_account, "field 'btn_deactivate_account'", Button.class);
        view7f0b00f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteChatClick();
            }
        });
        target.mCreatedDateTV = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'mCreatedDateTV'", TextView.class);
        target.mLastMessageTV = Utils.findRequiredViewAsType(source, R.id.tv_last_message, "field 'mLastMessageTV'", TextView.class);
        target.mLastMessageLLY = Utils.findRequiredViewAsType(source, R.id.lly_last_message, "field 'mLastMessageLLY'", LinearLayout.class);
        target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mNotificationSwitch'", SwitchCompat.class);
        target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
        target.mRankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_particepent, "field 'btn_add_particepent' and method 'addParticipents'");
        target.btn_add_particepent = Utils.castView(view, R.id.btn_add_particepent, "field 'btn_add_particepent'", Button.class);
        view7f0b006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addParticipents();
            }
        });
        // lineChat is bound as a plain View, with no cast and no handler.
        target.lineChat = Utils.findRequiredView(source, R.id.lineChat, "field 'lineChat'");
        // This view gets a handler but no fragment field, so view7f0b0087 is the only reference
        // kept, and it is used solely to detach the listener.
        view = Utils.findRequiredView(source, R.id.push_notification_button, "method 'onNotificationBottomClick'");
        view7f0b0087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotificationBottomClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupProfileFragment target = this.target;
        // A second call fails fast instead of working on views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest of the work means any later unbind sees null and throws.
        this.target = null;

        // Dropping these references stops the fragment from keeping the old view hierarchy
        // reachable after it is unbound.
        target.mProfilePhotoIV = null;
        target.mProfilePicIV = null;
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
        target.mPopupIV = null;
        target.mPlayerCountBTN = null;
        target.btn_deactivate_account = null;
        target.mCreatedDateTV = null;
        target.mLastMessageTV = null;
        target.mLastMessageLLY = null;
        target.mNotificationSwitch = null;
        target.mPlayersRV = null;
        target.mRankTV = null;
        target.btn_add_particepent = null;
        target.lineChat = null;

        // Each listener captures target, so it is detached from its view as well as the view
        // reference being dropped.
        view7f0b021a.setOnClickListener(null);
        view7f0b021a = null;
        view7f0b0267.setOnClickListener(null);
        view7f0b0267 = null;
        view7f0b011f.setOnClickListener(null);
        view7f0b011f = null;
        view7f0b0213.setOnClickListener(null);
        view7f0b0213 = null;
        view7f0b020c.setOnClickListener(null);
        view7f0b020c = null;
        ((ViewPager) view7f0b026d).removeOnPageChangeListener(view7f0b026dOnPageChangeListener);
        // Removed using the same instance that the constructor added, after which both references
        // are dropped.
        view7f0b026dOnPageChangeListener = null;
        view7f0b026d = null;
        view7f0b01aa.setOnClickListener(null);
        view7f0b01aa = null;
        view7f0b00f3.setOnClickListener(null);
        view7f0b00f3 = null;
        view7f0b006f.setOnClickListener(null);
        view7f0b006f = null;
        view7f0b0087.setOnClickListener(null);
        view7f0b0087 = null;
    }
}
