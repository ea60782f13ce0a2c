/*
 * Binds a chat settings screen whose root must be a ViewFlipper. It exposes two title bars, a list
 * block, the rows and switches for blacklist and mute, a report row and a divider. The inflate
 * overloads create the tree and pass its root to bind. bind resolves nine children by id, in
 * order, then takes vfMain from the root itself. The first missing child ends the lookup and
 * raises a NullPointerException that names its resource. Because the root is a ViewFlipper, the
 * binding gives direct access both to the flipper and to the views on its pages.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;

public final class HyzsFragmentChatSettingBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final CommonListBlock commonListBlock;

  @NonNull
  public final CustomTitleBar customListTitleBar;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final LinearLayout llAddBlackList;

  @NonNull
  public final LinearLayout llMessageMute;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final Switch swAddBlackList;

  @NonNull
  public final Switch swMessageMute;

  @NonNull
  public final TextView vMessageMuteDivider;

  @NonNull
  public final ViewFlipper vfMain;

  private HyzsFragmentChatSettingBinding(@NonNull ViewFlipper rootView,
      @NonNull CommonListBlock commonListBlock, @NonNull CustomTitleBar customListTitleBar,
      @NonNull CustomTitleBar customTitleBar, @NonNull LinearLayout llAddBlackList,
      @NonNull LinearLayout llMessageMute, @NonNull LinearLayout llReport,
      @NonNull Switch swAddBlackList, @NonNull Switch swMessageMute,
      @NonNull TextView vMessageMuteDivider, @NonNull ViewFlipper vfMain) {
    this.rootView = rootView;
    this.commonListBlock = commonListBlock;
    this.customListTitleBar = customListTitleBar;
    this.customTitleBar = customTitleBar;
    this.llAddBlackList = llAddBlackList;
    this.llMessageMute = llMessageMute;
    this.llReport = llReport;
    this.swAddBlackList = swAddBlackList;
    this.swMessageMute = swMessageMute;
    this.vMessageMuteDivider = vMessageMuteDivider;
    this.vfMain = vfMain;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built with no parent, so it receives no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflation so the call returns the inflated ViewFlipper, not the
    // parent, which bind needs as its root. The parent still provides layout params. Setting
    // attachToParent to true needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_fragment_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentChatSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one shared exit. Whatever id last held when the
    // break ran is the view reported, and the remaining lookups do not run.
    missingId: {
      // The lookups run in this fixed order. If, say, both ll_report and sw_message_mute are
      // absent, only ll_report is reported because it is checked first.
      id = R.id.common_list_block;
      CommonListBlock commonListBlock =
          (CommonListBlock) ViewBinderUtils.findChildViewById(rootView, id);
      if (commonListBlock == null) {
        break missingId;
      }

      id = R.id.custom_list_title_bar;
      CustomTitleBar customListTitleBar =
          (CustomTitleBar) ViewBinderUtils.findChildViewById(rootView, id);
      if (customListTitleBar == null) {
        break missingId;
      }

      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar =
          (CustomTitleBar) ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_add_black_list;
      LinearLayout llAddBlackList = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llAddBlackList == null) {
        break missingId;
      }

      id = R.id.ll_message_mute;
      LinearLayout llMessageMute = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llMessageMute == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.sw_add_black_list;
      Switch swAddBlackList = (Switch) ViewBinderUtils.findChildViewById(rootView, id);
      if (swAddBlackList == null) {
        break missingId;
      }

      id = R.id.sw_message_mute;
      Switch swMessageMute = (Switch) ViewBinderUtils.findChildViewById(rootView, id);
      if (swMessageMute == null) {
        break missingId;
      }

      id = R.id.v_message_mute_divider;
      TextView vMessageMuteDivider = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (vMessageMuteDivider == null) {
        break missingId;
      }

      // vfMain is the root, so vfMain and getRoot() are one object. If rootView is not a
      // ViewFlipper, this cast throws ClassCastException after every child lookup has passed.
      ViewFlipper vfMain = (ViewFlipper) rootView;

      // The constructor is private and is called only here, after every reference has been
      // checked, so the public fields are never null.
      return new HyzsFragmentChatSettingBinding((ViewFlipper) rootView, commonListBlock,
          customListTitleBar, customTitleBar, llAddBlackList, llMessageMute, llReport,
          swAddBlackList, swMessageMute, vMessageMuteDivider, vfMain);
    }
    // For example, a missing custom_list_title_bar leaves id at R.id.custom_list_title_bar, and
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
