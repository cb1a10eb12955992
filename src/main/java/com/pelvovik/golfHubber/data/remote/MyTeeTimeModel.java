/*
 * Holds one tee-time record as plain fields that are set and read through accessors, and can be
 * written with Java serialization. Instances sort by the teetime string in lexical order through
 * compareTo, and getCreatedDate turns the stored Float into a long scaled by 1000. No field is
 * checked or derived when it is set, so any value, including null, is stored as given.
 */
package com.pelvovik.golfHubber.data.remote;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field makes earlier serialized copies fail to load with InvalidClassException.
 */
public class MyTeeTimeModel  implements Comparable<MyTeeTimeModel>, Serializable
{
    private String clubName = null;
    private Integer facilityId;
    private String teetime;
    private String round;
    private Integer players;
    private String contactPhone;
    private String contactEmail;
    private String contactName;
    private Integer holes;
    private Integer teeId;
    private String status;
    private String bookingId;
    private String comment;
    private String courcesName;
    /**
     * Must be non-null before getCreatedDate is called, because multiplying a null Float unboxes
     * it and throws NullPointerException.
     */
    private Float createdDate;
    private String teeKey;

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getTeeKey() {
        return teeKey;
    }

    public void setTeeKey(String teeKey) {
        this.teeKey = teeKey;
    }

    public Integer getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(Integer facilityId) {
        this.facilityId = facilityId;
    }

    public String getTeetime() {
        return teetime;
    }

    public void setTeetime(String teetime) {
        this.teetime = teetime;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public Integer getPlayers() {
        return players;
    }

    public void setPlayers(Integer players) {
        this.players = players;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Integer getHoles() {
        return holes;
    }

    public void setHoles(Integer holes) {
        this.holes = holes;
    }

    public Integer getTeeId() {
        return teeId;
    }

    public void setTeeId(Integer teeId) {
        this.teeId = teeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCourcesName() {
        return courcesName;
    }

    public void setCourcesName(String courcesName) {
        this.courcesName = courcesName;
    }

    public long getCreatedDate() {
        // Scales by 1000 and then casts, which drops any fraction toward zero: 12.5f gives 12500.0
        // and then 12500, and 0.0004f gives 0.4 and then 0.
        return (long) (createdDate*1000l);
    }

    public void setCreatedDate(Float createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public int compareTo(MyTeeTimeModel myTeeTimeModel) {
        // Compares text character by character, so times sort chronologically only when every
        // teetime uses the same fixed-width layout; for example "9:00" sorts after "10:00". A null
        // teetime on either side throws NullPointerException, and the other object's field is read
        // directly rather than through its getter.
        return this.getTeetime().compareTo(myTeeTimeModel.teetime);
    }
}
