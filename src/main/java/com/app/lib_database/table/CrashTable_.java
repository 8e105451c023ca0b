/*
 * Holds ObjectBox metadata for CrashTable as static fields: names, entity id 16, eight properties,
 * the id property, an id getter and the cursor factory. The interface methods return these fields.
 * CrashTableCursor reads its property ids from here when it writes.
 */
package com.app.lib_database.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CrashTable_ implements EntityInfo<CrashTable> {

  public static final String __DB_NAME = "CrashTable";

  public static final int __ENTITY_ID = 16;

  public static final String __ENTITY_NAME = "CrashTable";

  public static final Class<CrashTable> __ENTITY_CLASS = CrashTable.class;

  public static final CursorFactory<CrashTable> __CURSOR_FACTORY = new CrashTableCursor.Factory();

  @Internal
  static final CrashTableIdGetter __ID_GETTER = new CrashTableIdGetter();

  /**
   * Declared before the Property fields, which take it as their entity info. Java runs static
   * initialisers top to bottom, so moving it lower would hand them null.
   */
  public static final CrashTable_ __INSTANCE = new CrashTable_();

  public static final Property<CrashTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<CrashTable> userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");

  public static final Property<CrashTable> date = new Property<>(__INSTANCE, 2, 3, String.class, "date");

  public static final Property<CrashTable> error = new Property<>(__INSTANCE, 3, 4, String.class, "error");

  public static final Property<CrashTable> androidversion = new Property<>(__INSTANCE, 4, 5, String.class, "androidversion");

  public static final Property<CrashTable> phoneversion = new Property<>(__INSTANCE, 5, 6, String.class, "phoneversion");

  /**
   * Ordinal and property id differ here: appversion is ordinal 6 but id 8, while networkdate below
   * is ordinal 7 with id 7. Code must therefore use .id, not position, to address a property.
   */
  public static final Property<CrashTable> appversion = new Property<>(__INSTANCE, 6, 8, String.class, "appversion");

  public static final Property<CrashTable> networkdate = new Property<>(__INSTANCE, 7, 7, String.class, "networkdate");

  /**
   * Order follows the ordinals 0 to 7, not the property ids.
   */
  @SuppressWarnings("unchecked")
  public static final Property<CrashTable>[] __ALL_PROPERTIES = new Property[]{
          id,
          userId,
          date,
          error,
          androidversion,
          phoneversion,
          appversion,
          networkdate
  };

  public static final Property<CrashTable> __ID_PROPERTY = id;

  @Override
  public Class<CrashTable> getEntityClass() {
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
  public Property<CrashTable> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<CrashTable>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<CrashTable> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<CrashTable> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Returns the public id field, which is 0 for an object not yet put.
   */
  @Internal
  static final class CrashTableIdGetter implements IdGetter<CrashTable> {
    @Override
    public long getId(CrashTable object) {
      return object.id;
    }
  }
}
