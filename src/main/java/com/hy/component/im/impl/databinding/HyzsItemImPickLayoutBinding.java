/*
 * Binds the hyzs_item_im_pick_layout layout, whose root is a FrameLayout holding one required
 * child, the pick indicator view. The inflate overloads inflate without attaching, optionally add
 * the root to the parent, and then call bind. bind needs only one lookup, so it checks the single
 * child directly instead of using a labeled block.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.live.R;

public final class HyzsItemImPickLayoutBinding {
  private final FrameLayout rootView;

  /**
   * Holds the root view itself, so it is always the same object that getRoot returns.
   */
  public final FrameLayout flImChatItemPick;

  public final View imChatItemPickIndicator;

  private HyzsItemImPickLayoutBinding(FrameLayout rootView,
      FrameLayout flImChatItemPick, View imChatItemPickIndicator) {
    this.rootView = rootView;
    this.flImChatItemPick = flImChatItemPick;
    this.imChatItemPickIndicator = imChatItemPickIndicator;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static HyzsItemImPickLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the returned view is this layout's root; parent must be
   * non-null when attachToParent is true.
   */
  public static HyzsItemImPickLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hyzs_item_im_pick_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HyzsItemImPickLayoutBinding bind(View rootView) {
    // The root doubles as this field, so a root that is not a FrameLayout fails here with a
    // ClassCastException before any child lookup.
    FrameLayout flImChatItemPick = (FrameLayout) rootView;

    View imChatItemPickIndicator = ViewBinderUtils.findChildViewById(rootView, R.id.im_chat_item_pick_indicator);
    // The indicator is the only child this holder needs, so its absence is the only missing-view
    // case, and the message names im_chat_item_pick_indicator.
    if (imChatItemPickIndicator == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.im_chat_item_pick_indicator);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HyzsItemImPickLayoutBinding((FrameLayout) rootView, flImChatItemPick,
        imChatItemPickIndicator);
  }
}
