/*
 * Binds layout hyzs_msg_session_item: a LinearLayout root and eight required children, namely
 * three ImageViews, four TextViews and a plain View under v_red_point. bind resolves them in
 * declaration order and builds the binding, or throws a NullPointerException naming the first
 * absent id; both inflate overloads end in bind.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsMsgSessionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessageMute;

  @NonNull
  public final ImageView ivSendFail;

  @NonNull
  public final ImageView ivSessionIcon;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvRedNumber;

  /**
   * Held as View because its lookup is not cast, so any view type under v_red_point is accepted.
   */
  @NonNull
  public final View vRedPoint;

  /**
   * Argument order matches the field order and the lookup order in bind.
   */
  private HyzsMsgSessionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMessageMute, @NonNull ImageView ivSendFail,
      @NonNull ImageView ivSessionIcon, @NonNull TextView tvMessageContent,
      @NonNull TextView tvMessageTime, @NonNull TextView tvMessageTitle,
      @NonNull TextView tvRedNumber, @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.ivMessageMute = ivMessageMute;
    this.ivSendFail = ivSendFail;
    this.ivSessionIcon = ivSessionIcon;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageTitle = tvMessageTitle;
    this.tvRedNumber = tvRedNumber;
    this.vRedPoint = vRedPoint;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsMsgSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsMsgSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives bind the LinearLayout root rather than the parent the
    // inflater would return when attaching.
    View root = inflater.inflate(R.layout.hyzs_msg_session_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsMsgSessionItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A lookup returning null breaks to the throw after this block, with id still set to the id
    // that failed.
    missingId: {
      id = R.id.iv_message_mute;
      ImageView ivMessageMute = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivMessageMute == null) {
        break missingId;
      }

      id = R.id.iv_send_fail;
      ImageView ivSendFail = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivSendFail == null) {
        break missingId;
      }

      id = R.id.iv_session_icon;
      // Typed ImageView here, whereas the message item binding casts its iv_session_icon to
      // AsyncImageView; each binding checks against its own layout.
      ImageView ivSessionIcon = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivSessionIcon == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // Example: if tv_red_number is missing but v_red_point is present, the exception names
      // R.id.tv_red_number and v_red_point is never searched.
      id = R.id.tv_red_number;
      TextView tvRedNumber = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvRedNumber == null) {
        break missingId;
      }

      id = R.id.v_red_point;
      View vRedPoint = ViewBinderUtils.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new HyzsMsgSessionItemBinding((LinearLayout) rootView, ivMessageMute, ivSendFail,
          ivSessionIcon, tvMessageContent, tvMessageTime, tvMessageTitle, tvRedNumber, vRedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
