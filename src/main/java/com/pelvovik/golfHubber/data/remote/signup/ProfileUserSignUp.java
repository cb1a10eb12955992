/*
 * A user profile built during sign-up, extending ProfileSignup so it can travel between Android
 * components as a Parcelable. It is made either with the no-arg constructor and setters, or
 * through UserBuilder; both set type to the USER profile type. When deactivated is true, several
 * getters hide the stored data: the name parts, gender and dob return a fixed placeholder, the
 * username is empty, the avatar thumb is null and createdAt is the current time. Parcelling moves
 * only the fourteen fields written in writeToParcel, so id, username, avatar, club, uid and the
 * contact email are not carried across.
 */
package com.pelvovik.golfHubber.data.remote.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.BasicClub;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

public class ProfileUserSignUp extends ProfileSignup implements Parcelable {

    private String fullName;
    private String firstName;
    private String lastName;
    private String gender;
    private String dob;
    /**
     * Read by the masking getters below. The stored values themselves are never cleared, so
     * turning this flag back off shows them again.
     */
    private boolean deactivated;
    private boolean isPro;
    /**
     * Primitive, so it is 0.0 after the no-arg constructor, while UserBuilder starts it at 18.
     */
    private double handicap;
    private String email;

    @Exclude
    private String password;
    @Exclude
    private String startTime;
    @Exclude
    private boolean isFollowing;
    private BasicClub club;

    @Exclude
    private String contactPersonEmailId;

    /**
     * Writes email, the field read by getEmail, and not contactPersonEmailId, even though the
     * parameter name suggests the contact email.
     */
    public void setEmail(String contactPersonEmail) {
        this.email = contactPersonEmail;
    }

    /**
     * Reads contactPersonEmailId, a field separate from email that is set only through
     * setContactPersonEmail.
     */
    public String getContactPersonEmail() {
        return contactPersonEmailId;
    }

    public void setContactPersonEmail(String email) {
        this.contactPersonEmailId = email;
    }

    private String uid;
    @Exclude
    private long createdAt;

    /**
     * Set to the USER value by both public constructors. The Parcel constructor instead takes
     * whatever value was written, so a changed type survives parcelling.
     */
    protected long type;

    public ProfileUserSignUp() {
        type = ProfileType.USER.getValue();
    }

