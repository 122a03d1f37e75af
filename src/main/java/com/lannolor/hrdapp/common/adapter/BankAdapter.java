/*
 * Shows banks from a BankList as one text row each and reports which one the user taps.
 * setBankList stores the list and redraws. Binding puts each Bank on its row view as the tag, and
 * a tap reads that tag back, marks the bank selected in the BankList and hands it to the listener.
 * Until a list is set the adapter reports no rows.
 */
package com.lannolor.hrdapp.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;

public class BankAdapter extends RecyclerView.Adapter {

    public interface OnBankSelectListener {
        void onSelected(Bank bank);
    }

    private OnBankSelectListener listener = null;

    private BankList bankList = null;

    public BankAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before the banks
        // arrive.
        return bankList == null ? 0 : bankList.getBankList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder vh = (BankViewHolder) holder;
        // position always comes from getItemCount, so once a list is set it stays inside the list.
        Bank bank = bankList.getBankList().get(position);
        vh.tvName.setText(bank.getBankName());

        // The tag is the only link from a tapped row back to its Bank; rebinding a recycled row
        // overwrites it with the new bank.
        vh.itemView.setTag(bank);
    }

    public void setOnBankSelectListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    public void setBankList(BankList bankList) {
        this.bankList = bankList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_choice, null);
        return new BankViewHolder(v);
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public ImageView ivIcon;
        public TextView tvName;

        public BankViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);

            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener a tap does nothing at all, so the bank is not even marked selected
            // in the list.
            if (listener != null) {
                // select runs before the callback, so the listener already sees the updated
                // selection in the BankList.
                bankList.select((Bank) v.getTag());
                listener.onSelected((Bank) v.getTag());
            }
        }
    }
}
