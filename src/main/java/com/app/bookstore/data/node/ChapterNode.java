/*
 * Leaf entry for one chapter in an expandable volume and chapter tree: it stores the chapter id,
 * name, status code and update time passed to the constructor, and offers a getter and setter for
 * each.
 */
package com.app.bookstore.data.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ChapterNode extends BaseExpandNode {
    private String msCId;       //chapter id
    private String msCName;     //chapter name
    private int status;         //现在状态
    private long updateAt;      //更新时间

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Arguments map in order to id, name, update time and status.
     */
    public ChapterNode(String aId, String aName, long aUpdate, int aStatus) {
        this.msCId = aId;
        this.msCName = aName;
        this.updateAt = aUpdate;
        this.status = aStatus;
    }

    public String getMsCId() {
        return msCId;
    }

    public void setMsCId(String msCId) {
        this.msCId = msCId;
    }

    public String getMsCName() {
        return msCName;
    }

    public void setMsCName(String msCName) {
        this.msCName = msCName;
    }

    /**
     * Returns null, so a chapter reports no child nodes beneath it in the tree.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
