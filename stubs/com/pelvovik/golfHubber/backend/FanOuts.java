// Stand-in backend (replaces the database triggers of the app's Firebase project, which cannot be had here): a post
// under users-posts/<uid>/<postId> appears in timelines/<uid> and in the timelines of the author's followers (and
// leaves them when removed); posts/<postId>/likes and /comments keep the post's likesCount and commentsCount; a
// like or a new follower adds the owner's notification under user-notifications/<uid>/notifications and raises
// user-notifications/<uid>/count; user-followers/<id>/count and user-followings/<id>/count follow the lists.
package com.pelvovik.golfHubber.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class FanOuts {
    /**
     * Unlike database triggers, which get each write's own before and after, these watches compare
     * whole subtrees between two listener calls, so writes that arrive together are seen only as
     * their net change, and with baseline true whatever stood at attach time fires nothing.
     */
    static final Db.Watch[] WATCHES = {
            new Db.Watch("users-posts", true) {
                @Override
                void changed(Object before, Object now) {
                    Map<String, Object> old = Db.leaves(before, 2), posts = Db.leaves(now, 2);
                    Map<String, Object> updates = new HashMap<>();
                    for (String key : posts.keySet()) {
                        if (old.containsKey(key)) continue;
                        String uid = key.split("/")[0], postId = key.split("/")[1];
                        updates.put("timelines/" + uid + "/" + postId, uid);
                        for (String follower : followers(uid)) updates.put("timelines/" + follower + "/" + postId, uid);
                    }
                    for (String key : old.keySet()) {
                        if (!posts.containsKey(key)) removeFromTimelines(key.split("/")[1], updates);
                    }
                    Db.update(updates);
                }
            },
            new Db.Watch("posts", true) {
                @Override
                void changed(Object before, Object now) {
                    Map<String, Object> old = Db.map(before);
                    Map<String, Object> updates = new HashMap<>();
                    Map<String, Long> counts = new HashMap<>();
                    Map<String, Object> current = Db.map(now);
                    Set<String> ids = new LinkedHashSet<>(current.keySet());
                    ids.addAll(old.keySet()); // a post whose last like or comment went is gone from posts
                    for (String id : ids) {
                        Map<String, Object> post = Db.map(current.get(id)), was = Db.map(old.get(id));
                        Map<String, Object> likes = Db.map(post.get("likes")), liked = Db.map(was.get("likes"));
                        Map<String, Object> comments = Db.map(post.get("comments"));
                        if (likes.keySet().equals(liked.keySet()) && comments.size() == Db.map(was.get("comments")).size()) continue;
                        String author = author(id);
                        if (author == null) continue;
                        updates.put("users-posts/" + author + "/" + id + "/likesCount", likes.size());
                        updates.put("users-posts/" + author + "/" + id + "/commentsCount", comments.size());
                        for (String liker : likes.keySet()) {
                            if (liked.containsKey(liker) || liker.equals(author)) continue;
                            Map<String, Object> fields = new LinkedHashMap<>();
                            fields.put("post", id);
                            notifyUser(author, "1", liker, fields, updates, counts);
                        }
                        for (String liker : liked.keySet()) {
                            if (!likes.containsKey(liker)) removeNotifications(author, "1", liker, "post", id, updates);
                        }
                    }
                    Db.update(updates);
                }
            },
            new Db.Watch("user-followers", true) {
                @Override
                void changed(Object before, Object now) {
                    Map<String, Object> old = Db.map(before);
                    Map<String, Object> updates = new HashMap<>();
                    Map<String, Long> counts = new HashMap<>();
                    for (Map.Entry<String, Object> e : Db.map(now).entrySet()) {
                        Set<String> followers = keys(Db.map(e.getValue()).get("followers"));
                        Set<String> had = keys(Db.map(old.get(e.getKey())).get("followers"));
                        for (String follower : followers) {
                            if (!had.contains(follower)) notifyUser(e.getKey(), "3", follower, new LinkedHashMap<>(), updates, counts);
                        }
                        count("user-followers/" + e.getKey(), followers.size(), e.getValue(), updates);
                    }
                    Db.update(updates);
                }
            },
            new Db.Watch("user-followings", true) {
                @Override
                void changed(Object before, Object now) {
                    Map<String, Object> updates = new HashMap<>();
                    for (Map.Entry<String, Object> e : Db.map(now).entrySet()) {
                        count("user-followings/" + e.getKey(), keys(Db.map(e.getValue()).get("followings")).size(), e.getValue(), updates);
                    }
                    Db.update(updates);
                }
            }};

    private FanOuts() {
    }

    private static void count(String path, int size, Object node, Map<String, Object> updates) {
        Object stored = Db.map(node).get("count");
        if (!(stored instanceof Number) || ((Number) stored).longValue() != size) updates.put(path + "/count", size);
    }

    /** The keys of a map whose values are set (true, or any other value but false). */
    static Set<String> keys(Object value) {
        Set<String> out = new HashSet<>();
        for (Map.Entry<String, Object> e : Db.map(value).entrySet()) if (Db.truthy(e.getValue())) out.add(e.getKey());
        return out;
    }

    static Set<String> followers(String uid) {
        return keys(Db.map("user-followers/" + uid).get("followers"));
    }

    /** The author of a post: the user it stands under in users-posts. */
    static String author(String postId) {
        for (Map.Entry<String, Object> e : Db.map("users-posts").entrySet()) {
            if (Db.map(e.getValue()).containsKey(postId)) return e.getKey();
        }
        return null;
    }

    static void removeFromTimelines(String postId, Map<String, Object> updates) {
        for (Map.Entry<String, Object> e : Db.map("timelines").entrySet()) {
            if (Db.map(e.getValue()).containsKey(postId)) updates.put("timelines/" + e.getKey() + "/" + postId, null);
        }
    }

    /**
     * Adds a notification of the given type from one user to another, with its fields, and raises the receiver's
     * count; counts holds the counts already raised in the same update.
     */
    static void notifyUser(String to, String type, String from, Map<String, Object> fields, Map<String, Object> updates,
                       Map<String, Long> counts) {
        Map<String, Object> notification = new LinkedHashMap<>(fields);
        notification.put("uid", from);
        notification.put("type", type);
        notification.put("date", String.valueOf(System.currentTimeMillis() / 1000));
        updates.put("user-notifications/" + to + "/notifications/" + Db.pushKey(), notification);
        Long count = counts.get(to);
        if (count == null) {
            Object stored = Db.get("user-notifications/" + to + "/count");
            count = stored instanceof Number ? ((Number) stored).longValue() : 0L;
        }
        counts.put(to, count + 1);
        updates.put("user-notifications/" + to + "/count", count + 1);
    }

    /** Removes the notifications of a type from a user that carry the given field value. */
    static void removeNotifications(String to, String type, String from, String field, String value, Map<String, Object> updates) {
        for (Map.Entry<String, Object> e : Db.map("user-notifications/" + to + "/notifications").entrySet()) {
            Map<String, Object> n = Db.map(e.getValue());
            if (type.equals(Db.str(n.get("type"))) && (from == null || from.equals(n.get("uid"))) && value.equals(Db.str(n.get(field)))) {
                updates.put("user-notifications/" + to + "/notifications/" + e.getKey(), null);
            }
        }
    }
}
