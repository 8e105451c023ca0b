/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox.reactive;

/**
 * Sets up how an observer follows a publisher: on which scheduler, and whether it gets the
 * current data at once or only later changes.
 */
public class SubscriptionBuilder<T> {
    private final DataPublisher<T> mPublisher;
    private Scheduler mScheduler;
    private boolean mOnlyChanges;

    public SubscriptionBuilder(DataPublisher<T> publisher) {
        mPublisher = publisher;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        mScheduler = scheduler;
        return this;
    }

    /**
     * No first delivery of the current data.
     */
    public SubscriptionBuilder<T> onlyChanges() {
        mOnlyChanges = true;
        return this;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        Delivery delivery = new Delivery(observer, mScheduler);
        mPublisher.subscribe(delivery);
        if (!mOnlyChanges) {
            mPublisher.publishSingle(delivery);
        }
        return delivery;
    }

    /**
     * Passes data on to the observer, through the scheduler if one is set, until canceled.
     */
    private class Delivery implements DataObserver<T>, DataSubscription {
        private final DataObserver<T> mObserver;
        private final Scheduler mOn;
        private volatile boolean mCanceled;

        Delivery(DataObserver<T> observer, Scheduler on) {
            mObserver = observer;
            mOn = on;
        }

        @Override
        public void onData(final T data) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (!mCanceled) {
                        mObserver.onData(data);
                    }
                }
            };
            // With no scheduler the observer runs on the thread that changed the box, whereas
            // ObjectBox delivers on a background thread.
            if (mOn == null) {
                task.run();
            } else {
                mOn.run(task);
            }
        }

        @Override
        public void cancel() {
            mCanceled = true;
            mPublisher.unsubscribe(this);
        }

        @Override
        public boolean isCanceled() {
            return mCanceled;
        }
    }
}
