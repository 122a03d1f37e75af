/*
 * Base class whose layout id, view setup, data setup and click hooks all do nothing by default,
 * with getLayoutId returning 0.
 */
package com.lannolor.hrdapp.common.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 首页各个Tab和列表页面的基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 列表加载状态：0 空闲，1 刷新中，2 加载下一页中
     */
    protected int mState = 0;

    protected int getLayoutId() {
        return 0;
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
