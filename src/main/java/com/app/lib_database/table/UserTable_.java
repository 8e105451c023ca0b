/*
 * Describes the UserTable entity to ObjectBox: its names, entity id 15, nine stored properties, id
 * getter and cursor factory. The static fields are built once when the class loads, and each
 * EntityInfo getter returns one of them unchanged. UserTableCursor takes its property ids from the
 * Property fields here. Those same fields can be used in query conditions on users, such as
 * matching on userId or phone.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;

public final class UserTable_ implements EntityInfo<UserTable> {

    public final static io.objectbox.Property<UserTable>[] __ALL_PROPERTIES;
    public final static String __DB_NAME = "UserTable";
    public final static int __ENTITY_ID = 15;
    public final static String __ENTITY_NAME = "UserTable";
    public static final Class<UserTable> __ENTITY_CLASS = UserTable.class;
    public static final io.objectbox.internal.CursorFactory<UserTable> __CURSOR_FACTORY = new UserTableCursor.Factory();
    static final UserTableIdGetter __ID_GETTER = new UserTableIdGetter();
    /**
     * Has to be initialized before the Property fields, which pass it to their constructors;
     * placed after them, they would receive null.
     */
    public final static UserTable_ __INSTANCE = new UserTable_();
    /**
     * The arguments are owner, ordinal, property id, type and name, then the id flag and db name.
     * Only id is flagged, so the store assigns its value. Ordinals run from 0 to 8 and property
     * ids from 1 to 9.
     */
    public final static io.objectbox.Property<UserTable> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property<UserTable> username = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "username");
    public final static io.objectbox.Property<UserTable> password = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "password");
    public final static io.objectbox.Property<UserTable> userId = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "userId");
    public final static io.objectbox.Property<UserTable> phone = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "phone");
    public final static io.objectbox.Property<UserTable> gender = new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, "gender");
    public final static io.objectbox.Property<UserTable> createtime = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "createtime");
    public final static io.objectbox.Property<UserTable> ext1 = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "ext1");
    public final static io.objectbox.Property<UserTable> ext2 = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "ext2");
    public static final io.objectbox.Property<UserTable> __ID_PROPERTY = id;

    static {
        // Kept in ordinal order, so the position of each property matches its ordinal.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                username,
                password,
                userId,
                phone,
                gender,
                createtime,
                ext1,
                ext2
        };
    }

    @Override
    public Class<UserTable> getEntityClass() {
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
    public io.objectbox.Property<UserTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<UserTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<UserTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<UserTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UserTableIdGetter implements io.objectbox.internal.IdGetter<UserTable> {
        @Override
        public long getId(UserTable object) {
            // Returns the id field unchanged; it stays 0 until the cursor's put writes back the
            // assigned id.
            return object.id;
        }
    }


}
