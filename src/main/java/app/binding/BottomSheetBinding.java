/*
 * Holds typed references to the views of a bottom-sheet layout whose root is a FrameLayout, built
 * by the static bind method. bind looks up each required child by ID in a fixed order and stops at
 * the first lookup that returns null. It reports that ID by resource name in a
 * NullPointerException; if every lookup succeeds, it passes all the views to the constructor. The
 * root view is stored twice, as both root and container.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.ViewBinderUtils;
import com.duowan.live.R;

public final class BottomSheetBinding {
  public final FrameLayout root;

  public final View lineCancel;

  public final View lineCancelTop;

  public final View lineTitle;

  public final RecyclerView list;

  public final TextView cancelText;

  public final TextView titleText;

  public final ConstraintLayout contentLayout;

  /**
   * This is the same object as root, because bind passes the cast rootView for both parameters.
   */
  public final FrameLayout container;

  public BottomSheetBinding(FrameLayout root, View lineCancel, View lineCancelTop,
      View lineTitle, RecyclerView list, TextView cancelText, TextView titleText,
      ConstraintLayout contentLayout, FrameLayout container) {
    this.root = root;
    this.lineCancel = lineCancel;
    this.lineCancelTop = lineCancelTop;
    this.lineTitle = lineTitle;
    this.list = list;
    this.cancelText = cancelText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.container = container;
  }

  /**
   * rootView must be a FrameLayout; otherwise the casts in the return statement throw
   * ClassCastException, but only after all seven lookups have succeeded.
   */
  public static BottomSheetBinding bind(View rootView) {
    // id always holds the ID of the lookup being tried, so the code after the nested ifs can name
    // the missing view. For example, if line_title is missing, id was set to R.id.line_title just
    // before its lookup.
    int id = R.id.line_cancel;
    View lineCancel = ViewBinderUtils.findChildViewById(rootView, R.id.line_cancel);
    if (lineCancel != null) {
      id = R.id.line_cancel_top;
      View lineCancelTop = ViewBinderUtils.findChildViewById(rootView, R.id.line_cancel_top);
      if (lineCancelTop != null) {
        id = R.id.line_title;
        View lineTitle = ViewBinderUtils.findChildViewById(rootView, R.id.line_title);
        if (lineTitle != null) {
          id = R.id.rv_list;
          RecyclerView list = (RecyclerView) ViewBinderUtils.findChildViewById(rootView, R.id.rv_list);
          if (list != null) {
            id = R.id.tv_cancel;
            TextView cancelText = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_cancel);
            if (cancelText != null) {
              id = R.id.tv_title;
              TextView titleText = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_title);
              if (titleText != null) {
                id = R.id.view_contnet;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBinderUtils.findChildViewById(rootView, R.id.view_contnet);
                if (contentLayout != null) {
                  FrameLayout container = (FrameLayout) rootView;

                  return new BottomSheetBinding((FrameLayout) rootView, lineCancel, lineCancelTop,
                      lineTitle, list, cancelText, titleText, contentLayout, container);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