    /**
     * Copies the builder's values, including inherited fields such as id, username, avatar and
     * avatar_thumb. startTime, uid and contactPersonEmailId are not set and stay null.
     */
    public ProfileUserSignUp(UserBuilder builder) {
        this.id = builder.id;
        this.username = builder.username;
        this.isPro = builder.isPro;
        this.handicap = builder.handicap;
        this.email = builder.email;
        this.password = builder.password;
        this.isFollowing = builder.isFollowing;
        this.fullName = builder.fullName;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.avatar = builder.avatar;
        this.club = builder.homeClub;
        this.type = ProfileType.USER.getValue();
        this.deactivated = builder.deactivated;
        this.avatar_thumb = builder.avatarThumb;
        this.createdAt = builder.createdAt;
        this.gender = builder.gender;
        this.dob = builder.dob;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; any change to one order must be
     * made to the other. Fields not in the parcel, such as id, username, club and uid, stay null.
     */
    protected ProfileUserSignUp(Parcel in) {
        this.fullName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.gender = in.readString();
        this.dob = in.readString();
        this.deactivated = in.readByte() != 0;
        this.isPro = in.readByte() != 0;
        this.handicap = in.readDouble();
        this.email = in.readString();
        this.password = in.readString();
        this.startTime = in.readString();
        this.isFollowing = in.readByte() != 0;
        this.type = in.readLong();
        this.createdAt = in.readLong();

    }

    public void setHandicap(double handicap) {
        this.handicap = handicap;
    }
    /**
     * Both branches capitalise the stored name through the DataManager singleton, so full name is
     * not masked for deactivated users.
     */
    public String getFullName() {
        if (deactivated) {
            return DataManager.getInstance().firstLetterCapital(fullName);
        }
        return DataManager.getInstance().firstLetterCapital(fullName);
    }

    /**
     * A deactivated user shows the fixed placeholder; otherwise the first letter is capitalised
     * through DataManager.
     */
    public String getFirstName() {
        if (deactivated) {
            return "Unknown user";
        }
        return DataManager.getInstance().firstLetterCapital(firstName);
    }

    public String getLastName() {
        if (deactivated) {
            return "Unknown user";
        }
        return DataManager.getInstance().firstLetterCapital(lastName);
    }

    public String getGender() {
        if (deactivated) {
            return "Unknown user";
        }
        return gender;
    }

    public String getDob() {
        if (deactivated) {
            return "Unknown user";
        }
        return dob;
    }

    /**
     * A deactivated user gets the current time in Firebase format, so the value changes from call
     * to call instead of giving the stored creation time.
     */
    public long getCreatedAt() {
        if (deactivated) {
            return DateTimeUtils.getCurrentTimeFirebaseFormat();
        }
        return createdAt;
    }

    /**
     * An empty string is used here rather than the placeholder the name getters return.
     */
    @Override
    public String getUsername() {
        if (deactivated) {
            return "";
        }
        return DataManager.getInstance().firstLetterCapital(username);
    }


    /**
     * Null for deactivated users; otherwise the superclass's stored thumb is returned.
     */
    @Override
    public String getAvatar_thumb() {
        if (deactivated) {
            return null;
        }
        return super.getAvatar_thumb();
    }

    public boolean getIsPro() {
        return isPro;
    }

    public boolean setIsPro(){
        return isPro;
    }

    public double getHandicap() {
        return handicap;
    }

    public String getEmail() {
        return email;
    }

    @Exclude
    public String getPassword() {
        return password;
    }

    /**
     * Overloaded: this form reads the flag, and the boolean form below writes it. Neither follows
     * the get/set naming pattern.
     */
    @Exclude
    public boolean isFollowing() {
        return isFollowing;
    }

    @Exclude
    public void isFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getBackground() {
        return background;
    }

    public BasicClub getClub() {
        return club;
    }

    public void setClub(BasicClub club) {
        this.club = club;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public boolean isDeactivated() {
        return deactivated;
    }

    public void setDeactivated(boolean deactivated) {
        this.deactivated = deactivated;
    }

    @Override
    public long getType() {
        return type;
    }

    @Override
    public void setType(long type) {
        this.type = type;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go in as bytes, 1 or 0, and are read back as true when the byte is non-zero. The
     * password is written as well as the other values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.gender);
        dest.writeString(this.dob);
        dest.writeByte((byte) (this.deactivated ? 1 : 0));
        dest.writeByte((byte) (this.isPro ? 1 : 0));
        dest.writeDouble(this.handicap);
        dest.writeString(this.email);
        dest.writeString(this.password);
        dest.writeString(this.startTime);
        dest.writeByte((byte) (this.isFollowing ? 1 : 0));
        dest.writeLong(this.type);
        dest.writeLong(this.createdAt);
    }

    /**
     * The Parcelable creator Android uses to rebuild instances. It hands each parcel to the
     * protected constructor, so field order must match writeToParcel.
     */
    public static final Parcelable.Creator<ProfileUserSignUp> CREATOR = new Parcelable.Creator<ProfileUserSignUp>() {
        @Override
        public ProfileUserSignUp createFromParcel(Parcel source) {
            return new ProfileUserSignUp(source);
        }

        @Override
        public ProfileUserSignUp[] newArray(int size) {
            return new ProfileUserSignUp[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Fluent builder: each setter stores one value and returns the same builder so calls can be
     * chained. Unset values keep their defaults: isPro false, handicap 18, gender "Male",
     * createdAt 0, deactivated and isFollowing false, and every other reference null.
     */
    public static class UserBuilder {

        private String id;
        private String username;
        private boolean isPro = false;
        /**
         * Default handicap for a new user when handicap() is never called. Calling handicap(0)
         * replaces it with 0.
         */
        private double handicap = 18;
        private String email;
        private String password;
        private String fullName;
        private String firstName;
        private String lastName;
        private String avatar;
        private BasicClub homeClub;
        private boolean deactivated;
        private String avatarThumb;
        private String gender = "Male";
        private String dob;
        private boolean isFollowing;
        private long createdAt;


        public UserBuilder id(String id) {
            this.id = id;
            return this;
        }

        public UserBuilder username(String username) {
            this.username = username;
            return this;
        }

        public UserBuilder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public UserBuilder createdAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public UserBuilder dob(String dob) {
            this.dob = dob;
            return this;
        }

        public UserBuilder isPro(boolean isPro) {
            this.isPro = isPro;
            return this;
        }

        public UserBuilder handicap(double handicap) {
            this.handicap = handicap;
            return this;
        }

        public UserBuilder email(String email) {
            this.email = email;
            return this;
        }

        public UserBuilder password(String password) {
            this.password = password;
            return this;
        }

        public UserBuilder fullname(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public UserBuilder firstname(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public UserBuilder lastname(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public UserBuilder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public UserBuilder avatarThumb(String avatarThumb) {
            this.avatarThumb = avatarThumb;
            return this;
        }

        public UserBuilder homeClub(BasicClub homeClub) {
            this.homeClub = homeClub;
            return this;
        }

        public UserBuilder deactivated(boolean deactivated) {
            this.deactivated = deactivated;
            return this;
        }

        /**
         * Makes a new profile each time it is called. The builder keeps its values, so calling
         * build twice gives two profiles with the same settings.
         */
        public ProfileUserSignUp build() {
            return new ProfileUserSignUp(this);
        }

        public UserBuilder isFollowing(boolean isFollowing){
            this.isFollowing = isFollowing;
            return this;
        }


    }
}
