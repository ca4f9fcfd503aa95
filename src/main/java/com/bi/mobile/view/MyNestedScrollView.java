/*
 * A plain NestedScrollView under its own name, adding no behaviour. The attribute constructor lets
 * layout XML inflate it.
 */
package com.bi.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 更新对话框的滚动区域（布局 download_dialog 使用）。
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
