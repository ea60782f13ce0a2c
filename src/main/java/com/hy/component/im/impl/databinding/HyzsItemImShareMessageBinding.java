/*
 * Binds the hyzs_item_im_share_message layout to seven typed view references, among them a
 * CircleImageView icon and a time text. Both inflate overloads end in bind, either with the fresh
 * root or with a root the caller inflated earlier. bind looks up the seven children in a fixed
 * order and stops at the first absent one. It then throws a NullPointerException that carries that
 * view's resource name. When all seven are found, it casts the root to RelativeLayout and builds
 * the holder.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;

public final class HyzsItemImShareMessageBinding {
  private final RelativeLayout rootView;

  public final ImageView avatarImg;

  public final TextView imContentText;

  public final LinearLayout imMsgContainer;

  public final TextView imTimeText;

  public final TextView imTitleText;

  /**
   * Typed as CircleImageView, so the msg_icon_img element must be that class.
   */
  public final CircleImageView msgIconImg;

  public final TextView tvJoin;

  private HyzsItemImShareMessageBinding(RelativeLayout rootView,
      ImageView avatarImg, TextView imContentText,
      LinearLayout imMsgContainer, TextView imTimeText,
      TextView imTitleText, CircleImageView msgIconImg, TextView tvJoin) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.imContentText = imContentText;
    this.imMsgContainer = imMsgContainer;
    this.imTimeText = imTimeText;
    this.imTitleText = imTitleText;
    this.msgIconImg = msgIconImg;
    this.tvJoin = tvJoin;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root comes back detached and without parent layout params.
   */
  public static HyzsItemImShareMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HyzsItemImShareMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so it returns this layout's root even when parent is set;
    // attaching is a separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_item_im_share_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HyzsItemImShareMessageBinding bind(View rootView) {
    // Always the ID of the lookup in progress, which lets the exception path name the missing
    // view.
    int id;
    // Any null lookup breaks out, skipping the later lookups and the return. For example, a layout
    // lacking tv_join passes six checks and breaks at the last one with id equal to R.id.tv_join,
    // so the message names tv_join.
    missingId: {
      id = R.id.avatar_img;
      ImageView avatarImg = ViewBinderUtils.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.im_content_text;
      TextView imContentText = ViewBinderUtils.findChildViewById(rootView, id);
      if (imContentText == null) {
        break missingId;
      }

      id = R.id.im_msg_container;
      LinearLayout imMsgContainer = ViewBinderUtils.findChildViewById(rootView, id);
      if (imMsgContainer == null) {
        break missingId;
      }

      id = R.id.im_time_text;
      TextView imTimeText = ViewBinderUtils.findChildViewById(rootView, id);
      if (imTimeText == null) {
        break missingId;
      }

      id = R.id.im_title_text;
      TextView imTitleText = ViewBinderUtils.findChildViewById(rootView, id);
      if (imTitleText == null) {
        break missingId;
      }

      id = R.id.msg_icon_img;
      CircleImageView msgIconImg = ViewBinderUtils.findChildViewById(rootView, id);
      if (msgIconImg == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // Runs only after all seven views are found; the cast requires the root to be a
      // RelativeLayout.
      return new HyzsItemImShareMessageBinding((RelativeLayout) rootView, avatarImg, imContentText,
          imMsgContainer, imTimeText, imTitleText, msgIconImg, tvJoin);
    }
    // Converts the failing ID into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
