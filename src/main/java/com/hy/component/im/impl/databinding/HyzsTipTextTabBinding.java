/*
 * Binds the hyzs_tip_text_tab layout and exposes three required children with its RelativeLayout
 * root: the tabResImage ImageView, tip as a plain View, and the title TextView. inflate creates a
 * detached view, attaches it if asked and hands it to bind. bind checks tab_res_image, tip and
 * title in that order and throws NullPointerException for the first one missing. If tip and title
 * are both absent, tip is named.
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

import com.duowan.live.R;

public final class HyzsTipTextTabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabResImage;

  @NonNull
  public final View tip;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after all three children are confirmed non-null.
   */
  private HyzsTipTextTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabResImage,
      @NonNull View tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.tabResImage = tabResImage;
    this.tip = tip;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsTipTextTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsTipTextTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching waits for addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hyzs_tip_text_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsTipTextTabBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A null from any lookup ends this block early. id then holds the id of that view.
    missingId: {
      id = R.id.tab_res_image;
      ImageView tabResImage = ViewBinderUtils.findChildViewById(rootView, id);
      if (tabResImage == null) {
        break missingId;
      }

      id = R.id.tip;
      // tip is bound as a plain View, so callers must cast it to reach any widget-specific
      // methods.
      View tip = ViewBinderUtils.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBinderUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup succeeds. Any other root type
      // raises ClassCastException here.
      return new HyzsTipTextTabBinding((RelativeLayout) rootView, tabResImage, tip, title);
    }
    // The exception message uses the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
