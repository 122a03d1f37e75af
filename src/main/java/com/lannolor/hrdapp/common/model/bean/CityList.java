/*
 * Keeps a list of City beans with a count and tracks the chosen city through each city's own
 * selected flag, following the same pattern as BankList and ProvinceList but matching on getId
 * with equals. select resets every flag, getSelected returns the first flagged city, and getCity
 * finds one by id.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

public class CityList extends BaseBean{
    private ArrayList<City> cityList = new ArrayList<>();
    private int count=0;

    public ArrayList<City> getCityList() {
        return cityList;
    }

    public int getCount() {
        return count;
    }

    /**
     * Copies into the existing list, so a list returned earlier by getCityList sees the new
     * contents.
     */
    public void setCityList(ArrayList<City> value) {
        cityList.clear();
        cityList.addAll(value);
    }

    public void setCount(int value) {
        this.count = value;
    }


    public City getSelected() {
        for(City city: cityList){
            if(city.isSelected()){
                return city;
            }
        }
        return null;
    }

    /**
     * Returns the first city whose id equals the argument, or null when none does or the list is
     * empty.
     */
    public City getCity(String id) {
        for(City city: cityList){
            if(city.getId().equals(id)){
                return city;
            }
        }
        return null;
    }


    /**
     * A null target deselects every city; otherwise each city with an equal id is selected and the
     * rest cleared, so getSelected afterwards returns the first match.
     */
    public void select(City target) {
        for(City city : cityList){
            if(target!=null && city.getId().equals(target.getId())){
                city.setIsSelected(true);
            }else{
                city.setIsSelected(false);
            }
        }

    }


}
