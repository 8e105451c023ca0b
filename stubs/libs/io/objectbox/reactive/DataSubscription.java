/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox.reactive;

/**
 * An observer's subscription; after cancel it gets no more data.
 */
public interface DataSubscription {
    void cancel();

    boolean isCanceled();
}
