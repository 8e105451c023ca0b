/*
 * Plain holder for one row: a store id, three strings and the int pagenum.
 */
package com.app.lib_database.table;

public class UserNovelPgaeTable {

    public long id;

    public String userId;

    public String novelId;

    public String chapterId;

    public int pagenum;
}
