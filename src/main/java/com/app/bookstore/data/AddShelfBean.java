/*
 * Read-only reply to an add-to-shelf request. It holds a status code and a nested data object with
 * two strings, sid and pic, which are exposed only through getters.
 */
package com.app.bookstore.data;

/**
 * ADDNOVEL：加入书架，sid 为书架记录id
 */
public class AddShelfBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sid;
        private String pic;

        public String getSid() {
            return sid;
        }

        public String getPic() {
            return pic;
        }
    }
}
