/*
 * Binds layout hyzs_item_im_tip_msg_with_line, which uses the same im_tip_msg_text id as the tip
 * layout above but with a LinearLayout root. inflate produces the tree and bind returns a binding
 * holding that root and its TextView, or throws if the TextView is absent.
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

public final class HyzsItemImTipMsgWithLineBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imTipMsgText;

  private HyzsItemImTipMsgWithLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imTipMsgText) {
    this.rootView = rootView;
    this.imTipMsgText = imTipMsgText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsItemImTipMsgWithLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsItemImTipMsgWithLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so the value given to bind is the inflated
    // root, not parent.
    View root = inflater.inflate(R.layout.hyzs_item_im_tip_msg_with_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsItemImTipMsgWithLineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.im_tip_msg_text;
      TextView imTipMsgText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imTipMsgText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even when
      // im_tip_msg_text is present.
      return new HyzsItemImTipMsgWithLineBinding((LinearLayout) rootView, imTipMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
