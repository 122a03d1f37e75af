/*
 * Final page of the recharge flow, which routes its buttons. btn_invest and tv_again close the
 * activity, btn_retry pops the flow back to its first page, and tv_history opens
 * ApiConfig.investFreeze() through H5Helper.loadUrl. The view is inflated once and reused,
 * detached from any old parent, on later onCreateView calls.
 */
package com.lannolor.hrdapp.business.my.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.utils.DeviceUtils;

public class InResult extends BaseFlowFragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Presses are ignored until a flow navigator is attached.
        if (flowNavigator == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_invest:
            case R.id.tv_again:
                getActivity().finish();
                break;
            case R.id.btn_retry:
                flowNavigator.popAllButFirst();
                break;
            case R.id.tv_history:
                H5Helper.loadUrl(getContext(), ApiConfig.investFreeze());
                break;
            default:
                break;
        }
    }

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = null;
        // Reuse the view inflated earlier, detached from its old parent
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            retView = rootView;
        } else {
            retView = rootView = inflater.inflate(R.layout.fragment_pay_result, null);
            // Listeners are set only on first inflation; the reused view keeps them.
            rootView.findViewById(R.id.btn_invest).setOnClickListener(this);
            rootView.findViewById(R.id.tv_again).setOnClickListener(this);
            rootView.findViewById(R.id.tv_history).setOnClickListener(this);
            rootView.findViewById(R.id.btn_retry).setOnClickListener(this);

            // DeviceUtils.init runs only with the first inflation, not on reuse.
            DeviceUtils.init(getActivity());
        }
        return retView;
    }
}
