/*
 * Binds the hyzs_tip_notifi_layout layout. Its views are inflated straight into a parent the
 * caller supplies, not under a root of their own. The only inflate overload requires that parent,
 * inflates the layout into it, and then binds the parent itself. As a result getRoot returns the
 * parent, and tvButton and tvTips are looked up under it.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.live.R;

public final class HyzsTipNotifiLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvTips;

  private HyzsTipNotifiLayoutBinding(@NonNull View rootView, @NonNull TextView tvButton,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvButton = tvButton;
    this.tvTips = tvTips;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsTipNotifiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because the layout has no root of its own to return. This check
    // fails early instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. That is why bind receives parent and not the returned view.
    inflater.inflate(R.layout.hyzs_tip_notifi_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HyzsTipNotifiLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the error path. tv_button is checked before tv_tips, so it is
    // reported first if both are missing.
    missingId: {
      id = R.id.tv_button;
      TextView tvButton = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is stored with no cast, so any View type passed as root is accepted.
      return new HyzsTipNotifiLayoutBinding(rootView, tvButton, tvTips);
    }
    // The numeric id of the missing view is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
