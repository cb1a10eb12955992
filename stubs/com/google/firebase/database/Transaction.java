// Stand-in for Firebase Realtime Database (in-memory tree on this machine): transactions on one location.
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;
        final Object value;

        private Result(boolean success, Object value) {
            this.success = success;
            this.value = value;
        }
    }

    public static Result success(MutableData resultData) {
        return new Result(true, resultData.value);
    }
}
