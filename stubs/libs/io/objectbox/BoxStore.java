/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The database: one Box per registered entity. Boxes lock on the store, so threads may share it.
 */
public class BoxStore {
    private final Map<Class<?>, Box<?>> mBoxes = new HashMap<>();

    BoxStore(List<EntityInfo<?>> entities) {
        for (EntityInfo<?> info : entities) {
            addBox(info);
        }
    }

    private <T> void addBox(EntityInfo<T> info) {
        mBoxes.put(info.getEntityClass(), new Box<>(this, info));
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) mBoxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return box;
    }
}
