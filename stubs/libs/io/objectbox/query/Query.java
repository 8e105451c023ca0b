/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.SubscriptionBuilder;

/**
 * A built query over one box.
 */
public class Query<T> {
    private final Box<T> mBox;
    private final List<QueryBuilder.Condition> mConditions;

    Query(Box<T> box, List<QueryBuilder.Condition> conditions) {
        mBox = box;
        mConditions = conditions;
    }

    /**
     * The matching entities in id order.
     */
    public List<T> find() {
        List<T> list = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : findRows()) {
            list.add(mBox.read(row.getKey(), row.getValue()));
        }
        return list;
    }

    List<Map.Entry<Long, Map<Integer, Object>>> findRows() {
        List<Map.Entry<Long, Map<Integer, Object>>> rows = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : mBox.rows().entrySet()) {
            boolean match = true;
            for (QueryBuilder.Condition condition : mConditions) {
                match = match && condition.matches(row.getValue());
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Values of one property of the matching rows. The property is looked up by its id, so one
     * of another entity with the same id reads the same column.
     */
    public PropertyQuery property(Property<?> property) {
        return new PropertyQuery(this, property.id);
    }

    /**
     * Observes the results: they are found again after every put or remove on this box.
     */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(new DataPublisher<List<T>>() {
            private final Map<DataObserver<List<T>>, Runnable> mListeners = new HashMap<>();

            @Override
            public synchronized void subscribe(final DataObserver<List<T>> observer) {
                Runnable listener = new Runnable() {
                    @Override
                    public void run() {
                        observer.onData(find());
                    }
                };
                mListeners.put(observer, listener);
                mBox.addListener(listener);
            }

            @Override
            public void publishSingle(DataObserver<List<T>> observer) {
                observer.onData(find());
            }

            @Override
            public synchronized void unsubscribe(DataObserver<List<T>> observer) {
                mBox.removeListener(mListeners.remove(observer));
            }
        });
    }
}
