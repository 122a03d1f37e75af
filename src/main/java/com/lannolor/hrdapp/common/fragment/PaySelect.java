/*
 * First step of the pay flow: lists the user's pay channels for the host's pay type. The first
 * onCreateView creates and registers a loader, starts the request, then builds the list. Each
 * update sets the channels on the adapter and resizes the RecyclerView to 100dp per channel. A tap
 * stores the channel in the host and pushes the FLOW_PROJECT step.
 */
package com.lannolor.hrdapp.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.adapter.PayAdapter;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.model.UserPayChannelListModel;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.model.bean.UserPaychannelList;
import com.lannolor.hrdapp.common.utils.DeviceUtils;

import java.util.Observable;
import java.util.Observer;

public class PaySelect extends BaseFlowFragment implements PayAdapter.OnPaySelectListener, Observer {
    private UserPayChannelListModel payChannelLoader = null;
    private PayAdapter adapter = null;
    private View rootView = null;
    private RecyclerView recyclerView = null;

    @Override
    public void onSelected(Paychannel paychannel) {
        ((CashOutInfo)getActivity()).setPaychannel(paychannel);
        // The channel is stored before the push, so the pushed step can read it through
        // getPaychannel.
        flowNavigator.pushFragment(FlowAdapter.FLOW_PROJECT);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) { // 已经有，直接重用，优化下
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_pay_select, null);
        // A new loader per fragment; the request is keyed by the host's getPayType.
        payChannelLoader = new UserPayChannelListModel();
        payChannelLoader.addObserver(this);
        payChannelLoader.loadUserPayChannelList(((CashOutInfo)getActivity()).getPayType());
        recyclerView = (RecyclerView)rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        adapter = new PayAdapter();
        adapter.setOnPaySelectListener(this);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o == payChannelLoader) {
            UserPaychannelList list = payChannelLoader.parseUserPayChannelList(arg);
            adapter.setChannelList(list);
            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout; any
            // other parent throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // Height grows with the channel count: if dp2px gives 200 for 100dp, three channels
            // make 600 px, and an empty list makes it 0.
            lp.height = list.getPaychannelList().size() * DeviceUtils.dp2px(getActivity(), 100.0F);
            recyclerView.setLayoutParams(lp);
        }
    }
}
