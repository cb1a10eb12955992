/*
 * Joins the create-chat view to the search interactor and the conversation cache. The constructor
 * registers with the view, installs the view's search listener, reads the current user's id from
 * preferences and creates the interactor. Results come back through onSearchUsersResults, where
 * the current user is dropped before display. createConversation builds a Conversation from the
 * selected users plus the current user and hands it to ChatCache, whose completion makes the view
 * navigate.
 */
package com.pelvovik.golfHubber.ui.main.chat.create;

import android.content.Context;

import com.google.common.base.Strings;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

/**
 * <p>
 * Presenter for CreateChatFragment.
 * <p/>
 */
public class CreateChatPresenter implements CreateChatContract.Presenter, CreateChatContract.Interactor.Callbacks {

	public final static String TAG = "CreateChatPresenter";

	private Context mContext;
	private CreateChatContract.View mView;
	private CreateChatContract.Interactor mInteractor;

	private ChatCache mConversationsCache;

	private String mUsersId;
	private List<ProfileUser> mUsersList;

	public CreateChatPresenter(CreateChatContract.View view, Context context) {
		mContext = context;
		mView = view;
		mView.setPresenter(this);
		mView.initSearchQueryListener();
		mConversationsCache = ChatCache.getInstance(mContext);
		mUsersId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
		mUsersList = new ArrayList<>();
		mInteractor = new CreateChatInteractor(mContext, this);
	}
	@Override
	public void subscribe() {
		mView.initSearchView();
		// Goes straight to the interactor, skipping the empty check in search, so the query sent
		// is "" + "*" = "*", which lists up to 10 users.
		mInteractor.search("");
		mView.setProgressbarVisibility(true);
	}

	@Override
	public void unsubscribe() {
		cancelRequests();
	}

	@Override
	public void search(String query) {
		// Empty text clears the list and stops the progress bar instead of querying.
		if (!Strings.isNullOrEmpty(query)) {
			mInteractor.search(query);
			mView.setProgressbarVisibility(true);
		} else {
			mView.clearSearchList();
			mView.setProgressbarVisibility(false);
		}
	}

	@Override
	public void cancelRequests() {
		mInteractor.removeValuesAndListeners();
		mView.setProgressbarVisibility(false);
	}

	@Override
	public void createConversation(SortedSet<ProfileUser> users, String groupName) {
		try {
			Conversation newConversation = new Conversation();
			newConversation.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());

			// The group name is set only when non-empty; a one-user chat gets none, because the
			// field is hidden then.
			if (!Strings.isNullOrEmpty(groupName)) newConversation.setGroupName(groupName);

			HashMap<String, Boolean> groupUsers = new HashMap<>();
			for (ProfileUser user : users) {
				groupUsers.put(user.getId(), true);
			}

			// Adds the current user to the member map; keys are user ids, so an id already present
			// collapses to one entry.
			groupUsers.put(mUsersId, true);
			newConversation.setUsers(groupUsers);

			mConversationsCache.createConversation(newConversation, conversation -> mView.goToConversation(conversation));
		} catch (Exception e) { }
	}

	@Override
	public void onSearchUsersResults(SortedSet<ProfileUser> set) {
		mUsersList.clear();
		mUsersList.addAll(set);

		// Removes the current user from the results, so they cannot select themselves.
		ProfileUser mainUser = null;
		for (ProfileUser user : mUsersList) {
			if (user.getId().equals(mUsersId)) { mainUser = user; }
		}
		if (mainUser != null) { mUsersList.remove(mainUser); }

		mView.updateResultsList(mUsersList);
		mView.setProgressbarVisibility(false);
	}

}//End of the CreateChatPresenter class.
