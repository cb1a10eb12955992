/*
 * Drives the create-chat screen. It forwards searches, participant additions and photo uploads to
 * a CreateChatInteractor that it builds itself, and turns the interactor's callbacks into view
 * updates. It also builds new named or unnamed conversations and saves them through the shared
 * ChatCache, which hands back the stored conversation so the view can open it. The progress bar is
 * shown when a search starts. It is hidden when results arrive, when participants are added, when
 * a named group is created, or when requests are cancelled.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.main.profile.chat_group_profile.UpdateDataSuccessListener;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

public class CreateChatPresenter implements CreateChatContract.Presenter,
        CreateChatContract.Interactor.Callbacks {

    public static final String TAG = "CreateChatPresenter";

    private Context mContext;
    private CreateChatContract.View mView;
    private ChatCache mConversationsCache;
    private CreateChatContract.Interactor mInteractor;
    private List<ProfileUser> mUsersList;
    private String mUsersId;

    /**
     * Registers itself with the view and sets up the query listener before anything else, then
     * reads the current user's id from shared preferences under user_id.
     */
    public CreateChatPresenter(CreateChatContract.View view,
                               Context context) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
        mView.initSearchQueryListener();
        mConversationsCache = ChatCache.getInstance(mContext);
        mUsersId = SharedPreferencesUtils.
                getStringFromPreferences(mContext, "user_id");
        mUsersList = new ArrayList<>();
        // The interactor gets this presenter as its Callbacks, so results come back through
        // onSearchUsersResults and onAddedSucessfully.
        mInteractor = new CreateChatInteractor(mContext, this);
    }

    @Override
    public void subscribe() {
        mView.initSearchView();
        // The interactor turns the empty query into "*", so the screen opens with up to 30 users
        // listed.
        mInteractor.search("");
        mView.setProgressbarVisibility(true);
    }

    @Override
    public void unsubscribe() {
        cancelRequests();
    }

    @Override
    public void search(String query) {
        mInteractor.search(query);
        mView.setProgressbarVisibility(true);
    }

    @Override
    public void cancelRequests() {
        // removeValuesAndListeners comes from the interactor's contract; the progress bar is
        // hidden whether or not a search was pending.
        mInteractor.removeValuesAndListeners();
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void addParticipants(SortedSet<ProfileUser> addUsers,
                                String conversationId) {
        mInteractor.addParticipants(addUsers, conversationId);
    }

    @Override
    public void createConversation(final SortedSet<ProfileUser> addedUsers,
                                  final String conversationName,
                                  Bitmap imageBitmap) {
        try {
            final Conversation newConversatio = new Conversation();
            newConversatio.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
            // A named conversation waits for the photo upload and is built in the listener with
            // the URL it gets back, which is empty when there is no photo or the upload fails; an
            // unnamed one is built and saved right away.
            if (!Strings.isNullOrEmpty(conversationName)) {
                UpdateDataSuccessListener listener = new UpdateDataSuccessListener() {
                    @Override
                    public void onUpdateDataSuccessListener(int arg, String urlReplacement) {
                        newConversatio.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
                        if (!Strings.isNullOrEmpty(conversationName)) {
                            newConversatio.setGroupName(conversationName);
                            newConversatio.setGroupImage(urlReplacement);
                            // The creator is the only admin of a new named group.
                            HashMap<String, Boolean> admins = new HashMap<>();
                            admins.put(mUsersId, true);
                            newConversatio.setAdmins(admins);
                        }

                        // Every added user and the current user become members, and the map keeps
                        // each id once. Example: adding A and B gives users A, B and the current
                        // user, each set to true.
                        HashMap<String, Boolean> users = new HashMap<>();
                        for (ProfileUser user : addedUsers) {
                            users.put(user.getId(), true);
                        }
                        users.put(mUsersId, true);
                        newConversatio.setUsers(users);
                        mView.setProgressbarVisibility(false);

                        // The cache returns the saved conversation, and the view then opens it.
                        mConversationsCache.createConversation(newConversatio, (Conversation conversation) -> {
                            mView.goToConversation(conversation);
                        });
                    }
                };
                //Change chat profile photo
                changeChatGroupProfilePhoto(imageBitmap, mUsersId, listener);
            } else {
                newConversatio.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
                if (!Strings.isNullOrEmpty(conversationName)) {
                    newConversatio.setGroupName(conversationName);
                    HashMap<String, Boolean> admins = new HashMap<>();
                    admins.put(mUsersId, true);
                    newConversatio.setAdmins(admins);
                }

                HashMap<String, Boolean> users = new HashMap<>();
                for (ProfileUser user : addedUsers) {
                    users.put(user.getId(), true);
                }
                users.put(mUsersId, true);
                newConversatio.setUsers(users);

                mConversationsCache.createConversation(newConversatio, (Conversation conversation) -> {
                    mView.goToConversation(conversation);
                });
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void changeChatGroupProfilePhoto(Bitmap bitmap, String groupId, UpdateDataSuccessListener listener) {
        mInteractor.changeChatGroupProfilePhoto(bitmap, groupId, listener);
    }

    @Override
    public void onSearchUsersResults(SortedSet<ProfileUser> usersResult) {
        // Copies the shared result set into the presenter's own list, so a later search refilling
        // that set does not change what was handed to the view.
        mUsersList.clear();
        mUsersList.addAll(usersResult);
        ProfileUser user = null;
        // Removes the current user by exact id match, so people never see themselves among the
        // results.
        for (ProfileUser profileUser : mUsersList) {
            if (profileUser.getId().equals(mUsersId))
                user = profileUser;
        }
        if (user != null)
            mUsersList.remove(user);
        mView.updateResultsList(mUsersList);
        mView.setProgressbarVisibility(false);
    }

    @Override
    public void onAddedSucessfully(Conversation newConversation) {
        mView.setProgressbarVisibility(false);
        mView.addedPeopleSucessfully(newConversation);
    }

    /**
     * Unlike onAddedSucessfully, this leaves the progress bar as it is.
     */
    @Override
    public void onAddedNewUserSuccessfully(Conversation newConversation) {
        mView.addedPeopleSucessfully(newConversation);
    }
}
