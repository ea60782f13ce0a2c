/*
 * Binds the views of the hyzs_fragment_im_share_list layout (a title bar, a search field and its
 * clear and cancel controls, a contact list and an empty-state block) to typed fields. The inflate
 * overloads build the layout and pass its root to bind. bind finds each required child by id,
 * fails on the first one it cannot find, and wraps the results in an immutable holder. Callers
 * reach the views through the public fields and the root through getRoot.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;

public final class HyzsFragmentImShareListBinding {
  /**
   * Kept private and exposed only through getRoot; bind requires this root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgEmptyIcon;

  @NonNull
  public final ImageView ivCleanInput;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final ListView lvContact;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSearchInput;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * is non-null once an instance exists.
   */
  private HyzsFragmentImShareListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar, @NonNull EditText etSearch,
      @NonNull ImageView imgEmptyIcon, @NonNull ImageView ivCleanInput,
      @NonNull LinearLayout llEmptyView, @NonNull ListView lvContact, @NonNull TextView tvCancel,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvSearchInput) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.etSearch = etSearch;
    this.imgEmptyIcon = imgEmptyIcon;
    this.ivCleanInput = ivCleanInput;
    this.llEmptyView = llEmptyView;
    this.lvContact = lvContact;
    this.tvCancel = tvCancel;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSearchInput = tvSearchInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsFragmentImShareListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsFragmentImShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here
    // and attaching is done by the check below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.hyzs_fragment_im_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsFragmentImShareListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in field-name order and the first null result jumps past the return to the throw
    // below. For example, if both et_search and lv_contact are missing, only et_search is
    // reported, because id still holds that lookup when the break fires.
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBinderUtils.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.img_empty_icon;
      ImageView imgEmptyIcon = ViewBinderUtils.findChildViewById(rootView, id);
      if (imgEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_clean_input;
      ImageView ivCleanInput = ViewBinderUtils.findChildViewById(rootView, id);
      if (ivCleanInput == null) {
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBinderUtils.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.lv_contact;
      ListView lvContact = ViewBinderUtils.findChildViewById(rootView, id);
      if (lvContact == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_search_input;
      TextView tvSearchInput = ViewBinderUtils.findChildViewById(rootView, id);
      if (tvSearchInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it is reached only
      // after all nine lookups succeed.
      return new HyzsFragmentImShareListBinding((LinearLayout) rootView, customTitleBar, etSearch,
          imgEmptyIcon, ivCleanInput, llEmptyView, lvContact, tvCancel, tvEmptyTip, tvSearchInput);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
