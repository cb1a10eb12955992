/*
 * Hosts the conversation list. onCreateView inflates the layout, binds its views and builds a
 * presenter, then builds the adapter with whatever presenter has been set through setPresenter by
 * that point. The presenter is subscribed while the fragment is resumed and unsubscribed on pause.
 * Data comes back through updateConvesationsList: single-user conversations are removed, the list
 * or the empty view is shown, and the adapter is refilled. A long press on a row opens a dialog to
 * delete the conversation or toggle its mute.
 */
package com.pelvovik.golfHubber.ui.main.chat.conversations;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConversationsFragment extends Fragment implements ConversationsContract.View, ConversationsAdapter.ConversationLongClickCallback {
    public static final String TAG = ConversationsFragment.class.getSimpleName();

    /**
     * Made lazily by getInstance, which then returns this same fragment object on every call.
     */
    private static ConversationsFragment sInstance;


    @BindView(R.id.rv_conversations)
    RecyclerView mConversationsRV;
    @BindView(R.id.emptyView)
    TextView mEmptyView;
    private String mUserName;
    private ChatActivity mChatActivity;
    private LinearLayoutManager mLinearLayoutManager;
    private ConversationsAdapter mConversationsAdapter;
    private ConversationsContract.Presenter mPresenter;
    private String mUserId;

    public static ConversationsFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ConversationsFragment();
        }

        return sInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_conversations, container, false);

        setParentDefaultAppearance();

        ButterKnife.bind(this, root);

        mChatActivity = (ChatActivity) getActivity();
        // Built only for its side effects; this fragment keeps no reference to the new presenter
        // apart from one passed to setPresenter.
        new ConversationsPresenter(this, mChatActivity);

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mChatActivity, "user_id");

        mLinearLayoutManager = new LinearLayoutManager(mChatActivity);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mConversationsAdapter = new ConversationsAdapter(mChatActivity, getFragmentManager(), mPresenter, this);
        // Stable ids come from the adapter parsing each conversation id as a number.
        mConversationsAdapter.setHasStableIds(true);

        mConversationsRV.setLayoutManager(mLinearLayoutManager);
        mConversationsRV.setAdapter(mConversationsAdapter);
        ((SimpleItemAnimator) mConversationsRV.getItemAnimator()).setSupportsChangeAnimations(false);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Updates are received only while the fragment is resumed.
        mPresenter.subscribe();
        setParentDefaultAppearance();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setPresenter(ConversationsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        mChatActivity.setProgressbarVisibility(visible);
    }

    @Override
    public void updateConvesationsList(List<Conversation> conversations, Map<String, List<ProfileUser>> usersMap) {

        // The cast requires an ArrayList; any other List type throws ClassCastException. The
        // caller's list is changed in place.
        ArrayList<Conversation> list = (ArrayList<Conversation>) conversations;
        // Single-user conversations are removed here too, so the empty state matches the rows the
        // adapter will keep. The iterator's remove avoids a ConcurrentModificationException.
        for (Iterator<Conversation> iterator = list.iterator(); iterator.hasNext(); ) {
            Conversation conversation = iterator.next();
            if (conversation.getUsers() != null && conversation.getUsers().size() == 1) {
                iterator.remove();
            }
        }

        if (list.isEmpty()) {
            mConversationsRV.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mConversationsRV.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mConversationsAdapter.updateConversations(list, usersMap);
    }

    @Override
    public void onConversationLongClick(Conversation conversation) {
        showConversationOptionsDialog(conversation);
    }

    private void showConversationOptionsDialog(Conversation conversation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mChatActivity);

        // Item 0 deletes the conversation. Item 1 toggles mute, and its label is chosen from the
        // current mute state.
        builder.setItems(getMuteItems(conversation.isMuted(mUserId)), (dialog, which) -> {
            switch (which) {
                case 0:
                    // When the last row is deleted, the adapter is emptied at once instead of
                    // waiting for the next update from the presenter.
                    if (mConversationsAdapter.getItemCount() == 1) {
                        mConversationsAdapter.updateConversations(new ArrayList<>(), new HashMap<>());
                    }

                    mPresenter.removeConversation(conversation);
                    break;
                case 1:
                    // Passes the opposite of the current mute state.
                    mPresenter.setConversationMuted(conversation, !conversation.isMuted(mUserId));
                    break;
            }
        });

        builder.create().show();
    }

    private String[] getMuteItems(boolean isMuted) {
        return new String[]{getString(R.string.chat_delete_conversation),
                isMuted ? getString(R.string.chat_unmute_conversation)
                        : getString(R.string.chat_mute_conversation)};
    }

    /**
     * Empty; called on create and on resume.
     */
    private void setParentDefaultAppearance() {
    }

    public String getmUserName() {
        return mUserName;
    }

    /**
     * Before onCreateView has run only the name is kept.
     */
    public void setmUserName(String mtUserName) {
        mUserName = mtUserName;
        if (mChatActivity == null) return;
        // Shows the name as the toolbar title; its click listener does nothing.
        mChatActivity.setParentAppearance(new HomeToolbar(new HomeToolbar.ToolbarBuilder(false, false)
                .title(getmUserName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }

                })));
    }
}
