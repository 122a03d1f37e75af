/*
 * A vertical, centred overlay with a progress spinner above a message, switched by setErrorType.
 * The loading type shows both, the hide type removes the whole layout, and any other value shows
 * the no-data message alone. It starts hidden, and a listener set through setOnLayoutClickListener
 * runs when the layout is tapped.
 */
package com.lannolor.hrdapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表的加载/空白提示层：2 加载中，4 隐藏，其他为没有数据（点击重试）
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progress;
    private final TextView message;
    private int errorState = HIDE_LAYOUT;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        addView(progress);
        addView(message);
        // Runs only after both children exist, because setErrorType touches them.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        errorState = type;
        // GONE, not INVISIBLE, so the hidden layer takes no space.
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        progress.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        message.setText(type == NETWORK_LOADING ? "加载中..." : "暂无数据，点击重试");
    }

    public int getErrorState() {
        return errorState;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
