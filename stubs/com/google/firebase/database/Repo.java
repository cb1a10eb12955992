// Stand-in for Firebase Realtime Database (in-memory tree on this machine): the JSON tree of the whole process,
// the listener registrations and their events, delivered on the main looper after the call that caused them.
// Nodes are immutable once stored: a leaf (String, Long, Double, Boolean) or a TreeMap in key order; a write
// copies the maps along its path. reset() empties the tree and drops every listener (for tests).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stores every write in one static tree and, after each write, diffs what each listener last saw;
 * unlike Firebase, no key or path is checked, so keys containing '.', '#', '$', '[' or ']', which
 * Firebase refuses, are stored as given.
 */
public final class Repo {
    /** Firebase's key order: keys that are 32-bit integers first, by value, then the others as strings. */
    static final Comparator<String> KEYS = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = parseInt(a), y = parseInt(b);
            if (x != null && y != null) {
                int c = Integer.compare(x, y);
                return c != 0 ? c : Integer.compare(a.length(), b.length());
            }
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private Repo() {
    }

    public static synchronized void reset() {
        root = null;
        for (Registration r : registrations) r.removed = true;
        registrations.clear();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static Integer parseInt(String s) {
        int i = s.startsWith("-") ? 1 : 0;
        if (s.length() == i || s.length() > 11) return null;
        long n = 0;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') return null;
            n = n * 10 + (c - '0');
        }
        if (s.startsWith("-")) n = -n;
        return n < Integer.MIN_VALUE || n > Integer.MAX_VALUE ? null : (int) n;
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) parts.add(s);
        return parts.toArray(new String[0]);
    }

    @SuppressWarnings("unchecked")
    static Object at(Object node, String path) {
        for (String s : split(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(s);
        }
        return node;
    }

    /** A value of plain Java types as a stored node: lists keyed by index, nulls and empty maps dropped, whole numbers as Long. */
    @SuppressWarnings("unchecked")
    static Object node(Object v) {
        if (v instanceof Map || v instanceof List) {
            TreeMap<String, Object> m = new TreeMap<>(KEYS);
            if (v instanceof List) {
                List<Object> l = (List<Object>) v;
                for (int i = 0; i < l.size(); i++) {
                    Object c = node(l.get(i));
                    if (c != null) m.put(String.valueOf(i), c);
                }
            } else {
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) v).entrySet()) {
                    Object c = node(e.getValue());
                    if (c != null) m.put(String.valueOf(e.getKey()), c);
                }
            }
            return m.isEmpty() ? null : m;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        return v;
    }

    /** A stored node as getValue() gives it: HashMaps, and Lists for maps whose keys are mostly the indexes 0..n. */
    @SuppressWarnings("unchecked")
    static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> m = new HashMap<>();
        boolean indexes = true;
        int max = 0;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            String k = e.getKey();
            m.put(k, plain(e.getValue()));
            Integer i = k.length() > 1 && k.charAt(0) == '0' ? null : parseInt(k);
            if (i == null || i < 0) indexes = false;
            else max = Math.max(max, i);
        }
        if (!indexes || max >= 2 * m.size()) return m;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(m.get(String.valueOf(i)));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> m = new TreeMap<>(KEYS);
        if (node instanceof Map) m.putAll((Map<String, Object>) node);
        Object c = put(m.get(path[i]), path, i + 1, value);
        if (c == null) m.remove(path[i]);
        else m.put(path[i], c);
        return m.isEmpty() ? null : m;
    }

    static synchronized Object read(String path) {
        return at(root, path);
    }

    static synchronized Object view(Query query) {
        return query.view(at(root, query.path));
    }

    /** Writes each path to its value (plain Java types) in one step, then queues the events of the listeners it touches. */
    static synchronized void write(Map<String, Object> updates) {
        // Overlapping paths in one update are applied in the map's iteration order, so the result
        // depends on that order, whereas Firebase refuses an update whose paths overlap.
        for (Map.Entry<String, Object> e : updates.entrySet())
            root = put(root, split(e.getKey()), 0, node(e.getValue()));
        List<Registration> touched = new ArrayList<>();
        for (Registration r : registrations)
            for (String p : updates.keySet())
                if (related(r.query.path, String.join("/", split(p)))) {
                    touched.add(r);
                    break;
                }
        for (Registration r : touched) if (r.child != null) r.update();
        for (Registration r : touched) if (r.value != null) r.update();
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    static synchronized void add(Query query, ValueEventListener value, ChildEventListener child) {
        Registration r = new Registration(query, value, child);
        registrations.add(r);
        r.update();
    }

    static synchronized void remove(Query query, Object listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if ((r.value == listener || r.child == listener) && r.query.path.equals(query.path)) {
                r.removed = true;
                registrations.remove(r);
            }
        }
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        volatile boolean removed;
        Object last;
        boolean fired;

        Registration(Query query, ValueEventListener value, ChildEventListener child) {
            this.query = query;
            this.value = value;
            this.child = child;
        }

        @SuppressWarnings("unchecked")
        void update() {
            Object node = at(root, query.path);
            if (value != null) {
                final Object now = query.view(node);
                if (fired && Objects.equals(now, last)) return;
                fired = true;
                last = now;
                final DataSnapshot snapshot = new DataSnapshot(query.getRef(), now);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!removed) value.onDataChange(snapshot);
                    }
                });
                return;
            }
            LinkedHashMap<String, Object> old = last == null ? new LinkedHashMap<String, Object>() : (LinkedHashMap<String, Object>) last;
            LinkedHashMap<String, Object> now = query.children(node);
            last = now;
            for (Map.Entry<String, Object> e : old.entrySet())
                if (!now.containsKey(e.getKey())) event(3, e.getKey(), e.getValue(), null);
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                if (!old.containsKey(e.getKey())) event(0, e.getKey(), e.getValue(), previous);
                previous = e.getKey();
            }
            previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                Object was = old.get(e.getKey());
                if (was != null && !was.equals(e.getValue())
                        && !Objects.equals(query.indexValue(e.getKey(), was), query.indexValue(e.getKey(), e.getValue())))
                    event(2, e.getKey(), e.getValue(), previous);
                previous = e.getKey();
            }
            previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                Object was = old.get(e.getKey());
                if (was != null && !was.equals(e.getValue())) event(1, e.getKey(), e.getValue(), previous);
                previous = e.getKey();
            }
        }

        /** kind: 0 added, 1 changed, 2 moved, 3 removed. */
        private void event(final int kind, String key, Object node, final String previous) {
            final DataSnapshot snapshot = new DataSnapshot(query.getRef().child(key), node);
            post(new Runnable() {
                @Override
                public void run() {
                    if (removed) return;
                    if (kind == 0) child.onChildAdded(snapshot, previous);
                    else if (kind == 1) child.onChildChanged(snapshot, previous);
                    else if (kind == 2) child.onChildMoved(snapshot, previous);
                    else child.onChildRemoved(snapshot);
                }
            });
        }
    }
}
