/*
 * Read-only reply holding a status code and two int reading-time values, tt and td, each
 * defaulting to 0.
 */
package com.app.bookstore.data;

/**
 * GETREADTIME：累计 tt / 今日 td 阅读分钟数
 */
public class ReadTimeBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int tt;
        private int td;

        public int getTt() {
            return tt;
        }

        public int getTd() {
            return td;
        }
    }
}
