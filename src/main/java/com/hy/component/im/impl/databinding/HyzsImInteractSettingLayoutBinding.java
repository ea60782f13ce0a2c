/*
 * Binds the interaction-settings layout and hands callers its two switches, for comments and for
 * likes, as typed fields. inflate builds the view tree and delegates to bind. bind checks the
 * comment switch first, then the like switch, and stops at the first one it cannot find.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsImInteractSettingLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch swComment;

  @NonNull
  public final Switch swLike;

  private HyzsImInteractSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Switch swComment, @NonNull Switch swLike) {
    this.rootView = rootView;
    this.swComment = swComment;
    this.swLike = swLike;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsImInteractSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsImInteractSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hyzs_im_interact_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsImInteractSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sw_comment;
      Switch swComment = (Switch) ViewBinderUtils.findChildViewById(rootView, id);
      if (swComment == null) {
        break missingId;
      }

      id = R.id.sw_like;
      Switch swLike = (Switch) ViewBinderUtils.findChildViewById(rootView, id);
      if (swLike == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both switches are found. A root of another
      // type therefore fails with ClassCastException rather than the missing-view error.
      return new HyzsImInteractSettingLayoutBinding((LinearLayout) rootView, swComment, swLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
