/*
 * Binds the sign_pop_write layout: a LinearLayout root plus ten child views, namely four
 * ImageViews, two TextViews, a PaintView, an HVScrollView, a LinearLayout and a plain View.
 * inflate creates the view tree and hands it to bind, which resolves every child by ID and builds
 * one immutable holder whose public final fields give callers typed access. Construction happens
 * only after all children are found, so a holder never carries a null field.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bi.mobile.signature.HVScrollView;
import com.bi.mobile.signature.PaintView;
import com.torronex.hybridmobilelib.R;

public final class SignPopWriteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final HVScrollView scrollView;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final ImageView signBtnClear;

  @NonNull
  public final ImageView signBtnPen;

  @NonNull
  public final ImageView signBtnRedo;

  @NonNull
  public final ImageView signBtnUndo;

  @NonNull
  public final TextView signCancel;

  @NonNull
  public final PaintView signPaintView;

  @NonNull
  public final TextView signSave;

  /**
   * Private so the only route to an instance is bind, which passes in only views it actually
   * found.
   */
  private SignPopWriteBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull HVScrollView scrollView, @NonNull LinearLayout setting,
      @NonNull ImageView signBtnClear, @NonNull ImageView signBtnPen, @NonNull ImageView signBtnRedo,
      @NonNull ImageView signBtnUndo, @NonNull TextView signCancel,
      @NonNull PaintView signPaintView, @NonNull TextView signSave) {
    this.rootView = rootView;
    this.divider = divider;
    this.scrollView = scrollView;
    this.setting = setting;
    this.signBtnClear = signBtnClear;
    this.signBtnPen = signBtnPen;
    this.signBtnRedo = signBtnRedo;
    this.signBtnUndo = signBtnUndo;
    this.signCancel = signCancel;
    this.signPaintView = signPaintView;
    this.signSave = signSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignPopWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignPopWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate matching layout params; with false
    // the root itself is returned and later added by hand.
    View root = inflater.inflate(R.layout.sign_pop_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignPopWriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the one that failed;
    // e.g. if sign_btn_redo is absent, the first five lookups succeed, the error names
    // sign_btn_redo and the later IDs are never checked.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HVScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sign_btn_clear;
      ImageView signBtnClear = rootView.findViewById(id);
      if (signBtnClear == null) {
        break missingId;
      }

      id = R.id.sign_btn_pen;
      ImageView signBtnPen = rootView.findViewById(id);
      if (signBtnPen == null) {
        break missingId;
      }

      id = R.id.sign_btn_redo;
      ImageView signBtnRedo = rootView.findViewById(id);
      if (signBtnRedo == null) {
        break missingId;
      }

      id = R.id.sign_btn_undo;
      ImageView signBtnUndo = rootView.findViewById(id);
      if (signBtnUndo == null) {
        break missingId;
      }

      id = R.id.sign_cancel;
      TextView signCancel = rootView.findViewById(id);
      if (signCancel == null) {
        break missingId;
      }

      id = R.id.sign_paint_view;
      PaintView signPaintView = rootView.findViewById(id);
      if (signPaintView == null) {
        break missingId;
      }

      id = R.id.sign_save;
      TextView signSave = rootView.findViewById(id);
      if (signSave == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SignPopWriteBinding((LinearLayout) rootView, divider, scrollView, setting,
          signBtnClear, signBtnPen, signBtnRedo, signBtnUndo, signCancel, signPaintView, signSave);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
