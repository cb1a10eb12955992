/*
 * Connects the messages view to MessagesInteractor. It creates the interactor with itself as the
 * callback receiver, forwards page requests, sends and hint searches, and turns the callbacks into
 * view updates. mMessagesSet holds the messages loaded so far: it supplies the offset for the next
 * page and screens out live messages already shown, while isMessagesLimitReached stops paging once
 * the interactor reports the end. The current profile and the cached conversation arrive through
 * ProfilesCache and ChatCache callbacks and may still be null when used. subscribe has the view
 * set up its listeners and loads the first page; unsubscribe calls the interactor's
 * removeListeners and records when this user last saw the conversation.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.messages;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Messages renderer and functionality.
 */
public class MessagesPresenter implements MessagesContract.Presenter, MessagesContract.Interactor.Callbacks {
    public static final String TAG = "MessagesPresenter";
    private MessagesContract.View mView;
    private MessagesInteractor mInteractor;
    private Context mContext;
    /**
     * Set once the interactor reports no older messages; getMessagesPage then requests nothing
     * until getMessagesCached resets it.
     */
    private boolean isMessagesLimitReached = false;
    private ProfilesCache mProfilesCache;
    private ChatCache mConversationsCache;
    private String mUserId;
    /**
     * Messages loaded so far, in Message's own order; its last element supplies the next page's
     * offset, and contains checks screen out duplicate live messages.
     */
    private SortedSet<Message> mMessagesSet;
    private String mMessageBackup = "";
    private List<ProfileUser> mChattingUsers;
    private List<ProfileUser> mUsersHintsList = new ArrayList<>();
    private ProfileUser mUserProfile;
    /**
     * conversation is the one passed in; mConversation comes from ChatCache and stays null until
     * its callback runs.
     */
    private Conversation conversation;
    private Conversation mConversation;

    public MessagesPresenter(MessagesContract.View view, Context context, String conversationId, Conversation conversation) {
        mView = view;
        mContext = context;
        this.conversation = conversation;
        mInteractor = new MessagesInteractor(mContext, this, conversationId, this.conversation);
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mConversationsCache = ChatCache.getInstance(mContext);
        mConversationsCache.getConversation(conversationId, conversation1 -> mConversation = conversation1);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mMessagesSet = new TreeSet<>();
        mChattingUsers = new ArrayList<>();
        // Filled in a callback. Media sending reads getFullName() from it, so that needs it loaded.
        mProfilesCache.getProfile(mUserId, profile -> mUserProfile = (ProfileUser) profile);
        mView.setPresenter(this);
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
        updateConversationLastSeen();
    }

    /**
     * Pagination implementation.
     */
    @Override
    public void getMessagesPage() {
        if (!isMessagesLimitReached) {
            mView.setProgressBarVisibility(true);
            // Example: the first call passes "" and gets the newest page plus the live listener;
            // once the set holds messages, the id of its last element is sent as the end offset
            // for the next page.
            if (mMessagesSet.isEmpty()) {
                mInteractor.getMessages("");
            } else {
                mInteractor.getMessages(mMessagesSet.last().getId());
            }
        }
    }

    @Override
    public SortedSet<Message> getMessagesCached() {
        // Empties the set, so the next page request starts again from the newest messages. The
        // limit flag is reset so that request is made.
        mMessagesSet.clear();
        isMessagesLimitReached = false;
        return mMessagesSet;
    }


    /**
     * Chatting users listing.
     * Get users from profiles cache and present it.
     */
    @Override
    public void getChattingUsers() {

        // Does nothing until the cached conversation has loaded; then the profiles of the other
        // members, without the current user, are fetched and shown.
        try {


            if (mConversation != null) {

                final SortedSet<String> uids = new TreeSet<>();
                uids.addAll(mConversation.getUsers().keySet());
                uids.remove(mUserId); //remove self

                mProfilesCache.getProfiles(
                        uids,
                        profiles -> {
                            mChattingUsers.clear();
                            for (Profile profile : profiles) {
                                mChattingUsers.add((ProfileUser) profile);
                            }
                            mView.setChattingUsers(mChattingUsers);
                        });
            }

        }catch (Exception e){

        }

    }

    /**
     * Builds a TEXT message with one Mentioned entry per mentioned user, keyed by user id, and
     * sends it with shouldRestore false so the input is cleared on success.
     */
    @Override
    public void sendTextMessage(String messageText, Set<ProfileUser> usersMentioned) {
        Message message = new Message();
        message.setType(Message.Type.TEXT.getValue());
        message.setText(messageText);
        message.setAuthor(mUserId);
        // The author's full name is null if the profile has not loaded yet.
        message.setFullName(mUserProfile != null ? mUserProfile.getFullName() : null);
        message.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
        HashMap<String, Mentioned> mentioned = new HashMap<>();

        for (ProfileUser user : usersMentioned) {
            Mentioned men = new Mentioned();
            men.setId(user.getId());
            men.setUsername(user.getUsername());
            men.setType(user.getType());

            mentioned.put(user.getId(), men);
        }
        message.setMentioned(mentioned);

        mInteractor.sendMessage(message, false);
    }

