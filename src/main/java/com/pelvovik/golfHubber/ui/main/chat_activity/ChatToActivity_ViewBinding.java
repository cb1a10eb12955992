/*
 * Binds the chat activity's views to ChatToActivity fields by resource id and wires the back
 * button, then releases them in unbind. Each lookup fails at once through ButterKnife's Utils when
 * a view is missing or has the wrong type, so the layout must contain every listed id. The back
 * view is kept in a field so unbind can detach its click listener; an instance is single-use,
 * since a second unbind throws.
 */
package com.pelvovik.golfHubber.ui.main.chat_activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.arclayout.ArcLayout;

public class ChatToActivity_ViewBinding implements Unbinder
{
    /**
     * Null after unbind; it also marks that the bindings were already cleared.
     */
    private ChatToActivity target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View viewIvBack;

    public ChatToActivity_ViewBinding(ChatToActivity target)
    {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChatToActivity_ViewBinding(final ChatToActivity target, View source)
    {
        this.target = target;

        // Each pair below looks up a required view, throwing with the quoted field description if
        // it is absent, then casts it to the field's type, throwing with the same description if
        // the type differs.
        View view;
        view = Utils.findRequiredView(source, R.id.arc_layout, "field 'arcLayout'");
        target.arcLayout = Utils.castView(view, R.id.arc_layout, "field 'arcLayout'", ArcLayout.class);
        view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
        target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_statics, "field 'btnStatics'");
        target.btnStatics = Utils.castView(view, R.id.btn_statics, "field 'btnStatics'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_tournament, "field 'btnTournament'");
        target.btnTournament = Utils.castView(view, R.id.btn_tournament, "field 'btnTournament'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_scoreboard, "field 'btnScoreboard'");
        target.btnScoreboard = Utils.castView(view, R.id.btn_scoreboard, "field 'btnScoreboard'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainerFL'");
        target.mFragmentContainerFL = Utils.castView(view, R.id.fragment_container, "field 'mFragmentContainerFL'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.pb_progressbar, "field 'mProgressPB'");
        target.mProgressPB = Utils.castView(view, R.id.pb_progressbar, "field 'mProgressPB'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.fl_notification_right_edge, "field 'mNotificationRightEdgeFL'");
        target.mNotificationRightEdgeFL = Utils.castView(view, R.id.fl_notification_right_edge, "field 'mNotificationRightEdgeFL'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_notification_counter, "field 'mNotificationCounter'");
        target.mNotificationCounter = Utils.castView(view, R.id.tv_notification_counter, "field 'mNotificationCounter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'mLogoIV'");
        target.mLogoIV = Utils.castView(view, R.id.iv_logo, "field 'mLogoIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_icon_right_edge, "field 'mIconRightEdgeIV'");
        target.mIconRightEdgeIV = Utils.castView(view, R.id.iv_icon_right_edge, "field 'mIconRightEdgeIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_icon_right_center, "field 'mIconRightCenterIV'");
        target.mIconRightCenterIV = Utils.castView(view, R.id.iv_icon_right_center, "field 'mIconRightCenterIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_right, "field 'mRightBT'");
        // mRightBT is cast to CheckBox, so the view under bt_right must be a CheckBox or a
        // subclass of it.
        target.mRightBT = Utils.castView(view, R.id.bt_right, "field 'mRightBT'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_center, "field 'mToolbarTitle'");
        target.mToolbarTitle = Utils.castView(view, R.id.tv_center, "field 'mToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sv_search, "field 'mSearchSV'");
        target.mSearchSV = Utils.castView(view, R.id.sv_search, "field 'mSearchSV'", SearchView.class);
        // search_src_text and search_close_btn are ids inside the appcompat SearchView, so these
        // bind that search view's own text field and close button.
        view = Utils.findRequiredView(source, R.id.search_src_text, "field 'mSearchET'");
        target.mSearchET = Utils.castView(view, R.id.search_src_text, "field 'mSearchET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_close_btn, "field 'mSearchCloseBT'");
        target.mSearchCloseBT = Utils.castView(view, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_settings, "field 'mSettingsIV'");
        target.mSettingsIV = Utils.castView(view, R.id.iv_settings, "field 'mSettingsIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.v_popup_separator, "field 'mPopUpSeparatorV'");
        // Bound as a plain View with no cast, as is viewOverlay below, so any view type under this
        // id is accepted.
        target.mPopUpSeparatorV = view;
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'mRightRL'");
        target.mRightRL = Utils.castView(view, R.id.ll_right, "field 'mRightRL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPayExplore'");
        target.rlPayExplore = Utils.castView(view, R.id.rl_play, "field 'rlPayExplore'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
        target.viewOverlay = view;
        view = Utils.findRequiredView(source, R.id.iv_play_scorecards, "field 'ivPlayScorecards'");
        target.ivPlayScorecards = Utils.castView(view, R.id.iv_play_scorecards, "field 'ivPlayScorecards'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_tournaments, "field 'ivPlayTournament'");
        target.ivPlayTournament = Utils.castView(view, R.id.iv_play_tournaments, "field 'ivPlayTournament'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_statistics, "field 'ivPlayStatistics'");
        target.ivPlayStatistics = Utils.castView(view, R.id.iv_play_statistics, "field 'ivPlayStatistics'", ImageView.class);
        // The description names both the field and onBackButton, since this view also carries the
        // click binding.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackButton'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops quick repeat taps, so a fast double tap calls onBackButton
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onBackButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_badge, "field 'tvBadgeCount'");
        target.tvBadgeCount = Utils.castView(view, R.id.tv_chat_badge, "field 'tvBadgeCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_chat_badge, "field 'chatBadgeFL'");
        target.chatBadgeFL = Utils.castView(view, R.id.fl_chat_badge, "field 'chatBadgeFL'", FrameLayout.class);
    }

    @Override
    public void unbind()
    {
        // The local copy lets the fields be cleared after this.target is nulled; a second call
        // finds null and throws.
        ChatToActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before any field is touched.
        this.target = null;

        // Every field bound in the constructor is nulled, so the activity holds no view references
        // after unbind.
        target.arcLayout = null;
        target.menuLayout = null;
        target.fab = null;
        target.btnStatics = null;
        target.btnTournament = null;
        target.btnScoreboard = null;
        target.mFragmentContainerFL = null;
        target.mProgressPB = null;
        target.mNotificationRightEdgeFL = null;
        target.mNotificationCounter = null;
        target.mLogoIV = null;
        target.mIconRightEdgeIV = null;
        target.mIconRightCenterIV = null;
        target.mRightBT = null;
        target.mToolbarTitle = null;
        target.mSearchSV = null;
        target.mSearchET = null;
        target.mSearchCloseBT = null;
        target.mSettingsIV = null;
        target.mPopUpSeparatorV = null;
        target.mRightRL = null;
        target.rlPayExplore = null;
        target.viewOverlay = null;
        target.ivPlayScorecards = null;
        target.ivPlayTournament = null;
        target.ivPlayStatistics = null;
        target.ivBack = null;
        target.tvBadgeCount = null;
        target.chatBadgeFL = null;

        // The listener captures target, so removing it drops the back view's link to the activity
        // before the field itself is cleared.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
