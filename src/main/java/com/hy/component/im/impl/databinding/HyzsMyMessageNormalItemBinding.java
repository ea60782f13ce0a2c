/*
 * Binds the hyzs_my_message_normal_item layout and exposes six required child views with its
 * LinearLayout root: one ImageView, two LinearLayouts and three TextViews. inflate creates a
 * detached view, attaches it on request and passes it to bind. bind checks each id in turn and
 * throws NullPointerException naming the first one it cannot find. For example, if
 * message_container and tv_time are both missing, only message_container appears in the message.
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

public final class HyzsMyMessageNormalItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnreadPoint;

  @NonNull
  public final LinearLayout llMesssage;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, with all six children already found, so every public field is non-null
   * once a binding exists.
   */
  private HyzsMyMessageNormalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUnreadPoint, @NonNull LinearLayout llMesssage,
      @NonNull LinearLayout messageContainer, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivUnreadPoint = ivUnreadPoint;
    this.llMesssage = llMesssage;
    this.messageContainer = messageContainer;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsMyMessageNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsMyMessageNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent's layout params apply, while adding the view
    // stays under attachToParent below.
    View root = inflater.inflate(R.layout.hyzs_my_message_normal_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsMyMessageNormalItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A null result from any lookup leaves this labeled block early. The lookups run in a fixed
    // order, which is the order errors are reported in.
    missingId: {
      id = R.id.iv_unread_point;
      ImageView ivUnreadPoint = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivUnreadPoint == null) {
        break missingId;
      }

      id = R.id.ll_messsage;
      LinearLayout llMesssage = ViewBinderUtils.findChildViewById(rootView, id);
      if (llMesssage == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBinderUtils.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after every child is found, so a layout with a different
      // root type fails here with ClassCastException.
      return new HyzsMyMessageNormalItemBinding((LinearLayout) rootView, ivUnreadPoint, llMesssage,
          messageContainer, tvContent, tvTime, tvTitle);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
