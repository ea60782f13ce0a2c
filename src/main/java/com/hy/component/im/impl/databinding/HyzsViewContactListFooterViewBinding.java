/*
 * Binds the hyzs_view_contact_list_footer_view layout and exposes two required children with its
 * LinearLayout root: the ivProgress ImageView and the tvLoadAllTips TextView. Both inflate
 * overloads produce a detached view, attach it only on request, and pass it to bind. bind looks up
 * iv_progress and then tv_load_all_tips. It throws NullPointerException naming the first missing
 * id, so iv_progress is reported when both are absent.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsViewContactListFooterViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final TextView tvLoadAllTips;

  /**
   * Only bind calls this, once both children have been found.
   */
  private HyzsViewContactListFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProgress, @NonNull TextView tvLoadAllTips) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
    this.tvLoadAllTips = tvLoadAllTips;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsViewContactListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsViewContactListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params shape the root, while attach set to false leaves
    // adding it to the check below.
    View root = inflater.inflate(R.layout.hyzs_view_contact_list_footer_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsViewContactListFooterViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the shared error path. The return inside is reached only when
    // both views exist.
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.tv_load_all_tips;
      TextView tvLoadAllTips = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvLoadAllTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new HyzsViewContactListFooterViewBinding((LinearLayout) rootView, ivProgress,
          tvLoadAllTips);
    }
    // id still names the view that was not found, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
