/*
 * Shows TotalAsset rows in a list, with three formatted available-balance amounts per row, and
 * turns taps on each row's two buttons into screen launches. getItemView reuses a recycled row
 * when it carries a ViewHolder tag and otherwise inflates a new one and attaches a holder. The
 * adapter itself is the click listener for every row's buttons. onClick chooses the activity to
 * start from the tapped view's id alone.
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

public class MyAvailAdapter extends ListBaseAdapter<TotalAsset> implements View.OnClickListener {

    public MyAvailAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getItemView(final int position, View convertView,
            ViewGroup parent) {
        ViewHolder vh = null;

        // A recycled view without a holder tag has no cached child views, so it is not reused and
        // a fresh row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_my_avail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The position indexes the base class's items list directly.
        TotalAsset asset = items.get(position);
        // Total, then the two per-account available amounts, each formatted by
        // AmountUtils.formatAmount before display.
        vh.tvAssetTotal.setText(AmountUtils.formatAmount(asset.getTotalAvl()));
        vh.tvHrdAvl.setText(AmountUtils.formatAmount(asset.getHrdAvl()));
        vh.tvPnrAvl.setText(AmountUtils.formatAmount(asset.getPnrAvl()));

        return convertView;
    }

    @Override
    public boolean hasFooterView() {
        return false;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // btn_treasure opens YueLiBaoActivity and btn_project opens ShouZuBaoActivity; which row
        // the button sits in makes no difference.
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
     * Built once per inflated row and kept as its tag, so later binds skip the findViewById
     * lookups.
     */
    private class ViewHolder {

        public TextView btnTreasure;
        public TextView btnProject;

        public TextView tvAssetTotal;
        public TextView tvHrdAvl;
        public TextView tvPnrAvl;

        public ViewHolder(View v) {
            btnProject = (TextView) v.findViewById(R.id.btn_project);
            // All rows share this adapter as the listener, so onClick can tell buttons apart only
            // by view id.
            btnProject.setOnClickListener(MyAvailAdapter.this);

            btnTreasure = (TextView) v.findViewById(R.id.btn_treasure);
            btnTreasure.setOnClickListener(MyAvailAdapter.this);

            tvAssetTotal = (TextView) v.findViewById(R.id.tv_totalAvl);
            tvHrdAvl = (TextView) v.findViewById(R.id.tv_hrdAvl);
            tvPnrAvl = (TextView) v.findViewById(R.id.tv_pnrAvl);
        }
    }

}
