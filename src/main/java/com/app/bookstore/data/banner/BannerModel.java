/*
 * Plain holder for one carousel banner: tips text, title, page id, object id and image address,
 * each with a getter and setter that read or write its field directly.
 */
package com.app.bookstore.data.banner;

public class BannerModel {
    private String mTips;                       //轮播图标题
    private String title;                       //标题
    private String pageId;                      //page id
    private String objId;                      //object id
    private String imageUrl;                    //轮播图片地址

    public String getTips() {
        return mTips;
    }

    public void setTips(String aTips) {
        this.mTips = aTips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageId(String aPageId) {
        this.pageId = aPageId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getObjId() {
        return objId;
    }

    /**
     * Named setObjectId while the getter is getObjId; both go through the same objId field.
     */
    public void setObjectId(String objectId) {
        this.objId = objectId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String aImageUrl) {
        this.imageUrl = aImageUrl;
    }

}
