/*
 * Runs the app's main screen: one fragment container, a bottom tab bar that swaps its content, a
 * play button that fans out an animated arc menu, and a shared toolbar that each screen redraws by
 * passing a HomeToolbar to setParentAppearance. onCreate binds the views, builds the presenter,
 * adds HomeFragment as the first screen, wires every click listener and then hands push
 * notification extras to NotificationHandler. The presenter is subscribed in onResume and
 * unsubscribed in onPause, and it pushes the notification count and chat badge back through the
 * view contract. Static fields expose the live instance and a few flags to other screens.
 * onBackPressed pops a screen, then rebuilds the toolbar for whichever fragment is now on top.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsoluteLayout;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.Utillity.AnimatorUtils;
import com.pelvovik.golfHubber.offerListModule.arclayout.ArcLayout;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivityContract;
import com.pelvovik.golfHubber.ui.main.HomeActivityPresenter;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chatfrgament.ChatFragment;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.follow.followings.FollowingsFragment;
import com.pelvovik.golfHubber.ui.main.home.HomeFragment;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.CreateScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.search.SearchFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsFragment;
import com.pelvovik.golfHubber.ui.messaging.NotificationHandler;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts both as the presenter's view and as one shared OnClickListener, so a single onClick switch
 * serves the bottom tabs, the play icon, the category row and the children of the arc menu.
 */
