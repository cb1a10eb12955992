// Stand-in for Firebase Realtime Database (in-memory tree on this machine): a location with an ordering
// (orderByChild / orderByKey / orderByValue, else by key), a range (startAt / endAt / equalTo) and a limit,
// read in the database's order: null, false, true, numbers, strings, objects; ties by key.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each builder call copies the query, and Repo reads the tree through view and children to sort,
 * range and limit it; unlike Firebase, which throws on a second orderBy, startAt or limit call, a
 * later call here silently replaces the earlier one.
 */
public class Query {
    private static final String KEY = "$key", VALUE = "$value";

    final String path;
    private String orderBy;
    private boolean hasStart, hasEnd;
    private Object start, end;
    private int limit;
    private boolean limitLast;

    Query(String path) {
        this.path = String.join("/", Repo.split(path));
    }

    private Query copy() {
        Query q = new Query(path);
        q.orderBy = orderBy;
        q.hasStart = hasStart;
        q.hasEnd = hasEnd;
        q.start = start;
        q.end = end;
        q.limit = limit;
        q.limitLast = limitLast;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public Query orderByChild(String path) {
        Query q = copy();
        q.orderBy = path;
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderBy = KEY;
        return q;
    }

    public Query orderByValue() {
        Query q = copy();
        q.orderBy = VALUE;
        return q;
    }

    public Query startAt(String value) {
        Query q = copy();
        q.hasStart = true;
        q.start = value;
        return q;
    }

    public Query endAt(String value) {
        Query q = copy();
        q.hasEnd = true;
        q.end = value;
        return q;
    }

    public Query equalTo(String value) {
        return startAt(value).endAt(value);
    }

    public Query equalTo(double value) {
        Query q = copy();
        q.hasStart = q.hasEnd = true;
        q.start = q.end = value;
        return q;
    }

    /**
     * A limit of zero or less means no limit here, where Firebase throws IllegalArgumentException.
     */
    public Query limitToFirst(int limit) {
        Query q = copy();
        q.limit = limit;
        q.limitLast = false;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.limit = limit;
        q.limitLast = true;
        return q;
    }

    /**
     * onCancelled is never called here because nothing refuses a read, unlike Firebase, where a
     * read denied by security rules cancels the listener.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Repo.add(this, listener, null);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Repo.add(this, null, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Repo.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(getRef(), Repo.view(Query.this)));
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        Repo.remove(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        Repo.remove(this, listener);
    }

    /** What a value listener sees of the node at this location. */
    Object view(Object node) {
        if ((orderBy == null && !hasStart && !hasEnd && limit == 0) || !(node instanceof Map)) return node;
        LinkedHashMap<String, Object> children = children(node);
        return children.isEmpty() ? null : children;
    }

    /** The children a child listener sees, in this query's order. */
    @SuppressWarnings("unchecked")
    LinkedHashMap<String, Object> children(Object node) {
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        if (node instanceof Map) list.addAll(((Map<String, Object>) node).entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = compareIndex(indexValue(a.getKey(), a.getValue()), indexValue(b.getKey(), b.getValue()));
                return c != 0 ? c : Repo.KEYS.compare(a.getKey(), b.getKey());
            }
        });
        List<Map.Entry<String, Object>> range = new ArrayList<>();
        for (Map.Entry<String, Object> e : list) {
            Object v = indexValue(e.getKey(), e.getValue());
            if (hasStart && compareIndex(v, start) < 0) continue;
            if (hasEnd && compareIndex(v, end) > 0) continue;
            range.add(e);
        }
        if (limit > 0 && range.size() > limit)
            range = limitLast ? range.subList(range.size() - limit, range.size()) : range.subList(0, limit);
        LinkedHashMap<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : range) children.put(e.getKey(), e.getValue());
        return children;
    }

    /** The value a child is ordered by: its key, its value, one of its children, or nothing (key order). */
    Object indexValue(String key, Object node) {
        if (orderBy == null) return null;
        if (orderBy.equals(KEY)) return key;
        if (orderBy.equals(VALUE)) return node;
        return Repo.at(node, orderBy);
    }

    private int compareIndex(Object a, Object b) {
        if (KEY.equals(orderBy)) return Repo.KEYS.compare((String) a, (String) b);
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
