/*
 * An ObjectBox entity for one catalogue entry: a novel's volume and chapter with their ids, names
 * and order indexes, plus user, update time and a downloading value.
 */
package com.app.lib_database.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CatalogueTable {
    @Id
    public long id;
    /**
     * user id
     */
    public String userId;
    public long updateAt;
    public String novelId;//小说ID
    public String voluName;//卷名
    public String voluId;//卷ID
    public int voluIndex;//卷序
    public String chapterId;
    public String chapterName;
    public int chapterIndex;
    public int downloading;
}
