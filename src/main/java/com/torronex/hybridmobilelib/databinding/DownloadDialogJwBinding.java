/*
 * Wraps the download_dialog_jw layout, a ConstraintLayout root with nine required views: two
 * ImageViews, two Buttons, four TextViews and a ProgressBar. It reuses ids seen in
 * DownloadDialogBinding, such as update_now and downcount, and adds iv_close,
 * iv_update_dialog_head and update_hint. It has no nested scroll view and no plain View fields.
 * bind checks every id before constructing, so all fields of a returned binding are non-null.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class DownloadDialogJwBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout from the androidx library, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downcount;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUpdateDialogHead;

  @NonNull
  public final Button updateDelay;

  @NonNull
  public final TextView updateDiscrap;

  @NonNull
  public final TextView updateHint;

  @NonNull
  public final Button updateNow;

  @NonNull
  public final ProgressBar updatePrograssbar;

  @NonNull
  public final TextView updateTitle;

  /**
   * Reached only from bind. The four TextView and two ImageView parameters share types, so any
   * reordering here must be mirrored in bind.
   */
  private DownloadDialogJwBinding(@NonNull ConstraintLayout rootView, @NonNull TextView downcount,
      @NonNull ImageView ivClose, @NonNull ImageView ivUpdateDialogHead,
      @NonNull Button updateDelay, @NonNull TextView updateDiscrap, @NonNull TextView updateHint,
      @NonNull Button updateNow, @NonNull ProgressBar updatePrograssbar,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.downcount = downcount;
    this.ivClose = ivClose;
    this.ivUpdateDialogHead = ivUpdateDialogHead;
    this.updateDelay = updateDelay;
    this.updateDiscrap = updateDiscrap;
    this.updateHint = updateHint;
    this.updateNow = updateNow;
    this.updatePrograssbar = updatePrograssbar;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogJwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogJwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the ConstraintLayout root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.download_dialog_jw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogJwBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw below. id keeps the failed id, so a missing iv_close is
    // reported as such even if later views are also missing.
    missingId: {
      id = R.id.downcount;
      TextView downcount = rootView.findViewById(id);
      if (downcount == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // A view with this id of another class throws ClassCastException instead of the missing-view
      // exception.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_update_dialog_head;
      ImageView ivUpdateDialogHead = rootView.findViewById(id);
      if (ivUpdateDialogHead == null) {
        break missingId;
      }

      id = R.id.update_delay;
      Button updateDelay = rootView.findViewById(id);
      if (updateDelay == null) {
        break missingId;
      }

      id = R.id.update_discrap;
      TextView updateDiscrap = rootView.findViewById(id);
      if (updateDiscrap == null) {
        break missingId;
      }

      id = R.id.update_hint;
      TextView updateHint = rootView.findViewById(id);
      if (updateHint == null) {
        break missingId;
      }

      id = R.id.update_now;
      Button updateNow = rootView.findViewById(id);
      if (updateNow == null) {
        break missingId;
      }

      id = R.id.update_prograssbar;
      ProgressBar updatePrograssbar = rootView.findViewById(id);
      if (updatePrograssbar == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = rootView.findViewById(id);
      if (updateTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DownloadDialogJwBinding((ConstraintLayout) rootView, downcount, ivClose,
          ivUpdateDialogHead, updateDelay, updateDiscrap, updateHint, updateNow, updatePrograssbar,
          updateTitle);
    }
    // getResourceName gives the full package:type/name, so a missing update_hint shows as a
    // message ending in :id/update_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
