/*
 * Binds layout hyzs_item_im_tip_msg, a FrameLayout root holding one TextView under
 * im_tip_msg_text. inflate creates the tree and bind checks for that single child, returning the
 * binding or throwing with the id's resource name.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsItemImTipMsgBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView imTipMsgText;

  private HyzsItemImTipMsgBinding(@NonNull FrameLayout rootView, @NonNull TextView imTipMsgText) {
    this.rootView = rootView;
    this.imTipMsgText = imTipMsgText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsItemImTipMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsItemImTipMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the FrameLayout root; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hyzs_item_im_tip_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsItemImTipMsgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With a single lookup, a break here always reports R.id.im_tip_msg_text.
    missingId: {
      id = R.id.im_tip_msg_text;
      TextView imTipMsgText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imTipMsgText == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a FrameLayout.
      return new HyzsItemImTipMsgBinding((FrameLayout) rootView, imTipMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
