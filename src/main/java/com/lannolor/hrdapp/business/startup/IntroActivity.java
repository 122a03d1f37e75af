/*
 * Runs the first-launch intro. If the stored first-launch flag is already false, it forwards
 * straight to HomeActivity; otherwise it shows three full-screen images in a non-looping banner.
 * Tapping the last image clears the flag, so later launches skip the intro, and opens HomeActivity
 * marked as a first visit.
 */
package com.lannolor.hrdapp.business.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.common.utils.SPUtil;

import java.util.ArrayList;

public class IntroActivity extends Activity {
    private ConvenientBanner banner = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不是第一次启动时直接进入首页
        if (!SPUtil.get(this, SPUtil.KEY_FIRST, true)) {
            // The flag defaults to true when nothing is stored, so only a previously cleared flag
            // reaches here; the return skips all window setup below.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }

        //全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Content is set only after the window feature and flags, because Android rejects
        // requestWindowFeature once content exists.
        setContentView(R.layout.activity_intro);

        final ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.intro1);
        images.add(R.drawable.intro2);
        images.add(R.drawable.intro3);

        banner = (ConvenientBanner) findViewById(R.id.banner_intro);

        /**
         * 图片轮播部分
         */
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, images);

        // Looping is off, so the pages run once from first to last.
        banner.setCanLoop(false);
        // 设置显示位置
        banner.setcurrentitem(0);
        // 设置监听，到最后一页时进入首页
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a tap on the last page ends the intro: with three images that is position
                // 2, since 2 + 1 == 3; taps on earlier pages do nothing.
                if (position + 1 == images.size()) {
                    // The flag is written before leaving so the next launch takes the early return
                    // in onCreate.
                    SPUtil.set(IntroActivity.this, SPUtil.KEY_FIRST, false);
                    Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
                    intent.putExtra(HomeActivity.PARAM_IS_FIRST, true);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Keeps a single ImageView. createView creates it, and UpdateUI sets the
     * drawable resource id on the one created most recently.
     */
    public class BannerImageHolder implements Holder<Integer> {
        /**
         * Set by createView; UpdateUI assumes createView already ran on this holder, since
         * otherwise this is null.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the view, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is the drawable resource id from the images list for this page.
            imageView.setImageResource(data);
        }
    }
}
