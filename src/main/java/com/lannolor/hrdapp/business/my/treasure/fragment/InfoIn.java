/*
 * An information page that shows the next date from the hosting activity and appends the maximum
 * amount when the activity has one. Both values are formatted with string resources. Its only
 * button finishes the activity. The view is inflated once and reused on later onCreateView calls.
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
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class InfoIn extends BaseFlowFragment implements View.OnClickListener {
    private View rootView = null;

    @Override
    public void onClick(View v) {
        // Even the return button does nothing until a flow navigator is set.
        if (flowNavigator == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_return:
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
            rootView = inflater.inflate(R.layout.fragment_treasure_info, null);

            TextView dateText = (TextView) rootView.findViewById(R.id.tv_next_date);
            // Unlike the maximum below, the date is not checked for emptiness; the format is
            // filled with whatever value the activity holds.
            String date = ((CashOutInfo) getActivity()).getNextDate();
            String desc = String.format(ResourceUtils.getString(R.string.format_pay_transfer_in_date), date);

            String max = ((CashOutInfo) getActivity()).getMaxOut();
            if (!StringUtils.isEmpty(max)) {
                // With a maximum of "500.00", for example, a comma, a space and the formatted
                // maximum clause are appended after the date text.
                desc += ", " + String.format(ResourceUtils.getString(R.string.format_pay_transfer_in_max), max);
            }
            dateText.setText(desc);

            rootView.findViewById(R.id.btn_return).setOnClickListener(this);
        }

        return rootView;
    }
}
