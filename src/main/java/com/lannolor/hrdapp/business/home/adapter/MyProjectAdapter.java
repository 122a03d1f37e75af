/*
 * Shows TotalAsset rows in a list, with one formatted project total per row and two buttons that
 * open other screens. getItemView reuses a row that already holds a ViewHolder tag and otherwise
 * inflates list_cell_my_project and caches its views. The adapter is the shared click listener.
 * onClick picks YueLiBaoActivity or ShouZuBaoActivity by the tapped button's id and starts it from
 * the adapter's context.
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

public class MyProjectAdapter extends ListBaseAdapter<TotalAsset> implements View.OnClickListener {

    public MyProjectAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getItemView(final int position, View convertView,
            ViewGroup parent) {
        ViewHolder vh = null;

        // Only a view carrying a holder tag is reused; any other view is replaced by a newly
        // inflated row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_my_project, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Indexes the base class's items list directly with the position.
        TotalAsset asset = items.get(position);
        // The getP2bTotal value is formatted by AmountUtils.formatAmount and shown in the
        // tvP2pTotal field.
        vh.tvP2pTotal.setText(AmountUtils.formatAmount(asset.getP2bTotal()));

        return convertView;
    }

    @Override
    public boolean hasFooterView() {
        return false;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The branch depends only on the view id, not on the row, so every row's buttons open the
        // same two screens.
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
     * Holds the row's looked-up views; created once when the row is inflated and stored as its
     * tag.
     */
    private class ViewHolder {

        public TextView btnTreasure;
        public TextView btnProject;

        public TextView tvP2pTotal;

        public ViewHolder(View v) {
            btnProject = (TextView) v.findViewById(R.id.btn_project);
            // One adapter instance listens for every row, which is why onClick switches on the id.
            btnProject.setOnClickListener(MyProjectAdapter.this);

            btnTreasure = (TextView) v.findViewById(R.id.btn_treasure);
            btnTreasure.setOnClickListener(MyProjectAdapter.this);

            tvP2pTotal = (TextView) v.findViewById(R.id.tv_p2bTotal);
        }
    }

}
