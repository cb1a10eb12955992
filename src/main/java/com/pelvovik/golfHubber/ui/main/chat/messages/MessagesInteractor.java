/*
 * Reads and writes one conversation's messages in Firebase Realtime Database and uploads photo
 * messages to Firebase Storage, reporting outcomes through the callbacks given at construction.
 * getMessages pages backward through chat/messages/<conversationId> in key order, eight entries
 * per query, and after the first page starts a live listener for newly added messages. Sending
 * writes the message and the conversation's lastMessage in one multi-path update. A photo is
 * uploaded first, then its download URL is wrapped in a PHOTO message and sent the same way.
 */
package com.pelvovik.golfHubber.ui.main.chat.messages;

import android.content.Context;
import android.net.Uri;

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
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.Photo;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class MessagesInteractor extends BaseInteractor implements MessagesContract.Interactor {

    public static final String TAG = "MessagesInteractor";
    /**
     * Read from shared preferences; it becomes the author of photo messages and the child key
     * under lastChecked.
     */
    String mUserId;
    private Context mContext;
    private MessagesContract.Interactor.Callbacks mCallback;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private Query mNewMessageQuery;
    private ChildEventListener mNewMessageListener;
    private StorageReference mStorageRef;
    private String mConversationId;
    /**
     * Written only for non-empty offsets, so requests for the first page never read or change it.
     */
    private String prevPostOffsetKey = "";


    public MessagesInteractor(Context context, MessagesContract.Interactor.Callbacks callback, String conversationId) {
        mContext = context;
        mCallback = callback;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mConversationId = conversationId;
        initFirebaseField();
    }

    private void initFirebaseField() {
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mStorageRef = FirebaseStorage.getInstance().getReference();
    }

    @Override
    public void getMessages(final String pageEndOffset) {
        // limitToLast(8) on key order returns the eight highest keys; push keys sort by creation
        // time, so these are the latest messages.
        Query mQuery = mDatabaseRef
                .child("chat")
                .child("messages")
                .child(mConversationId)
                .orderByKey()
                .limitToLast(8);

        if (!pageEndOffset.isEmpty()) {
            // endAt is inclusive, so an offset page holds the boundary entry plus up to seven
            // older ones.
            mQuery = mQuery.endAt(pageEndOffset);

            // Requesting the same end key twice in a row reports no more messages without
            // querying.
            if (prevPostOffsetKey.equals(pageEndOffset)) {
                mCallback.onNoMoreMessages();
                return;
            }
            prevPostOffsetKey = pageEndOffset;
        }

        // A single read; no listener stays attached for paging.
        mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                SortedSet<Message> messagesSet = new TreeSet<>();

                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    Message message = childSnapshot.getValue(Message.class);
                    // getValue maps only the node's fields, so the node key is copied onto the
                    // message as its id.
                    message.setId(childSnapshot.getKey());
                    messagesSet.add(message);
                }

                if (messagesSet.isEmpty()) {
                    mCallback.onNoMoreMessages();
                } else if (!pageEndOffset.isEmpty()) {
                    if (messagesSet.isEmpty()) return;
                    // One element is dropped before delivery, namely the set's first under
                    // Message's ordering; eight entries returned give seven delivered.
                    messagesSet.remove(messagesSet.first());
                    mCallback.onMessagesPageReceived(messagesSet);
                } else {
                    mCallback.onMessagesPageReceived(messagesSet);
                }

                // The live listener starts only after a first-page result, whether that result was
                // empty or not.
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

    @Override
    public void initNewMessageListener() {
        // Detaching first keeps the listener registered at most once when this runs again, as it
        // does from sendPhotoMessage.
        if (mNewMessageQuery != null && mNewMessageListener != null) {
            mNewMessageQuery.removeEventListener(mNewMessageListener);
        }

        if (mNewMessageQuery == null) {
            // Built once and reused. With limitToLast(1), Firebase reports the current last child
            // on attach and then each child added later.
            mNewMessageQuery = mDatabaseRef.child("chat")
                    .child("messages")
                    .child(mConversationId)
                    .limitToLast(1);
        }

        if (mNewMessageListener == null) {
            mNewMessageListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    if (dataSnapshot != null) {
                        Message newMessage = dataSnapshot.getValue(Message.class);
                        newMessage.setId(dataSnapshot.getKey());

                        if (mCallback != null && newMessage != null) {
                            mCallback.onMessageReceived(newMessage);
                        }
                    }
                }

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
        // Pairs the query with its listener in the map inherited from BaseInteractor.
        mQueryChildListenersMap.put(mNewMessageQuery, mNewMessageListener);
    }

    @Override
    public void sendMessage(Message message, boolean isPhoto) {
        //get new key for node and post
        String key = mDatabaseRef.child("chat")
                .child("messages")
                .child(mConversationId)
                .push()
                .getKey();

        // Both paths go into one updateChildren call, so the message node and the conversation's
        // lastMessage are written together or not at all. isPhoto only travels on to the success
        // callback.
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/chat/messages/" + mConversationId + "/" + key, message);
        childUpdates.put("/chat/conversation/" + mConversationId + "/lastMessage", message);

        mDatabaseRef.updateChildren(childUpdates)
                .addOnSuccessListener(aVoid -> mCallback.onMessageSendSuccess(isPhoto))
                .addOnFailureListener(e -> mCallback.onMessageSendError());
    }

    @Override
    public void sendPhotoMessage(InputStream photoStream, int width, int height) {
        // The live listener is detached and attached again before the upload starts.
        initNewMessageListener();

        //get new key for node and post
        String key = mDatabaseRef.child("chat")
                .child("messages")
                .child(mConversationId)
                .push()
                .getKey();

        // The file is named after this pushed key, for example chats/<conversationId>/<key>.jpg;
        // sendMessage later pushes its own key for the database entry.
        StorageReference photoRef = mStorageRef.child("chats")
                .child(mConversationId).child(key + ".jpg");

        UploadTask uploadTask = photoRef.putStream(photoStream);

        // Works in two steps: after the upload, the download URL is requested from the stored
        // file's reference. A failure in either step calls onMessagesError, and success builds the
        // message below.
        uploadTask.addOnSuccessListener(taskSnapshot -> taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Photo photo = new Photo();
                photo.setUrl(uri.toString());
                photo.setWidth(width);
                photo.setHeight(height);

                Message photoMessage = new Message();
                photoMessage.setType(Message.Type.PHOTO.getValue());
                photoMessage.setPhoto(photo);
                photoMessage.setAuthor(mUserId);
                // Uses the same Firebase time format that updateConversationLastChecked writes.
                photoMessage.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());

                sendMessage(photoMessage, true);
            }
        }).addOnFailureListener(e -> mCallback.onMessagesError())).addOnFailureListener(e -> mCallback.onMessagesError());
    }

    @Override
    public void updateConversationLastChecked() {
        // Stores the current time under lastChecked/<user id> for this conversation, with no
        // completion or failure callback.
        mDatabaseRef.child("chat")
                .child("conversation")
                .child(mConversationId)
                .child("lastChecked")
                .child(mUserId)
                .setValue(DateTimeUtils.getCurrentTimeFirebaseFormat());
    }
}
