/*
 * Wraps the dialog_splash_video layout, a LinearLayout root holding one CustomVideoView stored in
 * viewVideo. The inflate overloads inflate the layout detached, optionally add it to a parent, and
 * pass it to bind. bind throws when the view_video id is not found under the root.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bi.mobile.view.CustomVideoView;
import com.torronex.hybridmobilelib.R;

public final class DialogSplashVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomVideoView viewVideo;

  private DialogSplashVideoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomVideoView viewVideo) {
    this.rootView = rootView;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_splash_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_video;
      // The generic findViewById result is cast to CustomVideoView on assignment. A view_video of
      // another class therefore throws ClassCastException instead of the missing-view exception.
      CustomVideoView viewVideo = rootView.findViewById(id);
      if (viewVideo == null) {
        break missingId;
      }

      // The root cast requires dialog_splash_video's root to be a LinearLayout; otherwise this
      // throws ClassCastException.
      return new DialogSplashVideoBinding((LinearLayout) rootView, viewVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
