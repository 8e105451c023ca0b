/*
 * Persists the reader's display settings in the shared SPUtils store, one key per setting, through
 * static getter and setter pairs. Getters return a fixed default when nothing was saved: landscape
 * background, slide paging, background type 2, font size 18, line spacing 1, font style 2,
 * left-hand paging off and voice paging on. Values are stored as given, with no range check, so
 * callers must pass one of the BOOK_* constants where one applies.
 */
package com.app.lib_ui.page;

import com.app.lib_base.util.data.SPUtils;

//阅读器配置类
public class Config {

    private static final String PAGE_BG_KEY = "bsBookBg";//背景键
    private static final String PAGE_PAGEMODE = "bsBookPageMode";//页面模式
    private static final String PAGE_BG_TYPE_KEY = "bsBookBgType";//背景类型
    private static final String PAGE_FONTSIZE = "bsFontSize";//字体大小
    private static final String PAGE_LINEHEIGHT = "bsLineHeight";//字体行距
    private static final String PAGE_FONTSTYLE = "bsFontStyle";//字体样式

    /**
     * These two keys are public, unlike the others, so other code can read or write the same
     * entries directly.
     */
    public static final String PAGE_LEFT_MODE = "pagemode_left";
    public static final String PAGE_VOIDICE_MODE = "pagemode_voice";
    
    //书籍背景的类型
    public static final int BOOK_BG_DEFAULT = 0;
    public static final int BOOK_BG_CAREEYE = 1;
    public static final int BOOK_BG_NIGHT = 2;
    public static final int BOOK_BG_PEACH = 3;
    public static final int BOOK_BG_LANDSCAPE = 4;
    public static final int BOOK_BG_YELLOW = 5;
    public static final int BOOK_BG_NIGHT2 = 6;
    
    //书籍背景类型
    public static final int BOOK_BGTYPE_1 = 1;
    public static final int BOOK_BGTYPE_2 = 2;

    //页面切换的模式
    public static final int BOOK_PAGEMODE_NONE = 0;
    public static final int BOOK_PAGEMODE_SLIDE = 1;
    public static final int BOOK_PAGEMODE_SCROLL = 2;

    //设置书籍的背景
    public static void setBookBg(int type) {
        SPUtils.getInstance().put(PAGE_BG_KEY, type);
    }
    
    //得到书籍的背景
    public static int getBookBg() {
        // The default applies only when the key is absent; a stored 0 is returned as
        // BOOK_BG_DEFAULT, not replaced by the landscape default.
        return SPUtils.getInstance().getInt(PAGE_BG_KEY, BOOK_BG_LANDSCAPE);
    }

    //设置页面模式（无动画，左右滑动，上下滚动）
    public static void setPageMode(int mode) {
        SPUtils.getInstance().put(PAGE_PAGEMODE, mode);
    }
    
    //得到书籍页面模式（无动画，左右滑动，上下滚动）
    public static int getPageMode() {
        return SPUtils.getInstance().getInt(PAGE_PAGEMODE, BOOK_PAGEMODE_SLIDE);
    }

    //设置书籍的背景类型
    public static void setBookBgType(int type) {
        SPUtils.getInstance().put(PAGE_BG_TYPE_KEY, type);
    }
    
    //得到书籍的背景类型
    public static int getBookBgType() {
        return SPUtils.getInstance().getInt(PAGE_BG_TYPE_KEY, BOOK_BGTYPE_2);
    }

    //设置字体大小
    public static void setFontSize(int type) {
        SPUtils.getInstance().put(PAGE_FONTSIZE, type);
    }
    
    //得到字体大小
    public static int getFontSize() {
        return SPUtils.getInstance().getInt(PAGE_FONTSIZE, 18);
    }

    //设置字体行距
    public static void setLineHight(int type) {
        SPUtils.getInstance().put(PAGE_LINEHEIGHT, type);
    }
    
    //得到字体行距
    public static int getLineHeight() {
        return SPUtils.getInstance().getInt(PAGE_LINEHEIGHT, 1);
    }

    //得到字体样式
    public static int getFontStyle(){
        return SPUtils.getInstance().getInt(PAGE_FONTSTYLE,2);
    }

    //设置字体样式
    public static void setFontStyle(int fontStyle){
        SPUtils.getInstance().put(PAGE_FONTSTYLE,fontStyle);
    }
    
    //得到左手翻页模式（点击左侧翻下一页）
    public static boolean getLeftPageMode() {
        return SPUtils.getInstance().getBoolean(PAGE_LEFT_MODE, false);
    }

    //设置左手翻页模式（点击左侧翻下一页）
    public static void setLeftPageMode(boolean type) {
        SPUtils.getInstance().put(PAGE_LEFT_MODE, type);
    }
    
    public static boolean getVoicePageMode(){
        return SPUtils.getInstance().getBoolean(PAGE_VOIDICE_MODE, true);
    }
    
    public static void setVoicePageMode(boolean type){
        SPUtils.getInstance().put(PAGE_VOIDICE_MODE, type);
    }
}
