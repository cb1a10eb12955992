/*
 * Keeps the chat conversation list on screen in step with the realtime database. It listens on the
 * user's group node and loads each listed conversation once. It then resolves every participant's
 * profile through ProfilesCache and hands the view the conversations plus a map from conversation
 * id to profiles. Changes from ChatCache arrive in onConversationsUpdated and take the same
 * profile-resolution path. The group listener is attached at construction, then toggled by
 * subscribe and unsubscribe, with mGroupsListening recording whether it is attached.
 */
package com.pelvovik.golfHubber.ui.main.chat.conversations;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCache;
import com.pelvovik.golfHubber.ui.cache.chatfrgament.ChatCacheInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ConversationsPresenter implements ConversationsContract.Presenter, ConversationsContract.Callback {

    public static final String TAG = "ConversationsPresenter";

    private ConversationsContract.View mView;
    private DatabaseReference mDatabaseRef;
    private DatabaseReference mGroupsRef;
    private ValueEventListener mGroupsListener;
    /**
     * True while mGroupsListener is attached to mGroupsRef, which keeps subscribe from adding the
     * same listener twice.
     */
    private boolean mGroupsListening;

    /**
     * Read from preferences in the constructor, then replaced by the signed-in Firebase uid when
     * the list load starts.
     */
    private String mUserId;
    private Context mContext;
    private SortedSet<Conversation> mConversationsSet;
    private ChatCache mConversationsCache;
    private ProfilesCache mProfilesCache;
    private int mEmptyConversationsCounter = 0;

    public ConversationsPresenter(ConversationsContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        this.mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        this.mConversationsSet = new TreeSet<>();

        // Wires the view to this presenter before any load is started.
        this.mView.setPresenter(this);

        this.mConversationsCache = ChatCache.getInstance(mContext);
        this.mProfilesCache = ProfilesCache.getInstance(mContext);
        // Starts the live group listener. Its first full load is pushed to the view directly and
        // is then passed through onConversationsUpdated, which resolves profiles and updates the
        // view again.
        getConversationlist(this::onConversationsUpdated);
        // Registers this presenter as ChatCache's callback, so later cache changes arrive in
        // onConversationsUpdated.
        this.mConversationsCache.initConversationsListener(this);
    }


    @Override
    public void subscribe() {
        // Re-attaches only when the reference exists, meaning the constructor's load got that far,
        // and the listener is currently detached.
        if (mGroupsRef != null && !mGroupsListening) {
            mGroupsRef.addValueEventListener(mGroupsListener);
            mGroupsListening = true;
        }
    }

    @Override
    public void unsubscribe() {
        if (mGroupsRef != null && mGroupsListening) {
            mGroupsRef.removeEventListener(mGroupsListener);
            mGroupsListening = false;
        }
    }

    @Override
    public SortedSet<Conversation> getCachedConversations() {
        return this.mConversationsSet;
    }

    @Override
    public void removeConversation(Conversation conversation) {
        // After the cache drops the conversation, the remaining cached conversations are resolved
        // to profiles again and pushed to the view.
        mConversationsCache.removeConversation(conversation, () -> getConversationUsers(mConversationsCache.getConversations(), (map) -> {
            mView.updateConvesationsList(mConversationsCache.getConversations(), map);
        }));
    }


    @Override
    public void updateConversationLastChecked(Conversation conversation) {
        HashMap<String, Long> lastChecked = conversation.getLastChecked();
        // A conversation may have no last-checked map yet, so one is created to hold the current
        // user's entry.
        if (lastChecked == null) {
            lastChecked = new HashMap<>();
        }
        // Stamps the current user's uid with the current time, replacing any earlier value for
        // that uid.
        lastChecked.put(mUserId, DateTimeUtils.getCurrentTimeFirebaseFormat());
        conversation.setLastChecked(lastChecked);
        mConversationsCache.updateConversationLastChecked(conversation);
    }

    @Override
    public void setConversationMuted(Conversation conversation, boolean muted) {
        // The users map holds participant uids as keys and each participant's mute flag as the
        // value; getConversationUsers uses the same keys as the participant list.
        conversation.getUsers().put(mUserId, muted);
        mConversationsCache.updateConversationMute(conversation);
    }

    @Override
    public void onConversationsUpdated(List<Conversation> newConversations) {
        getConversationUsers(newConversations, (users) -> {
            mView.updateConvesationsList(newConversations, users);
        });
    }

    private void initFirebaseField() {
        this.mDatabaseRef = FirebaseDatabase.getInstance().getReference();
    }


    /**
     * Listens on chat/groups/<uid>, where each child key is a conversation id. The listener stays
     * attached until unsubscribe, so every change re-runs the whole load.
     */
    private void getConversationlist(ChatCache.ConversationInitCallback conversationInitCallback) {
        try {
            initFirebaseField();
            // A failure here, such as having no signed-in user, lands in the catch below before
            // the reference is set, so subscribe and unsubscribe then do nothing.
            this.mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            mGroupsRef = mDatabaseRef.child("chat").child("groups").child(mUserId);
            // addValueEventListener returns the listener it was given, which is kept so
            // unsubscribe can remove it.
            mGroupsListener = mGroupsRef.addValueEventListener(new ValueEventListener() {
                public void onDataChange(DataSnapshot dataSnapshot) {
                    final List<Conversation> conversationsFromInit = new ArrayList<>();
                    // With no group children the callback gets an empty list at once, because no
                    // per-conversation fetch would run to complete the count.
                    if (dataSnapshot.getChildrenCount() == 0) {
                        conversationInitCallback.onConversationInitReceived(new ArrayList<>());
                        return;
                    }
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        {
                            getConversation(ds.getKey(), (conversation) -> {
                                conversationsFromInit.add(conversation);

                                // Fetches finish in any order, so the list is used only once it
                                // holds one entry per child key; with three group keys, the third
                                // conversation to arrive triggers the profile lookup and the init
                                // callback.
                                if (dataSnapshot.getChildrenCount() == conversationsFromInit.size()) {
                                    getConversationUsers(conversationsFromInit, (map) -> {
                                        mView.updateConvesationsList(conversationsFromInit, map);
                                    });

                                    // Exceptions thrown by the callback are swallowed here so they
                                    // do not leave the database listener.
                                    try {
                                        conversationInitCallback.onConversationInitReceived(conversationsFromInit);
                                    } catch (Exception ignored) {
                                    }
                                }

                            });
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
            // The call above already attached the listener, so the flag is set to match.
            mGroupsListening = true;
        } catch (Exception ignored) {
        }
    }


    public void getConversation(String conversationKey, ChatCacheInteractor.PrivateCallback callback) {

        // Conversation bodies are stored under chat/conversation/<id>, apart from the per-user
        // group index.
        DatabaseReference conversationRef = mDatabaseRef.child("chat").child("conversation").child(conversationKey);

        // Two one-shot reads of the same node split the work on lastMessage. This one delivers
        // only conversations without a last message and the second only those with one, so each
        // parsed conversation reaches the callback once.
        conversationRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Conversation conversation = null;
                try {
                    conversation = dataSnapshot.getValue(Conversation.class);
                } catch (Exception e) {
                    Log.e(" chat ", "Error 1 " + e);
                }
                if (conversation != null) {
                    try {
                        // The id comes from the snapshot key, not from the stored fields.
                        conversation.setId(dataSnapshot.getKey());
                        if (conversation.getLastMessage() == null) {
                            callback.onConversationReceived(conversation);
                        }
                    } catch (Exception e) {
                        Log.e(" chat ", "Error 1 " + e);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


        conversationRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Conversation conversation = null;
                try {
                    conversation = dataSnapshot.getValue(Conversation.class);
                } catch (Exception e) {
                    Log.e(" chat ", "Error 1 " + e);
                }
                if (conversation != null) {
                    try {
                        conversation.setId(dataSnapshot.getKey());
                        if (conversation.getLastMessage() != null) {
                            callback.onConversationReceived(conversation);
                        }
                    } catch (Exception e) {
                        Log.e(" chat ", "Error 1 " + e);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Builds a map from conversation id to participant profiles and calls back once every
     * conversation with a users map has a complete entry. For example, with three conversations of
     * which one has null users, expectedSize is 2 and the callback fires when the second complete
     * entry is put.
     */
    private void getConversationUsers(List<Conversation> mConversationsSet, ConversationUsersCallback callback) {
        Map<String, List<ProfileUser>> map = new HashMap<>();
        // An empty input goes to the view directly with an empty map.
        if (mConversationsSet.size() == 0) {
            mView.updateConvesationsList(mConversationsSet, map);
        }

        mEmptyConversationsCounter = 0;
        int emptyConversations = 0;
        for (Conversation conversation : mConversationsSet) {
            if (conversation.getUsers() == null) {
                emptyConversations++;
            }
        }
        final int expectedSize = mConversationsSet.size() - emptyConversations;
        // When conversations exist but none has users, no profile lookup will run, so the empty
        // map is delivered here.
        if (expectedSize == 0 && mConversationsSet.size() != 0) {
            callback.onConversationUsersGet(map);
        }
        for (Conversation conversation : mConversationsSet) {
            List<ProfileUser> profilesList = new ArrayList<>();
            // A sorted set drops duplicate uids, so the per-conversation target count equals the
            // number of distinct participants.
            SortedSet<String> uids = new TreeSet<>();
            if (conversation.getUsers() != null) {
                uids.addAll(conversation.getUsers().keySet());
            }else {
                mEmptyConversationsCounter++;
            }
            for (String uid : uids) {
                mProfilesCache.getProfile(uid, (profile) -> {
                    profilesList.add((ProfileUser) profile);
                    // Profiles arrive asynchronously, and a conversation's list enters the map
                    // only once it holds one profile per uid.
                    if (profilesList.size() == uids.size()) {
                        map.put(conversation.getId(), profilesList);
                        if (map.size() == expectedSize) {
                            callback.onConversationUsersGet(map);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the map from conversation id to participant profiles built by getConversationUsers.
     */
    interface ConversationUsersCallback {
        void onConversationUsersGet(Map<String, List<ProfileUser>> m);
    }
}
