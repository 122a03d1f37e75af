/*
 * Shows cities from a CityList as one text row each and reports taps. setCityList stores the list
 * and redraws all rows. Each bound row holds its City as the view tag. A tap reads that tag back,
 * marks the city selected in the CityList and then calls the listener. No rows show until a list
 * is set.
 */
package com.lannolor.hrdapp.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.CityList;

public class CityAdapter extends RecyclerView.Adapter {

    public interface OnCitySelectListener {
        void onSelected(City city);
    }

    private OnCitySelectListener listener = null;

    private CityList cityList = null;

    public CityAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding cannot reach the list before setCityList has
        // run.
        return cityList == null ? 0 : cityList.getCityList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder vh = (CityViewHolder) holder;
        // position is always below getItemCount, so get stays in range.
        City city = cityList.getCityList().get(position);
        vh.tvName.setText(city.getName());

        // onClick recovers the City from this tag; a recycled row gets the tag of whichever city
        // it shows now.
        vh.itemView.setTag(city);
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public void setCityList(CityList cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_choice, null);
        return new CityViewHolder(v);
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public ImageView ivIcon;
        public TextView tvName;

        public CityViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);

            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Selection is recorded only when a listener is registered; without one, taps are
            // ignored.
            if (listener != null) {
                // Selecting first means the listener sees the CityList already updated.
                cityList.select((City) v.getTag());
                listener.onSelected((City) v.getTag());
            }
        }
    }
}
