/*
 * An ObjectBox entity for one queued chapter download, keyed by novel, chapter and user, with a
 * downloading value.
 */
package com.app.lib_database.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DownloadQueueTable {

    @Id
    public long id;

    public String novelId;//小说ID
    public String chapterId;//章节ID

    /**
     * user id
     */
    public String userId;

    public int downloading;
}
