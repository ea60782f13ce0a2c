/*
 * Wraps a FrameLayout root and its one required RecyclerView, rv_list. bind throws a
 * NullPointerException naming rv_list when the lookup returns null; otherwise it casts the root
 * and builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import util.ViewBinderUtils;
import com.duowan.live.R;

public final class ListBinding {
  public final FrameLayout root;

  public final RecyclerView list;

  public ListBinding(FrameLayout root, RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  public static ListBinding bind(View rootView) {
    RecyclerView list = (RecyclerView) ViewBinderUtils.findChildViewById(rootView, R.id.rv_list);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ListBinding((FrameLayout) rootView, list);
  }
}
