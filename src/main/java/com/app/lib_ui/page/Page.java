package com.app.lib_ui.page;

import java.util.List;

/**
 * @Description: PageView需要的 Page
 **/
public class Page {
    /**
     * Page number and page count are separate, so the page's place in its chapter is PageNum of
     * PageCount.
     */
    public int PageNum;                   // 页码
    public List<String> lines;            // 页面内容
    public String content;                // 页面内容
    public String title;                  // 标题
    public String chapterID;              // 章节 ID
    public String preChapterID;           // 上一章 ID
    public String nextChapterID;          // 下一章 ID
    public int PageCount;                 // 页数
}
