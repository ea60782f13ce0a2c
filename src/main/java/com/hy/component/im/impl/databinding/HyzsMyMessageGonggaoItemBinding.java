/*
 * Binds the hyzs_my_message_gonggao_item layout by finding its one required RelativeLayout,
 * rlOfficialNews, and keeping it with the LinearLayout root. Inflation always builds a detached
 * view, optionally adds it to the parent, and then hands it to bind. bind throws
 * NullPointerException naming the id when the child is absent.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

public final class HyzsMyMessageGonggaoItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlOfficialNews;

  private HyzsMyMessageGonggaoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlOfficialNews) {
    this.rootView = rootView;
    this.rlOfficialNews = rlOfficialNews;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsMyMessageGonggaoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsMyMessageGonggaoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hyzs_my_message_gonggao_item, parent, false);
    // attachToParent true requires a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsMyMessageGonggaoItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the shared error path below. Reaching
    // the return inside means the required view was found.
    missingId: {
      id = R.id.rl_official_news;
      RelativeLayout rlOfficialNews = ViewBinderUtils.findChildViewById(rootView, id);
      if (rlOfficialNews == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing child is reported before a
      // wrong root type.
      return new HyzsMyMessageGonggaoItemBinding((LinearLayout) rootView, rlOfficialNews);
    }
    // getResourceName turns the numeric id into its resource name, so the exception says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
