/*
 * Binds the two text views of an IM message content layout that is inflated straight into a parent
 * the caller supplies, so that parent serves as the binding root. inflate adds the layout's views
 * to the parent and passes the parent to bind. bind looks up each required child and throws with
 * the missing view's resource name.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;

public final class HyzsCommonImMsgContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView imTimeText;

  @NonNull
  public final TextView imTipText;

  private HyzsCommonImMsgContentBinding(@NonNull View rootView, @NonNull TextView imTimeText,
      @NonNull TextView imTipText) {
    this.rootView = rootView;
    this.imTimeText = imTimeText;
    this.imTipText = imTipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsCommonImMsgContentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block while id still holds the view it wanted. For example,
    // if im_time_text is found but im_tip_text is not, the exception names im_tip_text's full
    // resource name.
    missingId: {
      id = R.id.im_time_text;
      TextView imTimeText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imTimeText == null) {
        break missingId;
      }

      id = R.id.im_tip_text;
      TextView imTipText = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imTipText == null) {
        break missingId;
      }

      return new HyzsCommonImMsgContentBinding(rootView, imTimeText, imTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HyzsCommonImMsgContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are inflated into parent and parent becomes the root, so there is nothing to bind
    // without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.hyzs_common_im_msg_content, parent);
    return bind(parent);
  }
}
