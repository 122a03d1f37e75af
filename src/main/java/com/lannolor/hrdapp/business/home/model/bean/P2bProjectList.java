/*
 * Holds one page of projects in three parts: an optional yqt entry, an optional newBid entry and a
 * regular bid list. getCount and getProjectList both count the two single entries only when they
 * are non-null, so their count and order agree.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

/**
 * P2B标的列表
 */
public class P2bProjectList extends BaseBean {

    /**
     * 变量定义
     */
    private Project yqt = null;
    private Project newBid = null;
    private ArrayList<Project> bidList = new ArrayList<Project>();

    public ArrayList<Project> getBidList() {
        return bidList;
    }

    public int getCount() {
        // With yqt set, newBid null and three bids, the count is 1 + 0 + 3 = 4.
        int count = 0;
        if(yqt != null) {
            count++;
        }
        if(newBid != null) {
            count++;
        }
        count += bidList.size();
        return count;
    }

    public Project getNewBid() {
        return this.newBid;
    }

    public Project getYqt() {
        return this.yqt;
    }
    
    /**
     * 设置标的列表
     */
    public void setBidList(ArrayList<Project> bidList) {
        this.bidList.clear();
        if(bidList != null) {
            this.bidList.addAll(bidList);
        }
    }

    /**
     * 设置新手标
     */
    public void setNewBid(Project bid) {
        this.newBid = bid;
    }

    /**
     * 设置一钱通产品
     */
    public void setYqt(Project yqt) {
        this.yqt = yqt;
    }
    
    /**
     * 返回标的列表
     */
    public ArrayList<Project> getProjectList() {
        ArrayList<Project> projectList = new ArrayList<Project>();
        if(yqt != null) {
            // This tags the stored objects themselves, so the new type is also visible through
            // getYqt and getNewBid.
            yqt.setType(Project.PROJECT_TYPE_YQT);               //表示该标是一钱通
            projectList.add(yqt);
        }
        if(newBid != null) {
            newBid.setType(Project.PROJECT_TYPE_XSB);        //表示该标是新手标
            projectList.add(newBid);
        }
        // The order is yqt, then newBid, then the bids, and a new list is built on every call.
        projectList.addAll(bidList);
        return projectList;
    }
    
}
