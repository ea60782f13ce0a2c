/*
 * Wraps a FrameLayout root and its required VideoPlayActivityContainer child, video_container.
 * bind throws a NullPointerException naming video_container by resource name when the lookup
 * returns null.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import util.ViewBinderUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.view.VideoPlayActivityContainer;

public final class VideoContainerBinding {
  public final FrameLayout root;

  public final VideoPlayActivityContainer videoContainer;

  public VideoContainerBinding(FrameLayout root, VideoPlayActivityContainer videoContainer) {
    this.root = root;
    this.videoContainer = videoContainer;
  }

  public static VideoContainerBinding bind(View rootView) {
    VideoPlayActivityContainer videoContainer = (VideoPlayActivityContainer) ViewBinderUtils.findChildViewById(rootView, R.id.video_container);
    if (videoContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.video_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout only after the child is found, so a wrong root type throws
    // ClassCastException here.
    return new VideoContainerBinding((FrameLayout) rootView, videoContainer);
  }
}
