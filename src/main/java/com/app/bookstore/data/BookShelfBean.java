/*
 * Reply for the bookshelf screen. It holds a status code, a data object with the shelf entries ns
 * and a recommendation list rcms, a td string, and a more flag. Shelf entries are partly mutable,
 * so the screen can edit ids, name, pic, top and download in memory. Recommendation entries are
 * read-only.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * MYBOOKSHELF / DELBOOKSHELF：书架与推荐
 */
public class BookShelfBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String td;
        private List<NsBean> ns;
        private List<RcmsBean> rcms;
        /**
         * The more flag is read through isMore. Nothing in this class sets it.
         */
        private boolean more;

        public String getTd() {
            return td;
        }

        public List<NsBean> getNs() {
            return ns;
        }

        public List<RcmsBean> getRcms() {
            return rcms;
        }

        public boolean isMore() {
            return more;
        }

        /**
         * A shelf entry. It links a novel (nId) to its shelf record (sId) and carries an hcId
         * string. ReadHistoryBean and NovelDetailBean expose fields of the same names.
         */
        public static class NsBean {
            private String nId;
            private String sId;
            private String hcId;
            private String name;
            private String pic;
            /**
             * top and download are ints with setters, so callers can change them on an existing
             * entry.
             */
            private int top;
            private int download;
            private String aName;
            /**
             * update is a boolean, while uStatus beside it is a String. Both are read-only.
             */
            private boolean update;
            private String uStatus;
            /**
             * percent is an int with no setter.
             */
            private int percent;

            public String getNId() {
                return nId;
            }

            /**
             * This is a second getter for the same nId field as getNId above. Both always return
             * the identical value.
             */
            public String getnId() {
                return nId;
            }

            /**
             * Setters exist for only seven fields: nId, sId, hcId, name, pic, top and download.
             * aName, update, uStatus and percent keep whatever value they were populated with.
             */
            public void setNId(String nId) {
                this.nId = nId;
            }

            public String getSId() {
                return sId;
            }

            public void setSId(String sId) {
                this.sId = sId;
            }

            public String getHcId() {
                return hcId;
            }

            public void setHcId(String hcId) {
                this.hcId = hcId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getDownload() {
                return download;
            }

            public void setDownload(int download) {
                this.download = download;
            }

            public String getaName() {
                return aName;
            }

            public boolean isUpdate() {
                return update;
            }

            public String getuStatus() {
                return uStatus;
            }

            public int getPercent() {
                return percent;
            }
        }

        /**
         * A recommendation entry. It is read-only and carries only id, name, desc and pic, with no
         * shelf or progress fields.
         */
        public static class RcmsBean {
            private String nId;
            private String name;
            private String desc;
            private String pic;

            public String getNId() {
                return nId;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
