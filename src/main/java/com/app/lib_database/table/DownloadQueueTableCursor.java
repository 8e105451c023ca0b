/*
 * Writes DownloadQueueTable objects through the native ObjectBox cursor. With three strings and
 * one int, put fits the whole record in a single collect call. Factory creates the cursor per
 * transaction.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DownloadQueueTableCursor extends Cursor<DownloadQueueTable> {
  private static final DownloadQueueTable_.DownloadQueueTableIdGetter ID_GETTER = DownloadQueueTable_.__ID_GETTER;

  private static final int __ID_novelId = DownloadQueueTable_.novelId.id;
  private static final int __ID_chapterId = DownloadQueueTable_.chapterId.id;
  private static final int __ID_userId = DownloadQueueTable_.userId.id;
  private static final int __ID_downloading = DownloadQueueTable_.downloading.id;

  public DownloadQueueTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DownloadQueueTable_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(DownloadQueueTable entity) {
    return ID_GETTER.getId(entity);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final long put(DownloadQueueTable entity) {
    String novelId = entity.novelId;
    // Null strings go with property id 0, so that slot is skipped.
    int __id1 = novelId != null ? __ID_novelId : 0;
    String chapterId = entity.chapterId;
    int __id2 = chapterId != null ? __ID_chapterId : 0;
    String userId = entity.userId;
    int __id3 = userId != null ? __ID_userId : 0;
    // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE both starts and finishes the record in this one call.
    // downloading goes in a numeric slot and the other slots get id 0. The returned id, assigned
    // when entity.id is 0, is stored back on the entity.
    entity.id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
            __id1, novelId,
            __id2, chapterId,
            __id3, userId,
            0, null,
            __ID_downloading, entity.downloading,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0, 0, 0);
    return entity.id;
  }

  static final class Factory implements CursorFactory<DownloadQueueTable> {
    @Override
    public Cursor<DownloadQueueTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new DownloadQueueTableCursor(tx, cursor, boxStore);
    }
  }
}
