/*
 * Wraps a list of Bank beans with a separate count and lets a caller mark a bank as selected and
 * look banks up by code or by selection flag. select writes the flag on every element, and
 * getSelected then returns the first flagged one, so select should run before getSelected for the
 * result to reflect the latest choice. count is stored as given and is never derived from the list
 * size.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

public class BankList extends BaseBean {
    private ArrayList<Bank> bankList=new ArrayList<>();
    private int count=0;

    public BankList() {

    }

    public ArrayList<Bank> getBankList() {
        return bankList;
    }

    public int getCount() {
        return count;
    }

    /**
     * Copies the given elements into the existing list instead of keeping the caller's list, so a
     * list obtained earlier from getBankList sees the new contents; a null argument makes addAll
     * throw.
     */
    public void setBankList(ArrayList<Bank> value) {
        bankList.clear();
        bankList.addAll(value);
    }

    public void setCount(int value) {
        this.count = value;
    }


    public Bank getSelected() {
        for(Bank bank: bankList){
            if(bank.isSelected()){
                return bank;
            }
        }
        return null;
    }

    /**
     * Linear search returning the first bank whose code equals bankCode, or null when none matches
     * or the list is empty.
     */
    public Bank getBank(String bankCode) {
        for(Bank bank: bankList){
            if(bank.getBankCode().equals(bankCode)){
                return bank;
            }
        }
        return null;
    }


    /**
     * A null target clears every flag; otherwise every bank with the same code, duplicates
     * included, is flagged and all others are cleared.
     */
    public void select(Bank target) {
        for(Bank bank: bankList){
            // compare bank codes by value, null-safe
            if(target!=null && (bank.getBankCode()==target.getBankCode()
                    || (bank.getBankCode()!=null && bank.getBankCode().equals(target.getBankCode())))){
                bank.setIsSelected(true);
            }else{
                bank.setIsSelected(false);
            }
        }

    }


}
