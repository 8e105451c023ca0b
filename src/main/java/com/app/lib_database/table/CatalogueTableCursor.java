/*
 * Writes CatalogueTable objects through the native ObjectBox cursor. put sends the fields in two
 * collect calls, four strings first and then the rest, with property ids taken from
 * CatalogueTable_. Factory builds one cursor per transaction.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CatalogueTableCursor extends Cursor<CatalogueTable> {
  /**
   * Shared with CatalogueTable_, so getId reads the same id field the metadata declares.
   */
  private static final CatalogueTable_.CatalogueTableIdGetter ID_GETTER = CatalogueTable_.__ID_GETTER;

  /**
   * Numeric property ids, copied once from CatalogueTable_. put tags each value with one so the
   * store knows which property it fills.
   */
  private static final int __ID_novelId = CatalogueTable_.novelId.id;
  private static final int __ID_voluName = CatalogueTable_.voluName.id;
  private static final int __ID_voluId = CatalogueTable_.voluId.id;
  private static final int __ID_voluIndex = CatalogueTable_.voluIndex.id;
  private static final int __ID_chapterId = CatalogueTable_.chapterId.id;
  private static final int __ID_chapterName = CatalogueTable_.chapterName.id;
  private static final int __ID_chapterIndex = CatalogueTable_.chapterIndex.id;
  private static final int __ID_userId = CatalogueTable_.userId.id;
  private static final int __ID_downloading = CatalogueTable_.downloading.id;
  private static final int __ID_updateAt = CatalogueTable_.updateAt.id;

  public CatalogueTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CatalogueTable_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(CatalogueTable entity) {
    return ID_GETTER.getId(entity);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final long put(CatalogueTable entity) {
    String novelId = entity.novelId;
    // A null string is sent with property id 0, so the store skips that slot instead of writing a
    // value.
    int __id1 = novelId != null ? __ID_novelId : 0;
    String voluName = entity.voluName;
    int __id2 = voluName != null ? __ID_voluName : 0;
    String voluId = entity.voluId;
    int __id3 = voluId != null ? __ID_voluId : 0;
    String chapterId = entity.chapterId;
    int __id5 = chapterId != null ? __ID_chapterId : 0;

    // Key 0 and PUT_FLAG_FIRST open the record; this call only gathers these four strings.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
            __id1, novelId,
            __id2, voluName,
            __id3, voluId,
            __id5, chapterId);

    String chapterName = entity.chapterName;
    int __id6 = chapterName != null ? __ID_chapterName : 0;
    String userId = entity.userId;
    int __id8 = userId != null ? __ID_userId : 0;
    // Ends the put with PUT_FLAG_COMPLETE and the entity's current id. An id of 0 gets a new one,
    // which is written back so a later put of the same object updates that record.
    entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
            __id6, chapterName,
            __id8, userId,
            0, null,
            0, null,
            __ID_updateAt, entity.updateAt,
            __ID_voluIndex, entity.voluIndex,
            __ID_chapterIndex, entity.chapterIndex,
            __ID_downloading, entity.downloading,
            0, 0, 0, 0, 0, 0,
            0, 0);
    return entity.id;
  }

  static final class Factory implements CursorFactory<CatalogueTable> {
    @Override
    public Cursor<CatalogueTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new CatalogueTableCursor(tx, cursor, boxStore);
    }
  }
}
