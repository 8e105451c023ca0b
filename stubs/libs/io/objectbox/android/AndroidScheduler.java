/*
 * Stand-in for ObjectBox's Android scheduler (objectbox-android), pure Java: the served library
 * goes with objectbox-java, whose native library exists only for x86-64 Linux, and the app must
 * also run on Arm, so the member this app calls is written here from its caller.
 */
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.Scheduler;

/**
 * Runs observer calls on the looper it was made for.
 */
public class AndroidScheduler extends Handler implements Scheduler {

    private AndroidScheduler(Looper looper) {
        super(looper);
    }

    /**
     * Makes a new scheduler on every call, whereas ObjectBox returns one shared instance.
     */
    public static Scheduler mainThread() {
        return new AndroidScheduler(Looper.getMainLooper());
    }

    @Override
    public void run(Runnable task) {
        post(task);
    }
}
