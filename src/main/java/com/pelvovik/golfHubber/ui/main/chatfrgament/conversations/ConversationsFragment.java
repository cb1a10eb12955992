/*
 * Shows the user's chat conversations in a vertical RecyclerView, or an empty-state text when
 * there are none. onCreateView creates a ConversationsPresenter, which passes itself back through
 * setPresenter, and then builds the adapter around that presenter. The presenter pushes whole
 * lists and single-conversation changes back through the View callbacks. Long-pressing a row opens
 * a delete or mute dialog: the choice goes to the presenter, and the adapter is changed at once.
 * Read state is kept per conversation id and sent to the hosting HomeActivity through the callback
 * taken in onAttach.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chatfrgament.ChatFragment;
import com.pelvovik.golfHubber.ui.main.chatfrgament.create.CreateChatFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnFragmentToACtivityCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ConversationsFragment extends Fragment implements ConversationsContract.View, ConversationsAdapter.ConversationLongClickCallback {


    public static final String TAG = "ConversationsFragment";

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static ConversationsFragment sInstance;


    @BindView(R.id.emptyView)
    TextView mEmptyView;

    private ConversationsContract.Presenter mPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private ConversationsAdapter mConversationsAdapter;
    private String mUserId;
    private OnFragmentToACtivityCallback mConvStatusCallback;
    /**
     * Maps conversation id to true when that conversation has activity this user has not checked.
     * A new map is made on each onCreateView.
     */
    private HashMap<String, Boolean> mConversationsStatus;
    private HomeActivity mChatActivity;
    @BindView(R.id.rv_conversations)
    RecyclerView mConversationsRV;
    List<ProfileUser> Allusers= new ArrayList<>();
    List<ProfileUser> users= new ArrayList<>();
    private ProfilesCache mProfilesCache;
    /**
     * Incremented in onConversationAdded for each added conversation whose users map is null.
     */
    private int mEmptyConversationsCounter = 0;

    public static ConversationsFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ConversationsFragment();
        }
        return sInstance;
    }

    public ConversationsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_chat_conversations, container, false);
        ButterKnife.bind(this, rootView);

        mConversationsStatus = new HashMap<>();
        try {
            // onAttach already rejects hosts other than HomeActivity, so this cast matches the
            // attached activity.
            mChatActivity = (HomeActivity) getActivity();
        } catch (Exception ex) {
        }

        // Needs a signed-in Firebase user, because getCurrentUser() returns null otherwise.
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The presenter registers itself through setPresenter()
        new ConversationsPresenter(this, mChatActivity);
        // The id kept is the one stored under "user_id" in shared preferences, the same key the
        // presenter reads, so both compare against one id.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mChatActivity, "user_id");
        mLinearLayoutManager = new LinearLayoutManager(mChatActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mConversationsAdapter = new ConversationsAdapter(mChatActivity, getFragmentManager(), mPresenter, this);
        // With stable ids, RecyclerView keys rows by the adapter's getItemId rather than by
        // position when the list is replaced.
        mConversationsAdapter.setHasStableIds(true);

        mConversationsRV.setLayoutManager(mLinearLayoutManager);
        // Change animations are then turned off on the default SimpleItemAnimator, so rows updated
        // in place, for example through updateConversation, redraw without a cross-fade.
        mConversationsRV.setAdapter(mConversationsAdapter);
        ((SimpleItemAnimator) mConversationsRV.getItemAnimator()).setSupportsChangeAnimations(false);


        setParentDefaultAppearance();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, so the shared toolbar shows this screen's title and
        // add-chat icon whenever the fragment returns to the foreground.
        setParentDefaultAppearance();
        mPresenter.subscribe();
    }

    /**
     * The right-edge icon opens CreateChatFragment as a subscreen with null arguments.
     */
    public void setParentDefaultAppearance() {
        mChatActivity.setParentAppearance(
                new HomeToolbar.ToolbarBuilder(false,false)
                        .iconRightEdge(R.drawable.ic_chat_add, view -> {

                            CreateChatFragment subScreen = CreateChatFragment.getInstance();
                            Bundle arguments = null;

                            subScreen.setArguments(arguments);
                            FragmentFlowUtils.addSubscreen(getFragmentManager(), subScreen);
                        }, false)
                        .title(mChatActivity.getString(R.string.chat_title))
                        .build());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setPresenter(ConversationsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressBarVisibility(boolean active) {
        try {
            // Exceptions are ignored, so a call made while mChatActivity is still null does
            // nothing.
            mChatActivity.setProgressbarVisibility(active);
        } catch (Exception ex) {
        }
    }


    @Override
    public void updateConvesationsList(List<Conversation> conversations, Map<String, List<ProfileUser>> usersMap) {
        // The empty view depends only on the conversation count.
        if (conversations.isEmpty()) {
            mConversationsRV.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mConversationsRV.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

        // The adapter changes only when every conversation has a users entry. For example, 3
        // conversations with 2 entries leave the rows as they were, while an empty list with an
        // empty map clears the adapter.
        if (conversations.size() == usersMap.size()) {
            mConversationsAdapter.updateConversations(conversations, usersMap);
        }
    }

    @Override
    public void onConversationLongClick(Conversation conversationClicked) {
        showConversationOptionsDialog(conversationClicked);

    }

    private void showConversationOptionsDialog(Conversation conversationClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mChatActivity);
        // Item 0 deletes and item 1 toggles mute; getMuteItems builds the labels in that same
        // order.
        builder.setItems(getMuteItems(conversationClicked.isMuted(mUserId)), (dialog, which) -> {
            switch (which) {
                case 0:
                    mPresenter.removeConversation(conversationClicked);
                    // With one row left, the adapter is reset with empty collections instead of
                    // removing the single row.
                    if (mConversationsAdapter.getItemCount() == 1) {
                        mConversationsAdapter.updateConversations(new ArrayList<>(), new HashMap<>());
                    } else {
                        mConversationsAdapter.removeConversation(conversationClicked);
                    }
                    break;
                case 1:
                    // The user's current flag is passed on, and the presenter stores its negation;
                    // for example, true becomes false.
                    mPresenter.setConversationMuted(conversationClicked, conversationClicked.getUsers().get(mUserId));
                    break;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onConversationUpdated(Conversation conversation) {
        // A conversation is unread (true) when there is no lastChecked map or no entry for this
        // user. It is read (false) when it has no last message. Otherwise it is unread only when
        // the message is newer: message time 2000 against checked time 1500 gives true, and equal
        // times give false.
        if (conversation.getLastChecked() == null || !conversation.getLastChecked().containsKey(mUserId)) {
            mConversationsStatus.put(conversation.getId(), true);
        } else if (conversation.getLastMessage() == null && conversation.getLastChecked() != null) {
            mConversationsStatus.put(conversation.getId(), false);
        } else {
            long lastMessageTime = conversation.getLastMessage().getDate();
            long lastCheckedTime = conversation.getLastChecked().get(mUserId);
            mConversationsStatus.put(conversation.getId(), lastMessageTime > lastCheckedTime);
        }
        // The whole status map is sent on every update. The callback is null until onAttach has
        // run.
        if (mConvStatusCallback != null) {
            mConvStatusCallback.onUpdateConversationsStatus(mConversationsStatus);
        }

        mConversationsAdapter.updateConversation(conversation);
    }

    @Override
    public void onConversationAdded(Conversation conversation) {
        // Accepted when there is no users map or this user has a non-null entry in it. A null map
        // leaves the id set empty, so no row is added here.
        if (conversation.getUsers() == null || conversation.getUsers().get(mUserId) != null) {
            mProfilesCache = ProfilesCache.getInstance(getContext());
            List<ProfileUser> usersList = new ArrayList<>();
            SortedSet<String> users = new TreeSet<>();
            if (conversation.getUsers() != null) {
                users.addAll(conversation.getUsers().keySet());
            }else{
                mEmptyConversationsCounter++;
            }
            // Unlike the presenter, this keeps the user's own id. The row is added once one
            // profile has arrived for every id in the sorted set. A null profile is not counted,
            // so that total is never reached.
            for (String userId : users) {
                mProfilesCache.getProfile(userId, user -> {
                    if (user != null) {
                        usersList.add((ProfileUser) user);
                        if (usersList.size() == users.size()) {
                            mConversationsAdapter.addNewConversation(conversation, usersList);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onConversationRemoved(Conversation conversation) {
        mConversationsAdapter.removeConversation(conversation);

        // new Handler() uses the calling thread's Looper, so this callback must arrive on a Looper
        // thread. The toolbar is applied again 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setParentDefaultAppearance();
            }
        }, 500);
    }

    private String[] getMuteItems(boolean isMuted) {
        String[] result = new String[2];
        result[0] = getString(R.string.chat_delete_conversation);
        if (isMuted) {
            result[1] = getString(R.string.chat_unmute_conversation);
        } else {
            result[1] = getString(R.string.chat_mute_conversation);
        }
        return result;
    }

    public void onBackPressed() {
        try {
            // Takes the static field from ChatFragment; any exception during removal is ignored.
            if (ChatFragment.mConversationsFragment != null) {
                FragmentFlowUtils.removeFirstFragment(mChatActivity.getSupportFragmentManager(), ChatFragment.mConversationsFragment);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails here. The cast assumes HomeActivity implements
        // OnFragmentToACtivityCallback.
        if (context instanceof HomeActivity) {
            mConvStatusCallback = (OnFragmentToACtivityCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }
}
