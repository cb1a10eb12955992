/*
 * Hosts the main signed-in screen. It inflates the home layout and sends users with no Firebase
 * sign-in to the splash screen. Otherwise it creates the presenter, puts HomeFragment in the
 * container, and wires the bottom tab bar, the arc play menu and the side drawer. It then routes
 * the launch extras (push data, archive flag, dynamic link) to a screen. Fragments call the public
 * setParentAppearance methods so the shared toolbar matches their HomeToolbar flags. The presenter
 * reports notification counts, chat badges and fetched offers back through the contract methods,
 * and it is subscribed only while the activity is resumed.
 */
package com.pelvovik.golfHubber.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.data.remote.PriorityViewModel;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.Utillity.AnimatorUtils;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.StoreProductDetailActivity;
import com.pelvovik.golfHubber.offerListModule.arclayout.ArcLayout;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.proshop.ProShopFragment;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.birdie_time.BirdieTimeFragment;
import com.pelvovik.golfHubber.ui.main.category_adapter.CategoryAdapter;
import com.pelvovik.golfHubber.ui.main.category_adapter.CategoryItemClickListener;
import com.pelvovik.golfHubber.ui.main.category_adapter.CategoryModel;
import com.pelvovik.golfHubber.ui.main.category_fragment.SelectedCategoryFragment;
import com.pelvovik.golfHubber.ui.main.chatfrgament.ChatFragment;
import com.pelvovik.golfHubber.ui.main.comments.CommentsFragment;
import com.pelvovik.golfHubber.ui.main.home.HomeFragment;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.SetHomeClubFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.ProUserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.ScorecardsListFragment;
import com.pelvovik.golfHubber.ui.main.settings.invite_to_gh.InviteToGhActivity;
import com.pelvovik.golfHubber.ui.main.tournament.TournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.TournamentDetailsFragment;
import com.pelvovik.golfHubber.ui.messaging.NotificationHandler;
import com.pelvovik.golfHubber.ui.splash.SplashActivity;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.VideoUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnBackPress;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;
import com.pelvovik.golfHubber.utils.interfaces.OnFragmentToACtivityCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that one instance can serve as each of these: the
 * dialog receiver (onClickOk/onClickCancel), the fragment back-press hook, the presenter's view,
 * the click listener for the tab containers and arc-menu children, and the drawer's category click
 * listener.
 */
