/*
 * Holds what a club-like profile shows and moves through two channels: database mapping through
 * the no-argument constructor, and Parcels through writeToParcel and the Parcel constructor, which
 * must handle fields in the same order. A Parcel round trip keeps the inherited id, username,
 * avatar, avatar_thumb and background. It drops Profile's follower counts, isModFlow and handicap
 * fields, which come back null or false.
 */
package com.pelvovik.golfHubber.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvovik.golfHubber.offerListModule.model.offer.Location;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Profile of a club, company, society or tour, read from users/<id> or from a search result's
 * _source. The type child says which of them it is.
 */
public class ProfileClub extends Profile implements Parcelable {

    /**
     * Lets Android rebuild a ProfileClub from a Parcel; newArray returns an array of nulls.
     */
    public static final Creator<ProfileClub> CREATOR = new Creator<ProfileClub>() {
        @Override
        public ProfileClub createFromParcel(Parcel in) {
            return new ProfileClub(in);
        }

        @Override
        public ProfileClub[] newArray(int size) {
            return new ProfileClub[size];
        }
    };

    /**
     * Country names that make up the United Kingdom, for which tee times are looked up under
     * the UK entry.
     */
    private static final List<String> UK_COUNTRIES = Arrays.asList(
            "England", "Scotland", "Wales", "Northern Ireland");

    /**
     * Backs Profile's abstract type, so the value read from the type child is what getType
     * reports.
     */
    private long type;
    private String name;
    private String city;
    private String state;
    private String country;
    private String address;
    private String contactPersonEmail;
    private String phone;
    private String db_phone;
    private String websiteLink;
    private String info;
    private String uid;
    /**
     * A boxed Integer, so a missing status stays null; for the same reason it is parceled with
     * writeValue.
     */
    private Integer status;
    /**
     * Primitive flags read as false when the node lacks them.
     */
    private boolean isVerified;
    private boolean isPrivate;
    private boolean isDeactivated;
    private boolean isShowAddress;
    private boolean isShowEmail;
    private boolean isShowPhone;
    private Location location;
    private HashMap<String, Course> courses;
    private HashMap<String, String> facility;
    private HashMap<String, CompanyGallery> gallery;

    /**
     * Database mapping needs this no-argument constructor.
     */
    public ProfileClub() {
    }

    /**
     * Reads in the order writeToParcel writes. Courses and gallery are not parceled.
     */
    protected ProfileClub(Parcel in) {
        // The inherited Profile fields come first, in the order writeToParcel writes them.
        id = in.readString();
        username = in.readString();
        avatar = in.readString();
        avatar_thumb = in.readString();
        background = in.readString();
        // readLong pairs with writeLong; the type is primitive and never null.
        type = in.readLong();
        name = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        address = in.readString();
        contactPersonEmail = in.readString();
        phone = in.readString();
        db_phone = in.readString();
        websiteLink = in.readString();
        info = in.readString();
        uid = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each flag is one byte, with nonzero meaning true, read in the order the writer emits
        // them; reordering either side shifts every later field.
        isVerified = in.readByte() != 0;
        isPrivate = in.readByte() != 0;
        isDeactivated = in.readByte() != 0;
        isShowAddress = in.readByte() != 0;
        isShowEmail = in.readByte() != 0;
        isShowPhone = in.readByte() != 0;
        // Location and facility come back through Java serialization, and a null that was written
        // stays null.
        location = (Location) in.readSerializable();
        facility = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public long getType() {
        return type;
    }

    @Override
    public void setType(long type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    /**
     * True when the club's country is part of the United Kingdom.
     */
    public boolean containsCountry() {
        // An exact, case-sensitive match after trimming: " Wales " counts, but "wales" and "United
        // Kingdom" do not, and a null country gives false.
        return country != null && UK_COUNTRIES.contains(country.trim());
    }

    public String getAddress() {
        return address;
    }

    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    public String getPhone() {
        return phone;
    }

    public String getDb_phone() {
        return db_phone;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public String getInfo() {
        return info;
    }

    public String getUid() {
        return uid;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public boolean getIsDeactivated() {
        return isDeactivated;
    }

    public boolean getIsShowAddress() {
        return isShowAddress;
    }

    public boolean getIsShowEmail() {
        return isShowEmail;
    }

    public boolean getIsShowPhone() {
        return isShowPhone;
    }

    public Location getLocation() {
        return location;
    }

    public HashMap<String, Course> getCourses() {
        return courses;
    }

    public HashMap<String, String> getFacility() {
        return facility;
    }

    public HashMap<String, CompanyGallery> getGallery() {
        return gallery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Field order must match ProfileClub(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(avatar_thumb);
        dest.writeString(background);
        dest.writeLong(type);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(address);
        dest.writeString(contactPersonEmail);
        dest.writeString(phone);
        dest.writeString(db_phone);
        dest.writeString(websiteLink);
        dest.writeString(info);
        dest.writeString(uid);
        // writeValue adds a type tag so a null status round-trips, and it must stay paired with
        // readValue on the reading side.
        dest.writeValue(status);
        dest.writeByte((byte) (isVerified ? 1 : 0));
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeByte((byte) (isDeactivated ? 1 : 0));
        dest.writeByte((byte) (isShowAddress ? 1 : 0));
        dest.writeByte((byte) (isShowEmail ? 1 : 0));
        dest.writeByte((byte) (isShowPhone ? 1 : 0));
        dest.writeSerializable(location);
        dest.writeSerializable(facility);
    }
}
