/*
 * A ViewPager whose pages are built from a list of banners. Each page is an image view that Glide
 * loads from the banner's image URL, and tapping it hands the banner's link to H5Helper.loadUrl.
 * setBanners replaces the adapter, so calling it again rebuilds every page. The list is read on
 * each adapter call, and changing its size without notifying the adapter breaks ViewPager's count
 * checks.
 */
package com.lannolor.hrdapp.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.model.bean.Banner;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 可左右滑动的广告图，点击打开广告的链接
 */
public class BannerView extends ViewPager {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBanners(Context context, final ArrayList<Banner> banners) {
        // A final copy so that the anonymous adapter can use it.
        final Context ctx = context;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the image view itself, which instantiateItem returns as the
                // page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final Banner banner = banners.get(position);
                ImageView image = new ImageView(ctx);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(ctx).load(banner.getBannerUrl()).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A banner without a link only displays its image.
                        if (!StringUtils.isEmpty(banner.getLinkUrl())) {
                            // Uses the pager's own context here, not the one passed to setBanners.
                            H5Helper.loadUrl(getContext(), banner.getLinkUrl());
                        }
                    }
                });
                // The adapter must add the page to the container itself; destroyItem removes that
                // same view when the pager drops the page.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
