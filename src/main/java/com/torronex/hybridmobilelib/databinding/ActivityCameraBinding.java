/*
 * Holds direct references to the six views of the camera layout, so callers avoid repeated
 * lookups. Either inflate method builds the layout and hands it to bind. bind finds each view by
 * ID in a fixed order, then either returns a populated instance or throws naming the first ID it
 * could not find.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final RelativeLayout clickButton;

  @NonNull
  public final SurfaceView cp;

  @NonNull
  public final View surBg;

  @NonNull
  public final TextView timeTxt;

  private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back,
      @NonNull Button buttonSecond, @NonNull RelativeLayout clickButton, @NonNull SurfaceView cp,
      @NonNull View surBg, @NonNull TextView timeTxt) {
    this.rootView = rootView;
    this.back = back;
    this.buttonSecond = buttonSecond;
    this.clickButton = clickButton;
    this.cp = cp;
    this.surBg = surBg;
    this.timeTxt = timeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root gets no parent-derived layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent still supplies layout
    // parameters; attaching is done by hand below only when requested.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // ID that failed: if cp is missing, id equals R.id.cp and the message names that resource.
    missingId: {
      id = R.id.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_second;
      Button buttonSecond = rootView.findViewById(id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.click_button;
      RelativeLayout clickButton = rootView.findViewById(id);
      if (clickButton == null) {
        break missingId;
      }

      id = R.id.cp;
      SurfaceView cp = rootView.findViewById(id);
      if (cp == null) {
        break missingId;
      }

      id = R.id.sur_bg;
      View surBg = rootView.findViewById(id);
      if (surBg == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = rootView.findViewById(id);
      if (timeTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCameraBinding((LinearLayout) rootView, back, buttonSecond, clickButton, cp,
          surBg, timeTxt);
    }
    // getResourceName turns the failing int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
