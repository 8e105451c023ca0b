/*
 * Constant endpoint paths, each relative to the base URL that RestCreator reads. They are grouped
 * by user account, reading time and records, bookshelf, novel detail and reading, discovery, book
 * lists and search. None starts with a slash: Retrofit resolves such a path against the base URL's
 * own path, while a leading slash would drop that path. All are compile-time String constants, so
 * they are inlined where used.
 */
package com.app.lib_base.constant;

/**
 * 接口地址，相对于 base_url（R.string.base_url，由 RestCreator 读取）
 */
public final class HttpApi {
    //游客注册
    public static final String TOURIST = "user/tourist";
    //手机号登录
    public static final String PHONELOGIN = "user/phoneLogin";
    //手机号注册
    public static final String PHONERESIGER = "user/phoneResiger";
    //阅读偏好
    public static final String UPDATEFAVORITE = "user/updateFavorite";
    //版本更新
    public static final String UPDATEINFO = "app/updateInfo";
    //意见反馈
    public static final String FEEDBACK = "user/feedback";
    //阅读时长
    public static final String GETREADTIME = "user/getReadTime";
    public static final String SETREADTIME = "user/setReadTime";
    //阅读记录
    public static final String NOVELLOG = "novel/log";
    public static final String NOVEHISTORY = "novel/history";
    public static final String CLEARNOVELHISTORY = "novel/clearHistory";
    //书架
    public static final String MYBOOKSHELF = "shelf/my";
    public static final String ADDNOVEL = "shelf/add";
    public static final String DELBOOKSHELF = "shelf/del";
    //小说详情、目录、章节内容
    public static final String NOVEDETAIL = "novel/detail";
    public static final String NOVELCHAPTER = "novel/chapter";
    public static final String NOVEREAD = "novel/read";
    //发现、排行、精选
    public static final String FIND = "find/index";
    public static final String RANK = "find/rank";
    public static final String SELECT = "select/index";
    //书单（分类、推荐、精选栏目）
    public static final String BOOKLIST = "novel/list";
    //搜索
    public static final String SEARCHOPTION = "search/option";
    public static final String CLEARSEARCHHISTORY = "search/clearHistory";
    public static final String SEARCH = "search/novel";
    public static final String SEARCHHINT = "search/hint";
    public static final String SEARCHAUTHOR = "search/author";
}
