/*
 * Holds the views of layout hyzs_item_im_share_message_self: a RelativeLayout root and eight
 * required children, among them an ImageButton looked up under msg_state_img. inflate creates the
 * tree and hands its root to bind; bind checks the children one by one and returns the filled
 * object, or throws naming the first id that is absent. The fields are final and set once, so a
 * binding stays tied to the tree it was built from.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;

public final class HyzsItemImShareMessageSelfBinding {
  /**
   * Kept private and exposed through getRoot, typed RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final TextView imContentText;

  @NonNull
  public final LinearLayout imMsgContainer;

  @NonNull
  public final TextView imTimeText;

  @NonNull
  public final TextView imTitleText;

  @NonNull
  public final CircleImageView msgIconImg;

  @NonNull
  public final ImageButton msgStateImg;

  @NonNull
  public final TextView tvJoin;

  /**
   * Called just from bind, after all nine views have been found.
   */
  private HyzsItemImShareMessageSelfBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarImg, @NonNull TextView imContentText,
      @NonNull LinearLayout imMsgContainer, @NonNull TextView imTimeText,
      @NonNull TextView imTitleText, @NonNull CircleImageView msgIconImg,
      @NonNull ImageButton msgStateImg, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.imContentText = imContentText;
    this.imMsgContainer = imMsgContainer;
    this.imTimeText = imTimeText;
    this.imTitleText = imTitleText;
    this.msgIconImg = msgIconImg;
    this.msgStateImg = msgStateImg;
    this.tvJoin = tvJoin;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsItemImShareMessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attach, leaving the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsItemImShareMessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps inflate returning the layout root for bind; the parent, if given, still
    // lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.hyzs_item_im_share_message_self, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation; a null parent with attachToParent true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsItemImShareMessageSelfBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in this order and the first null result stops them, so when several ids are
    // missing just the earliest is reported.
    missingId: {
      id = R.id.avatar_img;
      ImageView avatarImg = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.im_content_text;
      TextView imContentText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imContentText == null) {
        break missingId;
      }

      id = R.id.im_msg_container;
      LinearLayout imMsgContainer = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (imMsgContainer == null) {
        break missingId;
      }

      id = R.id.im_time_text;
      TextView imTimeText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imTimeText == null) {
        break missingId;
      }

      id = R.id.im_title_text;
      TextView imTitleText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imTitleText == null) {
        break missingId;
      }

      id = R.id.msg_icon_img;
      CircleImageView msgIconImg = (CircleImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (msgIconImg == null) {
        break missingId;
      }

      // msg_state_img is required here; a layout without it fails at this step even if every other
      // child is present.
      id = R.id.msg_state_img;
      ImageButton msgStateImg = (ImageButton) ViewBinderUtils.findChildViewById(rootView, id);
      if (msgStateImg == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the layout root is of another type.
      return new HyzsItemImShareMessageSelfBinding((RelativeLayout) rootView, avatarImg,
          imContentText, imMsgContainer, imTimeText, imTitleText, msgIconImg, msgStateImg, tvJoin);
    }
    // id is the value set just before the failed lookup, so getResourceName yields the name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
