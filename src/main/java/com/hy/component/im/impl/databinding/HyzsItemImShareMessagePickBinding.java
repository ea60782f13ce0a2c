/*
 * Wraps the view tree of layout hyzs_item_im_share_message_pick, a RelativeLayout root with seven
 * required children, so callers reach each child through a final public field instead of repeated
 * lookups. Both inflate overloads end in bind, which finds the children by id in a fixed order and
 * either builds the object or throws naming the first id it could not find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;

public final class HyzsItemImShareMessagePickBinding {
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
  public final TextView tvJoin;

  /**
   * Private so that instances come from bind, which has already checked each argument against
   * null.
   */
  private HyzsItemImShareMessagePickBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarImg, @NonNull TextView imContentText,
      @NonNull LinearLayout imMsgContainer, @NonNull TextView imTimeText,
      @NonNull TextView imTitleText, @NonNull CircleImageView msgIconImg, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.imContentText = imContentText;
    this.imMsgContainer = imMsgContainer;
    this.imTimeText = imTimeText;
    this.imTitleText = imTitleText;
    this.msgIconImg = msgIconImg;
    this.tvJoin = tvJoin;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsItemImShareMessagePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsItemImShareMessagePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false so the returned view is the
    // layout's own root, which bind needs, rather than the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.hyzs_item_im_share_message_pick, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsItemImShareMessagePickBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the return inside it
    // is reached just when all seven lookups succeed.
    missingId: {
      id = R.id.avatar_img;
      ImageView avatarImg = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      // Example: if im_content_text is absent, id still holds R.id.im_content_text when the break
      // runs, so the message names that id and the avatar view found above is dropped.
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

      id = R.id.tv_join;
      TextView tvJoin = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout, as
      // each child cast above does for its own type.
      return new HyzsItemImShareMessagePickBinding((RelativeLayout) rootView, avatarImg,
          imContentText, imMsgContainer, imTimeText, imTitleText, msgIconImg, tvJoin);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
