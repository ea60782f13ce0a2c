/*
 * Binds a release menu layout whose root is itself the menu container. bind reuses the root as
 * menuLayout, finds the menu RecyclerView and the save-to-local CheckBox, and throws an exception
 * naming the first of these two that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;

import util.ViewBinderUtils;

public final class VideoReleaseMenuBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final CheckBox saveToLocalCheckBox;

  public VideoReleaseMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout menuLayout, @NonNull RecyclerView menuList,
      @NonNull CheckBox saveToLocalCheckBox) {
    this.rootView = rootView;
    this.menuLayout = menuLayout;
    this.menuList = menuList;
    this.saveToLocalCheckBox = saveToLocalCheckBox;
  }

  @NonNull
  public static VideoReleaseMenuBinding bind(@NonNull View rootView) {
    int id;
    // Any required child that is missing breaks out and is reported by its resource name.
    missingId: {
      // No lookup is needed because the root is the menu layout, so rootView and menuLayout are
      // always the same object. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout menuLayout = (ConstraintLayout) rootView;

      id = R.id.rv_video_release_menu;
      RecyclerView menuList = (RecyclerView) ViewBinderUtils.findView(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.ve_cb_save_to_local;
      CheckBox saveToLocalCheckBox = (CheckBox) ViewBinderUtils.findView(rootView, id);
      if (saveToLocalCheckBox == null) {
        break missingId;
      }

      return new VideoReleaseMenuBinding((ConstraintLayout) rootView, menuLayout, menuList,
          saveToLocalCheckBox);
    }
    // id holds the child ID that failed. For example, it is ve_cb_save_to_local when only the
    // CheckBox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
