/*
 * Binds a conversation list screen whose root must be a LinearLayout. Only its title bar is
 * exposed. Both inflate overloads create the tree and pass its root to bind. bind resolves that
 * one child and throws a NullPointerException naming it if it is absent.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;

public final class HyzsFragmentConversationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  private HyzsFragmentConversationListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated LinearLayout rather than the parent, so bind receives the
    // right root. Attaching then happens by hand, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.hyzs_fragment_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentConversationListBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup guards this block, so the only failure reported is a missing
    // custom_title_bar. The id variable then holds R.id.custom_title_bar for the message.
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar =
          (CustomTitleBar) ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new HyzsFragmentConversationListBinding((LinearLayout) rootView, customTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
