/*
 * Binds the hyzs_my_message_item layout and exposes ten required child views next to its
 * LinearLayout root: one ImageView, three LinearLayouts, one RelativeLayout and five TextViews.
 * Control runs from inflate to bind to the private constructor. bind looks the ids up in a fixed
 * order and stops at the first one that is missing, so a layout lacking several views reports only
 * the earliest. For example, if both tv_content and tv_title are absent, the exception names
 * tv_content, because it is checked first.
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

public final class HyzsMyMessageItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnreadPoint;

  @NonNull
  public final LinearLayout llMesssage;

  @NonNull
  public final LinearLayout llPrivateMesssage;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final RelativeLayout rlOfficialNews;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrivateContent;

  @NonNull
  public final TextView tvPrivateTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every argument has been found non-null. The fields are
   * public and final, so callers read the views directly without further lookups.
   */
  private HyzsMyMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUnreadPoint, @NonNull LinearLayout llMesssage,
      @NonNull LinearLayout llPrivateMesssage, @NonNull LinearLayout messageContainer,
      @NonNull RelativeLayout rlOfficialNews, @NonNull TextView tvContent,
      @NonNull TextView tvPrivateContent, @NonNull TextView tvPrivateTime, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivUnreadPoint = ivUnreadPoint;
    this.llMesssage = llMesssage;
    this.llPrivateMesssage = llPrivateMesssage;
    this.messageContainer = messageContainer;
    this.rlOfficialNews = rlOfficialNews;
    this.tvContent = tvContent;
    this.tvPrivateContent = tvPrivateContent;
    this.tvPrivateTime = tvPrivateTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsMyMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsMyMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards if asked, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.hyzs_my_message_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsMyMessageItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the single error path after this block. The order of the checks
    // below decides which id is reported when several are missing.
    missingId: {
      // The id is assigned before each lookup so that, on failure, it still names the view that
      // was not found.
      id = R.id.iv_unread_point;
      ImageView ivUnreadPoint = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivUnreadPoint == null) {
        break missingId;
      }

      id = R.id.ll_messsage;
      LinearLayout llMesssage = ViewBinderUtils.findChildViewById(rootView, id);
      if (llMesssage == null) {
        break missingId;
      }

      id = R.id.ll_private_messsage;
      LinearLayout llPrivateMesssage = ViewBinderUtils.findChildViewById(rootView, id);
      if (llPrivateMesssage == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBinderUtils.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.rl_official_news;
      RelativeLayout rlOfficialNews = ViewBinderUtils.findChildViewById(rootView, id);
      if (rlOfficialNews == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_private_content;
      TextView tvPrivateContent = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvPrivateContent == null) {
        break missingId;
      }

      id = R.id.tv_private_time;
      TextView tvPrivateTime = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvPrivateTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed, so a missing child is
      // reported before a wrong root type would raise ClassCastException.
      return new HyzsMyMessageItemBinding((LinearLayout) rootView, ivUnreadPoint, llMesssage,
          llPrivateMesssage, messageContainer, rlOfficialNews, tvContent, tvPrivateContent,
          tvPrivateTime, tvTime, tvTitle);
    }
    // id holds the value assigned just before the failed lookup. Turning it into a resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
