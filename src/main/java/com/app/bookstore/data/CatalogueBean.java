/*
 * Reply for a novel's table of contents, nested three levels deep: data holds volumes vs, and each
 * volume holds its chapters cs. Volumes are read-only. Chapters have setters on all four fields,
 * so a chapter's cid, name, updateAt and status can be changed after loading.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * NOVELCHAPTER：目录（卷 vs，章 cs）
 */
public class CatalogueBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The volume order in vs is kept as received. This class does no sorting.
     */
    public static class DataBean {
        private List<VsBean> vs;

        public List<VsBean> getVs() {
            return vs;
        }

        /**
         * vId is a String, and each volume owns its own chapter list. A null cs means the volume
         * has no chapter data.
         */
        public static class VsBean {
            private String vId;
            private String name;
            private List<CsBean> cs;

            public String getVId() {
                return vId;
            }

            public String getName() {
                return name;
            }

            public List<CsBean> getCs() {
                return cs;
            }

            /**
             * A single chapter entry. All four of its fields are writable.
             */
            public static class CsBean {
                private String cid;
                private String name;
                /**
                 * updateAt is a long here. NovelDetailBean keeps a field of the same name as a
                 * String.
                 */
                private long updateAt;
                /**
                 * This status belongs to one chapter. It is separate from the outer CatalogueBean
                 * status of the whole reply.
                 */
                private int status;

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public long getUpdateAt() {
                    return updateAt;
                }

                public void setUpdateAt(long updateAt) {
                    this.updateAt = updateAt;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
