/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox.reactive;

/**
 * A source of data that observers can follow.
 */
public interface DataPublisher<T> {
    /**
     * The observer gets the data again after every change.
     */
    void subscribe(DataObserver<T> observer);

    /**
     * The observer gets the current data once.
     */
    void publishSingle(DataObserver<T> observer);

    void unsubscribe(DataObserver<T> observer);
}
