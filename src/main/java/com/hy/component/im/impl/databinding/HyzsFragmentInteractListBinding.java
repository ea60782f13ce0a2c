/*
 * Binds the hyzs_fragment_interact_list layout, a title bar, a tag strip and a BaseViewPager, to
 * typed fields. Its LinearLayout root also serves as the contentContainer field. inflate builds
 * the layout and passes it to bind, which looks up each child in turn. bind throws on the first
 * missing child and otherwise returns the holder.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.ui.widget.BaseViewPager;
import com.dallevex.astuetz.FixLastRedDotTagStrip;

public final class HyzsFragmentInteractListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private root; getRoot() and contentContainer return one view.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final FixLastRedDotTagStrip tagStrip;

  @NonNull
  public final BaseViewPager viewPager;

  private HyzsFragmentInteractListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull CustomTitleBar customTitleBar,
      @NonNull FixLastRedDotTagStrip tagStrip, @NonNull BaseViewPager viewPager) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.customTitleBar = customTitleBar;
    this.tagStrip = tagStrip;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentInteractListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentInteractListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the explicit addView below; parent, when non-null, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.hyzs_fragment_interact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentInteractListBinding bind(@NonNull View rootView) {
    // The root view itself serves as the content container.
    LinearLayout contentContainer = (LinearLayout) rootView;
    // The contentContainer cast above runs before any lookup, so a root that is not a LinearLayout
    // fails with ClassCastException before a missing child could be reported.
    int id;
    // Checked in the order custom_title_bar, tag_strip, view_pager; the first one missing ends the
    // block with id still set to it.
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.tag_strip;
      FixLastRedDotTagStrip tagStrip = ViewBinderUtils.findChildViewById(rootView, id);
      if (tagStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      BaseViewPager viewPager = ViewBinderUtils.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contentContainer.
      return new HyzsFragmentInteractListBinding((LinearLayout) rootView, contentContainer,
          customTitleBar, tagStrip, viewPager);
    }
    // Reached only through a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
