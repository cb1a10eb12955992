/*
 * Profile variant whose type is fixed to the manual-user value from ProfileType: getType returns
 * that constant and setType discards its argument. The name is stored raw and passed through
 * DataManager's firstLetterCapital on every read, while the handicap, original handicap, email and
 * pro flag are kept as given.
 */
package com.pelvovik.golfHubber.data.remote;

import com.google.firebase.database.Exclude;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.utils.DataManager;

public class ProfileManual extends Profile {

    private Float handicap;
    private String name;
    private String email;
    private boolean isPro;
    private Float handicapOriginal;

    public Float getHandicapOriginal() {
        return handicapOriginal;
    }

    public void setHandicapOriginal(Float handicapOriginal) {
        this.handicapOriginal = handicapOriginal;
    }

    /**
     * Firebase's Exclude keeps this getter out of the stored data, so the constant is never
     * written.
     */
    @Exclude
    @Override
    public long getType() {
        return ProfileType.MANUAL_USER.getValue();
    }

    public Float getHandicap() {

        return handicap;
    }

    @Override
    public void setType(long type) {

    }

    public String getName() {
        return DataManager.getInstance().firstLetterCapital(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHandicap(Float handicap) {
        this.handicap = handicap;
    }

    public boolean getIsPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
