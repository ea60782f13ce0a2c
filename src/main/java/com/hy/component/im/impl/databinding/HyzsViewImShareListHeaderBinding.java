/*
 * Binds the hyzs_view_im_share_list_header layout and exposes one required TextView, tvHeaderTips,
 * with its LinearLayout root. Both inflate overloads produce a detached view, attach it only on
 * request, and then call bind. bind throws NullPointerException naming tv_header_tips if that
 * child is not found.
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

public final class HyzsViewImShareListHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderTips;

  /**
   * Only bind constructs this, after tvHeaderTips has been found.
   */
  private HyzsViewImShareListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderTips) {
    this.rootView = rootView;
    this.tvHeaderTips = tvHeaderTips;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsViewImShareListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsViewImShareListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. A true attachToParent then adds the view and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_view_im_share_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsViewImShareListHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path below. The return is reached only when the view
    // exists.
    missingId: {
      id = R.id.tv_header_tips;
      TextView tvHeaderTips = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvHeaderTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the lookup succeeds. Any other root type raises
      // ClassCastException here.
      return new HyzsViewImShareListHeaderBinding((LinearLayout) rootView, tvHeaderTips);
    }
    // The exception message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
