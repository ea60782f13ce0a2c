/*
 * Holds typed references to the views of the hyzs_item_im_interact layout, so a list item can be
 * filled without repeated view lookups. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up nine required child views in a fixed order and builds the holder only when every
 * one is found. Otherwise it throws, naming the first missing ID. The root must be a
 * RelativeLayout, and every field is final once the holder is built.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.RadiusFrameLayout;
import com.hy.component.im.ui.widget.InteractTextView;

public final class HyzsItemImInteractBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the RelativeLayout that bind casts the
   * root to.
   */
  private final RelativeLayout rootView;

  public final RadiusFrameLayout flImInteractRightContainer;

  public final ImageView ivImInteractHead;

  public final ImageView ivImInteractRight;

  public final ImageView ivImInteractVideoIndicator;

  public final TextView tvImInteractContent;

  public final TextView tvImInteractRight;

  public final TextView tvImInteractTime;

  public final InteractTextView tvImInteractTitle;

  public final View vDivider;

  private HyzsItemImInteractBinding(RelativeLayout rootView,
      RadiusFrameLayout flImInteractRightContainer, ImageView ivImInteractHead,
      ImageView ivImInteractRight, ImageView ivImInteractVideoIndicator,
      TextView tvImInteractContent, TextView tvImInteractRight,
      TextView tvImInteractTime, InteractTextView tvImInteractTitle,
      View vDivider) {
    this.rootView = rootView;
    this.flImInteractRightContainer = flImInteractRightContainer;
    this.ivImInteractHead = ivImInteractHead;
    this.ivImInteractRight = ivImInteractRight;
    this.ivImInteractVideoIndicator = ivImInteractVideoIndicator;
    this.tvImInteractContent = tvImInteractContent;
    this.tvImInteractRight = tvImInteractRight;
    this.tvImInteractTime = tvImInteractTime;
    this.tvImInteractTitle = tvImInteractTitle;
    this.vDivider = vDivider;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached until the caller adds it.
   */
  public static HyzsItemImInteractBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so the inflater returns the layout's
   * own root view rather than parent, while a non-null parent still supplies layout params;
   * attaching is then done by hand. When attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  public static HyzsItemImInteractBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hyzs_item_im_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HyzsItemImInteractBinding bind(View rootView) {
    // Always holds the ID of the lookup being tried, so after a break it names the view that was
    // not found.
    int id;
    // A failed check breaks out of this labeled block, skipping the return and the remaining
    // lookups, and falls through to the exception below. For example, if iv_im_interact_head is
    // absent, the break leaves id equal to R.id.iv_im_interact_head and the seven later lookups
    // never run.
    missingId: {
      id = R.id.fl_im_interact_right_container;
      RadiusFrameLayout flImInteractRightContainer = ViewBinderUtils.findChildViewById(rootView, id);
      if (flImInteractRightContainer == null) {
        break missingId;
      }

      id = R.id.iv_im_interact_head;
      ImageView ivImInteractHead = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivImInteractHead == null) {
        break missingId;
      }

      id = R.id.iv_im_interact_right;
      ImageView ivImInteractRight = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivImInteractRight == null) {
        break missingId;
      }

      id = R.id.iv_im_interact_video_indicator;
      ImageView ivImInteractVideoIndicator = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivImInteractVideoIndicator == null) {
        break missingId;
      }

      id = R.id.tv_im_interact_content;
      TextView tvImInteractContent = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvImInteractContent == null) {
        break missingId;
      }

      id = R.id.tv_im_interact_right;
      TextView tvImInteractRight = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvImInteractRight == null) {
        break missingId;
      }

      id = R.id.tv_im_interact_time;
      TextView tvImInteractTime = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvImInteractTime == null) {
        break missingId;
      }

      id = R.id.tv_im_interact_title;
      InteractTextView tvImInteractTitle = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvImInteractTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBinderUtils.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root of the wrong type fails
      // here with a ClassCastException rather than a missing-view message.
      return new HyzsItemImInteractBinding((RelativeLayout) rootView, flImInteractRightContainer,
          ivImInteractHead, ivImInteractRight, ivImInteractVideoIndicator, tvImInteractContent,
          tvImInteractRight, tvImInteractTime, tvImInteractTitle, vDivider);
    }
    // Reached only through a break; converts the numeric ID into its readable resource name, in
    // Android's package:type/entry form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
