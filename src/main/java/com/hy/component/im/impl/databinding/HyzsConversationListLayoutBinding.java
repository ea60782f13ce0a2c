/*
 * Gives typed access to the views of a conversation list screen whose root must be a
 * RelativeLayout: the loading list, an empty-state panel with its icon and tip, and a refresh
 * label. Both inflate overloads lead into bind. bind looks up every required child in a fixed
 * order and throws as soon as one is missing. The constructor is private and is reached only from
 * bind, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;
import com.duowan.live.common.widget.LoadMoreListView;

public final class HyzsConversationListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgEmptyIcon;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LoadMoreListView lvConversation;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvRefresh;

  private HyzsConversationListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgEmptyIcon, @NonNull LinearLayout llEmptyView,
      @NonNull LoadMoreListView lvConversation, @NonNull TextView tvEmptyTip,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.imgEmptyIcon = imgEmptyIcon;
    this.llEmptyView = llEmptyView;
    this.lvConversation = lvConversation;
    this.tvEmptyTip = tvEmptyTip;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsConversationListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and adding it to a
    // hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsConversationListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent. A given
    // parent still supplies layout params, and attaching is then done by hand. Passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_conversation_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsConversationListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single error exit. A null lookup breaks out with id naming the
    // view that was not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.img_empty_icon;
      ImageView imgEmptyIcon = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imgEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.lv_conversation;
      LoadMoreListView lvConversation =
          (LoadMoreListView) ViewBinderUtils.findChildViewById(rootView, id);
      if (lvConversation == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // rootView has to be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every child lookup succeeded.
      return new HyzsConversationListLayoutBinding((RelativeLayout) rootView, imgEmptyIcon,
          llEmptyView, lvConversation, tvEmptyTip, tvRefresh);
    }
    // For example, if lv_conversation is absent, id holds R.id.lv_conversation and the message
    // ends with that id's full package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
