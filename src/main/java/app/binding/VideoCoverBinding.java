/*
 * Binds the children of the activity_video_cover layout to typed final fields under a
 * ConstraintLayout root. Either inflate overload creates the tree from the layout resource and
 * hands it to bind, which looks up ten children by id in a fixed order and builds the binding only
 * if all exist. A missing child stops the lookups at once, and bind throws with the resource name
 * of that id. Each field is assigned once in the constructor and is never reassigned. getRoot
 * returns the root view given to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackFrameView;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.ZoomImageView;
import com.dallevex.live.base.ui.widget.LiveTextView;

import util.ViewBinderUtils;

public final class VideoCoverBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group groupVideo;

  @NonNull
  public final ImageView clipImage;

  @NonNull
  public final TrackFrameView timelineEditor;

  @NonNull
  public final TextView localText;

  @NonNull
  public final LiveTextView okText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView veBackImage;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Declared as plain View, so any view class under view_time_line is accepted.
   */
  @NonNull
  public final View timeLineView;

  @NonNull
  public final ZoomImageView localZoomImage;

  public VideoCoverBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupVideo,
      @NonNull ImageView clipImage, @NonNull TrackFrameView timelineEditor,
      @NonNull TextView localText, @NonNull LiveTextView okText, @NonNull TextView titleText,
      @NonNull ImageView veBackImage, @NonNull FrameLayout videoLayout,
      @NonNull View timeLineView, @NonNull ZoomImageView localZoomImage) {
    this.rootView = rootView;
    this.groupVideo = groupVideo;
    this.clipImage = clipImage;
    this.timelineEditor = timelineEditor;
    this.localText = localText;
    this.okText = okText;
    this.titleText = titleText;
    this.veBackImage = veBackImage;
    this.videoLayout = videoLayout;
    this.timeLineView = timeLineView;
    this.localZoomImage = localZoomImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can derive layout params; attaching is done by hand
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCoverBinding bind(@NonNull View rootView) {
    // Lookups run from group_video to zv_local, and id is updated before each one, so a break
    // reports the first missing view. If every view through tv_ok exists but tv_title is absent,
    // id is R.id.tv_title and the message ends in a name like <package>:id/tv_title.
    int id;
    missingId: {
      id = R.id.group_video;
      Group groupVideo = (Group) ViewBinderUtils.findChildView(rootView, R.id.group_video);
      if (groupVideo == null) {
        break missingId;
      }

      id = R.id.iv_clip;
      ImageView clipImage = (ImageView) ViewBinderUtils.findChildView(rootView, R.id.iv_clip);
      if (clipImage == null) {
        break missingId;
      }

      id = R.id.timeline_editor;
      // Each result is cast to its field's type; a view with the right id but a different class
      // throws ClassCastException instead of taking the missing-view path.
      TrackFrameView timelineEditor = (TrackFrameView) ViewBinderUtils.findChildView(rootView, R.id.timeline_editor);
      if (timelineEditor == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView localText = (TextView) ViewBinderUtils.findChildView(rootView, R.id.tv_local);
      if (localText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      LiveTextView okText = (LiveTextView) ViewBinderUtils.findChildView(rootView, R.id.tv_ok);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBinderUtils.findChildView(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ve_back_img;
      ImageView veBackImage = (ImageView) ViewBinderUtils.findChildView(rootView, R.id.ve_back_img);
      if (veBackImage == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = (FrameLayout) ViewBinderUtils.findChildView(rootView, R.id.video_layout);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.view_time_line;
      // No cast here, matching the View field, so this step fails only when the view is absent.
      View timeLineView = ViewBinderUtils.findChildView(rootView, R.id.view_time_line);
      if (timeLineView == null) {
        break missingId;
      }

      id = R.id.zv_local;
      ZoomImageView localZoomImage = (ZoomImageView) ViewBinderUtils.findChildView(rootView, R.id.zv_local);
      if (localZoomImage == null) {
        break missingId;
      }

      // Reached only when all ten children were found; the root itself is cast to ConstraintLayout
      // and stored as rootView.
      return new VideoCoverBinding((ConstraintLayout) rootView, groupVideo, clipImage,
          timelineEditor, localText, okText, titleText, veBackImage, videoLayout, timeLineView,
          localZoomImage);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
