/*
 * Lists a user's payment channels, each with an icon, a name, an availability line and a select
 * mark, and reports the chosen channel. Bank-card channels take their icon from the assets by bank
 * code, and the other channels take it from iconResourceFor by channel id. The selection is stored
 * in the UserPaychannelList. Tapping either the mark or the row selects by index, redraws all rows
 * and then notifies the listener. Each row keeps its position on the mark view and its Paychannel
 * on the row view, and the two click handlers read those tags.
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
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.model.bean.PaychannelBank;
import com.lannolor.hrdapp.common.model.bean.PaychannelKuaijie;
import com.lannolor.hrdapp.common.model.bean.UserPaychannelList;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.io.InputStream;

public class PayAdapter extends RecyclerView.Adapter {

    public interface OnPaySelectListener {
        void onSelected(Paychannel paychannel);
    }

    private OnPaySelectListener listener = null;

    private UserPaychannelList channelList = null;

    public PayAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so clicks and binding never touch channelList before
        // setChannelList.
        return channelList == null ? 0 : channelList.getPaychannelList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayViewHolder vh = (PayViewHolder) holder;

        // The icon is reset first so a recycled row never keeps another channel's icon, and a
        // failed asset load below is left showing this default.
        vh.ivIcon.setImageResource(R.drawable.nobank);

        Paychannel paychannel = channelList.getPaychannelList().get(position);

        if (paychannel instanceof PaychannelBank) {
            AssetManager assetManager = MyApplication.getAppContext().getAssets();
            InputStream istr;
            Bitmap bitmap = null;
            try {
                // Bank code X loads X.png; a missing asset throws, is only printed, and the row
                // keeps the default icon.
                istr = assetManager.open(((PaychannelBank) paychannel).getBankCode() + ".png");
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
                vh.ivIcon.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vh.ivIcon.setImageResource(iconResourceFor(paychannel.getId()));
        }

        vh.tvName.setText(paychannel.getName());

        // Opened channels, and every quick-pay channel whether opened or not, show the available
        // label with the amount from AmountUtils.formatAmount followed by the unit.
        if (paychannel.getHasOpen() == 1 || paychannel instanceof PaychannelKuaijie) {
            vh.tvAvailTag.setText(ResourceUtils.getString(R.string.tag_pay_avail));
            vh.tvAvail.setText(AmountUtils.formatAmount(paychannel.getAvlAmount()) + ResourceUtils.getString(R.string.tag_pay_unit));
        } else {
            // For unopened channels, a bank card shows its last card digits after the 尾号 label, or
            // nothing if the bank name is empty. The HUIFU channel shows 还未开通 with no amount, and
            // any other channel shows 0.00 with the unit.
            if (paychannel instanceof PaychannelBank) {
                vh.tvAvail.setText("");
                if (StringUtils.isEmpty(((PaychannelBank) paychannel).getBankName())) {
                    vh.tvAvailTag.setText("");
                } else {
                    vh.tvAvailTag.setText("尾号" + ((PaychannelBank) paychannel).getCardNoLast());
                }
            } else if (paychannel.getId() == Paychannel.PAY_CHANNEL_HUIFU) {
                vh.tvAvailTag.setText("还未开通");
                vh.tvAvail.setText("");
            } else {
                vh.tvAvailTag.setText(ResourceUtils.getString(R.string.tag_pay_avail));
                vh.tvAvail.setText("0.00" + ResourceUtils.getString(R.string.tag_pay_unit));
            }
        }

        // The position on the mark is the index that both click handlers pass to
        // channelList.select; it is rewritten on every bind, so it stays correct when rows are
        // recycled.
        vh.ivRight.setTag(position);
        // The mark shows the right or unright image from the channel's own selected flag; after
        // every selection all rows are rebound, so each mark follows the list's current state.
        if (paychannel.isSelected()) {
            vh.ivRight.setImageResource(R.drawable.right);
        } else {
            vh.ivRight.setImageResource(R.drawable.unright);
        }

        // The row click handler passes this object to the listener.
        vh.itemView.setTag(paychannel);
    }

    public void setOnPaySelectListener(OnPaySelectListener listener) {
        this.listener = listener;
    }

    public void setChannelList(UserPaychannelList channelList) {
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_pay, null);
        return new PayViewHolder(v);
    }

    /**
     * Maps a channel id to a built-in icon: HUIFU and POCKET have their own, and every other id,
     * unknown ones included, gets the kuaijie icon.
     */
    private int iconResourceFor(int id) {
        int r = 0;
        switch (id) {
            case Paychannel.PAY_CHANNEL_HUIFU:
                r = R.drawable.huifu;
                break;

            case Paychannel.PAY_CHANNEL_POCKET: // 钱包
                r = R.drawable.pocket;
                break;

            default: // 快捷
                r = R.drawable.kuaijie;
                break;
        }

        return r;
    }

    public class PayViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvAvail;
        public TextView tvAvailTag;
        public ImageView ivRight;

        public PayViewHolder(View v) {
            super(v);

            this.ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            this.tvName = (TextView) v.findViewById(R.id.tv_name);
            this.tvAvail = (TextView) v.findViewById(R.id.tv_avail);
            this.tvAvailTag = (TextView) v.findViewById(R.id.tv_avail_tag);
            this.ivRight = (ImageView) v.findViewById(R.id.iv_select);

            this.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects by index and then redraws every row so each mark shows the new
                    // choice; unlike the list adapters, this happens even when no listener is set.
                    channelList.select((int) v.getTag());
                    notifyDataSetChanged();
                    if (listener != null) {
                        // The channel passed on is read from the list at the same index just
                        // selected.
                        listener.onSelected(channelList.getPaychannelList().get((int) v.getTag()));
                    }
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row click reads the index from the mark's tag because the row's own tag
                    // holds the Paychannel, which is what goes to the listener.
                    channelList.select((int) ivRight.getTag());
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelected((Paychannel) v.getTag());
                    }
                }
            });
        }
    }
}
