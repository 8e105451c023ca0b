/*
 * Read-only reply for a novel's detail page. It holds a status code and a data object with one
 * novel object n. n carries identity and shelf state, counters, description and tags. It also
 * holds two lists of related novels that share one entry type.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * NOVEDETAIL：小说详情
 */
public class NovelDetailBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The reply holds a single novel object, not a list.
         */
        private NBean n;

        public NBean getN() {
            return n;
        }

        /**
         * hcId and inShelf sit here as well as on shelf-related beans. Unlike ReadHistoryBean,
         * inShelf has no setter here.
         */
        public static class NBean {
            private String hcId;
            private boolean inShelf;
            private String pic;
            private String name;
            private String author;
            private String classify;
            /**
             * wCnt, fCnt and rCnt are ints read through getWCnt, getFCnt and getRCnt. They are 0
             * when absent.
             */
            private int wCnt;
            private int fCnt;
            private int rCnt;
            private String lcName;
            /**
             * updateAt is a String here. CatalogueBean's chapter keeps a field of the same name as
             * a long.
             */
            private String updateAt;
            /**
             * tags is a list of plain strings. It is null if it was never populated.
             */
            private List<String> tags;
            private String desc;
            /**
             * cId is a String. ReadHistoryBean has the same field but reads it through getcId.
             */
            private String cId;
            /**
             * recommends and authors are both lists of RecommendsBean, so both lists expose the
             * same fields.
             */
            private List<RecommendsBean> recommends;
            private List<RecommendsBean> authors;

            public String getHcId() {
                return hcId;
            }

            public boolean isInShelf() {
                return inShelf;
            }

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getClassify() {
                return classify;
            }

            public int getWCnt() {
                return wCnt;
            }

            public int getFCnt() {
                return fCnt;
            }

            public int getRCnt() {
                return rCnt;
            }

            public String getLcName() {
                return lcName;
            }

            public String getUpdateAt() {
                return updateAt;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getDesc() {
                return desc;
            }

            public String getCId() {
                return cId;
            }

            public List<RecommendsBean> getRecommends() {
                return recommends;
            }

            public List<RecommendsBean> getAuthors() {
                return authors;
            }

            /**
             * A related-novel entry with the same fields as a BookListBean entry, including desc
             * and hCnt.
             */
            public static class RecommendsBean {
                private String name;
                private String desc;
                private String author;
                private String classify;
                private int wordCnt;
                private String hCnt;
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
}
