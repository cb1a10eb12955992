/*
 * Carries out the data work behind the post screen against Firebase: writing text, photo and video
 * posts, deleting a post, searching profiles for mentions, and loading a bitmap from a URL. Media
 * goes first to Firebase Storage under posts/<uid>/<millis>.<ext>. Once its download URL is
 * fetched, the Post is built and writePost stores it under users-posts/<uid>/<key>. A video post
 * chains video upload, thumbnail upload, then the database write. Each failed upload, URL fetch,
 * write or delete reports onSendingPostError, and each finished write or delete reports
 * onSendingPostSuccess.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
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
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Photo;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Video;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.cache.posts.PostsCache;
import com.pelvovik.golfHubber.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class HomePostInteractor extends BaseInteractor implements HomePostContract.Interactor {

  public static final String TAG = "HomePostInteractor";

  /**
   * The signed-in user is read once at construction, and every write, delete and storage path
   * dereferences it, so a user must be signed in before this interactor is created.
   */
  private FirebaseUser mUser;
  private DatabaseReference mDatabaseReference;
  private HomePostContract.Interactor.Callbacks mCallback;
  private Context mContext;
  private StorageReference mMediaStorageRef;
  /**
   * Holds only the most recent upload; each new upload replaces it.
   */
  private UploadTask uploadTask;
  private PostsCache mPostsCache;
  /**
   * When non-blank, every write uses this key instead of a new push key, so the post at that key
   * is replaced rather than a new one created.
   */
  private String postId = null;

  /**
   * Offset key from the previous matchUsersToQuery call, used to detect the same page being
   * requested twice in a row; reset to empty on a first load.
   */
  private String prevPostOffsetKey = "";

  @Override
  public void updatePostFromCahe(Post post) {
    // Hands the post to the shared PostsCache; no database call is made here.
    mPostsCache.removeAndupdatePost(post);
  }

  public HomePostInteractor(Context context, HomePostContract.Interactor.Callbacks callback, String postId) {
    this.postId = postId;
    mContext = context;
    mCallback = callback;
    mPostsCache = PostsCache.getInstance(context);
    initFirebaseField();
  }

  private void initFirebaseField() {
    mDatabaseReference = FirebaseDatabase.getInstance().getReference();
    mUser = FirebaseAuth.getInstance().getCurrentUser();
    mMediaStorageRef = FirebaseStorage.getInstance().getReference();
  }

  //Write posts
  @Override
  public void writeTxtPost(String msg, HashMap<String, Mentioned> mentioned) {
    // push().getKey() only generates a new unique, time-ordered key on the client, and nothing is
    // written until writePost. A postId that is null, empty or only spaces, such as "  ", counts
    // as absent because it is trimmed before the comparison.
    String postKey = "";
    if (postId == null || postId.trim().equalsIgnoreCase("")) {
      postKey = mDatabaseReference.child("users-posts").child(mUser.getUid()).push().getKey();
    } else {
      postKey = postId;
    }
    Post post = new Post.PostBuilder().text(msg).mentioned(mentioned).build();
    writePost(post, postKey);
  }

  @Override
  public void writePhotoPost(Bitmap bitmap, String msg, int w, int h, HashMap<String, Mentioned> mentioned) {
    StorageReference storageRef = mMediaStorageRef.child("/posts/" + mUser.getUid() + "/"
        + System.currentTimeMillis() + ".jpg");
    // Compress the bitmap to JPEG bytes
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Quality 100 keeps full JPEG quality; the Photo later records the w and h arguments, not the
    // bitmap's own size.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    byte[] data = baos.toByteArray();

    // The upload is asynchronous, and its listeners below run on the main thread when it finishes.
    uploadTask = storageRef.putBytes(data);

    uploadTask.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception exception) {
        Log.d(TAG, "writePhotoPost error " + exception.getCause() + "\n"
            + exception.getMessage());
        mCallback.onSendingPostError();
      }
    })
        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
          @Override
          public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            // A successful upload still needs a second asynchronous call to get the download URL.
            // The post is built only when that also succeeds, so either failure ends with
            // onSendingPostError and no database write.
            taskSnapshot.getMetadata().getReference().getDownloadUrl()
                .addOnFailureListener(new OnFailureListener() {
                  @Override
                  public void onFailure(Exception e) {
                    Log.d(TAG, "writePhotoPost url error " + e.getMessage());
                    mCallback.onSendingPostError();
                  }
                })
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                  @Override
                  public void onSuccess(Uri uri) {
                    String downloadUrl = uri.toString();
                    final Photo photo = new Photo();
                    photo.setUrl(downloadUrl);
                    photo.setWidth(w);
                    photo.setHeight(h);

                    Post post = new Post.PostBuilder().text(msg).photo(photo).mentioned(mentioned).build();
                    String postKey = "";
                    // Same key rule as writeTxtPost: reuse a non-blank postId, otherwise generate
                    // a fresh push key.
                    if (postId == null || postId.trim().equalsIgnoreCase("")) {
                      postKey = mDatabaseReference.child("posts").child(mUser.getUid()).push().getKey();
                    } else {
                      postKey = postId;
                    }
                    writePost(post, postKey);
                  }
                });
          }
        });
  }

  /**
   * Starts the video upload. Only when both the upload and its download URL succeed does
   * writeThumbNail run, receiving the video URL along with the thumbnail stream and post data, so
   * the post is written only after both files are stored.
   */
  @Override
  public void writeVideoPost(InputStream videoStream,
                             InputStream screenShotStream,
                             String msg,
                             int w,
                             int h,
                             HashMap<String, Mentioned> mentioned) {
    uploadTask = mMediaStorageRef.child("/posts/" + mUser.getUid() + "/" +
        System.currentTimeMillis() + ".mp4").putStream(videoStream);
    uploadTask.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception exception) {
        Log.d(TAG, "writeVideoPost error " + exception.getCause() + "\n"
            + exception.getMessage());
        mCallback.onSendingPostError();
      }
    })
        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
          @Override
          public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            taskSnapshot.getMetadata().getReference().getDownloadUrl()
                .addOnFailureListener(new OnFailureListener() {
                  @Override
                  public void onFailure(Exception e) {
                    Log.d(TAG, "writeVideoPost url error " + e.getMessage());
                    mCallback.onSendingPostError();
                  }
                })
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                  @Override
                  public void onSuccess(Uri uri) {
                    String videoDownloadUrl = uri.toString();
                    writeThumbNail(videoDownloadUrl, screenShotStream, msg,
                        w, h,
                        mentioned);
                  }
                });
          }
        });
  }

  //Saves the video thumbnail to firebase storage and gets its url.
  //Called from the video upload's success listener.
  @Override
  public void writeThumbNail(String url,
                             InputStream screenShotStream,
                             String msg,
                             int w,
                             int h,
                             HashMap<String, Mentioned> mentioned) {
    // The thumbnail gets a fresh millisecond timestamp and a .jpg extension.
    uploadTask = mMediaStorageRef.child("/posts/" + mUser.getUid() + "/" +
        System.currentTimeMillis() + ".jpg").putStream(screenShotStream);
    uploadTask.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception exception) {
        Log.d(TAG, "writeThumbNail error " + exception.getCause() + "\n"
            + exception.getMessage());
        mCallback.onSendingPostError();
      }
    })
        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
          @Override
          public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            taskSnapshot.getMetadata().getReference().getDownloadUrl()
                .addOnFailureListener(new OnFailureListener() {
                  @Override
                  public void onFailure(Exception e) {
                    Log.d(TAG, "writeThumbNail url error " + e.getMessage());
                    mCallback.onSendingPostError();
                  }
                })
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                  @Override
                  public void onSuccess(Uri uri) {
                    String videoThumbNailUrl = uri.toString();
                    final Video video = new Video();
                    // url is the video's download URL passed in from writeVideoPost; the thumbnail
                    // URL comes from this second upload.
                    video.setUrl(url);
                    video.setThumbnailUrl(videoThumbNailUrl);
                    video.setWidth(w);
                    video.setHeight(h);

                    Post post = new Post.PostBuilder().text(msg).video(video).mentioned(mentioned).build();

                    String postKey = "";
                    if (postId == null || postId.trim().equalsIgnoreCase("")) {
                      postKey = mDatabaseReference.child("posts").child(mUser.getUid()).push().getKey();
                    } else {
                      postKey = postId;
                    }

                    writePost(post, postKey);
                  }
                });
          }
        });
  }

  /**
   * Writes the post through updateChildren with one path, users-posts/<uid>/<key>, which replaces
   * any value already at that key; Firebase serialises the Post object's properties. Success and
   * failure are both reported to the callbacks.
   */
  private void writePost(Post post, String key) {
    Map<String, Object> childUpdates = new HashMap<>();
    childUpdates.put("/users-posts/" + mUser.getUid() + "/" + key, post);

    mDatabaseReference.updateChildren(childUpdates)
        .addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void aVoid) {
            mCallback.onSendingPostSuccess();
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Log.d(TAG, "writePost error " + e.getCause() + "\n"
                + e.getMessage());
            mCallback.onSendingPostError();
          }
        });
  }

  @Override
  public void deletePost(String key) {
    // Removes users-posts/<uid>/<key> and reports through the same onSendingPostSuccess and
    // onSendingPostError callbacks as a write, so the caller sees a delete as a finished send.
    DatabaseReference query = mDatabaseReference.child("users-posts").child(mUser.getUid()).child(key);

    query.removeValue()
        .addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void aVoid) {
            Log.d(TAG, "writePost success " + "");
            mCallback.onSendingPostSuccess();
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Log.d(TAG, "writePost error " + e.getCause() + "\n"
                + e.getMessage());
            mCallback.onSendingPostError();
          }
        });
  }

  /**
   * Finds up to 30 profiles whose username sorts at or after userName and also contains it, and
   * reports them as ProfileUser objects in a sorted set. An empty postOffsetKey starts a new
   * search; a non-empty one bounds the range from above with endAt for a following page.
   */
  @Override
  public void matchUsersToQuery(String userName, String postOffsetKey) {

    // The TreeSet orders and deduplicates by ProfileUser's own ordering, so ProfileUser must be
    // Comparable or the first add throws ClassCastException.
    SortedSet<ProfileUser> foundUsersSet = new TreeSet<>();

    TextUtils.isEmpty(userName);
    {
        // For example, userName "jo" reads up to 30 entries from "jo" onward in username order,
        // such as "jo", "joe", "john" and "jz"; the contains check below then keeps "jo", "joe"
        // and "john".
        Query paginationQuery = mDatabaseReference.child("users")
            .orderByChild("username")
            .startAt(userName)
            .limitToFirst(30);

        foundUsersSet.clear(); //old query results

        if (postOffsetKey.isEmpty()) //First load
        {
          prevPostOffsetKey = "";
        } else {
            // endAt uses the offset as the upper end of the same username ordering, so the page
            // spans userName through postOffsetKey.
            paginationQuery = paginationQuery.endAt(postOffsetKey);

          // Asking for the same offset twice in a row reports noUsersMatch right away.
          if (prevPostOffsetKey.equals(postOffsetKey)) {
            mCallback.noUsersMatch();
          }
          prevPostOffsetKey = postOffsetKey;
        }

        // The listener fires once with the query result and is then removed, so each call delivers
        // one result.
        paginationQuery.addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            try {
              for (DataSnapshot _user : dataSnapshot.getChildren()) {
                // This filters on the stored username, so the match is case-sensitive.
                if (String.valueOf(_user.child("username").getValue()).contains(userName)) {

                  // Every match is first read as ProfileClub to get its type. Club, company,
                  // society and tour types become a ProfileUser built from those fields; the user
                  // type is re-read directly as ProfileUser with the database key as id; any other
                  // type is dropped.
                  ProfileClub cp = _user.getValue(ProfileClub.class);
                  if (cp.getType() == ProfileType.CLUB.getValue() ||
                      cp.getType() == ProfileType.COMPANY.getValue() ||
                      cp.getType() == ProfileType.SOCIETY.getValue() ||
                      cp.getType() == ProfileType.TOUR.getValue()) {
                    // Non-user profiles are mapped onto a ProfileUser for mentions
                    ProfileUser pu = new ProfileUser();
                    pu.setId(_user.getKey());
                    pu.setUsername(cp.getUsername());
                    pu.setFullName(cp.getName());
                    pu.setType(cp.getType());
                    pu.setAvatar(cp.getAvatar());
                    foundUsersSet.add(pu);
                  } else if (cp.getType() == ProfileType.USER.getValue()) {
                    ProfileUser cp2 = _user.getValue(ProfileUser.class);
                    cp2.setId(_user.getKey());
                    foundUsersSet.add(cp2);
                  }
                }
              }

              // On a following page, the set's first element in its sort order is removed before
              // delivery; a first load keeps all matches.
              if (!postOffsetKey.isEmpty() && !foundUsersSet.isEmpty()) {
                foundUsersSet.remove(foundUsersSet.first());
              }

              mCallback.onUsersMatch(foundUsersSet);
            } catch (Exception e) {
              mCallback.onUsersMatch(foundUsersSet);
              Log.d("Exception:", e.getMessage());
            }
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {

            mCallback.noUsersMatch();

          }
        });
    }
  }

  /**
   * Downloads a bitmap on a background thread from the first URL passed to execute, and hands it
   * to the callbacks on the main thread; an IOException is printed and null is delivered.
   */
  public class AsyncGettingBitmapFromUrl extends AsyncTask<String, Void, Bitmap> {

    @Override
    protected Bitmap doInBackground(String... params1) {
      System.out.println("doInBackground");
      Bitmap bitmap_1 = null;
      try {
        // Only params1[0] is read, so execute needs at least one URL.
        bitmap_1 = ImageUtils.urlOfThumFromServer(params1[0]);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return bitmap_1;
    }

    @Override
    protected void onPostExecute(Bitmap result_2) {
      callBackImage(result_2);
      System.out.println("bitmap" + result_2);
    }
  }

  /**
   * Forwards the bitmap, which may be null, to imageDownloadComplete.
   */
  public void callBackImage(Bitmap result) {
    mCallback.imageDownloadComplete(result);
  }

}
