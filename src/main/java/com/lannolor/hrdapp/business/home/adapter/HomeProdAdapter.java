/*
 * Fills a RecyclerView with image-only product cells. setProds swaps in a new list and redraws
 * everything. onCreateViewHolder inflates a cell whose holder attaches one click handler.
 * onBindViewHolder loads the product image with Glide and stores the product as the cell's tag. A
 * tap reads that tag back, so the listener receives whichever product was last bound to the tapped
 * cell, even after recycling.
 */
package com.lannolor.hrdapp.business.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.model.bean.HomeProd;
import com.lannolor.hrdapp.common.app.MyApplication;

import java.util.ArrayList;

/**
 * 首页项目Adapter
 */
public class HomeProdAdapter extends RecyclerView.Adapter {

    /**
     * Read when a tap happens, not when a holder is built, so a later setListener call also
     * reaches cells that already exist; null makes taps do nothing.
     */
    private OnProdClickListener listener = null;
    /**
     * Null until setProds is first called; getItemCount treats that as an empty list.
     */
    private ArrayList<HomeProd> prods    = null;

    public class ProdHolder extends RecyclerView.ViewHolder {
        public ImageView ivProd;

        public ProdHolder(View itemView) {
            super(itemView);
            this.ivProd = (ImageView) itemView.findViewById(R.id.iv_prod);
            // Created once per holder; the product comes from the view tag rather than a captured
            // position because the holder is rebound to other positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onProdClick((HomeProd) view.getTag());
                    }
                }
            });
        }
    }

    public void setListener(OnProdClickListener listener) {
        this.listener = listener;
    }

    public void setProds(ArrayList<HomeProd> prods) {
        this.prods = prods;
        notifyDataSetChanged();
    }

    public interface OnProdClickListener {
        void onProdClick(HomeProd prod);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 cells, so nothing is drawn before data arrives; a list of 3 products
        // gives 3 cells.
        return prods == null ? 0 : prods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProdHolder prodHolder = (ProdHolder) holder;

        // RecyclerView only binds positions below getItemCount, so prods is non-null here.
        HomeProd prod = prods.get(position);
        // Using the application context ties the image load to the application's lifecycle rather
        // than to a single screen.
        Glide.with(MyApplication.getAppContext())
                .load(prod.getImageUrl())
                .into(prodHolder.ivProd);
        // Must run on every bind so a recycled cell's tag points at its new product, which the
        // click handler relies on.
        prodHolder.itemView.setTag(prod);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.list_cell_home_prod, null);
        ProdHolder holder = new ProdHolder(view);
        return holder;
    }
}
