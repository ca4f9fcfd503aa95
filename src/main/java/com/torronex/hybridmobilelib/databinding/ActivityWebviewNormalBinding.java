/*
 * Binds the RelativeLayout-rooted normal web layout, exposing a back ImageView, the llWebBack
 * LinearLayout, the rlTitleBar RelativeLayout, a title TextView and a WebView. bind checks all
 * five IDs in order, then either returns a complete binding or throws naming the first absent ID.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class ActivityWebviewNormalBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llWebBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvWeb;

  private ActivityWebviewNormalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llWebBack, @NonNull RelativeLayout rlTitleBar,
      @NonNull TextView tvTitle, @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llWebBack = llWebBack;
    this.rlTitleBar = rlTitleBar;
    this.tvTitle = tvTitle;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout parameters, and addView attaches when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewNormalBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order ivBack, llWebBack, rlTitleBar, tvTitle, wvWeb. The first null
    // breaks here with id set to it, e.g. R.id.ll_web_back if only that view is missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_web_back;
      LinearLayout llWebBack = rootView.findViewById(id);
      if (llWebBack == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The WebView is looked up last, so it is reached only when the four earlier views exist.
      id = R.id.wv_web;
      WebView wvWeb = rootView.findViewById(id);
      if (wvWeb == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ActivityWebviewNormalBinding((RelativeLayout) rootView, ivBack, llWebBack,
          rlTitleBar, tvTitle, wvWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
