/*
 * Binds MonthlyTreasureInfo items into rows that show an HTML-formatted rate, two description
 * lines and an invest button, and reports no footer. Each row's layout is sized from the screen
 * width when it is first inflated. The invest button first checks for a token from
 * TotalAssetModel. With no token it shows an alert whose confirm button calls obtainToken again
 * with the context. Otherwise it calls the InvestClickListener given to the constructor.
 */
package com.lannolor.hrdapp.business.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.model.bean.MonthlyTreasureInfo;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class TreasureAdapter extends ListBaseAdapter<MonthlyTreasureInfo> {

    /**
     * May be null; the click handler checks before calling it.
     */
    private InvestClickListener investListener = null;

    public interface InvestClickListener {
        public void onInvest();
    }

    public TreasureAdapter(Context context, InvestClickListener investListener) {
        super(context);
        this.investListener = investListener;
    }

    /**
     * Returns false so this adapter reports no footer to its base class.
     */
    @Override
    public boolean hasFooterView() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_treasure, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MonthlyTreasureInfo item = items.get(position);
        // The formatted string goes through Html.fromHtml so any markup in the format resource is
        // rendered as styled text.
        holder.tvRate.setText(Html.fromHtml(ResourceUtils.getFormattedString(R.string.format_rate_treasure, item.getRate())));
        holder.tvDesp1.setText(item.getDesp1());
        holder.tvDesp2.setText(item.getDesp2());
        return convertView;
    }

    /**
     * Non-static so the button listener can reach the adapter's context and investListener.
     */
    private class ViewHolder {
        public TextView tvRate;
        public TextView tvDesp1;
        public TextView tvDesp2;
        public Button btnInvest;
        public LinearLayout layoutTreasure;
        public View arc;

        public ViewHolder(View convertView) {
            this.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
            this.tvDesp1 = (TextView) convertView.findViewById(R.id.tv_desp1);
            this.tvDesp2 = (TextView) convertView.findViewById(R.id.tv_desp2);
            this.btnInvest = (Button) convertView.findViewById(R.id.btn_invest);
            // Set once per inflated row rather than on each bind, since the handler uses no item
            // data.
            btnInvest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calling obtainToken with null arguments serves as a login check; an empty
                    // result counts as logged out and shows the "please log in first" alert.
                    String token = TotalAssetModel.getInstance().obtainToken(null, null);
                    if (StringUtils.isEmpty(token)) {
                        DialogUtils.showAlert(context, ResourceUtils.getString(R.string.alert_title),
                                "请先登录", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The confirm button retries obtainToken with the
                                        // adapter's context; the cancel button does nothing.
                                        TotalAssetModel.getInstance().obtainToken(context, null);
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    } else {
                        if (investListener != null) {
                            investListener.onInvest();
                        }
                    }
                }
            });
            this.layoutTreasure = (LinearLayout) convertView.findViewById(R.id.layout_treasure);
            // This cast needs layout_treasure to sit directly inside a RelativeLayout, or it
            // throws ClassCastException.
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) layoutTreasure.getLayoutParams();
            // The top margin is a quarter of the screen width, e.g. 1080 pixels gives 270.
            rp.setMargins(0, DeviceUtils.getScreenWidth(MyApplication.getAppContext()) / 4, 0, 0);
            layoutTreasure.setLayoutParams(rp);
            this.arc = convertView.findViewById(R.id.arc);
            ViewGroup.LayoutParams p = arc.getLayoutParams();
            // The arc is three quarters of the screen width tall. Multiplying before dividing
            // keeps precision: 1082 * 3 / 4 is 811, while 1082 / 4 * 3 would be 810.
            p.height = DeviceUtils.getScreenWidth(MyApplication.getAppContext()) * 3 / 4;
            arc.setLayoutParams(p);
        }
    }

}
