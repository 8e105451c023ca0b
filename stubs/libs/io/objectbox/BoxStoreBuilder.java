/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the entities of the model and builds the store.
 */
public class BoxStoreBuilder {
    //模型里的表名 -> 表id
    private final Map<String, Integer> mModelIds = new HashMap<>();
    private final List<EntityInfo<?>> mEntities = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        String entity = null;
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split(" ");
            if ("entity".equals(parts[0])) {
                entity = parts[1];
            } else if ("entityId".equals(parts[0])) {
                mModelIds.put(entity, Integer.parseInt(parts[1]));
            }
        }
    }

    /**
     * Registers an entity; its name and id must be those of an entity in the model.
     */
    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        Integer id = mModelIds.get(entityInfo.getEntityName());
        if (id == null || id != entityInfo.getEntityId()) {
            throw new IllegalArgumentException("Entity not in the model: " + entityInfo.getEntityName());
        }
        mEntities.add(entityInfo);
        return this;
    }

    public BoxStore build() {
        return new BoxStore(mEntities);
    }
}
