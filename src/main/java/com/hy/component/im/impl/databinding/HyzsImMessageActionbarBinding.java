/*
 * Binds the message action bar layout, whose root is a RelativeLayout. It exposes the avatar, the
 * title text, the notify and setting icons, and the back and subscribe texts as typed fields. Both
 * inflate overloads inflate the layout and then call bind. bind resolves the six children in a
 * fixed order and either returns a fully populated binding or throws for the first view it cannot
 * find, so a returned instance never holds a null field.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;

public final class HyzsImMessageActionbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's CircleImageView, so the cast in bind needs the layout to declare that class
   * and not a plain ImageView; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final TextView imTitleText;

  @NonNull
  public final ImageView ivNotifySwitch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSubscribe;

  private HyzsImMessageActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull TextView imTitleText,
      @NonNull ImageView ivNotifySwitch, @NonNull ImageView ivSetting, @NonNull TextView tvBack,
      @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.imTitleText = imTitleText;
    this.ivNotifySwitch = ivNotifySwitch;
    this.ivSetting = ivSetting;
    this.tvBack = tvBack;
    this.tvSubscribe = tvSubscribe;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsImMessageActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsImMessageActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root gets the parent's layout params but is
    // attached only through the addView call below. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_im_message_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsImMessageActionbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: avatar, title, notify switch, setting, back, subscribe. For example,
    // if both the title and the setting icon are absent, the title's id is the one reported,
    // because the block exits at the first null.
    missingId: {
      id = R.id.civ_avatar;
      CircleImageView civAvatar = (CircleImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.im_title_text;
      TextView imTitleText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imTitleText == null) {
        break missingId;
      }

      id = R.id.iv_notify_switch;
      ImageView ivNotifySwitch = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivNotifySwitch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      return new HyzsImMessageActionbarBinding((RelativeLayout) rootView, civAvatar, imTitleText,
          ivNotifySwitch, ivSetting, tvBack, tvSubscribe);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message shows
    // a readable view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
