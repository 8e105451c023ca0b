package com.app.lib_database.table;

/**
 * Plain entity stored through UserShelfTableCursor; public fields are read and written directly by
 * the cursor.
 */
public class UserShelfTable {

    /**
     * Assigned by put; 0 before the first put.
     */
    public long id;

    public String userId;

    //小说id
    public String novelId;
    //章节id
    public String chapterId;
    //小说名称
    public String novelName;
    //图片地址
    public String imageUrl;
    //书架id
    public String shelfId;
    //本地排序
    public int top;
    //小说是否还在下载
    public int downloading;
}