public class HomeActivity extends BaseActivity implements HomeActivityContract.View, View.OnClickListener {

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainerFL;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressPB;
    @BindView(R.id.tv_center)
    TextView mToolbarTitle;
    @BindView(R.id.iv_settings)
    ImageView mSettingsIV;
    @BindView(R.id.bt_right)
    CheckBox mRightBT;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.iv_icon_right_edge)
    ImageView mIconRightEdgeIV;
    @BindView(R.id.iv_icon_right_center)
    ImageView mIconRightCenterIV;
    @BindView(R.id.iv_logo)
    ImageView mLogoIV;
    /**
     * Container behind the right toolbar button; setParentAppearance sets its background and shows
     * or hides it together with mRightBT.
     */
    @BindView(R.id.ll_right)
    LinearLayout mRightRL;
    @BindView(R.id.v_popup_separator)
    View mPopUpSeparatorV;
    /**
     * Holds the last count given to showNotificationsCount as text, and setParentAppearance reads
     * that text back to decide whether the right-edge badge frame is shown.
     */
    @BindView(R.id.tv_notification_counter)
    TextView mNotificationCounter;
    @BindView(R.id.fl_notification_right_edge)
    FrameLayout mNotificationRightEdgeFL;

    /**
     * Bottom tab rows with their icon and label views; all are assigned in init() and recoloured
     * by selectTab.
     */
    LinearLayout llHome;
    LinearLayout llChat;
    LinearLayout llVoucher;
    LinearLayout llProfile;

    ImageView ivHome;
    ImageView ivChat;
    ImageView ivVoucher;
    ImageView ivProfile;
    TextView tvHome;
    TextView tvChat;
    TextView tvVoucher;
    TextView tvProfile;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    ImageView ivPlay;
    LinearLayout category;
    /**
     * Static flag set to true when back navigation lands on SearchFragment or the notification
     * icon opens NotificationsFragment; it is not read in this class.
     */
    public static boolean resetSearch = true;

    AbsoluteLayout absoluteAb;
    LinearLayout rlBottomBar;
    /**
     * Static handle to the running activity, set in onCreate; onDestroy clears it only while it
     * still points to this instance, so a newer instance that set it first keeps its reference.
     */
    public static HomeActivity mHomeActivity;
    @BindView(R.id.view_overlay)
    View viewOverlay;
    /**
     * Arc menu buttons; clickTournaments, clickStatistics and clickScorecards each give one its
     * own listener, and each listener first closes the menu through onFabClick.
     */
    @BindView(R.id.btn_tournament)
    ImageView btnTournament;
    @BindView(R.id.btn_statics)
    ImageView btnStatics;
    @BindView(R.id.btn_scoreboard)
    ImageView btnScoreboard;
    @BindView(R.id.iv_play_scorecards)
    ImageView ivPlayScorecards;
    @BindView(R.id.iv_play_statistics)
    ImageView ivPlayStatistics;
    @BindView(R.id.iv_play_tournaments)
    ImageView ivPlayTournament;
    /**
     * Panel toggled by showPlayView; it fades in when shown and disappears at once when hidden,
     * together with viewOverlay.
     */
    @BindView(R.id.rl_play)
    RelativeLayout rlPayExplore;
    @BindView(R.id.fl_chat_badge)
    FrameLayout chatBadgeFL;
    @BindView(R.id.tv_chat_badge)
    TextView tvBadgeCount;

    private HomeActivityContract.Presenter mPresenter;
    /**
     * Last value passed to updateBadge, kept even when HomeFragment is not on top so
     * getmChatBadges can return it later.
     */
    private int mChatBadges = 0;
    /**
     * Set when a toolbar with a right-edge icon is applied and cleared in the centre-icon section
     * of setParentAppearance; showNotificationsCount shows the badge frame only while it is true.
     */
    private boolean notificationsAreVisible = false;
    boolean isFromChat;
    /**
     * Written by onFabClick: true when a click closes an open menu, false when it opens the menu;
     * the scorecards button opens the list only while it is true.
     */
    public static boolean isClickedScorecards;
    public static Location currentLocation;
    /**
     * Application context, used for the search hint when back navigation returns to
     * AddPlayersFragment.
     */
    private Context mContext;
    /**
     * Radial menu whose children are animated in and out by showMenu and hideMenu; fab and
     * menuLayout are shown and hidden along with it.
     */
    @BindView(R.id.arc_layout)
    ArcLayout arcLayout;
    @BindView(R.id.fab)
    Button fab;
    @BindView(R.id.menu_layout)
    FrameLayout menuLayout;
    private boolean isFromVoucher = false;
    String strtext = "Zero ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the layout must be set before ButterKnife binds, and init(),
        // arcLayout() and the click wiring all use bound views, so they follow the bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mHomeActivity = this;
        mContext = this.getApplicationContext();
        // The presenter gets this activity as both context and view; mPresenter is assigned
        // through setPresenter, and the lifecycle methods skip it while it is null.
        new HomeActivityPresenter(this, this);

        // HomeFragment is placed in the container before any tab is wired, so the screen starts
        // with content and matches the home tab chosen by selectTab(1).
        FragmentFlowUtils.addFirstFragment(getSupportFragmentManager(), HomeFragment.getInstance(), HomeFragment.TAG);

        VideoUtils.loadFFMpeg(this);
        // Extras are null when the activity is launched without them, which is why every
        // notification check below first tests for null.
        Bundle extras = getIntent().getExtras();
        init();
        arcLayout();
        clickOverlay();
        clickTournaments();
        clickScorecards();
        clickStatistics();
        // Colours the home tab as selected; this must follow init(), which assigns the tab views.
        selectTab(1);

        // Extras carrying both "uid" and "conversationId" call handleNotification once. The JSON
        // check is independent. Only the JSON case passes a second argument.
        if (extras != null && extras.containsKey("uid")) {
            handleNotification(extras, null);
        } else if (extras != null && extras.containsKey("conversationId")) {
            handleNotification(extras, null);
        }

        if (extras != null && extras.containsKey("notificationJasonData")) {
            handleNotification(extras, extras.getString("notificationJasonData"));
        }
    }

    /**
     * Wires the arc menu button and looks up the bottom bar views that are not bound by
     * ButterKnife.
     */
    private void init() {
        // Setting even a null click listener makes the view clickable, so the open menu layer
        // takes taps itself instead of letting them reach the views beneath it.
        menuLayout.setOnClickListener(null);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onFabClick();
            }
        });

        rlBottomBar = findViewById(R.id.bottom);

        // absoluteAb can end up null if the layout has no view with this id, and every later use
        // of it in setParentAppearance sits inside a try/catch for that case.
        try {
            absoluteAb = findViewById(R.id.absolute_ab);
        } catch (Exception ex) {

        }

        ivHome = (ImageView) findViewById(R.id.iv_home);
        ivChat = (ImageView) findViewById(R.id.iv_chat);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        category = (LinearLayout) findViewById(R.id.category);
        ivVoucher = (ImageView) findViewById(R.id.iv_voucher);
        ivProfile = (ImageView) findViewById(R.id.iv_profile);

        // The play icon and the category row both reach onFabClick through the shared onClick
        // switch.
        ivPlay.setOnClickListener(this);
        category.setOnClickListener(this);

        tvHome = (TextView) findViewById(R.id.tv_home);
        tvChat = (TextView) findViewById(R.id.tv_chat);
        tvVoucher = (TextView) findViewById(R.id.tv_voucher);
        tvProfile = (TextView) findViewById(R.id.tv_profile);
        llHome = (LinearLayout) findViewById(R.id.ll_home);
        llChat = (LinearLayout) findViewById(R.id.ll_chat);
        llVoucher = (LinearLayout) findViewById(R.id.ll_voucher);
        llProfile = (LinearLayout) findViewById(R.id.ll_profile);

        llHome.setOnClickListener(this);
        llChat.setOnClickListener(this);
        llVoucher.setOnClickListener(this);
        llProfile.setOnClickListener(this);
    }

    /**
     * Closes the arc menu, hides the play panel and overlay, then replaces the current screen with
     * TournamentFragment.
     */
    private void clickTournaments() {
        btnTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick();
                showPlayView(false);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(),
                        TournamentFragment.getInstance(),
                        TournamentFragment.TAG,
                        FragmentFlowUtils.TransitionType.NONE,
                        true);
                showPlayView(false);
            }
        });
    }

    /**
     * Closes the arc menu and opens StatsFragment for the signed-in Firebase user's uid.
     */
    private void clickStatistics() {
        btnStatics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick();
                showPlayView(false);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(),
                        StatsFragment.newInstance("stats_all_FOR_user", FirebaseAuth.getInstance().getCurrentUser().getUid()),
                        StatsFragment.TAG,
                        FragmentFlowUtils.TransitionType.NONE,
                        true);
            }
        });
    }

    /**
     * Opens the scorecard list only when onFabClick has just set isClickedScorecards to true. For
     * example, with the menu visible the click closes it, sets the flag and navigates; if the menu
     * was not visible, the same click opens the menu and nothing is replaced.
     */
    private void clickScorecards() {

        btnScoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick();
                showPlayView(false);
                if (isClickedScorecards)
                    FragmentFlowUtils.replaceFragment(getSupportFragmentManager(),
                            ScorecardsListFragment.getInstance(),
                            ScorecardsListFragment.TAG,
                            FragmentFlowUtils.TransitionType.NONE,
                            true);

            }
        });
    }

    /**
     * A tap on the dim overlay hides the play panel and simulates a home-tab click, which
     * reselects tab 1 and puts HomeFragment back in the container.
     */
    private void clickOverlay() {
        viewOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPlayView(false);
                llHome.callOnClick();
            }
        });
    }

    /**
     * @param bundle       extras of the push notification
     * @param notification JSON data of the notification, may be null
     */
    private void handleNotification(Bundle bundle, String notification) {
        // Copies each known key from the push extras into a new Notification. A missing "type"
        // falls back to the string "10", and the absent keys leave their fields unset.
        Set<String> keys = bundle.keySet();
        com.pelvovik.golfHubber.data.remote.Notification notificationObject = new com.pelvovik.golfHubber.data.remote.Notification();
        if (!keys.contains("type")) {
            notificationObject.setType(String.valueOf(10));
        } else
            notificationObject.setType(bundle.getString("type"));

        // Any exception while copying is swallowed, so fields copied before the failure stay set
        // and the notification is still handed on below.
        try {
            if (bundle.containsKey("tournament"))
                notificationObject.setTournamentKey(bundle.getString("tournament"));
            if (bundle.containsKey("scorecardId"))
                notificationObject.setScorecardId(bundle.getString("scorecardId"));
            if (bundle.containsKey("post"))
                notificationObject.setPost(bundle.getString("post"));
            if (bundle.containsKey("uid"))
                notificationObject.setUid(bundle.getString("uid"));
            if (bundle.containsKey("offerId"))
                notificationObject.setOfferId(bundle.getString("offerId"));
            if (bundle.containsKey("uid"))
                notificationObject.setUid(bundle.getString("uid"));
            if (bundle.containsKey("date"))
                notificationObject.setDate(bundle.getString("date"));
            if (bundle.containsKey("orderId"))
                notificationObject.setOrderId(bundle.getString("orderId"));
            if (bundle.containsKey("conversationId"))
                notificationObject.setConversationId(bundle.getString("conversationId"));
        } catch (Exception e) {

        }
        // The Firebase message id becomes the notification key only when the key is still null
        // after the copy above.
        if (notificationObject.getNotificationKey() == null) {
            if (bundle.containsKey("google.message_id")) {
                notificationObject.setNotificationKey(bundle.getString("google.message_id"));
            }
        }
        // The JSON string is null for the plain "uid" and "conversationId" calls from onCreate and
        // carries the payload in the "notificationJasonData" case.
        NotificationHandler.handleNotification(this, notificationObject, notification, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing on resume and unsubscribing on pause limits presenter updates such as the
        // notification count and chat badge to the time the screen is in the foreground.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected void onPause() {
        // Unsubscribes before super.onPause so no presenter update reaches the views while the
        // activity is pausing.
        if (mPresenter != null)
            mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mHomeActivity == this)
            mHomeActivity = null;
        super.onDestroy();
    }

    /**
     * Snackbars are anchored to the fragment container; the variant with an action stays up for
     * the long duration so there is time to tap it.
     */
    public void showMessage(String message) {
        Snackbar.make(mFragmentContainerFL, message, Snackbar.LENGTH_SHORT).show();
    }

    public void showMessage(String message, String actionMessage, View.OnClickListener onClickListener) {
        Snackbar.make(mFragmentContainerFL, message, Snackbar.LENGTH_LONG).setAction(actionMessage, onClickListener).show();
    }

    public void setProgressbarVisibility(boolean active) {
        if (active)
            mProgressPB.setVisibility(View.VISIBLE);
        else
            mProgressPB.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(HomeActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Redraws the toolbar and bottom bar from one HomeToolbar, section by section. Old listeners
     * are cleared first so a handler from the previous screen can't fire, and the logo section
     * runs after the title section, so a visible logo hides the title even when the title is set
     * visible.
     */
    public void setParentAppearance(HomeToolbar homeToolbar) {
        resetToolbarListeners();
        // Bottom Bar
        if (homeToolbar.isBottomBarVisible()) {
            // Showing the bottom bar hides the back arrow and hiding it shows the arrow, so each
            // screen has one of the two ways to navigate.
            try {
                absoluteAb.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
            rlBottomBar.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        } else {
            try {
                absoluteAb.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            rlBottomBar.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        }

        // Title
        if (homeToolbar.isTitleVisible()) {
            mToolbarTitle.setText(homeToolbar.getTitle());
            mToolbarTitle.setVisibility(View.VISIBLE);
        } else
            mToolbarTitle.setVisibility(View.GONE);

        // Logo
        if (homeToolbar.isLogoVisible()) {
            mLogoIV.setVisibility(View.VISIBLE);
            mToolbarTitle.setVisibility(View.GONE);
        } else
            mLogoIV.setVisibility(View.GONE);

        // Search Bar
        if (homeToolbar.isSearchVisible()) {
            // The search field is restyled and emptied before it is shown so a query from the
            // previous screen does not carry over, then it takes this screen's listener and hint.
            setSearchAppearance();
            mSearchET.setText("");
            mSearchSV.setVisibility(View.VISIBLE);
            mSearchSV.setOnQueryTextListener(homeToolbar.getSearchListener());
            mSearchET.setHint(homeToolbar.getSearchHint());
        } else
            mSearchSV.setVisibility(View.GONE);

        // Right Button
        if (homeToolbar.isButtonRightVisible()) {
            mRightBT.setVisibility(View.VISIBLE);
            mRightRL.setVisibility(View.VISIBLE);
            mRightBT.setText(homeToolbar.getButtonRightText());
            mRightBT.setTextColor(getResources().getColor(homeToolbar.getButtonRightTextColorId()));
            mRightRL.setBackgroundResource(homeToolbar.getButtonRightBackgroundResource());
            mRightBT.setOnClickListener(homeToolbar.getButtonRightClickListener());
            mRightBT.setChecked(homeToolbar.isBtnRightChecked());
            mRightBT.setOnCheckedChangeListener(homeToolbar.getButtonRightCheckChangeListener());
        } else {
            if (mRightBT != null) {
                mRightBT.setVisibility(View.GONE);
            }
            mRightRL.setVisibility(View.GONE);
        }

        // Right Edge Notification
        if (homeToolbar.isIconRightEdgeVisible()) {
            // Shows the badge frame only when the stored counter text is not empty, not "0", and
            // the toolbar asks for the counter; for example, text "3" with the counter requested
            // shows it. This section never hides the frame itself.
            if (!mNotificationCounter.getText().toString().isEmpty() &&
                    !mNotificationCounter.getText().toString().equals("0") && homeToolbar.isRightEdgeCounterVisible())
                mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
            mIconRightEdgeIV.setVisibility(View.VISIBLE);
            mIconRightEdgeIV.setImageResource(homeToolbar.getIconRightEdgeResource());
            mIconRightEdgeIV.setOnClickListener(homeToolbar.getIconRightEdgeListener());
            // Lets later calls to showNotificationsCount show the badge while this toolbar is in
            // use.
            notificationsAreVisible = true;
        } else
            mIconRightEdgeIV.setVisibility(View.GONE);

        // Settings
        if (homeToolbar.isButtonRightIconRight()) {
            // The settings icon and its separator always share one visibility, taken from the
            // toolbar's second flag once the first flag says this section applies.
            mSettingsIV.setVisibility(homeToolbar.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mPopUpSeparatorV.setVisibility(homeToolbar.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mSettingsIV.setOnClickListener(homeToolbar.getButtonRightIconRightClickListener());
        } else {
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }

        // Center Notification
        if (homeToolbar.isIconRightCenterVisible()) {
            mIconRightCenterIV.setVisibility(View.VISIBLE);
            mIconRightCenterIV.setImageResource(homeToolbar.getIconRightCenterResource());
            mIconRightCenterIV.setOnClickListener(homeToolbar.getIconRightCenterListener());
        } else {
            // This runs after the right-edge section, so the edge badge is cleared here only when
            // the toolbar doesn't show the right-edge icon with its counter.
            if (!(homeToolbar.isIconRightEdgeVisible() && homeToolbar.isRightEdgeCounterVisible())) {
                notificationsAreVisible = false;
                mNotificationRightEdgeFL.setVisibility(View.GONE);
            }
            mIconRightCenterIV.setVisibility(View.GONE);
        }
    }

    /**
     * CompoundButton.setChecked calls the check-change listener when the state changes, so this
     * can fire the handler set by the current toolbar.
     */
    public void setButtonRightChecked(boolean checked) {
        mRightBT.setChecked(checked);
    }

    public void setBtnRightIconRightVisibility(boolean visibility) {
        if (visibility) {
            mSettingsIV.setVisibility(View.VISIBLE);
            mPopUpSeparatorV.setVisibility(View.VISIBLE);
        } else {
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }
    }

    /**
     * Turns clicks on the right-edge icon on or off without hiding it.
     */
    public void setIconRightEdgeEnabled(boolean enabled) {
        mIconRightEdgeIV.setFocusable(enabled);
        mIconRightEdgeIV.setEnabled(enabled);
    }

    @Override
    public void showNotificationsCount(int count) {
        // The frame is shown only when the current toolbar allows notifications and the count is
        // above zero. The text is updated in every case; with count 5 and notificationsAreVisible
        // false the frame stays hidden, but "5" is stored for setParentAppearance to use later.
        if (notificationsAreVisible && count>0)
            mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
        else
            mNotificationRightEdgeFL.setVisibility(View.GONE);
        mNotificationCounter.setText(String.valueOf(count));
    }

    @Override
    public void updateBadge(int badgeCount) {
        // The count is stored first, but HomeFragment and the chat badge views are updated only
        // when HomeFragment is the fragment in the container.
        mChatBadges = badgeCount;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).updateBadge(badgeCount);
            tvBadgeCount.setText("" + badgeCount);
            if (badgeCount>0){
                chatBadgeFL.setVisibility(View.VISIBLE);
            }else chatBadgeFL.setVisibility(View.INVISIBLE);
        }
    }


    public void setCenterText(String title) {
        mToolbarTitle.setText(title);
    }

    @Override
    public void onGetOffer(Offer offer) {

    }

    /**
     * Clears click listeners on the toolbar icons and right button; the settings icon and search
     * listener are only replaced when their sections are shown.
     */
    private void resetToolbarListeners() {
        // Reset listeners
        mIconRightCenterIV.setOnClickListener(null);
        mIconRightEdgeIV.setOnClickListener(null);
        if (mRightBT != null)
            mRightBT.setOnClickListener(null);
    }

    private void setSearchAppearance() {
        // Search initialization for appearance
        mSearchSV.setIconifiedByDefault(false);
        mSearchSV.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
        mSearchET.setTextColor(getResources().getColor(R.color.black));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }

    public void clearSearchQuery() {
        mSearchET.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to whichever fragment is in the container before calling the
        // superclass.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // The fragment on top is captured before the pop. A UserProfileFragment that is not tagged
        // "LikesFragment" gets the first chance to handle back, and a true return ends here
        // without popping.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof UserProfileFragment && !fragment.getTag().equalsIgnoreCase("LikesFragment")) {
            if (UserProfileFragment.getInstance().onBackPressed()) return;
        }

        // Any exception thrown by the default back handling is swallowed, so the toolbar restore
        // below still runs.
        try {
            super.onBackPressed();
        } catch (Exception e) {

        }

        // After the pop, the toolbar is rebuilt for the new top fragment. The branches are tried
        // in order, so a TournamentDetailsFragment on top wins over the check on the fragment that
        // was just removed.
        Fragment testFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (testFragment instanceof SearchFragment) {
            // For example, going back from a detail screen to SearchFragment sets resetSearch and
            // restores the search toolbar with the default search hint.
            resetSearch = true;
            setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(SearchFragment.getInstance().getSearchQueryListener(), getString(R.string.toolbar_search_hint))
                    .build());
        } else if (testFragment instanceof FollowersFragment) {
            setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(FollowersFragment.getInstance().getSearchQueryListener(), getString(R.string.toolbar_search_followers))
                    .build());
        } else if (testFragment instanceof FollowingsFragment) {
            setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(FollowingsFragment.getInstance().getSearchQueryListener(), getString(R.string.following_search_hint))
                    .build());
        } else if (testFragment instanceof AddPlayersFragment) {
            setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .search(AddPlayersFragment.getInstance().getSearchQueryListener(), mContext.getString(R.string.toolbar_search_hint))
                    .build());
        } else if (testFragment instanceof TournamentDetailsFragment) {

            ((TournamentDetailsFragment) testFragment).onBackPressed();
        } else if (testFragment instanceof CreateScorecardFragment) {

            setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getResources().getString(R.string.sc_create_title))

                    .build());
        } else if (fragment instanceof TournamentDetailsFragment) {
            ((TournamentDetailsFragment) fragment).onBackPressed();
            // Reached when the fragment that was just left was a TournamentDetailsFragment and the
            // new top matched none of the earlier cases; the rebuilt toolbar's right-edge icon
            // opens NotificationsFragment.
            setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                    .iconRightEdge(R.drawable.ic_notification, view -> {
                        resetSearch = true;
                        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), NotificationsFragment.getInstance(), NotificationsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }, true)
                    .build());
        } else if (testFragment.getTag().equalsIgnoreCase("LikesFragment")) {
            ((UserProfileFragment) fragment).onBackPressed();
        } else if (!testFragment.getTag().equalsIgnoreCase("ConversationsFragment")) {
            llHome.callOnClick();
        }
    }

    @Override
    public void showNotificationsMessage(com.pelvovik.golfHubber.data.remote.Notification notification) {

    }

    @Override
    public void setUserInsightProfile(ProfileUser profile, PriorityViewModel priorityViewModel) {
    }

    /**
     * The toolbar back arrow follows the same path as the system back button.
     */
    @OnClick(R.id.iv_back)
    void onBackButton() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Tab rows pass their tab number to selectTab before swapping content, and every
        // navigating case also hides the play panel and overlay.
        switch (v.getId()) {
            case R.id.ll_home:
                selectTab(1);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(),
                        HomeFragment.getInstance(),
                        HomeFragment.TAG,
                        FragmentFlowUtils.TransitionType.NONE,
                        false);
                showPlayView(false);
                break;
            case R.id.ll_chat:
                selectTab(2);
                // Chat is added as a subscreen with addSubscreen, while the home, voucher and
                // profile tabs use a replace.
                FragmentFlowUtils.addSubscreen(getSupportFragmentManager(),
                        ChatFragment.getInstance());
                showPlayView(false);
                isFromChat = true;
                break;
            case R.id.ll_voucher:
                selectTab(4);
                showPlayView(false);
                isFromVoucher = true;
                // The argument bundle is attached to the instance from getInstance just before it
                // is put in the container.
                Fragment fragment = OfferListFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("call fragment for store proshop", false);
                fragment.setArguments(bundle);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(),
                        fragment,
                        OfferListFragment.TAG,
                        FragmentFlowUtils.TransitionType.NONE,
                        false);
                showPlayView(false);
                break;
            case R.id.ll_profile:
                selectTab(5);
                showPlayView(false);
                // The profile shown is the one whose id is stored under "user_id" in shared
                // preferences.
                FragmentFlowUtils.goToProfileReplace(getSupportFragmentManager(), ProfileType.USER.getValue(),
                        SharedPreferencesUtils.getStringFromPreferences(getApplicationContext(), "user_id"), true, false, false, false, false);
                break;
            case R.id.iv_play:
                onFabClick();
                break;
            case R.id.category:
                onFabClick();
                break;
        }
    }

    // Tabs: 1 = home, 2 = chat, 4 = voucher, 5 = profile
    private void selectTab(int tab_id) {
        // The chosen tab's icon and label turn green and the other three turn grey_bottom; any
        // value other than the four cases leaves the colours unchanged.
        switch (tab_id) {
            case 1:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.green));
                tvChat.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvVoucher.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvProfile.setTextColor(getResources().getColor(R.color.grey_bottom));
                break;
            case 2:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvChat.setTextColor(getResources().getColor(R.color.green));
                tvVoucher.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvProfile.setTextColor(getResources().getColor(R.color.grey_bottom));
                break;
            case 4:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvChat.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvVoucher.setTextColor(getResources().getColor(R.color.green));
                tvProfile.setTextColor(getResources().getColor(R.color.grey_bottom));
                break;
            case 5:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvChat.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvVoucher.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvProfile.setTextColor(getResources().getColor(R.color.green));
                break;
        }
    }


    private void arcLayout() {
        // Registers this activity as click listener for every child present in the arc menu at
        // startup.
        int itemCount = arcLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            arcLayout.getChildAt(i).setOnClickListener(this);
        }
    }

    private void correctBottomBarPosition() {
    }

    private void setBottomBarListener() {
    }

    /**
     * Toggles the arc menu based on whether menuLayout is visible. Open menu: the flag becomes
     * true, the menu animates out and the play icon comes back. Closed menu: the flag becomes
     * false, the play icon is hidden and the menu animates in.
     */
    private void onFabClick() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            isClickedScorecards = true;
            showPlayButton();
            hideMenu();
        } else {
            isClickedScorecards = false;
            ivPlay.setVisibility(View.INVISIBLE);
            showMenu();
        }
    }

    /**
     * The 400 ms delay matches the duration of hideMenu, so the play icon comes back after the
     * items have collapsed.
     */
    private void showPlayButton() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivPlay.setVisibility(View.VISIBLE);
            }
        }, 400);
    }

    /**
     * fab and menuLayout are made visible before the items animate, so each item can be seen
     * moving from its start offset back to its place over 400 ms, with an overshoot at the end.
     */
    private void showMenu() {
        fab.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<>();

        for (int i = 0, len = arcLayout.getChildCount(); i < len; i++) {
            animList.add(createShowItemAnimator(arcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(animList);
        animSet.start();
    }

    /**
     * Builds the item animations in reverse order, but playTogether starts them at the same time.
     * When the set ends the menu turns INVISIBLE and fab GONE, which makes the next onFabClick
     * open it again.
     */
    private void hideMenu() {
        List<Animator> animList = new ArrayList<>();

        for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
            animList.add(createHideItemAnimator(arcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AnticipateInterpolator());
        animSet.playTogether(animList);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuLayout.setVisibility(View.INVISIBLE);
                fab.setVisibility(View.GONE);
            }
        });
        animSet.start();
    }

    // Items fly in from a fixed point on screen
    private Animator createShowItemAnimator(View item) {
        // getX includes any current translation, so the offset comes from the item's resting spot
        // only while its translation is 0, which the hide animator restores. For example, an item
        // at (100, 900) gets dx 212 and dy 206, so it jumps to (312, 1106) in parent coordinates
        // and glides back to 0.
        float dx = 312f - item.getX();
        float dy = 1106f - item.getY();

        item.setTranslationX(dx);
        item.setTranslationY(dy);

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                AnimatorUtils.translationX(dx, 0f),
                AnimatorUtils.translationY(dy, 0f)
        );

        return anim;
    }

    /**
     * Moves the item from its place toward the same fixed point used by createShowItemAnimator,
     * computed the same way from getX and getY.
     */
    private Animator createHideItemAnimator(final View item) {
        float dx = 312f - item.getX();
        float dy = 1106f - item.getY();

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                AnimatorUtils.translationX(0f, dx),
                AnimatorUtils.translationY(0f, dy)
        );

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Putting the translation back to 0 at the end returns the item to its layout
                // spot, so the next show animation computes its offsets from there.
                item.setTranslationX(0f);
                item.setTranslationY(0f);
            }
        });

        return anim;
    }

    /**
     * Showing fades the play panel in and turns on the overlay; hiding removes both at once, with
     * no fade.
     */
    private void showPlayView(boolean isShow) {
        if (isShow) {
            setFadeVisible(rlPayExplore, true);
            viewOverlay.setVisibility(View.VISIBLE);
        } else {
            rlPayExplore.setVisibility(View.GONE);
            viewOverlay.setVisibility(View.GONE);
        }
    }

    public static void setFadeVisible(final View view, boolean visible) {
        // Cancelling first stops a fade that is still running; setListener then replaces any
        // earlier listener on the view's single shared animator.
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            // The view is made visible at alpha 0 so the fade starts from fully transparent.
            view.setAlpha(0f);

            view.animate()
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1f);
                        }
                    });
        } else {
            view.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Alpha goes back to 1 once the view is GONE, so the next plain
                            // setVisibility(VISIBLE) shows it fully opaque.
                            view.setAlpha(1f);
                            view.setVisibility(View.GONE);
                        }
                    });
        }
    }

    public void clearNotificationCounter() {
        // Hands the reset to the presenter and uses mPresenter without a null check, so it should
        // only be called after setPresenter.
        mPresenter.clearNotificationCounter();
    }

    /**
     * Returns the last count stored by updateBadge, including counts that arrived while
     * HomeFragment was not on top.
     */
    public int getmChatBadges() {
        return mChatBadges;
    }
}
