/*
 * Branch entry for one volume in an expandable tree: it holds an id, name and status, plus the
 * list of nodes it returns as its children, and it starts collapsed.
 */
package com.app.bookstore.data.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class VolumeNode extends BaseExpandNode {
    private String msVId;
    private String msName;
    private List<BaseNode> arrList;
    private int status;         //现在状态

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VolumeNode(String aId, String aName, List<BaseNode> aList,int aStatus) {
        this.msVId = aId;
        this.msName = aName;
        this.arrList = aList;
        this.status = aStatus;
        // Starts collapsed, so its chapters stay hidden until the volume is expanded.
        setExpanded(false);
    }

    public String getMsVId() {
        return msVId;
    }

    public void setMsVId(String msVId) {
        this.msVId = msVId;
    }

    public String getMsName() {
        return msName;
    }

    public void setMsName(String msName) {
        this.msName = msName;
    }

    public List<BaseNode> getArrList() {
        return arrList;
    }

    public void setArrList(List<BaseNode> arrList) {
        // Stores the given list itself, so later changes to that list show up as this node's
        // children.
        this.arrList = arrList;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return arrList;
    }
}
