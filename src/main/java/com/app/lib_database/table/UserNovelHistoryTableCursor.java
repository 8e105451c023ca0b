/*
 * Writes UserNovelHistoryTable objects within a transaction using a single collect call flagged
 * both first and complete, since besides its id the entity has only three strings. A null string
 * is sent with id 0 instead of its property id. The id returned by the store is written back to
 * the object.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for reading and writing "UserNovelHistoryTable" entities.
 */
public final class UserNovelHistoryTableCursor extends Cursor<UserNovelHistoryTable> {
    private final static UserNovelHistoryTable_.UserNovelHistoryTableIdGetter ID_GETTER = UserNovelHistoryTable_.__ID_GETTER;

    private final static int __ID_userId = UserNovelHistoryTable_.userId.id;
    private final static int __ID_novelId = UserNovelHistoryTable_.novelId.id;
    private final static int __ID_chapterId = UserNovelHistoryTable_.chapterId.id;

    public UserNovelHistoryTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserNovelHistoryTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserNovelHistoryTable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserNovelHistoryTable entity) {
        String userId = entity.userId;
        int __id2 = userId != null ? __ID_userId : 0;
        String novelId = entity.novelId;
        int __id3 = novelId != null ? __ID_novelId : 0;
        String chapterId = entity.chapterId;
        int __id4 = chapterId != null ? __ID_chapterId : 0;

        // With no numeric properties, every numeric slot is 0 with id 0; entity.id is the key, and
        // this one call both opens and completes the record.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, userId, __id3, novelId, __id4, chapterId, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserNovelHistoryTable> {
        @Override
        public Cursor<UserNovelHistoryTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserNovelHistoryTableCursor(tx, cursor, boxStore);
        }
    }
}
