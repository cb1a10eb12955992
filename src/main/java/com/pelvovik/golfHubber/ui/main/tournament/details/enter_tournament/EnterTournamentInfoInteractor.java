/*
 * Reads and writes Firebase Realtime Database nodes for a tournament details screen: following a
 * tournament, entering or leaving it, checking the user's participation status, loading an offer,
 * following other players, and building the lists of entered players and teams. Every method
 * starts asynchronous database work and reports only through the Callbacks given to the
 * constructor, or through an IsfriendFollowing for a follow check. The player lists are shared
 * state: idStrList, mUserList and the inherited mTTeamList are filled by the fixture and entry
 * listeners and by getProfile or getProfileM lookups that finish later. As a result
 * onGetEnteredUserInTournament can fire many times with the same, growing lists. Persistent
 * listeners are stored in the inherited mReferencesValueListenersMap, keyed by their database
 * reference.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnterTournamentInfoInteractor extends BaseInteractor
    implements EnterTournamentInfoContract.Interactor {

  public static final String TAG = "EnterTournamentInfoInteractor";

  /**
   * Root reference, set once by initFirebaseField during construction; every path in this class is
   * built as a child of it, so it must exist before any other method runs.
   */
  private DatabaseReference mDatabaseRef;


  private Context mContext;
  private Callbacks mCallback;
  /**
   * Current user's id, read once from the "user_id" preference; it is the key used under
   * user-tournaments, enteries, fixtures and followings.
   */
  private String mUserId;

  /**
   * Profile most recently decoded by getProfile or getProfileM; each lookup overwrites it, so
   * outside those callbacks it holds whichever lookup finished last.
   */
  ProfileUser mEnteredUserProfile = null;
  /**
   * Ids already turned into profiles in the current pass; getProfile and getProfileM skip any id
   * found here, and the fixture listeners clear it at the start of each pass.
   */
  ArrayList<String> idStrList = new ArrayList<>();
  ArrayList<Map<String, Object>> idStrList11 = new ArrayList<>();
  private String mUserName;
  /**
   * Profiles handed to onGetEnteredUserInTournament; the same instance is passed on every call, so
   * a receiver that keeps it sees later additions until fetchEnteredUserTournamentList swaps in a
   * new list.
   */
  private ArrayList<Profile> mUserList;

  /**
   * Reads both preferences before creating the database reference; nothing is read from the
   * database here.
   */
  public EnterTournamentInfoInteractor(Context applicationContext, Callbacks callback) {
    mContext = applicationContext;
    mCallback = callback;
    mUserList = new ArrayList<>();
    mUserId = SharedPreferencesUtils.getStringFromPreferences(applicationContext, "user_id");
    mUserName = SharedPreferencesUtils.getStringFromPreferences(applicationContext,
        "bundle_user_name");
    initFirebaseField();
  }

  private void initFirebaseField() {
    mDatabaseRef = FirebaseDatabase.getInstance().getReference();
  }

  /**
   * Two independent writes, not one atomic update: followings/{user}=true under the tournament,
   * and 3 under user-tournaments/{user}/{tournament}. Either can fail alone, and each failure
   * calls onFollowTournamentError, so that callback can fire twice; success is not reported.
   */
  @Override
  public void followTournament(String tournamentId, String userId) {
    DatabaseReference followerDatabase = mDatabaseRef.child("tournament-followings")
        .child(tournamentId).child("followings").child(userId);

    followerDatabase.setValue(true).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {

      }
    })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Log.d(TAG, e.getMessage());
            mCallback.onFollowTournamentError();
          }
        });

    DatabaseReference userFollowingDatabase = mDatabaseRef.child("user-tournaments")
        .child(userId)
        .child(tournamentId);
    userFollowingDatabase.setValue(3).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {

      }
    })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Log.d(TAG, e.getMessage());
            mCallback.onFollowTournamentError();
          }
        });
  }

  /**
   * setValue(null) deletes the tournament's followings entry for the user, while the
   * user-tournaments entry is kept and set to 0, the same value exitTournament writes. As with
   * following, each of the two failures calls the error callback separately.
   */
  @Override
  public void unfollowTournament(String tournamentId, String userId) {
    DatabaseReference followerDatabase = mDatabaseRef.child("tournament-followings")
        .child(tournamentId).child("followings").child(userId);

    followerDatabase.setValue(null)
        .addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void aVoid) {

          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Log.d(TAG, e.getMessage());
            mCallback.onUnfollowTournamentError();
          }
        });

    DatabaseReference userFollowingDatabase = mDatabaseRef.child("user-tournaments")
        .child(userId)
        .child(tournamentId);
    userFollowingDatabase.setValue(0).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {

      }
    })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Log.d(TAG, e.getMessage());
            mCallback.onUnfollowTournamentError();
          }
        });
  }

  /**
   * One-time read of the user's followings entry for the tournament; the listener is still
   * recorded in the shared listener map alongside the persistent ones.
   */
  @Override
  public void getFollowingInfo(String tournamentId, String userId) {

    DatabaseReference followingDatabase = mDatabaseRef.child("tournament-followings")
        .child(tournamentId).child("followings").child(userId);

    ValueEventListener followingsListener = new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        Boolean isFollowing = dataSnapshot.getValue(Boolean.class);

        // An absent node decodes to null, which is reported as not following rather than as an
        // error.
        if (isFollowing == null) {
          mCallback.onGetFollowingInfo(false);
          return;
        }
        mCallback.onGetFollowingInfo(isFollowing);
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        Log.d(TAG, databaseError.getMessage());
      }
    };
    followingDatabase.addListenerForSingleValueEvent(followingsListener);
    mReferencesValueListenersMap.put(followingDatabase, followingsListener);
  }

  /**
   * One-time read of tournament-fixtures/{tournament}/{user}; it reports true as soon as that node
   * has at least one child. When the node has no children, neither
   * startedTournamentCallBackPresent nor the error callback is called.
   */
  @Override
  public void startedTournamentInteractor(String tournamentId, String userId) {

    DatabaseReference startInDatabase = mDatabaseRef.child("tournament-fixtures").
        child(tournamentId).child(userId);
    startInDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot == null) {
          return;
        }
        Iterator<DataSnapshot> people = dataSnapshot.getChildren().iterator();
        if (people.hasNext()) {
          DataSnapshot dataSnapshot1 = people.next();
          if (dataSnapshot1 == null) {
            mCallback.startedTournamentCallBackPresent(false);
            return;
          }
          mCallback.startedTournamentCallBackPresent(true);
        }


      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        Log.d(TAG, databaseError.getMessage());
        // A cancelled read reports the database message together with false.
        mCallback.onStartInTournamentError(databaseError.getMessage(), false);
      }
    });
  }

  /**
   * Builds one multi-path map so that updateChildren applies every write together or none of them.
   * Paths mapped to null are deleted by the update: the user's following, fixture, enteries and
   * matchplay-enteries entries. Example: a team whose players map has keys a and b writes 0 to
   * user-tournaments for the current user, for a and for b, all under this tournament.
   */
  @Override
  public void exitTournament(String tournamentId, TournamentTeams exitTeam) {
    Map<String, Object> map = new HashMap<>();

    map.put("/" + "user-tournaments" + "/" + mUserId + "/" + tournamentId, 0);

    // With no team, only the current user's status is reset; a team player key equal to mUserId
    // just rewrites the same path with 0.
    if(exitTeam != null) {
      Set<String> keysSet = exitTeam.getPlayers().keySet();
      for (String memberName : keysSet) {
        map.put("/" + "user-tournaments" + "/" + memberName + "/" + tournamentId, 0);
      }
    }

    map.put("/" + "tournament-followings" + "/" + tournamentId + "/" + "followings"
        + "/" + mUserId, null);

    map.put("/" + "tournament-fixtures" + "/" + tournamentId
        + "/" + mUserId, null);

    map.put("/" + "tournaments" + "/" + tournamentId + "/" + "enteries"
        + "/" + mUserId, null);

    map.put("/" + "tournaments" + "/" + tournamentId + "/" + "matchplay-enteries"
        + "/" + mUserId, null);

    mDatabaseRef.updateChildren(map).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        // Drops the current user from the shown ids after the exit succeeds, so a later profile
        // lookup in this interactor can add them again.
        idStrList.remove(mUserId);
        mCallback.onExitTournamentSucess();
      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.d(TAG, "onFailure: "+e.getMessage());
        mCallback.onExitTournamentError(e.getMessage());
      }
    });
  }

  /**
   * Atomic two-path update: status JOINED under user-tournaments and true under the tournament's
   * enteries; matchplay-enteries is not touched by this overload.
   */
  @Override
  public void enterTournament(String tournamentId) {


    Map<String, Object> map = new HashMap<>();

    map.put("/" + "user-tournaments" + "/" + mUserId + "/" + tournamentId,
        Tournament.ParticipationStatus.JOINED.getValue());

    map.put("/" + "tournaments" + "/" + tournamentId + "/" + "enteries"
        + "/" + mUserId, true);


    mDatabaseRef.updateChildren(map).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        mCallback.onEnterTournamentSucess();
      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.d(TAG, "onFailure: "+e.getMessage());
        mCallback.onEnterTournamentError(e.getMessage());
      }
    });
  }

  /**
   * Same update as the single-argument overload plus the entry fee under matchplay-enteries, the
   * path exitTournament deletes. A null fee maps that path to null, which updateChildren treats as
   * a delete.
   */
  @Override
  public void enterTournament(String tournamentId, Double entryFee) {


    Map<String, Object> map = new HashMap<>();

    map.put("/" + "user-tournaments" + "/" + mUserId + "/" + tournamentId,
        Tournament.ParticipationStatus.JOINED.getValue());

    map.put("/" + "tournaments" + "/" + tournamentId + "/" + "enteries"
        + "/" + mUserId, true);

    map.put("/" + "tournaments" + "/" + tournamentId + "/" + "matchplay-enteries"
        + "/" + mUserId, entryFee);

    mDatabaseRef.updateChildren(map).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        mCallback.onEnterTournamentSucess();
      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.d(TAG, "onFailure: "+e.getMessage());
        mCallback.onEnterTournamentError(e.getMessage());
      }
    });
  }

  /**
   * Each child of tournament-fixtures/{tournament} is one team keyed by its id, decoded twice from
   * the same snapshot: as TournamentTeams for the members and as TournamentPlayerDetail for
   * handicaps. Manual players become ProfileManual objects locally, while registered players are
   * fetched through getProfileM and appear only when that lookup completes.
   */
  @Override
  public void fetchEnteredTournamentMatchTeamList(String tournamentId) {

    DatabaseReference startInDatabase = mDatabaseRef.child("tournament-fixtures").
        child(tournamentId);
    // This listener stays attached until removeListeners, so it runs again on every change under
    // tournament-fixtures. The three lists are cleared first so each pass rebuilds them from
    // scratch rather than appending duplicates.
    mReferencesValueListenersMap.put(startInDatabase, startInDatabase.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        idStrList.clear();
        mUserList.clear();
        mTTeamList.clear();
        try {
          for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

            TournamentPlayerDetail playerDetail = dataSnapshot1.getValue(TournamentPlayerDetail.class);
            // Both decodes read the same child, so team membership and handicap maps come from a
            // single fixture entry.
            TournamentTeams mTeamList = dataSnapshot1.getValue(TournamentTeams.class);
            // The team id is not stored in the fixture value itself; it is the child's key.
            mTeamList.setmTeamId(dataSnapshot1.getKey());
            for (String memberName : mTeamList.getPlayers().keySet()) {
              // Player keys whose value is null are skipped entirely, with no profile and no
              // lookup.
              if (mTeamList.getPlayers().get(memberName) != null) {

                // A player listed in manual_players is built locally from that entry, with no
                // network read.
                if (mTeamList.getManual_players() != null && mTeamList.getManual_players().get(memberName) != null) {
                  ProfileManual mEnteredManualProfile = new ProfileManual();
                  mEnteredManualProfile.setName(mTeamList.getManual_players().get(memberName).getName());

                  mEnteredManualProfile.setPro(mTeamList.getManual_players().get(memberName).getIsPro());
                  mEnteredManualProfile.setId(memberName);
                  mEnteredManualProfile.setType(ProfileType.MANUAL_USER.getValue());
                  mEnteredManualProfile.setHandicap((float) mTeamList.getManual_players()
                      .get(memberName).getHandicap());
                  mEnteredManualProfile.setHandicapOriginal((float) mTeamList.getManual_players()
                      .get(memberName).getHandicapOriginal());
                  mEnteredManualProfile.setAvatar(mTeamList.getManual_players().get(memberName).getAvatar());
                  idStrList.add(memberName);
                  if (!checkUserExist(mUserList, mEnteredManualProfile.getId())) {
                    mUserList.add(mEnteredManualProfile);
                  }
                  mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);

                } else {
                  // Registered player: getProfileM adds them later, and only if this team's
                  // handicaps map contains their id.
                  getProfileM(memberName, playerDetail);
                }
              }

            }
            // Second pass over manual_players, which also covers manual players missing from the
            // players map; here the handicaps come from playerDetail rather than from the manual
            // entry. A manual player without a handicap entry makes floatValue throw, and the
            // catch below logs it and ends the pass before the final callback.
            if (mTeamList.getManual_players() != null) {
              for (String memberName : mTeamList.getManual_players().keySet()) {
                if (mTeamList.getManual_players() != null && mTeamList.getManual_players().get(memberName) != null) {

                  ProfileManual mEnteredManualProfile = new ProfileManual();
                  mEnteredManualProfile.setName(mTeamList.getManual_players().get(memberName).getName());
                  mEnteredManualProfile.setPro(mTeamList.getManual_players().get(memberName).getIsPro());
                  mEnteredManualProfile.setId(memberName);
                  mEnteredManualProfile.setType(ProfileType.MANUAL_USER.getValue());
                  mEnteredManualProfile.setHandicap(playerDetail.getHandicaps().get(memberName).floatValue());
                  mEnteredManualProfile.setHandicapOriginal(playerDetail.getHandicapsOriginal
                      ().get(memberName).floatValue());
                  mEnteredManualProfile.setAvatar(mTeamList.getManual_players().get(memberName).getAvatar());

                  idStrList.add(memberName);
                  // checkUserExist keeps a single profile per id even though the first loop may
                  // already have added this manual player.
                  if (!checkUserExist(mUserList, mEnteredManualProfile.getId())) {
                    mUserList.add(mEnteredManualProfile);
                  }
                  mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);

                }
              }
            }

            // Each team is appended after its members, so mTTeamList follows the order of the
            // snapshot's children.
            mTTeamList.add(mTeamList);
          }
          // Reports the lists once every team is processed; getProfileM lookups still pending can
          // add users and fire the callback again afterwards.
          mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
        } catch (Exception e) {
          Log.v(TAG, ("" + e));
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
      }
    }));
  }

  /**
   * Linear scan by id, so building n profiles costs on the order of n² comparisons; the parameter
   * shadows the field of the same name.
   */
  public boolean checkUserExist(List<Profile> mUserList, String id) {
    for (Profile profile : mUserList) {
      if (profile.getId().equals(id)) {
        return true;
      }
    }
    return false;
  }

  /**
   * One-time read of user-offers/{userId}/{offerId}; the node key becomes the offer id. If the
   * node is absent the decode yields null, setOfferId throws, the stack trace is printed, and no
   * callback is made.
   */
  @Override
  public void fetchTournamentOffer(String userId, String offerId) {
    mDatabaseRef.child("user-offers")
        .child(userId)
        .child(offerId)
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            try {
              Offer offer = dataSnapshot.getValue(Offer.class);
              offer.setOfferId(dataSnapshot.getKey());
              mCallback.onGetOffer(offer);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            mCallback.onGetOfferError();
          }
        });

  }

  /**
   * Same fixture listener as the match version, but member profiles are built only for the team
   * whose key equals mUserId; every other team goes into mTTeamList without its members being
   * resolved. Here an id enters idStrList only together with a new profile, and the callback fires
   * once per pass.
   */
  @Override
  public void fetchEnteredTeamTournamentList(String tournamentId) {


    DatabaseReference startInDatabase = mDatabaseRef.child("tournament-fixtures").
        child(tournamentId);
    mReferencesValueListenersMap.put(startInDatabase, startInDatabase.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot1) {
        idStrList.clear();
        mUserList.clear();
        mTTeamList.clear();
        try {

          for (DataSnapshot dataSnapshot : dataSnapshot1.getChildren()) {

            TournamentPlayerDetail playerDetail = dataSnapshot.getValue(TournamentPlayerDetail.class);
            TournamentTeams mTeamList = dataSnapshot.getValue(TournamentTeams.class);
            mTeamList.setmTeamId(dataSnapshot.getKey());


            if (mTeamList.getmTeamId().equals(mUserId)) {
              for (String memberName : mTeamList.getPlayers().keySet()) {
                // For manual players in this variant, all handicap values come from the manual
                // entry itself, not from playerDetail.
                if (mTeamList.getManual_players() != null && mTeamList.getManual_players().get(memberName) != null) {
                  ProfileManual mEnteredManualProfile = new ProfileManual();
                  mEnteredManualProfile.setName(mTeamList.getManual_players().get(memberName).getName());
                  mEnteredManualProfile.setId(memberName);
                  mEnteredManualProfile.setType(ProfileType.MANUAL_USER.getValue());
                  mEnteredManualProfile.setHandicap((float) mTeamList.getManual_players()
                      .get(memberName).getHandicap());
                  mEnteredManualProfile.setHandicapOriginal((float) mTeamList.getManual_players()
                      .get(memberName).getHandicapOriginal());
                  mEnteredManualProfile.setAvatar(mTeamList.getManual_players().get(memberName).getAvatar());
                  mEnteredManualProfile.setPro(mTeamList.getManual_players().get(memberName).getIsPro());
                  if (!checkUserExist(mUserList, mEnteredManualProfile.getId())) {
                    idStrList.add(memberName);
                    mUserList.add(mEnteredManualProfile);
                  }

                } else {
                  getProfileM(memberName, playerDetail);
                }
              }
              // Also picks up manual players that are missing from the players map; checkUserExist
              // skips those the loop above already added.
              if (mTeamList.getManual_players() != null) {
                for (String memberName : mTeamList.getManual_players().keySet()) {
                  ProfileManual mEnteredManualProfile1 = new ProfileManual();
                  mEnteredManualProfile1.setName(mTeamList.getManual_players().get(memberName).getName());
                  mEnteredManualProfile1.setId(memberName);
                  mEnteredManualProfile1.setType(ProfileType.MANUAL_USER.getValue());
                  mEnteredManualProfile1.setHandicap((float) mTeamList.getManual_players()
                      .get(memberName).getHandicap());
                  mEnteredManualProfile1.setHandicapOriginal((float) mTeamList.getManual_players()
                      .get(memberName).getHandicapOriginal());
                  mEnteredManualProfile1.setAvatar(mTeamList.getManual_players().get(memberName).getAvatar());
                  mEnteredManualProfile1.setPro(mTeamList.getManual_players().get(memberName).getIsPro());
                  if (!checkUserExist(mUserList, mEnteredManualProfile1.getId())) {
                    idStrList.add(memberName);
                    mUserList.add(mEnteredManualProfile1);
                  }
                }
              }

            }
            mTTeamList.add(mTeamList);
          }
          mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
        } catch (Exception e) {
          Log.v(TAG, ("" + e));
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
      }
    }));
  }

  /**
   * Listens on tournaments/{tournament}/enteries, whose keys are user ids, and passes each one to
   * getProfile. Unlike the fixture listeners this one never clears the lists on a later change, so
   * any id already in idStrList is not added again.
   */
  @Override
  public void fetchEnteredUserTournamentList(String tournamentId, boolean b) {
    DatabaseReference enteredUserDatabase = mDatabaseRef.child("tournaments").child(tournamentId)
        .child("enteries");
    // Fresh list instances replace the fields, so a list handed to the callback earlier no longer
    // receives additions.
    mUserList = new ArrayList<>();

    idStrList = new ArrayList<>();

    mReferencesValueListenersMap.put(enteredUserDatabase, enteredUserDatabase.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        try {
          for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

            Map<String, Object> map = new HashMap<>();
            // The whole enteries value is cast to a map; a non-map value throws and is only logged
            // by the catch below.
            for (Map.Entry<String, Object> entry : ((Map<String, Object>)
                dataSnapshot.getValue()).entrySet()) {
              String userId = entry.getKey();
              getProfile(userId);
            }
          }
          Log.v(TAG, "" + mUserList);

        } catch (Exception e) {
          Log.v(TAG, ("" + e));
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {

      }
    }));
  }

  @Override
  public void isEnterTournament(String tournamentId) {
    DatabaseReference enteredUserDatabase = mDatabaseRef.child("user-tournaments").child
        (mUserId)
        .child(tournamentId);
    // This listener stays attached until removeListeners, so the callback fires again whenever
    // the user's status for this tournament changes.
    mReferencesValueListenersMap.put(enteredUserDatabase, enteredUserDatabase.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        Long values = dataSnapshot.getValue(Long.class);
        // Both JOINED and FINAL_FOLLOWING count as entered; any other value, including null for an
        // absent node, reports false together with the raw value.
        if (values != null && values == Tournament.ParticipationStatus.JOINED.getValue()) {
          mCallback.isEnterTournament(true, values);
        } else if (values != null
            && values == Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue()) {
          mCallback.isEnterTournament(true, values);
        } else {
          mCallback.isEnterTournament(false, values);
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        Log.d(TAG, databaseError.getMessage());
      }
    }));
  }

  /**
   * One-time read of the current user's followings entry for userId; an absent or false value
   * reports false, and a cancelled read reports nothing.
   */
  @Override
  public void isfollowUser(String userId, IsfriendFollowing mIsfriendFollowing) {
    DatabaseReference userFollowingDatabase = mDatabaseRef.child("user-followings")
        .child(mUserId).child("followings").child(userId);

    userFollowingDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.getValue(Boolean.class) != null) {
          if (dataSnapshot.getValue(Boolean.class)) {
            mIsfriendFollowing.isfollowUser(true);
          } else {
            mIsfriendFollowing.isfollowUser(false);
          }
        } else {
          mIsfriendFollowing.isfollowUser(false);
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
      }
    });
  }

  /**
   * Removes both sides of the relation, the target's followers entry and the current user's
   * followings entry, as two separate writes with no result handling.
   */
  @Override
  public void unfollowUser(String userId) {
    DatabaseReference followerDatabase = mDatabaseRef.child("user-followers").child(userId)
        .child("followers").child(mUserId);
    followerDatabase.removeValue();

    DatabaseReference followingDatabase = mDatabaseRef.child("user-followings").child(mUserId)
        .child("followings").child(userId);

    followingDatabase.removeValue();
  }

  /**
   * Mirror of unfollowUser that writes true to both entries; either write can succeed without the
   * other.
   */
  @Override
  public void followUser(String userId) {
    DatabaseReference followerDatabase = mDatabaseRef.child("user-followers").child(userId)
        .child("followers").child(mUserId);

    followerDatabase.setValue(true);

    DatabaseReference followingDatabase = mDatabaseRef.child("user-followings").child(mUserId)
        .child("followings").child(userId);

    followingDatabase.setValue(true);

  }

  /**
   * One-time read of users/{UserId}; a new id is recorded, added to mUserList and reported, then
   * the current user's following entry is read and the same callback fires again.
   */
  public void getProfile(String UserId) {
    DatabaseReference getProfileDatabase = mDatabaseRef.child("users").child(UserId);
    getProfileDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        // A user node without a type child is treated as absent and ignored silently.
        if (dataSnapshot == null || dataSnapshot.child("type").getValue() == null) {

        } else {
          mEnteredUserProfile = null;
          mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
          if (mEnteredUserProfile != null) {
            // Firebase delivers these callbacks on the main thread, so the contains-then-add pair
            // is never interleaved with another lookup; an id is processed at most once until
            // idStrList is cleared.
            if (!idStrList.contains(UserId)) {
              idStrList.add(UserId);
              mEnteredUserProfile.setId(UserId);
              if (!checkUserExist(mUserList, mEnteredUserProfile.getId())) {
                mUserList.add(mEnteredUserProfile);
              }
              mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
              // check whether the current user follows this player
              DatabaseReference userFollowingDatabase = mDatabaseRef.child("user-followings")
                  .child(mUserId).child("followings").child(UserId);

              // Every branch below makes the same call, so the second callback fires once this
              // read finishes, whatever the stored following value.
              userFollowingDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                  if (dataSnapshot != null && dataSnapshot.getValue(Boolean.class) != null) {
                    if (dataSnapshot.getValue(Boolean.class)) {
                      mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                    } else {
                      mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                    }
                  } else {
                    mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                  }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

              });
            }

          }

        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
      }
    });
  }

  /**
   * Like getProfile, but for fixture players: the user is added only if the team's handicaps map
   * has their id, and the handicaps from the fixture replace the profile's own. The callback fires
   * only after the following read, not before it.
   */
  public void getProfileM(String UserId, TournamentPlayerDetail playerDetail) {
    DatabaseReference getProfileDatabase = mDatabaseRef.child("users").child(UserId);
    getProfileDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot == null || dataSnapshot.child("type").getValue() == null) {

        } else {
          mEnteredUserProfile = null;
          mEnteredUserProfile = dataSnapshot.getValue(ProfileUser.class);
          if (mEnteredUserProfile != null) {
            if (!idStrList.contains(UserId)) {

              // A registered player with no handicap entry is dropped and not marked in idStrList,
              // so a later pass can still add them.
              if (playerDetail.getHandicaps() != null && playerDetail.getHandicaps().containsKey(UserId)) {
                idStrList.add(UserId);
                mEnteredUserProfile.setId(UserId);
                // Each handicap is copied only when its own map holds a value, so a missing
                // original handicap keeps the value decoded from users.
                if (playerDetail != null && playerDetail.getHandicaps() != null && playerDetail.getHandicaps().get(UserId) != null) {
                  mEnteredUserProfile.setHandicap(playerDetail.getHandicaps().get(UserId));
                }
                if (playerDetail != null && playerDetail.getHandicapsOriginal() != null && playerDetail.getHandicapsOriginal().get(UserId) != null) {
                  mEnteredUserProfile.setHandicapOriginal(playerDetail.getHandicapsOriginal().get(UserId));
                }

                if (!checkUserExist(mUserList, mEnteredUserProfile.getId())) {
                  mUserList.add(mEnteredUserProfile);
                }
                DatabaseReference userFollowingDatabase = mDatabaseRef.child("user-followings")
                    .child(mUserId).child("followings").child(UserId);

                userFollowingDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                  @Override
                  public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.getValue(Boolean.class) != null) {
                      if (dataSnapshot.getValue(Boolean.class)) {
                        mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                      } else {
                        mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                      }
                    } else {
                      mCallback.onGetEnteredUserInTournament(mUserList, mTTeamList);
                    }
                  }

                  @Override
                  public void onCancelled(DatabaseError databaseError) {
                  }

                });
              }
            }

          }

        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
      }
    });
  }
}
