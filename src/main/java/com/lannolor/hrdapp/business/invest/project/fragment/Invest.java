/*
 * Lets the user confirm an investment in one project. It loads the project terms and the user's
 * payment channels, recomputes the income and the usable coupon on every amount edit, and submits
 * the order through the channel the user picks. Three models are created in onCreateView with this
 * fragment as their observer and are queried in onResume. Their replies all arrive in update,
 * which tells them apart by identity; a fourth submit model is made for each submission in
 * onSelected. The amount, chosen channel and interest start day are written to the hosting
 * activity's ProjectInfo, which Result reads to choose between its success and failure layouts.
 * The activity is also cast to RateProvider and PayTypeProvider, so it must implement both.
 */
package com.lannolor.hrdapp.business.invest.project.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.invest.model.bean.P2bInvest;
import com.lannolor.hrdapp.business.invest.model.bean.P2bInvestSubmit;
import com.lannolor.hrdapp.business.invest.model.bean.Specialppl;
import com.lannolor.hrdapp.business.invest.model.P2bInvestModel;
import com.lannolor.hrdapp.business.invest.model.P2bInvestSubmitModel;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.adapter.PayAdapter;
import com.lannolor.hrdapp.common.adapter.TableAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.callback.PayTypeProvider;
import com.lannolor.hrdapp.common.callback.RateProvider;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.bean.PayOpenApply;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.model.bean.UserPaychannelList;
import com.lannolor.hrdapp.common.model.PayOpenApplyModel;
import com.lannolor.hrdapp.common.model.UserPayChannelListModel;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.IdGenerator;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.lannolor.hrdapp.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Confirm step of the invest flow. It loads project and channel data, computes the income and
 * coupon shown for the typed amount, takes the special-entry selections, and submits the order
 * before moving on to FLOW_RESULT.
 */
