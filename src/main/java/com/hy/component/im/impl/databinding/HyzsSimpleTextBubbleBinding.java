/*
 * Binds the hyzs_simple_text_bubble layout, whose root is itself a BubbleTextView. No child lookup
 * is done. The same view is exposed as both the root and popupBubble. Inflation creates a detached
 * view, optionally attaches it, and passes it to bind.
 */
package com.hy.component.im.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.bubbleview.BubbleTextView;

public final class HyzsSimpleTextBubbleBinding {
  @NonNull
  private final BubbleTextView rootView;

  @NonNull
  public final BubbleTextView popupBubble;

  /**
   * Both arguments are the same object when built by bind, so getRoot and popupBubble return one
   * view.
   */
  private HyzsSimpleTextBubbleBinding(@NonNull BubbleTextView rootView,
      @NonNull BubbleTextView popupBubble) {
    this.rootView = rootView;
    this.popupBubble = popupBubble;
  }

  @NonNull
  public BubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsSimpleTextBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsSimpleTextBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.hyzs_simple_text_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsSimpleTextBubbleBinding bind(@NonNull View rootView) {
    // This runtime check is needed because the annotation does not stop a null argument from being
    // passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as popupBubble without a lookup. A root of any other type fails here with
    // ClassCastException.
    BubbleTextView popupBubble = (BubbleTextView) rootView;

    return new HyzsSimpleTextBubbleBinding((BubbleTextView) rootView, popupBubble);
  }
}
