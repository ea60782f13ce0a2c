/*
 * Binds the hyzs_view_conversation_list_footer_view layout and exposes one required ImageView,
 * ivProgress, with its LinearLayout root. inflate builds a detached view, attaches it if asked and
 * defers to bind. bind throws NullPointerException naming iv_progress when that child cannot be
 * found.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsViewConversationListFooterViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  /**
   * Reached only from bind, after ivProgress has been confirmed non-null.
   */
  private HyzsViewConversationListFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProgress) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsViewConversationListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsViewConversationListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attachToParent alone decides whether the view joins the parent. A
    // true value needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_view_conversation_list_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsViewConversationListFooterViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the error path after the block. A successful one returns from
    // inside it.
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after the lookup, so a missing child is reported ahead of
      // a wrong root type.
      return new HyzsViewConversationListFooterViewBinding((LinearLayout) rootView, ivProgress);
    }
    // The id is turned into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
