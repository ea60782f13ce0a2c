/*
 * Binds the hyzs_item_im_message_self layout to four typed view references: an avatar image, a
 * content text, a message container and an ImageButton for the message state. Both inflate
 * overloads end in bind, which looks up the four views in order. If any is missing, bind throws a
 * NullPointerException naming the first absent ID. Otherwise it casts the root to RelativeLayout
 * and builds the holder.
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

import com.duowan.live.R;

public final class HyzsItemImMessageSelfBinding {
  private final RelativeLayout rootView;

  public final ImageView avatarImg;

  public final TextView imContentText;

  public final LinearLayout imMsgContainer;

  public final ImageButton msgStateImg;

  private HyzsItemImMessageSelfBinding(RelativeLayout rootView,
      ImageView avatarImg, TextView imContentText,
      LinearLayout imMsgContainer, ImageButton msgStateImg) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.imContentText = imContentText;
    this.imMsgContainer = imMsgContainer;
    this.msgStateImg = msgStateImg;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent layout params.
   */
  public static HyzsItemImMessageSelfBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HyzsItemImMessageSelfBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns this layout's root rather than parent;
    // attaching happens by hand, and needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_item_im_message_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HyzsItemImMessageSelfBinding bind(View rootView) {
    // Tracks the current lookup, so after a break it holds the ID of the missing view.
    int id;
    // The first null lookup breaks here and skips the rest. For example, a missing msg_state_img
    // is found only after the other three checks pass, and it leaves id equal to
    // R.id.msg_state_img.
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

      id = R.id.msg_state_img;
      ImageButton msgStateImg = ViewBinderUtils.findChildViewById(rootView, id);
      if (msgStateImg == null) {
        break missingId;
      }

      return new HyzsItemImMessageSelfBinding((RelativeLayout) rootView, avatarImg, imContentText,
          imMsgContainer, msgStateImg);
    }
    // getResourceName turns the failing ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
