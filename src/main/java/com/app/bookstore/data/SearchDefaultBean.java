/*
 * Read-only default search options: two plain string lists, hos and his. Either is null if absent
 * from the populated data.
 */
package com.app.bookstore.data;

import java.util.List;

/**
 * SEARCHOPTION：热搜 hos 与搜索历史 his
 */
public class SearchDefaultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> hos;
        private List<String> his;

        public List<String> getHos() {
            return hos;
        }

        public List<String> getHis() {
            return his;
        }
    }
}
