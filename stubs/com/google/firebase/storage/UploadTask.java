// Stand-in for Firebase Storage's UploadTask: the task of one upload to the stand-in storage,
// ending with a TaskSnapshot that carries the stored object's metadata.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Unlike the library's, this task has no pause, resume, cancel or progress listeners; each call
 * goes to the wrapped task.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    /**
     * Only metadata is kept; the library's snapshot also reports bytes transferred and total
     * bytes.
     */
    public static class TaskSnapshot {

        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }

    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public TaskSnapshot getResult() { return task.getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override public Exception getException() { return task.getException(); }
    @Override public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) { return task.addOnSuccessListener(l); }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Executor e, OnSuccessListener<? super TaskSnapshot> l) { return task.addOnSuccessListener(e, l); }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Activity a, OnSuccessListener<? super TaskSnapshot> l) { return task.addOnSuccessListener(a, l); }
    @Override public Task<TaskSnapshot> addOnFailureListener(OnFailureListener l) { return task.addOnFailureListener(l); }
    @Override public Task<TaskSnapshot> addOnFailureListener(Executor e, OnFailureListener l) { return task.addOnFailureListener(e, l); }
    @Override public Task<TaskSnapshot> addOnFailureListener(Activity a, OnFailureListener l) { return task.addOnFailureListener(a, l); }
}
