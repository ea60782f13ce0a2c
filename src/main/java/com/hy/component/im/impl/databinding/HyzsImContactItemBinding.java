/*
 * Wraps an inflated contact-row layout and exposes its icon, nickname text and divider as typed
 * fields, so callers read fields instead of searching the view tree. Both inflate overloads end in
 * bind, and bind can also be called directly on a row that is already inflated. bind resolves each
 * child by id exactly once, and the fields never change after construction.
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

public final class HyzsImContactItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContactIcon;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final View vDivider1;

  private HyzsImContactItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContactIcon,
      @NonNull TextView tvNickname, @NonNull View vDivider1) {
    this.rootView = rootView;
    this.ivContactIcon = ivContactIcon;
    this.tvNickname = tvNickname;
    this.vDivider1 = vDivider1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsImContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsImContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // from that parent without adding the root to it. The root is added only when attachToParent
    // is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.hyzs_im_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsImContactItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a break leaves the block, id still holds the first id
    // that was not found, in check order, and the exception below names exactly that view.
    missingId: {
      id = R.id.iv_contact_icon;
      ImageView ivContactIcon = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivContactIcon == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.v_divider1;
      View vDivider1 = ViewBinderUtils.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      return new HyzsImContactItemBinding((LinearLayout) rootView, ivContactIcon, tvNickname,
          vDivider1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
