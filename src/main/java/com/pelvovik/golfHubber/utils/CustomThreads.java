/*
 * Lazily creates one shared instance that holds a single background thread and a main-looper
 * Handler. Callers pass a CallBack that runs on one or the other.
 */
package com.pelvovik.golfHubber.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a piece of work on a shared background thread or on the main thread.
 */
public class CustomThreads {

    private static CustomThreads sInstance;

    /**
     * With a single thread, background callbacks run one at a time in submission order, so a long
     * task delays those queued after it.
     */
    private final ExecutorService mBgExecutor = Executors.newSingleThreadExecutor();

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CustomThreads getInstance() {
        if (sInstance == null) {
            sInstance = new CustomThreads();
        }
        return sInstance;
    }

    public void runOnBgThread(final CallBack callBack) {
        mBgExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callBack.OnThreadCalling();
            }
        });
    }

    public void runOnUiThread(final CallBack callBack) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.OnThreadCalling();
            }
        });
    }

    public interface CallBack {
        void OnThreadCalling();
    }
}
