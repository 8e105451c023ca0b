/*
 * Supplies ObjectBox with DownloadQueueTable's metadata: names, entity id 10, five properties, the
 * id property, an id getter and the cursor factory. Each is a static field built once. The
 * interface methods return these fields, and DownloadQueueTableCursor takes its property ids from
 * them.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DownloadQueueTable_ implements EntityInfo<DownloadQueueTable> {

  public static final String __DB_NAME = "DownloadQueueTable";

  public static final int __ENTITY_ID = 10;

  public static final String __ENTITY_NAME = "DownloadQueueTable";

  public static final Class<DownloadQueueTable> __ENTITY_CLASS = DownloadQueueTable.class;

  public static final CursorFactory<DownloadQueueTable> __CURSOR_FACTORY = new DownloadQueueTableCursor.Factory();

  @Internal
  static final DownloadQueueTableIdGetter __ID_GETTER = new DownloadQueueTableIdGetter();

  /**
   * Must be initialised before the Property fields below, which receive it. Static fields
   * initialise top to bottom, so a lower position would pass them null.
   */
  public static final DownloadQueueTable_ __INSTANCE = new DownloadQueueTable_();

  /**
   * Here ordinal and property id run in step, ordinal n having id n+1; the true marks id as the
   * key property.
   */
  public static final Property<DownloadQueueTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<DownloadQueueTable> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");

  public static final Property<DownloadQueueTable> chapterId = new Property<>(__INSTANCE, 2, 3, String.class, "chapterId");

  public static final Property<DownloadQueueTable> userId = new Property<>(__INSTANCE, 3, 4, String.class, "userId");

  public static final Property<DownloadQueueTable> downloading = new Property<>(__INSTANCE, 4, 5, int.class, "downloading");

  /**
   * Kept in ordinal order, so index n holds the property with ordinal n.
   */
  @SuppressWarnings("unchecked")
  public static final Property<DownloadQueueTable>[] __ALL_PROPERTIES = new Property[]{
          id,
          novelId,
          chapterId,
          userId,
          downloading
  };

  public static final Property<DownloadQueueTable> __ID_PROPERTY = id;

  @Override
  public Class<DownloadQueueTable> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<DownloadQueueTable> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<DownloadQueueTable>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<DownloadQueueTable> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<DownloadQueueTable> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Reads the public id field; DownloadQueueTableCursor.getId delegates here.
   */
  @Internal
  static final class DownloadQueueTableIdGetter implements IdGetter<DownloadQueueTable> {
    @Override
    public long getId(DownloadQueueTable object) {
      return object.id;
    }
  }
}
