/*
 * Carries a post or comment between the database, the screens and Parcels. New content is made
 * through PostBuilder, which stamps the signed-in user and the current time; stored posts come
 * through the no-argument constructor and setters. id, isLiked and isCommented are excluded from
 * the database but kept in a Parcel. equals, hashCode and compareTo all key on id, so ids must be
 * set before posts are compared, sorted or put in sets.
 */
package com.pelvovik.golfHubber.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.HashMap;

/**
 * A post under users-posts/<author>/<id>, or a comment under posts/<post>/comments/<id>. Posts
 * sort by id, newest push key first, so a page's first() is its newest post and last() its
 * oldest.
 */
public class Post implements Parcelable, Comparable<Post> {

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    @Exclude
    private String id;
    private String author;
    private String text;
    private String detailText;
    private Long date;
    private String categoryId;
    private Object postType;
    private Integer postStatus;
    private Photo photo;
    private Video video;
    private HashMap<String, String> shared;
    private HashMap<String, Mentioned> mentioned;
    /**
     * Primitive counts read as 0 when the node lacks them.
     */
    private int likesCount;
    private int commentsCount;
    @Exclude
    private boolean isLiked;
    @Exclude
    private boolean isCommented;

    public Post() {
    }

    /**
     * A new post or comment is written by the signed-in user at the current time.
     */
    private Post(PostBuilder builder) {
        // getUid gives null when no user is signed in, which leaves the author null.
        this.author = FirebaseAuth.getInstance().getUid();
        // The builder has no date or author setter, so both always come from here.
        this.date = DateTimeUtils.getCurrentTimeFirebaseFormat();
        this.text = builder.text;
        this.photo = builder.photo;
        this.video = builder.video;
        this.mentioned = builder.mentioned;
        this.shared = builder.shared;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Post(Parcel in) {
        id = in.readString();
        author = in.readString();
        text = in.readString();
        detailText = in.readString();
        date = (Long) in.readValue(Long.class.getClassLoader());
        categoryId = in.readString();
        // readValue restores the tagged type that writeValue wrote, so a Long or a String postType
        // comes back as the same kind.
        postType = in.readValue(Object.class.getClassLoader());
        postStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        photo = (Photo) in.readSerializable();
        video = (Video) in.readSerializable();
        shared = (HashMap<String, String>) in.readSerializable();
        // A flag byte written ahead of the map says whether mentioned was present: 0 leaves it
        // null, and 1 reads the entries into a new HashMap, so null and empty stay distinct.
        if (in.readByte() != 0) {
            mentioned = new HashMap<>();
            in.readMap(mentioned, Mentioned.class.getClassLoader());
        }
        likesCount = in.readInt();
        commentsCount = in.readInt();
        // These per-viewer flags travel in the Parcel even though the database never stores them.
        isLiked = in.readByte() != 0;
        isCommented = in.readByte() != 0;
    }

    @Exclude
    public String getId() {
        return id;
    }

    @Exclude
    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetailText() {
        return detailText;
    }

    public Long getDate() {
        return date;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Stored as a number or as text, so it is kept as read.
     */
    public Object getPostType() {
        return postType;
    }

    public Integer getPostStatus() {
        return postStatus;
    }

    public Photo getPhoto() {
        return photo;
    }

    public Video getVideo() {
        return video;
    }

    public HashMap<String, String> getShared() {
        return shared;
    }

    public HashMap<String, Mentioned> getMentioned() {
        return mentioned;
    }

    public void setMentioned(HashMap<String, Mentioned> mentioned) {
        this.mentioned = mentioned;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    @Exclude
    public boolean isLiked() {
        return isLiked;
    }

    @Exclude
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    @Exclude
    public boolean isCommented() {
        return isCommented;
    }

    @Exclude
    public void setCommented(boolean commented) {
        isCommented = commented;
    }

    /**
     * True when the text or the detail text contains the query, ignoring case.
     */
    public boolean checkDataAvailable(String query) {
        // query must be non-null. Both sides are lower-cased with the default locale, so text
        // "Birdie on 7" matches query "BIRDIE", while a null text or detailText simply does not
        // match.
        String q = query.toLowerCase();
        return (text != null && text.toLowerCase().contains(q))
                || (detailText != null && detailText.toLowerCase().contains(q));
    }

    @Override
    public int compareTo(Post another) {
        // Descending by id: the argument is compared to this post, so id "-Nb" sorts before "-Na".
        // A null id on either side throws NullPointerException.
        return another.getId().compareTo(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A post without an id equals only itself, matching hashCode's 0 for a null id; otherwise
        // two posts with the same id are equal whatever their other fields hold.
        if (!(o instanceof Post) || id == null) {
            return false;
        }
        return id.equals(((Post) o).id);
    }

    @Override
    public int hashCode() {
        // Keyed on id alone, so a post kept in a HashSet stays findable after its likes or text
        // change.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Field order must match Post(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(author);
        dest.writeString(text);
        dest.writeString(detailText);
        dest.writeValue(date);
        dest.writeString(categoryId);
        dest.writeValue(postType);
        dest.writeValue(postStatus);
        dest.writeSerializable(photo);
        dest.writeSerializable(video);
        dest.writeSerializable(shared);
        dest.writeByte((byte) (mentioned != null ? 1 : 0));
        if (mentioned != null) {
            dest.writeMap(mentioned);
        }
        dest.writeInt(likesCount);
        dest.writeInt(commentsCount);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeByte((byte) (isCommented ? 1 : 0));
    }

    /**
     * Collects the caller-supplied parts of a new post; any part not set stays null. build can be
     * called more than once, and each Post it makes holds the same map objects by reference.
     */
    public static class PostBuilder {
        private String text;
        private Photo photo;
        private Video video;
        private HashMap<String, Mentioned> mentioned;
        private HashMap<String, String> shared;

        public PostBuilder() {
        }

        public PostBuilder text(String text) {
            this.text = text;
            return this;
        }

        public PostBuilder photo(Photo photo) {
            this.photo = photo;
            return this;
        }

        public PostBuilder video(Video video) {
            this.video = video;
            return this;
        }

        public PostBuilder mentioned(HashMap<String, Mentioned> mentioned) {
            this.mentioned = mentioned;
            return this;
        }

        public PostBuilder shared(HashMap<String, String> shared) {
            this.shared = shared;
            return this;
        }

        public Post build() {
            return new Post(this);
        }
    }
}
