/*
 * Wraps layout hyzs_item_list_view_default_placeholder, whose FrameLayout root has no child views
 * to look up. inflate builds the tree and bind just casts and stores the root, exposed through
 * getRoot.
 */
package com.hy.component.im.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsItemListViewDefaultPlaceholderBinding {
  @NonNull
  private final FrameLayout rootView;

  private HyzsItemListViewDefaultPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsItemListViewDefaultPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsItemListViewDefaultPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root itself; adding to parent happens below when requested.
    View root = inflater.inflate(R.layout.hyzs_item_list_view_default_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsItemListViewDefaultPlaceholderBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is what rejects a null root, with a
    // NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HyzsItemListViewDefaultPlaceholderBinding((FrameLayout) rootView);
  }
}