public class HomeActivity extends BaseActivity implements OnDialogClick, OnBackPress, HomeActivityContract.View, View.OnClickListener, OnFragmentToACtivityCallback, CategoryItemClickListener {



    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    View toolbarView;
    @BindView(R.id.search_view_pro)
    public  SearchView search_view_pro;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressPB;
    @BindView(R.id.tv_center)
    TextView mToolbarTitle;
    @BindView(R.id.ll_right)
    LinearLayout mRightRL;
    @BindView(R.id.bt_right)
    CheckBox mRightBT;
    @BindView(R.id.sv_search)
    public SearchView mSearchSV;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.search_src_text)
    public EditText mSearchET;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbarDiv)
    public View toolbarDiv;

    @BindView(R.id.iv_logo)
    public ImageView mLogoIV;

    @BindView(R.id.iv_settings)
    ImageView mSettingsIV;
    @BindView(R.id.v_popup_separator)
    View mPopUpSeparatorV;
    @BindView(R.id.iv_icon_right_center)
    ImageView mIconRightCenterIV;
    @BindView(R.id.tv_notification_counter)
    TextView mNotificationCounter;
    @BindView(R.id.fl_chat_badge)
    FrameLayout chatBadgeFL;
    @BindView(R.id.tv_chat_badge)
    TextView tvBadgeCount;
    @BindView(R.id.iv_icon_right_edge)
    ImageView mIconRightEdgeIV;
    @BindView(R.id.fl_notification_right_edge)
    FrameLayout mNotificationRightEdgeFL;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainerFL;
    /**
     * These tab icons have no binding annotation. init() fills them with findViewById, and init()
     * runs only from setHomeM on the signed-in path of onCreate. selectTab dereferences all of
     * them, so it needs init() to have run first.
     */
    ImageView ivHome;
    ImageView ivChat;
    ImageView ivPlay;
    ImageView ivVoucher;
    ImageView ivProfile;
    @BindView(R.id.fab)
    Button fab;
    @BindView(R.id.arc_layout)
    ArcLayout arcLayout;
    @BindView(R.id.menu_layout)
    FrameLayout menuLayout;
    @BindView(R.id.iv_play_tournaments)
    ImageView ivPlayTournament;
    @BindView(R.id.iv_play_statistics)
    ImageView ivPlayStatistics;
    @BindView(R.id.iv_play_scorecards)
    ImageView ivPlayScorecards;
    @BindView(R.id.btn_scoreboard)
    ImageView btnScoreboard;
    @BindView(R.id.btn_statics)
    ImageView btnStatics;
    @BindView(R.id.btn_tournament)
    ImageView btnTournament;
    @BindView(R.id.rl_play)
    RelativeLayout rlPayExplore;
    @BindView(R.id.view_overlay)
    View viewOverlay;
    @BindView(R.id.fbBtn)
    ImageButton fbBtn;

    /**
     * Also looked up in init(). Each setParentAppearance variant dereferences it directly, so
     * those methods need the signed-in setup to have finished.
     */
    LinearLayout rlBottomBar;

    TextView tvHome, tvChat, tvVoucher, tvProfile;
    LinearLayout llHome, llChat, llVoucher, llProfile;

    /**
     * Its lookup in init() and every later use are wrapped in try/catch. A layout without this
     * view therefore leaves the field null without stopping the caller.
     */
    AbsoluteLayout absoluteAb;

    /**
     * Assigned only through setPresenter. It stays null when onCreate finds no signed-in user,
     * which is why onResume and onPause check it. Methods that forward to it without a check
     * assume the signed-in path ran.
     */
    private HomeActivityContract.Presenter mPresenter;

    /**
     * Set to this in onCreate. Because it is static, it always refers to the most recently created
     * instance. This class reads it in adminInsightOpen, intviteToFriendFlow, setHomeM and
     * onBackButton.
     */
    public static HomeActivity mHomeActivity;
    public static Location currentLocation;
    Bundle bundle;
    private Context mContext;
    /**
     * Holds the last counter passed to updateBadge, so getmChatBadges can report it to callers
     * that ask later.
     */
    private int mChatBadges = 0;
    /**
     * Recomputed by every setParentAppearance variant from the toolbar flags and the current
     * counter text. showNotificationsCount shows the counter frame only while this is true and the
     * count is above zero.
     */
    private boolean notificationsAreVisible = false;
    private boolean isFromVoucher = false;
    boolean isFromChat;
    /**
     * Static flag toggled by onFabClick: true after it closes the arc menu, false after it opens
     * it. The scorecards button calls onFabClick before reading it. So with the menu open, the tap
     * closes the menu, sets true, and the scorecards list opens.
     */
    public static boolean isClickedScorecards;
    ProfileUser profileUserM;
    PriorityViewModel priorityViewModelM;
    /**
     * A TreeMap, so firstKey is the smallest key. setUserInsightProfile creates a new empty map
     * each time it acts. priorityDone holds the key that priorityM looks up next.
     */
    TreeMap<Integer, String> priorityMap;
    public static boolean resetSearch = true;
    String strtext = "Zero ";
    /**
     * Mirrors the tab number last highlighted through the tab handlers (1, 2, 4 or 5). The chat
     * tab handler skips reopening its screen when this is already 2.
     */
    int selectedTab = 0;
    int priorityDone = 0;
    /**
     * Reset to false in every onCreate. Set to true only by adminInsightOpen.
     */
    public static boolean isAdminInsightOpen;
    /**
     * True from onCreate until the first setUserInsightProfile call. That call clears it, so later
     * presenter deliveries are ignored.
     */
    boolean isShowFirstTime ;

    private CategoryAdapter categoryAdapter;
    /**
     * Kept so onDestroy can remove the exact listener that was registered. It is assigned inside
     * the background callback, so it may still be null when onDestroy runs, hence the null check
     * there.
     */
    private ValueEventListener categoryListener;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Guards openchatFragmentWithchatScreenAtSpecificPosition so that its back-stack pop happens
     * once per instance. setCalled(false) re-arms it.
     */
    private boolean isCalled;

    public boolean isCalled() {
        return isCalled;
    }

    public void setCalled(boolean called) {
        isCalled = called;
    }

    public ProgressBar getmProgressPB() {
        return mProgressPB;
    }

    // Pops the current screen once, the first time a chat is opened this way
    public void openchatFragmentWithchatScreenAtSpecificPosition(Conversation conversation, boolean dontRemoveMenu) {
        // isCalled is set before the pop. Any further call therefore does nothing until
        // setCalled(false), even when the caller passes true again.
        if (dontRemoveMenu && !isCalled) {
            isCalled = true;
            getSupportFragmentManager().popBackStack();
            isFromChat=true;
         }
    }

    /****************************************************************************************default activity methods****************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks each id up in
        // the inflated layout. A missing required view would make bind fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The secure preferences library is initialised with the application context before the
        // rest of the activity runs.
        new SecurePrefManagerInit.Initializer(getApplicationContext()).initialize();
        ButterKnife.bind(this);
        // Runs before the sign-in check, so the category listener is registered even on the path
        // that finishes the activity at once. onDestroy removes it in either case.
        getAllCategory();
        mHomeActivity = HomeActivity.this;
        isShowFirstTime = true;
        mContext = getApplicationContext();
        isAdminInsightOpen = false;
        // With no Firebase user, finishAffinity finishes this activity and those below it in the
        // task, then the splash screen starts. The presenter, the first fragment and the tab views
        // are never set up on this path.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            finishAffinity();
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            // The presenter object is not kept here. mPresenter is filled only through the
            // setPresenter contract method.
            new HomeActivityPresenter(this, this);
            // HomeFragment becomes the first fragment under HomeFragment.TAG. onBackPressed relies
            // on that tag when it pops back from a category screen.
            FragmentFlowUtils.addFirstFragment(getSupportFragmentManager(), HomeFragment.getInstance(), HomeFragment.TAG);
            VideoUtils.loadFFMpeg(this);
            // The launch extras are saved before setHomeM, which reads this field to route
            // push-notification data.
            this.bundle = getIntent().getExtras();
            setHomeM();
            getDeepLink();
        }
        // Runs on both branches. The stored user_id is passed to fetchUserArchive even when the
        // activity is finishing toward the splash screen.
        String userId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        DataManager.getInstance().fetchUserArchive(userId, this);

    }

    @Override
    public void onUpdateConversationsStatus(HashMap<String, Boolean> includeConversationFromBackup){
        // Forwards without a null check. It needs the signed-in path of onCreate to have run,
        // otherwise mPresenter is null.
        mPresenter.onUpdateConversationsStatus(includeConversationFromBackup);
    }

    /**
     * Registers a live listener on master/magazine-category from a background thread. Each
     * snapshot is turned into CategoryModel objects whose ids are the child keys. The list is
     * sorted and handed to setAdapter on the UI thread. The same ArrayList instance is cleared and
     * refilled on every change, then given to a new adapter.
     */
    public void getAllCategory() {
        CustomThreads.getInstance().runOnBgThread(new CustomThreads.CallBack() {
            @Override
            public void OnThreadCalling() {
                ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();
                // addValueEventListener stays registered until onDestroy, so onDataChange runs once for the
                // initial data and again on every later change under master/magazine-category.
                FirebaseDatabase.getInstance().getReference().child("master").child("magazine-category").addValueEventListener(categoryListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot != null) {
                            try {
                                // Clearing first makes each snapshot replace the whole list rather
                                // than append to the one before.
                                categoryModelArrayList.clear();
                                for (DataSnapshot parentModelDataSnapshot : snapshot.getChildren()) {
                                    // If a child cannot be mapped and getValue returns null, the
                                    // next line throws. The catch below logs it, and the drawer
                                    // keeps its previous adapter.
                                    CategoryModel categoryModel = parentModelDataSnapshot.getValue(CategoryModel.class);
                                    // The database key becomes the category id, because the key is
                                    // not part of the child's value.
                                    categoryModel.setCategoryId(parentModelDataSnapshot.getKey());
                                    categoryModelArrayList.add(categoryModel);
                                }

                                Collections.sort(categoryModelArrayList, new Comparator<CategoryModel>() {
                                    @Override
                                    public int compare(CategoryModel o1, CategoryModel o2) {
                                        // Categories are ordered ascending by their sort value. A
                                        // category with no sort value makes compareTo throw, the
                                        // catch below logs it, and setAdapter is not called
                                        // for that snapshot.
                                        return o1.getSort().compareTo(o2.getSort());
                                    }
                                });
                                // setAdapter touches the RecyclerView, so it is posted to the UI
                                // thread through CustomThreads.
                                CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
                                    @Override
                                    public void OnThreadCalling() {
                                        setAdapter(categoryModelArrayList);
                                    }
                                });
                            } catch (Exception e) {
                                Log.e(TAG, "getAllCategory: onDataChange", e);
                            }
                        }
                    }

                    // A cancelled read leaves the drawer list as it was last loaded.
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

            }
        });
    }

    /**
     * Each call installs a new layout manager and a new adapter, so every snapshot rebuilds the
     * drawer list from the top. The activity is passed twice: once as the context and once as the
     * CategoryItemClickListener.
     */
    private void setAdapter(ArrayList<CategoryModel> categoryModelArrayList) {
        categoryAdapter = new CategoryAdapter(this,this,categoryModelArrayList);

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(categoryAdapter);

    }

    /**
     * Reads any pending dynamic link from the launch intent. Both listeners are scoped to this
     * activity, so they are dropped when it stops. A post link opens its comments screen at once.
     * An offer link asks the presenter for the offer, which comes back through onGetOffer.
     */
    private void getDeepLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        String deepLink;
                        if (pendingDynamicLinkData != null) {
                            // A null result means the intent carried no dynamic link, and nothing
                            // happens.
                            deepLink = pendingDynamicLinkData.getLink().toString();
                            try {
                                // ghId lies between the first and the last '=' and postId follows
                                // the last one. For a link ending in "?k=A7=B3", ghId is "A7" and
                                // postId is "B3". With only one '=', the start index passes the
                                // end index and substring throws. The empty catch then drops the
                                // link silently.
                                String ghId = deepLink.substring(deepLink.indexOf("=") + 1, deepLink.lastIndexOf("="));
                                String postId = deepLink.substring(deepLink.lastIndexOf("=") + 1);
                                // The tag strings from resources decide the kind of link. A link
                                // matching neither tag is ignored.
                                if (deepLink.contains(getString(R.string.postDeeplinkTagS))) {
                                    postDeepLinkM(postId, ghId);
                                } else if (deepLink.contains(getString(R.string.offerDeeplinkTagS))) {
                                    mPresenter.getOffer(ghId, postId);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * The post id and the author uid reach CommentsFragment as arguments under the keys it reads,
     * and the fragment then replaces the container.
     */
    private void postDeepLinkM(String postId, String uid) {
        Fragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundlePostId", postId);
        bundle.putString("bundle_user_id", uid);
        fragment.setArguments(bundle);
        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), fragment, CommentsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * Store pro-shop offers open StoreProductDetailActivity. All other types open
     * OfferDetailsActivity, where isGhEvent is true only for GHEVENT_PROSHOP. Both intents carry
     * the offer, a fromDeepLink flag and the unlimited-stock flag.
     */
    private void offerDeepLinkM(Offer offer) {
        Intent intent;
        // The intent is built with the application context but started from the activity, so it
        // stays in this task.
        if (offer.getOfferType() == Constants.STORE_PROSHOP) {
            intent = new Intent(mContext, StoreProductDetailActivity.class);
            intent.putExtra("isGhEvent", false);
        } else {
            intent = new Intent(mContext, OfferDetailsActivity.class);
            if (offer.getOfferType() == Constants.GHEVENT_PROSHOP) {
                intent.putExtra("isGhEvent", true);
            } else {
                intent.putExtra("isGhEvent", false);
            }
        }
        intent.putExtra("offer1", offer);
        intent.putExtra("fromDeepLink", true);
        intent.putExtra("isUnlimited", offer.isStockUnlimited());
        startActivity(intent);
    }

    /**
     * Looks up the tab-bar views and sets their listeners. selectTab and the setParentAppearance
     * methods dereference these fields, so init must run before any of them.
     */
    private void init() {
        // Passing null still marks the view clickable. Taps on the open menu's background are
        // therefore consumed instead of reaching views beneath it.
        menuLayout.setOnClickListener(null);

        // The fab and the play icon both toggle the arc menu through onFabClick, so the fab can
        // close the menu that the play icon opened.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabClick();
            }
        });
        
        rlBottomBar = findViewById(R.id.bottom);
        // absolute_ab may be absent from the layout. The guarded lookup then just leaves
        // absoluteAb null.
        try {
            absoluteAb = findViewById(R.id.absolute_ab);
        } catch (Exception e) {
        }

        ivHome = findViewById(R.id.iv_home);
        ivChat = findViewById(R.id.iv_chat);
        ivPlay = findViewById(R.id.iv_play);
        ivVoucher = findViewById(R.id.iv_voucher);
        ivProfile = findViewById(R.id.iv_profile);

        // Of the tab icons, only the play icon gets a listener of its own. The other tabs react
        // through their LinearLayout containers below.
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
     * onFabClick toggles the arc menu, which is open whenever this button is reachable, so the tap
     * closes it. The play panel is hidden before and after the replace.
     */
    private void clickTournaments() {
        btnTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabClick();
                showPlayView(false);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), TournamentFragment.getInstance(), TournamentFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                showPlayView(false);
            }
        });
    }

    /**
     * The stats screen is opened for the current Firebase user's uid, so a signed-in user is
     * required when the button is tapped.
     */
    private void clickStatistics() {
        btnStatics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabClick();
                showPlayView(false);
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), StatsFragment.newInstance("stats_all_FOR_user", FirebaseAuth.getInstance().getCurrentUser().getUid()), StatsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);

            }
        });
    }

    /**
     * The list opens only if the onFabClick call just before left isClickedScorecards true, which
     * happens when that call closed an open menu.
     */
    private void clickScorecards() {
        btnScoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabClick();
                showPlayView(false);
                if (isClickedScorecards) {
                    FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), ScorecardsListFragment.getInstance(), ScorecardsListFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                }
            }
        });
    }

    /**
     * A tap on the dimmed overlay closes the play panel. It then replays the home tab's click,
     * which highlights tab 1 and shows HomeFragment.
     */
    private void clickOverlay() {
        viewOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayView(false);
                llHome.callOnClick();
            }
        });
    }

    /**
     * Copies the push extras it knows into a fresh Notification and hands that to
     * NotificationHandler. notificationJson is null except on the notificationJasonData route from
     * setHomeM.
     */
    private void handleNotification(Bundle bundle, String notificationJson) {
        Set<String> set = bundle.keySet();
        Notification notification = new Notification();
        // A bundle without "type" gets the type string "10" instead.
        if (!set.contains("type")) {
            notification.setType(String.valueOf(10));
        } else {
            notification.setType(bundle.getString("type"));
        }
        // The try wraps all the optional copies. An exception part-way keeps the fields already
        // set and skips the rest.
        try {
            if (bundle.containsKey("tournament")) {
                notification.setTournamentKey(bundle.getString("tournament"));
            }
            if (bundle.containsKey("scorecardId")) {
                notification.setScorecardId(bundle.getString("scorecardId"));
            }
            if (bundle.containsKey("post")) {
                notification.setPost(bundle.getString("post"));
            }
            if (bundle.containsKey("uid")) {
                notification.setUid(bundle.getString("uid"));
            }
            if (bundle.containsKey("offerId")) {
                notification.setOfferId(bundle.getString("offerId"));
            }
            if (bundle.containsKey("uid")) {
                notification.setUid(bundle.getString("uid"));
            }
            if (bundle.containsKey("date")) {
                notification.setDate(bundle.getString("date"));
            }
            if (bundle.containsKey("orderId")) {
                notification.setOrderId(bundle.getString("orderId"));
            }
            if (bundle.containsKey("conversationId")) {
                notification.setConversationId(bundle.getString("conversationId"));
            }
        } catch (Exception e) {
        }
        // The platform message id fills the key only when none was set, so a key set earlier is
        // never overwritten.
        if (notification.getNotificationKey() == null && bundle.containsKey("google.message_id")) {
            notification.setNotificationKey(bundle.getString("google.message_id"));
        }
        NotificationHandler.handleNotification(this, notification, notificationJson, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing while resumed and unsubscribing in onPause limits presenter updates to the
        // time the screen is in front. The null check covers the signed-out path.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected void onPause() {
        // Unsubscribing happens before super.onPause, so no presenter callback reaches the view
        // after it starts pausing.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onPause();
    }

    /****************************************************************************************showing snack bar****************************************************************************************/
    public void showMessage(String msg) {
        // Snackbars are anchored on the fragment container, so they show over whichever fragment
        // is current.
        Snackbar.make(mFragmentContainerFL, msg, Snackbar.LENGTH_SHORT).show();
    }

    public void showMessage(String message, String action, View.OnClickListener onClickListener) {
        Snackbar.make(mFragmentContainerFL, message, Snackbar.LENGTH_LONG).setAction(action, onClickListener).show();
    }


    /****************************************************************************************showing progress bar if needed****************************************************************************************/
    public void setProgressbarVisibility(boolean visible) {
        if (visible) {
            mProgressPB.setVisibility(View.VISIBLE);
        } else {
            mProgressPB.setVisibility(View.GONE);
        }
    }


    /****************************************************************************************method to update the properties of the home activities according to task implementation****************************************************************************************/
    public void setParentAppearance(HomeToolbar toolbarView) {
        // The pro search view belongs only to setParentAppearanceSearch, so it is always hidden
        // here.
        search_view_pro.setVisibility(View.GONE);
        toolbarDiv.setVisibility(View.VISIBLE);
        this.toolbarView.setVisibility(View.VISIBLE);
        // Clearing the old listeners first stops an icon that this toolbar leaves without a
        // listener from still calling the previous fragment's handler.
        resetToolbarListeners();
        // The parameter shadows the field of the same name. this.toolbarView is the bound toolbar
        // View, and toolbarView is the HomeToolbar settings object.
        if (toolbarView.isToolBarVisible())
            this.toolbarView.setVisibility(View.VISIBLE);
        else
            this.toolbarView.setVisibility(View.GONE);

        // A visible bottom bar hides ivBack. The last block of this method may show it again with
        // a different icon.
        if (toolbarView.isBottomBarVisible()) {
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
        if (toolbarView.isLogoVisible()) {
            mLogoIV.setVisibility(View.VISIBLE);
            mToolbarTitle.setVisibility(View.GONE);
        } else
            mLogoIV.setVisibility(View.GONE);
        // The search text is cleared and restyled each time, so a query from the previous screen
        // does not carry over.
        if (toolbarView.isSearchVisible()) {
            setSearchAppearance();
            mSearchET.setText("");
            mSearchSV.setVisibility(View.VISIBLE);
            mSearchSV.setOnQueryTextListener(toolbarView.getSearchListener());
            mSearchET.setHint(toolbarView.getSearchHint());
        } else
            mSearchSV.setVisibility(View.GONE);
        // The checked state is set before the new change listener is attached. Setting it
        // therefore reaches only a listener already registered on the checkbox.
        if (toolbarView.isButtonRightVisible()) {
            mRightBT.setVisibility(View.VISIBLE);
            mRightRL.setVisibility(View.VISIBLE);
            mRightBT.setText(toolbarView.getButtonRightText());
            mRightBT.setTextColor(getResources().getColor(toolbarView.getButtonRightTextColorId()));
            mRightRL.setBackgroundResource(toolbarView.getButtonRightBackgroundResource());
            mRightBT.setOnClickListener(toolbarView.getButtonRightClickListener());
            mRightBT.setChecked(toolbarView.isBtnRightChecked());
            mRightBT.setOnCheckedChangeListener(toolbarView.getButtonRightCheckChangeListener());
        } else {
            if (mRightBT != null)
                mRightBT.setVisibility(View.GONE);
            mRightRL.setVisibility(View.GONE);
        }
        // The counter frame is shown only when the counter text is neither empty nor "0" and the
        // toolbar asks for it. The offer list screen always hides it. notificationsAreVisible
        // records the result for showNotificationsCount.
        if (toolbarView.isIconRightEdgeVisible()) {
            if (!mNotificationCounter.getText().toString().isEmpty() && !mNotificationCounter.getText().toString().equals("0")) {
                if (toolbarView.isRightEdgeCounterVisible()) {
                    mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
                }
            }
            mIconRightEdgeIV.setVisibility(View.VISIBLE);
            mIconRightEdgeIV.setImageResource(toolbarView.getIconRightEdgeResource());
            mIconRightEdgeIV.setOnClickListener(toolbarView.getIconRightEdgeListener());
            notificationsAreVisible = true;
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OfferListFragment) {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
                notificationsAreVisible = false;
            }
        } else
            mIconRightEdgeIV.setVisibility(View.GONE);
        if (toolbarView.isButtonRightIconRight()) {
            mSettingsIV.setVisibility(toolbarView.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mPopUpSeparatorV.setVisibility(toolbarView.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mSettingsIV.setOnClickListener(toolbarView.getButtonRightIconRightClickListener());
        } else {
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }
        // A hidden centre icon recomputes notificationsAreVisible from the counter, overriding the
        // right-edge block. With counter "3" and the right-edge counter requested, the frame shows
        // and the flag is true. With counter "0", both go off.
        if (toolbarView.isIconRightCenterVisible()) {
            mIconRightCenterIV.setVisibility(View.VISIBLE);
            mIconRightCenterIV.setImageResource(toolbarView.getIconRightCenterResource());
            mIconRightCenterIV.setOnClickListener(toolbarView.getIconRightCenterListener());
        } else {
            notificationsAreVisible = false;
            mIconRightCenterIV.setVisibility(View.GONE);

            if (!mNotificationCounter.getText().toString().isEmpty()&& !mNotificationCounter.getText().toString().equals("0")) {
                if (toolbarView.isRightEdgeCounterVisible()) {
                    mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
                    notificationsAreVisible = true;
                }else {
                    mNotificationRightEdgeFL.setVisibility(View.GONE);
                    notificationsAreVisible = false;
                }
            }else {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
                notificationsAreVisible = false;
            }

        }

        // A visible title wins over the logo. Title taps reuse the right-button listener only when
        // isTitleClicked is set.
        if (toolbarView.isTitleVisible()) {
            mToolbarTitle.setText(toolbarView.getTitle());
            mToolbarTitle.setVisibility(View.VISIBLE);
            mLogoIV.setVisibility(View.GONE);
            mToolbarTitle.setOnClickListener(toolbarView.isTitleClicked() ? toolbarView.getButtonRightClickListener() : null);
        } else
            mToolbarTitle.setVisibility(View.GONE);
        // The current container fragment picks the ivBack icon: menu on home (with both bars) and
        // on category screens, invite on the user's own profile, back arrow otherwise. Only the
        // last branch changes the drawer, locking it closed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (toolbarView.isBottomBarVisible() && toolbarView.isToolBarVisible() && fragment instanceof HomeFragment) {
            ivBack.setImageResource(R.drawable.ic_menu);
            ivBack.setVisibility(View.VISIBLE);
        } else if (fragment instanceof SelectedCategoryFragment) {
            ivBack.setImageResource(R.drawable.ic_menu);
            ivBack.setVisibility(View.VISIBLE);
        } else if (fragment instanceof UserProfileFragment && UserProfileFragment.getInstance().isMyProfile()) {
            ivBack.setImageResource(R.mipmap.invite_tool_icon);
            ivBack.setVisibility(View.VISIBLE);
        } else if (fragment instanceof ProUserProfileFragment && ProUserProfileFragment.getInstance().isMyProfile()) {
            ivBack.setImageResource(R.mipmap.invite_tool_icon);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            setEnableDrawer(false);
            ivBack.setImageResource(R.drawable.ic_back);
        }
    }

    /**
     * Applies a HomeToolbar the same way as setParentAppearance, but it also hides the toolbar
     * divider. Its last block only tells HomeFragment apart from everything else, and it never
     * changes the drawer lock.
     */
    public void setParentAppearanceClubSearch(HomeToolbar toolbarView) {
        search_view_pro.setVisibility(View.GONE);
        toolbarDiv.setVisibility(View.GONE);
        this.toolbarView.setVisibility(View.VISIBLE);
        resetToolbarListeners();
        if (toolbarView.isToolBarVisible())
            this.toolbarView.setVisibility(View.VISIBLE);
        else
            this.toolbarView.setVisibility(View.GONE);


        if (toolbarView.isBottomBarVisible()) {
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

        if (toolbarView.isLogoVisible()) {
            mLogoIV.setVisibility(View.VISIBLE);
            mToolbarTitle.setVisibility(View.GONE);
        } else
            mLogoIV.setVisibility(View.GONE);
        if (toolbarView.isSearchVisible()) {
            setSearchAppearance();
            mSearchET.setText("");
            mSearchSV.setVisibility(View.VISIBLE);
            mSearchSV.setOnQueryTextListener(toolbarView.getSearchListener());
            mSearchET.setHint(toolbarView.getSearchHint());
        } else
            mSearchSV.setVisibility(View.GONE);
        if (toolbarView.isButtonRightVisible()) {
            mRightBT.setVisibility(View.VISIBLE);
            mRightRL.setVisibility(View.VISIBLE);
            mRightBT.setText(toolbarView.getButtonRightText());
            mRightBT.setTextColor(getResources().getColor(toolbarView.getButtonRightTextColorId()));
            mRightRL.setBackgroundResource(toolbarView.getButtonRightBackgroundResource());
            mRightBT.setOnClickListener(toolbarView.getButtonRightClickListener());
            mRightBT.setChecked(toolbarView.isBtnRightChecked());
            mRightBT.setOnCheckedChangeListener(toolbarView.getButtonRightCheckChangeListener());
        } else {
            if (mRightBT != null)
                mRightBT.setVisibility(View.GONE);
            mRightRL.setVisibility(View.GONE);
        }
        if (toolbarView.isIconRightEdgeVisible()) {
            if (!mNotificationCounter.getText().toString().isEmpty() && !mNotificationCounter.getText().toString().equals("0")) {
                if (toolbarView.isRightEdgeCounterVisible()) {
                    mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
                }
            }
            mIconRightEdgeIV.setVisibility(View.VISIBLE);
            mIconRightEdgeIV.setImageResource(toolbarView.getIconRightEdgeResource());
            mIconRightEdgeIV.setOnClickListener(toolbarView.getIconRightEdgeListener());
            notificationsAreVisible = true;
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OfferListFragment) {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
                notificationsAreVisible = false;
            }
        } else
            mIconRightEdgeIV.setVisibility(View.GONE);
        if (toolbarView.isButtonRightIconRight()) {
            mSettingsIV.setVisibility(toolbarView.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mPopUpSeparatorV.setVisibility(toolbarView.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mSettingsIV.setOnClickListener(toolbarView.getButtonRightIconRightClickListener());
        } else {
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }
        if (toolbarView.isIconRightCenterVisible()) {
            mIconRightCenterIV.setVisibility(View.VISIBLE);
            mIconRightCenterIV.setImageResource(toolbarView.getIconRightCenterResource());
            mIconRightCenterIV.setOnClickListener(toolbarView.getIconRightCenterListener());
        } else {
            notificationsAreVisible = false;
            mIconRightCenterIV.setVisibility(View.GONE);

            if (!mNotificationCounter.getText().toString().isEmpty()&& !mNotificationCounter.getText().toString().equals("0")) {
                if (toolbarView.isRightEdgeCounterVisible()) {
                    mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
                    notificationsAreVisible = true;
                }else {
                    mNotificationRightEdgeFL.setVisibility(View.GONE);
                    notificationsAreVisible = false;
                }
            }else {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
                notificationsAreVisible = false;
            }

        }
        if (toolbarView.isTitleVisible()) {
            mToolbarTitle.setText(toolbarView.getTitle());
            mToolbarTitle.setVisibility(View.VISIBLE);
            mLogoIV.setVisibility(View.GONE);
            mToolbarTitle.setOnClickListener(toolbarView.isTitleClicked() ? toolbarView.getButtonRightClickListener() : null);
        } else
            mToolbarTitle.setVisibility(View.GONE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (toolbarView.isBottomBarVisible() && toolbarView.isToolBarVisible() && fragment instanceof HomeFragment) {
            ivBack.setImageResource(R.drawable.ic_menu);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setImageResource(R.drawable.ic_back);
        }
    }

    /**
     * Applies a HomeToolbar around the full-width pro search view instead of mSearchSV. It first
     * resets the right-side widgets to hidden defaults, then applies the toolbar's flags on top.
     * The title block runs before the logo block here, so a visible logo hides the title.
     */
    public void setParentAppearanceSearch(HomeToolbar toolbarView) {
        this.toolbarView.setVisibility(View.VISIBLE);
        resetToolbarListeners();
        if (toolbarView.isToolBarVisible())
            this.toolbarView.setVisibility(View.VISIBLE);
        else
            this.toolbarView.setVisibility(View.GONE);
        if (toolbarView.isBottomBarVisible()) {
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

        if (toolbarView.isTitleVisible()) {
            mToolbarTitle.setText(toolbarView.getTitle());
            mToolbarTitle.setVisibility(View.VISIBLE);
        } else
            mToolbarTitle.setVisibility(View.GONE);

        if (toolbarView.isLogoVisible()) {
            mLogoIV.setVisibility(View.VISIBLE);
            mToolbarTitle.setVisibility(View.GONE);
        } else {
            mLogoIV.setVisibility(View.GONE);
        }

        // Expands the pro search view before its query listener and its inner views are
        // configured.
        setSearchAppearancePro();
        search_view_pro.setOnQueryTextListener(toolbarView.getSearchListener());

        // The inner text field and close button are fetched from inside search_view_pro itself.
        // mSearchET is bound by the same id from the whole layout.
        EditText searchEditText = (EditText) search_view_pro.findViewById(R.id.search_src_text);
        ImageView searchClose = (ImageView) search_view_pro.findViewById(R.id.search_close_btn);
        searchEditText.setHint(getResources().getString(R.string.search_hint));
        searchEditText.setHintTextColor(Color.LTGRAY);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setTextSize(14);
        searchClose.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // These defaults are applied before the flag-driven blocks below, which switch back on
        // whatever this toolbar asks for.
        mSearchSV.setVisibility(View.GONE);
        mRightBT.setVisibility(View.GONE);
        mRightRL.setVisibility(View.GONE);
        // The right-edge icon is forced visible here. The isIconRightEdgeVisible block below hides
        // it again when the toolbar does not want it.
        mIconRightEdgeIV.setVisibility(View.VISIBLE);
        mSettingsIV.setVisibility(View.GONE);
        mPopUpSeparatorV.setVisibility(View.GONE);
        notificationsAreVisible = false;
        mIconRightCenterIV.setVisibility(View.GONE);
        mNotificationRightEdgeFL.setVisibility(View.GONE);
        notificationsAreVisible = false;

        if (toolbarView.isButtonRightVisible()) {
            mRightBT.setVisibility(View.VISIBLE);
            mRightRL.setVisibility(View.VISIBLE);
            mRightBT.setText(toolbarView.getButtonRightText());
            mRightBT.setTextColor(getResources().getColor(toolbarView.getButtonRightTextColorId()));
            mRightRL.setBackgroundResource(toolbarView.getButtonRightBackgroundResource());
            mRightBT.setOnClickListener(toolbarView.getButtonRightClickListener());
            mRightBT.setChecked(toolbarView.isBtnRightChecked());
            mRightBT.setOnCheckedChangeListener(toolbarView.getButtonRightCheckChangeListener());
        } else {
            if (mRightBT != null)
                mRightBT.setVisibility(View.GONE);
            mRightRL.setVisibility(View.GONE);
        }
        if (toolbarView.isIconRightEdgeVisible()) {
            if (!mNotificationCounter.getText().toString().isEmpty() && !mNotificationCounter.getText().toString().equals("0")) {
                if (toolbarView.isRightEdgeCounterVisible()) {
                    mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
                }
            }
            mIconRightEdgeIV.setVisibility(View.VISIBLE);
            mIconRightEdgeIV.setImageResource(toolbarView.getIconRightEdgeResource());
            mIconRightEdgeIV.setOnClickListener(toolbarView.getIconRightEdgeListener());
            notificationsAreVisible = true;
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OfferListFragment) {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
                notificationsAreVisible = false;
            }
        } else
            mIconRightEdgeIV.setVisibility(View.GONE);
        if (toolbarView.isButtonRightIconRight()) {
            mSettingsIV.setVisibility(toolbarView.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mPopUpSeparatorV.setVisibility(toolbarView.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
            mSettingsIV.setOnClickListener(toolbarView.getButtonRightIconRightClickListener());
        } else {
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }
        if (toolbarView.isIconRightCenterVisible()) {
            mIconRightCenterIV.setVisibility(View.VISIBLE);
            mIconRightCenterIV.setImageResource(toolbarView.getIconRightCenterResource());
            mIconRightCenterIV.setOnClickListener(toolbarView.getIconRightCenterListener());
        } else {
            notificationsAreVisible = false;
            mIconRightCenterIV.setVisibility(View.GONE);

            if (!mNotificationCounter.getText().toString().isEmpty()&& !mNotificationCounter.getText().toString().equals("0")) {
                if (toolbarView.isRightEdgeCounterVisible()) {
                    mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
                    notificationsAreVisible = true;
                }else {
                    mNotificationRightEdgeFL.setVisibility(View.GONE);
                    notificationsAreVisible = false;
                }
            }else {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
                notificationsAreVisible = false;
            }

        }

        // On HomeFragment with both bars on, ivBack shows the invite icon here rather than the
        // menu icon used by setParentAppearance.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (toolbarView.isBottomBarVisible() && toolbarView.isToolBarVisible() && fragment instanceof HomeFragment) {
            ivBack.setImageResource(R.mipmap.invite_tool_icon);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setImageResource(R.drawable.ic_back);
        }
    }

    public void setButtonRightChecked(boolean btnRightChecked) {
        mRightBT.setChecked(btnRightChecked);
    }

    /**
     * Shows or hides the settings icon together with its separator, so the two never differ. The
     * right button keeps the same circle background either way.
     */
    public void setBtnRightIconRightVisibility(boolean visible) {
        if (visible) {
            mRightRL.setBackgroundResource(R.drawable.bckg_circle_white);
            mSettingsIV.setVisibility(View.VISIBLE);
            mPopUpSeparatorV.setVisibility(View.VISIBLE);
        } else {
            mRightRL.setBackgroundResource(R.drawable.bckg_circle_white);
            mSettingsIV.setVisibility(View.GONE);
            mPopUpSeparatorV.setVisibility(View.GONE);
        }
    }

    /**
     * Disabling also drops focusability, so the icon neither takes taps nor receives focus.
     */
    public void setIconRightEdgeEnabled(boolean enable) {
        mIconRightEdgeIV.setFocusable(enable);
        mIconRightEdgeIV.setEnabled(enable);
    }

    public void setCenterText(String text) {
        mToolbarTitle.setText(text);
    }

    /**
     * Only these three listeners are cleared. The settings icon and the title get fresh listeners
     * in each setParentAppearance variant that shows them.
     */
    private void resetToolbarListeners() {
        mIconRightCenterIV.setOnClickListener(null);
        mIconRightEdgeIV.setOnClickListener(null);
        if (mRightBT != null)
            mRightBT.setOnClickListener(null);
    }

    /**
     * setIconified(false) shows the text field without needing a tap on the search icon.
     * clearFocus then keeps the keyboard from opening as the screen appears.
     */
    private void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();

    }

    private void setSearchAppearancePro() {
        // Integer.MAX_VALUE removes the SearchView's own width cap, so it can stretch across the
        // toolbar.
        search_view_pro.setMaxWidth(Integer.MAX_VALUE);
        search_view_pro.setVisibility(View.VISIBLE);

    }

    public void clearSearchQuery() {
        mSearchET.setText("");
    }

    /****************************************************************************************handling activity result of the fragment****************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current container fragment gets the result before super. A call with an empty
        // container throws on the null fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An open arc menu is closed first and nothing else happens. TournamentDetailsFragment gets
     * its dialog hidden and its own back handler, then still falls through to the activity's pop.
     * Any exception is swallowed.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The icon is reset before the pop. The fragment that becomes current can then set its own
        // icon through setParentAppearance.
        ivBack.setImageResource(R.drawable.ic_back);
        if (menuLayout.getVisibility() == View.VISIBLE) {
            onFabClick();
        } else {
            try {
                if (fragment instanceof TournamentDetailsFragment) {
                    ((TournamentDetailsFragment) fragment).hideDialog();
                    ((TournamentDetailsFragment) fragment).onBackPressed();
                }
                if (fragment instanceof SelectedCategoryFragment) {

                    // Flags of 0 pop everything above the HomeFragment entry but keep that entry,
                    // and the home screen is then shown again with a slide from the top.
                    getSupportFragmentManager().popBackStackImmediate(HomeFragment.TAG, 0);
                    FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), HomeFragment.getInstance(), HomeFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_TOP, false);
                } else {
                    super.onBackPressed();
                    // About 200 ms after the pop, onResume is called again on whatever fragment is
                    // then in the container. This reruns that fragment's resume code.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                            if (fragment != null)
                                fragment.onResume();
                        }
                    }, 200);

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Opens the user's profile under tab 5 and then replaces it with ChatFragment under tab 2. The
     * play panel is hidden at both steps, and the screen ends on chat with tab 2 highlighted.
     */
    private void stchatFragment() {
        selectTab(5);
        showPlayView(false);
        FragmentFlowUtils.goToProfileReplace(getSupportFragmentManager(), ProfileType.USER.getValue(), SharedPreferencesUtils.getStringFromPreferences(getApplicationContext(), "user_id"), true, false, false, false, false);
        selectTab(2);
        selectedTab = 2;
        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), ChatFragment.getInstance(), ChatFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
        showPlayView(false);
        isFromChat = true;
    }

    /****************************************************************************************mvp implementation methods****************************************************************************************/
    @Override
    public void setPresenter(HomeActivityContract.Presenter presenter) {
        // This is the only assignment of mPresenter, so until it runs every presenter-forwarding
        // method has nothing to call.
        mPresenter = presenter;
    }

    @Override
    public void showNotificationsCount(int count) {
        // The counter frame appears only if the current toolbar allowed it and the count is
        // positive. The offer list screen still hides it.
        if (notificationsAreVisible && count > 0) {
            mNotificationRightEdgeFL.setVisibility(View.VISIBLE);
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OfferListFragment) {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
            }
        } else {
            mNotificationRightEdgeFL.setVisibility(View.GONE);
        }
        // The text is updated even when the frame stays hidden. Later setParentAppearance calls
        // decide visibility from this text, where an empty or "0" counter keeps it hidden.
        mNotificationCounter.setText(String.valueOf(count));
    }

    @Override
    public void showNotificationsMessage(Notification notification) {
    }

    /**
     * Stores the count for getmChatBadges. When HomeFragment is in the container, it passes the
     * count on and always writes it into the badge text. Elsewhere the text is written only for
     * positive counts, so a zero leaves the old number in place.
     */
    @Override
    public void updateBadge(int counter) {
        mChatBadges = counter;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).updateBadge(counter);
            tvBadgeCount.setText("" + counter);
            if (counter > 0) {
                chatBadgeFL.setVisibility(View.INVISIBLE);
            } else {
                chatBadgeFL.setVisibility(View.INVISIBLE);
            }
        } else {
            if (counter > 0) {
                tvBadgeCount.setText("" + counter);
                chatBadgeFL.setVisibility(View.INVISIBLE);
            } else {
                chatBadgeFL.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onGetOffer(Offer offer) {
        // The presenter's answer to getOffer, which is requested only from an offer dynamic link
        // in getDeepLink.
        offerDeepLinkM(offer);
    }

    /**
     * Marks the admin-insight screen as open and swaps the back icon for a cancel icon. It then
     * shows push settings in ADMIN_INSIGHT mode for the current Firebase user.
     */
    private void adminInsightOpen() {
        isAdminInsightOpen = true;
        ivBack.setImageResource(R.mipmap.cancel_icon);
        FragmentFlowUtils.gotoPushSettingsReplace(HomeActivity.mHomeActivity.getSupportFragmentManager(), PushSettingsFragment.ADMIN_INSIGHT, FirebaseAuth.getInstance().getCurrentUser().getUid(), false);
    }

    private void intviteToFriendFlow() {
        // The extra key is a plain sentence string. The receiving activity must read the same text
        // to see this boolean.
        Intent intent = new Intent(HomeActivity.mHomeActivity, InviteToGhActivity.class)
                .putExtra("this param define the coming from home page", true);
        startActivity(intent);
    }

    private void noMadFlow() {
        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), new SetHomeClubFragment(), SetHomeClubFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * Tells the presenter a rating prompt is being shown, then opens the dialog with this activity
     * as its OnDialogClick. OK opens the store page through onClickOk, and cancel does nothing.
     */
    private void rateAppFlow() {

        mPresenter.rateToApp();
        DialogUtil.rateToAppDialog(HomeActivity.this, this);
    }

    @Override
    public void setUserInsightProfile(ProfileUser profileUserM, PriorityViewModel priorityViewModelM) {
        // Only the first delivery after onCreate acts, because isShowFirstTime is cleared at the
        // end of this block.
        if (isShowFirstTime) {
            this.profileUserM = profileUserM;
            this.priorityViewModelM = priorityViewModelM;
            priorityMap = new TreeMap<>();
            // getRating must be non-null before the flags are read. The prompt appears only when
            // the admin side is rated and the user has not rated.
            if (priorityViewModelM.getRating() != null) {
                if (this.priorityViewModelM.isAdminRated() && !this.priorityViewModelM.isUserRated()) {
                    rateAppFlow();
                }
            }
            // The walk through the priority entries starts from the smallest key, and only when
            // the map holds entries.
            if (priorityMap.size() > 0) {
                priorityDone = priorityMap.firstKey();
                priorityM();
            }
            isShowFirstTime = false;
        }
    }

    /**
     * Processes the entry for priorityDone while that key is within 1..size. With keys
     * {1:"rating", 2:"x"} and no prompt due, 1 moves to 2, "x" moves to 3, and 3 > 2 stops the
     * walk. A key inside the range but missing gives null, and the string switch throws.
     */
    public void priorityM() {
        if (priorityMap.size() > 0) {
            if (priorityDone <= priorityMap.size()) {
                String data = priorityMap.get(priorityDone);
                switchViewM(data);
            }
        }
    }

    private void switchViewM(String positions) {

        // Only "rating" can stop the walk, by showing the dialog. Every other value, or a rating
        // that is not due, moves on to the next key.
        switch (positions) {
            case "rating":
                if (priorityViewModelM.isAdminRated() && !priorityViewModelM.isUserRated()) {
                    rateAppFlow();
                } else {
                    priorityDone = priorityDone + 1;
                    priorityM();
                }
                break;
            default:
                priorityDone = priorityDone + 1;
                priorityM();
        }
    }

    private void setHomeM() {
        // init must come first, because the listeners and the selectTab call below dereference the
        // views it looks up.
        init();
        // Sets this activity as the listener on each arc-menu child. The three click methods that
        // follow then set their own listeners on their buttons.
        arcLayout();
        clickOverlay();
        clickTournaments();
        clickScorecards();
        clickStatistics();
        selectTab(1);
        JSONObject jsonObject = null;
        try {
            // The device-info JSON is parsed only to log it. A parse failure prints the stack
            // trace and setup continues.
            jsonObject=new JSONObject(DeviceRequestsHelper.getDeviceInfo());
            Log.d(TAG, "onFailure: Success"+jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each push is handled once: conversationId and notificationJasonData only without a uid,
        // which already handled the same push.
        if (bundle != null && bundle.containsKey("uid")) {
            handleNotification(bundle, null);
        }
        if (bundle != null && bundle.containsKey("conversationId") && !bundle.containsKey("uid") && !bundle.containsKey("notificationJasonData")) {
            handleNotification(bundle, null);
        }

        if (bundle != null && bundle.containsKey("notificationJasonData") && !bundle.containsKey("uid")) {
            String notificationJason = bundle.getString("notificationJasonData");
            handleNotification(bundle, notificationJason);
        }
        // An archive launch copies its flags and tournament id into shared preferences under the
        // same keys. It then opens the user's own profile with tab 5 highlighted and the progress
        // bar hidden.
        if (getIntent().getBooleanExtra("For Archive", false)) {
            String tournamentID = getIntent().getStringExtra("carry tournament ID from send archive notification YES");
            SharedPreferencesUtils.putBoolean(this, "For Archive", true);
            SharedPreferencesUtils.putBoolean(this, "key check is tournament", getIntent().getBooleanExtra("key check is tournament", false));
            SharedPreferencesUtils.putString(this, "carry tournament ID from send archive notification YES", tournamentID);

            selectTab(5);
            showPlayView(false);
            setProgressbarVisibility(false);
            FragmentFlowUtils.goToProfileReplace(HomeActivity.mHomeActivity.getSupportFragmentManager(), ProfileType.USER.getValue(), SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id"), false, false, false, false, false);
            selectedTab = 5;
        }
    }

    /****************************************************************************************mvp implementation methods end****************************************************************************************/
    public void clearNotificationCounter() {
        // Forwards without a null check, so it needs the signed-in setup to have set the
        // presenter.
        mPresenter.clearNotificationCounter();
    }

    public int getmChatBadges() {
        return mChatBadges;
    }

    /****************************************************************************************  bottom bar materialization for explore time****************************************************************************************/
    private void showPlayView(boolean isOpen) {
        // Opening fades the play panel in and shows the overlay. Closing hides both at once,
        // without a fade.
        if (isOpen) {
            HomeActivity.setFadeVisible(rlPayExplore, true);
            viewOverlay.setVisibility(View.VISIBLE);
        } else {
            rlPayExplore.setVisibility(View.GONE);
            viewOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Any running fade on the view is cancelled first, so two fades never fight over alpha. A
     * fade-in starts from alpha 0. A fade-out ends with the view GONE and alpha back at 1, so a
     * later plain VISIBLE shows it fully opaque.
     */
    public static void setFadeVisible(final View viewP, boolean isVisiblee) {
        viewP.animate().cancel();
        if (isVisiblee) {
            viewP.setVisibility(View.VISIBLE);
            viewP.setAlpha(0);
            viewP.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewP.setAlpha(1);
                }
            });
        } else {
            viewP.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewP.setAlpha(1);
                    viewP.setVisibility(View.GONE);
                }
            });
        }
    }

    /****************************************************************************************other methods or click methods****************************************************************************************/
    @OnClick({R.id.iv_back, R.id.imageGth, R.id.fbBtn, R.id.instaBtn, R.id.linkedin, R.id.gthClick})
    void onBackButton(View view) {
        // ButterKnife routes the back icon and the social buttons here. The back icon opens the
        // invite screen on the user's own profile and toggles the drawer on home or category
        // screens. Elsewhere it acts as the back key.
        switch (view.getId()) {
            case R.id.iv_back:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof UserProfileFragment && UserProfileFragment.getInstance().isMyProfile()) {
                    startActivity(new Intent(HomeActivity.mHomeActivity, InviteToGhActivity.class));
                } else if (fragment instanceof ProUserProfileFragment && ProUserProfileFragment.getInstance().isMyProfile()) {
                    startActivity(new Intent(HomeActivity.mHomeActivity, InviteToGhActivity.class));
                } else if (fragment instanceof HomeFragment) {
                    if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.openDrawer(Gravity.START);

                    } else {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    }

                } else if (fragment instanceof SelectedCategoryFragment) {
                    if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.openDrawer(Gravity.START);

                    } else {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    }

                } else {
                    onBackPressed();
                }
                break;

            case R.id.imageGth:
            case R.id.gthClick:
                // Both travel buttons share one link. Each button opens its fixed address through
                // an ACTION_VIEW intent.
                socialIntent("https://travel.example/");
                break;

            case R.id.fbBtn:
                socialIntent("https://www.facebook.com/exampleapp/");
                break;

            case R.id.instaBtn:
                socialIntent("https://instagram.com/exampleapp");
                break;

            case R.id.linkedin:
                socialIntent("https://www.linkedin.com/company/example-company/");
                break;
        }
    }

    private void socialIntent(String link) {
        // ACTION_VIEW lets the system pick a browser or a matching app to open the link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void onClick(View view) {
        // Handles the play icon, the four tab containers and any arc-menu child that still has
        // this listener. Ids not listed here are ignored.
        switch (view.getId()) {


            case R.id.iv_play:
                onFabClick();
                break;
            case R.id.ll_home:
                // The home tab always replaces the container with HomeFragment, even when it is
                // already selected.
                selectTab(1);
                selectedTab = 1;
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), HomeFragment.getInstance(), HomeFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
                showPlayView(false);
                break;
            case R.id.ll_chat:
                // Tapping chat while tab 2 is already selected does nothing, so the screen is not
                // rebuilt.
                if (selectedTab != 2) {
                    birdieTimeM();
                }

                break;
            case R.id.ll_voucher:
                selectedTab = 4;
                selectTab(4);
                showPlayView(false);
                // isFromVoucher is set when the pro-shop tab opens.
                isFromVoucher = true;
                FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), ProShopFragment.getInstance(), ProShopFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
                break;
            case R.id.ll_profile:
                selectTab(5);
                showPlayView(false);
                String userId = SharedPreferencesUtils.getStringFromPreferences(getApplicationContext(), "user_id");
                // The cached profile decides the screen: pro users get the pro profile, others the
                // plain one. selectedTab is set once getProfile returns, whether or not the
                // callback has run by then.
                ProfilesCache.getInstance(mContext).getProfile(userId, profileObj -> {
                    if (((ProfileUser) profileObj).isPro()) {
                        FragmentFlowUtils.goToProfilePro(getSupportFragmentManager(), ProfileType.USER.getValue(), false, userId);
                    } else {
                        FragmentFlowUtils.goToProfileReplace(getSupportFragmentManager(), ProfileType.USER.getValue(), userId, false, false, false, false, false);
                    }
                });
                selectedTab = 5;

                break;


        }
    }

    /**
     * Shows the birdie-time screen under the chat tab, so selectedTab becomes 2 and a second chat
     * tap is ignored.
     */
    private void birdieTimeM() {
        selectTab(2);
        selectedTab = 2;
        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), BirdieTimeFragment.getInstance(), BirdieTimeFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
        showPlayView(false);
        isFromChat = true;
    }

    // Tabs: 1 home, 2 chat, 4 voucher, 5 profile
    public void selectTab(int tab) {
        // Numbers other than 1, 2, 4 and 5, such as 3, leave every tab colour unchanged.
        switch (tab) {
            case 1:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.green));
                tvChat.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvVoucher.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvProfile.setTextColor(getResources().getColor(R.color.theme_text_color));

                break;
            case 2:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvChat.setTextColor(getResources().getColor(R.color.green));
                tvVoucher.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvProfile.setTextColor(getResources().getColor(R.color.theme_text_color));
                break;
            case 4:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvChat.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvVoucher.setTextColor(getResources().getColor(R.color.green));
                tvProfile.setTextColor(getResources().getColor(R.color.theme_text_color));
                break;
            case 5:
                ivHome.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivChat.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivVoucher.setColorFilter(ContextCompat.getColor(this, R.color.theme_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ivProfile.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);

                tvHome.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvChat.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvVoucher.setTextColor(getResources().getColor(R.color.theme_text_color));
                tvProfile.setTextColor(getResources().getColor(R.color.green));
                break;
        }
    }

    private void arcLayout() {
        // The loop covers each arc-menu child present at the time of the call. Children added
        // later get no listener.
        int itemCount = arcLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            arcLayout.getChildAt(i).setOnClickListener(this);
        }
    }

    private void onFabClick() {
        // The menu's own visibility is the toggle state. hideMenu sets it INVISIBLE only when its
        // animation ends, so a second tap during the hide sees VISIBLE and hides again.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            isClickedScorecards = true;
            showPlayButton();
            hideMenu();
        } else {
            isClickedScorecards = false;
            // The play icon is hidden while the menu is open. showPlayButton brings it back after
            // the menu's 400 ms hide animation.
            ivPlay.setVisibility(View.INVISIBLE);
            showMenu();
        }
    }

    private void showPlayButton() {
        // The 400 ms delay matches the hide animation's duration, so the icon reappears as the
        // menu finishes closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivPlay.setVisibility(View.VISIBLE);
            }
        }, 400);

    }

    /**
     * Makes the fab and the menu visible before animating. All children then slide together over
     * 400 ms from one point to their laid-out places, overshooting slightly at the end.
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

    private void hideMenu() {
        List<Animator> animList = new ArrayList<>();
        // Children are gathered in reverse order. Once the whole set ends, the menu becomes
        // INVISIBLE and the fab GONE.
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

    private Animator createShowItemAnimator(View item) {
        // The offset moves the child onto the point (312, 1106) in its parent's pixel coordinates.
        // A child at x=500, y=900 gets dx=-188 and dy=206, so it starts drawn at that point and
        // slides to translation 0.
        float dx = 312 - item.getX();
        float dy = 1106 - item.getY();
        item.setTranslationX(dx);
        item.setTranslationY(dy);
        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.translationX(dx, 0f), AnimatorUtils.translationY(dy, 0f));
        return anim;
    }

    private Animator createHideItemAnimator(final View item) {
        // Uses the same offset as the show animator, but runs from 0 to the offset. Translation is
        // reset to 0 at the end, so the next show measures from the laid-out position again.
        float dx = 312 - item.getX();
        float dy = 1106 - item.getY();
        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.translationX(0f, dx), AnimatorUtils.translationY(0f, dy));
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

    @Override
    protected void onDestroy() {
        // The listener is removed from the same database path it was added to. The check skips
        // removal when the background registration has not run yet.
        if (categoryListener != null) {
            FirebaseDatabase.getInstance().getReference().child("master").child("magazine-category").removeEventListener(categoryListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the saved bundle after super drops the state super just wrote, fragment state
        // included. A recreated activity therefore starts fresh, and onCreate adds HomeFragment
        // again.
        outState.clear();
    }

    @Override
    public void onBackPress() {
        // Routes fragment back requests through onBackPressed, so the menu, tournament and
        // category rules apply to them too.
        onBackPressed();
    }

    public void setParentAppearanceProshop() {
        toolbarView.setVisibility(View.VISIBLE);
    }

   private void correctBottomBarPosition() {
    }

    public void setEnableDrawer(boolean draw){
        // LOCK_MODE_LOCKED_CLOSED closes the drawer and blocks swiping it open. The openDrawer
        // calls in onBackButton and onCategoryItemClick still work under this lock.
        if(mDrawerLayout!= null){
            if(draw) mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            else mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onClickOk() {
        // Called by the rating dialog's OK button. It opens the app's store page through
        // ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onCategoryItemClick(CategoryModel categoryModel) {

        // A category tap comes from the open drawer, so this toggle normally closes it before the
        // category screen replaces the container.
        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(Gravity.START);

        } else {
            mDrawerLayout.closeDrawer(Gravity.START);
        }

        FragmentFlowUtils.replaceFragment(getSupportFragmentManager(), SelectedCategoryFragment.getInstance(categoryModel), SelectedCategoryFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
    }
}
