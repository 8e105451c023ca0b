/*
 * Writes UserNovelPgaeTable objects within a transaction in one collect call flagged both first
 * and complete. Null strings are sent with id 0 instead of their property id, and pagenum goes
 * into the first numeric slot. The id the store returns is written back into the object so later
 * puts reuse it.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for reading and writing "UserNovelPgaeTable" entities.
 */
public final class UserNovelPgaeTableCursor extends Cursor<UserNovelPgaeTable> {
    private final static UserNovelPgaeTable_.UserNovelPgaeTableIdGetter ID_GETTER = UserNovelPgaeTable_.__ID_GETTER;

    private final static int __ID_userId = UserNovelPgaeTable_.userId.id;
    private final static int __ID_novelId = UserNovelPgaeTable_.novelId.id;
    private final static int __ID_chapterId = UserNovelPgaeTable_.chapterId.id;
    /**
     * Copied once from UserNovelPgaeTable_ when this class initializes.
     */
    private final static int __ID_pagenum = UserNovelPgaeTable_.pagenum.id;

    public UserNovelPgaeTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserNovelPgaeTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserNovelPgaeTable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserNovelPgaeTable entity) {
        String userId = entity.userId;
        int __id2 = userId != null ? __ID_userId : 0;
        String novelId = entity.novelId;
        int __id3 = novelId != null ? __ID_novelId : 0;
        String chapterId = entity.chapterId;
        int __id4 = chapterId != null ? __ID_chapterId : 0;

        // The byte-array slot before pagenum is unused (id 0, null), the trailing zeros pad the
        // remaining numeric slots, and entity.id is passed as the key.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, userId, __id3, novelId, __id4, chapterId, 0, null, __ID_pagenum, entity.pagenum, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserNovelPgaeTable> {
        @Override
        public Cursor<UserNovelPgaeTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserNovelPgaeTableCursor(tx, cursor, boxStore);
        }
    }
}
