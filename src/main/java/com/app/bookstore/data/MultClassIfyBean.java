/*
 * Read-only reply for a ranking list. It holds a status code and a data object wrapping ns. Each
 * entry carries name, author, classify, word count, hCnt, pic and nId, the same fields as
 * BookListBean entries minus desc.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * RANK：排行榜
 */
public class MultClassIfyBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NsBean> ns;

        public List<NsBean> getNs() {
            return ns;
        }

        /**
         * A ranked novel. The list order in ns is kept as received, and no rank number is stored
         * on the entry.
         */
        public static class NsBean {
            private String name;
            private String author;
            private String classify;
            private int wordCnt;
            private String hCnt;
            private String pic;
            private String nId;

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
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

            public String getPic() {
                return pic;
            }

            public String getNId() {
                return nId;
            }
        }
    }
}
