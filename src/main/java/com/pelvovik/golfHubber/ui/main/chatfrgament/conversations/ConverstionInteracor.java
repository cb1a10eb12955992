/*
 * Reads and edits the signed-in user's chat conversations in Firebase Realtime Database and
 * reports the results to the presenter and the view. The node chat/groups/<uid> holds the ids of
 * the user's conversations, and chat/conversation/<id> holds each conversation. Both listing paths
 * therefore read the group ids first and then load each conversation through getConversation.
 * getInitConversationList sends a whole list to the presenter, while initConversationsListener
 * sends single additions and removals to the view. Every public method except getConversation
 * reads the user id from FirebaseAuth into mUserId, which getConversation's live listener also
 * reads.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverstionInteracor extends BaseInteractor {
    private FirebaseDatabase mDatabase;
    /**
     * Root reference; every path in this class is built from it.
     */
    DatabaseReference mDatabaseRef;
    /**
     * The same presenter as mCallback, seen through RemoveInterface; it is called only after a
     * removal's final write succeeds.
     */
    RemoveInterface callbackRemove;
    private Context mContext;
    private ConversationsContract.Callback mCallback;
    private ConversationsContract.View mView;
    /**
     * Id of the signed-in user, refreshed at the start of each public method except
     * getConversation; one of those methods must run before getConversation's live listener reads
     * it.
     */
    String mUserId;
    ProfilesCache mProfilesCache;

    /**
     * Both callback fields get the same presenter; the database and the profile cache come from
     * their shared instances.
     */
    ConverstionInteracor(Context context, ConversationsPresenter callback, ConversationsContract.View view) {
        this.mCallback = callback;
        this.callbackRemove = callback;
        mContext = context;
        mDatabase = FirebaseDatabase.getInstance();
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mDatabaseRef = mDatabase.getReference();
        mView = view;

    }

    public void getInitConversationList() {
        // A one-element array, so the anonymous listeners can change it; it counts the group
        // entries whose fetch has been started.
        final int[] i = {0};
        try {
            mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Persistent listener: every change under the user's group node rebuilds the whole
            // list from the start.
            mDatabaseRef.child("chat").child("groups").child(mUserId).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    List<Conversation> list = new ArrayList<>();
                    // Reset on each change, so the count covers only this snapshot.
                    i[0] = 0;
                    // With no group entries no fetch would ever report back, so the empty list is
                    // sent at once.
                    if (snapshot.getChildrenCount() == 0) {
                        try {
                            mCallback.onConversationsUpdated(list);
                        } catch (Exception e) {
                        }
                    } else {
                        for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                            i[0]++;
                            getConversation(snapshot1.getKey(), new PrivateCallback() {
                                @Override
                                public void onConversationReceived(Conversation conversation) {
                                    list.add(conversation);
                                    // Once the loop has started every fetch, the counter equals
                                    // the child count. Firebase delivers results after the loop
                                    // returns, so each later conversation sends the same growing
                                    // list again, and the presenter can receive it several times.
                                    if (list.size() > 0 && i[0] == snapshot.getChildrenCount()) {
                                        try {
                                            mCallback.onConversationsUpdated(list);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        }
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Attaches two listeners to one conversation node. The first reads it once and passes the
     * conversation to the callback; the second stays attached and pushes changes to the view.
     */
    public void getConversation(String s, PrivateCallback callback) {
        // Both listeners below share this reference to chat/conversation/<s>.
        DatabaseReference addValueEventReference = mDatabaseRef.child("chat").child("conversation").child(s);
        ValueEventListener addValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Conversation conv = snapshot.getValue(Conversation.class);
                // Only conversations that exist and have a users map reach the callback; others
                // are dropped without notice.
                if (conv != null && conv.getUsers() != null) {
                    try {
                        // The stored value does not include its own key, so the id is taken from
                        // the snapshot key.
                        conv.setId(snapshot.getKey());
                        if (conv.getId().equals("-M_KbZTuwadjwI_BOkOL")) {
                            Log.e(TAG, "onDataChange: " + conv.getId());
                        }

                        callback.onConversationReceived(conv);

                    } catch (Exception e) {
                        Log.e(" chat ", "Error 1 " + e);

                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }


        };

        // One-shot read: the callback fires at most once for this call.
        addValueEventReference.addListenerForSingleValueEvent(addValueEventListener);

        ValueEventListener addValueEventListener1 = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Conversation conv = snapshot.getValue(Conversation.class);
                try {
                    if (conv != null) {
                        conv.setId(snapshot.getKey());
                        if (conv.getId().equals("-M_KbZTuwadjwI_BOkOL")) {
                            Log.e(TAG, "onDataChange: " + conv.getId());
                        }
                        // The view treats it as an update when there is a last message and the
                        // users map has an entry for this user. Otherwise it is treated as an
                        // addition. A null users map throws here and ends in the catch, so the
                        // view gets nothing.
                        if (conv.getLastMessage() != null && conv.getUsers().get(mUserId) != null) {
                            mView.onConversationUpdated(conv);
                        } else {
                            mView.onConversationAdded(conv);
                        }
                    } else {
                        // The node was deleted, so a bare conversation carrying only the id is
                        // sent for the view to remove.
                        Conversation conv1 = new Conversation();
                        conv1.setId(snapshot.getKey());
                        mView.onConversationRemoved(conv1);
                    }
                } catch (Exception e) {
                    Log.e(" chat ", "Error 1 " + snapshot.getKey());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }


        };

        // Live listener: it fires with the current value and then on every change, and it is kept
        // in the inherited reference-to-listener map.
        addValueEventReference.addValueEventListener(addValueEventListener1);
        mReferencesValueListenersMap.put(addValueEventReference, addValueEventListener1);


    }



    public void initConversationsListener() {
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Unlike getInitConversationList, this reports each group entry to the view one at a time.
        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // Each added group id starts a fetch; the view gets the conversation when its
                // one-shot read returns.
                getConversation(snapshot.getKey(), new PrivateCallback() {
                    @Override
                    public void onConversationReceived(Conversation conversation) {
                        mView.onConversationAdded(conversation);
                    }
                });

            }

            // Changes to a group entry are ignored here; content changes arrive through
            // getConversation's live listener.
            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                // Only the id is set, so the view has to match on id alone.
                Conversation conversation = new Conversation();
                conversation.setId(snapshot.getKey());
                mView.onConversationRemoved(conversation);
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        // Same group node as getInitConversationList; the listener is kept in the inherited
        // child-listener map.
        DatabaseReference childEventReference = mDatabaseRef.child("chat").child("groups").child(mUserId);

        childEventReference.addChildEventListener(childEventListener);
        mReferencesChildListenersMap.put(childEventReference, childEventListener);
    }

    public void removeConversation(Conversation conversation) {
        try {
            mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Two entries tie the user to a conversation: the id under the user's group node and
            // the user under the conversation's users map. Both are deleted.
            DatabaseReference usersProfileRef = mDatabaseRef.child("chat").child("groups").child(mUserId).child(conversation.getId());
            DatabaseReference usersRef = mDatabaseRef.child("chat").child("conversation").child(conversation.getId()).child("users").child(mUserId);
            usersProfileRef.removeValue();
            // The rest runs only if deleting the user from the users map succeeds.
            usersRef.removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    mProfilesCache.getProfile(mUserId, new ProfilesCache.ProfileSingleCallback() {
                        @Override
                        public void onProfileCached(Profile p) {
                            if (p != null) {
                                // The cast expects the cached profile for the user's own id to be
                                // a ProfileUser.
                                ProfileUser user = (ProfileUser) p;
                                Message mMessage = new Message();
                                mMessage.setAuthor(mUserId);
                                mMessage.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
                                mMessage.setFullName(user.getFullName());
                                mMessage.setText(user.getFullName() + " left");
                                // Builds a message of type 3 whose text is the user's full name
                                // followed by " left".
                                mMessage.setType(3L);
                                // push() only creates a new unique key locally; nothing is written
                                // until updateChildren.
                                String key = mDatabaseRef.child("chat").child("messages").child(conversation.getId()).push().getKey();
                                Map<String, Object> childUpdates = new HashMap<>();
                                // Without admins the message is not written. Instead, the whole
                                // users map is written back with this user set to false, which
                                // brings back the entry deleted above, now as false.
                                if (conversation.getAdmins() == null) {
                                    for (String id : conversation.getUsers().keySet()) {
                                        if (mUserId.equals(id)) {
                                            conversation.getUsers().put(id, false);
                                        }
                                    }
                                    childUpdates.put("/chat/conversation/" + conversation.getId() + "/users", conversation.getUsers());
                                } else {
                                    // With admins, the leave message is stored both in the message
                                    // list and as the conversation's last message.
                                    childUpdates.put("/chat/messages/" + conversation.getId() + "/" + key, mMessage);
                                    childUpdates.put("/chat/conversation/" + conversation.getId() + "/lastMessage", mMessage);

                                }
                                // The same multi-path update clears the group entry again, this
                                // time keyed by the profile's id.
                                childUpdates.put("/chat/groups/" + user.getId() + "/" + conversation.getId(), null);
                                // updateChildren applies all paths as one update; the presenter is
                                // told only when it succeeds.
                                mDatabaseRef.updateChildren(childUpdates).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        callbackRemove.onRemoveConversation();
                                    }
                                });

                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
        }

    }

    public void updateLastChecked(Conversation conversation) {
        mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Stores the current time, in the Firebase date format, as this user's entry under the
        // conversation's lastChecked.
        DatabaseReference lastChecked = mDatabaseRef.child("chat").child("conversation").child(conversation.getId()).child("lastChecked").child(mUserId);
        lastChecked.setValue(DateTimeUtils.getCurrentTimeFirebaseFormat());
        try {
            // The passed object is sent to the view as it is; its own fields are not changed here.
            mView.onConversationUpdated(conversation);
        } catch (Exception e) {

        }
    }

    /**
     * Stores this user's flag of the users map (false = muted), then refreshes the view row.
     */
    public void updateConversationMute(Conversation conversation) {
        try {
            mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Writes whatever value the caller put in the users map for this user; a null value
            // removes the database entry.
            mDatabaseRef.child("chat").child("conversation").child(conversation.getId()).child("users").child(mUserId)
                    .setValue(conversation.getUsers().get(mUserId));
            mView.onConversationUpdated(conversation);
        } catch (Exception e) {

        }
    }

    /**
     * Single-result hook used by getConversation's one-shot read.
     */
    interface PrivateCallback {
        void onConversationReceived(Conversation conversation);
    }

    /**
     * Implemented by the presenter; it signals that a conversation removal finished writing.
     */
    interface RemoveInterface {
        void onRemoveConversation();
    }
}
