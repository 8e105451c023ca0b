/*
 * Writes UserShelfTable objects into the store through a native cursor handle. put splits the
 * object's fields over two collect calls. The first call, flagged PUT_FLAG_FIRST, carries four
 * strings. The second, flagged PUT_FLAG_COMPLETE, carries the rest and returns the id the store
 * assigned. Property ids come from UserShelfTable_, whose Factory lets the store create this
 * cursor for each transaction.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Properly inserts new entities into the database and keeps track of their IDs.
 * {@link #getId(UserShelfTable)} gives you access to the entity ID property of objects.
 */

public final class UserShelfTableCursor extends Cursor<UserShelfTable> {

    /**
     * Cached property ids, such as 2 for userId, that tag each value passed to the collect calls.
     */
    private final static int __ID_userId = UserShelfTable_.userId.id;
    private final static int __ID_novelId = UserShelfTable_.novelId.id;
    private final static int __ID_chapterId = UserShelfTable_.chapterId.id;
    private final static int __ID_novelName = UserShelfTable_.novelName.id;
    private final static int __ID_imageUrl = UserShelfTable_.imageUrl.id;
    private final static int __ID_shelfId = UserShelfTable_.shelfId.id;
    private final static int __ID_downloading = UserShelfTable_.downloading.id;
    private final static int __ID_top = UserShelfTable_.top.id;

    public UserShelfTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserShelfTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserShelfTable entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(UserShelfTable entity) {
        String userId = entity.userId;
        // A null string is sent with property id 0, so that slot is skipped rather than written.
        int __id1 = userId != null ? __ID_userId : 0;
        String novelId = entity.novelId;
        int __id2 = novelId != null ? __ID_novelId : 0;
        String chapterId = entity.chapterId;
        int __id3 = chapterId != null ? __ID_chapterId : 0;
        String novelName = entity.novelName;
        int __id4 = novelName != null ? __ID_novelName : 0;

        // This call takes at most four strings, so imageUrl and shelfId go in the completing call
        // below.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, userId, __id2, novelId, __id3, chapterId,
                __id4, novelName);

        String imageUrl = entity.imageUrl;
        int __id5 = imageUrl != null ? __ID_imageUrl : 0;
        String shelfId = entity.shelfId;
        int __id6 = shelfId != null ? __ID_shelfId : 0;

        // The third string slot and the byte-array slot are unused and carry id 0. The int fields
        // downloading and top travel in long slots and are widened. The trailing zero pairs fill
        // the unused long, int, float and double slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id5, imageUrl, __id6, shelfId, 0, null, 0, null,
                __ID_downloading, entity.downloading, __ID_top, entity.top, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates its record instead of
        // adding a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserShelfTable> {
        @Override
        public Cursor<UserShelfTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserShelfTableCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared with UserShelfTable_, so getId reads the same field that the entity info reports as
     * the id.
     */
    private static final UserShelfTable_.UserShelfTableIdGetter ID_GETTER = UserShelfTable_.__ID_GETTER;

}
