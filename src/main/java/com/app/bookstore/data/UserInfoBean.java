/*
 * Mutable user record. Every field has a getter and a setter, so one instance can be filled field
 * by field from a reply or a local table row. gender is an int and every other field is a String.
 */
package com.app.bookstore.data;

/**
 * 用户信息：TOURIST / PHONELOGIN / PHONERESIGER 的 data.u，也由本地 UserTable 转换而来
 */
public class UserInfoBean {
    private String userId;
    private String nickname;
    private String phone;
    private String password;
    /**
     * gender defaults to 0 until set.
     */
    private int gender;
    /**
     * createTime is stored as a String, and no parsing is done here.
     */
    private String createTime;
    /**
     * ext1 is a free String slot with a plain getter and setter.
     */
    private String ext1;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
