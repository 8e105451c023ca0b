/*
 * Describes the UserShelfTable entity to ObjectBox: its names, entity id, nine stored properties,
 * id getter and cursor factory. Everything is static and set up once when the class loads; each
 * EntityInfo getter returns one of these constants. UserShelfTableCursor reads the property ids
 * here to tag values during put, and the Factory named here lets the store open that cursor. The
 * public Property fields can also be used directly as query conditions.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;

public final class UserShelfTable_ implements EntityInfo<UserShelfTable> {

    public final static io.objectbox.Property<UserShelfTable>[] __ALL_PROPERTIES;
    public final static String __DB_NAME = "UserShelfTable";
    public final static int __ENTITY_ID = 14;
    public final static String __ENTITY_NAME = "UserShelfTable";
    public static final Class<UserShelfTable> __ENTITY_CLASS = UserShelfTable.class;
    public static final io.objectbox.internal.CursorFactory<UserShelfTable> __CURSOR_FACTORY = new UserShelfTableCursor.Factory();
    static final UserShelfTableIdGetter __ID_GETTER = new UserShelfTableIdGetter();
    /**
     * Must come before the Property fields, since each passes __INSTANCE to its constructor; if it
     * came later, they would get null.
     */
    public final static UserShelfTable_ __INSTANCE = new UserShelfTable_();
    /**
     * The arguments are owner, ordinal, property id, type and name, plus an id flag and db name
     * that only id uses. For example, userId has ordinal 1 and property id 2.
     */
    public final static io.objectbox.Property<UserShelfTable> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property<UserShelfTable> userId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "userId");
    public final static io.objectbox.Property<UserShelfTable> novelId = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "novelId");
    public final static io.objectbox.Property<UserShelfTable> chapterId = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "chapterId");
    public final static io.objectbox.Property<UserShelfTable> novelName = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "novelName");
    public final static io.objectbox.Property<UserShelfTable> imageUrl = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "imageUrl");
    public final static io.objectbox.Property<UserShelfTable> shelfId = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "shelfId");
    /**
     * downloading and top get ids 8 and 9 even though top is declared first in UserShelfTable. The
     * cursor refers to each Property by field, so the order of fields in the entity does not
     * matter here.
     */
    public final static io.objectbox.Property<UserShelfTable> downloading = new io.objectbox.Property<>(__INSTANCE, 7, 8, int.class, "downloading");
    public final static io.objectbox.Property<UserShelfTable> top = new io.objectbox.Property<>(__INSTANCE, 8, 9, int.class, "top");
    public static final io.objectbox.Property<UserShelfTable> __ID_PROPERTY = id;

    static {
        // Listed in ordinal order, so index i holds the property whose ordinal is i.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                userId,
                novelId,
                chapterId,
                novelName,
                imageUrl,
                shelfId,
                downloading,
                top
        };
    }

    @Override
    public Class<UserShelfTable> getEntityClass() {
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
    public io.objectbox.Property<UserShelfTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<UserShelfTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<UserShelfTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<UserShelfTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UserShelfTableIdGetter implements io.objectbox.internal.IdGetter<UserShelfTable> {
        @Override
        public long getId(UserShelfTable object) {
            // Returns the public id field as stored; 0 means the object has not been put yet.
            return object.id;
        }
    }


}
