/*
 * Reads province and city lists from the district table of the hrd.db database, which it gets
 * through DatabaseManager. getData initialises DatabaseManager with the context, picks a query by
 * queryType and returns its bean, or null for an unknown type. Each query fills its list from a
 * cursor row by row, closes the cursor and sets the bean's count to the list size.
 */
package com.lannolor.hrdapp.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.CityList;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.model.bean.ProvinceList;

/**
 * 从数据库中获取数据的工具类
 */
public class DBUtil {

    public static final int DB_REQUEST_PROVINCE_LIST = 1;
    public static final int DB_REQUEST_CITY_LIST = 2;

    private DBUtil() {
    }

    /**
     * 查询省份下的城市，按省份代码前两位匹配
     */
    private static CityList queryCities(Context context, String... paramList) {
        // paramList needs at least two entries and a code of two or more characters; otherwise the
        // indexing or the substring throws.
        String provinceCode = paramList[0];
        String provinceName = paramList[1];
        CityList cityList = new CityList();
        // Cities are matched by the first two characters of the code. For "440000" the query
        // returns rows of type 0 or 2 whose code starts with "44".
        String _provinceCode = provinceCode.substring(0, 2);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase("hrd.db");
        String sql = "SELECT code,name FROM 'district' where " +
                "(type=0 and substr(code,1,2)=?)" +
                "or (type=2 and substr(code,1,2)=?)";
        Cursor cursor = db.rawQuery(sql, new String[]{_provinceCode, _provinceCode});
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String code = cursor.getString(cursor.getColumnIndex("code"));
            City city = new City(name, code);
            cityList.getCityList().add(city);
        }

        cursor.close();
        cityList.setCount(cityList.getCityList().size());
        return cityList;
    }

    /**
     * 查询所有省份
     */
    private static ProvinceList queryProvinces(Context context) {
        ProvinceList provinceList = new ProvinceList();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase("hrd.db");
        // Provinces are the rows at treelevel 1, and each row's type is carried into its Province.
        String sql = "SELECT code,name,type FROM 'district' where " +
                "treelevel=1";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String code = cursor.getString(cursor.getColumnIndex("code"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            Province province = new Province(name, code, type);
            provinceList.getProvinceList().add(province);
        }

        cursor.close();
        provinceList.setCount(provinceList.getProvinceList().size());
        return provinceList;
    }

    public static Object getData(Context context, int queryType, String... paramList) {
        // Called on every request so that DatabaseManager is initialised before either query asks
        // it for hrd.db.
        DatabaseManager.init(context);
        BaseBean baseBean = null;
        switch (queryType) {
            case DB_REQUEST_PROVINCE_LIST:
                baseBean = queryProvinces(context);
                break;
            case DB_REQUEST_CITY_LIST:
                baseBean = queryCities(context, paramList);
                break;
            default:
                break;
        }

        return baseBean;
    }

}
