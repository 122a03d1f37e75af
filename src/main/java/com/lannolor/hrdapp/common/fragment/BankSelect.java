/*
 * Lets the user pick a bank for the pay channel already chosen in the host activity. The first
 * onCreateView sets up a BankAdapter with this fragment as its tap listener, registers with a new
 * BankListModel and loads banks for the channel id. update unregisters, parses the reply and gives
 * the list to both the host and the adapter; a tap stores the bank in the host and pops back.
 */
package com.lannolor.hrdapp.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.adapter.BankAdapter;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.model.BankListModel;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;

import java.util.Observable;
import java.util.Observer;

public class BankSelect extends BaseFlowFragment implements BankAdapter.OnBankSelectListener, Observer {
    private BankAdapter adapter;
    private View rootView = null;
    /**
     * Private to this fragment, so unregistering it in update or onDestroy affects no other
     * screen.
     */
    private BankListModel loader = null;
    private RecyclerView recyclerView;

    @Override
    public void onSelected(Bank bank) {
        ((CashOutInfo) getActivity()).setBank(bank);
        flowNavigator.popFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) { // 已经有，直接重用，优化下
            // The cached view is removed from any earlier parent first, because adding a view that
            // still has a parent throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_choice, null);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        adapter = new BankAdapter();
        adapter.setOnBankSelectListener(this);
        recyclerView.setAdapter(adapter);
        loader = new BankListModel();
        loader.addObserver(this);
        // getId is called on the host's channel, so a host with no channel set fails here;
        // PaySelect.onSelected sets it.
        loader.loadBankList(((CashOutInfo)getActivity()).getPaychannel().getId());
        return rootView;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o == loader) {
            // Removed before handling, so only the first reply is used.
            loader.deleteObserver(this);
            BankList bankList = loader.parseBankList(arg);
            ((CashOutInfo) getActivity()).setBankList(bankList);
            adapter.setBankList(bankList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the late result of a picker that is gone is not handled
        if (loader != null) {
            loader.deleteObserver(this);
        }
    }
}
