/*
 * Wraps the download_dialog layout, whose RelativeLayout root holds eleven required views: three
 * TextViews, two Buttons, a ProgressBar, two LinearLayouts, a MyNestedScrollView and two plain
 * Views. bind looks each one up by id in field order and builds the binding only if all are found,
 * and both inflate overloads finish in bind. DownloadDialogJwBinding also looks up several of
 * these ids, such as update_now and update_prograssbar, but this binding's root is a
 * RelativeLayout.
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

import com.bi.mobile.view.MyNestedScrollView;
import com.torronex.hybridmobilelib.R;

public final class DownloadDialogBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind; getRoot exposes it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView downcount;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final MyNestedScrollView nv;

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
   * Declared as a plain View, so bind accepts any view class for view_bottom_separate and checks
   * only that it is present.
   */
  @NonNull
  public final View viewBottomSeparate;

  @NonNull
  public final View viewUpdateSeparate;

  /**
   * Private and reached only from bind. The two Button, three TextView and two View parameters
   * each share a type, so their order must stay aligned with the call in bind.
   */
  private DownloadDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView downcount,
      @NonNull LinearLayout llButton, @NonNull MyNestedScrollView nv,
      @NonNull LinearLayout textline, @NonNull Button updateDelay,
      @NonNull TextView updateDiscrap, @NonNull Button updateNow,
      @NonNull ProgressBar updatePrograssbar, @NonNull TextView updateTitle,
      @NonNull View viewBottomSeparate, @NonNull View viewUpdateSeparate) {
    this.rootView = rootView;
    this.downcount = downcount;
    this.llButton = llButton;
    this.nv = nv;
    this.textline = textline;
    this.updateDelay = updateDelay;
    this.updateDiscrap = updateDiscrap;
    this.updateNow = updateNow;
    this.updatePrograssbar = updatePrograssbar;
    this.updateTitle = updateTitle;
    this.viewBottomSeparate = viewBottomSeparate;
    this.viewUpdateSeparate = viewUpdateSeparate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent provide layout params, while the
    // returned view is still this layout's RelativeLayout root.
    View root = inflater.inflate(R.layout.download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw. With eleven checks run in order, only
    // the first missing view among them is named.
    missingId: {
      id = R.id.downcount;
      TextView downcount = rootView.findViewById(id);
      if (downcount == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = rootView.findViewById(id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.nv;
      MyNestedScrollView nv = rootView.findViewById(id);
      if (nv == null) {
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

      id = R.id.view_bottom_separate;
      // Any view class matches here, so this lookup cannot throw ClassCastException.
      View viewBottomSeparate = rootView.findViewById(id);
      if (viewBottomSeparate == null) {
        break missingId;
      }

      id = R.id.view_update_separate;
      View viewUpdateSeparate = rootView.findViewById(id);
      if (viewUpdateSeparate == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when all eleven
      // views were found.
      return new DownloadDialogBinding((RelativeLayout) rootView, downcount, llButton, nv, textline,
          updateDelay, updateDiscrap, updateNow, updatePrograssbar, updateTitle,
          viewBottomSeparate, viewUpdateSeparate);
    }
    // For instance, a layout lacking update_title yields a message ending in :id/update_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
