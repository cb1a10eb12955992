/*
 * Keeps every value as text, filled by a mapper or by setters, with typed reads on top: getType
 * turns the code into an int and getFinished turns the flag into a boolean on each call, while
 * compareTo orders notifications by key. postType, startingDate, commenterId, cid and body have
 * getters but no setters in this class.
 */
package com.pelvovik.golfHubber.data.remote;

/**
 * An entry under user-notifications/<uid>/notifications/<key>, or the data of a push message.
 * Both carry every value as text, so the type code is parsed when read. Notifications sort by
 * key, newest first.
 */
public class Notification implements Comparable<Notification> {

    private String uid;
    private String type;
    /**
     * Text, not a number, unlike the Long dates of Post and Message.
     */
    private String date;
    private String notificationKey;
    private String post;
    private String postType;
    private String scorecardId;
    private String tournamentKey;
    private String tournamentName;
    private String startingDate;
    private String conversationId;
    private String offerId;
    private String orderId;
    private String commenterId;
    private String cid;
    private String avatarURL;
    private String body;
    private String finished;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        // Integer.parseInt throws NumberFormatException when type is null or not a whole number,
        // so "7" gives 7 but "7a" throws; there is no default value.
        return Integer.parseInt(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPostType() {
        return postType;
    }

    public String getScorecardId() {
        return scorecardId;
    }

    public void setScorecardId(String scorecardId) {
        this.scorecardId = scorecardId;
    }

    public String getTournamentKey() {
        return tournamentKey;
    }

    public void setTournamentKey(String tournamentKey) {
        this.tournamentKey = tournamentKey;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getStartingDate() {
        return startingDate;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommenterId() {
        return commenterId;
    }

    public String getCid() {
        return cid;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getBody() {
        return body;
    }

    /**
     * The finished value is the text "true" once the tournament has ended.
     */
    public boolean getFinished() {
        // Boolean.parseBoolean ignores case and gives false for null, so "TRUE" reads as true
        // while a missing value or "yes" reads as false.
        return Boolean.parseBoolean(finished);
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    @Override
    public int compareTo(Notification another) {
        // Reversed order: the argument's key is compared to this one's, so key "b" sorts before
        // "a". A null key on either side throws NullPointerException.
        return another.getNotificationKey().compareTo(notificationKey);
    }
}
