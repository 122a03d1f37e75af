/*
 * Shared state the host activity of the cash-out screens keeps; the picker fragments cast
 * getActivity() to it to read the pay channel and store the chosen channel, bank and bank list.
 */
package com.lannolor.hrdapp.common.callback;

import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;

public interface CashOutInfo extends PayTypeProvider {
    BankList getBankList();

    void setBankList(BankList bankList);

    Paychannel getPaychannel();

    void setPaychannel(Paychannel paychannel);

    String getMaxOut();

    String getNextDate();

    void setNextDate(String nextDate);

    String getAmount();

    void setAmount(String amount);

    Bank getBank();

    void setBank(Bank bank);

    String getTotal();
}
