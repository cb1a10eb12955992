/*
 * Models a user profile on top of Profile, using Firebase's Exclude to keep some fields and
 * getters out of the database mapping, and passed between Android components as a Parcelable.
 * Instances come from the no-arg constructor, from UserBuilder, whose values the builder
 * constructor copies while forcing the type to USER, or from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor form one pair that must change together whenever a
 * field is added. When deactivated is true, the getters for first and last name, gender, date of
 * birth, username, avatar thumbnail and creation time return fixed values instead of the stored
 * ones.
 */
package com.pelvovik.golfHubber.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

public class ProfileUser extends Profile implements Parcelable {

    /**
     * Android's Parcelable contract needs this public static CREATOR; createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ProfileUser> CREATOR = new Creator<ProfileUser>() {
        @Override
        public ProfileUser createFromParcel(Parcel in) {
            return new ProfileUser(in);
        }

        @Override
        public ProfileUser[] newArray(int size) {
            return new ProfileUser[size];
        }
    };
    private String fullName;
    private String firstName;
    private String websiteLink;
    private String lastName;
    private String gender;
    private String dob;
    private boolean deactivated;
    private boolean isPro;
    private boolean isWebsiteLink;
    private boolean isAdminInsightDone;
    private boolean isPreviousAdded;
    private boolean isShowBtPopupDone;
    /**
     * Defaults to 0.0 after the no-arg constructor but to 18 when built through UserBuilder.
     */
    private double handicap;
    private String email;
    /**
     * Fields marked with Firebase's Exclude stay out of the database mapping but are still written
     * to and read from the Parcel, password included.
     */
    @Exclude
    private String password;
    @Exclude
    private boolean isFollowing;
    @Exclude
    private String startTime;
    @Exclude
    private String mTeamName;
    @Exclude
    private String mTeamImage;
    @Exclude
    private int startHole;
    /**
     * Set to the USER value by both public constructors; the Parcel constructor and setType can
     * replace it with any long.
     */
    protected long type;
    private BasicClub club;
    /**
     * These are boxed Booleans, so null means the value was never set, and getSystemPlayer and
     * getPasswordUpdate return that null.
     */
    private Boolean isSystemPlayer;
    private Boolean isPasswordUpdate;
    /**
     * Holds a Long from the builder or the Parcel. writeToParcel and getCreatedAt fall back to the
     * current time for anything else.
     */
    @Exclude
    private Object createdAt;
    private double handicapOriginal;
    @Exclude
    private String contactPersonEmailId;

    public boolean getIsWebsiteLink() {
        return isWebsiteLink;
    }

