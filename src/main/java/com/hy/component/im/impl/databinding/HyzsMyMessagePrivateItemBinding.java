/*
 * Binds the hyzs_my_message_private_item layout and exposes three required children with its
 * LinearLayout root: the llPrivateMesssage LinearLayout and two TextViews. inflate builds a
 * detached view, attaches it if asked and defers to bind. bind checks the three ids in order and
 * throws on the first missing one. If tv_private_content and tv_private_time are both absent,
 * tv_private_content is the one named.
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

public final class HyzsMyMessagePrivateItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPrivateMesssage;

  @NonNull
  public final TextView tvPrivateContent;

  @NonNull
  public final TextView tvPrivateTime;

  /**
   * Only bind constructs this, after confirming all three children exist.
   */
  private HyzsMyMessagePrivateItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPrivateMesssage, @NonNull TextView tvPrivateContent,
      @NonNull TextView tvPrivateTime) {
    this.rootView = rootView;
    this.llPrivateMesssage = llPrivateMesssage;
    this.tvPrivateContent = tvPrivateContent;
    this.tvPrivateTime = tvPrivateTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsMyMessagePrivateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsMyMessagePrivateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params here. Attachment happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_my_message_private_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsMyMessagePrivateItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Leaving this block early, through any break, means a lookup returned null. id then names
    // that view.
    missingId: {
      id = R.id.ll_private_messsage;
      LinearLayout llPrivateMesssage = ViewBinderUtils.findChildViewById(rootView, id);
      if (llPrivateMesssage == null) {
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

      // The root is cast only once all three lookups have succeeded.
      return new HyzsMyMessagePrivateItemBinding((LinearLayout) rootView, llPrivateMesssage,
          tvPrivateContent, tvPrivateTime);
    }
    // The resource name of the failed id is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
