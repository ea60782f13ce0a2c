/*
 * Binds the hyzs_fragment_stranger_conversation_list layout, which has a RelativeLayout root, to
 * typed fields. The fields are a title bar, a reminder tip layout and a settings TextView. inflate
 * builds the views and passes the root to bind, which looks up the three children by id and throws
 * on the first one missing.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;

public final class HyzsFragmentStrangerConversationListBinding {
  /**
   * A RelativeLayout, unlike most of the package's bindings, so the cast in bind expects that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final LinearLayout imStrangerRemindTip;

  @NonNull
  public final TextView tvImStrangerSetting;

  private HyzsFragmentStrangerConversationListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTitleBar customTitleBar, @NonNull LinearLayout imStrangerRemindTip,
      @NonNull TextView tvImStrangerSetting) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.imStrangerRemindTip = imStrangerRemindTip;
    this.tvImStrangerSetting = tvImStrangerSetting;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentStrangerConversationListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentStrangerConversationListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent here affects only the root's layout
    // params.
    View root = inflater.inflate(R.layout.hyzs_fragment_stranger_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentStrangerConversationListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Checked in the order custom_title_bar, im_stranger_remind_tip, tv_im_stranger_setting; when
    // one is missing, the ones after it are never looked up.
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.im_stranger_remind_tip;
      LinearLayout imStrangerRemindTip = ViewBinderUtils.findChildViewById(rootView, id);
      if (imStrangerRemindTip == null) {
        break missingId;
      }

      id = R.id.tv_im_stranger_setting;
      TextView tvImStrangerSetting = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvImStrangerSetting == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, but only after all
      // three children were found.
      return new HyzsFragmentStrangerConversationListBinding((RelativeLayout) rootView,
          customTitleBar, imStrangerRemindTip, tvImStrangerSetting);
    }
    // The id left by the breaking lookup is resolved to its resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