    public void setIsWebsiteLink(boolean isWebsiteLink) {
        this.isWebsiteLink = isWebsiteLink;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean getIsAdminInsightDone() {
        return isAdminInsightDone;
    }

    public void setIsAdminInsightDone(boolean isAdminInsightDone) {
        this.isAdminInsightDone = isAdminInsightDone;
    }

    public boolean getIsPreviousAdded() {
        return isPreviousAdded;
    }

    public void setPreviousAdded(boolean previousAdded) {
        isPreviousAdded = previousAdded;
    }

    /**
     * The accessor names drop the Id suffix of contactPersonEmailId, so the bean property is
     * contactPersonEmail.
     */
    public String getContactPersonEmail() {
        return contactPersonEmailId;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        this.contactPersonEmailId = contactPersonEmail;
    }

    /**
     * Leaves every other field at its Java default: null strings and club, false flags, 0.0
     * handicaps, and a null createdAt, which getCreatedAt and writeToParcel replace with the
     * current time.
     */
    public ProfileUser() {
        type = ProfileType.USER.getValue();
    }

    public ProfileUser(UserBuilder builder) {

        // id, username, avatar and avatar_thumb are inherited fields assigned here directly.
        this.id = builder.id;
        this.username = builder.username;
        this.isPro = builder.isPro;
        this.isWebsiteLink = builder.isWebsiteLink;
        this.isAdminInsightDone = builder.isAdminInsightDone;
        this.isShowBtPopupDone = builder.isShowBtPopupDone;
        this.contactPersonEmailId = builder.contactPersonEmailId;
        this.handicap = builder.handicap;
        this.email = builder.email;
        this.password = builder.password;
        this.isFollowing = builder.isFollowing;
        this.fullName = builder.fullName;
        this.firstName = builder.firstName;
        this.websiteLink = builder.websiteLink;
        this.lastName = builder.lastName;
        this.avatar = builder.avatar;
        this.club = builder.homeClub;
        // The type is always USER here, because the builder has no method that sets it.
        this.type = ProfileType.USER.getValue();
        this.deactivated = builder.deactivated;
        this.avatar_thumb = builder.avatarThumb;
        this.createdAt = builder.createdAt;
        this.gender = builder.gender;
        this.dob = builder.dob;
        // UserBuilder has no setter for handicapOriginal, so this is always its default of 18.
        this.handicapOriginal = builder.handicapOriginal;
    }

    public double getHandicapOriginal() {
        return handicapOriginal;
    }

    public void setHandicapOriginal(double handicapOriginal) {
        this.handicapOriginal = handicapOriginal;
    }

    /**
     * Must read in the same order and with the same types that writeToParcel writes. background,
     * club, isPreviousAdded, isSystemPlayer, isPasswordUpdate and contactPersonEmailId are not
     * restored from the Parcel.
     */
    protected ProfileUser(Parcel in) {
        fullName = in.readString();
        firstName = in.readString();
        websiteLink = in.readString();
        lastName = in.readString();
        gender = in.readString();
        dob = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes for each
        // flag.
        deactivated = in.readByte() != 0;
        isPro = in.readByte() != 0;
        isWebsiteLink = in.readByte() != 0;
        isAdminInsightDone = in.readByte() != 0;
        isShowBtPopupDone = in.readByte() != 0;
        handicap = in.readDouble();
        email = in.readString();
        password = in.readString();
        startTime = in.readString();
        startHole = in.readInt();
        mTeamName = in.readString();
        mTeamImage = in.readString();
        isFollowing = in.readByte() != 0;
        type = in.readLong();
        // readLong's result is autoboxed to Long, so after unparceling the cast in getCreatedAt
        // succeeds.
        createdAt = in.readLong();
        handicapOriginal = in.readDouble();
        id = in.readString();
        username = in.readString();
        avatar = in.readString();
        avatar_thumb = in.readString();
    }

    public void setHandicap(double mHandicap) {
        this.handicap = mHandicap;
    }

    public String getFullName() {
        if (deactivated) {
            return DataManager.getInstance().firstLetterCapital(fullName);
        }
        return DataManager.getInstance().firstLetterCapital(fullName);
    }

    /**
     * For a deactivated profile, returns the text "Unknown user"; otherwise returns firstName
     * passed through DataManager.firstLetterCapital.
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

    /**
     * When the profile is active, returns the raw stored value, unlike the name getters, which
     * pass theirs through firstLetterCapital.
     */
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

    public long getCreatedAt() {
        // A deactivated profile reports the current time on every call, whatever createdAt holds.
        if (deactivated) {
            return DateTimeUtils.getCurrentTimeFirebaseFormat();
        }
        try {
            // Casting the Object to long unboxes it as a Long: a stored Long 1500L gives 1500,
            // while null throws NullPointerException and an Integer or Double throws
            // ClassCastException, and both are caught below to return the current time.
            return (long) createdAt;
        } catch (Exception e) {
            return DateTimeUtils.getCurrentTimeFirebaseFormat();
        }
    }

    @Override
    public String getUsername() {
        // Gives an empty string rather than the "Unknown user" text that the first- and last-name
        // getters use.
        if (deactivated) {
            return "";
        }
        return DataManager.getInstance().firstLetterCapital(username);
    }

    @Override
    public String getAvatar_thumb() {
        // Hides the thumbnail by returning null when deactivated; getAvatar below has no such
        // check and returns the stored avatar either way.
        if (deactivated) {
            return null;
        } else {
            return super.getAvatar_thumb();
        }
    }

    /**
     * getIsPro and isPro read the same flag.
     */
    public boolean getIsPro() {
        return isPro;
    }

    public boolean isPro() {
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

    @Exclude
    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * Acts as the setter for isFollowing, though its name lacks the set- prefix.
     */
    @Exclude
    public void isFollowing(boolean following) {
        this.isFollowing = following;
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

    /**
     * The getters above read this on each call to decide whether to hide stored data, so a change
     * takes effect on the next call.
     */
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

    @Exclude
    public String getStartTime() {
        return startTime;
    }

    @Exclude
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Exclude
    public String getmTeamName() {
        return mTeamName;
    }

    @Exclude
    public void setmTeamName(String mTeamName) {
        this.mTeamName = mTeamName;
    }

    @Exclude
    public String getmTeamImage() {
        return mTeamImage;
    }

    @Exclude
    public void setmTeamImage(String mTeamImage) {
        this.mTeamImage = mTeamImage;
    }

    @Exclude
    public int getStartHole() {
        return startHole;
    }

    @Exclude
    public void setStartHole(int startHole) {
        this.startHole = startHole;
    }

    @Override
    public int describeContents() {
        // Zero marks the Parcel as holding no file descriptors.
        return 0;
    }

    // Field order must match ProfileUser(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(websiteLink);
        dest.writeString(lastName);
        dest.writeString(gender);
        dest.writeString(dob);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (deactivated ? 1 : 0));
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (isWebsiteLink ? 1 : 0));
        dest.writeByte((byte) (isAdminInsightDone ? 1 : 0));
        dest.writeByte((byte) (isShowBtPopupDone ? 1 : 0));
        dest.writeDouble(handicap);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(startTime);
        dest.writeInt(startHole);
        dest.writeString(mTeamName);
        dest.writeString(mTeamImage);
        dest.writeByte((byte) (isFollowing ? 1 : 0));
        // type is written as stored, so a value changed through setType survives the round trip
        // even though both public constructors set USER.
        dest.writeLong(type);
        // Writes the current time when createdAt is null, for example after the no-arg
        // constructor, or when it holds anything but a Long.
        dest.writeLong(createdAt instanceof Long ? (Long) createdAt
                : DateTimeUtils.getCurrentTimeFirebaseFormat());
        dest.writeDouble(handicapOriginal);
        // The inherited id, username, avatar and avatar_thumb go last and are read back last in
        // the same order.
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(avatar_thumb);
    }

