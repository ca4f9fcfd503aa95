/*
 * Binds the QR-scan layout, whose root RelativeLayout is exposed both as the root and as
 * activityScanQrcode, alongside a DecoratedBarcodeView. bind performs one ID lookup, so the
 * barcode view is the only view whose absence makes it throw.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityScanQrcode;

  @NonNull
  public final DecoratedBarcodeView decoratedBarcodeView;

  private ActivityScanQrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityScanQrcode,
      @NonNull DecoratedBarcodeView decoratedBarcodeView) {
    this.rootView = rootView;
    this.activityScanQrcode = activityScanQrcode;
    this.decoratedBarcodeView = decoratedBarcodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; parent only sets layout parameters, and addView attaches when
    // asked.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is this view, so it is cast rather than looked up. A non-RelativeLayout
      // root throws ClassCastException before any lookup.
      RelativeLayout activityScanQrcode = (RelativeLayout) rootView;

      id = R.id.decorated_barcode_view;
      DecoratedBarcodeView decoratedBarcodeView = rootView.findViewById(id);
      if (decoratedBarcodeView == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and activityScanQrcode return the same object.
      return new ActivityScanQrcodeBinding((RelativeLayout) rootView, activityScanQrcode,
          decoratedBarcodeView);
    }
    // id can only hold R.id.decorated_barcode_view here, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
