/*
 * Shows the last step of a cash-out flow: on first creation it inflates one layout, wires four
 * buttons to one click handler, and picks the success or failure panel by whether the host
 * activity reports an amount. The built view is cached in rootView and returned again by later
 * onCreateView calls. Clicks either pop the flow back to its first step or open the
 * purchase-record page and close the activity.
 */
package com.lannolor.hrdapp.business.invest.treasure.fragment;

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
import com.lannolor.hrdapp.common.utils.StringUtils;

/**
 * 结果界面
 */
public class Result extends BaseFlowFragment  implements View.OnClickListener   {
    //可缓存的根视图
    private View rootView = null;

    /**
     * Each action has two button ids, one per panel. Any other id does nothing, and when
     * flowNavigator is null every click is ignored, including the record buttons.
     */
    @Override
    public void onClick(View view) {
        if(flowNavigator == null) return;
        switch (view.getId()) {
            case R.id.btn_again:
            case R.id.btn_again_2:
                //再来一次
                flowNavigator.popAllButFirst();
                break;
            case R.id.btn_history:
            case R.id.btn_history_2:
                //点提现记录
                H5Helper.loadUrl(getContext(), ApiConfig.forwordMybuyPage());
                getActivity().finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached before it is returned
        // again; its panels keep the values read on first creation.
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加载过parent，如果有parent需要从parent删除，
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_invest_treasure_result,null);
            rootView.findViewById(R.id.btn_again).setOnClickListener(this);
            rootView.findViewById(R.id.btn_again_2).setOnClickListener(this);
            rootView.findViewById(R.id.btn_history).setOnClickListener(this);
            rootView.findViewById(R.id.btn_history_2).setOnClickListener(this);

            // The host activity must implement CashOutInfo or this cast throws. An empty amount
            // selects the failure panel; any other value fills amount, next date and channel name,
            // which needs getPaychannel() to be non-null.
            String amount = ((CashOutInfo) getActivity()).getAmount();
            if (StringUtils.isEmpty(amount)) {
                rootView.findViewById(R.id.layout_success).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.VISIBLE);

            } else {

                rootView.findViewById(R.id.layout_success).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.GONE);

                TextView tvAmount=(TextView)rootView.findViewById(R.id.tv_amount);
                tvAmount.setText(amount);

                String date = ((CashOutInfo) getActivity()).getNextDate();
                TextView tvDate=(TextView)rootView.findViewById(R.id.tv_date);
                tvDate.setText(date);

                String name = ((CashOutInfo) getActivity()).getPaychannel().getName();
                TextView tvAccount=(TextView)rootView.findViewById(R.id.tv_account);
                tvAccount.setText(name);
            }

        }//end if
        return rootView;
    }
}
