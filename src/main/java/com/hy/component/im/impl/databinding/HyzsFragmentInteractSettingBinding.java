/*
 * Binds the hyzs_fragment_interact_setting layout, a title bar, an ImInteractSettingContainer and
 * a TextView, to typed fields on a LinearLayout root. inflate creates the views and delegates to
 * bind. bind requires all three children and reports the first one missing by resource name.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.hy.component.im.ui.setting.ImInteractSettingContainer;

public final class HyzsFragmentInteractSettingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  /**
   * The setting container class is defined elsewhere; this holder only stores the reference found
   * by id.
   */
  @NonNull
  public final ImInteractSettingContainer imInteractSettingContainer;

  @NonNull
  public final TextView textView2;

  private HyzsFragmentInteractSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar,
      @NonNull ImInteractSettingContainer imInteractSettingContainer, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.imInteractSettingContainer = imInteractSettingContainer;
    this.textView2 = textView2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentInteractSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentInteractSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below is the only place the root joins the parent,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_fragment_interact_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentInteractSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run custom_title_bar, then im_interact_setting_container, then textView2; a failure
    // at the second leaves the third unchecked and reports the second.
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.im_interact_setting_container;
      ImInteractSettingContainer imInteractSettingContainer = ViewBinderUtils.findChildViewById(rootView, id);
      if (imInteractSettingContainer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBinderUtils.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout, raised only once all three
      // children were found.
      return new HyzsFragmentInteractSettingBinding((LinearLayout) rootView, customTitleBar,
          imInteractSettingContainer, textView2);
    }
    // The resource name replaces the raw integer id in the message so a missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
