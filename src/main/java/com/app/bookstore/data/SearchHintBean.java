/*
 * Read-only list of search suggestions. Each suggestion has a display name, an int type and an
 * objId string. The type value tells which kind of object objId refers to.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * SEARCHHINT：搜索提示，type 2 为作者
 */
public class SearchHintBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HsBean> hs;

        public List<HsBean> getHs() {
            return hs;
        }

        public static class HsBean {
            private String name;
            /**
             * type defaults to 0 when absent.
             */
            private int type;
            private String objId;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getObjId() {
                return objId;
            }
        }
    }
}
