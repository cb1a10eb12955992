// Stand-in backend (replaces the queue workers of the app's Firebase project, which cannot be had here): each
// entry the app writes under server-process/<queue> is carried out as the client that wrote it expects, then
// removed from the queue. post-to-remove, comments, deleteComment, user-story, send-notification-archive,
// send-notification-scorecard-archive, add-tournament-other-user-archive, add-scorecard-other-user-archive,
// change-handicap, change-handicap-scorecard, check-tournament, send-pro-email, user-booking-teetimes.
package com.pelvovik.golfHubber.backend;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class ServerProcessQueues {
    private static final Set<String> startedTournaments = new HashSet<>();

    static final Db.Watch[] WATCHES = {
            // post-to-remove/<postId> = uid: the author's post leaves users-posts, posts and every timeline.
            new Db.Queue("post-to-remove", 1) {
                @Override
                void run(String[] keys, Object uid) {
                    String postId = keys[0];
                    if (Db.get("users-posts/" + uid + "/" + postId) == null) return;
                    Map<String, Object> updates = new HashMap<>();
                    updates.put("users-posts/" + uid + "/" + postId, null);
                    updates.put("posts/" + postId, null);
                    FanOuts.removeFromTimelines(postId, updates);
                    Db.update(updates);
                }
            },
            // comments/<author>/<postId>/<commentId> = commenter: the author hears of the comment.
            new Db.Queue("comments", 3) {
                @Override
                void run(String[] keys, Object commenter) {
                    if (keys[0].equals(commenter)) return;
                    Map<String, Object> fields = new LinkedHashMap<>();
                    fields.put("post", keys[1]);
                    fields.put("comment", keys[2]);
                    fields.put("commenterId", Db.str(commenter));
                    Map<String, Object> updates = new HashMap<>();
                    FanOuts.notifyUser(keys[0], "2", Db.str(commenter), fields, updates, new HashMap<>());
                    Db.update(updates);
                }
            },
            // deleteComment/<comment author>/<postId>/<commentId>: the post owner's notification of the comment
            // goes with it.
            new Db.Queue("deleteComment", 3) {
                @Override
                void run(String[] keys, Object value) {
                    Map<String, Object> updates = new HashMap<>();
                    FanOuts.removeNotifications(FanOuts.author(keys[1]), "2", null, "comment", keys[2], updates);
                    Db.update(updates);
                }
            },
            // user-story/<storyId> = story: a live round's story shows in user-stories and the followers'
            // user-story-timeline; a story marked isDeleted leaves them.
            new Db.Queue("user-story", 1) {
                @Override
                void run(String[] keys, Object value) {
                    Map<String, Object> story = Db.map(value);
                    String author = Db.str(story.get("authorId"));
                    if (author == null) return;
                    Set<String> audience = new LinkedHashSet<>(FanOuts.followers(author));
                    audience.add(author);
                    Map<String, Object> updates = new HashMap<>();
                    if (Boolean.TRUE.equals(story.get("isDeleted"))) {
                        updates.put("user-stories/" + author + "/" + keys[0], null);
                        Map<String, Object> left = Db.map("user-stories/" + author);
                        left.remove(keys[0]);
                        if (left.isEmpty()) {
                            for (Map.Entry<String, Object> e : Db.map("user-story-timeline").entrySet()) {
                                if (Db.map(e.getValue()).containsKey(author)) updates.put("user-story-timeline/" + e.getKey() + "/" + author, null);
                            }
                        }
                    } else {
                        updates.put("user-stories/" + author + "/" + keys[0], story);
                        for (String uid : audience) updates.put("user-story-timeline/" + uid + "/" + author, System.currentTimeMillis() / 1000);
                    }
                    Db.update(updates);
                }
            },
            // send-notification-archive/<tournamentId>/<sender>: the other players are offered the tournament
            // for their archive.
            new Db.Queue("send-notification-archive", 2) {
                @Override
                void run(String[] keys, Object value) {
                    String tournamentId = keys[0], sender = keys[1];
                    Set<String> players = new LinkedHashSet<>(Db.map("tournament-players/" + tournamentId).keySet());
                    players.addAll(FanOuts.keys(Db.map("tournaments/" + tournamentId).get("enteries")));
                    Map<String, Object> fields = new LinkedHashMap<>();
                    fields.put("tournamentId", tournamentId);
                    fields.put("tournamentName", Db.str(Db.map("tournaments/" + tournamentId).get("eventName")));
                    fields.put("commenterId", sender);
                    offer(players, sender, "21", fields);
                }
            },
            // send-notification-scorecard-archive/<scorecardId>/<sender>/isFirstTime: the other players are
            // offered the scorecard for their archive.
            new Db.Queue("send-notification-scorecard-archive", 3) {
                @Override
                void run(String[] keys, Object value) {
                    Map<String, Object> fields = new LinkedHashMap<>();
                    fields.put("scorecardId", keys[0]);
                    fields.put("commenterId", keys[1]);
                    offer(FanOuts.keys(Db.map("scorecards/" + keys[0]).get("players")), keys[1], "22", fields);
                }
            },
            // add-tournament-other-user-archive/<uid>/<tournamentId>/<sender>: the offered tournament joins the
            // user's archive, as the sender's own archiving does.
            new Db.Queue("add-tournament-other-user-archive", 3) {
                @Override
                void run(String[] keys, Object value) {
                    Map<String, Object> updates = new HashMap<>();
                    updates.put("user-archive/" + keys[0] + "/" + keys[1], "tournament");
                    updates.put("user-tournaments/" + keys[0] + "/" + keys[1], 4);
                    Db.update(updates);
                }
            },
            // add-scorecard-other-user-archive/<uid>/<scorecardId>/<sender>: the offered scorecard moves to the
            // user's archive.
            new Db.Queue("add-scorecard-other-user-archive", 3) {
                @Override
                void run(String[] keys, Object value) {
                    Map<String, Object> updates = new HashMap<>();
                    updates.put("user-archive/" + keys[0] + "/" + keys[1], "scorecard");
                    updates.put("user-scorecards/" + keys[0] + "/" + keys[1], null);
                    Db.update(updates);
                }
            },
            // change-handicap/<tournamentId>/<playerId> = {ownerKey, handicap}: the owner's fixture takes the
            // player's new handicap.
            new Db.Queue("change-handicap", 2) {
                @Override
                void run(String[] keys, Object value) {
                    Map<String, Object> change = Db.map(value);
                    String owner = Db.str(change.get("ownerKey"));
                    if (owner == null || !(change.get("handicap") instanceof Number)) return;
                    String path = "tournament-fixtures/" + keys[0] + "/" + owner;
                    if (Db.get(path) == null) return;
                    Db.set(path + "/handicaps/" + keys[1], change.get("handicap"));
                }
            },
            // change-handicap-scorecard/<scorecardId>/<playerId> = {ownerKey, handicap}: the scorecard takes the
            // player's new handicap.
            new Db.Queue("change-handicap-scorecard", 2) {
                @Override
                void run(String[] keys, Object value) {
                    Map<String, Object> change = Db.map(value);
                    if (!(change.get("handicap") instanceof Number) || Db.get("scorecards/" + keys[0]) == null) return;
                    Db.set("scorecards/" + keys[0] + "/handicaps/" + keys[1], change.get("handicap"));
                }
            },
            // check-tournament/<tournamentId>/<uid>/isFirstTime: the first start of a tournament tells its
            // followers that it has started.
            new Db.Queue("check-tournament", 3) {
                @Override
                void run(String[] keys, Object value) {
                    if (!startedTournaments.add(keys[0])) return;
                    Map<String, Object> tournament = Db.map("tournaments/" + keys[0]);
                    if (tournament.isEmpty()) return;
                    Map<String, Object> fields = new LinkedHashMap<>();
                    fields.put("tournamentId", keys[0]);
                    fields.put("tournamentName", Db.str(tournament.get("eventName")));
                    fields.put("finished", "false");
                    offer(FanOuts.keys(Db.map("tournament-followings/" + keys[0]).get("followings")), keys[1], "7", fields);
                }
            },
            // send-pro-email/<uid>/email_id = address: no mail can leave this machine; the request is logged.
            new Db.Queue("send-pro-email", 2) {
                @Override
                void run(String[] keys, Object address) {
                    Log.i("Backend", "pro information mail for " + keys[0] + " to " + address);
                }
            },
            // user-booking-teetimes/<uid>/<key> = booking: the booking request is accepted into the user's
            // bookings, which the payment screen checks before it books with the tee-time API.
            new Db.Queue("user-booking-teetimes", 2) {
                @Override
                void run(String[] keys, Object booking) {
                    Db.set("user-booking-teetimes/" + keys[0] + "/" + keys[1], booking);
                }
            }};

    private ServerProcessQueues() {
    }

    /** Notifies every registered user among the given ids but the sender. */
    private static void offer(Set<String> to, String sender, String type, Map<String, Object> fields) {
        Map<String, Object> updates = new HashMap<>();
        Map<String, Long> counts = new HashMap<>();
        for (String uid : to) {
            if (uid.equals(sender) || Db.get("users/" + uid) == null) continue;
            FanOuts.notifyUser(uid, type, sender, fields, updates, counts);
        }
        Db.update(updates);
    }
}
