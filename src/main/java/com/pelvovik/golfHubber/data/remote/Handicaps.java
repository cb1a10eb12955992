/*
 * Parcelable wrapper around a string-keyed map of arbitrary values, written to and restored from a
 * Parcel as a single value.
 */
package com.pelvovik.golfHubber.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Handicaps implements Parcelable {

    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    protected Handicaps(Parcel in) {
        // Reads back the map that writeToParcel wrote, using the Map class loader for its entries.
        // The cast is unchecked, so entries keep whatever types were stored.
        this.additionalProperties = ((Map<String, Object>) in.readValue(Map.class.getClassLoader()));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public Handicaps() {
    }

    /**
     *
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A plain put on the map, so an existing name is overwritten.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays.
     */
    public static final Creator<Handicaps> CREATOR = new Creator<Handicaps>() {
        @Override
        public Handicaps createFromParcel(Parcel in) {
            return new Handicaps(in);
        }

        @Override
        public Handicaps[] newArray(int size) {
            return new Handicaps[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(additionalProperties);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
