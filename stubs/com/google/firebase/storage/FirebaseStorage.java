// Stand-in for Firebase Storage's FirebaseStorage (no storage server can be had here): objects are
// files under <java.io.tmpdir>/firebase-storage-stand-in on this machine. Work is done during the
// call; its outcome reaches the task's listeners on the main looper after the call returns.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.concurrent.Callable;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    final File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage-stand-in");

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    static <T> Task<T> complete(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        try {
            T result = work.call();
            main.post(() -> source.setResult(result));
        } catch (Exception e) {
            main.post(() -> source.setException(e));
        }
        return source.getTask();
    }
}
