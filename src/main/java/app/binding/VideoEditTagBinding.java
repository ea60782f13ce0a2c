/*
 * Binds the children of the activity_video_edit_tag_new layout, whose root is a RelativeLayout, to
 * typed final fields. The inflate overloads create the tree and pass it to bind. bind looks up the
 * required children by id, stops at the first one missing, and throws with that id's resource
 * name. The root is stored twice, as rootView and as container. getRoot returns that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.widget.selecttag.VideoTagSelectView;

import util.ViewBinderUtils;

public final class VideoEditTagBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * Holds the same object as rootView; bind takes it from the root rather than looking it up, so
   * it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoTagSelectView tagList;

  public VideoEditTagBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout titleLayout,
      @NonNull RelativeLayout container, @NonNull ImageView backImage, @NonNull TextView saveText,
      @NonNull TextView titleText, @NonNull VideoTagSelectView tagList) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.container = container;
    this.backImage = backImage;
    this.saveText = saveText;
    this.titleText = titleText;
    this.tagList = tagList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation; attaching is done by hand, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_edit_tag_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_title;
      // fl_title is checked first, then tv_back, tv_save, tv_title and video_tag_list; id always
      // names the lookup in progress, so the error reports whichever one failed first.
      FrameLayout titleLayout = (FrameLayout) ViewBinderUtils.findChildView(rootView, R.id.fl_title);
      if (titleLayout == null) {
        break missingId;
      }

      // The root layout is also exposed as the container
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_back;
      ImageView backImage = (ImageView) ViewBinderUtils.findChildView(rootView, R.id.tv_back);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = (TextView) ViewBinderUtils.findChildView(rootView, R.id.tv_save);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBinderUtils.findChildView(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video_tag_list;
      VideoTagSelectView tagList = (VideoTagSelectView) ViewBinderUtils.findChildView(rootView, R.id.video_tag_list);
      if (tagList == null) {
        break missingId;
      }

      // rootView and container get the same reference, so a change made through either field
      // affects the same view.
      return new VideoEditTagBinding((RelativeLayout) rootView, titleLayout, container, backImage,
          saveText, titleText, tagList);
    }
    // E.g. when only the tag list is absent, id is R.id.video_tag_list and the thrown
    // NullPointerException ends in a name like <package>:id/video_tag_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
