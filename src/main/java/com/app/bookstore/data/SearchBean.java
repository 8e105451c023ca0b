/*
 * Read-only search result list. It has no status field. Each entry carries name, desc, author,
 * classify, word count, pic and nId, but no hCnt.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * SEARCH / SEARCHAUTHOR：搜索结果
 */
public class SearchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NsBean> ns;

        public List<NsBean> getNs() {
            return ns;
        }

        /**
         * A search hit. wordCnt is an int and every other field is a String.
         */
        public static class NsBean {
            private String name;
            private String desc;
            private String author;
            private String classify;
            private int wordCnt;
            private String pic;
            private String nId;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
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

            public String getPic() {
                return pic;
            }

            public String getNId() {
                return nId;
            }
        }
    }
}
