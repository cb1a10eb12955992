/*
 * Runs one chat conversation screen: it asks MessagesInteractor for pages of messages, keeps the
 * loaded messages in a sorted set and feeds them to the view, builds outgoing text messages and
 * passes photos on for sending. The interactor answers through the Callbacks methods, which update
 * the set, the end-of-history flag and the view. Profile and conversation data arrive from
 * ProfilesCache and ChatCache through callbacks started in the constructor. subscribe sets up the
 * view listeners and requests the first page; unsubscribe removes the interactor listeners and
 * stores the user's last-seen time.
 */
package com.pelvovik.golfHubber.ui.main.chat.messages;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class MessagesPresenter implements MessagesContract.Presenter,
        MessagesContract.Interactor.Callbacks {

    public static final String TAG = "MessagesPresenter";

    private Context mContext;
    private MessagesInteractor mInteractor;
    private MessagesContract.View mView;
    private ProfilesCache mProfilesCache;
    private ChatCache mConversationsCache;

    private ProfileUser mUserProfile;
    private List<ProfileUser> mChattingUsers;
    /**
     * mConversationTeam keeps the conversation passed in and is the fallback whenever
     * mConversation is null; the ChatCache lookup in the constructor may replace mConversation.
     */
    private Conversation mConversation, mConversationTeam;
    private String mUserId, mMessageBackup = "";
    /**
     * Ordered by Message's own comparison; its last element is the paging cursor, and TreeSet
     * contains checks use that comparison rather than equals.
     */
    private SortedSet<Message> mMessagesSet;
    /**
     * Set once an empty page arrives; from then on getMessagesPage sends no more requests.
     */
    private boolean isMessagesLimitReached = false;

    public MessagesPresenter(MessagesContract.View view, Context context,
                             String conversationId, Conversation conversation) {
        this.mView = view;
        this.mContext = context;
        this.mConversation = conversation;
        this.mConversationTeam = conversation;

        this.mInteractor = new MessagesInteractor(mContext, this, conversationId);

        this.mProfilesCache = ProfilesCache.getInstance(mContext);
        this.mConversationsCache = ChatCache.getInstance(mContext);

        mConversationsCache.getConversation(conversationId, conversation1 -> {
            mConversation = conversation1;
        });

        this.mUserId = SharedPreferencesUtils
                .getStringFromPreferences(mContext, "user_id");
        this.mMessagesSet = new TreeSet<>();
        this.mChattingUsers = new ArrayList<>();
        // mUserProfile is set only here. sendTextMessage sends a null full name until this
        // callback has run.
        mProfilesCache.getProfile(mUserId, profile -> {
            mUserProfile = (ProfileUser) profile;
        });

        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        mView.initPaginationListener();
        mView.initMessageTextListener();
        getMessagesPage();
        mView.clearMessage();
    }

    @Override
    public void unsubscribe() {
        mInteractor.removeListeners();
        mView.clearMessage();
        // Called after the interactor listeners are removed, so the last-seen time is written as
        // the screen is left.
        updateConversationLastSeen();
    }

    @Override
    public void getMessagesPage() {
        if (!isMessagesLimitReached) {
            mView.setProgressBarVisibility(true);
            // With nothing loaded, the empty id requests the first page; otherwise the id of the
            // last element under Message's ordering is the cursor, e.g. with A < B < C loaded the
            // request passes C's id.
            if (mMessagesSet.isEmpty()) {
                mInteractor.getMessages("");
            } else {
                mInteractor.getMessages(mMessagesSet.last().getId());
            }
        }
    }

    @Override
    public SortedSet<Message> getMessagesCached() {
        // Emptying the set makes the next getMessagesPage start again from the empty id; the limit
        // flag stays as it is.
        this.mMessagesSet.clear();
        return mMessagesSet;
    }

    @Override
    public void getChattingUsers() {
        try {
            if (mConversation ==null){
                mConversation = mConversationTeam;
            }

            SortedSet<String> set = new TreeSet<>();
            // Participant ids are the keys of the conversation's users map, sorted and without the
            // current user, e.g. keys {u2, me, u1} give {u1, u2}.
            set.addAll(mConversation.getUsers().keySet());
            set.remove(mUserId);

            // The list is refilled on each call, so repeated calls don't duplicate users.
            mProfilesCache.getProfiles(set, profiles -> {
                mChattingUsers.clear();
                for (Profile profile:profiles) {
                    mChattingUsers.add((ProfileUser) profile);
                }
                mView.setChattingUsers(mChattingUsers);
            });

        }catch (Exception e){
        }
    }

    @Override
    public void sendTextMessage(String messageText) {
        Message message = new Message();
        message.setType(Message.Type.TEXT.getValue());
        message.setText(messageText);
        message.setAuthor(mUserId);
        message.setFullName(mUserProfile != null ? mUserProfile.getFullName() : null);
        message.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
        mInteractor.sendMessage(message, false);
    }

    @Override
    public void sendPhotoMessage(Bitmap photo) {
        mInteractor.sendPhotoMessage(ImageUtils.bitmapToInputStream(photo),
                photo.getWidth(), photo.getHeight());
    }

    @Override
    public void backupTextMessage(String text) {
        // onMessageSendSuccess puts this text back into the input when the interactor reports an
        // empty preview; otherwise the input is cleared.
        mMessageBackup = text;
    }

    @Override
    public void updateConversationLastChecked() {
        mInteractor.updateConversationLastChecked();
    }

    @Override
    public void onNoMoreMessages() {
        try {
            isMessagesLimitReached = true;
            mView.setProgressBarVisibility(false);
        }catch (Exception e){

        }
    }

    @Override
    public void onMessagesError() {
        mView.setProgressBarVisibility(false);
    }

    @Override
    public void onMessagesPageReceived(SortedSet<Message> messages) {
        // An empty page marks the end of history: onNoMoreMessages sets the limit flag and hides
        // the progress bar. A non-empty page is merged into the set and appended to the view.
        if (!messages.isEmpty()) {
            this.mMessagesSet.addAll(messages);
            mView.appendMessagesList(messages);
        } else {
            try {
                onNoMoreMessages();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        // A message equal under Message's comparison to one already loaded counts as a duplicate;
        // the view then only gets setAlreadyExit(true).
        if (mMessagesSet != null && !mMessagesSet.contains(message)) {
            // The new message and the loaded ones are copied into a fresh TreeSet that replaces
            // mMessagesSet, so the set stays sorted whatever the arrival order.
            SortedSet<Message> list = new TreeSet<>();
            list.add(message);
            list.addAll(mMessagesSet);
            mMessagesSet = new TreeSet<>(list);

            mView.addNewMessage(message);

        } else {
            mView.setAlreadyExit(true);
        }
    }

    @Override
    public void onMessageSendSuccess(boolean emptyPreview) {
        if (emptyPreview) {
            mView.restoreMessage(mMessageBackup);
        } else {
            mView.clearMessage();
        }
    }

    @Override
    public void onMessageSendError() {
        mView.showSnackbarMessage(mContext.getString(R.string.chat_error_send_message));
    }

    /**
     * Updating conversation last seen date and time for the current conversation
     */
    private void updateConversationLastSeen() {
        try {
            if (mConversation == null) {
                mConversation = mConversationTeam;
            }
            HashMap<String, Long> lastChecked = mConversation.getLastChecked();
            if (lastChecked == null) {
                lastChecked = new HashMap<>();
            }
            // Only the current user's entry is overwritten with the current time; other entries
            // stay, and an empty map is created when the conversation has none.
            lastChecked.put(mUserId, DateTimeUtils.getCurrentTimeFirebaseFormat());
            mConversation.setLastChecked(lastChecked);
            mConversationsCache.updateConversationLastChecked(mConversation);
        }catch (Exception e){

        }
    }
}
