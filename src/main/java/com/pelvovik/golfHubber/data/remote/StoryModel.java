package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

/**
 * A live story of a scorecard or tournament round, written to server-process/user-story and read
 * from user-stories/<user>. The product id is the scorecard's or tournament's id.
 */
public class StoryModel implements Serializable {
    private String authorId;
    private String storyProductId;
    private boolean isDeleted;
    private int type;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getStoryProductId() {
        return storyProductId;
    }

    public void setStoryProductId(String storyProductId) {
        this.storyProductId = storyProductId;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
