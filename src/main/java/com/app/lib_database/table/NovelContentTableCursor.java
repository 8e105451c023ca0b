/*
 * Writes NovelContentTable objects into the store inside a transaction. put() reads every field
 * and swaps each null string's property id for 0. It then passes the values in three chained
 * collect calls flagged first, middle and complete. Only the last call carries the entity's id and
 * returns the id the store assigned, which is written back into the object. Property ids are
 * copied once from NovelContentTable_ into static fields, and the nested Factory lets the store
 * create cursors for this entity.
 */
package com.app.lib_database.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for reading and writing "NovelContentTable" entities.
 */
public final class NovelContentTableCursor extends Cursor<NovelContentTable> {
    private final static NovelContentTable_.NovelContentTableIdGetter ID_GETTER = NovelContentTable_.__ID_GETTER;

    /**
     * Copied when this class initializes, so they follow whatever ids the Property fields in
     * NovelContentTable_ carry.
     */
    private final static int __ID_novelId = NovelContentTable_.novelId.id;
    private final static int __ID_chapterId = NovelContentTable_.chapterId.id;
    private final static int __ID_content = NovelContentTable_.content.id;
    private final static int __ID_chapterName = NovelContentTable_.chapterName.id;
    private final static int __ID_voluName = NovelContentTable_.voluName.id;
    private final static int __ID_nextChapterID = NovelContentTable_.nextChapterID.id;
    private final static int __ID_preChapterId = NovelContentTable_.preChapterId.id;
    private final static int __ID_novelName = NovelContentTable_.novelName.id;
    private final static int __ID_sid = NovelContentTable_.sid.id;
    private final static int __ID_isShelf = NovelContentTable_.isShelf.id;
    private final static int __ID_downloading = NovelContentTable_.downloading.id;

    public NovelContentTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NovelContentTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NovelContentTable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(NovelContentTable entity) {
        String novelId = entity.novelId;
        int __id2 = novelId != null ? __ID_novelId : 0;
        String chapterId = entity.chapterId;
        int __id3 = chapterId != null ? __ID_chapterId : 0;
        String content = entity.content;
        int __id4 = content != null ? __ID_content : 0;
        String chapterName = entity.chapterName;
        int __id5 = chapterName != null ? __ID_chapterName : 0;

        // First call of the chain: key 0 and PUT_FLAG_FIRST, carrying the first four string
        // properties; a null string is sent with id 0, the same id used for padding slots.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, novelId, __id3, chapterId, __id4, content, __id5, chapterName);

        String voluName = entity.voluName;
        int __id6 = voluName != null ? __ID_voluName : 0;
        String nextChapterID = entity.nextChapterID;
        int __id7 = nextChapterID != null ? __ID_nextChapterID : 0;
        String preChapterId = entity.preChapterId;
        int __id8 = preChapterId != null ? __ID_preChapterId : 0;
        String novelName = entity.novelName;
        int __id9 = novelName != null ? __ID_novelName : 0;

        // Middle call with no flags adds the next four strings to the same pending record, again
        // with key 0.
        collect400000(cursor, 0, 0, __id6, voluName, __id7, nextChapterID, __id8, preChapterId, __id9, novelName);

        String sid = entity.sid;
        int __id10 = sid != null ? __ID_sid : 0;

        // Final call passes entity.id and PUT_FLAG_COMPLETE and returns the assigned id. It
        // carries sid, then downloading and isShelf in numeric slots, with isShelf turned into 1
        // or 0; every slot given id 0 is padding.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id10, sid, 0, null, 0, null, 0, null, __ID_downloading, entity.downloading, __ID_isShelf, entity.isShelf ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back lets a later put of the same object target the same stored row.
        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<NovelContentTable> {
        @Override
        public Cursor<NovelContentTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NovelContentTableCursor(tx, cursor, boxStore);
        }
    }
}
