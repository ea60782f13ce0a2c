/*
 * Binds the views of the hyzs_view_setting_float layout, a RelativeLayout holding a switch row, to
 * typed fields. Both inflate overloads end in bind, which looks up each required child by id and
 * either builds the binding or throws an exception naming the first id it could not find.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;

/**
 * Instances are made only by bind, after every required view has been found, so the public fields
 * are never null.
 */
public final class HyzsViewSettingFloatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout leftText;

  @NonNull
  public final Switch swComment;

  @NonNull
  public final View switchBottomLine;

  @NonNull
  public final RelativeLayout switchContainer;

  @NonNull
  public final TextView switchLeftText;

  @NonNull
  public final TextView switchLeftTipText;

  private HyzsViewSettingFloatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout leftText, @NonNull Switch swComment, @NonNull View switchBottomLine,
      @NonNull RelativeLayout switchContainer, @NonNull TextView switchLeftText,
      @NonNull TextView switchLeftTipText) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.swComment = swComment;
    this.switchBottomLine = switchBottomLine;
    this.switchContainer = switchContainer;
    this.switchLeftText = switchLeftText;
    this.switchLeftTipText = switchLeftTipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsViewSettingFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached view whose root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsViewSettingFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout parameters still come from parent, then attaches by
    // hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hyzs_view_setting_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsViewSettingFloatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first missing view's id for the message below.
    missingId: {
      id = R.id.left_text;
      LinearLayout leftText = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.sw_comment;
      Switch swComment = (Switch) ViewBinderUtils.findChildViewById(rootView, id);
      if (swComment == null) {
        break missingId;
      }

      id = R.id.switch_bottom_line;
      View switchBottomLine = ViewBinderUtils.findChildViewById(rootView, id);
      if (switchBottomLine == null) {
        break missingId;
      }

      // The container is the root view itself rather than a looked-up child, so it needs no null
      // check; this cast and the one below assume the layout's root is a RelativeLayout.
      RelativeLayout switchContainer = (RelativeLayout) rootView;

      id = R.id.switch_left_text;
      TextView switchLeftText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (switchLeftText == null) {
        break missingId;
      }

      id = R.id.switch_left_tip_text;
      TextView switchLeftTipText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (switchLeftTipText == null) {
        break missingId;
      }

      return new HyzsViewSettingFloatBinding((RelativeLayout) rootView, leftText, swComment,
          switchBottomLine, switchContainer, switchLeftText, switchLeftTipText);
    }
    // Turns the id into its resource name in package:type/entry form, so the message names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
