/*
 * Reply for the discover page. It holds a status code and a data object with a category list cs, a
 * ranking list rks, and two ints, tcnt and ucnt. Category entries are read-only. Ranking entries
 * have setters, so their name, rid and click flag can be changed in memory.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * FIND：发现页（分类 cs，排行 rks）
 */
public class FindBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CsBean> cs;
        /**
         * tcnt and ucnt are plain ints with getters only. They are 0 when absent from the
         * populated data.
         */
        private int tcnt;
        private int ucnt;
        private List<RksBean> rks;

        public List<CsBean> getCs() {
            return cs;
        }

        public int getTcnt() {
            return tcnt;
        }

        public int getUcnt() {
            return ucnt;
        }

        public List<RksBean> getRks() {
            return rks;
        }

        /**
         * A category entry. cId is a String id and cnt is an int count.
         */
        public static class CsBean {
            private String cId;
            private String name;
            private int cnt;
            private String pic;

            public String getCId() {
                return cId;
            }

            public String getName() {
                return name;
            }

            public int getCnt() {
                return cnt;
            }

            public String getPic() {
                return pic;
            }
        }

        /**
         * A ranking entry. rid is an int, unlike the String ids used elsewhere in this package.
         */
        public static class RksBean {
            private String name;
            private int rid;
            /**
             * click is a boolean that defaults to false.
             */
            private boolean click;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getRid() {
                return rid;
            }

            public void setRid(int rid) {
                this.rid = rid;
            }

            /**
             * The boolean is read through getClick rather than an is-prefixed getter, and it is
             * written through setClick.
             */
            public boolean getClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
