/*
 * Shows a read-only list of banks, each with an icon taken from the app's assets, the bank name,
 * and its per-transaction and per-day limits. setBankList swaps in a new BankList and redraws the
 * whole list. With no list set, the list is empty. The rows have no click handling.
 */
package com.lannolor.hrdapp.common.adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;

import java.io.InputStream;

public class BankPreviewAdapter extends RecyclerView.Adapter {

    private BankList bankList = null;

    public BankPreviewAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs before setBankList has supplied data.
        return bankList == null ? 0 : bankList.getBankList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder vh = (BankViewHolder) holder;
        Bank bankChannel = bankList.getBankList().get(position);

        // Assets are read through the application context from MyApplication, not through the
        // row's own context.
        AssetManager assetManager = MyApplication.getAppContext().getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        // Set to the default icon first, so a recycled row never shows the previous bank's icon.
        vh.ivIcon.setImageResource(R.drawable.nobank);
        try {
            // Icons are looked up in the assets by bank code, so code "X" loads "X.png". A missing
            // or unreadable file is only printed, and the row keeps the default icon.
            istr = assetManager.open(bankChannel.getBankCode() + ".png");
            // decodeStream returns null for data it cannot decode, and setImageBitmap(null) then
            // clears the icon instead of keeping the default.
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            vh.ivIcon.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vh.tvName.setText(bankChannel.getBankName());
        // The limits are appended to their unit text, so a per-transaction quota of 5000 shows as
        // 5000元/笔 and a daily quota of 50000 shows as 50000元/天.
        vh.tvStroke.setText(bankChannel.getPerQuota() + "元/笔");
        vh.tvDay.setText(bankChannel.getDayQuota() + "元/天");

        // The bank is stored on the row view as its tag, as in the other list adapters.
        vh.itemView.setTag(bankChannel);
    }

    public void setBankList(BankList bankList) {
        this.bankList = bankList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_bank, null);
        return new BankViewHolder(v);
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvStroke;
        public TextView tvDay;

        public BankViewHolder(View v) {
            super(v);

            this.itemView = v;

            this.ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            this.tvName = (TextView) v.findViewById(R.id.tv_name);
            this.tvStroke = (TextView) v.findViewById(R.id.tv_stroke);
            this.tvDay = (TextView) v.findViewById(R.id.tv_day);
        }
    }
}
