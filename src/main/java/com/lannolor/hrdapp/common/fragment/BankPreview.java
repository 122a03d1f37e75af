/*
 * Loads and shows the banks for the pay channel held by the host activity. The first onCreateView
 * builds the list, registers with a fresh BankListModel and requests banks by channel id; update
 * then unregisters, parses the reply and hands the same BankList to the host and to
 * BankPreviewAdapter. The host must implement both CashOutInfo, with a channel already set, and
 * FlowAdapter.FlowNavigator.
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
import com.lannolor.hrdapp.common.adapter.BankPreviewAdapter;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.model.BankListModel;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;

import java.util.Observable;
import java.util.Observer;

public class BankPreview extends BaseFlowFragment implements BankAdapter.OnBankSelectListener, Observer {
    /**
     * One loader per fragment instance; it stays null until the view is first built, which is why
     * onDestroy checks it.
     */
    private BankListModel loader = null;
    private View rootView = null;
    private RecyclerView recyclerView;
    private BankPreviewAdapter previewAdapter;

    @Override
    public void onSelected(Bank bank) {
        ((CashOutInfo) getActivity()).setBank(bank);
        // The bank is stored in the host before popping, so the screen underneath can read it
        // through getBank.
        flowNavigator.popFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) { // 已经有，直接重用，优化下
            // A view can have only one parent; the cached view is detached so the new container
            // can add it without an IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // With a null root, the layout_ attributes on the layout's top view are ignored.
        rootView = inflater.inflate(R.layout.fragment_bank_preview, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        previewAdapter = new BankPreviewAdapter();
        recyclerView.setAdapter(previewAdapter);
        loader = new BankListModel();
        loader.addObserver(this);
        loader.loadBankList(((CashOutInfo)getActivity()).getPaychannel().getId());
        return rootView;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o == loader) {
            // Unregistering first means one request fills the list at most once; later
            // notifications from this loader are not seen.
            loader.deleteObserver(this);
            BankList bankList = loader.parseBankList(arg);
            ((CashOutInfo) getActivity()).setBankList(bankList);
            previewAdapter.setBankList(bankList);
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
