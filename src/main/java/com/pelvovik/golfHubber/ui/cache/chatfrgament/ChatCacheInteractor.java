/*
 * Reads and writes the realtime database's chat tree for the signed-in user. That tree holds the
 * per-user group index under chat/groups, conversation records under chat/conversation, the
 * one-to-one pair index and the messages. Loaded and changed conversations go out through the
 * ChatCacheCallbacks given at construction, while one-shot results go to the callback passed into
 * each call. Most public methods first read the current user's id from FirebaseAuth into mUserId,
 * which asynchronous listeners later read again when they fire. Conversation lookups attach a
 * single read plus a lasting value listener, and the listeners attached here are recorded in maps
 * keyed by their database reference.
 */
package com.pelvovik.golfHubber.ui.cache.chatfrgament;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Strings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.profile.chat_group_profile.UpdateDataSuccessListener;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ChatCacheInteractor extends BaseInteractor {


    public static final String TAG = "ChatCacheInteractor";

    private Context mContext;
    /**
     * Receives every add, remove, update and initial-list event produced here; listener code calls
     * it from database callbacks.
     */
    private ChatCacheCallbacks mCacheCallback;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Id of the signed-in user, refreshed by most public methods; callbacks that run later use
     * whatever value is current when they fire.
     */
    private String mUserId;

    private ProfilesCache mProfilesCache;

    /**
     * The database root is resolved here, so every path used later is built relative to it.
     */
    public ChatCacheInteractor(Context context, ChatCacheCallbacks cb) {
        mContext = context;
        mCacheCallback = cb;
        mProfilesCache = ProfilesCache.getInstance(context);

        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
    }

    /**
     * Reads the user's conversation ids once from chat/groups/<uid> and resolves each one through
     * getConversation. It passes the finished list and viewCallback to
     * onConversationInitListReceived after every lookup has answered.
     */
    public void getInitConversationList(ChatCache.ConversationInitCallback viewCallback) {
        // When no user is signed in, getCurrentUser returns null and getUid throws; the exception
        // is swallowed and nothing is reported.
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            mUserId = auth.getCurrentUser().getUid();

            mDatabaseRef.child("chat").child("groups").child(mUserId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            List<Conversation> conversationList = new ArrayList<>();
                            // With no ids the empty list is reported at once, because no lookup
                            // would ever reach the completion check below.
                            if (dataSnapshot.getChildrenCount() == 0) {
                                try {
                                    mCacheCallback.onConversationInitListReceived(conversationList, viewCallback);
                                } catch (Exception ignored) {
                                }
                            } else {
                                // Counts answered lookups. Invalid conversations still count,
                                // since reportInvalid is true and they arrive as null. For
                                // example, with 3 ids where one conversation has a single user,
                                // the third answer brings the count to 3 and a two-item list is
                                // delivered. The list order follows the order in which the answers
                                // arrive.
                                final AtomicLong count = new AtomicLong();

                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    getConversation(snapshot.getKey(),
                                            conversation -> {
                                                if (conversation != null) conversationList.add(conversation);
                                                count.getAndIncrement();
                                                // Comparing against the child count of the same
                                                // snapshot makes the report fire on the last answer
                                                // only.
                                                if (count.get() == dataSnapshot.getChildrenCount()) {
                                                    try {
                                                        mCacheCallback.onConversationInitListReceived(
                                                                conversationList, viewCallback);
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            }, true);
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Watches chat/groups/<uid> for ids being added or removed and resolves each one into a
     * Conversation before reporting it; changes and moves of an index entry are ignored. Firebase
     * replays onChildAdded for every existing entry when a child listener is attached, so each
     * current conversation is first reported as added.
     */
    public void initGroupsListener() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        mUserId = auth.getCurrentUser().getUid();

        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Uses the overload without reportInvalid, so conversations with fewer than two
                // users never reach onConversationAdded.
                getConversation(dataSnapshot.getKey(), conversation -> mCacheCallback.onConversationAdded(conversation));
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // The conversation record is read after its index entry has gone; if the record
                // itself is missing or has under two users, onConversationRemoved is not called.
                getConversation(dataSnapshot.getKey(), conversation -> mCacheCallback.onConversationRemoved(conversation));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

        };
        DatabaseReference reference = mDatabaseRef.child("chat").child("groups").child(mUserId);
        reference.addChildEventListener(childEventListener);
        // Each caller starts this again, so the listener it replaces is detached.
        ChildEventListener replaced = mReferencesChildListenersMap.put(reference, childEventListener);
        if (replaced != null) reference.removeEventListener(replaced);
    }

    /**
     * Looks up a conversation without reporting invalid ones as null; the private overload below
     * does the work.
     */
    public void getConversation(String conversationId, PrivateCallback callback) {
        getConversation(conversationId, callback, false);
    }

    /**
     * Reads chat/conversation/<id> once for the callback, and on the same node attaches a lasting
     * value listener that pushes later changes to onConversationUpdated.
     */
    private void getConversation(String conversationId, PrivateCallback callback, boolean reportInvalid) {
        DatabaseReference ref = mDatabaseRef.child("chat").child("conversation").child(conversationId);

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Conversation c = dataSnapshot.getValue(Conversation.class);
                // Conversations with fewer than two users are dropped, and reported as null only
                // when reportInvalid is set.
                if (c != null && c.getUsers() != null && c.getUsers().size() >= 2) {
                    try {
                        // The id comes from the node key, so it is set on the object before the
                        // callback sees it.
                        c.setId(dataSnapshot.getKey());
                        // Exceptions thrown by the receiver are swallowed, so a failing callback
                        // does not escape the database listener.
                        callback.onConversationReceived(c);
                    } catch (Exception ignored) {
                    }
                } else if (reportInvalid) {
                    try {
                        callback.onConversationReceived(null);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // A value listener fires once with the current value when attached and again on each
        // change. Updates are reported only when a last message exists, so a conversation with no
        // messages yields no update events. Unlike the single read, this listener applies no
        // user-count check.
        ValueEventListener valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Conversation conversation = dataSnapshot.getValue(Conversation.class);
                if (conversation != null) {
                    try {
                        conversation.setId(dataSnapshot.getKey());
                        if (conversation.getLastMessage() != null) {
                            mCacheCallback.onConversationUpdated(conversation);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        ref.addValueEventListener(valueListener);
        mReferencesValueListenersMap.put(ref, valueListener);
    }

    /**
     * Writes the current time, in DateTimeUtils' database format, under lastChecked/<uid> and
     * reports the passed object as updated without waiting for the write. There is no outer try
     * here, so a missing user or a null id throws to the caller.
     */
    public void updateLastChecked(Conversation conversation) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        mUserId = auth.getCurrentUser().getUid();
        mDatabaseRef.child("chat").child("conversation").child(conversation.getId())
                .child("lastChecked").child(mUserId).setValue(DateTimeUtils.getCurrentTimeFirebaseFormat());
        try {
            mCacheCallback.onConversationUpdated(conversation);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates or reuses a conversation and registers it with every participant in one multi-path
     * updateChildren call, then hands it back with its key set.
     */
    public void createNewConversation(Conversation conversation, ChatCache.ConversationCreateCallback callback) {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            mUserId = auth.getCurrentUser().getUid();

            Map messagesChilds = new HashMap<>();
            List chattingUsersKeys = new ArrayList(conversation.getUsers().keySet());

            // Exactly two users is treated as a one-to-one chat, so the key stored for the pair is
            // reused and the same two users keep a single conversation.
            if (chattingUsersKeys.size() == 2) {
                String firendUserId;
                // The other user is whichever key is not mUserId; if neither key matches, the
                // first key is taken.
                if (chattingUsersKeys.get(0).equals(mUserId)) firendUserId = chattingUsersKeys.get(1) + "";
                else firendUserId = chattingUsersKeys.get(0) + "";

                mDatabaseRef.child("chat").child("one-to-one").child(mUserId).child(firendUserId)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String key = dataSnapshot.getValue(String.class);
                                // A null or empty stored key means the pair has no conversation
                                // yet. push().getKey() generates a fresh key locally without
                                // writing anything.
                                if (Strings.isNullOrEmpty(key)) {
                                    key = mDatabaseRef.child("chat").child("conversation")
                                            .push().getKey();
                                }

                                // With an existing key, this overwrites the stored record with the
                                // passed object.
                                messagesChilds.put("/chat/conversation/" + key, conversation);
                                messagesChilds.put("/chat/groups/" + mUserId + "/" + key, true);
                                // Both directions of the pair index point at the key, so the
                                // lookup above finds it from either user's side.
                                messagesChilds.put("/chat/one-to-one/" + chattingUsersKeys.get(0) + "/" + chattingUsersKeys.get(1), key);
                                messagesChilds.put("/chat/one-to-one/" + chattingUsersKeys.get(1) + "/" + chattingUsersKeys.get(0), key);

                                try {
                                    // Adds a groups entry for each participant; the entry for
                                    // mUserId written above is simply repeated when the user is a
                                    // participant, and the map keeps a single value.
                                    for (Object o : conversation.getUsers().keySet()) {
                                        String i = o + "";
                                        messagesChilds.put("/chat/groups/" + i + "/" + key, true);
                                    }

                                    // updateChildren applies all paths together, but the callback
                                    // below runs right away rather than after the write completes.
                                    mDatabaseRef.updateChildren(messagesChilds);
                                    conversation.setId(key);
                                    callback.onConversationCreated(conversation);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
            } else {
                // Groups of any other size always get a new key. The push under mUserId only
                // generates an id, and the record itself is stored at chat/conversation/<key>. A
                // conversation written here with fewer than two users is later skipped by
                // getConversation.
                String key = mDatabaseRef.child("chat").child("conversation").child(mUserId).push().getKey();

                messagesChilds.put("/chat/conversation/" + key, conversation);
                messagesChilds.put("/chat/groups/" + mUserId + "/" + key, true);

                for (Object o : conversation.getUsers().keySet()) {
                    String i = o + "";
                    messagesChilds.put("/chat/groups/" + i + "/" + key, true);
                }

                mDatabaseRef.updateChildren(messagesChilds);
                conversation.setId(key);
                callback.onConversationCreated(conversation);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the member from the conversation's users map. Only once that delete succeeds does it
     * post a notice message, set that message as lastMessage and drop the conversation from the
     * removed user's group index, all in one multi-path update.
     */
    public void removeUserFromConversationGroup(ProfileUser profileUser, ProfileUser admin, Conversation conversation) {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            mUserId = auth.getCurrentUser().getUid();
            mDatabaseRef.child("chat").child("conversation").child(conversation.getId())
                    .child("users").child(profileUser.getId()).setValue(null)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // post a notice about the removal into the conversation
                            Message message = new Message();
                            // The author is the signed-in user's id as read when this callback
                            // runs, while the display name and the text come from admin.
                            message.setAuthor(mUserId);
                            message.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
                            message.setFullName(admin.getFullName());
                            message.setText(admin.getFullName() + " removed " + profileUser.getFullName().toString());
                            message.setType(3L);

                            // push() generates the message key locally, so the message path and
                            // the lastMessage copy can share one update.
                            String keyMessage = mDatabaseRef.child("chat").child("messages").child(conversation.getId()).push().getKey();
                            Map messageAdminChilds = new HashMap();
                            messageAdminChilds.put("/chat/messages/" + conversation.getId() + "/" + keyMessage, message);
                            messageAdminChilds.put("/chat/conversation/" + conversation.getId() + "/lastMessage", message);
                            // A null value in updateChildren deletes that path.
                            messageAdminChilds.put("/chat/groups/" + profileUser.getId() + "/" + conversation.getId(), null);

                            mDatabaseRef.updateChildren(messageAdminChilds);
                        }
                    });

        } catch (Exception ignored) {
        }
    }

    /**
     * Leaves a conversation by removing it from the user's group index and the user from its
     * members, then calls callback.onConversationRemoved; a leaving admin of a larger group hands
     * the role on first.
     */
    public void exitConversationGroup(Conversation conversation, ChatCache.ConversationRemoveCallback callback) {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            mUserId = auth.getCurrentUser().getUid();
            DatabaseReference chatGroupsChild = mDatabaseRef.child("chat").child("groups").child(mUserId)
                    .child(conversation.getId());
            DatabaseReference usersChild = mDatabaseRef.child("chat").child("conversation").child(conversation.getId())
                    .child("users").child(mUserId);
            DatabaseReference mAdminsRef = mDatabaseRef.child("chat").child("conversation").child(conversation.getId()).child("admins");

            // Groups of more than two members need a successor when the leaver is admin; with two
            // or fewer members the user simply leaves.
            if (conversation.getUsers().size() > 2) {
                // Only the first key of the admins map is checked, and it is compared with the
                // user id ignoring case.
                if (conversation.getAdmins().keySet().toArray()[0].toString().equalsIgnoreCase(mUserId)) {
                    // hand the admin role to the first other member before leaving
                    String newAdminId = null;
                    // Takes the first member in the users map's iteration order who is not the
                    // leaver; for example, with users A, B and C and A leaving, B becomes admin if
                    // B comes first.
                    for (Map.Entry userEntry : conversation.getUsers().entrySet()) {
                        if (!mUserId.equalsIgnoreCase(userEntry.getKey() + "")) {
                            newAdminId = userEntry.getKey() + "";
                            break;
                        }
                    }

                    if (newAdminId != null) {
                        HashMap<String, Boolean> admins = new HashMap<>();
                        // The null value deletes the leaver's admin flag while the successor is
                        // set to true, both in one update.
                        admins.put(mUserId, null);
                        admins.put(newAdminId, true);

                        mAdminsRef.updateChildren((Map) admins, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError,
                                                   DatabaseReference databaseReference) {
                                // The exit runs once the admin update completes, whether or not
                                // databaseError is set.
                                exitGroup(chatGroupsChild, usersChild, callback);
                            }
                        });
                    }
                } else {
                    exitGroup(chatGroupsChild, usersChild, callback);
                }
            } else {
                exitGroup(chatGroupsChild, usersChild, callback);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes the group index entry first and the membership entry second, chaining each step on
     * the previous success. The callback fires only after both removals succeed.
     */
    private void exitGroup(DatabaseReference mChatGroupsRef, DatabaseReference mUsersRef,
                           ChatCache.ConversationRemoveCallback callback) {
        mChatGroupsRef.removeValue();
        mChatGroupsRef.removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mUsersRef.setValue(null).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onConversationRemoved();
                    }
                });
            }
        });
    }

    /**
     * Writes the conversation's current groupName and, on success, passes it to callBack with 0 as
     * the first argument; failures are ignored.
     */
    public void updateConversationGroupName(Conversation conversation, UpdateDataSuccessListener callBack) {
        try {
            String mGroupName = conversation.getGroupName();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            mUserId = auth.getCurrentUser().getUid();
            mDatabaseRef.child("chat").child("conversation").child(conversation.getId()).child("groupName")
                    .setValue(mGroupName).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    callBack.onUpdateDataSuccessListener(0, mGroupName);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });

        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the user's group index entry and the whole conversation record, not just this user's
     * membership. It does not wait for either write and reports nothing to the callbacks.
     */
    public void removeConversation(Conversation conversation) {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            mUserId = auth.getCurrentUser().getUid();
            DatabaseReference chatGroupsChild = mDatabaseRef.child("chat").child("groups").child(mUserId)
                    .child(conversation.getId());
            DatabaseReference usersRef = mDatabaseRef.child("chat").child("conversation")
                    .child(conversation.getId());

            chatGroupsChild.removeValue();
            usersRef.removeValue();

        } catch (Exception ignored) {
        }
    }

    /**
     * The value under users/<uid> holds this member's mute flag, taken from conversation.isMuted.
     * The passed object is reported as updated without waiting for the write.
     */
    public void updateConversationMute(Conversation conversation) {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            mUserId = auth.getCurrentUser().getUid();
            mDatabaseRef.child("chat").child("conversation").child(conversation.getId())
                    .child("users").child(mUserId).setValue(conversation.isMuted(mUserId));
            mCacheCallback.onConversationUpdated(conversation);
        } catch (Exception ignored) {
        }
    }

    /**
     * Receives one lookup result from getConversation; a null only arrives from the private
     * overload when reportInvalid is set.
     */
    public interface PrivateCallback {

        void onConversationReceived(Conversation conversation);
    }


}
