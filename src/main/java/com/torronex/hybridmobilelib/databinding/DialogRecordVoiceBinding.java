/*
 * Wraps the dialog_record_voice layout, whose LinearLayout root holds one required ImageView.
 * Inflating and binding both run through bind. bind throws a NullPointerException naming
 * record_dialog_img when that view is absent, so a returned binding always has a non-null
 * recordDialogImg.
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

import com.torronex.hybridmobilelib.R;

public final class DialogRecordVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recordDialogImg;

  private DialogRecordVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recordDialogImg) {
    this.rootView = rootView;
    this.recordDialogImg = recordDialogImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_record_voice, parent, false);
    // The root is added only when attachToParent is true, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordVoiceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has one exit path: either the binding is returned or
    // control falls to the throw below.
    missingId: {
      id = R.id.record_dialog_img;
      ImageView recordDialogImg = rootView.findViewById(id);
      if (recordDialogImg == null) {
        break missingId;
      }

      return new DialogRecordVoiceBinding((LinearLayout) rootView, recordDialogImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
