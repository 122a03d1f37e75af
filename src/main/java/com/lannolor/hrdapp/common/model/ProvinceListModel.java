/*
 * Keeps one province list, shared by the whole process, loaded from the local database.
 * loadProvinceListFromDb queues a query with no selection arguments. An observer passes the
 * notified object to parseProvinceList, which keeps the list. getProvinceList and
 * getSelectedProvince read that copy and return null before the first parse.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.model.bean.ProvinceList;
import com.lannolor.hrdapp.common.utils.DBUtil;

/**
 * 查询省份列表
 * 功能:
 * 1.从数据库加载
 * 2.被外部捕捉到手动选中的Province(对外输出数据)
 */
public class ProvinceListModel extends BaseModel {
    /**
     * Replaced on every parse of a DB_REQUEST_PROVINCE_LIST task. Other tags leave it as it was.
     */
    private ProvinceList provinceList = null;

    private ProvinceListModel() {

    }

    public static ProvinceListModel getInstance() {
        return ProvinceListModel.InstanceHolder.instance;
    }

    @Override
    protected String getUrl(int requestTag) {
        // The database tag is also mapped to a network URL and bean class, so the same tag could
        // drive a network request.
        switch (requestTag) {
            case DBUtil.DB_REQUEST_PROVINCE_LIST:
                return ApiConfig.apiGetProvinceList;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case DBUtil.DB_REQUEST_PROVINCE_LIST:
                return ProvinceList.class;
            default:
                break;
        }
        return Object.class;
    }

    //返回被手动选中的province，列表未加载时返回null
    public Province getSelectedProvince(){
        if(provinceList == null) {
            return null;
        }
        Province selectedProvince = provinceList.getSelected();
        return selectedProvince;
    }

    /**
     * 对外输出数据(省份列表)
     */
    public ProvinceList getProvinceList() {
        return provinceList;
    }

    //从数据库加载provinceList里的数据
    public void loadProvinceListFromDb() {
        // No selection arguments are passed, unlike the city query, which passes the province id
        // and name.
        requestDataFromDB(DBUtil.DB_REQUEST_PROVINCE_LIST, null);
    }

    public ProvinceList parseProvinceList(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == DBUtil.DB_REQUEST_PROVINCE_LIST) {
            provinceList = (ProvinceList) task.getResponse();
            return provinceList;
        }
        return null;
    }

    /**
     * Creates the one instance on the first getInstance call, and the private constructor stops
     * any other.
     */
    private static class InstanceHolder {
        private static ProvinceListModel instance = new ProvinceListModel();
    }
}
