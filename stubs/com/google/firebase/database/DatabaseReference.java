// Stand-in for Firebase Realtime Database (in-memory tree on this machine): a location of the tree and the
// writes to it. Writes land at once; their events and the returned Tasks complete on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** A child with a new key: 8 characters of the time in milliseconds and 12 random ones, so keys sort by time. */
    public DatabaseReference push() {
        char[] id = new char[20];
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            boolean sameTime = now == lastPushTime;
            lastPushTime = now;
            for (int i = 7; i >= 0; i--, now /= 64) id[i] = PUSH_CHARS.charAt((int) (now % 64));
            if (!sameTime) {
                for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
            } else {
                int i = 11;
                for (; i >= 0 && lastRandom[i] == 63; i--) lastRandom[i] = 0;
                lastRandom[i]++;
            }
            for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return child(new String(id));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "");
    }

    public Task<Void> setValue(Object value) {
        Repo.write(Collections.singletonMap(path, CustomClassMapper.convertToPlainJavaTypes(value)));
        return completed();
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value);
        completeLater(listener);
    }

    /** Tells the listener of a finished write on the main looper, after the call returns. */
    private void completeLater(final CompletionListener listener) {
        Repo.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    /** Writes each value at its path below this location ("a/b/c" keys reach deeper), all in one step. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> writes = new HashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet())
            writes.put(path + "/" + e.getKey(), CustomClassMapper.convertToPlainJavaTypes(e.getValue()));
        Repo.write(writes);
        return completed();
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        updateChildren(update);
        completeLater(listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(final Transaction.Handler handler) {
        Repo.post(new Runnable() {
            @Override
            public void run() {
                Transaction.Result result = handler.doTransaction(new MutableData(Repo.plain(Repo.read(path))));
                if (result.success) Repo.write(Collections.singletonMap(path, result.value));
                final boolean committed = result.success;
                final DataSnapshot snapshot = new DataSnapshot(DatabaseReference.this, Repo.read(path));
                Repo.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onComplete(null, committed, snapshot);
                    }
                });
            }
        });
    }

    private static Task<Void> completed() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Repo.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** The location as a URL of the database on this machine. */
    @Override
    public String toString() {
        return "http://localhost" + (path.isEmpty() ? "" : "/" + path);
    }
}
