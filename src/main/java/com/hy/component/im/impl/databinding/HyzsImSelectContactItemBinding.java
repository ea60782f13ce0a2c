/*
 * Binds the selectable contact row and exposes the icon, nickname, relation text and divider as
 * typed fields. inflate creates the row and delegates to bind, and bind can also wrap an existing
 * row. bind resolves the four children by id in order and throws for the first one absent, so
 * every field of a returned instance is non-null.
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

public final class HyzsImSelectContactItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContactIcon;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final View vDivider1;

  private HyzsImSelectContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContactIcon, @NonNull TextView tvNickname,
      @NonNull TextView tvRelation, @NonNull View vDivider1) {
    this.rootView = rootView;
    this.ivContactIcon = ivContactIcon;
    this.tvNickname = tvNickname;
    this.tvRelation = tvRelation;
    this.vDivider1 = vDivider1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsImSelectContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsImSelectContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The row is attached through addView only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_im_select_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsImSelectContactItemBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.tv_relation;
      TextView tvRelation = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.v_divider1;
      // The divider is kept as a plain View, so any view type with this id is accepted without a
      // cast.
      View vDivider1 = ViewBinderUtils.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      return new HyzsImSelectContactItemBinding((LinearLayout) rootView, ivContactIcon, tvNickname,
          tvRelation, vDivider1);
    }
    // Reached only through a break. For example, a row without a relation text reports
    // tv_relation, since the icon and nickname were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
