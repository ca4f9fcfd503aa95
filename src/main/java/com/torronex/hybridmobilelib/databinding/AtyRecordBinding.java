/*
 * Wraps the aty_record layout, a LinearLayout holding five Buttons, and exposes each as a typed
 * field. The inflate overloads inflate the layout and pass its root to bind. bind looks the
 * buttons up in field order and builds the binding only when all five are present, throwing
 * otherwise.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class AtyRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckTape;

  @NonNull
  public final Button btnPlaystart;

  @NonNull
  public final Button btnPlaystop;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnUploadRecord;

  /**
   * Reached only from bind. The five Button parameters share a type, so their order must match the
   * call there.
   */
  private AtyRecordBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckTape,
      @NonNull Button btnPlaystart, @NonNull Button btnPlaystop, @NonNull Button btnStart,
      @NonNull Button btnUploadRecord) {
    this.rootView = rootView;
    this.btnCheckTape = btnCheckTape;
    this.btnPlaystart = btnPlaystart;
    this.btnPlaystop = btnPlaystop;
    this.btnStart = btnStart;
    this.btnUploadRecord = btnUploadRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so that inflate returns the layout root that bind
    // expects rather than the parent.
    View root = inflater.inflate(R.layout.aty_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyRecordBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block. Because the checks run in order, a
    // missing btn_playstart is reported even if btn_start is also absent.
    missingId: {
      id = R.id.btn_check_tape;
      Button btnCheckTape = rootView.findViewById(id);
      if (btnCheckTape == null) {
        break missingId;
      }

      id = R.id.btn_playstart;
      Button btnPlaystart = rootView.findViewById(id);
      if (btnPlaystart == null) {
        break missingId;
      }

      id = R.id.btn_playstop;
      Button btnPlaystop = rootView.findViewById(id);
      if (btnPlaystop == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_upload_record;
      Button btnUploadRecord = rootView.findViewById(id);
      if (btnUploadRecord == null) {
        break missingId;
      }

      return new AtyRecordBinding((LinearLayout) rootView, btnCheckTape, btnPlaystart, btnPlaystop,
          btnStart, btnUploadRecord);
    }
    // id still holds the failed lookup, so the message names that view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
