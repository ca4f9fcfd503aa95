/*
 * A plain FrameLayout under its own name. The two-argument constructor lets layout XML inflate it
 * with its attributes.
 */
package com.bi.mobile.signature;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 签名板的滚动容器（布局 sign_pop_write 使用）。
 */
public class HVScrollView extends FrameLayout {

    public HVScrollView(Context context) {
        super(context);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
