/*
 * Binds the video player layout. bind resolves nine required children, among them an ExoPlayer
 * PlayerView, a SeekBar and three text views, and keeps them with the root as typed, non-null
 * fields. Callers supply an already inflated root. Lookups follow a fixed order and stop at the
 * first absent child, which is reported through an exception naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.live.R;
import com.google.android.exoplayer2.ui.PlayerView;

import util.ViewBinderUtils;

public final class VideoPlayerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final RelativeLayout playPauseLayout;

  /**
   * The binding only stores this reference; nothing here attaches a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout playerLayout;

  /**
   * Only the widget reference is kept here; this class sets no range, progress or listener on it.
   */
  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView playingTimeText;

  @NonNull
  public final TextView videoDurationText;

  public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView defaultImage,
      @NonNull ImageView playPauseButton, @NonNull RelativeLayout playPauseLayout,
      @NonNull PlayerView playerView, @NonNull FrameLayout playerLayout,
      @NonNull SeekBar progressSeekBar, @NonNull TextView loadingText,
      @NonNull TextView playingTimeText, @NonNull TextView videoDurationText) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.playPauseButton = playPauseButton;
    this.playPauseLayout = playPauseLayout;
    this.playerView = playerView;
    this.playerLayout = playerLayout;
    this.progressSeekBar = progressSeekBar;
    this.loadingText = loadingText;
    this.playingTimeText = playingTimeText;
    this.videoDurationText = videoDurationText;
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves it naming the child that was not found.
    int id;
    // Any required child that is missing breaks out and is reported by its resource name.
    missingId: {
      id = R.id.iv_default;
      ImageView defaultImage = (ImageView) ViewBinderUtils.findView(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.iv_play_pause_btn;
      ImageView playPauseButton = (ImageView) ViewBinderUtils.findView(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      // Each lookup's cast must match the layout element's class. For example, if this ID sat on a
      // FrameLayout, the cast would throw ClassCastException instead of the missing-view
      // exception.
      id = R.id.iv_play_pause_btn_layout;
      RelativeLayout playPauseLayout = (RelativeLayout) ViewBinderUtils.findView(rootView, id);
      if (playPauseLayout == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ViewBinderUtils.findView(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.player_view_layout;
      FrameLayout playerLayout = (FrameLayout) ViewBinderUtils.findView(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.sb_progress;
      SeekBar progressSeekBar = (SeekBar) ViewBinderUtils.findView(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView loadingText = (TextView) ViewBinderUtils.findView(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_playing_time;
      TextView playingTimeText = (TextView) ViewBinderUtils.findView(rootView, id);
      if (playingTimeText == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView videoDurationText = (TextView) ViewBinderUtils.findView(rootView, id);
      if (videoDurationText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all nine children were
      // found.
      return new VideoPlayerBinding((ConstraintLayout) rootView, defaultImage, playPauseButton,
          playPauseLayout, playerView, playerLayout, progressSeekBar, loadingText,
          playingTimeText, videoDurationText);
    }
    // Example: with iv_default present and iv_play_pause_btn absent, the block breaks after the
    // second lookup. The message then ends with the full resource name of iv_play_pause_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
