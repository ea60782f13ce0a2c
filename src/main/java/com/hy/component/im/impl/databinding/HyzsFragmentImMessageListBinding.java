/*
 * Binds the IM message list screen: a message RecyclerView, an emoji input bar, a chat tip row, an
 * unread-message badge and several container layouts, all under a LinearLayout root. Both inflate
 * overloads build the tree and pass its root to bind. bind resolves nine children by id, in order,
 * and takes llRoot from the root itself. It throws a NullPointerException naming the first child
 * it cannot find. The constructor is private and is called only after every lookup has passed, so
 * no public field is ever null.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;
import com.duowan.live.ui.widget.IMEmojiInputBar;

public final class HyzsFragmentImMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout flImChatTip;

  @NonNull
  public final IMEmojiInputBar inputBar;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout pullViewFl;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvImChatTip;

  @NonNull
  public final LinearLayout unreadMsgContainer;

  @NonNull
  public final TextView unreadMsgTextView;

  private HyzsFragmentImMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout flContent,
      @NonNull LinearLayout flImChatTip, @NonNull IMEmojiInputBar inputBar,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout pullViewFl,
      @NonNull RecyclerView rvMessages, @NonNull TextView tvImChatTip,
      @NonNull LinearLayout unreadMsgContainer, @NonNull TextView unreadMsgTextView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.flContent = flContent;
    this.flImChatTip = flImChatTip;
    this.inputBar = inputBar;
    this.llRoot = llRoot;
    this.pullViewFl = pullViewFl;
    this.rvMessages = rvMessages;
    this.tvImChatTip = tvImChatTip;
    this.unreadMsgContainer = unreadMsgContainer;
    this.unreadMsgTextView = unreadMsgTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentImMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root has no parent layout params and is not attached; adding it is the
    // caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentImMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated LinearLayout, which bind
    // needs as its root. The parent still provides layout params, and attaching happens next by
    // hand. A true attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.hyzs_fragment_im_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentImMessageListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, and a null result breaks out of this block. So the
    // exception below always names the view that failed and skips every later lookup. With several
    // views absent, the order here decides which one is reported.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_im_chat_tip;
      LinearLayout flImChatTip = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (flImChatTip == null) {
        break missingId;
      }

      id = R.id.input_bar;
      IMEmojiInputBar inputBar = (IMEmojiInputBar) ViewBinderUtils.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      // llRoot is the root view itself rather than a looked-up child, so llRoot and getRoot() are
      // the same object. This step does not change id, so a later miss is still reported under the
      // right name.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.pull_view_fl;
      RelativeLayout pullViewFl = (RelativeLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (pullViewFl == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView rvMessages = (RecyclerView) ViewBinderUtils.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tv_im_chat_tip;
      TextView tvImChatTip = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvImChatTip == null) {
        break missingId;
      }

      id = R.id.unread_msg_container;
      LinearLayout unreadMsgContainer =
          (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (unreadMsgContainer == null) {
        break missingId;
      }

      id = R.id.unread_msg_text_view;
      TextView unreadMsgTextView = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (unreadMsgTextView == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout; otherwise this cast, like the llRoot cast above, throws
      // ClassCastException rather than the missing-view error.
      return new HyzsFragmentImMessageListBinding((LinearLayout) rootView, contentContainer,
          flContent, flImChatTip, inputBar, llRoot, pullViewFl, rvMessages, tvImChatTip,
          unreadMsgContainer, unreadMsgTextView);
    }
    // For example, if rv_messages is missing while the four lookups before it passed, id is
    // R.id.rv_messages and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
