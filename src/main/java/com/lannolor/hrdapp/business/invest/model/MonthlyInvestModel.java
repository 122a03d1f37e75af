/*
 * Fetches monthly investment data as task 1 without building any parameters. getUrl maps that task
 * to ApiConfig.apiMonthlyInvest and getBeanClass maps it to MonthlyInvest. parseMonthlyInvest
 * casts the finished HttpTask's response back to that bean and returns null for any other tag.
 */
package com.lannolor.hrdapp.business.invest.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.invest.model.bean.MonthlyInvest;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

public class MonthlyInvestModel extends BaseModel {

    public MonthlyInvest parseMonthlyInvest(Object object) {
        HttpTask httpTask = (HttpTask) object;
        switch (httpTask.getRequestTag()) {
            case 1:
                return (MonthlyInvest) httpTask.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int taskId) {
        String url = "";
        switch (taskId) {
            case 1:
                url = ApiConfig.apiMonthlyInvest;
                break;
        }
        return url;
    }

    public void queryMonthlyInvest() {
        // No parameter map is built for this query, so null is passed.
        requestDataByParamWithID(null, 1);
    }

    @Override
    protected Class getBeanClass(int taskId) {
        Class clazz = Object.class;
        switch (taskId) {
            case 1:
                clazz = MonthlyInvest.class;
                break;
        }
        return clazz;
    }
}
