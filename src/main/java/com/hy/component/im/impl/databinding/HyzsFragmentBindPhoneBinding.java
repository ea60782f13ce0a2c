/*
 * Wraps a bind-phone prompt layout whose root is a RelativeLayout and hands out its close and top
 * images, its content panel, a background view and the two texts. The inflate overloads build the
 * view tree and pass the root to bind. bind resolves six children by id, in order, and takes
 * rlMain from the root itself. If any child is missing it stops at the first gap and throws a
 * NullPointerException that names that view's resource.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;

public final class HyzsFragmentBindPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvBindPhone;

  @NonNull
  public final TextView tvBindPhoneTips;

  @NonNull
  public final View vBgs;

  private HyzsFragmentBindPhoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTop, @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlMain,
      @NonNull TextView tvBindPhone, @NonNull TextView tvBindPhoneTips, @NonNull View vBgs) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.rlContent = rlContent;
    this.rlMain = rlMain;
    this.tvBindPhone = tvBindPhone;
    this.tvBindPhoneTips = tvBindPhoneTips;
    this.vBgs = vBgs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment; the caller adds the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the inflated root comes back and is bound, never the
    // parent. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.hyzs_fragment_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break always leaves id on the view that was not found. The
    // order here also decides which missing view gets reported when several are absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = (RelativeLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // rlMain is the root itself and is not looked up, so rlMain and getRoot() are the same
      // object. This step leaves id unchanged, so a later failure still reports the correct view.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_bind_phone;
      TextView tvBindPhone = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvBindPhone == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone_tips;
      TextView tvBindPhoneTips = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvBindPhoneTips == null) {
        break missingId;
      }

      id = R.id.v_bgs;
      // vBgs is bound as a plain View, so the lookup result is used without a cast.
      View vBgs = ViewBinderUtils.findChildViewById(rootView, id);
      if (vBgs == null) {
        break missingId;
      }

      return new HyzsFragmentBindPhoneBinding((RelativeLayout) rootView, ivClose, ivTop, rlContent,
          rlMain, tvBindPhone, tvBindPhoneTips, vBgs);
    }
    // If tv_bind_phone_tips is the first one missing, for example, the message carries the full
    // resource name for R.id.tv_bind_phone_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
