/*
 * Describes the UserNovelPgaeTable entity to ObjectBox: its names, entity id, its five stored
 * properties, how to read an object's id and how to open a cursor for it. All state is static and
 * built once when the class loads, and every EntityInfo getter just returns one of those
 * constants, so the store and queries share one set of Property objects. The Property fields also
 * serve as query handles, for example UserNovelPgaeTable_.novelId in a query condition.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;

public final class UserNovelPgaeTable_ implements EntityInfo<UserNovelPgaeTable> {

    public final static io.objectbox.Property<UserNovelPgaeTable>[] __ALL_PROPERTIES;
    public final static String __DB_NAME = "UserNovelPgaeTable";
    public final static int __ENTITY_ID = 13;
    public final static String __ENTITY_NAME = "UserNovelPgaeTable";
    public static final Class<UserNovelPgaeTable> __ENTITY_CLASS = UserNovelPgaeTable.class;
    public static final io.objectbox.internal.CursorFactory<UserNovelPgaeTable> __CURSOR_FACTORY = new UserNovelPgaeTableCursor.Factory();
    static final UserNovelPgaeTableIdGetter __ID_GETTER = new UserNovelPgaeTableIdGetter();
    /**
     * Must be initialized before the Property fields below, because each one passes __INSTANCE to
     * its constructor; if it were moved after them, they would receive null.
     */
    public final static UserNovelPgaeTable_ __INSTANCE = new UserNovelPgaeTable_();
    /**
     * The arguments are owner, ordinal, property id, type and name, then an id flag and a db name.
     * Only id sets the flag, so it is the key the store assigns. Ordinals run from 0 to 4 and
     * property ids from 1 to 5.
     */
    public final static io.objectbox.Property<UserNovelPgaeTable> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property<UserNovelPgaeTable> userId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "userId");
    public final static io.objectbox.Property<UserNovelPgaeTable> novelId = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "novelId");
    public final static io.objectbox.Property<UserNovelPgaeTable> chapterId = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "chapterId");
    public final static io.objectbox.Property<UserNovelPgaeTable> pagenum = new io.objectbox.Property<>(__INSTANCE, 4, 5, int.class, "pagenum");
    public static final io.objectbox.Property<UserNovelPgaeTable> __ID_PROPERTY = id;

    static {
        // Ordered by ordinal, so index i holds the property with ordinal i.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                userId,
                novelId,
                chapterId,
                pagenum
        };
    }

    @Override
    public Class<UserNovelPgaeTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<UserNovelPgaeTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<UserNovelPgaeTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<UserNovelPgaeTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<UserNovelPgaeTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UserNovelPgaeTableIdGetter implements io.objectbox.internal.IdGetter<UserNovelPgaeTable> {
        @Override
        public long getId(UserNovelPgaeTable object) {
            // Reads the public id field directly; a value of 0 means the object has not been
            // stored yet.
            return object.id;
        }
    }


}