public class Invest extends BaseFlowFragment implements View.OnClickListener
, FlowAdapter.Poppable, PayAdapter.OnPaySelectListener, TableAdapter.OnSelectListener, Observer {
    private ScrollView scrollView;
    private TextView projectNameView;
    private TextView rateView;
    private TextView limitView;
    private EditText amountInput;
    private TextView incomeView;
    private ImageView arrowView;
    private CheckBox agreeCheckBox;
    private TextView protocolView;
    private View redLayout;
    private CheckBox redCheckBox;
    private TextView redTotalView;
    private TextView specialTotalView;
    private CheckBox specialCheckBox;
    private ImageView specialArrowView;
    private View specialLayout;
    /**
     * Per-period rate of the project; it stays 0 until the project reply arrives, and checkPayment
     * treats a value under 0.0001 as data not loaded yet.
     */
    private double rate = 0;
    /**
     * Per-period bonus rate; the income text and the rate label add a bonus part only when this is
     * above a small threshold.
     */
    private double extraRate = 0;
    /**
     * Coupon rate from the project; it stays 0 unless the project's coupon total exceeds 1, in
     * which case redAvailable computes to zero.
     */
    private double couponRate = 0;
    /**
     * Coupon amount usable for the current input, capped at couponValue; it is sent with the order
     * only when redCheckBox is checked.
     */
    private String redAvailable = "0.00";
    private String couponValue = "0.00";
    /**
     * Default minimum until the project reply replaces it with a formatted value that may contain
     * thousands separators.
     */
    private String minInvestAmount = ApiConfig.INVEST_PROJECT_LIMIT;
    private String projectId;

    private RecyclerView recyclerView = null;
    private PayAdapter payAdapter = null;
    private P2bInvestModel projectModel;
    private PayOpenApplyModel payOpenModel = null;
    private UserPayChannelListModel paychannelModel = null;
    /**
     * Id sent with each submission; a new one is made only after a submit reply, so repeated taps
     * before that reply send the same id.
     */
    private String requestId = null;
    private P2bInvestSubmitModel submitModel = null;

    private TableAdapter tableAdapter;
    private ListView specialListView;
    /**
     * Special entries of the loaded project, the same list instance the table adapter holds; their
     * selected flags are the only record of the user's table choices.
     */
    private ArrayList<Specialppl> specialList = null;

    /**
     * Inflated view kept across onCreateView calls, so field references and typed input survive
     * when the fragment's view is recreated.
     */
    private View rootView = null;

    public Invest() {
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until the flow host has set the navigator.
        if (null == flowNavigator) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_protocol:
                // Pay type 4 opens the project's own protocol page built from projectId; any other
                // type loads protocol.html through loadHtml.
                if (((PayTypeProvider)getActivity()).getPayType() == 4) {
                    H5Helper.loadUrl(getContext(), ApiConfig.domainProject + "/project/investProtocol/" + projectId + ".html");
                } else {
                    H5Helper.loadHtml(getContext(), "protocol.html");
                }
                break;

            case R.id.iv_arrow:
                // The tag holds the collapsible info layout set in onCreateView; the arrow points
                // up while the layout is shown and down while it is hidden.
                View maturity = (View) view.getTag();
                arrowView.setImageResource((maturity.getVisibility() != View.GONE) ? R.drawable.arrow_down : R.drawable.arrow_up);
                maturity.setVisibility((maturity.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                break;

            case R.id.iv_arrow_special:
                View rule = (View) view.getTag();
                specialArrowView.setImageResource((rule.getVisibility() != View.GONE) ? R.drawable.arrow_down : R.drawable.arrow_up);
                rule.setVisibility((rule.getVisibility() != View.GONE) ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its previous parent before being returned, because a view
        // that still has a parent cannot be added to a new container.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            amountInput.requestFocus();
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_project_confirm, null);
        // Starting rate from the activity; update later replaces it with the per-period rate from
        // the project reply.
        rate = ((RateProvider)getActivity()).getRate();
        scrollView = (ScrollView) rootView.findViewById(R.id.root);

        // payment channel list
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // project information
        projectNameView = (TextView) rootView.findViewById(R.id.tv_project);
        rateView = (TextView) rootView.findViewById(R.id.tv_yearly);
        limitView = (TextView) rootView.findViewById(R.id.tv_limit);
        amountInput = (EditText) rootView.findViewById(R.id.tv_amount);
        incomeView = (TextView) rootView.findViewById(R.id.tv_income);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow);
        arrowView.setOnClickListener(this);
        arrowView.setTag(rootView.findViewById(R.id.layout_info));
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_i_do);

        protocolView = (TextView) rootView.findViewById(R.id.tv_protocol);
        redLayout = rootView.findViewById(R.id.layout_red);
        redCheckBox = (CheckBox) rootView.findViewById(R.id.cb_red);
        redTotalView = (TextView) rootView.findViewById(R.id.tv_red_total);
        specialListView = (ListView) rootView.findViewById(R.id.lv_special);

        specialTotalView = (TextView) rootView.findViewById(R.id.tv_special_total);
        specialCheckBox = (CheckBox) rootView.findViewById(R.id.cb_special);
        // The header checkbox selects or clears every special entry; before the table exists it
        // does nothing.
        specialCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((null == specialList) || (null == tableAdapter)) {
                    return;
                }
                selectAllSpecial(((CheckBox)v).isChecked());
                tableAdapter.notifyDataSetChanged();
            }
        });
        specialLayout = rootView.findViewById(R.id.layout_special);
        specialArrowView = (ImageView) rootView.findViewById(R.id.iv_arrow_special);
        specialArrowView.setOnClickListener(this);
        specialArrowView.setTag(rootView.findViewById(R.id.lv_special));
        protocolView.setOnClickListener(this);

        // payment channel adapter and data models
        payAdapter = new PayAdapter();
        payAdapter.setOnPaySelectListener(this);
        recyclerView.setAdapter(payAdapter);

        projectModel = new P2bInvestModel();
        projectModel.addObserver(this);
        payOpenModel = new PayOpenApplyModel();
        payOpenModel.addObserver(this);

        // Prefills the amount chosen earlier; the watcher is added after this call, so this
        // setText does not run refreshAmounts.
        amountInput.setText(((DetailH5.ProjectInfo)getActivity()).getAmount());
        amountInput.setFilters(new InputFilter[] {
                StringUtils.amountInputFilter()
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit recomputes income and coupon; clearing the field in update or onPop
                // also runs through here.
                refreshAmounts();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });
        paychannelModel = new UserPayChannelListModel();
        paychannelModel.addObserver(this);
        requestId = IdGenerator.generateUuid();
        amountInput.requestFocus();

        return rootView;
    }

    @Override
    public void onResume()  {
        // Without a token, nothing is queried and an alert offers two choices: confirming calls
        // obtainToken with a context, cancelling pops this step.
        if (StringUtils.isEmpty(TotalAssetModel.getInstance().obtainToken(null,null))) {
            DialogUtils.showAlert(
                    getContext(),
                    ResourceUtils.getString(R.string.alert_title),
                    "请先登录",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            TotalAssetModel.getInstance().obtainToken(getContext(),null);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            flowNavigator.popFragment();
                        }
                    }
            );
        } else{
            // Project and channels are reloaded on every resume, so terms and balances are fresh
            // after returning from another activity.
            projectId = ((DetailH5.ProjectInfo)getActivity()).getProjectId();
            projectModel.queryP2bInvest(projectId);
            paychannelModel.loadUserPayChannelList(((PayTypeProvider)getActivity()).getPayType());
        }

        super.onResume();
    }

    private void showProject(final P2bInvest detail) {
        projectNameView.setText(detail.getName());
        // The label shows the base rate, plus the bonus rate only when the per-period bonus set in
        // update is positive and the project supplies one.
        String text = String.format(ResourceUtils.getString(R.string.format_rate),
                StringUtils.formatPercent(detail.getRate()));
        if ((extraRate > 0.00001) && (!StringUtils.isEmpty(detail.getExtraRate()))) {
            text += " + " + String.format(ResourceUtils.getString(R.string.format_rate),
                    StringUtils.formatPercent(detail.getExtraRate()));
        }
        rateView.setText(text);
        limitView.setText(StringUtils.formatPeriod(detail.getAllowtimetype(), detail.getAllowtime()));
        couponValue = detail.getCouponVal();
        redTotalView.setText(String.format(ResourceUtils.getString(R.string.tag_invest_project_red_total), AmountUtils.formatAmount(couponValue)));
        // The coupon row appears only when the coupon total is greater than 1; isLessThan(a, b)
        // reads as a < b, as the cap in refreshAmounts also relies on. For example, a total of
        // "0.50" keeps the row hidden and couponRate at 0.
        if (AmountUtils.isLessThan("1", couponValue)) {
            redLayout.setVisibility(View.VISIBLE);
            couponRate = NumberUtils.toDouble(detail.getCouponRate());
            redCheckBox.setText(String.format(ResourceUtils.getString(R.string.tag_invest_project_red_avail), "0.00"));
        }

        if (detail.getSpecialpplList().size() > 0) {
            scrollView.smoothScrollTo(0, 0);
            specialLayout.setVisibility(View.VISIBLE);
            specialTotalView.setText(String.format(ResourceUtils.getString(R.string.tag_invest_project_special_total)
                    , AmountUtils.formatAmount(detail.getTotalSpecialppl())));
            // The table is built only when the project has special entries, and it shares this
            // list.
            specialList = detail.getSpecialpplList();
            buildSpecialTable();
        }

        // Recomputes with the new rates, because the amount may have been typed before the reply
        // arrived.
        refreshAmounts();
    }

    private void selectAllSpecial(boolean bSelected) {
        // Only sets the flags; callers must refresh the adapter themselves.
        for (Specialppl special: specialList) {
            special.setIsSelected(bSelected);
        }
    }

    /**
     * True only for a non-null, non-empty list whose entries are all selected; a null or empty
     * list gives false, so the header checkbox stays unchecked.
     */
    public static boolean allSpecialSelected(ArrayList<Specialppl> list) {
        boolean bSelected = false;
        if ((null == list) || (0 == list.size())) {
            return bSelected;
        }
        bSelected = true;
        for (Specialppl special: list) {
            if (!special.isSelected()) {
                bSelected = false;
                break;
            }

        }
        return bSelected;
    }

    private void refreshAmounts() {
        // refresh income display
        String formatAmount = ResourceUtils.getString(R.string.format_pay_avail);
        // Both income parts are computed from the raw input text, so partial input is left for
        // formatIncome to handle.
        String text = String.format(formatAmount, StringUtils.formatIncome(rate,
                amountInput.getText().toString()));
        // The bonus part is shown only when extraRate exceeds 0.0001.
        if (AmountUtils.isLessThan("0.0001", String.valueOf(extraRate))) {
            text += " + " + String.format(formatAmount, StringUtils.formatIncome(extraRate,
                    amountInput.getText().toString())) + "(奖励)";
        }
        incomeView.setText(text);
        // refresh coupon amount
        redAvailable = StringUtils.formatIncome(couponRate, amountInput.getText().toString());
        // make sure we don't go beyond total coupon value
        if (AmountUtils.isLessThan(couponValue, redAvailable)) {
            redAvailable = AmountUtils.formatAmount(couponValue);
        }
        redCheckBox.setText(String.format(ResourceUtils.getString(R.string.tag_invest_project_red_avail), redAvailable));
    }

    /**
     * Checks run in a fixed order and only the first failure is shown, in one alert: data not
     * loaded, empty amount, amount below the minimum, protocol not agreed. Returns false whenever
     * an alert was shown.
     */
    private boolean checkPayment(Paychannel channel) {
        String content = "";
        boolean result = true;
        String title = ResourceUtils.getString(R.string.alert_title);
        if (rate < 0.0001) {
            content = "数据获取中,请稍后";
        } else if (amountInput.getText().length() == 0) {
            content = "请输入投资金额";
        } else if (AmountUtils.isLessThan(amountInput.getText().toString(),
                minInvestAmount.replace(",", ""))) {
            content = "投资金额不足(" + minInvestAmount + "元起投)";
        } else if (!agreeCheckBox.isChecked()) {
            content = "请阅读并同意<投资协议>";
        }
        if (content.length() > 0) {
            result = false;
            DialogUtils.showAlert(getActivity(), title, content, null, null);
        }
        return result;
    }

    private void buildSpecialTable() {
        if ((null== specialList) || (specialList.size() == 0)) {
            return;
        }

        // Columns take 2, 4, 4, 4 and 6 twentieths of the screen width, 20 in all. On a 1080-pixel
        // screen the unit is 54, giving widths of 108, 216, 216, 216 and 324. Integer division may
        // leave a few pixels unused.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int cutScreenUnit = screenWidth / 20;

        final int[] width = {2 * cutScreenUnit, 4 * cutScreenUnit, 4 * cutScreenUnit, 4 * cutScreenUnit, 6 * cutScreenUnit};

        // Row 0 is the header row, so entry i of specialList sits at table row i + 1, which
        // onSelect relies on.
        ArrayList<TableAdapter.Row> data = new ArrayList<>();
        TableAdapter.TableCell[] cells = new TableAdapter.TableCell[5];
        String[] subjects = {"", "本金", "收益率", "收益天数", "过期"};
        for (int i = 0; i < cells.length; i++) {
            // Only the first column, whose header text is empty, is a checkbox.
            cells[i] = new TableAdapter.TableCell(subjects[i], width[i], Color.WHITE,
                    StringUtils.isEmpty(subjects[i]) ? TableAdapter.TableCell.CHECKBOX : TableAdapter.TableCell.STRING);
        }
        data.add(new TableAdapter.Row(cells));
        for (Specialppl special: specialList) {
            cells = new TableAdapter.TableCell[5];
            cells[0] = new TableAdapter.TableCell("", width[0], Color.WHITE, TableAdapter.TableCell.CHECKBOX);
            cells[0].special=special;
            cells[1] = new TableAdapter.TableCell(special.getAmount(), width[1], Color.WHITE, TableAdapter.TableCell.STRING);
            String rate = StringUtils.formatPercent(special.getRate());
            cells[2] = new TableAdapter.TableCell(AmountUtils.formatAmount(rate) + "%", width[2], Color.WHITE, TableAdapter.TableCell.STRING);
            cells[3] = new TableAdapter.TableCell(special.getDays(), width[3], Color.WHITE, TableAdapter.TableCell.STRING);
            cells[4] = new TableAdapter.TableCell(special.getExpireTime(), width[4], Color.WHITE, TableAdapter.TableCell.STRING);
            data.add(new TableAdapter.Row(cells));
        }

        tableAdapter = new TableAdapter(getActivity(), data);
        tableAdapter.setOnSelectListener(this);
        // The adapter gets the same list instance, so selected flags changed by either side are
        // seen by both.
        tableAdapter.specialList = specialList;
        specialListView.setAdapter(tableAdapter);
    }

    /**
     * Joins the ids of selected entries with commas; for example, selecting ids 3 and 7 gives
     * "3,7". No selection or no entries gives "", because the trailing comma is trimmed only when
     * something was added.
     */
    private String getSelectedSpecialIds() {
        String result = "";
        if ((null== specialList) || (specialList.size() == 0)) {
            return result;
        }
        for (Specialppl special: specialList) {
            result += special.isSelected() ? (special.getId() + ",") : "";
        }
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    @Override
    public void onPop() {
        // Clearing the amount when this step is popped also resets income and coupon through the
        // watcher.
        amountInput.setText("");
    }

    @Override
    public void onSelect(int row, boolean bSelected) {
        // Row r maps to entry r - 1, so r may equal the list size but not exceed it; row 0 is the
        // header and toggles all entries.
        if (specialList == null || specialList.size()<row) return;
        if (row == 0) {
            selectAllSpecial(bSelected);
        } else {
            specialList.get(row - 1).setIsSelected(bSelected);
        }
        tableAdapter.notifyDataSetChanged();
        // Keeps the header checkbox in step with the entries after any single change.
        if (allSpecialSelected(specialList)) {
            specialCheckBox.setChecked(true);
        } else {
            specialCheckBox.setChecked(false);
        }

    }

    @Override
    public void onSelected(final Paychannel paychannel) {
        // Validation runs before any channel-specific handling.
        if (!checkPayment(paychannel)) {
            return;
        }

        // A channel that is not yet opened is not charged. For one channel id, an alert offers to
        // open ShouZuBaoActivity with the channel. For another id, an alert asks to open the
        // channel through payOpenModel, whose reply arrives in update. Other ids do nothing.
        if (paychannel.getHasOpen()==0) {
            if (paychannel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN) {
                DialogUtils.showAlert(getActivity(), ResourceUtils.getString(R.string.alert_title), "此账号余额不足，请充值。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.putExtra(ShouZuBaoActivity.PARAM_FLOW, ShouZuBaoActivity.FLOW_IN);
                        intent.putExtra(ShouZuBaoActivity.PARAM_PAYCHANNEL, paychannel);
                        intent.setClass(getActivity(), ShouZuBaoActivity.class);
                        getActivity().startActivity(intent);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            } else if (paychannel.getId() == Paychannel.PAY_CHANNEL_HUIFU) {
                DialogUtils.showAlert(getActivity(), ResourceUtils.getString(R.string.alert_title), "是否开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        payOpenModel.loadPayOpenApply(paychannel.getId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
            return;
        }

        // Stops when the channel's available amount is below the input and offers the same
        // ShouZuBaoActivity jump as for an unopened channel.
        if (AmountUtils.isLessThan(paychannel.getAvlAmount(), amountInput.getText().toString())) {
            DialogUtils.showAlert(getActivity(), ResourceUtils.getString(R.string.alert_title), "此账号余额不足，请充值。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.putExtra(ShouZuBaoActivity.PARAM_FLOW, ShouZuBaoActivity.FLOW_IN);
                    intent.putExtra(ShouZuBaoActivity.PARAM_PAYCHANNEL, paychannel);
                    intent.setClass(getActivity(), ShouZuBaoActivity.class);
                    getActivity().startActivity(intent);

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            return;
        }

        // The normalized amount is stored on the activity before submitting, so Result can show it
        // if the submit reply leaves it in place.
        String amount = StringUtils.normalizeAmount(amountInput.getText().toString());

        ((DetailH5.ProjectInfo)getActivity()).setAmount(amount);
        ((DetailH5.ProjectInfo)getActivity()).setPaychannel(paychannel);
        submitModel = new P2bInvestSubmitModel();
        submitModel.addObserver(this);
        // A coupon is sent only when its box is checked; otherwise null is passed.
        String coupon = redCheckBox.isChecked() ? redAvailable : null;
        submitModel.submitP2bInvest(projectId, paychannel.getId(), amount, coupon, getSelectedSpecialIds(), requestId);
        // This progress alert stays open until update dismisses it when the submit reply arrives.
        DialogUtils.showAlert(getActivity(), "温馨提示", "订单提交中...", null, "", null, "", Gravity.CENTER);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Replies are told apart by comparing the observable with each model field; submitModel is
        // null until the first submission.
        if (observable == payOpenModel) {
            PayOpenApply payOpen = payOpenModel.parsePayOpenApply(data);
            if (null != payOpen) {
                H5Helper.postUrl(getActivity(), payOpen.getActionUrl(), payOpen.getParams(), true);
            }
        } else if (observable == paychannelModel) {
            UserPaychannelList result = paychannelModel.parseUserPayChannelList(data);
            payAdapter.setChannelList(result);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // The list height is set to 100 dp per channel, so 3 channels give 300 dp and the list
            // keeps its full height inside the scroll view.
            params.height = result.getPaychannelList().size() * DeviceUtils.dp2px(getActivity(), 100.0F);
            recyclerView.setLayoutParams(params);
        } else if (observable == projectModel) {
            P2bInvest detail = projectModel.parseP2bInvest(data);
            if (null != detail) {
                minInvestAmount = AmountUtils.formatAmount(detail.getMinInvestAmount());
                String text = String.format("起投金额%1$s", minInvestAmount);
                amountInput.setHint(text);
                // Rates are converted to per-period rates from the term length and unit before
                // showProject runs, because showProject reads extraRate.
                rate = StringUtils.calcPeriodRate(NumberUtils.toDouble(detail.getRate()),
                        detail.getAllowtime(), detail.getAllowtimetype());
                extraRate = StringUtils.calcPeriodRate(NumberUtils.toDouble(detail.getExtraRate()),
                        detail.getAllowtime(), detail.getAllowtimetype());
                showProject(detail);
            }
        } else if (observable == TotalAssetModel.getInstance()) {
            projectModel.queryP2bInvest(((DetailH5.ProjectInfo)getActivity()).getProjectId());
            // This reload uses pay type 3 rather than the activity's pay type.
            paychannelModel.loadUserPayChannelList(3);
        } else if (observable == submitModel) {
            DialogUtils.dismissAlert();
            P2bInvestSubmit submit = submitModel.parseP2bInvestSubmit(data);
            // With a bill code, the two listed channel ids go to Result with the raw input amount
            // and the interest start day; any other channel continues in an H5 page posted with
            // the returned params.
            if ((null != submit) && (!StringUtils.isEmpty(submit.getBillcode()))) {
                Paychannel channel = ((DetailH5.ProjectInfo)getActivity()).getPaychannel();
                if ((channel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN) || (channel.getId() == Paychannel.PAY_CHANNEL_POCKET)) {
                    ((DetailH5.ProjectInfo)getActivity()).setAmount(amountInput.getText().toString());
                    ((DetailH5.ProjectInfo)getActivity()).setInterestStartDay(submit.getInterestStartDay());
                    flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
                } else {
                    H5Helper.postUrl(getContext(), submit.getActionUrl(), submit.getParams(), true);
                }
            } else {
                // Without a bill code, either of two response codes still reaches Result with the
                // amount stored in onSelected, so Result shows success; any other reply clears the
                // amount, so Result shows its failure layout.
                if ((null != submit) &&
                        ((submit.getRespCode().equals("00000000")) || (submit.getRespCode().equals("11111111")))) {
                    flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
                } else {
                    ((DetailH5.ProjectInfo) getActivity()).setAmount("");
                    flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
                }
            }

            // This runs after the amount was read above; then a fresh requestId is made for the
            // next order.
            amountInput.setText("");
            requestId = IdGenerator.generateUuid();
        }
    }
}
