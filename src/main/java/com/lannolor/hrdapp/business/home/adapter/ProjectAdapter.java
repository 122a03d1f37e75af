/*
 * Binds Project items into investment list rows and reuses each row view through a ViewHolder kept
 * in the view's tag. A section header is shown on every PROJECT_TYPE_YQT and PROJECT_TYPE_XSB row,
 * but on a PROJECT_TYPE_BID row only when it is the first BID item in the list. Each row shows
 * name, code, combined base and extra rate, period, investable amount and progress. Its button is
 * enabled only for status 1; tapping it reads the Project back from the button's tag and opens
 * ProjectActivity with the detail url and a period rate.
 */
package com.lannolor.hrdapp.business.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.model.bean.Project;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class ProjectAdapter extends ListBaseAdapter<Project> {

    public ProjectAdapter(Context context) {
        super(context);
    }

    /**
     * 找到收租保所在的位置（仅支持收租保是显示标题）
     */
    private int findShouzubaoIndex() {
        // Scans items from the start on every call, so each BID row costs a pass over the list. It
        // returns the first BID index, e.g. [YQT, BID, BID] gives 1, so only position 1 gets the
        // header. With no BID item it returns 0.
        int index = 0;
        for (Project project : items) {
            if (project.getType() == Project.PROJECT_TYPE_BID) {
                return index;
            }
            index++;
        }
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A recycled view with no tag is inflated afresh, so the cast in the else branch only runs
        // on views this method has tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_project, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Project item = items.get(position);
        // Every branch sets layoutTitle visibility, because a recycled row keeps whatever the
        // previous item left on it.
        switch (item.getType()) {
            case Project.PROJECT_TYPE_YQT:
                //优企通
                holder.layoutTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText("优企通");
                holder.ivTitle.setImageResource(R.drawable.youqitong);
                break;
            case Project.PROJECT_TYPE_XSB:
                //新手标
                holder.layoutTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText("新手标");
                holder.ivTitle.setImageResource(R.drawable.youqitong);
                break;
            case Project.PROJECT_TYPE_BID:
                //收租保
                if (position == findShouzubaoIndex()) {
                    holder.layoutTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText("收租保");
                    holder.ivTitle.setImageResource(R.drawable.shouzubao);
                } else {
                    holder.layoutTitle.setVisibility(View.GONE);
                }
                break;
            default:
                holder.layoutTitle.setVisibility(View.GONE);
                break;
        }
        holder.tvCbName.setText(item.getName());
        holder.tvCbCode.setText(ResourceUtils.getFormattedString(R.string.format_cb_code, item.getCbcode()));
        // The displayed rate is base plus extra, e.g. 8.5 and 1.0 give 9.5. String.valueOf prints
        // the double in its default form, so a sum of 10 shows as "10.0".
        double rate = NumberUtils.toDouble(item.getRate()) + NumberUtils.toDouble(item.getExtraRate());
        holder.tvRate.setText(ResourceUtils.getFormattedString(R.string.format_rate_no_percent, String.valueOf(rate)));
        holder.tvAllowTime.setText(StringUtils.formatPeriod(item.getAllowtimetype(), item.getAllowtime()));
        holder.tvAmount.setText(AmountUtils.formatAmount(item.getCanInvest()));
        holder.tvSchedule.setText(ResourceUtils.getFormattedString(R.string.format_schedule, item.getSchedual()));
        // The schedule value goes straight to the bar, so it is read against the ProgressBar's
        // maximum.
        holder.progress.setProgress(item.getSchedual());
        holder.btnInvest.setText(item.getStatusDesp());
        // The item is stored on the button so the click handler reads whatever item the row is
        // bound to at click time, not the one bound when the listener was made.
        holder.btnInvest.setTag(item);
        // Only status 1 gets the normal background and an enabled button; any other status shows
        // the pressed background and blocks taps.
        if (item.getStatus() != 1) {
            holder.btnInvest.setBackgroundResource(R.drawable.round_button_press);
            holder.btnInvest.setEnabled(false);
        } else {
            holder.btnInvest.setBackgroundResource(R.drawable.round_button_nor);
            holder.btnInvest.setEnabled(true);
        }
        holder.btnInvest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Project item = (Project) v.getTag();
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("url", item.getDetailUrl());
                    // The rate passed on is the same base plus extra sum shown in the row,
                    // converted with the item's period length and period type.
                    intent.putExtra(ProjectActivity.PARAM_RATE, StringUtils.calcPeriodRate(NumberUtils.toDouble(item.getRate())
                            + NumberUtils.toDouble(item.getExtraRate()),
                            item.getAllowtime(), item.getAllowtimetype()));
                    intent.setClass(context, ProjectActivity.class); // 项目详情
                    context.startActivity(intent);
                }
            }
        });

        // An empty tag name hides the badge so a recycled row does not show the last item's badge.
        if (StringUtils.isEmpty(item.getTagName())) {
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(item.getTagName());
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        public View layoutTitle;
        public ImageView ivTitle;
        public TextView tvTitle;
        public TextView tvCbName;
        public TextView tvCbCode;
        public TextView tvRate;
        public TextView tvAllowTime;
        public TextView tvAmount;
        public TextView tvSchedule;
        public ProgressBar progress;
        public Button btnInvest;
        public TextView badge;

        public ViewHolder(View convertView) {
            this.layoutTitle = convertView.findViewById(R.id.layout_title);
            this.ivTitle = (ImageView) convertView.findViewById(R.id.iv_title);
            this.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            this.tvCbName = (TextView) convertView.findViewById(R.id.tv_tag_cb_code);
            this.tvCbCode = (TextView) convertView.findViewById(R.id.tv_cb_code_value);
            this.tvRate = (TextView) convertView.findViewById(R.id.tv_rate_value);
            this.tvAllowTime = (TextView) convertView.findViewById(R.id.tv_allow_time_value);
            this.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount_value);
            this.tvSchedule = (TextView) convertView.findViewById(R.id.tv_schedule);
            this.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            this.btnInvest = (Button) convertView.findViewById(R.id.btn_invest);
            this.badge = (TextView) convertView.findViewById(R.id.badge);
            // The badge is turned 45 degrees and shifted 70 pixels right and 15 up, so it sits
            // slanted across the cell corner.
            badge.setRotation(45);
            badge.setTranslationX(70);
            badge.setTranslationY(-15);
        }
    }

}
