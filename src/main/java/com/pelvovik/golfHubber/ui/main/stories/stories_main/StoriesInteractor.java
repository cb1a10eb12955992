/*
 * Loads story-screen data from the Firebase Realtime Database and reports each result to the
 * Callback given at construction. Stories and offers are single reads under user-stories/{userId}
 * and user-offers/{club}/{offerKey}. A tournament is built by a chain of nested reads: the
 * signed-in user's participation status, the tournament node, whether the user follows it, and the
 * owning club's profile. Each step starts inside the previous listener so the earlier values are
 * still in scope. The tournament node uses a persistent listener, so later changes to that node
 * rerun the rest of the chain and can deliver the tournament again.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_main;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StoriesInteractor extends BaseInteractor implements StoriesContract.Interactor {
    FirebaseDatabase database;
    /**
     * Root reference from the default FirebaseDatabase instance; every query below builds its path
     * from it with child().
     */
    DatabaseReference mDatabaseReference;

    /**
     * Receives every success and error result; set once in the constructor.
     */
    StoriesContract.Interactor.Callback callback;

    public StoriesInteractor(StoriesContract.Interactor.Callback callback) {
        this.callback = callback;
        // Must run before any get method, since each of them dereferences mDatabaseReference.
        initFirebase();
    }

    private void initFirebase() {
        database = FirebaseDatabase.getInstance();
        mDatabaseReference = database.getReference();
    }

    @Override
    public void getUserStories(String userId) {
        // Filled inside the listener and handed over whole; an empty node yields an empty list,
        // not an error.
        ArrayList<StoryModel> storiesModel = new ArrayList<>();
        mDatabaseReference.child("user-stories").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // Each child is one story. Children that map to null are skipped, and any
                    // mapping exception throws away the partial list and reports an error instead.
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        StoryModel story = dataSnapshot1.getValue(StoryModel.class);
                        if (story!=null)
                        storiesModel.add(story);
                    }
                    callback.onGetStories(storiesModel);
                } catch (Exception exc) {
                    callback.onGetStoriesError();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A read cancelled by the server, for example by a permission denial, is reported
                // the same way as a mapping failure.
                callback.onGetStoriesError();
            }
        });
    }

    @Override
    public void getOffer(String club,String offerKey) {
        mDatabaseReference.child("user-offers").child(club).child(offerKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Offer offer = dataSnapshot.getValue(Offer.class);
                // A missing node maps to null and is reported as an error rather than delivered.
                if (offer == null) {
                    callback.onGetOfferError();
                    return;
                }
                // The id comes from the snapshot key, which here equals the requested offerKey,
                // rather than from the mapped fields.
                offer.setOfferId(dataSnapshot.getKey());
                callback.onGetOffer(offer);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                callback.onGetOfferError();
            }
        });
    }

    @Override
    public void getTournament(String club,String tournamentKey) {
        // Participation and following are looked up for the current signed-in user; the uid is
        // read once here and reused by the later reads in the chain.
        FirebaseAuth mFirebaseAuth=FirebaseAuth.getInstance();
        String mUserId=mFirebaseAuth.getUid();
        // One-element array so the anonymous listeners below can store and later read the
        // participation status from step 1.
        final Long[] value = new Long[1];

        // Step 1: user-tournaments/{uid}/{tournamentKey} holds the user's participation status as
        // a number; an absent node leaves value[0] null.
        mDatabaseReference.child("user-tournaments")
                .child(mUserId)
                .child(tournamentKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot!=null){
                    value[0]=dataSnapshot.getValue(Long.class);

                    // Step 2: the tournament node itself, watched with a persistent listener
                    // rather than a single read.
                    DatabaseReference ref =  mDatabaseReference.child("tournaments")
                            .child(tournamentKey);
                    ValueEventListener eventListener=new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            try {
                                if (dataSnapshot.getValue()!=null) {

                                    // Both flags default to false when absent; if a cast in the
                                    // loop below fails, the exception is swallowed and the values
                                    // set so far are kept.
                                    Boolean isFixtureShow = false;
                                    Boolean isDelete = false;

                                    try {
                                        Map<String, Object> objectHashMap = new HashMap<>();
                                        // The flags are read from the raw map by case-insensitive
                                        // key match, so a stored key "IsDelete" still sets
                                        // isDelete. They are then applied to the mapped Tournament
                                        // explicitly.
                                        objectHashMap = (Map<String, Object>) dataSnapshot.getValue();
                                        for (Map.Entry<String, Object> entry : objectHashMap.entrySet()) {
                                            if (entry.getKey().equalsIgnoreCase("isFixtureShow"))
                                                isFixtureShow = (Boolean) entry.getValue();
                                            if (entry.getKey().equalsIgnoreCase("isDelete"))
                                                isDelete = (Boolean) entry.getValue();
                                        }
                                    } catch (Exception e) {
                                    }

                                    Tournament tournament = dataSnapshot.getValue(Tournament.class);
                                    // Only tournaments whose end date is at or after the current
                                    // time, in the same Firebase format, continue; ended
                                    // tournaments produce no callback at all.
                                    if (tournament.getEndDate() >= DateTimeUtils.getCurrentTimeFirebaseFormat()) {
                                        if (tournament != null) {
                                            tournament.setId(dataSnapshot.getKey());
                                            // Participation status is set only when step 1 found a
                                            // value; otherwise the Tournament keeps its own
                                            // default.
                                            if (value[0] != null)
                                                tournament.setUserParticipationStatus(value[0]);
                                            tournament.setFixtureShow(isFixtureShow);
                                            tournament.setDelete(isDelete);
                                            // Step 3: tournament-followings/{key}/followings/{uid}
                                            // holds a Boolean; if the node is absent, the user
                                            // does not follow the tournament.
                                            mDatabaseReference.child("tournament-followings").child(tournamentKey).child("followings").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                    Boolean following = dataSnapshot.getValue(Boolean.class);
                                                    // Starts as an empty ProfileClub, so an owner who is
                                                    // missing or not a club still attaches a non-null
                                                    // object; it is replaced only when the owner is a
                                                    // club.
                                                    ProfileClub[] userCommon = {new ProfileClub()};
                                                    String userId = tournament.getCid();
                                                    // Step 4: the owner's profile under users/{cid},
                                                    // mapped only when its numeric type equals
                                                    // ProfileType.CLUB.
                                                    mDatabaseReference.child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                            if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null) {
                                                                // Firebase returns whole numbers as Long, which the
                                                                // cast unboxes for comparison with the CLUB type
                                                                // value.
                                                                if (((long) dataSnapshot.child("type").getValue()) == ProfileType.CLUB.getValue()) {
                                                                    try {
                                                                        ProfileClub item = dataSnapshot.getValue(ProfileClub.class);
                                                                        if (item != null) {
                                                                            item.setId(tournament.getCid());
                                                                            item.setType(ProfileType.CLUB.getValue());
                                                                        }
                                                                        userCommon[0] = item;
                                                                        // A missing following flag is delivered as false.
                                                                        if (following == null) {
                                                                            tournament.setFollowing(false);
                                                                            tournament.setmProfileClub(item);
                                                                            callback.onGetTournmanet(tournament);
                                                                        } else {
                                                                            tournament.setFollowing(following);
                                                                            tournament.setmProfileClub(item);
                                                                            callback.onGetTournmanet(tournament);
                                                                        }

                                                                    } catch (Exception exc) {
                                                                        callback.onGetTournamentError();

                                                                    }
                                                                } else {

                                                                    // The owner exists but is not a club, so the empty
                                                                    // ProfileClub from userCommon is attached.
                                                                    if (following == null) {
                                                                        tournament.setFollowing(false);
                                                                        tournament.setmProfileClub(userCommon[0]);
                                                                        callback.onGetTournmanet(tournament);
                                                                    } else {
                                                                        tournament.setFollowing(following);
                                                                        tournament.setmProfileClub(userCommon[0]);
                                                                        callback.onGetTournmanet(tournament);
                                                                    }
                                                                }
                                                            } else {
                                                                // No owner profile, or no type field: same fallback
                                                                // as a non-club owner.
                                                                if (following == null) {
                                                                    tournament.setFollowing(false);
                                                                    tournament.setmProfileClub(userCommon[0]);
                                                                    callback.onGetTournmanet(tournament);
                                                                } else {
                                                                    tournament.setFollowing(following);
                                                                    tournament.setmProfileClub(userCommon[0]);
                                                                    callback.onGetTournmanet(tournament);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(DatabaseError databaseError) {
                                                            // A failed owner read reports an error even though
                                                            // the tournament itself was already complete.
                                                            callback.onGetTournamentError();

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                                    // If the following read is cancelled, the tournament
                                                    // is still delivered, but without the following flag
                                                    // or club profile from steps 3 and 4.
                                                    callback.onGetTournmanet(tournament);
                                                }
                                            });
                                        }
                                    }

                                }
                            }catch (Exception e){
                                // Catches only synchronous failures in this listener; exceptions
                                // raised later inside the nested listeners do not reach this
                                // block.
                                callback.onGetTournamentError();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            callback.onGetTournamentError();
                        }
                    };
                    // Recorded by reference in the inherited mReferencesValueListenersMap. Because
                    // the listener is persistent, each later change to the tournament repeats
                    // steps 3 and 4 and calls back again.
                    ref.addValueEventListener(eventListener);
                    mReferencesValueListenersMap.put(ref, eventListener);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onGetTournamentError();
            }
        });
    }
}
