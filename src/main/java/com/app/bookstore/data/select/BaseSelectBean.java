/*
 * One row of the featured page, as a multi-type list entity. The row's type field doubles as its
 * view type through getItemType. A row can carry a single novel list, arrBean, or a map of novel
 * lists by string key, mapBean. It also carries an eid, a name, a gender int, and a pageid with an
 * objectId that link the row to something to open.
 */
package com.app.bookstore.data.select;

import java.util.List;
import java.util.Map;

/**
 * 精选页的一行：type 即 item 类型（0 标题，1~4 对应 A~D）
 */
public class BaseSelectBean extends BaseProviderMultiEntity {
    private String eid;         //栏目id；D 类型时为图片地址
    private String name;
    private int type;
    private int gender;
    /**
     * Rows that show a single list of novels fill arrBean.
     */
    private List<SelBean> arrBean;
    /**
     * Rows that show several named lists fill mapBean, with each key mapping to its own SelBean
     * list.
     */
    private Map<String, List<SelBean>> mapBean;
    private int pageid;         //1 打开小说 objectId
    private String objectId;

    /**
     * The view type comes straight from the type field, which defaults to 0 until setType is
     * called.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * There is no getType. The value set here is read back only through getItemType.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<SelBean> getArrBean() {
        return arrBean;
    }

    public void setArrBean(List<SelBean> arrBean) {
        this.arrBean = arrBean;
    }

    public Map<String, List<SelBean>> getMapBean() {
        return mapBean;
    }

    public void setMapBean(Map<String, List<SelBean>> mapBean) {
        this.mapBean = mapBean;
    }

    public int getPageid() {
        return pageid;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
