/*
 * Flattens a map of owners to their tournament entries into one sorted set of participants, then
 * answers filtered views of it. setPlayers stores the raw map and updateParticipants rebuilds the
 * participant set from it. The getters only read that set, so updateParticipants must run after
 * each change to the map. An entry whose participant id equals its owner id is the owner's own
 * entry; any other id counts as a child entry of that owner.
 */
package com.pelvovik.golfHubber.data.local;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TournamentPlayers {

    /**
     * Refreshed from the signed-in account each time the current user's entries are requested.
     * Null when nobody is signed in.
     */
    private static String mUserId;

    /**
     * Returns null when no Firebase user is signed in.
     */
    private static String currentUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    /**
     * Keyed by owner id. Each detail holds that owner's player and manual player maps, keyed by
     * participant id, plus handicaps keyed the same way.
     */
    Map<String, TournamentPlayerDetail> players;
    /**
     * Transient, so Java serialization leaves it out. It starts empty and is filled only by
     * updateParticipants.
     */
    private transient Set<Participant> allParticipants = new TreeSet<>();

    public void updateParticipants()
    {
        // A fresh set is made first, so repeated calls never pile up old entries; a null or empty
        // map leaves it empty.
        allParticipants = new TreeSet<>();
        if(players != null && !players.isEmpty()) {
            Set<String> keys = players.keySet();
            for (String ownerId : keys) {
                TournamentPlayerDetail detail = players.get(ownerId);
                if (detail.getPlayers() != null && !detail.getPlayers().isEmpty()) {
                    Set<String> ids = detail.getPlayers().keySet();
                    for (String id : ids) {
                        addParticipantToSet(ownerId, id, detail);
                    }
                }

                // Manual players are added under the same owner as regular ones. An id present in
                // both maps is offered twice, and the TreeSet keeps only one of any entries its
                // ordering treats as equal.
                if (detail.getManual_players() != null && !detail.getManual_players().isEmpty()) {
                    Set<String> ids = detail.getManual_players().keySet();
                    for (String id : ids) {
                        addParticipantToSet(ownerId, id, detail);
                    }
                }
            }
        }
    }

    /**
     * The handicap is looked up under id. A missing handicap leaves the participant's default
     * value; any numeric value is accepted.
     */
    public void addParticipantToSet(String ownerId, String id, TournamentPlayerDetail player)
    {
        // Any exception while building or adding the participant is swallowed, so that entry is
        // left out and the loops in updateParticipants carry on.
        try {
            Participant participant = new Participant();
            Object handicap = player.getHandicaps() != null ? player.getHandicaps().get(id) : null;
            // Values of any Number type are accepted, so 12 or 12.5 become 12.0f or 12.5f. A
            // string or other non-number is ignored, as a missing value is.
            if (handicap instanceof Number) participant.setHandicap(((Number) handicap).floatValue());
            participant.setId(id);
            participant.setOwnerId(ownerId);
            allParticipants.add(participant);
        }catch (Exception ex){}
    }


    public Set<Participant> getMyParticipants()
    {
        // Read again on every call, so a change of signed-in user is picked up. With nobody signed
        // in, equals(null) is false for every entry, so the result is empty.
        mUserId = currentUserId();
        Set<Participant> users = new TreeSet<>();
        for (Participant player : allParticipants)
            if(player.getOwnerId().equals(mUserId)) users.add(player);
        return users;
    }

    public Set<Participant> getMyChildParticipants()
    {
        mUserId = currentUserId();
        Set<Participant> users = new TreeSet<>();
        for (Participant player : allParticipants)
            if(player.getOwnerId().equals(mUserId) && !player.getOwnerId().equals(player.getId())) users.add(player);
        return users;
    }

    public Set<Participant> getMainParticipants()
    {
        Set<Participant> users = new TreeSet<>();
        // Keeps entries whose id equals their owner id, that is, each owner's own entry.
        for (Participant player : allParticipants)
            if(player.getOwnerId().equals(player.getId())) users.add(player);
        return users;
    }


    public Set<Participant> getChildParticipants()
    {
        Set<Participant> users = new TreeSet<>();
        for (Participant player : allParticipants)
            if(!player.getOwnerId().equals(player.getId())) users.add(player);
        return users;
    }

    public Set<Participant> getParticipantsFor(String ownerId)
    {
        Set<Participant> users = new TreeSet<>();
        // A null ownerId matches nothing, which gives an empty set.
        for (Participant player : allParticipants)
            if(player.getOwnerId().equals(ownerId)) users.add(player);
        return users;
    }


    public Map<String, TournamentPlayerDetail> getPlayers() {
        return players;
    }

    public void setPlayers(Map<String, TournamentPlayerDetail> players) {
        this.players = players;
    }

    public Set<Participant> getAllParticipants()
    {
        // Returns the live set, not a copy. The next updateParticipants call replaces the field
        // rather than clearing this set.
        return allParticipants;
    }
}
