/*
 * Keeps a list of Province beans with a count and selection helpers, following the same pattern as
 * CityList: lookup by id, a selected flag on each element, and select resetting every flag.
 * getSelected returns the first flagged province, so select should run first.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

public class ProvinceList extends BaseBean{
    private ArrayList<Province> provinceList=new ArrayList<>();
    private int count=0;

    public int getCount() {
        return count;
    }

    /**
     * Returns the first province whose getId equals the argument, or null when none matches or the
     * list is empty.
     */
    public Province getProvince(String id) {
        for(Province city: provinceList){
            if(city.getId().equals(id)){
                return city;
            }
        }
        return null;
    }

    public ArrayList<Province> getProvinceList() {
        return provinceList;
    }

    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Copies into the existing list, so a list returned earlier by getProvinceList sees the new
     * contents.
     */
    public void setProvinceList(ArrayList<Province> value) {
        provinceList.clear();
        provinceList.addAll(value);
    }

    public Province getSelected() {
        for(Province city: provinceList){
            if(city.isSelected()){
                return city;
            }
        }
        return null;
    }


    /**
     * A null target deselects every province; otherwise each one with an equal id is selected and
     * all others cleared.
     */
    public void select(Province target) {
        for(Province city: provinceList){
            if(target!=null && city.getId().equals(target.getId())){
                city.setIsSelected(true);
            }else{
                city.setIsSelected(false);
            }
        }

    }

}
