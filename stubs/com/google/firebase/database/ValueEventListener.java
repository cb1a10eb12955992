// Stand-in for Firebase Realtime Database (in-memory tree on this machine): value listener.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
