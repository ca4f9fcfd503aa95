package com.torronex.hybridmobilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torronex.hybridmobilelib.R;

/**
 * Binds the eleven child views of the living-setting layout: three indexed sets (0 to 2) of title,
 * description and go TextViews, plus a back ImageView and a RecyclerView. The inflate overloads
 * build the layout and delegate to bind. bind looks up all eleven IDs in order and either
 * constructs the binding or throws naming the first missing ID.
 */
public final class ActivityLivingSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields suffixed 0, 1 and 2 line up by index: btnSettingDes0, btnSettingGo0 and tvSettingTitle0
   * share index 0, and so on.
   */
  @NonNull
  public final TextView btnSettingDes0;

  @NonNull
  public final TextView btnSettingDes1;

  @NonNull
  public final TextView btnSettingDes2;

  @NonNull
  public final TextView btnSettingGo0;

  @NonNull
  public final TextView btnSettingGo1;

  @NonNull
  public final TextView btnSettingGo2;

  @NonNull
  public final ImageView ivLivingSettingBack;

  @NonNull
  public final RecyclerView rvLiveSettingStep;

  @NonNull
  public final TextView tvSettingTitle0;

  @NonNull
  public final TextView tvSettingTitle1;

  @NonNull
  public final TextView tvSettingTitle2;

  private ActivityLivingSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSettingDes0, @NonNull TextView btnSettingDes1,
      @NonNull TextView btnSettingDes2, @NonNull TextView btnSettingGo0,
      @NonNull TextView btnSettingGo1, @NonNull TextView btnSettingGo2,
      @NonNull ImageView ivLivingSettingBack, @NonNull RecyclerView rvLiveSettingStep,
      @NonNull TextView tvSettingTitle0, @NonNull TextView tvSettingTitle1,
      @NonNull TextView tvSettingTitle2) {
    this.rootView = rootView;
    this.btnSettingDes0 = btnSettingDes0;
    this.btnSettingDes1 = btnSettingDes1;
    this.btnSettingDes2 = btnSettingDes2;
    this.btnSettingGo0 = btnSettingGo0;
    this.btnSettingGo1 = btnSettingGo1;
    this.btnSettingGo2 = btnSettingGo2;
    this.ivLivingSettingBack = ivLivingSettingBack;
    this.rvLiveSettingStep = rvLiveSettingStep;
    this.tvSettingTitle0 = tvSettingTitle0;
    this.tvSettingTitle1 = tvSettingTitle1;
    this.tvSettingTitle2 = tvSettingTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so nothing is attached and no parent layout parameters
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, and parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_living_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivingSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw, with id holding that view's ID. The order is des 0 to
    // 2, go 0 to 2, back, list, then titles. So if both btn_setting_go_1 and tv_setting_title_0
    // are missing, the message names btn_setting_go_1.
    missingId: {
      id = R.id.btn_setting_des_0;
      TextView btnSettingDes0 = rootView.findViewById(id);
      if (btnSettingDes0 == null) {
        break missingId;
      }

      id = R.id.btn_setting_des_1;
      TextView btnSettingDes1 = rootView.findViewById(id);
      if (btnSettingDes1 == null) {
        break missingId;
      }

      id = R.id.btn_setting_des_2;
      TextView btnSettingDes2 = rootView.findViewById(id);
      if (btnSettingDes2 == null) {
        break missingId;
      }

      id = R.id.btn_setting_go_0;
      TextView btnSettingGo0 = rootView.findViewById(id);
      if (btnSettingGo0 == null) {
        break missingId;
      }

      id = R.id.btn_setting_go_1;
      TextView btnSettingGo1 = rootView.findViewById(id);
      if (btnSettingGo1 == null) {
        break missingId;
      }

      id = R.id.btn_setting_go_2;
      TextView btnSettingGo2 = rootView.findViewById(id);
      if (btnSettingGo2 == null) {
        break missingId;
      }

      id = R.id.iv_living_setting_back;
      ImageView ivLivingSettingBack = rootView.findViewById(id);
      if (ivLivingSettingBack == null) {
        break missingId;
      }

      // findViewById is generic, so this assignment compiles for RecyclerView. A view with this ID
      // but of another type would throw ClassCastException here instead of being reported as
      // missing.
      id = R.id.rv_live_setting_step;
      RecyclerView rvLiveSettingStep = rootView.findViewById(id);
      if (rvLiveSettingStep == null) {
        break missingId;
      }

      id = R.id.tv_setting_title_0;
      TextView tvSettingTitle0 = rootView.findViewById(id);
      if (tvSettingTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_setting_title_1;
      TextView tvSettingTitle1 = rootView.findViewById(id);
      if (tvSettingTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_setting_title_2;
      TextView tvSettingTitle2 = rootView.findViewById(id);
      if (tvSettingTitle2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is cast, so a
      // non-LinearLayout root throws ClassCastException.
      return new ActivityLivingSettingBinding((LinearLayout) rootView, btnSettingDes0,
          btnSettingDes1, btnSettingDes2, btnSettingGo0, btnSettingGo1, btnSettingGo2,
          ivLivingSettingBack, rvLiveSettingStep, tvSettingTitle0, tvSettingTitle1, tvSettingTitle2);
    }
    // getResourceName gives the fully qualified name, in package:type/entry form, of the ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
