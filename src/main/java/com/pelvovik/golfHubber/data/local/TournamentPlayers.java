package com.pelvovik.golfHubber.data.local;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TournamentPlayers {

    /**
     * Read once, when the class loads. getCurrentUser() is null when nobody is signed in, so
     * touching this class before sign-in throws. A later account switch is not seen.
     */
    private static String mUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();

    Map<String, TournamentPlayerDetail> players;
    /**
     * Derived from players and kept out of serialization, so call updateParticipants after players
     * is set. TreeSet needs Participant to be comparable and drops entries that compare equal.
     */
    private transient Set<Participant> allParticipants = new TreeSet<>();

    /**
     * Replaces the set rather than clearing it, so a set obtained earlier from getAllParticipants
     * keeps the old contents. Both the registered and the manual players of each owner are added.
     */
    public void updateParticipants()
    {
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
     * The handicap is looked up under ownerId, not id. A missing handicap or a non-Double value
     * throws inside the try, and the participant is skipped silently.
     */
    public void addParticipantToSet(String ownerId, String id, TournamentPlayerDetail player)
    {
        try {
            Participant participant = new Participant();
            participant.setHandicap(((Double) player.getHandicaps().get(ownerId)).floatValue());
            participant.setId(id);
            participant.setOwnerId(ownerId);
            allParticipants.add(participant);
        }catch (Exception ex){}
    }


    public Set<Participant> getMyParticipants()
    {
        Set<Participant> users = new TreeSet<>();
        for (Participant player : allParticipants)
            if(player.getOwnerId().equals(mUserId)) users.add(player);
        return users;
    }

    /**
     * Returns the current user's entries except their own.
     */
    public Set<Participant> getMyChildParticipants()
    {
        Set<Participant> users = new TreeSet<>();
        for (Participant player : allParticipants)
            if(player.getOwnerId().equals(mUserId) && !player.getOwnerId().equals(player.getId())) users.add(player);
        return users;
    }

    /**
     * A main participant is an owner's own entry, where id equals ownerId. Every other entry
     * counts as a child.
     */
    public Set<Participant> getMainParticipants()
    {
        Set<Participant> users = new TreeSet<>();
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
        return allParticipants;
    }
}
