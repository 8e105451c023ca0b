/*
 * Stand-in for ObjectBox (io.objectbox), pure Java and in memory. The served objectbox-java needs
 * a native library that exists only for x86-64 Linux, and the app must also run on Arm, so the
 * members this app and its generated MyObjectBox, *_ and *Cursor classes call are written here
 * from those callers.
 */
package io.objectbox;

/**
 * One property (column) of an entity. Stored rows are keyed by the property id; reads find the
 * entity field by the property name.
 */
public class Property<ENTITY> {
    public final int id;
    public final String name;
    public final boolean isId;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    /**
     * Only id, name and isId are kept; entity, ordinal, type and dbName are dropped, whereas
     * ObjectBox's Property keeps them as fields.
     */
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this.id = id;
        this.name = name;
        this.isId = isId;
    }
}
