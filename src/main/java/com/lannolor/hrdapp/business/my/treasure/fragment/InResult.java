/*
 * Shows the outcome of the preceding submission from the amount held by the hosting activity. A
 * non-empty amount shows the success section with that amount, and an empty one shows the failure
 * section. The retry button returns to the flow's first page, and both return buttons finish the
 * activity. Because the view is built once per fragment instance, the outcome is decided when the
 * page is first created.
 */
package com.lannolor.hrdapp.business.my.treasure.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class InResult extends BaseFlowFragment implements View.OnClickListener {
    private View rootView = null;

    @Override
    public void onClick(View v) {
        if (flowNavigator == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_retry:
                // Removes every page above the first so the user can start another attempt from
                // the entry page.
                flowNavigator.popAllButFirst();
                break;
            case R.id.btn_return:
                // Both return buttons end the whole activity, not just the flow.
                getActivity().finish();
                break;
            case R.id.btn_return_2:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_treasure_result, null);
            rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
            rootView.findViewById(R.id.btn_return).setOnClickListener(this);
            rootView.findViewById(R.id.btn_return_2).setOnClickListener(this);

            // In stores the amount before pushing this page, and Out clears it on a failed
            // response, so an empty value here marks failure.
            String amount = ((CashOutInfo) getActivity()).getAmount();

            if (StringUtils.isEmpty(amount)) {
                rootView.findViewById(R.id.layout_success).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.layout_success).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.GONE);

                TextView amountText = (TextView) rootView.findViewById(R.id.tv_amount);
                amountText.setText(amount);
            }

            // Runs only on first creation, together with the rest of the setup.
            DeviceUtils.hideKeyboard(getActivity());
        }

        return rootView;
    }
}
