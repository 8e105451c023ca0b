/*
 * Reply for reading history, delivered page by page. Unlike most replies in this package it has no
 * status field. data holds the entries ns and a more flag. Only inShelf has a setter, so the
 * screen can mark an entry as added to the shelf without rebuilding it.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * NOVEHISTORY：阅读记录（分页）
 */
public class ReadHistoryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NsBean> ns;
        /**
         * The more flag is read through isMore.
         */
        private boolean more;

        public List<NsBean> getNs() {
            return ns;
        }

        public boolean isMore() {
            return more;
        }

        /**
         * A history entry. It pairs a novel id nId with a chapter id cId and that chapter's name
         * cName, plus a time string.
         */
        public static class NsBean {
            private String nId;
            private String cId;
            private String name;
            private String cName;
            private String time;
            private String pic;
            private boolean inShelf;

            /**
             * The getters getnId and getcId use a lowercase letter after get, while getCName uses
             * an uppercase one.
             */
            public String getnId() {
                return nId;
            }

            public String getcId() {
                return cId;
            }

            public String getName() {
                return name;
            }

            public String getCName() {
                return cName;
            }

            public String getTime() {
                return time;
            }

            public String getPic() {
                return pic;
            }

            public boolean isInShelf() {
                return inShelf;
            }

            /**
             * This is the only setter in this bean.
             */
            public void setInShelf(boolean inShelf) {
                this.inShelf = inShelf;
            }
        }
    }
}
