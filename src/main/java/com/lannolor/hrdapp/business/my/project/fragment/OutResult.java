/*
 * Final step of the cash-out flow. It reads the pay channel and amount from the hosting
 * CashOutInfo activity and shows the success layout with both when an amount is recorded,
 * otherwise the fail layout. Its buttons close the activity, open the cash list page and then
 * close it, or pop the flow back to its first fragment for a retry.
 */
package com.lannolor.hrdapp.business.my.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class OutResult extends BaseFlowFragment implements View.OnClickListener {
    private Paychannel payChannel = null;

    private View rootView = null;

    @Override
    public void onClick(View view) {
        if (flowNavigator == null)
            return;

        switch (view.getId()) {
            case R.id.btn_history:
                // Opens the cash list page, then finishes the activity that hosts the flow.
                H5Helper.loadUrl(getContext(), ApiConfig.cashlist());
                getActivity().finish();
            break;
            case R.id.btn_return:
            case R.id.btn_return_2:
                getActivity().finish();
                break;
            case R.id.btn_retry:
                // Retry keeps the activity and pops back to the flow's first fragment.
                flowNavigator.popAllButFirst();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and cached; later calls only detach it from its old parent.
        if (rootView != null) {
            ViewGroup  parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_pay_out_reslut, null);

            rootView.findViewById(R.id.btn_history).setOnClickListener(this);
            rootView.findViewById(R.id.btn_return).setOnClickListener(this);
            rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
            rootView.findViewById(R.id.btn_return_2).setOnClickListener(this);
            // The keyboard left open by the form is hidden when this view is first built.
            DeviceUtils.hideKeyboard(getActivity());

            payChannel = ((CashOutInfo)getActivity()).getPaychannel();
            // An empty amount selects the fail layout; Out records an amount only on an accepted
            // LIANLIAN reply.
            if(StringUtils.isEmpty(((CashOutInfo) getActivity()).getAmount())){
                rootView.findViewById(R.id.layout_success).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.layout_success).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.GONE);
                ((TextView)rootView.findViewById(R.id.tv_amount)).setText(String.format("¥%1$s",((CashOutInfo) getActivity()).getAmount()));
                ((TextView)rootView.findViewById(R.id.tv_account)).setText(payChannel.getName());
            }
        }

        return rootView;
    }
}
