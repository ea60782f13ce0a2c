/*
 * Binds the hyzs_fragment_message_setting layout, whose root is a ViewFlipper, to typed fields.
 * The layout has two title bars, a list block, block-list and receive-type rows, and a description
 * label. inflate builds the layout and passes it to bind. bind looks up seven children by id,
 * throws on the first that is missing, and exposes the flipper both as the root and as vfMain.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;

public final class HyzsFragmentMessageSettingBinding {
  /**
   * A ViewFlipper rather than a LinearLayout, so bind fails with ClassCastException for any other
   * root type.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final CommonListBlock commonListBlock;

  /**
   * One of two CustomTitleBar fields; this one comes from custom_list_title_bar and the other from
   * custom_title_bar, so the two ids must stay distinct.
   */
  @NonNull
  public final CustomTitleBar customListTitleBar;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final LinearLayout llBlackList;

  @NonNull
  public final LinearLayout llReceiveMessageType;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvReceiveMessageDescription;

  /**
   * The same object as rootView; getRoot() and vfMain give the same flipper.
   */
  @NonNull
  public final ViewFlipper vfMain;

  private HyzsFragmentMessageSettingBinding(@NonNull ViewFlipper rootView,
      @NonNull CommonListBlock commonListBlock, @NonNull CustomTitleBar customListTitleBar,
      @NonNull CustomTitleBar customTitleBar, @NonNull LinearLayout llBlackList,
      @NonNull LinearLayout llReceiveMessageType, @NonNull TextView textView2,
      @NonNull TextView tvReceiveMessageDescription, @NonNull ViewFlipper vfMain) {
    this.rootView = rootView;
    this.commonListBlock = commonListBlock;
    this.customListTitleBar = customListTitleBar;
    this.customTitleBar = customTitleBar;
    this.llBlackList = llBlackList;
    this.llReceiveMessageType = llReceiveMessageType;
    this.textView2 = textView2;
    this.tvReceiveMessageDescription = tvReceiveMessageDescription;
    this.vfMain = vfMain;
  }

  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent adds the root by hand, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.hyzs_fragment_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentMessageSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Seven lookups run in field-name order; the first null result breaks out with id still set to
    // it. For example, if custom_title_bar is missing, common_list_block and custom_list_title_bar
    // were already found and the message names custom_title_bar.
    missingId: {
      id = R.id.common_list_block;
      CommonListBlock commonListBlock = ViewBinderUtils.findChildViewById(rootView, id);
      if (commonListBlock == null) {
        break missingId;
      }

      id = R.id.custom_list_title_bar;
      CustomTitleBar customListTitleBar = ViewBinderUtils.findChildViewById(rootView, id);
      if (customListTitleBar == null) {
        break missingId;
      }

      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_black_list;
      LinearLayout llBlackList = ViewBinderUtils.findChildViewById(rootView, id);
      if (llBlackList == null) {
        break missingId;
      }

      id = R.id.ll_receive_message_type;
      LinearLayout llReceiveMessageType = ViewBinderUtils.findChildViewById(rootView, id);
      if (llReceiveMessageType == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBinderUtils.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_receive_message_description;
      TextView tvReceiveMessageDescription = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvReceiveMessageDescription == null) {
        break missingId;
      }

      // This cast comes after all seven lookups, so a missing child is reported before a wrong
      // root type would be.
      ViewFlipper vfMain = (ViewFlipper) rootView;

      // The root is cast again for the first argument, so rootView and vfMain reference one
      // object.
      return new HyzsFragmentMessageSettingBinding((ViewFlipper) rootView, commonListBlock,
          customListTitleBar, customTitleBar, llBlackList, llReceiveMessageType, textView2,
          tvReceiveMessageDescription, vfMain);
    }
    // Only a break reaches here; getResourceName gives the readable name for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
