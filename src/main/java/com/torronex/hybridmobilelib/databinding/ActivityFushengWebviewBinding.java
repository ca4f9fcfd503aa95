/*
 * Binds the layout that pairs a WebView with a FrameLayout, exposing both as final fields next to
 * the root. Both inflate methods end in bind. bind requires both IDs under the root and a
 * LinearLayout root, and otherwise throws.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class ActivityFushengWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView fushengWebview;

  @NonNull
  public final FrameLayout videoFullView;

  private ActivityFushengWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView fushengWebview, @NonNull FrameLayout videoFullView) {
    this.rootView = rootView;
    this.fushengWebview = fushengWebview;
    this.videoFullView = videoFullView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFushengWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFushengWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the layout parameters, and addView
    // attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fusheng_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFushengWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null jumps past the return to the throw. id is
    // left on the failing ID, such as R.id.video_fullView when only the web view is found.
    missingId: {
      id = R.id.fusheng_webview;
      WebView fushengWebview = rootView.findViewById(id);
      if (fushengWebview == null) {
        break missingId;
      }

      id = R.id.video_fullView;
      FrameLayout videoFullView = rootView.findViewById(id);
      if (videoFullView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new ActivityFushengWebviewBinding((LinearLayout) rootView, fushengWebview,
          videoFullView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
