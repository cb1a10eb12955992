/*
 * Carries an order's payment amount and card status between Android components as a Parcelable.
 * CREATOR rebuilds it through the Parcel constructor, which reads the two values in the same order
 * that writeToParcel writes them. Both fields are boxed and may be null, and writeValue and
 * readValue carry a null through. Only getters are public, so the values come from a parcel or
 * stay null.
 */
package com.pelvovik.golfHubber.offerListModule.model.order_list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment of an order as read back: the amount paid and whether the card payment went
 * through.
 */
public class Payment implements Parcelable {

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    private Float amount;
    private Boolean paymentStatus;

    public Payment() {
    }

    protected Payment(Parcel in) {
        amount = (Float) in.readValue(Float.class.getClassLoader());
        paymentStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Float getAmount() {
        return amount;
    }

    public Boolean getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Field order must match Payment(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(amount);
        dest.writeValue(paymentStatus);
    }
}
