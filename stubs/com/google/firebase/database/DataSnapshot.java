// Stand-in for Firebase Realtime Database (in-memory tree on this machine): an immutable copy of a location's
// data as it was when the event was raised; children iterate in the order of the query that read them.
package com.google.firebase.database;

import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), Repo.at(node, path));
    }

    public boolean hasChild(String path) {
        return Repo.at(node, path) != null;
    }

    public boolean exists() {
        return node != null;
    }

    public Object getValue() {
        return Repo.plain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(Repo.plain(node), valueType);
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet())
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        return children;
    }
}