    @Override
    public void sendPhotoMessage(Bitmap photoBitmap) {
        // Width and height come from the bitmap itself.
        mInteractor.sendPhotoMessage(
                ImageUtils.bitmapToInputStream(photoBitmap),
                photoBitmap.getWidth(),
                photoBitmap.getHeight(),
                mUserProfile.getFullName());
    }

    @Override
    public void writeVideoPost(InputStream stream, InputStream thumb, final String msg,
                               final int width, final int height) {
        mInteractor.writeVideoPost(stream, thumb, msg, width, height, mUserProfile.getFullName());
    }


    /* Chat hints */

    /**
     * Process text scanning for special characters for hints.
     */
    @Override
    public void onPostTextChanged(String previousText, int start, String newText) {
        // Hints are searched only while the text starts with "@", has at least one more character
        // and has no space. For example, "@jo" searches "jo", while "@" or "@jo smith" clears the
        // hints. replace drops every "@", so "@a@b" searches "ab".
        if (newText.startsWith("@") && newText.length() > 1 && !newText.contains(" ")) {
            String text = newText.replace("@", "");
            mView.setHintsVisibility(true);
            mInteractor.matchUsersToQuery(text);
        } else {
            mView.updateHintsList(null);
        }
    }

    /**
     * Backup last message, so it can be restored in the message box field
     */
    @Override
    public void backupTextMessage(String message) {
        // Put back into the input by onMessageSendSuccess after a photo or video send.
        mMessageBackup = message;
    }

    @Override
    public void updateConversationLastChecked() {
        mInteractor.updateConversationLastChecked();
    }


    /**
     * Callbacks
     */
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

    /**
     * An empty page, such as one that held only the already loaded offset message, counts as the
     * end of the history.
     */
    @Override
    public void onMessagesPageReceived(SortedSet<Message> messages) {
        if (messages.isEmpty() == false) {
            mMessagesSet.addAll(messages);
            mView.appendMessagesList(messages);

        } else {
            try {
                onNoMoreMessages();
            }catch (Exception e){

            }
        }
    }

    /**
     * contains on a TreeSet compares with Message's ordering, so a live message matching one
     * already loaded is not added twice; the newest message the listener reports on attach is one
     * such case. A new message goes into a fresh set copied from the old one plus the message.
     */
    @Override
    public void onMessageReceived(Message message) {

        if (mMessagesSet != null && !mMessagesSet.contains(message)) {
            final SortedSet<Message> tempSet = new TreeSet();
            tempSet.add(message);
            tempSet.addAll(mMessagesSet);
            mMessagesSet = new TreeSet(tempSet);
            mView.addNewMessage(message);
        } else {
            mView.setAlreadyExit(true);
        }
    }

    /**
     * shouldRestore is true for the interactor's media sends and false for text. Text sends
     * therefore clear the input, and media sends put the backed-up text back.
     */
    @Override
    public void onMessageSendSuccess(boolean shouldRestore) {
        if (shouldRestore) {
            mView.restoreMessage(mMessageBackup);
        } else {
            mView.clearMessage();
        }
    }

    @Override
    public void onMessageSendError() {
        mView.showSnackbarMessage(mContext.getString(R.string.chat_error_send_message));
    }

    @Override
    public void onUsersMatch(final SortedSet<ProfileUser> users) {
        mUsersHintsList.addAll(users);
        mView.updateHintsList(mUsersHintsList);
        mUsersHintsList.clear();
    }

    /**
     * Update conversation with last time user checked it
     */
    private void updateConversationLastSeen() {
        try {
            // Until the cache has answered, the conversation passed in is used.
            if (mConversation == null) {
                mConversation = conversation;
            }
            // This user's entry in lastChecked is set to now and the other entries are kept; the
            // conversation is then saved through ChatCache rather than the interactor.
            HashMap<String, Long> lastChecked = mConversation.getLastChecked();

            if (lastChecked == null) {
                lastChecked = new HashMap<>();
            }

            lastChecked.put(mUserId, DateTimeUtils.getCurrentTimeFirebaseFormat());
            mConversation.setLastChecked(lastChecked);
            mConversationsCache.updateConversationLastChecked(mConversation);
        }catch (Exception e){

        }
    }
}
