/*
 * An information page for the withdrawal side. It reuses the shared info layout with its own title
 * and note. When the activity has a date, the page shows a formatted next-date text; otherwise it
 * shows a fixed zero-amount message. The return button finishes the activity, and the view is
 * inflated once and reused.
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

public class InfoOut extends BaseFlowFragment implements View.OnClickListener {
    private View rootView = null;

    @Override
    public void onClick(View v) {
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
            // Same layout as InfoIn; the title is replaced right after inflation.
            rootView = inflater.inflate(R.layout.fragment_treasure_info, null);
            ((TextView) rootView.findViewById(R.id.tv_title)).setText(ResourceUtils.getString(R.string.tag_pay_transfer_out_title));

            TextView dateText = (TextView) rootView.findViewById(R.id.tv_next_date);

            String date = ((CashOutInfo) getActivity()).getNextDate();

            // Fallback text, used only when the activity reports no date; it is replaced just
            // below when a date exists.
            String desc = "可申请取现的金额  ¥0.00";

            // The note is the same whether or not a date is present.
            String note = ResourceUtils.getString(R.string.tag_pay_transfer_out_note_pocket);
            if (!StringUtils.isEmpty(date)) {
                desc = String.format(ResourceUtils.getString(R.string.format_pay_transfer_out_date), date);
            }

            dateText.setText(desc);

            ((TextView) rootView.findViewById(R.id.tv_note)).setText(note);

            rootView.findViewById(R.id.btn_return).setOnClickListener(this);
        }

        return rootView;
    }
}
