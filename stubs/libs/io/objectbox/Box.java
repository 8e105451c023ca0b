/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;

/**
 * The rows of one entity. Writes go through the entity's generated cursor; reads build entities
 * back through their fields named by the properties. Listeners hear of every put and remove.
 */
public class Box<T> {
    private final BoxStore mStore;
    private final EntityInfo<T> mInfo;
    private final Property<T>[] mProperties;
    private final Field[] mFields;
    //行：id -> (属性id -> 值)，按 id 排序；一行存好后不再改，put 换成新的一行
    private final TreeMap<Long, Map<Integer, Object>> mRows = new TreeMap<>();
    private long mLastId;
    private final List<Runnable> mListeners = new CopyOnWriteArrayList<>();

    Box(BoxStore store, EntityInfo<T> info) {
        mStore = store;
        mInfo = info;
        mProperties = info.getAllProperties();
        mFields = new Field[mProperties.length];
        try {
            for (int i = 0; i < mProperties.length; i++) {
                mFields[i] = info.getEntityClass().getField(mProperties[i].name);
            }
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Inserts (id 0) or replaces the entity and writes the id back to it.
     */
    public long put(T entity) {
        long id;
        synchronized (mStore) {
            Cursor<T> cursor = new Transaction(mStore).createCursor(mInfo);
            try {
                id = cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
        changed();
        return id;
    }

    public void put(Collection<T> entities) {
        if (entities.isEmpty()) return;
        synchronized (mStore) {
            Cursor<T> cursor = new Transaction(mStore).createCursor(mInfo);
            try {
                // Each entity is stored as soon as its own put completes, so a failure partway
                // leaves the earlier ones stored. ObjectBox puts the whole collection in one
                // transaction.
                for (T entity : entities) {
                    cursor.put(entity);
                }
            } finally {
                cursor.close();
            }
        }
        changed();
    }

    public void remove(T entity) {
        synchronized (mStore) {
            mRows.remove(mInfo.getIdGetter().getId(entity));
        }
        changed();
    }

    public void remove(Collection<T> entities) {
        if (entities.isEmpty()) return;
        synchronized (mStore) {
            for (T entity : entities) {
                mRows.remove(mInfo.getIdGetter().getId(entity));
            }
        }
        changed();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * Called by the cursor, under the store lock, with a finished row; id 0 gets the next id.
     */
    long putRow(long id, Map<Integer, Object> row) {
        if (id == 0) {
            id = ++mLastId;
        } else if (id > mLastId) {
            mLastId = id;
        }
        mRows.put(id, row);
        return id;
    }

    /**
     * A copy of all rows, in id order.
     */
    @Internal
    public Map<Long, Map<Integer, Object>> rows() {
        synchronized (mStore) {
            return new TreeMap<>(mRows);
        }
    }

    /**
     * Builds the entity of a row.
     */
    @Internal
    public T read(long id, Map<Integer, Object> row) {
        try {
            T entity = mInfo.getEntityClass().getDeclaredConstructor().newInstance();
            for (int i = 0; i < mProperties.length; i++) {
                Object value = mProperties[i].isId ? (Object) id : row.get(mProperties[i].id);
                if (value != null) {
                    mFields[i].set(entity, toFieldType(value, mFields[i].getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    //数字都按 long 槽或 int 槽存，boolean 存成 1/0
    private static Object toFieldType(Object value, Class<?> type) {
        if (type == int.class) return ((Number) value).intValue();
        if (type == long.class) return ((Number) value).longValue();
        if (type == boolean.class) return ((Number) value).longValue() != 0;
        return value;
    }

    @Internal
    public void addListener(Runnable listener) {
        mListeners.add(listener);
    }

    @Internal
    public void removeListener(Runnable listener) {
        mListeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : mListeners) {
            listener.run();
        }
    }
}
