/*
 * Binds the map layout, exposing a MapView and the currentLocation and mapBack ImageViews. bind
 * looks the three views up under the root in order and throws with the first absent ID's resource
 * name. A returned binding therefore always has every field set.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;
import com.torronex.hybridmobilelib.R;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final ImageView currentLocation;

  @NonNull
  public final ImageView mapBack;

  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull MapView bmapView,
      @NonNull ImageView currentLocation, @NonNull ImageView mapBack) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.currentLocation = currentLocation;
    this.mapBack = mapBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only contributes layout parameters; addView attaches when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    // Breaking this label skips the return and leaves id at the failed lookup. If R.id.bmapView is
    // absent, the later two IDs are never checked.
    missingId: {
      id = R.id.bmapView;
      MapView bmapView = rootView.findViewById(id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.current_location;
      ImageView currentLocation = rootView.findViewById(id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.map_back;
      ImageView mapBack = rootView.findViewById(id);
      if (mapBack == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails with
      // ClassCastException.
      return new ActivityMapBinding((LinearLayout) rootView, bmapView, currentLocation, mapBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
