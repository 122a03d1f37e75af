/*
 * Shows the outcome of an invest submission, chosen from the amount stored on the hosting
 * activity's ProjectInfo. An empty amount shows the failure layout; otherwise the success layout
 * shows the amount, the interest start day and the channel name. Both layouts have a button to
 * start again, which pops the flow back to its first step, and a button that opens the investment
 * history URL.
 */
package com.lannolor.hrdapp.business.invest.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class Result extends BaseFlowFragment implements View.OnClickListener {

    public Result() {
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until the flow host sets the navigator.
        if (null == flowNavigator) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_again:
            case R.id.btn_again_2:
                flowNavigator.popAllButFirst();
                break;

            case R.id.btn_history:
            case R.id.btn_history_2:
                H5Helper.loadUrl(getContext(), ApiConfig.investFreeze());
                break;
        }
    }

    private View resultView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; a later call detaches it and returns it, so the texts keep the
        // data read at first creation.
        if (null != resultView) {
            ViewGroup parent = (ViewGroup) resultView.getParent();
            if (null != parent) {
                parent.removeView(resultView);
            }
            return resultView;
        }

        resultView = inflater.inflate(R.layout.fragment_project_result, null);

        resultView.findViewById(R.id.btn_again).setOnClickListener(this);
        resultView.findViewById(R.id.btn_again_2).setOnClickListener(this);
        resultView.findViewById(R.id.btn_history).setOnClickListener(this);
        resultView.findViewById(R.id.btn_history_2).setOnClickListener(this);

        // Invest clears this amount for a failed submission, which selects the failure layout.
        String amount = ((DetailH5.ProjectInfo)getActivity()).getAmount();
        if (StringUtils.isEmpty(amount)) {
            resultView.findViewById(R.id.layout_success).setVisibility(View.GONE);
            resultView.findViewById(R.id.layout_fail).setVisibility(View.VISIBLE);
        } else {
            resultView.findViewById(R.id.layout_success).setVisibility(View.VISIBLE);
            resultView.findViewById(R.id.layout_fail).setVisibility(View.GONE);
            ((TextView) resultView.findViewById(R.id.tv_amount)).setText(amount);
            String interestDate = ((DetailH5.ProjectInfo)getActivity()).getInterestStartDay();
            ((TextView) resultView.findViewById(R.id.tv_date)).setText(interestDate);
            // Relies on a channel having been stored; Invest stores it before submitting.
            String account = ((DetailH5.ProjectInfo)getActivity()).getPaychannel().getName();
            ((TextView) resultView.findViewById(R.id.tv_account)).setText(account);
        }

        return resultView;
    }
}
