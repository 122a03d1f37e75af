/*
 * A single-line text view that scrolls overflowing text as a marquee; TextView animates a marquee
 * only while focused, which is why the override below reports focus.
 */
package com.lannolor.hrdapp.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动显示的文字
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    // 不需要焦点也一直滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
