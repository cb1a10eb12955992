/*
 * Backs the create-chat and add-participants screens with Firebase. It runs user searches by
 * writing a request node and waiting on a matching response node. It writes new members and system
 * messages into a conversation, and it uploads a group photo to Storage. Results reach the
 * presenter through the Callbacks given at construction, or through a listener passed with each
 * photo call. search() must set mPrivateCallback before searchUsers() runs, because the response
 * listener calls it, and mUsersSet is shared by all searches and refilled on each response.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.profile.chat_group_profile.UpdateDataSuccessListener;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

public class CreateChatInteractor extends BaseInteractor implements CreateChatContract.Interactor {

    public static final String TAG = CreateChatFragment.class.getSimpleName();
    /**
     * Receives search results and the conversation loaded after participants are added; it is set
     * once, in the constructor.
     */
    private CreateChatContract.Interactor.Callbacks mCallback;
    /**
     * Per-search hook run by the response listener in searchUsers; search() replaces it on every
     * call, so any pending listener calls the newest one.
     */
    private PrivateCallback mPrivateCallback;

    //Firebase
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    /**
     * Root of Firebase Storage; group photos are stored under chats/groups.
     */
    private StorageReference mMediaStorageRef;
    protected HashMap<DatabaseReference, ValueEventListener>
            mReferencesValueListenersMap;

    private Context mContext;
    private String mUserId;
    /**
     * A TreeSet, so users are kept in ProfileUser's natural order and two that compare equal are
     * stored once; the same instance is handed to the callback on every search.
     */
    private SortedSet<ProfileUser> mUsersSet;
    /**
     * Rebuilt on every changeChatGroupProfilePhoto call, holding the group id under the custom key
     * id.
     */
    private StorageMetadata mCustomFileMetaData;

    public CreateChatInteractor(Context context,
                                CreateChatContract.Interactor.Callbacks callback) {
        mContext = context;
        mCallback = callback;
        // The signed-in user's id, read once from shared preferences under user_id; sendMessage
        // uses it to find the sender and to skip them.
        mUserId = SharedPreferencesUtils.
                getStringFromPreferences(mContext, "user_id");
        initFirebaseField();
        mUsersSet = new TreeSet<>();
    }

    /**
     * The database and storage references both point at their roots, so every path below is built
     * from there.
     */
    private void initFirebaseField() {

        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        mMediaStorageRef = FirebaseStorage.getInstance().getReference();
    }

    @Override
    public void search(final String query) {
        // Forwards the shared result set to the presenter once a response has been read.
        mPrivateCallback = () -> {
            this.mCallback.onSearchUsersResults(mUsersSet);
        };
        searchUsers(query);
    }

    @Override
    public void addParticipants(final SortedSet<ProfileUser> addUsers,
                                final String conversationId) {
        // Both maps are filled in one pass over addUsers: listUsers becomes the conversation's
        // users node, and chatUpdates adds each user's index entry. Example: users A and B for
        // conversation c1 give /chat/groups/A/c1 and /chat/groups/B/c1, both true.
        HashMap<String, Boolean> listUsers = new HashMap<>();

        Map<String, Object> chatUpdates = new HashMap<>();
        for (ProfileUser addUser : addUsers) {
            listUsers.put(addUser.getId(), true);
            chatUpdates.put("/chat/groups/" + addUser.getId() + "/" + conversationId, true);
        }
        mDatabaseRef.updateChildren(chatUpdates);

        // setValue replaces the whole users node, so after this write it holds only the ids in
        // addUsers.
        mDatabaseRef
                .child("chat")
                .child("conversation")
                .child(conversationId)
                .child("users")
                .setValue(listUsers)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Announcement messages are written only after the member list is stored;
                        // if that write fails, nothing is sent and no error is reported.
                        if (task.isSuccessful()) {
                            sendMessage(addUsers, conversationId);
                        }
                    }
                });
        // Started right after the writes are issued, not from their completion handlers.
        getnewConversation(conversationId);

    }

    /**
     * Reads the conversation once, sets its id from the given key and hands it to
     * onAddedSucessfully.
     */
    public void getnewConversation(String conversationId) {
        // A one-element array lets the anonymous listener store a result in a local that must be
        // effectively final.
        final Conversation[] newConversation = new Conversation[1];
        FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
        // Read once, so onAddedSucessfully fires once per add and no listener is left behind.
        mDatabase.getReference()
                .child("chat")
                .child("conversation")
                .child(conversationId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        newConversation[0] = dataSnapshot.getValue(Conversation.class);
                        // A null value means no node exists at that path, so the callback is
                        // skipped and the presenter's progress bar is left as it is.
                        if (newConversation[0] == null) {
                            return;
                        }
                        newConversation[0].setId(conversationId);
                        mCallback.onAddedSucessfully(newConversation[0]);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Writes one system message for each newly added person, authored by the current user.
     * Example: addUsers holds me, A and B, and B is already a member; only "<my name> added <A's
     * name>" is written.
     */
    public void sendMessage(SortedSet<ProfileUser> addUsers, String conversationId) {
        ProfileUser sendUser = new ProfileUser();
        // The sender's profile is found in addUsers by a case-insensitive id match, and its full
        // name fills the message.
        for (ProfileUser user : addUsers) {
            if (user.getId().equalsIgnoreCase(mUserId)) {
                sendUser = user;
                break;
            }
        }
        for (ProfileUser user : addUsers) {
            // Skips the current user, any profile whose type is not USER, and anyone flagged as
            // previously added.
            if (user.getId().equalsIgnoreCase(mUserId) || user.getType() != ProfileType.USER.getValue()
                    || user.getIsPreviousAdded()) {
                continue;
            }
            Message m = new Message();
            m.setAuthor(mUserId);
            m.setDate(DateTimeUtils.getCurrentTimeFirebaseFormat());
            m.setFullName(sendUser.getFullName().toString());
            m.setText(sendUser.getFullName().toString() + " " +
                    "added " + user.getFullName().toString());
            m.setType(2L);

            // push() only produces a new unique key here; the message itself is stored by the
            // multi-path update below.
            String newKey = mDatabaseRef.child("chat")
                    .child("messages")
                    .child(conversationId)
                    .push()
                    .getKey();
            Map<String, Object> chatUpdates = new HashMap<>();
            // Writing the message and lastMessage in one updateChildren call applies both
            // together; with several new members, lastMessage ends up as the one written last in
            // set order.
            chatUpdates.put("/chat/messages/" + conversationId + "/" + newKey, m);
            chatUpdates.put("/chat/conversation/" + conversationId + "/lastMessage", m);
            mDatabaseRef.updateChildren(chatUpdates);
        }
    }

    /**
     * Sends a search through the database: the request goes under search/request/<key>, the answer
     * is expected under search/response/<key> with the same key, and mUsersSet is filled from its
     * hits.
     */
    private void searchUsers(String query) {
        Map<String, Object> request = new HashMap<>();

        request.put("index", "users");
        request.put("type", "user");
        // Asks for at most 30 hits.
        request.put("size", 30);
        // In query_string syntax the trailing * makes a prefix match, so "jo" becomes "jo*" and an
        // empty query becomes "*"; fullName^2 weights name matches twice as much as username
        // matches.
        request.put("body/query/bool/must/query_string/query", query + "*");

        List<String> ll = new ArrayList<>();
        ll.add("fullName^2");
        ll.add("username");
        request.put("body/query/bool/must/query_string/fields", ll);

        // A push key taken from the root gives a unique id that ties the request to its response.
        String newKey = mDatabaseRef.push().getKey();
        mDatabaseRef.child("/search/request/" + newKey).updateChildren(request);

        // A persistent listener that removes itself once a response has been read.
        mDatabaseRef.child("/search/response/" + newKey).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The first call comes before the response is written; it is skipped so no empty
                // result is shown and the progress bar stays until the hits arrive.
                if (!dataSnapshot.exists()) {
                    return;
                }
                // Cleared on every snapshot so the set holds only the latest response. An empty
                // hits node yields an empty result.
                mUsersSet.clear();

                dataSnapshot.getChildrenCount();
                ProfileUser pu;
                for (DataSnapshot key : dataSnapshot.child("hits")
                        .child("hits").getChildren()) {
                    // Each hit's _source becomes a ProfileUser, its id comes from _id, and its
                    // type is forced to USER, so sendMessage treats every search result as a user.
                    pu = key.child("_source").getValue(ProfileUser.class);
                    pu.setId(key.child("_id").getValue(String.class));
                    pu.setType(ProfileType.USER.getValue());
                    mUsersSet.add(pu);
                }
                // The callback runs before the listener is removed, and it reads the same
                // mUsersSet that was just filled.
                mPrivateCallback.onUsersResults();
                dataSnapshot.getRef().removeEventListener(this);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged; the callback is not called, so the progress bar
                // stays shown.
                Log.d(TAG, databaseError.getMessage());
            }
        });
    }

    @Override
    public void changeChatGroupProfilePhoto(Bitmap bitmap, String groupId, final UpdateDataSuccessListener callBack) {
        mCustomFileMetaData = new StorageMetadata.Builder()
                .setCustomMetadata("id", groupId)
                .build();
        // A null bitmap skips the upload and reports an empty URL at once, so a group can still be
        // created without a photo.
        if (bitmap == null) {
            callBack.onUpdateDataSuccessListener(1, "");
            return;
        }
        final String fileName = UUID.randomUUID().toString();
        // The UUID follows groupId directly, so group g1 and UUID abc give
        // /chats/groups/g1abc.jpg; every upload gets a new file.
        final StorageReference photoRef = mMediaStorageRef.child("/chats/groups/" + groupId + fileName + ".jpg");

        // The bitmap is streamed together with the custom metadata built above.
        final UploadTask uploadTask = photoRef.putStream(ImageUtils.bitmapToInputStream(bitmap), mCustomFileMetaData);
        uploadTask
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        // The download URL is requested only after the upload succeeds, and the
                        // listener gets it only when it is non-null. When the upload or the URL
                        // fetch fails, the listener gets an empty URL, as for no bitmap.
                        photoRef.getDownloadUrl()
                                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        if (uri != null)
                                            callBack.
                                                    onUpdateDataSuccessListener(1, String.valueOf(uri));
                                        Log.d(TAG, "ImageURL " + uri);
                                        Log.d(TAG, "ImageURL 1 " + uri);
                                    }
                                })
                                .addOnFailureListener(e -> callBack.onUpdateDataSuccessListener(1, ""));
                        Log.d(TAG, "onFailure: remove archive " + uploadTask);
                        Log.d(TAG, "onFailure: remove archive "
                                + uploadTask);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "onFailure: remove archive " + e);
                        callBack.onUpdateDataSuccessListener(1, "");
                    }
                });
    }

    /**
     * Lets search() decide what happens once searchUsers has filled mUsersSet.
     */
    private interface PrivateCallback {
        void onUsersResults();
    }
}