    public boolean getIsShowBtPopupDone() {
        return isShowBtPopupDone;
    }

    public void setShowBtPopupDone(boolean showBtPopupDone) {
        isShowBtPopupDone = showBtPopupDone;
    }

    public Boolean getSystemPlayer() {
        return isSystemPlayer;
    }

    public void setSystemPlayer(Boolean systemPlayer) {
        isSystemPlayer = systemPlayer;
    }

    public Boolean getPasswordUpdate() {
        return isPasswordUpdate;
    }

    public void setPasswordUpdate(Boolean passwordUpdate) {
        isPasswordUpdate = passwordUpdate;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    /**
     * Fluent builder: each method stores one value and returns this for chaining, and build passes
     * the whole builder to the ProfileUser constructor. The defaults are gender "Male", handicap
     * and handicapOriginal 18, false flags and null for everything else, including createdAt.
     */
    public static class UserBuilder {
        private String id;
        private String username;
        private String gender;
        /**
         * Declared as Object so it can stay null when createdAt(long) is never called; that method
         * autoboxes its argument to Long, the only type that getCreatedAt and writeToParcel
         * accept.
         */
        private Object createdAt;
        private String dob;
        private boolean isPro = false;
        private boolean isWebsiteLink = false;
        private boolean isAdminInsightDone = false;
        private boolean isShowBtPopupDone = false;
        private double handicap = 18;
        private double handicapOriginal = 18;
        private String email;
        private String password;
        private boolean isFollowing;
        private String fullName;
        private String firstName;
        private String lastName;
        private String websiteLink;
        private String avatar;
        private String avatarThumb;
        private BasicClub homeClub;
        private boolean deactivated;
        private String contactPersonEmailId;

        public UserBuilder() {
            // Calling gender(...) later replaces this value, including with null.
            gender = "Male";
        }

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

        public UserBuilder isWebsiteLink(boolean isWebsiteLink) {
            this.isWebsiteLink = isWebsiteLink;
            return this;
        }

        public UserBuilder isAdminInsightDone(boolean isAdminInsightDone) {
            this.isAdminInsightDone = isAdminInsightDone;
            return this;
        }

        public UserBuilder isShowBtPopupDone(boolean isShowBtPopupDone) {
            this.isShowBtPopupDone = isShowBtPopupDone;
            return this;
        }

        public UserBuilder handicap(double handicap) {
            // Sets only handicap; handicapOriginal keeps its default of 18.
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

        public UserBuilder isFollowing(boolean isFollowing) {
            this.isFollowing = isFollowing;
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

        public UserBuilder websiteLink(String websiteLink) {
            this.websiteLink = websiteLink;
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


        public ProfileUser build() {
            // Each call makes a new profile from the builder's current values, so one builder can
            // build several profiles; the homeClub reference is shared, not copied, between the
            // builder and every profile it builds.
            return new ProfileUser(this);
        }
    }
}
