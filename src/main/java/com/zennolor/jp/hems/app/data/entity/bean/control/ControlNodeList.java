/*
 * Wraps a list of control nodes and an update date string, adding both to the result status it
 * inherits.
 */
package com.zennolor.jp.hems.app.data.entity.bean.control;

import java.util.List;

public class ControlNodeList extends EltResultStatus {
    private List<ControlNode> nodeList;
    private String updateDate;

    public List<ControlNode> getNodeList() {
        return nodeList;
    }

    public String getUpdateDate() {
        return updateDate;
    }

}
