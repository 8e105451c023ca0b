/*
 * Read-only update check reply: a status code, a hasNewVersion flag read through isHasNewVersion,
 * and a whatnew text string.
 */
package com.app.bookstore.data;

/**
 * UPDATEINFO：版本更新
 */
public class UpdateBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasNewVersion;
        private String whatnew;

        public boolean isHasNewVersion() {
            return hasNewVersion;
        }

        public String getWhatnew() {
            return whatnew;
        }
    }
}
