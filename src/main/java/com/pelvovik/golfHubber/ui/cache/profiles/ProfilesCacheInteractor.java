/*
 * Turns records under users into typed profiles and builds small team profiles for tournaments.
 * getProfile reads users/<id> once and picks the model by the record's type field. User and admin
 * records map to ProfileUser; club, company, society and tour records map to ProfileClub, with
 * course and tee ids filled in from their map keys. getTeamProfile first loads the owner's profile
 * for its username, then reads the owner's entry under tournament-players to build a ProfileUser
 * holding only id, team name and image. Missing, unreadable or cancelled reads report
 * onProfileFetchError.
 */
package com.pelvovik.golfHubber.ui.cache.profiles;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Course;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tee;

import java.util.Iterator;
import java.util.Map;

public class ProfilesCacheInteractor {
	public static final String TAG = "ProfilesCacheInteractor";
	private Context mContext;
	private FirebaseDatabase mDatabase;
	private DatabaseReference mDatabaseRef;

	public ProfilesCacheInteractor(Context ctx) {
		this.mContext = ctx;
		initFirebaseField();
	}

	private void initFirebaseField() {
		mDatabase = FirebaseDatabase.getInstance();
		mDatabaseRef = mDatabase.getReference();
	}

	public void getProfile(String profileId, Callbacks callbacks) {
		mDatabaseRef.child("users").child(profileId).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// A record with no type is reported as an error before any mapping is tried.
				if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null) {

					ProfileUser profileUser = dataSnapshot.getValue(ProfileUser.class);
					// Type is compared as text, so the user branch matches whatever numeric class
					// the database returns; the later branches cast it to Long.
					if (dataSnapshot.child("type").getValue() != null && (dataSnapshot.child("type").getValue() + "").equals(ProfileType.USER.getValue() + "")) {
						try {

							if (profileUser == null) {
								callbacks.onProfileFetchError();
								return;
							} else {
								// Type and id are not taken from the mapped fields; they are set
								// here from the branch and from the record key.
								profileUser.setType(ProfileType.USER.getValue());
								profileUser.setId(profileId);
								callbacks.onProfileFetched(profileId, profileUser);
							}
						} catch (Exception nullUserExpe) {
							callbacks.onProfileFetchError();
						}
					} else if (((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.CLUB.getValue() || ((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.COMPANY.getValue() || ((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.SOCIETY.getValue() || ((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.TOUR.getValue()) {
						ProfileClub profileClub = null;
						try {
							dataSnapshot.getValue(Object.class);
							profileClub = dataSnapshot.getValue(ProfileClub.class);
							// isVerified is read from the snapshot directly and applied to the
							// mapped club. A club with no isVerified counts as unverified.
							if (dataSnapshot.hasChild("isVerified"))
								profileClub.setIsVerified(dataSnapshot.child("isVerified").getValue(Boolean.class).booleanValue());

						} catch (Exception nullClubExpception) {
							// A failed mapping, such as isVerified holding a non-boolean value,
							// ends the read with a single error callback.
							try {
								callbacks.onProfileFetchError();
								return;
							} catch (Exception ex) {
								Log.e(TAG, "notificaiton: " + ex.getMessage());
								ex.getMessage();
								callbacks.onProfileFetchError();
								return;
							}
						}
						try {
							if (profileClub == null) {
								callbacks.onProfileFetchError();
							} else {
								profileClub.setId(profileId);
								profileClub.setType((Long) dataSnapshot.child("type").getValue());
								// Courses and tees arrive as maps keyed by id, and each key is
								// copied into its object so the object keeps its id when taken out
								// of the map.
								if (profileClub.getCourses() != null) {
									for (String courseId : profileClub.getCourses().keySet()) {
										profileClub.getCourses().get(courseId).setId(courseId);
										if (profileClub.getCourses().get(courseId).getTees() != null) {
											for (String teeId : profileClub.getCourses().get(courseId).getTees().keySet()) {
												profileClub.getCourses().get(courseId).getTees().get(teeId).setId(teeId);
											}

										}
									}
								}
								callbacks.onProfileFetched(profileId, profileClub);
							}
						} catch (Exception ex) {
							Log.e(TAG, "notificaiton: " + ex.getMessage());
							ex.getMessage();
							callbacks.onProfileFetchError();
						}
					} else if (((Long) dataSnapshot.child("type").getValue()).longValue() == ProfileType.ADMIN.getValue()) {
						try {
							ProfileUser profileAdmin = dataSnapshot.getValue(ProfileUser.class);

							if (profileAdmin == null) {
								callbacks.onProfileFetchError();
								return;
							} else {
								// Admins share the user model and are told apart only by this
								// type.
								profileAdmin.setType(ProfileType.ADMIN.getValue());
								profileAdmin.setId(profileId);
								callbacks.onProfileFetched(profileId, profileAdmin);
							}
						} catch (Exception nullAdminExpe) {

							callbacks.onProfileFetchError();
						}
					}

				} else {
					callbacks.onProfileFetchError();
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				callbacks.onProfileFetchError();
			}
		});
	}

	public void getTeamProfile(String ownerId, String tournamentId, Callbacks callbacks) {
		final String[] ownerName = new String[1];
		getProfile(ownerId, new Callbacks() {
			@Override
			public void onProfileFetched(String key, Profile profile) {
				// key is the owner id passed back from getProfile.
				ownerName[0] = profile.getUsername();
				// The owner's entry under the tournament holds team data such as name and image.
				mDatabaseRef.child("tournament-players").child(tournamentId).child(key).addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						if (dataSnapshot == null) {
							callbacks.onProfileFetchError();
						} else {
							try {
								Map teamValue = (Map) dataSnapshot.getValue();
								String teamName = "";
								String teamImage = "";
								if (teamValue!=null&&teamValue.size() > 0) {
									// A stored name wins; without one, the name becomes the
									// owner's username followed by 's Team, so an entry holding
									// only image, for owner username Ace, gives Ace's Team. Keys
									// match case-insensitively only when the exact key is also
									// present.
									for (Iterator iterator = teamValue.entrySet().iterator(); iterator.hasNext(); ) {
										Map.Entry entry = (Map.Entry) iterator.next();
										if (teamValue.containsKey("name")) {
											if (((String) entry.getKey()).equalsIgnoreCase("name")) {
												teamName = (String) entry.getValue();
											}
										} else {
											teamName = ownerName[0] + "'s Team";
										}
										if (teamValue.containsKey("image")) {
											if (((String) entry.getKey()).equalsIgnoreCase("image")) {
												teamImage = (String) entry.getValue();
											}
										}
									}
								}

								// An empty name, from a missing or empty entry, is reported as an
								// error.
								if (teamName != null && !teamName.equalsIgnoreCase("")) {
									ProfileUser profileUser = new ProfileUser();
									profileUser.setId(key);
									profileUser.setmTeamName(teamName);
									if (teamImage != null && !teamImage.equalsIgnoreCase("")) {
										profileUser.setmTeamImage(teamImage);
									}
									callbacks.onProfileFetched(key, profileUser);
								} else {
									callbacks.onProfileFetchError();
								}
							} catch (Exception ex) {
								callbacks.onProfileFetchError();
							}

						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						callbacks.onProfileFetchError();
					}
				});
			}

			@Override
			public void onProfileFetchError() {

			}
		});

	}

	public interface Callbacks {
		void onProfileFetched(String key, Profile profile);

		void onProfileFetchError();
	}

}
