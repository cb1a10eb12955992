/*
 * Base for interactors that attach Firebase Realtime Database listeners and must detach them
 * later. Subclasses record each listener they add in one of four maps, keyed by the reference or
 * query it was added to. The removal methods walk those maps to detach each listener and then
 * clear them. Lists of profile users and tournament teams are also held for subclasses to fill.
 */
package com.pelvovik.golfHubber.ui.base;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseInteractor {

    public static final String TAG = "BaseInteractor";

    /**
     * Each key holds one listener, so recording a second listener on the same reference or query
     * replaces the first, and only the later one is removed.
     */
    protected HashMap<DatabaseReference, ValueEventListener> mReferencesValueListenersMap;
    protected HashMap<Query, ChildEventListener> mQueryChildListenersMap;
    protected HashMap<Query, ValueEventListener> mQueryValueListenersMap;
    protected HashMap<DatabaseReference, ChildEventListener> mReferencesChildListenersMap;
    protected ArrayList<ProfileUser> mUserList;
    protected ArrayList<TournamentTeams> mTTeamList;

    public BaseInteractor() {
        mReferencesValueListenersMap = new HashMap<>();
        mQueryChildListenersMap = new HashMap<>();
        mQueryValueListenersMap = new HashMap<>();
        mReferencesChildListenersMap = new HashMap<>();

        mUserList = new ArrayList<>();
        mTTeamList = new ArrayList<>();
    }

    /**
     * Detaches every recorded listener of all four kinds and empties the maps, leaving database
     * data untouched. A repeated call finds empty maps and does nothing.
     */
    public void removeListeners() {

        if (!mReferencesValueListenersMap.isEmpty()) {
            for (HashMap.Entry<DatabaseReference, ValueEventListener> entry : mReferencesValueListenersMap.entrySet()) {
                entry.getKey().removeEventListener(entry.getValue());
            }
        }
        mReferencesValueListenersMap.clear();

        if (!mReferencesChildListenersMap.isEmpty()) {
            for (HashMap.Entry<DatabaseReference, ChildEventListener> entry : mReferencesChildListenersMap.entrySet()) {
                entry.getKey().removeEventListener(entry.getValue());
            }
        }
        mReferencesChildListenersMap.clear();

        if (!mQueryChildListenersMap.isEmpty()) {
            for (HashMap.Entry<Query, ChildEventListener> entry : mQueryChildListenersMap.entrySet()) {
                entry.getKey().removeEventListener(entry.getValue());
            }
        }
        mQueryChildListenersMap.clear();

        if (!mQueryValueListenersMap.isEmpty()) {
            for (HashMap.Entry<Query, ValueEventListener> entry : mQueryValueListenersMap.entrySet()) {
                entry.getKey().removeEventListener(entry.getValue());
            }
        }
        mQueryValueListenersMap.clear();
    }

    /**
     * Besides detaching listeners, deletes the data at each recorded DatabaseReference. Only the
     * two reference maps are handled, so query listeners stay attached and recorded.
     */
    public void removeValuesAndListeners() {

        if (!mReferencesValueListenersMap.isEmpty()) {
            for (HashMap.Entry<DatabaseReference, ValueEventListener> entry : mReferencesValueListenersMap.entrySet()) {
                entry.getKey().removeEventListener(entry.getValue());
                entry.getKey().removeValue();
            }
        }
        mReferencesValueListenersMap.clear();

        if (!mReferencesChildListenersMap.isEmpty()) {
            for (HashMap.Entry<DatabaseReference, ChildEventListener> entry : mReferencesChildListenersMap.entrySet()) {
                entry.getKey().removeEventListener(entry.getValue());
                entry.getKey().removeValue();
            }
        }
        mReferencesChildListenersMap.clear();
    }

}
