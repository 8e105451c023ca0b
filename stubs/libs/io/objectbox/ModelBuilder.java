/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Writes the model as text, one "key values..." line per call. BoxStoreBuilder reads the entity
 * names and ids back from it.
 */
public class ModelBuilder {
    private final StringBuilder mModel = new StringBuilder();

    private void line(String key, Object... values) {
        mModel.append(key);
        for (Object value : values) {
            mModel.append(' ').append(value);
        }
        mModel.append('\n');
    }

    public void lastEntityId(int id, long uid) {
        line("lastEntityId", id, uid);
    }

    public void lastIndexId(int id, long uid) {
        line("lastIndexId", id, uid);
    }

    public void lastRelationId(int id, long uid) {
        line("lastRelationId", id, uid);
    }

    public EntityBuilder entity(String name) {
        line("entity", name);
        return new EntityBuilder();
    }

    /**
     * Gives UTF-8 text lines that only BoxStoreBuilder here can read, whereas ObjectBox's
     * ModelBuilder gives a FlatBuffers-encoded model.
     */
    public byte[] build() {
        return mModel.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            line("entityId", id, uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            line("lastPropertyId", id, uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            line("entityFlags", flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            line("property", name, type);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            line("entityDone");
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            line("propertyId", id, uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            line("propertyFlags", flags);
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            line("indexId", id, uid);
            return this;
        }
    }
}
