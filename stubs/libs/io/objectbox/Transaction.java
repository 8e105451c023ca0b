/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A write on the store; it hands each cursor it opens a handle of its own.
 */
public class Transaction {
    private static final AtomicLong sNextHandle = new AtomicLong();

    private final BoxStore mStore;

    Transaction(BoxStore store) {
        mStore = store;
    }

    <T> Cursor<T> createCursor(EntityInfo<T> entityInfo) {
        return entityInfo.getCursorFactory().createCursor(this, sNextHandle.incrementAndGet(), mStore);
    }
}
