/*
 * One navigable row: its column cells, an optional interceptor for the row's own keys, and the
 * default cell. The adapters shown read only the default cell's view id to find the row's view, so
 * that cell must be set before the line is navigated. All fields stay null until set.
 */
package com.nordadex.ptt.ui.keypad_adapt.contracts;

import java.util.LinkedList;

public class LineBean {
    LinkedList<AdaptViewBean> columnListBeanList;
    AdaptContracts.OnAdaptKeyDown childAdaptContracts;
    AdaptViewBean defultAdaptViewBean;

    public LinkedList<AdaptViewBean> getColumnListBeanList() {
        return columnListBeanList;
    }

    public void setColumnListBeanList(LinkedList<AdaptViewBean> columnListBeanList) {
        this.columnListBeanList = columnListBeanList;
    }

    public AdaptContracts.OnAdaptKeyDown getChildAdaptContracts() {
        return childAdaptContracts;
    }

    public void setChildAdaptContracts(AdaptContracts.OnAdaptKeyDown childAdaptContracts) {
        this.childAdaptContracts = childAdaptContracts;
    }

    public AdaptViewBean getDefultAdaptViewBean() {
        return defultAdaptViewBean;
    }

    public void setDefultAdaptViewBean(AdaptViewBean defultAdaptViewBean) {
        this.defultAdaptViewBean = defultAdaptViewBean;
    }
}
