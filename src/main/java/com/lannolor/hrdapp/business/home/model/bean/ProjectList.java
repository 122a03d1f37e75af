/*
 * Carries a project list plus a count that is stored as given rather than derived from the list.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

/**
 * 标的列表
 */
public class ProjectList extends BaseBean{

    /**
     * 变量定义
     */
    private ArrayList<Project> projectList = new ArrayList<Project>();
    private int count = 0;

    public int getCount() {
        return count;
    }

    public ArrayList<Project> getProjectList() {
        return projectList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProjectList(ArrayList<Project> projectList) {
        this.projectList.clear();
        // Refills the existing list; addAll throws on a null argument, so the caller must pass a
        // non-null list.
        this.projectList.addAll(projectList);
    }
    
}
