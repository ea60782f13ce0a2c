/*
 * Binds the hyzs_item_im_message_self_pick layout to the same four typed views as the self message
 * binding: avatar, content text, message container and state button. It is a separate type that
 * inflates only its own layout resource. The inflate overloads inflate without attaching,
 * optionally call addView, and then delegate to bind. bind requires all four children and a
 * RelativeLayout root, and throws on the first child it cannot find.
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

public final class HyzsItemImMessageSelfPickBinding {
  private final RelativeLayout rootView;

  public final ImageView avatarImg;

  public final TextView imContentText;

  public final LinearLayout imMsgContainer;

  /**
   * An ImageButton, unlike the other image fields, so the msg_state_img element in this layout
   * must be that class.
   */
  public final ImageButton msgStateImg;

  private HyzsItemImMessageSelfPickBinding(RelativeLayout rootView,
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
   * Same as passing a null parent with no attachment; the caller adds the returned root itself.
   */
  public static HyzsItemImMessageSelfPickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HyzsItemImMessageSelfPickBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns this layout's root; a non-null parent is
    // required only when attachToParent is true, because of the addView call.
    View root = inflater.inflate(R.layout.hyzs_item_im_message_self_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HyzsItemImMessageSelfPickBinding bind(View rootView) {
    // Set before each lookup, so it names the view at fault if the block is left early.
    int id;
    // A missing view breaks out of this block and reaches the throw below; for example, if
    // im_content_text is absent, avatar_img has already been found, and the container and state
    // button are never looked up.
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

      return new HyzsItemImMessageSelfPickBinding((RelativeLayout) rootView, avatarImg,
          imContentText, imMsgContainer, msgStateImg);
    }
    // Reached only after a break; the failing ID is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
