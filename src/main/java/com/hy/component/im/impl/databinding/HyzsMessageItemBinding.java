/*
 * Binds layout hyzs_message_item: a LinearLayout root with eight required children, among them an
 * AsyncImageView and a plain View under v_message_divider. inflate creates the tree and calls
 * bind, which finds each child by id in a fixed order and returns the binding, or throws naming
 * the first missing id. Callers read the children through final public fields set once in the
 * constructor.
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
import com.duowan.live.common.widget.AsyncImageView;

public final class HyzsMessageItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessageImg;

  @NonNull
  public final AsyncImageView ivSessionIcon;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final TextView tvClickView;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageTitle;

  /**
   * Kept as a plain View because bind does no cast for it, so any view type under that id is
   * accepted.
   */
  @NonNull
  public final View vMessageDivider;

  /**
   * Private; bind is its one caller and passes views already checked against null.
   */
  private HyzsMessageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMessageImg,
      @NonNull AsyncImageView ivSessionIcon, @NonNull LinearLayout llMessage,
      @NonNull TextView tvClickView, @NonNull TextView tvMessageContent,
      @NonNull TextView tvMessageTime, @NonNull TextView tvMessageTitle,
      @NonNull View vMessageDivider) {
    this.rootView = rootView;
    this.ivMessageImg = ivMessageImg;
    this.ivSessionIcon = ivSessionIcon;
    this.llMessage = llMessage;
    this.tvClickView = tvClickView;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageTitle = tvMessageTitle;
    this.vMessageDivider = vMessageDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used with attach false so the returned view is the LinearLayout root that bind
    // expects.
    View root = inflater.inflate(R.layout.hyzs_message_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; addView runs before bind, so a later
      // lookup failure leaves the view attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsMessageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Every lookup sets id first, so when a break leaves this block id names the lookup that
    // returned null.
    missingId: {
      id = R.id.iv_message_img;
      ImageView ivMessageImg = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_session_icon;
      // Example: if iv_session_icon holds an ImageView that is not an AsyncImageView, this cast
      // throws ClassCastException rather than reaching the missing-id path.
      AsyncImageView ivSessionIcon = (AsyncImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivSessionIcon == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.tv_click_view;
      TextView tvClickView = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvClickView == null) {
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

      id = R.id.v_message_divider;
      // No cast on this lookup; just its presence is checked.
      View vMessageDivider = ViewBinderUtils.findChildViewById(rootView, id);
      if (vMessageDivider == null) {
        break missingId;
      }

      return new HyzsMessageItemBinding((LinearLayout) rootView, ivMessageImg, ivSessionIcon,
          llMessage, tvClickView, tvMessageContent, tvMessageTime, tvMessageTitle, vMessageDivider);
    }
    // getResourceName maps the int id to its package:type/entry name so the exception shows a
    // readable id, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
