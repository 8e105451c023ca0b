/*
 * Plain holder for one history row: a store id plus three string fields.
 */
package com.app.lib_database.table;

public class UserNovelHistoryTable {

    public long id;

    public String userId;

    public String novelId;

    public String chapterId;
}
