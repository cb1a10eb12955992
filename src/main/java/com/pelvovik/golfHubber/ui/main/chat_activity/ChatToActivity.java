/*
 * Hosts one chat conversation inside the app's shared screen frame. onCreate binds views with
 * ButterKnife and builds the presenter. It then turns any notification extras in the launch intent
 * into a Notification for NotificationHandler, and adds a MessagesFragment built from the
 * Conversation passed in the intent. Fragments shown here restyle the shared toolbar through
 * setParentAppearance, and selectTab tints the bottom tab bar. A floating button opens and closes
 * an arc menu of shortcuts that swap the fragment container. The presenter is subscribed in
 * onResume and unsubscribed in onPause, and it pushes notification counts and chat badge counts
 * back through the contract's view methods.
 */
package com.pelvovik.golfHubber.ui.main.chat_activity;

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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.offerListModule.Utillity.AnimatorUtils;
import com.pelvovik.golfHubber.offerListModule.arclayout.ArcLayout;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chatfrgament.ChatFragment;
import com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsAdapter;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.ui.main.home.HomeFragment;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragment;
import com.pelvovik.golfHubber.ui.main.tournament.TournamentFragment;
import com.pelvovik.golfHubber.ui.messaging.NotificationHandler;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the contract's View and as the shared click listener for the bottom bar containers, the
 * play icon and every child of the arc layout.
 */
public class ChatToActivity extends AppCompatActivity implements ChatToActivityContract.View, View.OnClickListener {

