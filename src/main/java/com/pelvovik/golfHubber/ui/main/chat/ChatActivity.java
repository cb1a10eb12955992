/*
 * Runs the chat screen. On creation it binds its views and builds a ChatPresenter, which registers
 * itself back through setPresenter. It then either asks the presenter to open a conversation with
 * the user named in the intent or shows the conversation list. Hosted fragments drive the shared
 * toolbar through setParentAppearance and the small visibility setters. When a conversation is
 * ready, goToConversation records the current user's last-checked time through the presenter and
 * adds a messages fragment that carries the conversation in its arguments.
 */
package com.pelvovik.golfHubber.ui.main.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chat.conversations.ConversationsFragment;
import com.pelvovik.golfHubber.ui.main.chat.messages.MessagesFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

public class ChatActivity extends BaseActivity implements ChatContract.View {

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainerFL;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressPB;
    @BindView(R.id.fl_notification_right_edge)
    FrameLayout mNotificationRightEdgeFL;
    @BindView(R.id.tv_notification_counter)
    TextView mNotificationCounter;

    //toolbar
    @BindView(R.id.iv_logo)
    ImageView mLogoIV;
    @BindView(R.id.iv_icon_right_edge)
    ImageView mIconRightEdgeIV;
    @BindView(R.id.iv_icon_right_center)
    ImageView mIconRightCenterIV;
    @BindView(R.id.bt_right)
    CheckBox mRightBT;
    @BindView(R.id.tv_center)
    TextView mToolbarTitle;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    @BindView(R.id.iv_settings)
    ImageView mSettingsIV;
    @BindView(R.id.ll_right)
    LinearLayout mRightRL;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Intent extra key for the user name; the other user's id travels under the literal key
     * "user_id", which onCreate reads back.
     */
    private static final String USER_NAME = "EXTRA-USER-NAME";

    private ChatContract.Presenter mPresenter;

    /**
     * Display name taken from the starting intent, possibly null; it is handed to the conversation
     * list and put into every messages fragment's arguments.
     */
    private String mUserName;

    /**
     * The "user_id" extra is added only when userId is non-null, and its presence makes onCreate
     * open a chat instead of the list; the name extra is always put, even when null.
     */
    public static void start(Context context, String userId, String userName) {
        Intent starter = new Intent(context, ChatActivity.class);
        if (userId != null)
            starter.putExtra("user_id", userId);
        starter.putExtra(USER_NAME, userName);
        context.startActivity(starter);
    }

