/*
 * Describes the NovelContentTable entity to the store: its name, entity id 11, one Property object
 * per field, the id property and its getter, and the factory for its cursor. The store reads these
 * through the EntityInfo methods below, each of which returns a static field. The cursor copies
 * its property ids from the Property fields here.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Meta data for entity "NovelContentTable".
 */
public final class NovelContentTable_ implements EntityInfo<NovelContentTable> {
    /**
     * Both names equal the entity name NovelContentTable declared in MyObjectBox.getModel().
     */
    public static final String __DB_NAME = "NovelContentTable";

    /**
     * Matches the entity id 11 that getModel() declares for this entity.
     */
    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "NovelContentTable";

    public static final Class<NovelContentTable> __ENTITY_CLASS = NovelContentTable.class;

    public static final CursorFactory<NovelContentTable> __CURSOR_FACTORY = new NovelContentTableCursor.Factory();

    static final NovelContentTableIdGetter __ID_GETTER = new NovelContentTableIdGetter();

    /**
     * Declared before the Property fields because static fields initialize in textual order; if it
     * were moved below them, each Property would be built with a null entity.
     */
    public final static NovelContentTable_ __INSTANCE = new NovelContentTable_();

    /**
     * The first number is the position in __ALL_PROPERTIES (0 here) and the second the model
     * property id (1 here); only the id property passes the extra true and its column name.
     */
    public final static Property<NovelContentTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<NovelContentTable> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");

    public final static Property<NovelContentTable> chapterId = new Property<>(__INSTANCE, 2, 3, String.class, "chapterId");

    public final static Property<NovelContentTable> content = new Property<>(__INSTANCE, 3, 4, String.class, "content");

    public final static Property<NovelContentTable> chapterName = new Property<>(__INSTANCE, 4, 5, String.class, "chapterName");

    public final static Property<NovelContentTable> voluName = new Property<>(__INSTANCE, 5, 6, String.class, "voluName");

    public final static Property<NovelContentTable> nextChapterID = new Property<>(__INSTANCE, 6, 7, String.class, "nextChapterID");

    public final static Property<NovelContentTable> preChapterId = new Property<>(__INSTANCE, 7, 8, String.class, "preChapterId");

    public final static Property<NovelContentTable> novelName = new Property<>(__INSTANCE, 8, 9, String.class, "novelName");

    public final static Property<NovelContentTable> sid = new Property<>(__INSTANCE, 9, 10, String.class, "sid");

    public final static Property<NovelContentTable> isShelf = new Property<>(__INSTANCE, 10, 11, boolean.class, "isShelf");

    /**
     * downloading sits at position 11 with property id 12, the id the cursor copies into
     * __ID_downloading and the highest id in the model's block.
     */
    public final static Property<NovelContentTable> downloading = new Property<>(__INSTANCE, 11, 12, int.class, "downloading");

    /**
     * Listed in position order 0 to 11, so each Property's first number equals its index in this
     * array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<NovelContentTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            novelId,
            chapterId,
            content,
            chapterName,
            voluName,
            nextChapterID,
            preChapterId,
            novelName,
            sid,
            isShelf,
            downloading
    };

    public final static Property<NovelContentTable> __ID_PROPERTY = id;

    @Override
    public Class<NovelContentTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<NovelContentTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NovelContentTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NovelContentTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NovelContentTable> getCursorFactory() {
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
     * Reads the id straight from the public field; the cursor's getId delegates here.
     */
    static final class NovelContentTableIdGetter implements IdGetter<NovelContentTable> {
        @Override
        public long getId(NovelContentTable object) {
            return object.id;
        }
    }
}
