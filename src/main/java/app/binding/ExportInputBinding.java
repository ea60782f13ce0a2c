/*
 * Binds the views of an export input layout into one object of typed, non-null references. bind
 * walks the required children in a fixed order, casts each to its declared type, and either builds
 * the binding or throws an exception naming the first child it could not find. The root doubles as
 * the content layout, so rootView and contentLayout always hold the same object.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.live.R;
import com.dallevex.live.base.ui.widget.LiveTextView;

import util.ViewBinderUtils;

public final class ExportInputBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LiveTextView exportButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View backgroundView;

  public ExportInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText inputEdit,
      @NonNull LiveTextView exportButton, @NonNull TextView titleText, @NonNull View backgroundView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputEdit = inputEdit;
    this.exportButton = exportButton;
    this.titleText = titleText;
    this.backgroundView = backgroundView;
  }

  @NonNull
  public static ExportInputBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it holds the ID of the child that was
    // not found.
    int id;
    // Any required child that is missing breaks out and is reported by its resource name.
    missingId: {
      // The root itself serves as the content layout, so no lookup is needed. A root that is not a
      // ConstraintLayout fails here with a ClassCastException before any child is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.et_input;
      EditText inputEdit = (EditText) ViewBinderUtils.findView(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.lv_export;
      LiveTextView exportButton = (LiveTextView) ViewBinderUtils.findView(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBinderUtils.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View backgroundView = ViewBinderUtils.findView(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      return new ExportInputBinding((ConstraintLayout) rootView, contentLayout, inputEdit,
          exportButton, titleText, backgroundView);
    }
    // Example: if et_input is present but lv_export is absent, id still holds R.id.lv_export. The
    // message then ends with that ID's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
