/*
 * A plain VideoView under its own name. The attribute constructor lets layout XML inflate it.
 */
package com.bi.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 启动视频的播放控件（布局 dialog_splash_video 使用）。
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
