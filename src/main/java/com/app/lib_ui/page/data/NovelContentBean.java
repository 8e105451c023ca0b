/*
 * Plain data holder for one chapter. Getters and setters read and write their fields with no
 * checks, so unset String fields stay null and inShelf stays false.
 */
package com.app.lib_ui.page.data;

/**
 * 章节内容，接口返回 {"data":{"c":{...}}}，也由 PageLoader 手动构建
 */
public class NovelContentBean {
    /**
     * Null until it is set or filled in, so callers reading getData().getC() must check both
     * levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper for the data object, which holds only the chapter under c.
     */
    public static class DataBean {
        private CBean c;

        public CBean getC() {
            return c;
        }

        public void setC(CBean c) {
            this.c = c;
        }

        /**
         * One chapter together with its novel, its neighbouring chapters and its bookshelf state.
         */
        public static class CBean {
            private String cId;       //章节 id
            private String cName;     //章节名
            private String content;   //章节正文
            private String nId;       //小说 id
            private String nName;     //小说名
            private String nextCId;   //下一章 id
            private String prevCId;   //上一章 id
            private String sId;       //书架记录 id
            private boolean inShelf;  //是否在书架上

            public String getCId() {
                return cId;
            }

            public void setCId(String cId) {
                this.cId = cId;
            }

            public String getCName() {
                return cName;
            }

            public void setCName(String cName) {
                this.cName = cName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNId() {
                return nId;
            }

            public void setNId(String nId) {
                this.nId = nId;
            }

            public String getNName() {
                return nName;
            }

            public void setNName(String nName) {
                this.nName = nName;
            }

            public String getNextCId() {
                return nextCId;
            }

            public void setNextCId(String nextCId) {
                this.nextCId = nextCId;
            }

            public String getPrevCId() {
                return prevCId;
            }

            public void setPrevCId(String prevCId) {
                this.prevCId = prevCId;
            }

            public String getSId() {
                return sId;
            }

            public void setSId(String sId) {
                this.sId = sId;
            }

            public boolean isInShelf() {
                return inShelf;
            }

            public void setInShelf(boolean inShelf) {
                this.inShelf = inShelf;
            }
        }
    }
}
