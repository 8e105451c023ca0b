/*
 * Describes the CatalogueTable entity to ObjectBox: its names, numeric entity id, eleven
 * properties with their ordinals and ids, which property is the key, how to read the id from an
 * object and how to make a cursor. Everything is held in static fields, and the interface methods
 * only return them, so the cursor and queries share one set of Property objects.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CatalogueTable_ implements EntityInfo<CatalogueTable> {

  public static final String __DB_NAME = "CatalogueTable";

  public static final int __ENTITY_ID = 9;

  public static final String __ENTITY_NAME = "CatalogueTable";

  public static final Class<CatalogueTable> __ENTITY_CLASS = CatalogueTable.class;

  public static final CursorFactory<CatalogueTable> __CURSOR_FACTORY = new CatalogueTableCursor.Factory();

  @Internal
  static final CatalogueTableIdGetter __ID_GETTER = new CatalogueTableIdGetter();

  /**
   * Must stay above the Property fields. Static fields initialise in textual order, so a Property
   * built before this line would receive a null entity info.
   */
  public static final CatalogueTable_ __INSTANCE = new CatalogueTable_();

  /**
   * Arguments are ordinal, property id, type, name, an id flag and the stored name. For example,
   * novelId has ordinal 1 and property id 2, and the cursor reads that 2 through novelId.id.
   */
  public static final Property<CatalogueTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<CatalogueTable> novelId = new Property<>(__INSTANCE, 1, 2, String.class, "novelId");

  public static final Property<CatalogueTable> voluName = new Property<>(__INSTANCE, 2, 3, String.class, "voluName");

  public static final Property<CatalogueTable> voluId = new Property<>(__INSTANCE, 3, 4, String.class, "voluId");

  public static final Property<CatalogueTable> voluIndex = new Property<>(__INSTANCE, 4, 5, int.class, "voluIndex");

  public static final Property<CatalogueTable> chapterId = new Property<>(__INSTANCE, 5, 6, String.class, "chapterId");

  public static final Property<CatalogueTable> chapterName = new Property<>(__INSTANCE, 6, 7, String.class, "chapterName");

  public static final Property<CatalogueTable> chapterIndex = new Property<>(__INSTANCE, 7, 8, int.class, "chapterIndex");

  public static final Property<CatalogueTable> userId = new Property<>(__INSTANCE, 8, 9, String.class, "userId");

  public static final Property<CatalogueTable> updateAt = new Property<>(__INSTANCE, 9, 10, long.class, "updateAt");

  public static final Property<CatalogueTable> downloading = new Property<>(__INSTANCE, 10, 11, int.class, "downloading");

  /**
   * Listed in ordinal order, from 0 for id to 10 for downloading.
   */
  @SuppressWarnings("unchecked")
  public static final Property<CatalogueTable>[] __ALL_PROPERTIES = new Property[]{
          id,
          novelId,
          voluName,
          voluId,
          voluIndex,
          chapterId,
          chapterName,
          chapterIndex,
          userId,
          updateAt,
          downloading
  };

  public static final Property<CatalogueTable> __ID_PROPERTY = id;

  @Override
  public Class<CatalogueTable> getEntityClass() {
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
  public Property<CatalogueTable> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<CatalogueTable>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<CatalogueTable> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<CatalogueTable> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Reads the public id field directly; the cursor's getId goes through this.
   */
  @Internal
  static final class CatalogueTableIdGetter implements IdGetter<CatalogueTable> {
    @Override
    public long getId(CatalogueTable object) {
      return object.id;
    }
  }
}
