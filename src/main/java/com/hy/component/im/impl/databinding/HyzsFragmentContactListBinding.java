/*
 * Binds a contact list screen whose root must be a LinearLayout. It exposes a title bar, a loading
 * list and an empty-state panel with icon and tip text. The two inflate overloads build the tree
 * and pass its root to bind. bind fetches five children by id, in a fixed order, and throws a
 * NullPointerException naming the first one it cannot find. A returned binding therefore has every
 * field set.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LoadMoreListView;

public final class HyzsFragmentContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final ImageView imgEmptyIcon;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LoadMoreListView lvContact;

  @NonNull
  public final TextView tvEmptyTip;

  private HyzsFragmentContactListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar, @NonNull ImageView imgEmptyIcon,
      @NonNull LinearLayout llEmptyView, @NonNull LoadMoreListView lvContact,
      @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.imgEmptyIcon = imgEmptyIcon;
    this.llEmptyView = llEmptyView;
    this.lvContact = lvContact;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout params and leaves it detached;
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the inflated LinearLayout, which bind expects as the
    // root; returning the parent would break the root cast. Attachment follows by hand, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hyzs_fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentContactListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the rest of the lookups and jumps to the exception, with id
    // left on the view whose lookup returned null.
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar =
          (CustomTitleBar) ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.img_empty_icon;
      ImageView imgEmptyIcon = (ImageView) ViewBinderUtils.findChildViewById(rootView, id);
      if (imgEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.lv_contact;
      LoadMoreListView lvContact = (LoadMoreListView) ViewBinderUtils.findChildViewById(rootView, id);
      if (lvContact == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout; otherwise this cast throws ClassCastException even when
      // all five children were found.
      return new HyzsFragmentContactListBinding((LinearLayout) rootView, customTitleBar,
          imgEmptyIcon, llEmptyView, lvContact, tvEmptyTip);
    }
    // For instance, if only tv_empty_tip is missing, id is R.id.tv_empty_tip and its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
