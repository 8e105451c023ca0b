/*
 * Plain holder for one NovelContentTable row: public fields that the cursor reads on put, with id
 * overwritten by the id the store assigns.
 */
package com.app.lib_database.table;

public class NovelContentTable {

    public long id;

    public String novelId;

    public String chapterId;

    public String content;

    public String chapterName;

    public String voluName;

    public String nextChapterID;

    public String preChapterId;

    public String novelName;

    public String sid;

    public boolean isShelf;

    public int downloading;
}
