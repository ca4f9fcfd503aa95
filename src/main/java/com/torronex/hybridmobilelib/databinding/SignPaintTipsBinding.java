/*
 * Wraps the LinearLayout root of the sign_paint_tips layout without looking up any child views;
 * both inflate overloads funnel into bind, which rejects null and casts the root, so a root of
 * another type fails with ClassCastException.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class SignPaintTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SignPaintTipsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignPaintTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignPaintTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root, not the parent; addView
    // then attaches it when asked.
    View root = inflater.inflate(R.layout.sign_paint_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignPaintTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SignPaintTipsBinding((LinearLayout) rootView);
  }
}
