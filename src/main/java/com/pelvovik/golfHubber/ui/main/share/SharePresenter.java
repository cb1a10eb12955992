/*
 * Mediates between the share screen and its interactor: the constructor hands itself to the view
 * and creates a ShareInteractor that reports results back through the Callbacks methods here.
 * Typed text goes through onPostTextChanged to look up "@" mentions, and the matches come back in
 * onUsersMatch as hints for the view. sendPost asks the interactor to write the post, and the
 * outcome reaches the view through onSendingPostSuccess or onSendingPostError.
 */
package com.pelvovik.golfHubber.ui.main.share;

import android.content.Context;

import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class SharePresenter implements ShareContract.Presenter, ShareContract.Interactor.Callbacks {

    public static final String TAG = SharePresenter.class.getSimpleName();

    private ShareContract.View mView;
    private ShareContract.Interactor mInteractor;

    private List<ProfileUser> mUsersHintsList;
    private Context mContext;
    private int mPostTextSize = 0;

    public SharePresenter(Context context, ShareContract.View view) {

        mContext = context;
        mView = view;

        mView.setPresenter(this);
        mInteractor = new ShareInteractor(mContext, this);

        mUsersHintsList = new ArrayList<>();
    }

    @Override
    public void subscribe() {

        mView.initPostTextWatcher();
        mView.initHintsList();
    }

    @Override
    public void unsubscribe() {

        mView.clearPost();
        mInteractor.removeListeners();
    }

    @Override
    public void sendPost(String post, Set<ProfileUser> usersHintsToTag, String groupId, String postId) {

        // Keyed by user id, so selected users that share an id collapse into one entry, and the
        // later one wins.
        HashMap<String, Mentioned> usersToTag = new HashMap<>();
        for(ProfileUser user: usersHintsToTag) {

            String userId = user.getId();
            long profileType = user.getType();
            String name = user.getUsername();

            usersToTag.put(userId, new Mentioned(name, ProfileType.getType(profileType)));
        }

        // The progress bar goes on before the write is requested; nothing in this class turns it
        // off.
        mView.setProgressBarVisibility(true);
        mInteractor.writeTxtPost(post, usersToTag, groupId, postId);
    }

    @Override
    public void getSharedPost(String groupId, String postId) {

        mInteractor.getSharedPost(groupId, postId);
    }

    @Override
    public void onPostTextChanged(String text, int start, String thereSomethingNew) {

        // Only a fragment that starts with "@", is longer than that sign and has no spaces counts
        // as a mention query. "@jo" searches for "jo", while "@", "@jo hn" or "hello" clear the
        // hints. replace drops every "@", so "@a@b" searches for "ab".
        if(thereSomethingNew.startsWith("@") && thereSomethingNew.length() > 1 && !thereSomethingNew.contains(" ")) {

            mView.setHintsVisibility(true);
            mInteractor.matchUsersToQuery(thereSomethingNew.replace("@", ""));
        } else {

            //getting rid of old searches queries
            mView.updateHintsList(null);
        }
    }

    @Override
    public void onSendingPostSuccess() {

        mView.onSendingPostSuccess();
    }

    @Override
    public void onSendingPostError() {

        mView.onSendingPostError();
    }

    @Override
    public void onUsersMatch(SortedSet<ProfileUser> users) {

        // An empty match set leaves the hints the view already shows. Otherwise the set is copied
        // into a list in its sorted order, and that list replaces the view's hints.
        if(users.size() > 0) {

            List<ProfileUser> updatedHintsList = new ArrayList<>();
            updatedHintsList.addAll(users);

            for(ProfileUser user: users) {

                boolean alreadyOnTheList = false;

                for(ProfileUser userHint: mUsersHintsList) {

                    if(user.getId().equals(userHint.getId())) {

                        alreadyOnTheList = true;
                        break;
                    }
                }

                if(!alreadyOnTheList) {

                    //Adding to hints list
                    mUsersHintsList.add(user);
                }
            }

            //Init views
            mView.updateHintsList(updatedHintsList);
        }

        //clearing user hints list
        mUsersHintsList.clear();
    }

    @Override
    public void onSharedPostFetched(Post post, ProfileUser postAuthor) {

        mView.initSharedPost(post, postAuthor);
    }
}
