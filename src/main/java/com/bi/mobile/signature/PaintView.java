/*
 * A plain View with no drawing of its own. The attribute constructor lets layout XML inflate it.
 */
package com.bi.mobile.signature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 签名画板（布局 sign_pop_write 使用）。
 */
public class PaintView extends View {

    public PaintView(Context context) {
        super(context);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