    /**
     * Passes nulls for both extras, so the screen opens on the conversation list.
     */
    public static void start(Context context) {
        ChatActivity.start(context, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // The presenter constructor calls setPresenter on this view, so mPresenter is assigned
        // here; this must happen before the chatWithUser call below.
        new ChatPresenter(this, this);

        // getExtras returns null when the intent carries no extras, which leaves both values null
        // and leads to the list branch.
        Bundle bundle = getIntent().getExtras();
        String otherUserId = null;
        if (bundle != null) {
            otherUserId = bundle.getString("user_id");
            mUserName = bundle.getString(USER_NAME);
        }

        ivBack.setVisibility(View.VISIBLE);

        // With another user's id, the presenter creates a conversation whose first member is the
        // signed-in Firebase user, and later calls goToConversation with the result.
        if (otherUserId != null)
            mPresenter.chatWithUser(FirebaseAuth.getInstance().getUid(), otherUserId);
        else {
            // Without an id, the conversation list becomes the first fragment and then receives
            // the user name from the intent.
            FragmentFlowUtils.addFirstFragment(getSupportFragmentManager(), ConversationsFragment.getInstance(), ConversationsFragment.TAG);
            ConversationsFragment.getInstance().setmUserName(mUserName);
        }
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Applies a HomeToolbar description to the bound views. Each section either shows a part and
     * configures it or hides it with GONE. An exception in any section is caught, and the sections
     * after it are not applied.
     */
    public void setParentAppearance(HomeToolbar toolbar) {
        try {
            // Clears the old click and check handlers so a part the new toolbar hides, or
            // configures differently, cannot still run a previous screen's code.
            resetToolbarListeners();

            if (toolbar.isLogoVisible())
                mLogoIV.setVisibility(View.VISIBLE);
            else
                mLogoIV.setVisibility(View.GONE);

            if (toolbar.isTitleVisible()) {
                mToolbarTitle.setText(toolbar.getTitle());
                mToolbarTitle.setVisibility(View.VISIBLE);
            } else
                mToolbarTitle.setVisibility(View.GONE);

            if (toolbar.isSearchVisible()) {
                setSearchAppearance();
                mSearchSV.setVisibility(View.VISIBLE);

                // The query listener and hint come from the toolbar description; the listener is
                // replaced each time and is not cleared when search is hidden.
                mSearchSV.setOnQueryTextListener(toolbar.getSearchListener());
                mSearchET.setHint(toolbar.getSearchHint());
            } else
                mSearchSV.setVisibility(View.GONE);

            if (toolbar.isButtonRightVisible()) {
                mRightBT.setVisibility(View.VISIBLE);
                mRightRL.setVisibility(View.VISIBLE);
                mRightBT.setText(toolbar.getButtonRightText());
                mRightBT.setTextColor(getResources().getColor(toolbar.getButtonRightTextColorId()));
                mRightRL.setBackgroundResource(toolbar.getButtonRightBackgroundResource());
                mRightBT.setOnClickListener(toolbar.getButtonRightClickListener());
                // The checked state is restored before the new change listener is attached, and
                // the old one was cleared above, so restoring the state fires neither listener.
                mRightBT.setChecked(toolbar.isBtnRightChecked());
                mRightBT.setOnCheckedChangeListener(toolbar.getButtonRightCheckChangeListener());
            } else {
                mRightBT.setVisibility(View.GONE);
                mRightRL.setVisibility(View.GONE);
            }

            if (toolbar.isIconRightEdgeVisible()) {
                // The badge frame is shown only when the counter text is neither empty nor "0" and
                // the toolbar asks for it; if that test fails, the frame keeps whatever visibility
                // it already had.
                if (!this.mNotificationCounter.getText().toString().isEmpty() &&
                        !this.mNotificationCounter.getText().toString().equals("0") &&
                        toolbar.isRightEdgeCounterVisible())
                    mNotificationRightEdgeFL.setVisibility(View.VISIBLE);

                mIconRightEdgeIV.setVisibility(View.VISIBLE);
                mIconRightEdgeIV.setImageResource(toolbar.getIconRightEdgeResource());
                mIconRightEdgeIV.setOnClickListener(toolbar.getIconRightEdgeListener());
            } else {
                mNotificationRightEdgeFL.setVisibility(View.GONE);
                mIconRightEdgeIV.setVisibility(View.GONE);
            }

            // The first flag decides whether the settings icon is configured at all, and the
            // second decides whether it is shown; its click listener is not among those reset
            // earlier.
            if (toolbar.isButtonRightIconRight()) {
                mSettingsIV.setVisibility(toolbar.isButtonRightIconRightVisible() ? View.VISIBLE : View.GONE);
                mSettingsIV.setOnClickListener(toolbar.getButtonRightIconRightClickListener());
            } else {
                mSettingsIV.setVisibility(View.GONE);
            }

            if (toolbar.isIconRightCenterVisible()) {
                mIconRightCenterIV.setVisibility(View.VISIBLE);
                mIconRightCenterIV.setImageResource(toolbar.getIconRightCenterResource());
                mIconRightCenterIV.setOnClickListener(toolbar.getIconRightCenterListener());
            } else {
                mIconRightCenterIV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Styles the search field and expands it, so it appears as an open text box instead of an
     * icon. clearFocus after setIconified(false) leaves it expanded without holding input focus.
     */
    private void setSearchAppearance() {
        mSearchSV.setIconifiedByDefault(false);
        // search_plate is the SearchView's internal text container; replacing its background also
        // removes the default underline.
        mSearchSV.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
        mSearchET.setTextColor(getResources().getColor(R.color.black));
        // TextView.setTextSize(float) interprets 14 in scaled pixels.
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }

    private void resetToolbarListeners() {
        mIconRightCenterIV.setOnClickListener(null);
        mIconRightEdgeIV.setOnClickListener(null);
        mRightBT.setOnClickListener(null);
        mRightBT.setOnCheckedChangeListener(null);
    }

    /**
     * Exceptions are caught here, for example if the views are no longer bound.
     */
    public void setProgressbarVisibility(boolean isBusy) {
        try {
            if (isBusy)
                mProgressPB.setVisibility(View.VISIBLE);
            else
                mProgressPB.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Toggles only the icon; the notification badge frame keeps its own visibility.
     */
    public void setIconRightEdgeVisibility(boolean visible) {
        if (visible)
            mIconRightEdgeIV.setVisibility(View.VISIBLE);
        else
            mIconRightEdgeIV.setVisibility(View.GONE);
    }

    /**
     * Toggles only the checkbox; its mRightRL container is left as it is.
     */
    public void setButtonRightVisibility(boolean visible) {
        if (visible)
            mRightBT.setVisibility(View.VISIBLE);
        else
            mRightBT.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the conversation or its id is null, and ignores any exception raised while
     * building or adding the fragment.
     */
    @Override
    public void goToConversation(Conversation conversation) {
        try {
            if (conversation != null && conversation.getId() != null) {
                // The current user's last-checked time is written before the messages open.
                mPresenter.updateConversationLastChecked(conversation, FirebaseAuth.getInstance().getUid());
                Fragment messagesFragment = new MessagesFragment();

                Bundle bundle = new Bundle();
                // The "bundle_user_id" key carries mUserName, the name from the starting intent.
                bundle.putString("bundle_user_id", mUserName);
                bundle.putString("bundleConversationId", conversation.getId());
                bundle.putParcelable("bundleConversationData", conversation);
                messagesFragment.setArguments(bundle);

                FragmentFlowUtils.addFirstFragment(getSupportFragmentManager(), messagesFragment, MessagesFragment.TAG);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The click arrives through the debounced listener that ChatActivity_ViewBinding attaches.
     */
    @OnClick(R.id.iv_back)
    void onBackButton() {
        onBackPressed();
    }
}
