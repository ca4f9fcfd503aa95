/*
 * Wraps the dialog_record layout, a LinearLayout with a Button, an ImageView and a TextView, each
 * exposed as a typed field. Both inflate overloads end in bind, which requires all three views to
 * be present. The record_dialog_img id is also the one DialogRecordVoiceBinding looks up in its
 * own layout.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class DialogRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRecordComplete;

  @NonNull
  public final ImageView recordDialogImg;

  @NonNull
  public final TextView tvRecordLimit;

  private DialogRecordBinding(@NonNull LinearLayout rootView, @NonNull Button btnRecordComplete,
      @NonNull ImageView recordDialogImg, @NonNull TextView tvRecordLimit) {
    this.rootView = rootView;
    this.btnRecordComplete = btnRecordComplete;
    this.recordDialogImg = recordDialogImg;
    this.tvRecordLimit = tvRecordLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the returned view is the LinearLayout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order Button, ImageView, TextView. The first null breaks out to the
    // throw, leaving id set to that view's resource id.
    missingId: {
      id = R.id.btn_record_complete;
      Button btnRecordComplete = rootView.findViewById(id);
      if (btnRecordComplete == null) {
        break missingId;
      }

      id = R.id.record_dialog_img;
      // A view with this id that is not an ImageView throws ClassCastException rather than the
      // missing-view exception.
      ImageView recordDialogImg = rootView.findViewById(id);
      if (recordDialogImg == null) {
        break missingId;
      }

      id = R.id.tv_record_limit;
      TextView tvRecordLimit = rootView.findViewById(id);
      if (tvRecordLimit == null) {
        break missingId;
      }

      return new DialogRecordBinding((LinearLayout) rootView, btnRecordComplete, recordDialogImg,
          tvRecordLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
