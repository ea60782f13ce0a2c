/*
 * Wraps the root of the hyzs_msg_session_space_item layout. No child views are bound by id, so a
 * binding only holds that root LinearLayout and returns it from getRoot. Both inflate overloads
 * end in bind, which null-checks and casts the view.
 */
package com.hy.component.im.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsMsgSessionSpaceItemBinding {
  @NonNull
  private final LinearLayout rootView;

  private HyzsMsgSessionSpaceItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsMsgSessionSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsMsgSessionSpaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params for the new
    // root, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.hyzs_msg_session_space_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsMsgSessionSpaceItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new HyzsMsgSessionSpaceItemBinding((LinearLayout) rootView);
  }
}
