/*
 * Binds the message settings layout and exposes the blacklist row, the receive-message-type row
 * and two text views as typed fields. Both inflate overloads inflate the layout and hand the root
 * to bind. bind finds the four children in order and throws for the first one missing, so callers
 * either get a complete binding or an exception.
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

public final class HyzsImMsgSettingLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBlackList;

  @NonNull
  public final LinearLayout llReceiveMessageType;

  @NonNull
  public final TextView tvReceiveMessageDescription;

  @NonNull
  public final TextView tvStrangerConversation;

  private HyzsImMsgSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBlackList, @NonNull LinearLayout llReceiveMessageType,
      @NonNull TextView tvReceiveMessageDescription, @NonNull TextView tvStrangerConversation) {
    this.rootView = rootView;
    this.llBlackList = llBlackList;
    this.llReceiveMessageType = llReceiveMessageType;
    this.tvReceiveMessageDescription = tvReceiveMessageDescription;
    this.tvStrangerConversation = tvStrangerConversation;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsImMsgSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsImMsgSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater apply the parent's layout params
    // without attaching. addView below attaches only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.hyzs_im_msg_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsImMsgSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so leaving the block at any break leaves id on the view
    // that was not found. The views are checked in the order blacklist, receive type, description,
    // stranger conversation.
    missingId: {
      id = R.id.ll_black_list;
      LinearLayout llBlackList = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llBlackList == null) {
        break missingId;
      }

      id = R.id.ll_receive_message_type;
      LinearLayout llReceiveMessageType = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llReceiveMessageType == null) {
        break missingId;
      }

      id = R.id.tv_receive_message_description;
      TextView tvReceiveMessageDescription = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvReceiveMessageDescription == null) {
        break missingId;
      }

      id = R.id.tv_stranger_conversation;
      TextView tvStrangerConversation = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvStrangerConversation == null) {
        break missingId;
      }

      // Constructed only when every lookup succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new HyzsImMsgSettingLayoutBinding((LinearLayout) rootView, llBlackList,
          llReceiveMessageType, tvReceiveMessageDescription, tvStrangerConversation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
