/*
 * Plain user-account record that UserTableCursor writes and UserTable_ describes, keyed by its
 * long id.
 */
package com.app.lib_database.table;

public class UserTable {

    public long id;

    public String username;

    public String password;

    //唯一id
    public String userId;

    public String phone;

    //性别
    public int gender;

    //注册时间
    public String createtime;

    //扩展字段
    public String ext1;

    public String ext2;
}
