/*
 * Binds the hyzs_item_im_message_pick layout to a holder with the same nine view fields and lookup
 * order as the plain message binding. The two classes are still separate types, and each inflates
 * only its own layout resource. Inflation never attaches through the inflater; attaching, when
 * requested, is a separate addView call. bind then checks every required ID in turn. It builds the
 * holder only if all nine are present, and otherwise throws with the first missing ID's name.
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

import androidx.legacy.widget.Space;

import com.duowan.live.R;
import com.duowan.live.ui.widget.AutoAdjustImageView;

public final class HyzsItemImMessagePickBinding {
  /**
   * Private root, reachable through getRoot as a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final ImageView avatarImg;

  public final TextView imContentText;

  /**
   * An AutoAdjustImageView rather than a plain ImageView, so the im_img element in this layout
   * must be that class.
   */
  public final AutoAdjustImageView imImg;

  public final View imLinkDivider;

  public final TextView imLinkText;

  public final LinearLayout imMsgContainer;

  public final TextView imTitleText;

  public final Space spaceImgBottom;

  public final Space spaceTitleBottom;

  private HyzsItemImMessagePickBinding(RelativeLayout rootView,
      ImageView avatarImg, TextView imContentText,
      AutoAdjustImageView imImg, View imLinkDivider,
      TextView imLinkText, LinearLayout imMsgContainer,
      TextView imTitleText, Space spaceImgBottom,
      Space spaceTitleBottom) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.imContentText = imContentText;
    this.imImg = imImg;
    this.imLinkDivider = imLinkDivider;
    this.imLinkText = imLinkText;
    this.imMsgContainer = imMsgContainer;
    this.imTitleText = imTitleText;
    this.spaceImgBottom = spaceImgBottom;
    this.spaceTitleBottom = spaceTitleBottom;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, leaving the returned root detached and without parent layout params.
   */
  public static HyzsItemImMessagePickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HyzsItemImMessagePickBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return this layout's root rather than
    // parent, which bind needs. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hyzs_item_im_message_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HyzsItemImMessagePickBinding bind(View rootView) {
    // Holds the ID being looked up, so the exception path can name the exact view that was
    // missing.
    int id;
    // Each null check breaks out of this block, so the return below runs only when every lookup
    // succeeded, and lookups after the first failure are skipped. Example: a layout without
    // space_title_bottom passes the first eight checks, then breaks with id set to
    // R.id.space_title_bottom.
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

      id = R.id.im_img;
      AutoAdjustImageView imImg = ViewBinderUtils.findChildViewById(rootView, id);
      if (imImg == null) {
        break missingId;
      }

      id = R.id.im_link_divider;
      View imLinkDivider = ViewBinderUtils.findChildViewById(rootView, id);
      if (imLinkDivider == null) {
        break missingId;
      }

      id = R.id.im_link_text;
      TextView imLinkText = ViewBinderUtils.findChildViewById(rootView, id);
      if (imLinkText == null) {
        break missingId;
      }

      id = R.id.im_msg_container;
      LinearLayout imMsgContainer = ViewBinderUtils.findChildViewById(rootView, id);
      if (imMsgContainer == null) {
        break missingId;
      }

      id = R.id.im_title_text;
      TextView imTitleText = ViewBinderUtils.findChildViewById(rootView, id);
      if (imTitleText == null) {
        break missingId;
      }

      id = R.id.space_img_bottom;
      Space spaceImgBottom = ViewBinderUtils.findChildViewById(rootView, id);
      if (spaceImgBottom == null) {
        break missingId;
      }

      id = R.id.space_title_bottom;
      Space spaceTitleBottom = ViewBinderUtils.findChildViewById(rootView, id);
      if (spaceTitleBottom == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, so a wrong root type is reported only once every
      // child view has been found.
      return new HyzsItemImMessagePickBinding((RelativeLayout) rootView, avatarImg, imContentText,
          imImg, imLinkDivider, imLinkText, imMsgContainer, imTitleText, spaceImgBottom,
          spaceTitleBottom);
    }
    // Resolves the failing numeric ID to its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
