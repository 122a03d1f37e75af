/*
 * Holds the ordered payment channels a user can choose from and marks one of them as selected by
 * position. The MonthlyInvest constructor builds a fixed two-entry list, and select writes the
 * flag on every entry.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.business.invest.model.bean.MonthlyInvest;
import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

public class UserPaychannelList extends BaseBean{
    /**
     * Type constants; no method in this class reads them.
     */
    public final static int TYPE_IN=1;
    public final static int TYPE_OUT=2;
    public final static int TYPE_INVEST=3;
    public final static int TYPE_POCKET=4;


    private ArrayList<Paychannel> paychannelList = new ArrayList<>();

    public UserPaychannelList() {

    }

    /**
     * Order matters for select: index 0 is the quick-payment balance and index 1 the bank card,
     * both built from the same investment.
     */
    public UserPaychannelList(MonthlyInvest invest) {
        // 快捷支付
        paychannelList.add(new PaychannelKuaijie(invest));
        // 银行卡
        paychannelList.add(new PaychannelBank(invest));
    }

    public ArrayList<Paychannel> getPaychannelList() {
        return paychannelList;
    }

    public void setPaychannelList(ArrayList<Paychannel> value) {
        paychannelList.clear();
        paychannelList.addAll(value);
    }




    /**
     * Only the element at pos is flagged; a pos below 0 or at or past the size clears every flag.
     * E.g. pos 1 with two channels flags the bank card and clears the quick-payment entry.
     */
    public void select(int pos) {
        int currPos=0;
        for(Paychannel bank: paychannelList){
            if( pos==currPos ){
                paychannelList.get(currPos).setIsSelected(true);
            }else{
                paychannelList.get(currPos).setIsSelected(false);
            }
            currPos++;
        }

    }


}
