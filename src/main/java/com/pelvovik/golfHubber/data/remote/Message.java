package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;

import java.util.HashMap;

/**
 * A chat message under chat/messages/<conversation>/<id>, also kept as a conversation's
 * lastMessage. The date is in epoch seconds. Messages sort by id, newest push key first, so
 * last() is the oldest message loaded.
 */
public class Message implements Comparable<Message> {

    /**
     * Kinds of user message. Types 2 and 3 are written for the notices of members added to and
     * removed from a group.
     */
    public enum Type {
        TEXT(0), PHOTO(1), VIDEO(4);
        private long value;

        Type(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    @Exclude
    private String id;
    private String author;
    private Long date;
    private String fullName;
    private String text;
    private long type;
    private Photo photo;
    private Video video;
    private HashMap<String, Mentioned> mentioned;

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

    public void setAuthor(String author) {
        this.author = author;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public HashMap<String, Mentioned> getMentioned() {
        return mentioned;
    }

    public void setMentioned(HashMap<String, Mentioned> mentioned) {
        this.mentioned = mentioned;
    }

    @Override
    public int compareTo(Message another) {
        return another.getId().compareTo(id);
    }
}
