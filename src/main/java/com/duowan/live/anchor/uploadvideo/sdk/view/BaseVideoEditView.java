/*
 * Base panel for video edit views that holds the bound timeline, the video fragment and a
 * TrackFrameView, and relays track events to a BaseVideoListener. bindTimeline must come before
 * setTrackData or applyTrackData, because the timeline field is passed to the track view there.
 * The track view is looked up from the layout only on the first applyTrackData, so every track
 * setter before that is a silent no-op. show and reset slide the panel in and out through one
 * shared animator field, and track callbacks arrive through WeakTrackFrameCallback, which holds
 * the view only weakly.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.MultiThumbnailSequenceView;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackFrameView;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoFragment;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimeline;

import app.player.PlayerContextHolder;

import videoedit.SdkInfoHelper;
import app.tracking2.UploadLimits;

import app.util5.ViewAnimations;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseVideoEditView extends FrameLayout {

  public BaseVideoListener listener;
  /**
   * Set by fadeIn and fadeOut at the start of each transition, not when the animation ends;
   * isShowing returns it.
   */
  public boolean shown;
  public SvTimeline timeline;
  public TrackFrameView trackFrameView;
  /**
   * The running slide animation; fadeIn and fadeOut cancel it before starting a new one.
   */
  public ObjectAnimator animator;
  public HyVideoFragment videoFragment;
  public int editType;

  public int defaultPadding = DisplayUtil.dpToPx(40.0F);

  public PlayerContext playerContext = PlayerContextHolder.getPlayerContext();

  /**
   * The callback holds this view only weakly, so handing it to the track view adds no strong
   * reference back to this panel.
   */
  public WeakTrackFrameCallback trackCallback = new WeakTrackFrameCallback(this);

  public BaseVideoEditView(Context context) {
    super(context);
  }

  public BaseVideoEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Returns -1 until applyTrackData has created the track view.
   */
  public int getTrackIndexAt(int pos) {
    return trackFrameView != null ? trackFrameView.findTrackIndex(pos) : -1;
  }

  public TrackData getTrackDataAt(int pos) {
    return trackFrameView != null ? trackFrameView.findTrackData(pos) : null;
  }

  public void show() {
    fadeIn(this);
  }

  /**
   * Detaches the track view's layout listener, slides out, posts an SdkInfoHelper event on the
   * ArkUtils bus and then reports an edit to the listener.
   */
  public void reset() {
    if (trackFrameView != null) {
      trackFrameView.removeLayoutListener();
    }
    fadeOut(this);
    ArkUtils.send(new SdkInfoHelper());
    notifyEdited();
  }

  /**
   * Cancelling a still-running animator first keeps a slide-out and a slide-in from driving the
   * same view at once.
   */
  public void fadeIn(View view) {
    shown = true;
    Animator oldAnimator = animator;
    animator = null;
    if (oldAnimator != null && oldAnimator.isRunning()) {
      oldAnimator.cancel();
    }
    animator = ViewAnimations.slideIn(view);
  }

  public void fadeOut(View view) {
    shown = false;
    Animator oldAnimator = animator;
    animator = null;
    if (oldAnimator != null && oldAnimator.isRunning()) {
      oldAnimator.cancel();
    }
    animator = ViewAnimations.slideOut(view);
  }

  public void notifyPlayStart() {
    if (listener != null) {
      listener.onPlayStateChanged(true, false);
    }
  }

  public void notifyPlayStop() {
    if (listener != null) {
      listener.onPlayStateChanged(false, false);
    }
  }

  public final void notifyEdited() {
    if (listener != null) {
      listener.onEdited();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    listener = null;
    videoFragment = null;
    notifyPlayStop();
    super.onDetachedFromWindow();
  }

  /**
   * stopEngine is only called while the fragment reports it is playing.
   */
  public void stopPlayback() {
    if (videoFragment != null && videoFragment.isPlaying()) {
      videoFragment.stopEngine();
    }
  }

  public TrackData findTrackData(int pos) {
    return trackFrameView != null ? trackFrameView.selectTrackData(pos) : null;
  }

  public boolean isShowing() {
    return shown;
  }

  public void setEditType(int type) {
    editType = type;
  }

  public TrackFrameView getTrackFrameView() {
    return trackFrameView;
  }

  public void bindTimeline(SvTimeline timeline, HyVideoFragment videoFragment) {
    this.timeline = timeline;
    this.videoFragment = videoFragment;
  }

  public void setListener(BaseVideoListener listener) {
    this.listener = listener;
  }

  public void setIsSeekTimeline(boolean isSeekTimeline) {
    if (trackFrameView != null) {
      trackFrameView.setIsSeekTimeline(isSeekTimeline);
    }
  }

  public void setMaxTrackCount(int maxTrackCount) {
    if (trackFrameView != null) {
      trackFrameView.setMaxTrackCount(maxTrackCount);
    }
  }

  public void setTrackData(ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailList, long startTimeline,
      boolean needRefresh) {
    // Uses UploadLimits.maxRetryCount as the track limit and 200 as the minimum track time; call
    // applyTrackData directly for other values.
    applyTrackData(thumbnailList, startTimeline, needRefresh, UploadLimits.maxRetryCount, 200);
  }

  public void applyTrackData(ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailList, long startTimeline,
      boolean needRefresh, int maxTrackCount, int minTrackTime) {
    // Finds the view and attaches the weak callback once; later calls reuse it, so the layout must
    // contain R.id.track_frame_view by the first call.
    if (trackFrameView == null) {
      trackFrameView = findViewById(R.id.track_frame_view);
      trackFrameView.setTrackFrameCallback(trackCallback);
    }
    // Limits, edit type and timeline data are applied again on every call, with the timeline data
    // last so it is set after the limits.
    trackFrameView.setMaxTrackCount(maxTrackCount);
    trackFrameView.setTrackMixTime(minTrackTime);
    trackFrameView.setEditType(editType);
    trackFrameView.setTimelineData(timeline, thumbnailList, startTimeline, needRefresh);
  }

  public void setMinTrackTime(int minTrackTime) {
    if (trackFrameView != null) {
      trackFrameView.setTrackMixTime(minTrackTime);
    }
  }

  public void setRecord(boolean record) {
    if (trackFrameView != null) {
      trackFrameView.setRecord(record);
    }
  }

  public void clearTracks() {
    if (trackFrameView != null) {
      trackFrameView.saveTrackData();
    }
  }

  public void setSeekPosition(int position) {
    if (trackFrameView != null) {
      trackFrameView.syncScroll(position);
    }
  }

  public void seekToCurrent() {
    if (videoFragment != null) {
      videoFragment.seekCurrentTime();
    }
  }

  public void seekToTime(long time) {
    if (videoFragment != null) {
      videoFragment.seekTimeline(time);
    }
  }

  /**
   * Empty hook reached from WeakTrackFrameCallback.onTrackMoved with the moved track's source and
   * target indexes.
   */
  public void onTrackChanged(int source, int target) {

  }

  /**
   * Forwards track events to the view and its listener without keeping the view alive.
   */
  public static class WeakTrackFrameCallback implements TrackFrameView.TrackFrameCallback {

    public WeakReference<BaseVideoEditView> viewRef;

    public WeakTrackFrameCallback(BaseVideoEditView view) {
      viewRef = new WeakReference<>(view);
    }

    /**
     * Returns null once the view has been garbage collected or has no listener, and every
     * forwarding method then drops the event.
     */
    public final BaseVideoListener getListener() {
      if (viewRef == null) {
        return null;
      }
      BaseVideoEditView view = viewRef.get();
      if (view == null) {
        return null;
      }
      return view.listener;
    }

    @Override
    public void onTouchStart() {
      BaseVideoListener listener = getListener();
      if (listener != null) {
        listener.onTrackTouch();
      }
    }

    @Override
    public void onSeekChanged(double startClip, boolean isHeaderClip) {
      BaseVideoListener listener = getListener();
      if (listener != null) {
        listener.onClipTrimmed(startClip, isHeaderClip);
      }
    }

    @Override
    public void onScrollChanged(int startTrackIndex) {
      BaseVideoListener listener = getListener();
      if (listener != null) {
        listener.onTrackSelected(startTrackIndex);
      }
    }

    /**
     * Goes to the view's onTrackChanged hook rather than the listener, so it still runs when no
     * listener is set.
     */
    @Override
    public void onTrackMoved(int source, int target) {
      if (viewRef == null) {
        return;
      }
      BaseVideoEditView view = viewRef.get();
      if (view != null) {
        view.onTrackChanged(source, target);
      }
    }

    @Override
    public void onTrackDataChanged(TrackData trackData, int index, boolean isTail) {
      BaseVideoListener listener = getListener();
      if (listener != null) {
        listener.onTrackDataChanged(trackData, index, isTail);
      }
    }

    @Override
    public void onTrackDataSelected(TrackData trackData) {
      BaseVideoListener listener = getListener();
      if (listener != null) {
        listener.onTrackDataSelected(trackData);
      }
    }

    @Override
    public void onTrackLimitReached() {
      BaseVideoEditView view = viewRef.get();
      if (view != null) {
        view.stopPlayback();
      }
    }
  }
}
