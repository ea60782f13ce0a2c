/*
 * Binds a record list layout: bind looks up four required children by ID, casts each to its
 * expected widget type and wraps them with the root in a RecordListBinding. Lookups run in a fixed
 * order and stop at the first null, which becomes an exception carrying that child's resource
 * name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;

import util.ViewBinderUtils;

public final class RecordListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  public RecordListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moreIcon,
      @NonNull RecyclerView recordList, @NonNull TextView moreText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.recordList = recordList;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so that after a break it names the missing child.
    int id;
    // Any required child that is missing breaks out and is reported by its resource name.
    missingId: {
      id = R.id.iv_more_icon;
      ImageView moreIcon = (ImageView) ViewBinderUtils.findView(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.list_record_view;
      RecyclerView recordList = (RecyclerView) ViewBinderUtils.findView(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView moreText = (TextView) ViewBinderUtils.findView(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBinderUtils.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a ConstraintLayout
      // therefore fails with a ClassCastException rather than the missing-view message.
      return new RecordListBinding((ConstraintLayout) rootView, moreIcon, recordList, moreText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
