/*
 * Binds the change-head video screen layout. inflate builds the view tree from
 * video_activity_change_head, then bind pulls out six required children and stores them with the
 * root as typed, non-null fields. Callers can either inflate here or pass an already inflated root
 * to bind; both paths end in bind. A missing child stops binding with an exception naming its
 * resource, and getRoot hands back the top-level ConstraintLayout for the caller to use.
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
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.sticker.StickerListView;
import com.dallevex.live.base.ui.widget.LiveTextView;

import util.ViewBinderUtils;

public final class VideoChangeHeadBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView frameList;

  @NonNull
  public final StickerListView stickerList;

  @NonNull
  public final LiveTextView okButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FrameLayout videoLayout;

  public VideoChangeHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView frameList, @NonNull StickerListView stickerList,
      @NonNull LiveTextView okButton, @NonNull TextView titleText, @NonNull ImageView backImage,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.frameList = frameList;
    this.stickerList = stickerList;
    this.okButton = okButton;
    this.titleText = titleText;
    this.backImage = backImage;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChangeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChangeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout parameters, but attachment is left to the
    // next step. This way the inflater returns the inflated layout itself rather than the parent,
    // which bind needs. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.video_activity_change_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChangeHeadBinding bind(@NonNull View rootView) {
    // Set before each lookup so the break path reports the child that was missing.
    int id;
    // Any required child that is missing breaks out and is reported by its resource name.
    missingId: {
      id = R.id.rv_video_frame;
      RecyclerView frameList = (RecyclerView) ViewBinderUtils.findView(rootView, id);
      if (frameList == null) {
        break missingId;
      }

      id = R.id.sticker_list_view;
      StickerListView stickerList = (StickerListView) ViewBinderUtils.findView(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      LiveTextView okButton = (LiveTextView) ViewBinderUtils.findView(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBinderUtils.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ve_back_img;
      ImageView backImage = (ImageView) ViewBinderUtils.findView(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = (FrameLayout) ViewBinderUtils.findView(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Checks run in field order, so only the first absent child is reported and later ones are
      // never looked up.
      return new VideoChangeHeadBinding((ConstraintLayout) rootView, frameList, stickerList,
          okButton, titleText, backImage, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
