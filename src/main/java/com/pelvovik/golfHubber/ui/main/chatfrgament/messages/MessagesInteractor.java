/*
 * Reads and writes one chat conversation in Firebase Realtime Database and uploads chat media to
 * Firebase Storage, reporting results through the Callbacks it was built with. getMessages loads
 * pages of at most 8 messages ordered by key, and after the first page starts a live listener on
 * the newest message that forwards arrivals. Text, photo and video messages all end in
 * sendMessage, which writes the message and the conversation's lastMessage in one multi-path
 * update; media is uploaded first and its download URL is put into the message. It also stores the
 * user's last-checked time and searches usernames for mention hints. getMessages does nothing when
 * the conversation id is null; the other methods use it unchecked.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.messages;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.Photo;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Video;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class MessagesInteractor extends BaseInteractor implements MessagesContract.Interactor {
    public static final String TAG = "MessagesInteractor";
    /**
     * Used only by getMessages: when it has no admins, all its users are marked true in the
     * database.
     */
    private Conversation conversation;
    private String mConversationId;
    /**
     * Created once and reused, so initNewMessageListener can remove the earlier registration
     * before adding it again.
     */
    private ChildEventListener mNewMessageListener;
    private Callbacks mCallback;
    private Context mContext;
    private Query mNewMessageQuery;
    private FirebaseDatabase mDatabase;
    String mUserId;
    private DatabaseReference mDatabaseRef;
    private StorageReference mStorageRef;
    /**
     * Last non-empty page offset requested; an empty string means no older page has been asked for
     * yet.
     */
    private String prevPostOffsetKey = "";

    public MessagesInteractor(Context context, Callbacks callback, String conversationId, Conversation conversation) {
        this.mContext = context;
        this.mCallback = callback;
        this.conversation = conversation;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(context, "user_id");
        mConversationId = conversationId;
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        mStorageRef = storage.getReference();
    }

    /**
     * An empty pageEndOffset asks for the newest 8 messages; otherwise it asks for up to 8 whose
     * keys are at or before the offset. For example, after a first page the presenter passes the
     * id of a loaded message, and the reply holds that message again plus up to 7 older ones.
     */
    @Override
    public void getMessages(String pageEndOffset) {
        if (mConversationId != null) {
            Query query = mDatabaseRef
                    .child("chat")
                    .child("messages")
                    .child(mConversationId)
                    .orderByKey()
                    .limitToLast(8);

            if (!pageEndOffset.isEmpty()) {
                query = query.endAt(pageEndOffset);
                // The same offset twice in a row means the previous request found nothing older,
                // so the end is reported without querying.
                if (prevPostOffsetKey.equals(pageEndOffset)) {
                    mCallback.onNoMoreMessages();
                    return;
                }
                prevPostOffsetKey = pageEndOffset;
            }

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A TreeSet orders the page by Message's own ordering and drops entries that
                    // compare equal.
                    SortedSet<Message> messages = new TreeSet<>();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Message message = snapshot.getValue(Message.class);
                        message.setId(snapshot.getKey());
                        messages.add(message);
                    }

                    Map<String, Object> updatedFields = new HashMap();

                    // A conversation without admins gets every user flag set to true and written
                    // back; the update call is made on every page, with an empty map when this
                    // does not apply.
                    if (conversation != null && conversation.getAdmins() == null) {
                        Set<String> usersKey = conversation.getUsers().keySet();
                        for (String userKey : usersKey) {
                            conversation.getUsers().put(userKey, true);
                        }
                        updatedFields.put("/chat/conversation/" + conversation.getId() + "/users", conversation.getUsers());
                    }

                    mDatabaseRef.updateChildren(updatedFields);

                    if (messages.isEmpty()) {
                        mCallback.onNoMoreMessages();
                    } else if (!pageEndOffset.isEmpty()) {
                        if (!messages.isEmpty()) {
                            // Because endAt is inclusive, a later page repeats one already loaded
                            // message, and the first element of the set is dropped before
                            // delivery. If that was the only result, the presenter receives an
                            // empty set and treats it as the end of the history.
                            messages.remove(messages.first());
                            mCallback.onMessagesPageReceived(messages);
                        }
                    } else {
                        mCallback.onMessagesPageReceived(messages);
                    }
                    // Only the first page starts the live listener, and only after that page has
                    // been delivered.
                    if (pageEndOffset.isEmpty()) {
                        initNewMessageListener();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    mCallback.onMessagesError();
                }
            });
        }
    }

    /**
     * Attaches a listener for the single newest message of the conversation. On attach the query
     * reports the current newest message as added, then each new one, so the presenter has to skip
     * messages it already holds. Any earlier registration of the same listener is removed first,
     * so repeated calls from the send methods do not stack listeners.
     */
    @Override
    public void initNewMessageListener() {
        if (mNewMessageQuery != null && mNewMessageListener != null) {
            mNewMessageQuery.removeEventListener(mNewMessageListener);
        }
        if (mNewMessageQuery == null) {
            mNewMessageQuery = mDatabaseRef
                    .child("chat")
                    .child("messages")
                    .child(mConversationId)
                    .limitToLast(1);
        }

        if (mNewMessageListener == null) {
            mNewMessageListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    if (dataSnapshot != null) {
                        Message message = dataSnapshot.getValue(Message.class);
                        message.setId(dataSnapshot.getKey());
                        if (mCallback != null && message != null) {
                            mCallback.onMessageReceived(message);
                        }
                    }
                }

                // Changes, removals, moves and cancellation are ignored; only added messages reach
                // the callback.
                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
        }

        mNewMessageQuery.addChildEventListener(mNewMessageListener);
        // Recorded with its query in the map inherited from BaseInteractor.
        mQueryChildListenersMap.put(mNewMessageQuery, mNewMessageListener);
    }

    /**
     * Both paths go in one updateChildren call, so the message and the conversation's lastMessage
     * are written together or not at all. shouldRestore is passed through unchanged to
     * onMessageSendSuccess.
     */
    @Override
    public void sendMessage(Message message, boolean shouldRestore) {
        // push().getKey() makes a new chronologically ordered key on the client without writing
        // anything.
        String newKey = mDatabaseRef.child("chat").child("messages").child(mConversationId).push().getKey();

        Map<String, Object> updatedFields = new HashMap<>();
        updatedFields.put("/chat/messages/" + mConversationId + "/" + newKey, message);
        updatedFields.put("/chat/conversation/" + mConversationId + "/lastMessage", message);

        mDatabaseRef.updateChildren(updatedFields)
                .addOnSuccessListener(aVoid -> mCallback.onMessageSendSuccess(shouldRestore))
                .addOnFailureListener(
                        e -> mCallback.onMessageSendError()
                );
    }

    /**
     * Uploads the image as the pushed key plus .jpg and asks Storage for its download URL. It then
     * builds a PHOTO message with that URL, the given size and the author, and sends it with
     * shouldRestore true. If either the upload or the URL request fails, onMessagesError is
     * reported and nothing is sent. The pushed key only names the file; sendMessage makes its own
     * key for the message.
     */
    @Override
    public void sendPhotoMessage(InputStream imageStream, final int width, final int height, final String fullName) {
        // Re-registers the live listener so the message sent at the end comes back through
        // onMessageReceived.
        initNewMessageListener();

        String newKey = mDatabaseRef.child("chat").child("messages").child(mConversationId).push().getKey();

        StorageReference imageChildRef = mStorageRef.child("chats").child(mConversationId).child(newKey + ".jpg");
        UploadTask uploadTask = imageChildRef.putStream(imageStream);

        uploadTask
                .addOnSuccessListener(
                        taskSnapshot -> taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(uri -> {

                            Photo photo = new Photo();
                            photo.setUrl(uri.toString());
                            photo.setWidth(width);
                            photo.setHeight(height);

                            Message message = new Message();
                            message.setType(Message.Type.PHOTO.getValue());
                            message.setPhoto(photo);
                            message.setFullName(fullName);
                            message.setAuthor(mUserId);
                            message.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());

                            sendMessage(message, true);

                        }).addOnFailureListener(e -> mCallback.onMessagesError()))
                .addOnFailureListener(
                        e -> {
                            mCallback.onMessagesError();
                        }
                );
    }

    /**
     * The video is uploaded first and the thumbnail in writeThumbNail. The message is sent only
     * once both download URLs exist. Upload failures are logged and reported, and no message is sent.
     */
    public void writeVideoPost(InputStream stream, InputStream thumb, final String msg,
                                          final int width, final int height, final String fullName) {

        // As with photos, the live listener is re-registered first so the new message comes back
        // through onMessageReceived.
        initNewMessageListener();
        String newKey = mDatabaseRef.child("chat").child("messages").child(mConversationId).push().getKey();
        // The video is stored under the pushed key with an .mp4 name.
        StorageReference imageChildRef = mStorageRef.child("chats").child(mConversationId).child(newKey + ".mp4");
        UploadTask uploadFile = imageChildRef.putStream(stream);
        uploadFile.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "writeVideoPost error " + e.getCause() + "\n" + e.getMessage());
                mCallback.onMessagesError();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // The thumbnail upload starts only after the video's URL is known, so both
                        // URLs can go into the same message.
                        writeThumbNail(uri.toString(), thumb, msg, width, height, fullName);
                    }
                });
            }
        });
    }

    /**
     * Uploads the thumbnail under a name taken from the current time in milliseconds. It then
     * builds a VIDEO message from both URLs and the given size and sends it with shouldRestore
     * true. A failed thumbnail upload is logged and reported through onMessagesError.
     */
    public void writeThumbNail(String videoUrl, InputStream stream, final String msg,
                                          final int width, final int height, final String fullName) {
        String name = System.currentTimeMillis() + ".jpg";
        StorageReference imageChildRef = mStorageRef.child("chats").child(mConversationId).child(name);

        UploadTask uploadThumb = imageChildRef.putStream(stream);
        uploadThumb.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "writeThumbNail error " + e.getCause() + "\n" + e.getMessage());
                mCallback.onMessagesError();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                taskSnapshot.getMetadata().getReference().getDownloadUrl()
                        .addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                Video video = new Video();
                                video.setUrl(videoUrl);
                                video.setThumbnailUrl(uri.toString());
                                video.setWidth(width);
                                video.setHeight(height);

                                Message message = new Message();
                                message.setType(Message.Type.VIDEO.getValue());
                                message.setVideo(video);
                                message.setFullName(fullName);
                                message.setAuthor(mUserId);
                                message.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());

                                sendMessage(message, true);
                            }
                        });
            }
        });
    }


    /**
     * Writes the current time under lastChecked and then this user's id for this conversation,
     * directly in the database.
     */
    @Override
    public void updateConversationLastChecked() {
        mDatabaseRef
                .child("chat")
                .child("conversation")
                .child(mConversationId)
                .child("lastChecked")
                .child(mUserId)
                .setValue(DateTimeUtils.getCurrentTimeFirebaseFormat());
    }

    /**
     * Asks for at most 3 users whose username sorts at or after the query, then keeps those whose
     * username contains it. For example, with "jo" the first three from "jo" onward might be "jo",
     * "joe" and "kate", and "kate" is dropped. So fewer than 3 hints can come back even when more
     * matches exist.
     */
    public void matchUsersToQuery(final String userName) {
        final SortedSet<ProfileUser> foundUsersSet = new TreeSet<>();
        mDatabaseRef
                .child("users")
                .orderByChild("username")
                .startAt(userName)
                .limitToFirst(3)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                // Only the username is searched, and only profiles of USER type
                                // are kept.
                                if (String.valueOf(snapshot.child("username").getValue()).contains(userName) &&
                                        snapshot.getValue(ProfileClub.class).getType() == ProfileType.USER.getValue()) {
                                    ProfileUser profileUser = snapshot.getValue(ProfileUser.class);
                                    profileUser.setId(snapshot.getKey());
                                    foundUsersSet.add(profileUser);
                                }
                            }
                            mCallback.onUsersMatch(foundUsersSet);
                        } catch (Exception e) {
                            // On an exception the users collected so far are still delivered, so
                            // the hint list is still updated.
                            mCallback.onUsersMatch(foundUsersSet);
                            Log.d("Exception:", e.getMessage());
                        }
                    }

                    // A cancelled query reports nothing, and the hint list stays as it was.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
}
