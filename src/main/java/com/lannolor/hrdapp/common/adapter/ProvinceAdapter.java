/*
 * Shows provinces from a ProvinceList as one text row each and reports which row the user taps.
 * setProvinceList replaces the list and redraws. Each bound row keeps its Province as the view
 * tag. A tap reads that tag, marks the province selected in the ProvinceList and then calls the
 * listener. The list is empty until data is set.
 */
package com.lannolor.hrdapp.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.model.bean.ProvinceList;

public class ProvinceAdapter extends RecyclerView.Adapter {

    public interface OnProvinceSelectListener {
        void onSelected(Province province);
    }

    private OnProvinceSelectListener listener = null;

    private ProvinceList provinceList = null;

    public ProvinceAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which keeps onBindViewHolder from reading a list that is
        // not there yet.
        return provinceList == null ? 0 : provinceList.getProvinceList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProvinceViewHolder vh = (ProvinceViewHolder) holder;
        // position is bounded by getItemCount, so the lookup stays inside the list.
        Province province = provinceList.getProvinceList().get(position);
        vh.tvName.setText(province.getName());

        // The tag is what onClick later reads back to find the tapped Province; rebinding replaces
        // it.
        vh.itemView.setTag(province);
    }

    public void setOnProvinceSelectListener(OnProvinceSelectListener listener) {
        this.listener = listener;
    }

    public void setProvinceList(ProvinceList provinceList) {
        this.provinceList = provinceList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_choice, null);
        return new ProvinceViewHolder(v);
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public ImageView ivIcon;
        public TextView tvName;

        public ProvinceViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);

            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener registered a tap changes nothing, not even the selection in the
            // list.
            if (listener != null) {
                // Selection is updated before the callback, so the listener sees the province
                // already marked selected.
                provinceList.select((Province) v.getTag());
                listener.onSelected((Province) v.getTag());
            }
        }
    }
}
