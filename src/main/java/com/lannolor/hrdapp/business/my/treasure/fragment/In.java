/*
 * An amount-entry page inside a fragment flow. The typed amount is checked against a minimum and
 * against the total that the hosting activity reports. If it passes, the model is asked to make
 * the transfer, and the request carries a session id kept per page. The model answers through the
 * Observer callback, which stores the amount on the activity and pushes the result page. The view
 * is inflated once and reused, so the fields set in onCreateView last as long as the fragment
 * instance.
 */
package com.lannolor.hrdapp.business.my.treasure.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.my.model.MonthlyTransferOutModel;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.IdGenerator;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

public class In extends BaseFlowFragment implements View.OnClickListener, FlowAdapter.Poppable, Observer {
    /**
     * Created on first inflation with this fragment as its observer, so its notifications arrive
     * in update.
     */
    private MonthlyTransferOutModel model = null;
    /**
     * Generated once per fragment instance and never renewed here, so repeated submissions from
     * this page carry the same id.
     */
    private String sessionId = null;

    private View rootView = null;

    private TextView availText;

    private TextView amountText;

    /**
     * Only the first failing check sets the message, in this order: empty input, an amount below
     * ApiConfig.INVEST_IN_OUT_LIMIT, then an amount above the activity's total. If a message was
     * set, it is shown in an alert and false is returned; otherwise the result is true.
     */
    private boolean validateAmount() {
        String title = ResourceUtils.getString(R.string.alert_title);
        String message = "";

        // Read on every validation rather than cached, so the check uses whatever total the
        // activity holds at submit time.
        String avail = ((CashOutInfo) getActivity()).getTotal();

        if (amountText.getText().length() == 0) {
            message = "请输入转出金额";
        } else if (AmountUtils.isLessThan(amountText.getText().toString(), ApiConfig.INVEST_IN_OUT_LIMIT)) {
            message = "请输入正确金额";
        } else if (AmountUtils.isLessThan(avail, amountText.getText().toString())) {
            message = "余额不足";
        }

        if (message.length() > 0) {
            DialogUtils.showAlert(getActivity(), title, message, null, null);
            return false;
        }

        return true;
    }

    @Override
    public void onPop() {
        amountText.setText("");

        availText.setText("");
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no flow navigator is set.
        if (flowNavigator == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_submit:
                if (validateAmount()) {
                    // Only the normalized amount is sent; update later stores the raw typed text
                    // on the activity.
                    String amount = StringUtils.normalizeAmount(amountText.getText().toString());
                    model.requestMonthlyTransferOut(amount, sessionId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. On later calls it is detached from its previous parent
        // so that the container can add it again, because an Android view can have only one
        // parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with a null parent, so it is not attached here; the returned view is
            // attached by the fragment system.
            rootView = inflater.inflate(R.layout.fragment_treasure_in, null);
            rootView.findViewById(R.id.btn_submit).setOnClickListener(this);

            availText = (TextView) rootView.findViewById(R.id.tv_avail);

            amountText = (TextView) rootView.findViewById(R.id.tv_amount);
            // Restricts what can be typed into the amount field to the amount format defined by
            // StringUtils.
            amountText.setFilters(new InputFilter[]{StringUtils.amountInputFilter()});

            rootView.findViewById(R.id.tv_pay_out_caution_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showAlert(getActivity(), ResourceUtils.getString(R.string.tag_pay_transfer_in_desc), ResourceUtils.getString(R.string.tag_pay_transfer_in_desc_content), null, "确定", null, "", Gravity.LEFT);
                }
            });

            // The total section is made visible and filled only when the activity reports a
            // non-empty total; that value is placed into the format string resource.
            String avail = ((CashOutInfo) getActivity()).getTotal();
            if (!StringUtils.isEmpty(avail)) {
                rootView.findViewById(R.id.layout_total).setVisibility(View.VISIBLE);
                String availDesc = String.format(ResourceUtils.getString(R.string.format_pay_transfer_in_treasure), avail);
                availText.setText(availDesc);
            }

            // The model and the session id exist only after the first onCreateView; onClick and
            // update both rely on them.
            model = new MonthlyTransferOutModel();
            model.addObserver(this);

            sessionId = IdGenerator.generateUuid();
        }

        return rootView;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification from the model while the page is attached moves to page 7, whatever data
        // it carries. The next date is cleared and the raw amount is stored first, so later pages
        // read them.
        if (observable == model && getActivity() != null) {
            ((CashOutInfo) getActivity()).setNextDate("");
            ((CashOutInfo) getActivity()).setAmount(amountText.getText().toString());
            flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
        }
    }
}
