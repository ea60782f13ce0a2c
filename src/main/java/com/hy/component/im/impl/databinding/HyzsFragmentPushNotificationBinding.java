/*
 * Binds the hyzs_fragment_push_notification layout on a LinearLayout root to typed fields. The
 * layout holds a title bar, a notification tip view, a text label and several SettingFloatSwitch
 * toggles. inflate builds the layout and hands the root to bind. bind checks each child in turn
 * and throws on the first one missing, and the root doubles as the llContent field. Callers reach
 * every view through the public fields of the returned holder.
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
import com.hy.component.im.ui.SettingFloatSwitch;
import com.hy.component.im.ui.push.NotificationTipView;

public final class HyzsFragmentPushNotificationBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of six SettingFloatSwitch fields; each comes from its own id, so two switches never share
   * a reference.
   */
  @NonNull
  public final SettingFloatSwitch atMeSwitch;

  @NonNull
  public final SettingFloatSwitch commentSwitch;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final SettingFloatSwitch likeSwitch;

  /**
   * The same object as the private root, not a separate child found by id.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NotificationTipView notificationTipsView;

  @NonNull
  public final SettingFloatSwitch notifyMasterSwitch;

  @NonNull
  public final SettingFloatSwitch privateMessageSwitch;

  @NonNull
  public final TextView pushContent;

  @NonNull
  public final SettingFloatSwitch pushSwitch;

  private HyzsFragmentPushNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull SettingFloatSwitch atMeSwitch, @NonNull SettingFloatSwitch commentSwitch,
      @NonNull CustomTitleBar customTitleBar, @NonNull SettingFloatSwitch likeSwitch,
      @NonNull LinearLayout llContent, @NonNull NotificationTipView notificationTipsView,
      @NonNull SettingFloatSwitch notifyMasterSwitch,
      @NonNull SettingFloatSwitch privateMessageSwitch, @NonNull TextView pushContent,
      @NonNull SettingFloatSwitch pushSwitch) {
    this.rootView = rootView;
    this.atMeSwitch = atMeSwitch;
    this.commentSwitch = commentSwitch;
    this.customTitleBar = customTitleBar;
    this.likeSwitch = likeSwitch;
    this.llContent = llContent;
    this.notificationTipsView = notificationTipsView;
    this.notifyMasterSwitch = notifyMasterSwitch;
    this.privateMessageSwitch = privateMessageSwitch;
    this.pushContent = pushContent;
    this.pushSwitch = pushSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does that, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hyzs_fragment_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentPushNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in field-name order: at_me_switch, comment_switch, custom_title_bar and
    // like_switch, then the llContent cast, then the remaining five. The first null result ends
    // the block with id still holding that lookup.
    missingId: {
      id = R.id.at_me_switch;
      SettingFloatSwitch atMeSwitch = ViewBinderUtils.findChildViewById(rootView, id);
      if (atMeSwitch == null) {
        break missingId;
      }

      id = R.id.comment_switch;
      SettingFloatSwitch commentSwitch = ViewBinderUtils.findChildViewById(rootView, id);
      if (commentSwitch == null) {
        break missingId;
      }

      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.like_switch;
      SettingFloatSwitch likeSwitch = ViewBinderUtils.findChildViewById(rootView, id);
      if (likeSwitch == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException after like_switch is found. A missing child later in the order is then
      // never reported.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.notification_tips_view;
      NotificationTipView notificationTipsView = ViewBinderUtils.findChildViewById(rootView, id);
      if (notificationTipsView == null) {
        break missingId;
      }

      id = R.id.notify_master_switch;
      SettingFloatSwitch notifyMasterSwitch = ViewBinderUtils.findChildViewById(rootView, id);
      if (notifyMasterSwitch == null) {
        break missingId;
      }

      id = R.id.private_message_switch;
      SettingFloatSwitch privateMessageSwitch = ViewBinderUtils.findChildViewById(rootView, id);
      if (privateMessageSwitch == null) {
        break missingId;
      }

      id = R.id.push_content;
      TextView pushContent = ViewBinderUtils.findChildViewById(rootView, id);
      if (pushContent == null) {
        break missingId;
      }

      id = R.id.push_switch;
      SettingFloatSwitch pushSwitch = ViewBinderUtils.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as llContent, after all nine id lookups have
      // succeeded.
      return new HyzsFragmentPushNotificationBinding((LinearLayout) rootView, atMeSwitch,
          commentSwitch, customTitleBar, likeSwitch, llContent, notificationTipsView,
          notifyMasterSwitch, privateMessageSwitch, pushContent, pushSwitch);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
