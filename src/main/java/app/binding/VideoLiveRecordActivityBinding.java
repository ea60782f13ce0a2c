/*
 * Binds the live-record screen layout ve_video_live_record_activity. inflate creates the view
 * tree, and bind extracts the empty-data layout, the back icon and the record container, which the
 * binding holds as typed fields. getRoot returns the ConstraintLayout root for the caller to show.
 * Binding fails fast with a descriptive exception when any of the three children is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.view.VideoLiveMaterialContainer;

import util.ViewBinderUtils;

public final class VideoLiveRecordActivityBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dataEmptyLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final VideoLiveMaterialContainer liveRecordContainer;

  public VideoLiveRecordActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dataEmptyLayout, @NonNull ImageView backIcon,
      @NonNull VideoLiveMaterialContainer liveRecordContainer) {
    this.rootView = rootView;
    this.dataEmptyLayout = dataEmptyLayout;
    this.backIcon = backIcon;
    this.liveRecordContainer = liveRecordContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLiveRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root receives no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLiveRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the inflater returns the new root rather than the
    // parent, which bind requires. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ve_video_live_record_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLiveRecordActivityBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, which is the one reported if the block is left by a break.
    int id;
    // Any required child that is missing breaks out and is reported by its resource name.
    missingId: {
      id = R.id.ll_data_empty;
      LinearLayout dataEmptyLayout = (LinearLayout) ViewBinderUtils.findView(rootView, id);
      if (dataEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView backIcon = (ImageView) ViewBinderUtils.findView(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.video_live_record;
      VideoLiveMaterialContainer liveRecordContainer =
          (VideoLiveMaterialContainer) ViewBinderUtils.findView(rootView, id);
      if (liveRecordContainer == null) {
        break missingId;
      }

      return new VideoLiveRecordActivityBinding((ConstraintLayout) rootView, dataEmptyLayout,
          backIcon, liveRecordContainer);
    }
    // getResourceName turns the numeric ID into a readable name. For example, a missing tv_back
    // gives a message ending in its package:id/tv_back name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
