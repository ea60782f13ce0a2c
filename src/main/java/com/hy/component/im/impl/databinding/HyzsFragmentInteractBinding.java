/*
 * Binds the hyzs_fragment_interact layout, a LinearLayout root holding an empty-state layout and a
 * RecyclerView, to typed fields. inflate builds the layout and hands it to bind, which checks that
 * both children exist before creating the holder.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;

public final class HyzsFragmentInteractBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLy;

  @NonNull
  public final RecyclerView recyclerView;

  private HyzsFragmentInteractBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLy, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLy = emptyLy;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentInteractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.hyzs_fragment_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentInteractBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // empty_ly is checked before recycler_view, so if both are missing the error names empty_ly.
    missingId: {
      id = R.id.empty_ly;
      LinearLayout emptyLy = ViewBinderUtils.findChildViewById(rootView, id);
      if (emptyLy == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBinderUtils.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed and throws ClassCastException for a
      // non-LinearLayout root.
      return new HyzsFragmentInteractBinding((LinearLayout) rootView, emptyLy, recyclerView);
    }
    // Only a break reaches here; the id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
