/*
 * Shows TotalAsset rows in a list, with one formatted monthly total per row and two navigation
 * buttons. getItemView either reuses a recycled row whose tag is a ViewHolder or inflates
 * list_cell_my_treasure and tags it with a new holder. The holder wires both buttons to the
 * adapter. onClick maps the button id to YueLiBaoActivity or ShouZuBaoActivity and starts that
 * activity.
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

public class MyTreasureAdapter extends ListBaseAdapter<TotalAsset> implements View.OnClickListener {

    public MyTreasureAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getItemView(final int position, View convertView,
            ViewGroup parent) {
        ViewHolder vh = null;

        // A missing tag means the view cannot supply cached child views, so a new row is inflated
        // rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_my_treasure, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The position maps straight onto the base class's items list.
        TotalAsset asset = items.get(position);
        // Only the monthly total is shown; AmountUtils.formatAmount turns the raw value into
        // display text.
        vh.tvMonthlyTotal.setText(AmountUtils.formatAmount(asset.getMonthlyTotal()));

        return convertView;
    }

    @Override
    public boolean hasFooterView() {
        return false;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The id decides the target screen: btn_treasure goes to YueLiBaoActivity and btn_project
        // to ShouZuBaoActivity.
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
     * Created once per inflated row and reused through the row's tag, avoiding repeated
     * findViewById calls on rebind.
     */
    private class ViewHolder {

        public TextView btnTreasure;
        public TextView btnProject;

        public TextView tvMonthlyTotal;

        public ViewHolder(View v) {
            btnProject = (TextView) v.findViewById(R.id.btn_project);
            // Every row's buttons share this adapter as their listener, so the row itself is never
            // known in onClick.
            btnProject.setOnClickListener(MyTreasureAdapter.this);

            btnTreasure = (TextView) v.findViewById(R.id.btn_treasure);
            btnTreasure.setOnClickListener(MyTreasureAdapter.this);

            tvMonthlyTotal = (TextView) v.findViewById(R.id.tv_monthlyTotal);
        }
    }

}
