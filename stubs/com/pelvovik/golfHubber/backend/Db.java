// Stand-in backend (replaces the server side of the app's Firebase project, which cannot be had here): its view
// of the Realtime Database stand-in. A value listener on the root keeps the latest tree, so the HTTP handlers
// (on their own threads) and the listeners can read it at once; writes go through the public client API.
// Watch is a value listener on one location that hands over the data before and after each change.
package com.pelvovik.golfHubber.backend;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Db {
    private static volatile DataSnapshot root;
    private static boolean first = true;

    private static final ValueEventListener MIRROR = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            root = snapshot;
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    private Db() {
    }

    static DatabaseReference ref() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * (Re)attaches the root copy first, then the given watches (the database stand-in drops all listeners when it
     * is reset); the root copy is thus always updated before the watches see a change.
     */
    static synchronized void attach(Watch... add) {
        if (first) {
            ref().removeEventListener(MIRROR);
            ref().addValueEventListener(MIRROR);
        }
        first = false;
        for (Watch w : add) {
            ref().child(w.path).removeEventListener(w);
            ref().child(w.path).addValueEventListener(w);
        }
    }

    /** Before the next attach, the root copy is attached again. */
    static synchronized void reattach() {
        first = true;
    }

    /** The value at a path as plain Java types (maps, lists, strings, numbers, booleans), or null. */
    static Object get(String path) {
        DataSnapshot r = root;
        return r == null ? null : r.child(path).getValue();
    }

    /** The value at a path as a map of its children (a list becomes index keys); empty when absent. */
    static Map<String, Object> map(String path) {
        return map(get(path));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (value instanceof Map) {
            m.putAll((Map<String, Object>) value);
        } else if (value instanceof List) {
            List<Object> l = (List<Object>) value;
            for (int i = 0; i < l.size(); i++) if (l.get(i) != null) m.put(String.valueOf(i), l.get(i));
        }
        return m;
    }

    /** A multi-path write at the root, in one step. */
    static void update(Map<String, Object> updates) {
        if (!updates.isEmpty()) ref().updateChildren(updates);
    }

    static void set(String path, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(path, value);
        update(m);
    }

    static String pushKey() {
        return ref().push().getKey();
    }

    /** The values at a fixed depth below a map, by their slash-joined relative paths. */
    static Map<String, Object> leaves(Object value, int depth) {
        Map<String, Object> out = new LinkedHashMap<>();
        collect(value, depth, "", out);
        return out;
    }

    private static void collect(Object value, int depth, String prefix, Map<String, Object> out) {
        if (depth == 0) {
            if (value != null) out.put(prefix, value);
            return;
        }
        for (Map.Entry<String, Object> e : map(value).entrySet())
            collect(e.getValue(), depth - 1, prefix.isEmpty() ? e.getKey() : prefix + "/" + e.getKey(), out);
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static boolean truthy(Object o) {
        return o != null && !Boolean.FALSE.equals(o) && !"".equals(o);
    }

    /**
     * A value listener that keeps the last data of its location and reports each change as (before, after). A
     * trigger (baseline) takes the data it first sees as it stands, as a database trigger acts on later writes only.
     */
    abstract static class Watch implements ValueEventListener {
        final String path;
        private final boolean baseline;
        private boolean seen;
        private Object last;

        Watch(String path) {
            this(path, false);
        }

        Watch(String path, boolean baseline) {
            this.path = path;
            this.baseline = baseline;
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            Object now = snapshot.getValue();
            Object before = baseline && !seen ? now : last;
            seen = true;
            last = now;
            changed(before, now);
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }

        abstract void changed(Object before, Object now);
    }

    /** A queue under server-process: each new entry at the given depth is carried out, then removed. */
    abstract static class Queue extends Watch {
        private final int depth;

        Queue(String name, int depth) {
            super("server-process/" + name);
            this.depth = depth;
        }

        @Override
        void changed(Object before, Object now) {
            Map<String, Object> old = leaves(before, depth);
            for (Map.Entry<String, Object> e : leaves(now, depth).entrySet()) {
                if (e.getValue().equals(old.get(e.getKey()))) continue;
                try {
                    run(e.getKey().split("/"), e.getValue());
                } finally {
                    set(path + "/" + e.getKey(), null);
                }
            }
        }

        abstract void run(String[] keys, Object value);
    }
}
