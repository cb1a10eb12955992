/*
 * Loads and saves a signed-in user's push-notification preferences in Firebase Realtime Database.
 * It reports every result to one callback. Each fetch starts from a fixed PushSetting list chosen
 * by a numeric type and reads one node once. Entries whose key appears there get their checked
 * flag updated, and the list goes to onSettingsReceived; read failures go to onSettingsError.
 * Under user-push-settings, a checked option is stored as absent and an unchecked one as true.
 * Reads therefore invert the stored boolean. Insight fetches for types 4 to 6 instead build the
 * list from the user's insights map and resolve it against master data.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.PushSetting;
import com.pelvovik.golfHubber.ui.base.BaseInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PushSettingsInteractor extends BaseInteractor
        implements PushSettingsContract.Interactor {

    public static final String TAG = "PushSettingsInteractor";

    /**
     * Receives every result and error. It is set once in the constructor and called later from
     * Firebase listener callbacks, not from the calling method.
     */
    private PushSettingsContract.Interactor.Callbacks mCallback;

    public PushSettingsInteractor(PushSettingsContract.Interactor.Callbacks callback) {
        mCallback = callback;
    }

    /**
     * Reads user-push-settings/<uid>/<node> once and applies it to the fixed list for
     * settingsType. A child whose key matches an entry sets checked to the inverse of its boolean.
     * Entries with no stored child keep whatever checked state PushSetting starts with. This needs
     * a signed-in user, because getUid is called on the current user.
     */
    @Override
    public void fetchSettings(final int settingsType, String node) {
        // Built before the read so that the listener fills in and reports these same entries.
        final List<PushSetting> pushSettings = getPushSettings(settingsType);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference();

        reference.child("user-push-settings").child(currentUser.getUid()).child(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each entry is compared with every stored child, so the work grows with entries
                // times children.
                for (PushSetting pushSetting : pushSettings) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        if (snapshot.getKey().equals(pushSetting.getKey())) {
                            // Example: stored {c9: true} leaves c9 unchecked, while a stored c9:
                            // false would mark it checked.
                            boolean value = !snapshot.getValue(Boolean.class);
                            pushSetting.setChecked(value);
                        }
                    }
                }

                mCallback.onSettingsReceived(pushSettings);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onSettingsError(databaseError.toException());
            }
        });

    }

    /**
     * Same read-and-invert logic as fetchSettings, but always with the type 3 list (keys a0 to a7)
     * and always from the GOLFHUBBER child of the user's settings.
     */
    @Override
    public void fetchAdminInsights(String node) {
        final List<PushSetting> pushSettings = getPushSettings(3);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference();

        reference.child("user-push-settings").child(currentUser.getUid()).child("GOLFHUBBER").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (PushSetting pushSetting : pushSettings) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        if (snapshot.getKey().equals(pushSetting.getKey())) {
                            boolean value = !snapshot.getValue(Boolean.class);
                            pushSetting.setChecked(value);
                        }
                    }
                }

                mCallback.onSettingsReceived(pushSettings);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onSettingsError(databaseError.toException());
            }
        });

    }

    /**
     * Reads users/<node>/insights once. settingType is a decimal string parsed with
     * Integer.parseInt, so a non-numeric value throws before any read starts. For types 4, 5 and
     * 6, the result is rebuilt from insight entries whose value is 1 or true, then enriched from
     * master data. For any other type, insight keys present in the map uncheck the matching
     * entries of the fixed list, and that list is reported directly.
     */
    @Override
    public void fetchInsights(String node, String settingType) {
        List<PushSetting> pushSettings = getPushSettings(Integer.parseInt(settingType));
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference();

        myRef.child("users").child(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Collects the enabled insights for types 4 to 6; it only reaches the result when
                // the type is in that range.
                final List<PushSetting> pushSettingsN = new ArrayList<>();
                DataSnapshot snapshotDataSnapshot = dataSnapshot.child("insights");
                // Firebase returns an object node as a map from child key to value. Whole numbers
                // arrive as Long and booleans as Boolean, which is why the two branches below
                // exist. A null map means the insights child is absent, and the fixed list then
                // stays as built.
                HashMap<String, Object> result = (HashMap<String, Object>) snapshotDataSnapshot.getValue();
                if (result != null) {
                    result.forEach((key, value) -> {

                        // Long branch: value 1 counts as enabled for types 4 to 6. Example with
                        // type 5 and insights {x: 1, y: 0}: x is added to pushSettingsN as a bare
                        // unchecked entry with zero resource ids, and y goes to the else branch.
                        if (value instanceof Long){
                            if ((Integer.parseInt(settingType) == 4
                                    || Integer.parseInt(settingType) == 5
                                    || Integer.parseInt(settingType) == 6) &&
                                    Objects.equals((Long) value, 1L)) {
                                PushSetting pushSetting = new PushSetting(key, 0, 0, 0);
                                pushSetting.setChecked(false);
                                pushSettingsN.add(pushSetting);
                            } else {
                                // Only the first fixed entry with the same key is unchecked.
                                // Insight keys that are not in the fixed list are skipped.
                                for (PushSetting pushSetting : pushSettings) {
                                    if (key.equals(pushSetting.getKey())) {
                                        pushSetting.setChecked(false);
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            // Values that are not Long are cast to boolean, and true plays the
                            // role that 1 plays in the branch above.
                            if ((Integer.parseInt(settingType) == 4
                                    || Integer.parseInt(settingType) == 5
                                    || Integer.parseInt(settingType) == 6) &&
                                    (boolean) value) {
                                PushSetting pushSetting = new PushSetting(key, 0, 0, 0);
                                pushSetting.setChecked(false);
                                pushSettingsN.add(pushSetting);
                            } else {
                                for (PushSetting pushSetting : pushSettings) {
                                    if (key.equals(pushSetting.getKey())) {
                                        pushSetting.setChecked(false);
                                        break;
                                    }
                                }
                            }
                        }

                    });
                }
                // For types 4 to 6, the fixed list is replaced by the entries collected from
                // insights before anything is reported.
                if (Integer.parseInt(settingType) == 4
                        || Integer.parseInt(settingType) == 5
                        || Integer.parseInt(settingType) == 6) {
                    pushSettings.clear();
                    pushSettings.addAll(pushSettingsN);
                    // An empty collection is reported straight away. getCompanyInsightDetailM
                    // would start no reads for it and so would never call back.
                    if (pushSettings.size() > 0) {
                        // The type picks the master subtree: 5 reads society-insights, 6 reads
                        // tour-insights, and 4 reads company-insights.
                        if (Integer.parseInt(settingType) == 5) {
                            getCompanyInsightDetailM(pushSettings, "society-insights");
                        } else if (Integer.parseInt(settingType) == 6) {
                            getCompanyInsightDetailM(pushSettings, "tour-insights");
                        } else {
                            getCompanyInsightDetailM(pushSettings, "company-insights");
                        }
                    } else {
                        mCallback.onSettingsReceived(pushSettings);
                    }
                } else {
                    mCallback.onSettingsReceived(pushSettings);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onSettingsError(databaseError.toException());
            }
        });
    }

    /**
     * Resolves each key against master/<type>/<key> with one single-value read per entry. It
     * reports the entries whose stored status is 1, marked checked. The reads complete in any
     * order, so the result follows completion order, not input order. Completion is detected by
     * comparing the counter with pushSettings.size(), so the passed list must not change size
     * while reads are pending.
     */
    private void getCompanyInsightDetailM(List<PushSetting> pushSettings, String type) {
        List<PushSetting> pushSettingDetailList = new ArrayList<>();
        // A one-element array lets the anonymous listeners increment a shared counter; a captured
        // local int would have to be effectively final.
        final int[] count = {0};
        for (PushSetting pushSetting : pushSettings) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference();
            myRef.child("master").child(type).child(pushSetting.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The counter is incremented before mapping, so every finished read moves
                    // toward the final report. Example: with three keys, the second has status 0
                    // and the third fails to map. The count reaches 3 on the last callback, and
                    // the reported list holds only the first.
                    count[0]++;
                    if (snapshot != null) {
                        try {
                            PushSetting pushSetting = snapshot.getValue(PushSetting.class);
                            // The key is taken from the snapshot because it is the child name
                            // under master/<type>, not a field inside the stored object.
                            pushSetting.setKey(snapshot.getKey());
                            if (pushSetting.getStatus() == 1) {
                                pushSetting.setChecked(true);
                                pushSettingDetailList.add(pushSetting);
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // Sits in finally so that the completion check runs whether or not the
                            // mapping threw.
                            if (count[0] == pushSettings.size()) {
                                mCallback.onSettingsReceived(pushSettingDetailList);
                            }
                        }
                    } else {
                        if (count[0] == pushSettings.size()) {
                            mCallback.onSettingsReceived(pushSettingDetailList);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // A cancelled read still counts as finished, so that key is left out but the
                    // list is still reported; errors in this step never reach onSettingsError.
                    count[0]++;
                    if (count[0] == pushSettings.size()) {
                        mCallback.onSettingsReceived(pushSettingDetailList);
                    }
                }
            });
        }
    }

    /**
     * Marks users/<uid>/isAdminInsightDone true without saving any preferences. The write is not
     * awaited, so onSavedSuccess is called at once.
     */
    @Override
    public void onCancelSetting() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase.getInstance().getReference().child("users").child(currentUser.getUid()).child("isAdminInsightDone").setValue(true);
        mCallback.onSavedSuccess();
    }

    /**
     * Saves the admin list to user-push-settings/<uid>/GOLFHUBBER. Only after that write succeeds
     * does it mark isAdminInsightDone true and report success.
     */
    @Override
    public void saveAdminInsight(List<PushSetting> pushSettings) {
        Map<String, Object> map = new HashMap<>();
        for (PushSetting pushSetting : pushSettings) {
            // Encodes the inverted storage: checked becomes null and unchecked becomes true.
            // Example: [a0 checked, a1 unchecked] gives {a0: null, a1: true}. setValue replaces
            // the whole node and a null child is not stored, so only a1: true remains. A later
            // fetch shows a1 unchecked and leaves a0 in its initial state.
            boolean value = !pushSetting.isChecked();
            Object val = pushSetting.isChecked() ? null : value;
            map.put(pushSetting.getKey(), val);
        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference();

        reference.child("user-push-settings").child(currentUser.getUid()).child("GOLFHUBBER")
                .setValue(map)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onSettingsError(e);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Runs only on success. The flag write is not awaited, so onSavedSuccess
                        // follows immediately.
                        FirebaseDatabase.getInstance().getReference().child("users").child(currentUser.getUid()).child("isAdminInsightDone").setValue(true);
                        mCallback.onSavedSuccess();
                    }
                });
    }

    /**
     * Same read-and-invert logic as fetchSettings, applied to a list the caller supplies instead
     * of a built-in one. Its entries are changed in place, and that same list object is reported.
     */
    @Override
    public void fetchComapnyInsights(String node, String type, List<PushSetting> pushSettings) {

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference();

        reference.child("user-push-settings").child(currentUser.getUid()).child(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (PushSetting pushSetting : pushSettings) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        if (snapshot.getKey().equals(pushSetting.getKey())) {
                            boolean value = !snapshot.getValue(Boolean.class);
                            pushSetting.setChecked(value);
                        }
                    }
                }

                mCallback.onSettingsReceived(pushSettings);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mCallback.onSettingsError(databaseError.toException());
            }
        });
    }

    /**
     * Same encoding as saveAdminInsight, written under the node named by type, and followed by the
     * same isAdminInsightDone flag on success.
     */
    @Override
    public void saveCompanyInsight(String type, List<PushSetting> pushSettings) {
        Map<String, Object> map = new HashMap<>();
        for (PushSetting pushSetting : pushSettings) {
            boolean value = !pushSetting.isChecked();
            Object val = pushSetting.isChecked() ? null : value;
            map.put(pushSetting.getKey(), val);
        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference();

        reference.child("user-push-settings").child(currentUser.getUid()).child(type)
                .setValue(map)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onSettingsError(e);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        FirebaseDatabase.getInstance().getReference().child("users").child(currentUser.getUid()).child("isAdminInsightDone").setValue(true);
                        mCallback.onSavedSuccess();
                    }
                });
    }

    /**
     * Same encoding, written under node. Unlike the admin and company saves, it sets no flag and
     * reports success as soon as the write completes.
     */
    @Override
    public void saveValues(String node, List<PushSetting> pushSettings) {
        Map<String, Object> map = new HashMap<>();
        for (PushSetting pushSetting : pushSettings) {
            boolean value = !pushSetting.isChecked();
            Object val = pushSetting.isChecked() ? null : value;
            map.put(pushSetting.getKey(), val);
        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference();

        reference.child("user-push-settings").child(currentUser.getUid()).child(node)
                .setValue(map)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onSettingsError(e);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mCallback.onSavedSuccess();
                    }
                });
    }

    /**
     * Builds a fresh list on each call, so callers can mutate it. Type 0 gives c8 to c13, type 1
     * gives c0 to c17, type 3 gives a0 to a7, and types 4, 5 and 6 share ci0 to ci5. Any other
     * type, including 2, gives an empty list. Types 0 and 1 reuse keys c8 to c13 with different
     * icons and labels, so one stored key is shown differently depending on the type.
     */
    private List<PushSetting> getPushSettings(int type) {
        List<PushSetting> pushSettings = new ArrayList<>();
        switch (type) {
            case 0:
                pushSettings.add(new PushSetting("c8", R.drawable.ic_push_checked_pros_c8, R.drawable.ic_push_unchecked_pros_c8, R.string.push_settings_pros_c8));
                pushSettings.add(new PushSetting("c9", R.drawable.ic_push_checked_pros_c9, R.drawable.ic_push_unchecked_pros_c9, R.string.push_settings_pros_c9));
                pushSettings.add(new PushSetting("c10", R.drawable.ic_push_checked_pros_c10, R.drawable.ic_push_unchecked_pros_c10, R.string.push_settings_pros_c10));
                pushSettings.add(new PushSetting("c11", R.drawable.ic_push_checked_pros_c11, R.drawable.ic_push_unchecked_pros_c11, R.string.push_settings_pros_c11));
                pushSettings.add(new PushSetting("c12", R.drawable.ic_push_checked_pros_c12, R.drawable.ic_push_unchecked_pros_c12, R.string.push_settings_pros_c12));
                pushSettings.add(new PushSetting("c13", R.drawable.ic_push_checked_pros_c13, R.drawable.ic_push_unchecked_pros_c13, R.string.push_settings_pros_c13));
                break;
            case 1:
                pushSettings.add(new PushSetting("c0", R.drawable.ic_push_checked_c0, R.drawable.ic_push_unchecked_c0, R.string.push_settings_c0));
                pushSettings.add(new PushSetting("c1", R.drawable.ic_push_checked_c1, R.drawable.ic_push_unchecked_c1, R.string.push_settings_c1));
                pushSettings.add(new PushSetting("c2", R.drawable.ic_push_checked_c2, R.drawable.ic_push_unchecked_c2, R.string.push_settings_c2));
                pushSettings.add(new PushSetting("c3", R.drawable.ic_push_checked_c3, R.drawable.ic_push_unchecked_c3, R.string.push_settings_c3));
                pushSettings.add(new PushSetting("c4", R.drawable.ic_push_checked_c4, R.drawable.ic_push_unchecked_c4, R.string.push_settings_c4));
                pushSettings.add(new PushSetting("c5", R.drawable.ic_push_checked_c5, R.drawable.ic_push_unchecked_c5, R.string.push_settings_c5));
                pushSettings.add(new PushSetting("c6", R.drawable.ic_push_checked_c6, R.drawable.ic_push_unchecked_c6, R.string.push_settings_c6));
                pushSettings.add(new PushSetting("c7", R.drawable.ic_push_checked_c7, R.drawable.ic_push_unchecked_c7, R.string.push_settings_c7));
                pushSettings.add(new PushSetting("c8", R.drawable.ic_push_checked_club_c8, R.drawable.ic_push_unchecked_club_c8, R.string.push_settings_club_c8));
                pushSettings.add(new PushSetting("c9", R.drawable.ic_push_checked_club_c9, R.drawable.ic_push_unchecked_club_c9, R.string.push_settings_club_c9));
                pushSettings.add(new PushSetting("c10", R.drawable.ic_push_checked_club_c10, R.drawable.ic_push_unchecked_club_c10, R.string.push_settings_club_c10));
                pushSettings.add(new PushSetting("c11", R.drawable.ic_push_checked_club_c11, R.drawable.ic_push_unchecked_club_c11, R.string.push_settings_club_c11));
                pushSettings.add(new PushSetting("c12", R.drawable.ic_push_checked_club_c12, R.drawable.ic_push_unchecked_club_c12, R.string.push_settings_club_c12));
                pushSettings.add(new PushSetting("c13", R.drawable.ic_push_checked_club_c13, R.drawable.ic_push_unchecked_club_c13, R.string.push_settings_club_c13));
                pushSettings.add(new PushSetting("c14", R.drawable.ic_push_checked_club_c14, R.drawable.ic_push_unchecked_club_c14, R.string.push_settings_club_c14));
                pushSettings.add(new PushSetting("c15", R.drawable.ic_push_checked_club_c15, R.drawable.ic_push_unchecked_club_c15, R.string.push_settings_club_c15));
                pushSettings.add(new PushSetting("c16", R.drawable.ic_push_checked_club_c16, R.drawable.ic_push_unchecked_club_c16, R.string.push_settings_club_c16));
                pushSettings.add(new PushSetting("c17", R.drawable.ic_push_checked_club_c17, R.drawable.ic_push_unchecked_club_c17, R.string.push_settings_club_c17));

                break;
            case 3:
                pushSettings.add(new PushSetting("a0", R.mipmap.newclub_check_icon, R.mipmap.newclub_icon, R.string.newClubS));
                pushSettings.add(new PushSetting("a1", R.mipmap.tour_check, R.mipmap.tour_uncheck, R.string.ghtourS));
                pushSettings.add(new PushSetting("a2", R.mipmap.fintness_check, R.mipmap.fintness_uncheck, R.string.golfFitnessS));
                pushSettings.add(new PushSetting("a3", R.mipmap.features_check, R.mipmap.features_uncheck, R.string.newFeaturesS));
                pushSettings.add(new PushSetting("a4", R.mipmap.promotions_check, R.mipmap.promotions_uncheck, R.string.promotionS));
                pushSettings.add(new PushSetting("a5", R.mipmap.equipment_check, R.mipmap.equipment_uncheck, R.string.equipmentS));
                pushSettings.add(new PushSetting("a6", R.mipmap.tips_check, R.mipmap.tips_uncheck, R.string.prosTipsS));
                pushSettings.add(new PushSetting("a7", R.mipmap.events_check, R.mipmap.events_uncheck, R.string.eventsS));
                break;
            case 4:
            case 5:
            case 6:
                pushSettings.add(new PushSetting("ci0", R.mipmap.offer_comp, R.mipmap.offer_check_comp, R.string.specialOfferS));
                pushSettings.add(new PushSetting("ci1", R.mipmap.customer_comp, R.mipmap.customer_check_comp, R.string.davidHowellS));
                pushSettings.add(new PushSetting("ci2", R.mipmap.location_comp, R.mipmap.location_check_comp, R.string.locationsS));
                pushSettings.add(new PushSetting("ci3", R.mipmap.equipment_comp, R.mipmap.equipment_check_comp, R.string.equipmentS));
                pushSettings.add(new PushSetting("ci4", R.mipmap.competitions_comp, R.mipmap.competitions_check_comp, R.string.competitionsS));
                pushSettings.add(new PushSetting("ci5", R.mipmap.clubs_comp, R.mipmap.clubs_check_comp, R.string.clubsToBuyS));
                break;
        }

        return pushSettings;
    }

}
