/*
 * Immutable featured novel. All eight fields are set once in the constructor and exposed through
 * getters only.
 */
package com.app.bookstore.data.select;

/**
 * 精选页中的一本小说（由 SelectBean 的各 ns 项转换而来）
 */
public class SelBean {
    private String nId;
    private String name;
    private String pic;
    private String author;
    private String desc;
    private String classify;
    /**
     * wordCnt is an int. Every other field is a String, and hCnt is a String too.
     */
    private int wordCnt;
    private String hCnt;

    /**
     * The parameter order matches the field order of SelectBean's NsBeanXXX. Six of the eight
     * parameters are Strings, so swapping two of them still compiles and silently mixes fields.
     */
    public SelBean(String nId, String name, String pic, String author, String desc, String classify, int wordCnt, String hCnt) {
        this.nId = nId;
        this.name = name;
        this.pic = pic;
        this.author = author;
        this.desc = desc;
        this.classify = classify;
        this.wordCnt = wordCnt;
        this.hCnt = hCnt;
    }

    public String getNId() {
        return nId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public String getClassify() {
        return classify;
    }

    public int getWordCnt() {
        return wordCnt;
    }

    public String getHCnt() {
        return hCnt;
    }
}
