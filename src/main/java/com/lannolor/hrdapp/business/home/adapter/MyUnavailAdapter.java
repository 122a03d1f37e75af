/*
 * Shows TotalAsset rows in a list, with three formatted frozen amounts per row (a total and two
 * per-account values) and two buttons that open other screens. getItemView reuses a row tagged
 * with a ViewHolder or inflates list_cell_my_unavail and caches its views in a new holder. The
 * adapter is the single click listener for all buttons. onClick chooses the activity to launch by
 * the tapped button's id.
 */
package com.lannolor.hrdapp.business.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.my.model.bean.TotalAsset;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.business.my.treasure.controller.YueLiBaoActivity;
import com.lannolor.hrdapp.common.utils.AmountUtils;

public class MyUnavailAdapter extends ListBaseAdapter<TotalAsset> implements View.OnClickListener {

    public MyUnavailAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getItemView(final int position, View convertView,
            ViewGroup parent) {
        ViewHolder vh = null;

        // Reuse depends on the holder tag; a view without one is thrown away and a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_my_unavail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The position indexes the base class's items list without adjustment.
        TotalAsset asset = items.get(position);
        // Each frozen amount goes through AmountUtils.formatAmount and into its own view: the
        // total first, then the two per-account values.
        vh.tvTotalFreeze.setText(AmountUtils.formatAmount(asset.getTotalFreeze()));
        vh.tvHrdFreeze.setText(AmountUtils.formatAmount(asset.getHrdFreeze()));
        vh.tvPnrFreeze.setText(AmountUtils.formatAmount(asset.getPnrFreeze()));

        return convertView;
    }

    @Override
    public boolean hasFooterView() {
        return false;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the view id matters: btn_treasure opens YueLiBaoActivity and btn_project opens
        // ShouZuBaoActivity, whichever row was tapped.
        switch (view.getId()) {
            case R.id.btn_treasure :
                intent.setClass(context, YueLiBaoActivity.class);
                break;
            case R.id.btn_project :
                intent.setClass(context, ShouZuBaoActivity.class);
                break;
        }
        context.startActivity(intent);
    }

    /**
     * Looks up the row's views once at inflation and is stored as the row's tag for reuse on later
     * binds.
     */
    private class ViewHolder {

        public TextView btnTreasure;
        public TextView btnProject;

        public TextView tvHrdFreeze;
        public TextView tvPnrFreeze;
        public TextView tvTotalFreeze;

        public ViewHolder(View v) {
            btnProject = (TextView) v.findViewById(R.id.btn_project);
            // The adapter serves as the shared listener for every row, so buttons are identified
            // by id alone.
            btnProject.setOnClickListener(MyUnavailAdapter.this);

            btnTreasure = (TextView) v.findViewById(R.id.btn_treasure);
            btnTreasure.setOnClickListener(MyUnavailAdapter.this);

            tvHrdFreeze = (TextView) v.findViewById(R.id.tv_hrdFreeze);
            tvPnrFreeze = (TextView) v.findViewById(R.id.tv_pnrFreeze);
            tvTotalFreeze = (TextView) v.findViewById(R.id.tv_totalFreeze);
        }
    }

}
