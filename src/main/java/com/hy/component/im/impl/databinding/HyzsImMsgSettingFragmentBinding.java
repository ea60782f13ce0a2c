/*
 * Binds the message settings fragment layout: a custom title bar, two setting containers, a text
 * view and a content layout. inflate builds the tree and delegates to bind. bind looks up four
 * children by id and takes the content layout from the root itself, so getRoot and llContent
 * return the same object.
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
import com.hy.component.im.ui.setting.MessageSettingContainer;

public final class HyzsImMsgSettingFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final ImInteractSettingContainer imInteractSettingContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final MessageSettingContainer msgSettingContainer;

  @NonNull
  public final TextView textView2;

  private HyzsImMsgSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar,
      @NonNull ImInteractSettingContainer imInteractSettingContainer,
      @NonNull LinearLayout llContent, @NonNull MessageSettingContainer msgSettingContainer,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.imInteractSettingContainer = imInteractSettingContainer;
    this.llContent = llContent;
    this.msgSettingContainer = msgSettingContainer;
    this.textView2 = textView2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsImMsgSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsImMsgSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. Attaching is left to
    // addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_im_msg_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsImMsgSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = (CustomTitleBar) ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      // Cast to the project's ImInteractSettingContainer type, so the layout must declare that
      // exact class or a subclass.
      id = R.id.im_interact_setting_container;
      ImInteractSettingContainer imInteractSettingContainer =
          (ImInteractSettingContainer) ViewBinderUtils.findChildViewById(rootView, id);
      if (imInteractSettingContainer == null) {
        break missingId;
      }

      // No lookup is done for llContent: the root view is used directly, and id is not updated, so
      // this step can never be the one reported as missing.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.msg_setting_container;
      MessageSettingContainer msgSettingContainer =
          (MessageSettingContainer) ViewBinderUtils.findChildViewById(rootView, id);
      if (msgSettingContainer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new HyzsImMsgSettingFragmentBinding((LinearLayout) rootView, customTitleBar,
          imInteractSettingContainer, llContent, msgSettingContainer, textView2);
    }
    // id holds the last value set before the break. For example, if the message setting container
    // is absent, id is msg_setting_container and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
