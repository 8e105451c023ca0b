/*
 * Writes CrashTable objects through the native ObjectBox cursor. put splits the seven string
 * fields across two collect calls, four and then three. The second call finishes the record and
 * returns its id. Factory builds a cursor for each transaction.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CrashTableCursor extends Cursor<CrashTable> {
  /**
   * Same getter object as CrashTable_, so getId and the metadata agree on the id field.
   */
  private static final CrashTable_.CrashTableIdGetter ID_GETTER = CrashTable_.__ID_GETTER;

  private static final int __ID_userId = CrashTable_.userId.id;
  private static final int __ID_date = CrashTable_.date.id;
  private static final int __ID_error = CrashTable_.error.id;
  private static final int __ID_androidversion = CrashTable_.androidversion.id;
  private static final int __ID_phoneversion = CrashTable_.phoneversion.id;
  private static final int __ID_appversion = CrashTable_.appversion.id;
  private static final int __ID_networkdate = CrashTable_.networkdate.id;

  public CrashTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CrashTable_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(CrashTable entity) {
    return ID_GETTER.getId(entity);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final long put(CrashTable entity) {
    String userId = entity.userId;
    // Null fields are passed with property id 0, so the store leaves that slot empty.
    int __id1 = userId != null ? __ID_userId : 0;
    String date = entity.date;
    int __id2 = date != null ? __ID_date : 0;
    String error = entity.error;
    int __id3 = error != null ? __ID_error : 0;
    String androidversion = entity.androidversion;
    int __id4 = androidversion != null ? __ID_androidversion : 0;
    // PUT_FLAG_FIRST with key 0 starts the record; this call only gathers the first four strings.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
            __id1, userId,
            __id2, date,
            __id3, error,
            __id4, androidversion);
    String phoneversion = entity.phoneversion;
    int __id5 = phoneversion != null ? __ID_phoneversion : 0;
    String appversion = entity.appversion;
    int __id6 = appversion != null ? __ID_appversion : 0;
    String networkdate = entity.networkdate;
    int __id7 = networkdate != null ? __ID_networkdate : 0;
    // The entity has no numeric fields besides id, so each non-string slot here is passed id 0.
    // PUT_FLAG_COMPLETE completes the put. The returned id, which is new when entity.id was 0, is
    // kept on the entity.
    entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
            __id5, phoneversion,
            __id6, appversion,
            __id7, networkdate,
            0, null,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0, 0, 0);
    return entity.id;
  }

  static final class Factory implements CursorFactory<CrashTable> {
    @Override
    public Cursor<CrashTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new CrashTableCursor(tx, cursor, boxStore);
    }
  }
}
