/*
 * Metadata for UserNovelHistoryTable: its name, entity id 12, Property objects for id, userId,
 * novelId and chapterId, and the id getter and cursor factory. The store reaches these through the
 * EntityInfo methods, each of which returns a static field.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Meta data for entity "UserNovelHistoryTable".
 */
public final class UserNovelHistoryTable_ implements EntityInfo<UserNovelHistoryTable> {
    public static final String __DB_NAME = "UserNovelHistoryTable";

    /**
     * Matches the entity id 12 declared for UserNovelHistoryTable in MyObjectBox.getModel().
     */
    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "UserNovelHistoryTable";

    public static final Class<UserNovelHistoryTable> __ENTITY_CLASS = UserNovelHistoryTable.class;

    public static final CursorFactory<UserNovelHistoryTable> __CURSOR_FACTORY = new UserNovelHistoryTableCursor.Factory();

    static final UserNovelHistoryTableIdGetter __ID_GETTER = new UserNovelHistoryTableIdGetter();

    /**
     * Stays above the Property fields because static initializers run in textual order and each
     * Property is built with this instance.
     */
    public final static UserNovelHistoryTable_ __INSTANCE = new UserNovelHistoryTable_();

    /**
     * The first number is the position in __ALL_PROPERTIES, the second the model property id; only
     * the id property adds true and its column name.
     */
    public final static Property<UserNovelHistoryTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<UserNovelHistoryTable> userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");

    public final static Property<UserNovelHistoryTable> novelId = new Property<>(__INSTANCE, 2, 3, String.class, "novelId");

    /**
     * chapterId is position 3 and property id 4, the highest id, matching lastPropertyId(4, ...)
     * in the model.
     */
    public final static Property<UserNovelHistoryTable> chapterId = new Property<>(__INSTANCE, 3, 4, String.class, "chapterId");

    @SuppressWarnings("unchecked")
    public final static Property<UserNovelHistoryTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            novelId,
            chapterId
    };

    public final static Property<UserNovelHistoryTable> __ID_PROPERTY = id;

    @Override
    public Class<UserNovelHistoryTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<UserNovelHistoryTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserNovelHistoryTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserNovelHistoryTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserNovelHistoryTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the public id field, which the cursor overwrites after each put.
     */
    static final class UserNovelHistoryTableIdGetter implements IdGetter<UserNovelHistoryTable> {
        @Override
        public long getId(UserNovelHistoryTable object) {
            return object.id;
        }
    }
}
