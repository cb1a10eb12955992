/*
 * Hosts the chat screen: it inflates the chat layout, binds its views, and creates a ChatPresenter
 * that hands itself back through setPresenter. It then reads the host activity's intent. If a user
 * id was passed, it asks the presenter to create a conversation between the stored current user
 * and that user. Otherwise it shows the conversations list. Once a conversation exists, the
 * presenter calls goToConversation, which records the current user's last-checked time and starts
 * ChatToActivity with the conversation and the user name. The host activity and the child
 * fragments are held in static fields, so every instance shares them.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chat_activity.ChatToActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class ChatFragment extends Fragment implements ChatContract.View {

    public static final String TAG = ChatFragment.class.getSimpleName();

    /**
     * Static, so every instance shares it; onCreateView sets it and onDestroyView clears it, and
     * it is used for presenter setup, preference reads and back navigation.
     */
    private static HomeActivity mHomeActivity;
    /**
     * Key of the host intent extra that holds the user name, which goToConversation passes on to
     * ChatToActivity.
     */
    private static final String USER_NAME = "EXTRA-USER-NAME";
    private static ChatFragment sInstance = null;

    public static ConversationsFragment mConversationsFragment;
    public static Fragment mMessagesFragment;

    private ChatContract.Presenter mPresenter;

    private String mUserName;

    @BindView(R.id.fragment_container) FrameLayout mFragmentContainerFL;
    @BindView(R.id.pb_progressbar) ProgressBar mProgressPB;
    @BindView(R.id.fl_notification_right_edge) FrameLayout mNotificationRightEdgeFL;
    @BindView(R.id.tv_notification_counter) TextView mNotificationCounter;
    @BindView(R.id.iv_logo) ImageView mLogoIV;
    @BindView(R.id.iv_icon_right_edge) ImageView mIconRightEdgeIV;
    @BindView(R.id.iv_icon_right_center) ImageView mIconRightCenterIV;
    @BindView(R.id.bt_right) CheckBox mRightBT;
    @BindView(R.id.tv_center) TextView mToolbarTitle;
    @BindView(R.id.sv_search) SearchView mSearchSV;
    @BindView(R.id.search_src_text) EditText mSearchET;
    @BindView(R.id.search_close_btn) ImageView mSearchCloseBT;
    @BindView(R.id.iv_settings) ImageView mSettingsIV;
    @BindView(R.id.ll_right)
    LinearLayout mRightRL;
    @BindView(R.id.iv_back) ImageView ivBack;

    /**
     * Filled from the host intent's "user_id" extra; while it stays null, onCreateView shows the
     * conversation list instead of opening a chat.
     */
    String userToChatWith = null;

    Conversation conversation;
    boolean isNewAddUserToGroup;

    public ChatFragment(){
        // Empty constructor required by the fragment manager
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ChatFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ChatFragment();
        }
        return sInstance;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void start(Context context) {
        start(context, null, null);
    }

    public static void start(Context context, String userId, String userName) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = inflater.inflate(R.layout.activity_chat, container, false);
        mHomeActivity = (HomeActivity)getActivity();
        ButterKnife.bind(this, view);
        // The presenter's constructor calls setPresenter on this fragment, so mPresenter is only
        // non-null after this line, and the chatWithUser call below depends on that.
        new ChatPresenter(mHomeActivity, this);

        // Extras come from the host activity's intent, not from this fragment's arguments.
        Bundle bundle = mHomeActivity.getIntent().getExtras();
        if (bundle != null){
            userToChatWith = bundle.getString("user_id");
            mUserName = bundle.getString(USER_NAME);
        }

        ivBack.setVisibility(View.VISIBLE);

        // The current user's id is read from shared preferences under "user_id", the same key
        // goToConversation uses.
        if (userToChatWith != null){
            mPresenter.chatWithUser(
                    SharedPreferencesUtils.getStringFromPreferences(mHomeActivity, "user_id"),
                    userToChatWith);
        } else {
            mConversationsFragment = ConversationsFragment.getInstance();
            FragmentFlowUtils.addFirstFragment(mHomeActivity.getSupportFragmentManager(), mConversationsFragment, ConversationsFragment.TAG);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView sets this again whenever the view is recreated.
        mHomeActivity = null;
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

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

    private void resetToolbarListeners() {
        mIconRightCenterIV.setOnClickListener(null);
        mIconRightEdgeIV.setOnClickListener(null);
        mRightBT.setOnClickListener(null);
    }

    /**
     * Any exception from the visibility change is caught and ignored, so this method never throws.
     */
    public void setProgressbarVisibility(boolean visibility) {
        try {
            if (visibility) {
                mProgressPB.setVisibility(View.VISIBLE);
            } else {
                mProgressPB.setVisibility(View.GONE);
            }
        } catch (Exception e){
        }
    }

    public void setIconRightEdgeVisibility(boolean isVisible) {
        if (isVisible) {
            mIconRightEdgeIV.setVisibility(View.VISIBLE);
        } else {
            mIconRightEdgeIV.setVisibility(View.GONE);
        }
    }

    public void setButtonRightVisibility(boolean isVisible) {
        if (isVisible) {
            mRightBT.setVisibility(View.VISIBLE);
        } else {
            mRightBT.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToConversation(Conversation conversation) {
        try{
            // Marks the conversation as checked by the current user before opening it; if any step
            // in this block throws, the exception is ignored and no activity starts.
            mPresenter.updateConversationLastChecked(conversation, SharedPreferencesUtils.getStringFromPreferences(mHomeActivity, "user_id"));
            Intent i = new Intent(getContext(), ChatToActivity.class);
            // ChatToActivity has to read the conversation under this exact key, "convertion", and
            // the name under "mUserName".
            i.putExtra("convertion", conversation);
            i.putExtra("mUserName", mUserName);
            startActivity(i);
        } catch (Exception e){

        }
    }

    /**
     * The binding class attaches this to the click listener of iv_back.
     */
    @OnClick(R.id.iv_back) void onBackButton() {
        mHomeActivity.onBackPressed();
    }


}
