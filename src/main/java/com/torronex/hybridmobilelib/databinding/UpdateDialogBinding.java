/*
 * Binds the update_dialog layout, whose root is a RelativeLayout, exposing seven child views as
 * public final fields: a ProgressBar, two Buttons, three TextViews and a LinearLayout. inflate
 * builds the view tree and passes it to bind, which looks each child up in a fixed order and
 * constructs the holder only after all of them are found; the first missing ID ends the search
 * with a NullPointerException naming it.
 */
package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

public final class UpdateDialogBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the sibling bindings, so getRoot
   * returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView downcount;

  @NonNull
  public final LinearLayout textline;

  @NonNull
  public final Button updateDelay;

  @NonNull
  public final TextView updateDiscrap;

  @NonNull
  public final Button updateNow;

  @NonNull
  public final ProgressBar updatePrograssbar;

  @NonNull
  public final TextView updateTitle;

  /**
   * Private; instances come only from bind, so every field is non-null once constructed.
   */
  private UpdateDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView downcount,
      @NonNull LinearLayout textline, @NonNull Button updateDelay, @NonNull TextView updateDiscrap,
      @NonNull Button updateNow, @NonNull ProgressBar updatePrograssbar,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.downcount = downcount;
    this.textline = textline;
    this.updateDelay = updateDelay;
    this.updateDiscrap = updateDiscrap;
    this.updateNow = updateNow;
    this.updatePrograssbar = updatePrograssbar;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but never auto-attached, so root is the dialog's
    // own view and is added with addView only when requested.
    View root = inflater.inflate(R.layout.update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run top to bottom: if update_now and update_title are both absent, the break happens
    // at update_now and only that name is reported.
    missingId: {
      id = R.id.downcount;
      TextView downcount = rootView.findViewById(id);
      if (downcount == null) {
        break missingId;
      }

      id = R.id.textline;
      LinearLayout textline = rootView.findViewById(id);
      if (textline == null) {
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

      // The RelativeLayout cast fails with ClassCastException if the inflated or supplied root is
      // another type.
      return new UpdateDialogBinding((RelativeLayout) rootView, downcount, textline, updateDelay,
          updateDiscrap, updateNow, updatePrograssbar, updateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
