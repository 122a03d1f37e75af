/*
 * Keeps one city list, shared by the whole process, loaded from the local database.
 * loadCityListFromDb queues a database query with the province id and name. An observer passes the
 * notified object to parseCityList, which stores the list for getCityList and getSelectedCity to
 * read.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.CityList;
import com.lannolor.hrdapp.common.utils.DBUtil;

/**
 * 查询城市列表
 */
public class CityListModel extends BaseModel {
    /**
     * Null until parseCityList sees a task tagged DB_REQUEST_CITY_LIST. Each such parse replaces
     * it.
     */
    private CityList cityList = null;

    private CityListModel() {

    }

    public static CityListModel getInstance() {
        return CityListModel.InstanceHolder.instance;
    }

    public CityList parseCityList(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == DBUtil.DB_REQUEST_CITY_LIST) {
            cityList = (CityList) task.getResponse();
            return cityList;
        }
        return null;
    }

    @Override
    protected String getUrl(int requestTag) {
        // The database tag also maps to a URL, which takes effect only if that tag goes through a
        // network request.
        switch (requestTag) {
            case DBUtil.DB_REQUEST_CITY_LIST:
                return ApiConfig.apiGetCityList;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case DBUtil.DB_REQUEST_CITY_LIST:
                return CityList.class;
            default:
                break;
        }
        return Object.class;
    }

    //从数据库加载cityList里的数据
    public void loadCityListFromDb(String provinceIdStr, String provinceName) {
        // Index 0 holds the province id and index 1 its name, and they are handed to DbQueryTask
        // in that order.
        String[] idNameArr = new String[2];
        idNameArr[0] = provinceIdStr;
        idNameArr[1] = provinceName;
        requestDataFromDB(DBUtil.DB_REQUEST_CITY_LIST, idNameArr);
    }

    /**
     * 对外提供的数据(城市列表)
     */
    public CityList getCityList() {
        return cityList;
    }

    //返回被手动选中的city，列表未加载时返回null
    public City getSelectedCity() {
        if (cityList == null) {
            return null;
        }
        City selectedCity = cityList.getSelected();
        return selectedCity;
    }

    /**
     * The holder creates the single instance when getInstance first touches it, and the private
     * constructor blocks other instances.
     */
    private static class InstanceHolder {
        private static CityListModel instance = new CityListModel();
    }
}