    private static final String TAG = "ChatActivity.class";
    /**
     * Static handle to the most recently created instance, assigned in onCreate; other classes can
     * reach the activity through it.
     */
    public static ChatToActivity mHomeActivity;
    @BindView(R.id.btn_tournament)
    ImageView btnTournament;
    @BindView(R.id.btn_scoreboard)
    ImageView btnScoreboard;
    @BindView(R.id.btn_statics)
    ImageView btnStatics;
    //Arc Animation
    @BindView(R.id.fab)
    Button fab;
    @BindView(R.id.arc_layout)
    ArcLayout arcLayout;
    @BindView(R.id.menu_layout)
    FrameLayout menuLayout;
    @BindView(R.id.iv_play_tournaments)
    ImageView ivPlayTournament;
    @BindView(R.id.iv_play_scorecards)
    ImageView ivPlayScorecards;
    @BindView(R.id.iv_play_statistics)
    ImageView ivPlayStatistics;
    /**
     * Set to true each time one of the two chat-opening methods puts the chat fragment in the
     * container.
     */
    boolean isFromChat;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressPB;
    @BindView(R.id.rl_play)
    RelativeLayout rlPayExplore;
    @BindView(R.id.view_overlay)
    View viewOverlay;
    @BindView(R.id.iv_icon_right_center)
    ImageView mIconRightCenterIV;
    @BindView(R.id.iv_settings)
    ImageView mSettingsIV;
    @BindView(R.id.fl_notification_right_edge)
    FrameLayout mNotificationRightEdgeFL;
    @BindView(R.id.tv_center)
    TextView mToolbarTitle;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.tv_notification_counter)
    TextView mNotificationCounter;
    @BindView(R.id.ll_right)
    LinearLayout mRightRL;
    @BindView(R.id.fl_chat_badge)
    FrameLayout chatBadgeFL;
    @BindView(R.id.tv_chat_badge)
    TextView tvBadgeCount;
    @BindView(R.id.iv_logo)
    ImageView mLogoIV;
    @BindView(R.id.search_src_text)
    public EditText mSearchET;
    @BindView(R.id.iv_icon_right_edge)
    ImageView mIconRightEdgeIV;
    @BindView(R.id.v_popup_separator)
    View mPopUpSeparatorV;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainerFL;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bt_right)
    CheckBox mRightBT;
    LinearLayout rlBottomBar;
    /**
     * Static flag written only by onFabClick: true when a click closed an open menu, false when it
     * opened a closed one. The scorecards button reads it right after calling onFabClick.
     */
    public static boolean isClickedScorecards;
    AbsoluteLayout absoluteAb;
    private Context mContext;
    ImageView ivHome;
    ImageView ivChat;
    ImageView ivPlay;
    ImageView ivVoucher;
    ImageView ivProfile;
    TextView tvHome;
    TextView tvChat;
    TextView tvVoucher;
    TextView tvProfile;
    LinearLayout llHome;
    LinearLayout llChat;
    LinearLayout llVoucher;
    LinearLayout llProfile;
    /**
     * Last count received by updateBadge; returned by getmChatBadges.
     */
    private int mChatBadges = 0;
    /**
     * Tracks whether the current toolbar shows the notification icons; showNotificationsCount
     * shows the counter only while this is true.
     */
    private boolean notificationsAreVisible = false;
    private ChatToActivityContract.Presenter mPresenter;
    private boolean isFromVoucher = false;
    String strtext = "Zero ";

    public static boolean resetSearch = true;


    public static Location currentLocation;
    /**
     * Conversation read from the "convertion" intent extra in onCreate and passed to the
     * MessagesFragment.
     */
    Conversation mConversation;

    /**
     * Pops the back stack, then replaces the container with the signed-in user's profile under tab
     * 5. It then highlights tab 2 and replaces the container with the chat fragment, hiding the
     * play overlay after each step.
     */
    public void openchatFragmentWithchatScreenAtSpecificPosition(Conversation mConversation, boolean b) {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the entry count does not drop inside the loop; one pop
        // is queued for each entry present at the call.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        selectTab(5);
        showPlayView(false);
        FragmentFlowUtils.goToProfileReplace(getSupportFragmentManager(), ProfileType.USER.getValue(), SharedPreferencesUtils.getStringFromPreferences(getApplicationContext(), "user_id"), true, false, false, false, false);
        selectTab(2);
        ChatFragment.start(this);
        showPlayView(false);
        isFromChat = true;
        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), ChatFragment.getInstance(), ChatFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
        showPlayView(false);
        isFromChat = true;
    }

    /**
     * Same profile-then-chat sequence as above, without clearing the back stack and without
     * calling ChatFragment.start.
     */
    private void stchatFragment() {

        selectTab(5);
        showPlayView(false);
        FragmentFlowUtils.goToProfileReplace(getSupportFragmentManager(), ProfileType.USER.getValue(), SharedPreferencesUtils.getStringFromPreferences(getApplicationContext(), "user_id"), true, false, false, false, false);
        selectTab(2);
        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), ChatFragment.getInstance(), ChatFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
        showPlayView(false);
        isFromChat = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }
        // Fills every @BindView field from the layout set just above; the fields are null until
        // this runs.
        ButterKnife.bind(this);
        mHomeActivity = this;

        mContext = getApplicationContext();
        // Passes this activity as both context and view; the returned object is not stored in this
        // method.
        new ChatToActivityPresenter(this, this);
        Bundle b = getIntent().getExtras();
        init();
        arcLayout();
        clickOverlay();
        clickTournaments();
        clickScorecards();
        clickStatistics();
        // The Home tab is highlighted at start, even though the content shown is a chat.
        selectTab(1);
        try {
            // Logs device info parsed as JSON; a parse failure only prints the stack trace, and
            // startup continues.
            JSONObject settings = new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            Log.d(TAG, "onFailure: Success" + settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A "uid" or "messageId" extra triggers one dispatch with no JSON. A
        // "notificationJasonData" extra is checked separately, so a bundle holding both "uid" and
        // "notificationJasonData" is dispatched twice, first without and then with the JSON
        // string.
        if (b != null && b.containsKey("uid")) {
            handleNotification(b, null);
        } else if (b != null && b.containsKey("messageId")) {
            handleNotification(b, null);
        }
        if (b != null && b.containsKey("notificationJasonData")) {
            String data = b.getString("notificationJasonData");
            handleNotification(b, data);
        }
        // The intent must carry a Conversation under "convertion", because the lines below
        // dereference it with no null check.
        mConversation = getIntent().getParcelableExtra("convertion");
        List<String> usersContactsStatuses = new ArrayList<>();
        usersContactsStatuses.addAll(mConversation.getUsers().keySet());
        String name = getIntent().getStringExtra("mUserName");
        // With no "mUserName" extra, the conversation's group name becomes the title passed to the
        // messages screen.
        if (name == null) {
            name = mConversation.getGroupName();
        }
        // The fragment is stored in a static field of ConversationsAdapter so other code can reach
        // the open messages screen, and is then added to the container under its tag.
        ConversationsAdapter.mMessagesFragment = MessagesFragment.newInstance(name, mConversation.getId(), mConversation);
        FragmentFlowUtils.addFragment(getSupportFragmentManager(), ConversationsAdapter.mMessagesFragment, MessagesFragment.TAG);
    }

    /**
     * Wires the floating button to onFabClick and looks up the bottom bar views that are not bound
     * with ButterKnife. It registers this activity as the click listener of the play icon and the
     * four tab containers.
     */
    private void init() {
        // Passing null still makes the layout clickable, so touches on the open menu's background
        // are consumed instead of reaching the views beneath it.
        menuLayout.setOnClickListener(null);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabClick();
            }
        });

        rlBottomBar = findViewById(R.id.bottom);
        // The lookup is wrapped, and setParentAppearance later guards every use of absoluteAb the
        // same way, in case the layout lacks this view.
        try {
            absoluteAb = findViewById(R.id.absolute_ab);
        } catch (Exception ex) {
        }
        ivHome = findViewById(R.id.iv_home);
        ivChat = findViewById(R.id.iv_chat);
        ivPlay = findViewById(R.id.iv_play);
        ivVoucher = findViewById(R.id.iv_voucher);
        ivProfile = findViewById(R.id.iv_profile);
        ivPlay.setOnClickListener(this);

        tvHome = findViewById(R.id.tv_home);
        tvChat = findViewById(R.id.tv_chat);
        tvVoucher = findViewById(R.id.tv_voucher);
        tvProfile = findViewById(R.id.tv_profile);
        llHome = findViewById(R.id.ll_home);
        llChat = findViewById(R.id.ll_chat);
        llVoucher = findViewById(R.id.ll_voucher);
        llProfile = findViewById(R.id.ll_profile);
        llHome.setOnClickListener(this);
        llChat.setOnClickListener(this);
        llVoucher.setOnClickListener(this);
        llProfile.setOnClickListener(this);
    }

    /**
     * The tournament shortcut first calls onFabClick, which closes the menu when it is open. It
     * then hides the play overlay and replaces the container with the tournament fragment.
     */
    private void clickTournaments() {
        btnTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onFabClick();
                showPlayView(false);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), TournamentFragment.getInstance(), TournamentFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                showPlayView(false);

            }

        });
    }

    /**
     * The statistics shortcut builds the stats fragment from the Firebase user id; getCurrentUser
     * returns null when nobody is signed in, so a signed-in user is required here.
     */
    private void clickStatistics() {
        btnStatics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick();
                showPlayView(false);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), StatsFragment.newInstance("stats_all_FOR_user", FirebaseAuth.getInstance().getCurrentUser().getUid()), StatsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
            }
        });

    }

    /**
     * onFabClick runs before the check, so navigation happens only when this click closed an open
     * menu. Example: menu visible → flag set true → scorecards list replaces the container; menu
     * hidden → flag false → the menu opens and nothing is replaced.
     */
    private void clickScorecards() {
        btnScoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick();
                showPlayView(false);
                if (isClickedScorecards == true) {

                    FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), ScorecardsListFragment.getInstance(), ScorecardsListFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                }

            }
        });
    }

    /**
     * Tapping the dimmed overlay hides the play view, then fires the Home container's click
     * listener as if the user had tapped Home.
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
     * Builds a Notification from the bundle. A missing "type" key defaults to the chat type,
     * stored as a string. Each optional field is copied only when its key exists. Any exception
     * while copying is swallowed, so the notification is dispatched with whatever fields were set.
     * jsonObject may be null, as in the calls from onCreate.
     */
    private void handleNotification(Bundle b, String jsonObject) {
        Set<String> key = b.keySet();
        Notification notification = new Notification();
        if (!key.contains("type")) {
            notification.setType(String.valueOf(NotificationHandler.CHAT));
        } else {
            notification.setType(b.getString("type"));
        }
        try {
            if (b.containsKey("tournament"))
                notification.setTournamentKey(b.getString("tournament"));
            if (b.containsKey("post"))
                notification.setPost(b.getString("post"));
            if (b.containsKey("uid"))
                notification.setUid(b.getString("uid"));
            if (b.containsKey("offerId"))
                notification.setOfferId(b.getString("offerId"));
            if (b.containsKey("uid"))
                notification.setUid(b.getString("uid"));
            if (b.containsKey("date"))
                notification.setDate(b.getString("date"));
            if (b.containsKey("orderId"))
                notification.setOrderId(b.getString("orderId"));
            if (b.containsKey("conversationId"))
                notification.setConversationId(b.getString("conversationId"));
        } catch (Exception ex) {
        }

        NotificationHandler.handleNotification(this, notification, jsonObject, false);

    }

    /**
     * Subscribes on each resume and unsubscribes on each pause, so the presenter delivers updates
     * only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected void onPause() {
        // Unsubscribes before super.onPause, mirroring the subscribe-after-super order in
        // onResume.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onPause();
    }

    /**
     * The snackbar is anchored on the fragment container and disappears on its own after the short
     * duration.
     */
    public void showMessage(String message) {
        Snackbar.make(mFragmentContainerFL, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * An indefinite snackbar stays until its action is tapped or it is dismissed in code.
     */
    public void showMessage(String message, String actionMessage, View.OnClickListener listener) {
        Snackbar.make(mFragmentContainerFL, message, Snackbar.LENGTH_INDEFINITE).setAction(actionMessage, listener).show();
    }

    public void setProgressbarVisibility(boolean visible) {
        if (visible) {
            mProgressPB.setVisibility(View.VISIBLE);
        } else {
            mProgressPB.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a fragment's HomeToolbar description to the shared toolbar and bottom bar. Old
     * listeners are cleared first so the previous fragment's handlers cannot fire. The blocks run
     * in order, and later ones can override earlier ones. Example: a visible title and a visible
     * logo end with the title hidden. Likewise, a visible right-edge icon with a hidden
     * right-center icon leaves notificationsAreVisible false and the counter badge hidden.
     */
    public void setParentAppearance(HomeToolbar toolbar) {
        resetToolbarListeners();
        // When the bottom bar is shown, the back arrow is hidden, and the reverse; exactly one of
        // the two is visible afterwards.
        if (toolbar.isBottomBarVisible()) {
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

        if (toolbar.isTitleVisible()) {
            mToolbarTitle.setText(toolbar.getTitle());
            mToolbarTitle.setVisibility(View.VISIBLE);
            // A clickable title reuses the right button's click listener rather than a listener of
            // its own.
            mToolbarTitle.setOnClickListener(toolbar.isTitleClicked() ? toolbar.getButtonRightClickListener() : null);
        } else {
            mToolbarTitle.setVisibility(View.GONE);
        }

        if (toolbar.isLogoVisible()) {
            mLogoIV.setVisibility(View.VISIBLE);
            mToolbarTitle.setVisibility(View.GONE);
        } else {
            mLogoIV.setVisibility(View.GONE);
        }

        if (toolbar.isSearchVisible()) {
            // Styling runs before the text is reset and the query listener is attached, so
            // clearing the text does not reach the new fragment's listener.
            setSearchAppearance();
            mSearchET.setText("");
            mSearchSV.setVisibility(View.VISIBLE);
            mSearchSV.setOnQueryTextListener(toolbar.getSearchListener());
            mSearchET.setHint(toolbar.getSearchHint());

        } else {
            mSearchSV.setVisibility(View.GONE);
        }
        if (toolbar.isButtonRightVisible()) {
            mRightBT.setVisibility(View.VISIBLE);
            mRightRL.setVisibility(View.VISIBLE);

            mRightBT.setText(toolbar.getButtonRightText());
            mRightBT.setTextColor(getResources().getColor(toolbar.getButtonRightTextColorId()));
            mRightRL.setBackgroundResource(toolbar.getButtonRightBackgroundResource());
            mRightBT.setOnClickListener(toolbar.getButtonRightClickListener());
            // setChecked runs while the previous checked-change listener is still attached; the
            // new one is set afterwards, so it is not called for this initial state.
            mRightBT.setChecked(toolbar.isBtnRightChecked());
            mRightBT.setOnCheckedChangeListener(toolbar.getButtonRightCheckChangeListener());
        } else {
            if (mRightBT != null)
                mRightBT.setVisibility(View.GONE);
            mRightRL.setVisibility(View.GONE);
        }

        if (toolbar.isIconRightEdgeVisible()) {
            // The counter badge is shown only when the counter text is neither empty nor "0" and
            // the toolbar asks for a counter. The text comes from the last showNotificationsCount
            // call.
            if (!mNotificationCounter.getText().toString().isEmpty() && !mNotificationCounter.getText().toString().equals("0") && toolbar.isRightEdgeCounterVisible()) {
                mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
            }
            mIconRightEdgeIV.setVisibility(View.VISIBLE);
            mIconRightEdgeIV.setImageResource(toolbar.getIconRightEdgeResource());
            mIconRightEdgeIV.setOnClickListener(toolbar.getIconRightEdgeListener());
            notificationsAreVisible = true;
        } else {
            mIconRightEdgeIV.setVisibility(View.GONE);
            mNotificationRightEdgeFL.setVisibility(View.GONE);
            notificationsAreVisible = false;
        }

        if (toolbar.isButtonRightIconRight()) {
            mSettingsIV.setVisibility(toolbar.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mPopUpSeparatorV.setVisibility(toolbar.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mSettingsIV.setOnClickListener(toolbar.getButtonRightIconRightClickListener());
        } else {
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }

        if (toolbar.isIconRightCenterVisible()) {
            mIconRightCenterIV.setVisibility(View.VISIBLE);
            mIconRightCenterIV.setImageResource(toolbar.getIconRightCenterResource());
            mIconRightCenterIV.setOnClickListener(toolbar.getIconRightCenterListener());
        } else {
            // Hiding the right-center icon also turns off notificationsAreVisible and hides the
            // counter, even when the right-edge branch above had just enabled them.
            notificationsAreVisible = false;
            mNotificationRightEdgeFL.setVisibility(View.GONE);
            mIconRightCenterIV.setVisibility(View.GONE);
        }

    }

    public void setButtonRightChecked(boolean checked) {
        mRightBT.setChecked(checked);
    }

    public void setBtnRightIconRightVisibility(boolean visible) {
        if (visible) {
            mSettingsIV.setVisibility(View.VISIBLE);
            mPopUpSeparatorV.setVisibility(View.VISIBLE);
        } else {
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }
    }

    /**
     * Changes focusability and enabled state together, so the icon neither takes focus nor
     * responds while disabled.
     */
    public void setIconRightEdgeEnabled(boolean enabled) {
        mIconRightEdgeIV.setFocusable(enabled);
        mIconRightEdgeIV.setEnabled(enabled);
    }

    public void setCenterText(String text) {
        mToolbarTitle.setText(text);
    }

    /**
     * Clears only click listeners; the right button's checked-change listener stays until
     * setParentAppearance replaces it.
     */
    private void resetToolbarListeners() {
        mIconRightCenterIV.setOnClickListener(null);
        mIconRightEdgeIV.setOnClickListener(null);
        if (mRightBT != null)
            mRightBT.setOnClickListener(null);
    }

    /**
     * Keeps the SearchView expanded with white rounded styling, then clears its focus so the
     * expanded field does not pull up the keyboard.
     */
    private void setSearchAppearance() {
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

    /**
     * Forwards the result to whichever fragment is in the container before the default handling
     * runs. A fragment must be present, because findFragmentById returns null for an empty
     * container.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragmentById.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_back)
    void onBackButton() {
        onBackPressed();
    }

    /**
     * With exactly one back stack entry the activity finishes instead of popping it. With zero
     * entries, or two or more, the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        Fragment frg = null;
        frg = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(ChatToActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The counter text is updated even while hidden, so setParentAppearance can later decide from
     * it. Example: count 3 with notificationsAreVisible false → badge GONE, text "3"; a later
     * toolbar with a right-edge counter then shows the badge.
     */
    @Override
    public void showNotificationsCount(int count) {
        if (notificationsAreVisible && count > 0) {
            mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
        } else {
            mNotificationRightEdgeFL.setVisibility(View.GONE);
        }
        mNotificationCounter.setText(String.valueOf(count));
    }

    @Override
    public void showNotificationsMessage(Notification notification) {

    }

    /**
     * Stores the count, forwards it to HomeFragment when that fragment is in the container, and
     * updates the chat badge in both cases. INVISIBLE is used for zero, so the badge keeps its
     * layout space.
     */
    @Override
    public void updateBadge(int badges) {
        this.mChatBadges = badges;
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).updateBadge(badges);
            tvBadgeCount.setText(badges + "");
            if (badges > 0) {
                chatBadgeFL.setVisibility(View.VISIBLE);
            } else {
                chatBadgeFL.setVisibility(View.INVISIBLE);
            }
        } else {
            tvBadgeCount.setText(badges + "");
            if (badges > 0) {
                chatBadgeFL.setVisibility(View.VISIBLE);
            } else {
                chatBadgeFL.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Requires setPresenter to have been called; mPresenter is dereferenced without a check.
     */
    public void clearNotificationCounter() {
        mPresenter.clearNotificationCounter();
    }

    public int getmChatBadges() {
        return mChatBadges;
    }

    /**
     * Showing fades the play panel in, while hiding drops it and the overlay to GONE at once with
     * no fade.
     */
    private void showPlayView(boolean show) {
        if (show) {
            setFadeVisible(rlPayExplore, true);
            viewOverlay.setVisibility(View.VISIBLE);
        } else {
            rlPayExplore.setVisibility(View.GONE);
            viewOverlay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Tabs are numbered 1 Home, 2 Chat, 4 Voucher, 5 Profile. Any other number, 3 included, leaves
     * every tint unchanged. The chosen tab's icon and label turn green and the others grey_bottom;
     * SRC_ATOP recolours only the icon's opaque pixels, so its shape and transparency stay.
     */
    private void selectTab(int tabNumber) {

        switch (tabNumber) {
            case 1:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvHome.setTextColor(getResources().getColor(R.color.green));
                tvChat.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvVoucher.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvProfile.setTextColor(getResources().getColor(R.color.grey_bottom));
                break;
            case 2:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvHome.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvChat.setTextColor(getResources().getColor(R.color.green));
                tvVoucher.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvProfile.setTextColor(getResources().getColor(R.color.grey_bottom));
                break;
            case 4:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvHome.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvChat.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvVoucher.setTextColor(getResources().getColor(R.color.green));
                tvProfile.setTextColor(getResources().getColor(R.color.grey_bottom));
                break;
            case 5:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.grey_bottom), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvHome.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvChat.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvVoucher.setTextColor(getResources().getColor(R.color.grey_bottom));
                tvProfile.setTextColor(getResources().getColor(R.color.green));
                break;
        }
    }

    /**
     * Each menu item routes its click to this activity's onClick.
     */
    private void arcLayout() {

        int itemCount = arcLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            arcLayout.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Toggles the arc menu based on the menu layout's current visibility. Closing sets the
     * scorecards flag and brings the play icon back after a delay. Opening clears the flag and
     * hides the play icon at once, so it does not show through the opening menu.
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

    private void showPlayButton() {
        // The 400 ms delay equals the hide animation's duration, so the play icon reappears as the
        // menu finishes collapsing. The no-argument Handler posts to the calling thread's looper,
        // the main thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivPlay.setVisibility(View.VISIBLE);
            }
        }, 400);


    }

    /**
     * The menu is made visible before the animators are built, and all items fly out together over
     * 400 ms with an overshoot at the end.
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
     * Items collapse together over 400 ms with an anticipating pull-back. The menu becomes
     * INVISIBLE and the floating button GONE only in the end listener, so the menu still counts as
     * visible while the animation runs.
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

    /**
     * Offsets each item so that it starts at the point (312, 1106) in its parent's coordinates,
     * then animates the offset back to zero. Example: an item at x 100, y 900 gets dx 212 and dy
     * 206, starts drawn at (312, 1106) and slides to its own place. This relies on the item's
     * translation being zero beforehand.
     */
    private Animator createShowItemAnimator(View item) {

        float dx = 312 - item.getX();
        float dy = 1106 - item.getY();

        item.setTranslationX(dx);
        item.setTranslationY(dy);

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item,
                AnimatorUtils.translationX(dx, 0f),
                AnimatorUtils.translationY(dy, 0f)
        );

        return anim;
    }

    /**
     * Moves the item from its place to the same point used by the show animation. The end listener
     * resets its translation to zero, so the next show reads getX and getY as its plain layout
     * position.
     */
    private Animator createHideItemAnimator(final View item) {
        float dx = 312 - item.getX();
        float dy = 1106 - item.getY();

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item,
                AnimatorUtils.translationX(0f, dx),
                AnimatorUtils.translationY(0f, dy)
        );

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                item.setTranslationX(0f);
                item.setTranslationY(0f);
            }
        });

        return anim;
    }

    private void correctBottomBarPosition() {
    }



    /**
     * Any running fade on the view is cancelled before the new state is applied. Showing sets the
     * view visible at alpha 0 and fades it to 1. Hiding fades it to 0, then restores alpha 1 and
     * sets it GONE, so the next plain VISIBLE shows it fully opaque.
     */
    public static void setFadeVisible(final View view, boolean show) {
        view.animate().cancel();

        if (show) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1f);
                }
            });
        } else {
            view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1f);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

}
