/*
 * Binds the status-bar layout, exposing its content LinearLayout and the tvStatusbarHeight
 * TextView. The inflate overloads produce the view tree and pass it to bind. bind checks both IDs
 * in order and returns a binding only when both exist under a LinearLayout root.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class ActivityStatusbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStatusbarContent;

  @NonNull
  public final TextView tvStatusbarHeight;

  private ActivityStatusbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStatusbarContent, @NonNull TextView tvStatusbarHeight) {
    this.rootView = rootView;
    this.llStatusbarContent = llStatusbarContent;
    this.tvStatusbarHeight = tvStatusbarHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters; addView
    // attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_statusbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusbarBinding bind(@NonNull View rootView) {
    int id;
    // If ll_statusbar_content is missing, the break happens with id still on it, and
    // tv_statusbar_height is never looked up.
    missingId: {
      id = R.id.ll_statusbar_content;
      LinearLayout llStatusbarContent = rootView.findViewById(id);
      if (llStatusbarContent == null) {
        break missingId;
      }

      id = R.id.tv_statusbar_height;
      TextView tvStatusbarHeight = rootView.findViewById(id);
      if (tvStatusbarHeight == null) {
        break missingId;
      }

      // Casting the root means a non-LinearLayout root throws ClassCastException rather than the
      // missing-view NullPointerException.
      return new ActivityStatusbarBinding((LinearLayout) rootView, llStatusbarContent,
          tvStatusbarHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
