/*
 * Hosts a horizontally scrolled timeline editor: a thumbnail strip, a time ruler, a main track, a
 * move overlay and a vertical stack of TrackView rows, showing one edit type at a time.
 * setupTimeline must run first. It fixes pixelPerMillisecond, which turns every millisecond value
 * into pixels, then wires the strip, ruler and pinch handler and reloads the rows from
 * ProjectData. Scrolls flow from the strip's listener out to the rows, ruler, move overlay and
 * TrackFrameCallback; the seekTimeline and playbackSeeking flags decide which of these echo a
 * scroll. New items pass through createTrackItem, placeDataOnTrack and checkTrackAvailable, and
 * saveTrackData writes the rows back into ProjectData.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.track;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipStickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.RecordInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerPathItem;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.MultiThumbnailSequenceView;
import com.duowan.live.anchor.uploadvideo.zoom.VideoRulerView;
import com.duowan.live.anchor.uploadvideo.zoom.VideoScaleGestureHandler;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.svkit.edit.SvFx;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;

import app.player.PlayerContextHolder;
import app.video.util.ScreenUtil;
import app.sticker.util.StickerUtil;
import app.tracking2.UploadLimits;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理时间轴轨道的视图容器（收纳：缩略图进度条，时间轴标尺，多个轨道视图）
 */
public class TrackFrameView extends FrameLayout {

    /**
     * Kept in step with the rows: setupTimeline, layoutTracks and the strip's scroll listener set
     * its length and scroll position, and it reports through the same trackCallback the rows use.
     */
    public TrackView mainTrackView;   //主轨道
    /**
     * Its duration caps every end position and sets each new row's total length; the load methods
     * return early while it is null.
     */
    public SvTimeline timeline;
    public Context context;

    /**
     * A child's index is the trackId of its items: createTrackView reuses the child at that index
     * or appends a new one, and scrollToTrack scrolls by index times trackHeight.
     */
    public LinearLayout trackContainer;  //轨道视图的容器
    public ScrollView trackScrollView;
    /**
     * Created lazily on the first setupThumbnailView call; its scroll listener is the main source
     * that the other views follow.
     */
    public MultiThumbnailSequenceView multiThumbnailSequenceView;  //进度条视图
    public VideoRulerView videoRulerView;                          //时间轴标尺

    /**
     * Created by the first setupScaleGesture call and released and nulled on detach; while it
     * exists it takes over this view's touch handling.
     */
    public VideoScaleGestureHandler scaleGestureHandler;

    /**
     * Follows the same horizontal scroll position as the rows, and every row created here forwards
     * its move events to it.
     */
    public MoveTrackViewContainer moveTrackViewContainer;
    public TrackFrameCallback trackFrameCallback;

    /**
     * Chooses which ProjectData list refreshAllTracks loads, the row colour, which TrackData field
     * placeDataOnTrack fills with the text, and the key saveTrackData writes under; other values
     * load nothing and keep the default colour.
     */
    public int editType;//0:文字 1:图片贴纸 2:音频 5:视频贴纸
    /**
     * Row height in pixels, set to 32dp in initViews; used both for new rows' layout height and
     * for the vertical scroll in scrollToTrack.
     */
    public int trackHeight;
    /**
     * Pixels per millisecond. Times are converted with floor(ms * pps + 0.5), which rounds half
     * up: 1234 ms at 0.1 gives floor(123.9) = 123 px. Pinch scaling replaces it in onTimeSeeked.
     */
    public double pixelPerMillisecond;

    /**
     * When true, scrollTracks makes each row update its record item at the player's current
     * position; createTrackItem overwrites it with the isRecord of every new item.
     */
    public boolean recordMode;
    /**
     * Limit checked against visible rows in placeDataOnTrack; createTrackView only logs when the
     * child count is above it and still creates the row.
     */
    public int maxTrackCount; // 轨道最大数量
    /**
     * Minimum item length in milliseconds, turned into a new row's minimum width: 200 ms at 0.1
     * px/ms gives 20 px. A new value only affects rows created afterwards.
     */
    public int trackMixTime = 200;
    /**
     * Start scroll position in pixels. The ruler, the strip and the rows loaded by
     * refreshAllTracks all begin here.
     */
    public int scrollOffset;  //滑动偏移量
    public String TAG = "TrackFrameView";

    public TrackFrameView(Context context) {
        this(context, null);
    }

    /**
     * trackCallback is already non-null when initViews runs, because field initializers execute
     * before the rest of the constructor body.
     */
    public TrackFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        maxTrackCount = UploadLimits.MAX_TRACK_COUNT;
        initViews();
    }

    /**
     * Must run before any track is created or loaded, since those use timeline and
     * pixelPerMillisecond. With isPart only the scale, main track and strip are refreshed; the
     * ruler, pinch handler and rows keep their current state.
     */
    public void setupTimeline(SvTimeline svTimeline, double pps, ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray, long offset, boolean isPart) {
        this.timeline = svTimeline;

        // -1 means "use the project's stored speed", which is how setTimelineData calls it.
        if (pps == -1) {
            pixelPerMillisecond = ProjectData.getInstance().getSpeed();
        } else {
            pixelPerMillisecond = pps;
        }

        // The offset is in milliseconds: 5000 ms at 0.05 px/ms gives a start scroll of 250 px.
        scrollOffset = (int) Math.round(offset * pixelPerMillisecond);

        // Same rounding as elsewhere: a 60000 ms timeline at 0.05 px/ms gives floor(3000.5) = 3000
        // px.
        int totalLength = (int) (Math.floor(svTimeline.getDuration() * pixelPerMillisecond + 0.5));
        mainTrackView.setTotalLength(totalLength);

        moveTrackViewContainer.setTimeLine(svTimeline);

        setupThumbnailView(thumbnailSequenceDescArray);

        // The ruler must be set up before the pinch handler, because setupScaleGesture hands
        // videoRulerView to the handler's init.
        if (!isPart) {
            setupVideoRuler();
            setupScaleGesture();
            layoutTracks(pixelPerMillisecond);
            refreshAllTracks();
        }
    }

    /**
     * True when the strip's scroll should drive the ruler, move overlay and callback. Strip
     * touches, trackCallback events and pinch callbacks set it; ruler scrolls and syncScroll clear
     * it so the strip's follow-up scroll does not echo back.
     */
    public boolean seekTimeline = true;

    /**
     * Reapplies scrollOffset after each layout of the strip, so the start position survives
     * relayouts. It is removed for good on the strip's first scroll event.
     */
    public OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (multiThumbnailSequenceView != null && seekTimeline) {
                multiThumbnailSequenceView.scrollTo(scrollOffset, 0);
            }
        }
    };

    /**
     * 初始化缩略图进度条
     */
    public final void setupThumbnailView(ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray) {
        // The first call builds and wires the strip. Later calls only update scale and content and
        // jump to scrollOffset, so listeners are never registered twice.
        if (multiThumbnailSequenceView == null) {
            multiThumbnailSequenceView = findViewById(R.id.multiThumbnailSequenceView);

            // Half the screen width is padded on both sides. Rows copy these paddings in
            // createTrackView, so that scrollX in pixels lines up across all views.
            int boundMargin = ScreenUtil.getScreenWidth(getContext()) / 2;
            float thumbnailAspectRatio = 0.75f;

            multiThumbnailSequenceView.setThumbnailAspectRatio(thumbnailAspectRatio);
            multiThumbnailSequenceView.setPixelPerMillisecond(pixelPerMillisecond);
            multiThumbnailSequenceView.setStartPadding(boundMargin);
            multiThumbnailSequenceView.setEndPadding(boundMargin);
            multiThumbnailSequenceView.setThumbnailSequenceDescArray(thumbnailSequenceDescArray);
            // isFromChangeCover is only read on this first-time path, so it must be set before the
            // first setupTimeline call to have any effect.
            multiThumbnailSequenceView.setFromChangeCover(isFromChangeCover);

            int cornerRadius = DensityUtil.dip2px(getContext(), 4f);
            int aroundBorderColor = context.getResources().getColor(R.color.ve_color_19191c);
            int aroundBorderWidth = DensityUtil.dip2px(getContext(), 1f);
            multiThumbnailSequenceView.setCornerMaskStyle(cornerRadius, aroundBorderColor, aroundBorderWidth);
            multiThumbnailSequenceView.rebuild();

            // A direct touch on the strip makes it the scroll source again. Returning false leaves
            // the gesture to the strip itself.
            multiThumbnailSequenceView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    seekTimeline = true;
                    return false;
                }
            });

            multiThumbnailSequenceView.setOnScrollChangeListener(new MultiThumbnailSequenceView.OnScrollChangeListener() {   //传递进度条的滑动事件
                @Override
                public void onScrollChanged(MultiThumbnailSequenceView view, int scrollX, int scrollY) {
                    // The first user scroll ends the start-position reapply; after this the
                    // listener field is null and later removals do nothing.
                    removeLayoutListener();
                    // Rows and the main track always follow, even during a pinch or a ruler-driven
                    // scroll, so they never lag behind the strip.
                    mainTrackView.scrollToTime(scrollX);
                    scrollTracks(scrollX);    ///同步更新轨道滑动

                    // The callback, ruler and overlay are skipped while a pinch is in progress or
                    // when the ruler itself caused the scroll. This avoids feeding a ruler scroll
                    // back into the ruler and reporting it twice.
                    if (seekTimeline && !playbackSeeking) {
                        if (trackFrameCallback != null) {
                            trackFrameCallback.onScrollChanged(scrollX);
                        }
                        if (videoRulerView != null) {
                            videoRulerView.smoothScrollTo(scrollX, 0);   ///同步更新标尺滑动
                        }
                        moveTrackViewContainer.scrollToPosition(scrollX);  ///同步更新移动轨道滑动
                    }
                }
            });

            multiThumbnailSequenceView.addOnLayoutChangeListener(layoutChangeListener);
        } else {
            // Rebuild with the current scale and descriptors, then jump straight to scrollOffset,
            // because the layout listener may already be gone.
            multiThumbnailSequenceView.setPixelPerMillisecond(pixelPerMillisecond);
            multiThumbnailSequenceView.setThumbnailSequenceDescArray(thumbnailSequenceDescArray);
            multiThumbnailSequenceView.rebuild();
            multiThumbnailSequenceView.scrollTo(scrollOffset, 0);
        }
    }

    ///时间轴标尺视图
    public final void setupVideoRuler() {
        // Computed on every call but only used when the ruler is first created.
        int boundMargin = ScreenUtil.getScreenWidth(getContext()) / 2;
        if (videoRulerView == null) {
            videoRulerView = findViewById(R.id.video_ruler_view);

            videoRulerView.setPixelPerMillisecond(pixelPerMillisecond);
            videoRulerView.setPadding(boundMargin, 0, boundMargin, 0);
            // Only ACTION_DOWN is reported, as a touch-start signal; returning false lets the
            // ruler scroll normally.
            videoRulerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (trackFrameCallback != null) {
                            trackFrameCallback.onTouchStart();
                        }
                    }
                    return false;
                }
            });

            videoRulerView.setOnScrollChangeListener(new VideoRulerView.OnScrollChangeListener() {
                @Override
                public void onScrolled(int scrollX) {
                    // Clearing seekTimeline makes the strip's resulting scroll update only the
                    // rows, because the ruler has already reported this scroll itself.
                    seekTimeline = false;

                    if (multiThumbnailSequenceView != null) {
                        multiThumbnailSequenceView.smoothScrollTo(scrollX, 0);   //进度条联动更新
                    }
                    if (trackFrameCallback != null) {
                        trackFrameCallback.onScrollChanged(scrollX);
                    }
                }
            });
        } else {
            videoRulerView.setPixelPerMillisecond(pixelPerMillisecond);
        }

        // Runs on every call, so each setupTimeline without isPart moves the ruler back to
        // scrollOffset.
        if (videoRulerView != null) {
            videoRulerView.setDefaultScroll(scrollOffset);
            videoRulerView.postInitScroll();
        }
    }

    /**
     * True while a pinch is changing the scale: it is set by each onTimeSeeked and cleared by
     * onTimeChanged. While true, the strip's scroll listener does not drive the ruler or callback.
     */
    public boolean playbackSeeking = false;
    /**
     * Project end offset captured when a pinch starts and written back on each scale step. The
     * scale change therefore does not move the position that layoutTracks turns into scrollX.
     */
    public long lastPlayPosition = 0;

    ////缩放手势处理器
    public void setupScaleGesture() {
        if (scaleGestureHandler == null) {
            scaleGestureHandler = new VideoScaleGestureHandler();
            // Needs videoRulerView, which setupVideoRuler creates; calling this first would hand
            // the handler a null ruler.
            scaleGestureHandler.init(context, this, videoRulerView);

            scaleGestureHandler.setOnVideoTimeChangeListener(new VideoScaleGestureHandler.OnVideoTimeChangeListener() {
                @Override
                public void onTimeChanged(double pps, boolean seek) {
                    seekTimeline = true;

                    // If the pinch moved the project's end offset, it is restored to the value
                    // captured at the pinch start before the final seek is reported.
                    if (lastPlayPosition != ProjectData.getInstance().getEndOffset() && playbackSeeking) {
                        ProjectData.getInstance().setEndOffset(lastPlayPosition);
                        lastPlayPosition = ProjectData.getInstance().getEndOffset();
                    }
                    // The caller is notified and track data is saved only when seek is true.
                    // saveTrackData runs only if a callback is set, because it sits inside that
                    // check.
                    if (seek) {
                        if (trackFrameCallback != null) {
                            trackFrameCallback.onSeekChanged(pps, true);
                            saveTrackData();
                        }

                        if (multiThumbnailSequenceView != null) {
                            multiThumbnailSequenceView.seekTo(pps);
                        }
                    }

                    // Ending the pinch here re-enables strip-driven syncing in the strip's scroll
                    // listener.
                    playbackSeeking = false;
                }

                @Override
                public void onTimeSeeked(double pps) {
                    // The first step of a pinch, with playbackSeeking still false, records the
                    // current end offset; later steps keep forcing that same value back.
                    if (!playbackSeeking) {
                        lastPlayPosition = ProjectData.getInstance().getEndOffset();
                    }
                    if (lastPlayPosition != ProjectData.getInstance().getEndOffset()) {
                        ProjectData.getInstance().setEndOffset(lastPlayPosition);
                    }
                    seekTimeline = true;
                    playbackSeeking = true;
                    // The new scale replaces pixelPerMillisecond, so every later ms-to-pixel
                    // conversion in this class uses it.
                    pixelPerMillisecond = pps;

                    if (trackContainer != null) {
                        // Rows are rescaled before the callback and the strip hear about the new
                        // scale.
                        layoutTracks(pps);
                    }
                    if (trackFrameCallback != null) {
                        trackFrameCallback.onSeekChanged(pixelPerMillisecond, true);
                    }
                    if (multiThumbnailSequenceView != null) {
                        multiThumbnailSequenceView.updatePixelPerMillisecond(pixelPerMillisecond, true);
                    }
                }
            });
        } else {
            // An existing handler only recomputes its scale; its listeners stay as registered.
            scaleGestureHandler.refreshScale();
        }
    }

    /**
     * 按新的缩放比例重新调整主轨道和全部轨道的长度与滑动位置
     */
    public final void layoutTracks(double pps) {
        // Total length comes from ProjectData's start offset and the scroll position from its end
        // offset, both in ms: an end offset of 8000 at 0.1 px/ms scrolls to 800 px.
        int totalLength = (int) (Math.floor(ProjectData.getInstance().getStartOffset() * pps + 0.5));
        int scrollX = (int) Math.round(ProjectData.getInstance().getEndOffset() * pps);

        mainTrackView.setTotalLength(totalLength);
        mainTrackView.scrollToTime(scrollX);

        moveTrackViewContainer.scrollToPosition(scrollX);

        // track
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            TrackView trackView = (TrackView) trackContainer.getChildAt(i);
            // Rows whose length already matches are left alone, so a repeated call at the same
            // scale does no rescale work. Every child is cast to TrackView here without a type
            // check.
            if (trackView.getTotalLength() != totalLength) {
                trackView.setTotalLength(totalLength);
                trackView.rescaleTracks(pps);
            }
        }
    }

    public void removeLayoutListener() {
        if (multiThumbnailSequenceView != null && layoutChangeListener != null) {
            multiThumbnailSequenceView.removeOnLayoutChangeListener(layoutChangeListener);
            // Nulling the field makes the listener one-shot; nothing re-adds it.
            layoutChangeListener = null;
        }
    }

    ///把全部轨道数据保存到工程数据
    public void saveTrackData() {
        // Collects the items of every row in order into one list. ProjectData's track map is keyed
        // by editType, so each edit type keeps its own list.
        ArrayList<TrackData> trackDataList = new ArrayList<>();
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                ArrayList<TrackData> trackList = trackView.getTrackData();
                if (trackList.size() > 0) {
                    trackDataList.addAll(trackList);
                }
            }
        }
        // With no items left the key is removed rather than stored as an empty list.
        if (trackDataList.size() == 0) {
            ProjectData.getInstance().getTrackData().remove(editType);     //删除当前类型的轨道数据
        } else {
            ProjectData.getInstance().getTrackData().put(editType, trackDataList);
        }
    }

    ///同步滚动标尺、进度条、移动轨道和全部轨道
    public void syncScroll(int offset) {
        // Clearing seekTimeline first keeps the strip's smoothScrollTo from re-driving the ruler
        // and callback through its listener. The rows are still scrolled directly afterwards.
        seekTimeline = false;

        if (videoRulerView != null) {
            videoRulerView.smoothScrollTo(offset, 0);
        }
        if (multiThumbnailSequenceView != null) {
            multiThumbnailSequenceView.smoothScrollTo(offset, 0);
        }
        if (moveTrackViewContainer != null) {
            moveTrackViewContainer.scrollToPosition(offset);
        }
        scrollTracks(offset);
    }

    public final void scrollToTrack(final int index) {
        // Posted so the scroll happens after a row that was just added has been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                // The offset uses only trackHeight per row: with trackHeight 96 px, index 3
                // scrolls to y = 288.
                int y = trackHeight * index;
                trackScrollView.scrollTo(0, y);
            }
        });
    }

    /**
     * 滑动全部轨道，录制模式下同时更新录制轨道
     */
    public final void scrollTracks(int scrollX) {
        // Only TrackView children are moved. In record mode each row also grows its record item to
        // the player's current position; otherwise it resets its drag state.
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                trackView.scrollToTime(scrollX);

                if (recordMode) {
                    L.info("scrollTrackView recordClip mRecord = " + recordMode);
                    trackView.updateRecordTrack(scrollX, PlayerContextHolder.getPlayerContext().getCurrentPosition());
                } else {
                    L.info("scrollTrackView resetRecordParam mRecord = " + recordMode);
                    trackView.resetNeedInitDrag();
                }
            }
        }
    }

    public void updateTextAnimation(int trackId, String text, float inDuration, float outDuration, float loopDuration) {
        // -1 means no track, so nothing is updated. Otherwise the first row holding the id gets
        // the new text and animation lengths, and the search stops there.
        if (trackId == -1) {
            return;
        }
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                TrackData trackData = trackView.findTrackById(trackId);
                if (trackData != null) {
                    trackData.text = text;
                    // Durations are in ms: a 500 ms in-animation at 0.1 px/ms becomes 50 px.
                    trackData.animInDurationLength = (int) Math.floor(inDuration * pixelPerMillisecond + 0.5);
                    trackData.animOutDurationLength = (int) Math.floor(outDuration * pixelPerMillisecond + 0.5);
                    trackData.animLoopDurationLength = (int) Math.floor(loopDuration * pixelPerMillisecond + 0.5);
                    trackView.invalidate();

                    return;
                }
            }
        }
    }

    /**
     * Every row is visited. With -1 each row drops its selection. Otherwise each row selects the
     * item it finds, and a row without the id gets null, which clears its selection. The last
     * match is returned and scrolled into view.
     */
    public TrackData selectTrackData(int trackId) {
        TrackData ret = null;
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                if (trackId == -1) {
                    ((TrackView) view).selectTrack(null, true);
                } else {
                    TrackView trackView = (TrackView) view;
                    TrackData trackData = trackView.findTrackById(trackId);
                    trackView.selectTrack(trackData, true);    //选中指定trackId 轨道
                    if (trackData != null) {
                        scrollToTrack(i);
                        ret = trackData;
                    }
                }
            }
        }

        return ret;
    }

    public int findTrackIndex(int trackId) {
        return TrackViewManager.Companion.removeTrackView(trackId, trackContainer, editType, timeline);
    }

    /**
     * 查找指定id的轨道数据
     */
    public TrackData findTrackData(int trackId) {
        // Returns the first item with this id in row order, or null when no row holds it.
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                TrackData data = trackView.findTrackById(trackId);
                if (data != null) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 判断指定id的轨道在该时刻是否未越过下一个轨道项目的起点
     */
    public boolean canDropAtTime(int trackId, long timeInMs) {
        // -1 or an id that no row holds gives false. An item with no following item in its row can
        // be dropped anywhere.
        if (trackId == -1) {
            return false;
        }
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                TrackData trackData = trackView.findTrackById(trackId);
                if (trackData != null) {     ///相同轨道
                    TrackData nextData = trackView.getNextTrack(trackId);
                    if (nextData == null) {  ///不存在下一个
                        return true;
                    } else {
                        // The drop point may reach the next item's start but not pass it: at 0.1
                        // px/ms, 1500 ms gives 150 px, which is allowed when nextData.startX is
                        // 150; 1510 ms gives 151 px, which is refused.
                        int positionX = (int) (Math.floor(timeInMs * pixelPerMillisecond + 0.5));
                        return !(positionX > nextData.startX);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新指定轨道Id 的时间与裁剪范围
     *
     * @param trackId    指定的轨道ID
     */
    public void updateTrackTiming(int trackId, long startTime, long endTime, long inPoint, long outPoint, long duration) {
        // Despite their names, the inPoint and outPoint parameters are trim bounds and become
        // trimInX and trimOutX. The item's own inPoint and outPoint receive startTime and endTime.
        if (trackId == -1) {
            return;
        }
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                TrackData trackData = trackView.findTrackById(trackId);

                if (trackData != null) {
                    trackData.startX = (int) (Math.floor(startTime * pixelPerMillisecond + 0.5));

                    long totalLengthInMilli = timeline.getDuration();
                    if (endTime > totalLengthInMilli) {
                        // The end is clamped to the timeline before it is stored, so both outPoint
                        // and endX stop at the timeline's duration.
                        endTime = totalLengthInMilli;
                    }
                    trackData.inPoint = startTime;
                    trackData.outPoint = endTime;
                    trackData.endX = (int) (Math.floor(endTime * pixelPerMillisecond + 0.5));
                    trackData.trimInX = (int) (Math.floor(inPoint * pixelPerMillisecond + 0.5));
                    trackData.trimOutX = (int) (Math.floor(outPoint * pixelPerMillisecond + 0.5));
                    // maxX is the full media length in pixels, the bound the trim positions are
                    // measured against.
                    trackData.maxX = (int) (Math.floor(duration * pixelPerMillisecond + 0.5));

                    // The row reloads the item's bitmap after the pixel positions change, then
                    // redraws.
                    trackView.loadStickerBitmap(trackData);
                    view.invalidate();
                    return;
                }
            }
        }
    }

    public void updateStickerTrack(int trackId, StickerInfo stickerInfo) {
        // Takes start and end from the sticker, clamps the end to the timeline, and refreshes the
        // image path, path frames and enabled flag of the first matching item.
        if (stickerInfo == null || trackId == -1) {
            return;
        }
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                TrackData trackData = trackView.findTrackById(trackId);
                if (trackData != null) {
                    long startTime = stickerInfo.getInPoint();
                    long endTime = stickerInfo.getOutPoint();
                    trackData.startX = (int) (Math.floor(startTime * pixelPerMillisecond + 0.5));

                    long totalLengthInMilli = timeline.getDuration();
                    if (endTime > totalLengthInMilli) {
                        endTime = totalLengthInMilli;
                    }
                    trackData.endX = (int) (Math.floor(endTime * pixelPerMillisecond + 0.5));

                    trackData.imgPath = stickerInfo.getImagePath();
                    // Path frames are only recomputed when the sticker has an animation item;
                    // otherwise the item keeps its previous frames.
                    if (stickerInfo.getStickerAnimItem() != null) {
                        trackData.framePath = StickerUtil.convertTimesToFrames(stickerInfo.getPathItems(), pixelPerMillisecond);
                    }
                    // An item whose sticker reports AI tracking is marked not enabled.
                    trackData.isEnable = !stickerInfo.isAiTracking();
                    view.invalidate();   ///更新了 轨道集合中的第i个位置的子View
                    return;
                }
            }
        }
    }

    /**
     * @param trackData  轨道数据
     * @param trackId    轨道序号
     * @param scrollTime 滑动位置
     */
    public final TrackView createTrackView(TrackData trackData, int trackId, int scrollTime) {
        // Exceeding the limit is only logged; the row is still created or reused below.
        if (trackContainer.getChildCount() > maxTrackCount) {
            L.error(TAG, "createTrackView getChildCount " + trackContainer.getChildCount() + "more than mMaxTrackCount:" + maxTrackCount);
        }

        TrackView trackView;
        // An index inside the container reuses that row. Any larger index appends one new row, so
        // the new row's index is the current child count.
        if (trackId >= trackContainer.getChildCount()) {
            trackView = new TrackView(context);
            // Uses the minimum item time and the strip's paddings, so setupThumbnailView must have
            // run before the first row is created here.
            trackView.setMinWidth((int) Math.floor(trackMixTime * pixelPerMillisecond + 0.5));
            trackView.setStartPadding(multiThumbnailSequenceView.getStartPadding());
            trackView.setEndPadding(multiThumbnailSequenceView.getEndPadding());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    trackHeight
            );
            params.topMargin = DensityUtil.dip2px(context, 4);
            trackView.setTrackCallback(trackCallback);
            // Each new row reports to this view's trackCallback and forwards moves to the overlay,
            // which is told the current edit type.
            trackView.setMoveTrackCallback(moveTrackViewContainer);

            moveTrackViewContainer.setEditType(editType);

            trackContainer.addView(trackView, params);
        } else {
            trackView = (TrackView) trackContainer.getChildAt(trackId);
        }

        // Colours follow editType. For type 2, record items and synthetic-voice items each get
        // their own colour, and plain music gets a third.
        int colorId = Color.parseColor("#6268DD");
        switch (editType) {
            case 0:
                colorId = Color.parseColor("#6268DD");
                break;
            case 1:
                colorId = Color.parseColor("#4C9DEA");
                break;
            case 2:
                if (trackData.isRecord) {
                    colorId = Color.parseColor("#FFB433");     //录制
                } else if (trackData.isSyntheticVoice) {
                    colorId = Color.parseColor("#43D778");    //合成音乐
                } else {
                    colorId = Color.parseColor("#FF4C66");     ///音乐
                }
                break;
            case 5:
                colorId = Color.parseColor("#9364DE");
                break;
            default:
                break;
        }
        trackView.setBgColor(colorId);
        trackView.setVisibility(VISIBLE);
        // A null trackData leaves the row empty but still visible, with its length and scroll set.
        if (trackData != null) {
            trackData.trackId = trackId;
            trackView.addTrack(trackData);
        }
        int totalLength = (int) (Math.floor(timeline.getDuration() * pixelPerMillisecond + 0.5));
        trackView.setTotalLength(totalLength);
        // scrollTime is a pixel position: the load methods pass scrollOffset, and placeDataOnTrack
        // passes the item's startX.
        trackView.scrollToTime(scrollTime);
        return trackView;
    }

    /**
     * 把轨道数据放到可用的轨道上，必要时新建轨道
     *
     * @return 轨道序号，失败返回-1
     */
    public final int placeDataOnTrack(TrackData trackData, String text, boolean canNotUseThisTrack) {
        // The text lands in a different field per edit type (caption text, image path, music title
        // or video sticker path), and type 5 also marks the item as a clip sticker.
        int colorId = Color.parseColor("#6268DD");
        switch (editType) {
            case 0:
                trackData.text = text;
                colorId = Color.parseColor("#6268DD");
                break;
            case 1:
                trackData.imgPath = text;
                colorId = Color.parseColor("#4C9DEA");
                break;
            case 2:
                trackData.musicTitle = text;
                if (trackData.isRecord) {
                    colorId = Color.parseColor("#FFB433");
                } else if (trackData.isSyntheticVoice) {
                    colorId = Color.parseColor("#43D778");
                } else {
                    colorId = Color.parseColor("#FF4C66");
                }
                break;
            case 5:
                trackData.videoStickerPath = text;
                trackData.isClipSticker = true;
                colorId = Color.parseColor("#9364DE");
                break;
            default:
                break;
        }

        int trackId = -1;
        boolean isNeedNewTrack = true;
        boolean isOverTrackCount = false;

        // Only visible rows count toward the limit, so rows hidden by refreshAllTracks do not use
        // up slots.
        int getChildCount = getVisibilityTrackChildCount();

        // canNotUseThisTrack turns the limit off for this call. With it false and the limit
        // reached, empty rows are skipped and only rows that already hold items can take the item.
        if (getChildCount >= maxTrackCount && !canNotUseThisTrack) {
            isOverTrackCount = true;
        }

        // Every row's selection is cleared before placing, so the new item does not share a
        // highlighted state with older ones.
        selectTrackData(-1);
        if (trackContainer.getChildCount() != 0) {
            int addTrackResult = 0;
            TrackView trackView;

            // A valid preferred row from trackData.trackId is tried first. Items built by
            // addTrackItem carry -1 and go straight to the scan below.
            if (trackData.trackId >= 0 && trackContainer.getChildCount() > trackData.trackId) {
                trackView = (TrackView) trackContainer.getChildAt(trackData.trackId);
                if (trackView.isTrackListEmpty() && isOverTrackCount) {
                    isNeedNewTrack = true;
                } else {
                    // A result of 1 places the item on the preferred row. A result of -1, a record
                    // overlap, skips the scan below and falls through to creating a new row if the
                    // limit allows.
                    addTrackResult = checkTrackAvailable(trackData, trackView);
                    if (addTrackResult == 1) {
                        trackId = trackData.trackId;
                        trackView.addTrack(trackData);
                        trackView.setBgColor(colorId);
                        trackView.setVisibility(VISIBLE);
                        isNeedNewTrack = false;
                    } else {
                        isNeedNewTrack = true;
                    }
                }
            }

            // The scan runs when there was no preferred row, when it was skipped at the limit, or
            // when it returned 0. The first row that accepts the item wins, in index order.
            if (addTrackResult == 0) {
                for (int i = 0; i < trackContainer.getChildCount(); i++) {
                    trackView = (TrackView) trackContainer.getChildAt(i);

                    int isAddTrack = 0;
                    if (trackView.isTrackListEmpty() && isOverTrackCount) {
                        isAddTrack = 0;
                    } else {
                        isAddTrack = checkTrackAvailable(trackData, trackView);
                    }

                    if (isAddTrack == 0) {
                        continue;
                    } else if (isAddTrack == -1) {
                        return -1;
                    }
                    trackId = i;
                    trackData.trackId = trackId;
                    trackView.addTrack(trackData);
                    trackView.setBgColor(colorId);
                    trackView.setVisibility(VISIBLE);
                    isNeedNewTrack = false;
                    break;
                }
            }
        }

        // The item was placed on an existing row, so only that row is scrolled into view.
        if (!isNeedNewTrack) {
            L.info(TAG, "！isNeedNewTrack" + ",getChildCount:" + trackContainer.getChildCount());
            scrollToTrack(trackId);
            return trackId;
        }

        // No row accepted the item and the limit is reached: the user sees a "maximum tracks"
        // toast and -1 is returned. Record items also trigger onTrackLimitReached.
        if (isOverTrackCount) {
            String showText = "最多拥有" + maxTrackCount + "个轨道";
            L.info(TAG, showText + ",getChildCount:" + trackContainer.getChildCount());
            ToastUtil.showToastShort(showText);

            if (trackData.isRecord && trackFrameCallback != null) {
                trackFrameCallback.onTrackLimitReached();
            }

            return -1;    //超过最大轨道数返回-1
        } else {
            // Below the limit a new row is appended at index childCount, with the item's startX as
            // its initial scroll.
            trackId = trackContainer.getChildCount();
            createTrackView(trackData, trackId, (int) trackData.startX);
            scrollToTrack(trackId);
            return trackId;
        }
    }

    // 检查trackData是否可以添加到track：1可以添加，0不可以，-1录制重叠
    public final int checkTrackAvailable(TrackData trackData, TrackView trackView) {
        // Record items may only join an empty row or a row that already holds a record. A row that
        // already holds a record refuses every other item. Within an allowed row, any overlap
        // refuses the item.
        int addTrackRes = 0;
        if (trackData.isRecord) {
            if (trackView.isTrackListEmpty() || trackView.hasRecordTrack()) {
                if (trackView.overlapsOtherTrack(trackData)) {
                    // Only a record overlap counts as a hard failure. It shows the overlap toast
                    // and fires onTrackLimitReached, and returns -1 so the caller stops searching.
                    ToastUtil.showToastShort(getResources().getString(R.string.ve_record_overlap));
                    if (trackFrameCallback != null) {
                        trackFrameCallback.onTrackLimitReached();
                    }
                    addTrackRes = -1;
                } else {
                    addTrackRes = 1;
                }
            }
        } else if (!trackView.isTrackListEmpty() && trackView.hasRecordTrack()) {
            // Records and other items never share a row, so a non-record item skips rows that hold
            // a record.
            addTrackRes = 0;
        } else if (trackView.overlapsOtherTrack(trackData)) {  //重叠
            // An ordinary overlap only means "try another row", not a failure.
            addTrackRes = 0;
        } else {  ///没有重叠
            addTrackRes = 1;
        }
        return addTrackRes;
    }

    /**
     * Adds an item whose trim covers its whole span, with the track limit applied.
     */
    public int addTrackItemBasic(int startTrackId, String text, long startTime, long endTime) {
        return addTrackItemWithOptions(startTrackId, text, startTime, endTime, false);
    }

    public int addTrackItemWithOptions(int startTrackId, String text, long startTime, long endTime, boolean canNotUseThisTrack) {
        // The full span is the trim range: start 2000 and end 5000 give a duration of 3000 and a
        // trim from 0 to 3000.
        long duration = endTime - startTime;
        return addTrackItem(startTrackId, text, duration, startTime, endTime, 0, duration, false, false, canNotUseThisTrack);
    }

    /**
     * 添加一个轨道项目
     *
     * @param trimIn 裁剪开始
     * @param trimOut 裁剪结束
     * @param isRecord  是否为录制
     */
    public int addTrackItem(int startTrackId, String text, long duration, long in, long out, long trimIn, long trimOut, boolean isRecord, boolean isSyntheticVoice, boolean canNotUseThisTrack) {
        // Goes to createTrackItem with no path frames and trackId -1, so placement always scans
        // rows instead of trying a preferred one.
        return createTrackItem(startTrackId, text, duration, in, out, trimIn, trimOut, isRecord, null, isSyntheticVoice, -1, canNotUseThisTrack);
    }

    public int createTrackItem(int startTrackId, String text, long duration, long in, long out,
                               long trimIn, long trimOut, boolean isRecord,
                               List<Integer> framePath, boolean isSyntheticVoice, int trackId,
                               boolean canNotUseThisTrack) {

        // Every new item switches record mode to its own isRecord, which changes what scrollTracks
        // does on later scrolls.
        recordMode = isRecord;

        TrackData trackData = new TrackData();
        // The startTrackId parameter becomes the item's id, the value findTrackById and
        // selectTrackData look up, not its row index.
        trackData.id = startTrackId;
        trackData.trackId = trackId;
        trackData.isRecord = isRecord;
        trackData.isSyntheticVoice = isSyntheticVoice;
        trackData.inPoint = in;
        trackData.outPoint = out;
        // inPoint and outPoint keep the given times, but endX uses the end clamped to the
        // timeline: at 0.1 px/ms, in 2000 and out 5000 give startX 200 and endX 500.
        trackData.startX = (int) (Math.floor(in * pixelPerMillisecond + 0.5));
        long totalLengthInMilli = timeline.getDuration();
        if (out > totalLengthInMilli) {
            out = totalLengthInMilli;
        }
        trackData.endX = (int) (Math.floor(out * pixelPerMillisecond + 0.5));
        // Only audio (2) and video sticker (5) items get trim and max bounds; with duration 3000
        // and trim 0 to 3000 at 0.1 px/ms these are trimInX 0, trimOutX 300 and maxX 300.
        if (editType == 2 || editType == 5) {   ///音频 &&  视频贴纸
            trackData.trimInX = (int) (Math.floor(trimIn * pixelPerMillisecond + 0.5));
            // A trim end past the media's duration is cut back to the duration before it is
            // converted.
            if (trimOut > duration) {
                trimOut = duration;
            }
            trackData.trimOutX = (int) (Math.floor(trimOut * pixelPerMillisecond + 0.5));
            trackData.minX = 0;
            trackData.maxX = (int) (Math.floor(duration * pixelPerMillisecond + 0.5));

        }
        trackData.framePath = framePath;

        return placeDataOnTrack(trackData, text, canNotUseThisTrack);
    }

    public final void initViews() {
        // Called from the constructor. It inflates the layout into this view, then looks up the
        // main track, row container, scroll view and overlay from it.
        trackHeight = DensityUtil.dip2px(context, 32);
        LayoutInflater.from(context).inflate(R.layout.ve_view_track_frame, this);

        mainTrackView = findViewById(R.id.trackView);
        mainTrackView.setTrackCallback(trackCallback);

        trackContainer = (LinearLayout) findViewById(R.id.ll_track);
        trackScrollView = (ScrollView) findViewById(R.id.scroll_track);
        moveTrackViewContainer = (MoveTrackViewContainer) findViewById(R.id.move_view_container);
        // The overlay receives the row container for its border.
        moveTrackViewContainer.setRectangleBorder(trackContainer);
    }

    /**
     * Shared by the main track and every row. It turns row gestures into strip scrolls and
     * selection changes, and forwards item edits to trackFrameCallback.
     */
    public TrackView.TrackCallback trackCallback = new TrackView.TrackCallback() {
        @Override
        public void onScrollPosition(int pos) {
            // Setting seekTimeline before scrolling the strip lets its listener pass the new
            // position on to the ruler, overlay and callback.
            seekTimeline = true;
            if (multiThumbnailSequenceView != null) {
                multiThumbnailSequenceView.smoothScrollTo(pos, 0);
            }
        }

        @Override
        public void onTrackChanged(TrackData ret, int type, boolean from) {
            seekTimeline = true;
            // Null results and a missing callback are ignored, but seekTimeline is set either way.
            if (trackFrameCallback == null || ret == null) {
                return;
            }
            trackFrameCallback.onTrackDataChanged(ret, type, from);
        }

        @Override
        public void onFrameSelected(int startMs, int endMs) {
            if (trackFrameCallback == null) {
                return;
            }
            trackFrameCallback.onTrackMoved(startMs, endMs);
        }

        @Override
        public void onRecordBlocked() {
            if (trackFrameCallback == null) {
                return;
            }
            trackFrameCallback.onTrackLimitReached();
        }

        @Override
        public void onTrackSelectionChanged(TrackData trackData) {
            // A null selection becomes -1, which clears the selection of every row; otherwise the
            // item's id is selected and scrolled into view before the caller is told.
            int trackId = -1;
            if (trackData != null) {
                trackId = trackData.id;
            }
            selectTrackData(trackId);

            if (trackFrameCallback != null) {
                trackFrameCallback.onTrackDataSelected(trackData);
            }
        }

        @Override
        public void onFling(int flingVelocity) {
            // A fling is handed to the strip, whose scroll events then move everything else.
            seekTimeline = true;
            if (multiThumbnailSequenceView != null) {
                multiThumbnailSequenceView.fling(flingVelocity);
            }
        }
    };

    public void setEditType(int type) {
        this.editType = type;
    }

    /**
     * Toggles whether scrollTracks grows record items at the player's position; createTrackItem
     * also overwrites this value.
     */
    public void setRecord(boolean isRecord) {
        this.recordMode = isRecord;
    }

    public void setTimelineData(SvTimeline svTimeline, ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray, long offset, boolean isPart) {
        // Passing -1 makes setupTimeline take its scale from ProjectData's stored speed.
        setupTimeline(svTimeline, -1, thumbnailSequenceDescArray, offset, isPart);
    }

    /**
     * Only rows created after this call use the new minimum width.
     */
    public void setTrackMixTime(int trackMixTime) {
        this.trackMixTime = trackMixTime;
    }

    public void loadCaptionTracks() {
        // Rebuilds caption rows from ProjectData. Each caption goes on the row its stored track id
        // names, and the timeline is asked for a matching caption object.
        ArrayList<CaptionInfo> captionInfoList = ProjectData.getInstance().getCaptions();

        SvTimeline svTimeline = timeline;
        if (captionInfoList == null || svTimeline == null) {
            return;
        }

        for (CaptionInfo captionInfo : captionInfoList) {
            SvTimelineEnhanceCaption enhanceCaption = svTimeline.getEnhanceCaptionById(captionInfo.getId());

            long startTime = captionInfo.getInPoint();
            long endTime = captionInfo.getOutPoint();

            TrackData trackData = new TrackData();
            trackData.inPoint = startTime;
            trackData.outPoint = endTime;

            // The id comes from the timeline's caption when one is found, and otherwise from the
            // stored caption.
            trackData.id = enhanceCaption != null ? enhanceCaption.getId() : captionInfo.getId();
            trackData.startX = (int) Math.floor(startTime * pixelPerMillisecond + 0.5);

            // Only endX is clamped to the timeline; outPoint keeps the stored end.
            if (endTime > timeline.getDuration()) {
                endTime = timeline.getDuration();
            }
            trackData.endX = (int) Math.floor(endTime * pixelPerMillisecond + 0.5);
            trackData.text = captionInfo.getText();

            // A loop animation with a non-empty file path takes precedence and sets only the loop
            // length; otherwise in and out lengths are set separately. A 500 ms in-animation at
            // 0.1 px/ms gives 50 px.
            if (captionInfo.getLoopTextAnimation() == null || TextUtils.isEmpty(captionInfo.getLoopTextAnimation().filePath)) {
                if (captionInfo.getInTextAnimation() != null && !TextUtils.isEmpty(captionInfo.getInTextAnimation().filePath)) {
                    trackData.animInDurationLength = (int) Math.floor(captionInfo.getInTextAnimation().animationDuration * pixelPerMillisecond + 0.5);
                }
                if (captionInfo.getOutTextAnimation() != null && !TextUtils.isEmpty(captionInfo.getOutTextAnimation().filePath)) {
                    trackData.animOutDurationLength = (int) Math.floor(captionInfo.getOutTextAnimation().animationDuration * pixelPerMillisecond + 0.5);
                }
            } else {
                trackData.animLoopDurationLength = (int) Math.floor(captionInfo.getLoopTextAnimation().animationDuration * pixelPerMillisecond + 0.5);
            }

            // Each row is created or reused at the caption's stored track id and scrolled to
            // scrollOffset. Its selection is then cleared with the flag false, unlike
            // selectTrackData's true.
            TrackView trackView = createTrackView(trackData, captionInfo.getTrackId(), scrollOffset);
            trackView.selectTrack(null, false);
        }
    }

    public final void loadClipStickerTracks() {
        // Rebuilds video sticker rows from ProjectData. The timeline lookup is used for the id and
        // for logging only.
        ArrayList<ClipStickerInfo> clipStickerInfoList = ProjectData.getInstance().getClipStickers();
        SvTimeline svTimeline = timeline;
        if (clipStickerInfoList == null || svTimeline == null) {
            return;
        }

        for (ClipStickerInfo clipStickerInfo : clipStickerInfoList) {
            SvFx stickerInfo = svTimeline.getVideoStickerById(clipStickerInfo.getVideoId());
            if (stickerInfo != null) {
                L.info("TAG_BUG_TRACK", "addAllClipSticker id:" + stickerInfo.getId());
            } else {
                L.info("TAG_BUG_TRACK", "addAllClipSticker sticke is null, id:" + clipStickerInfo.getVideoId());
            }

            long startTime = clipStickerInfo.getInPoint();
            long endTime = clipStickerInfo.getOutPoint();

            TrackData trackData = new TrackData();
            trackData.inPoint = startTime;   //轨道上开始位置
            trackData.outPoint = endTime;    //轨道上结束

            trackData.id = stickerInfo != null ? stickerInfo.getId() : clipStickerInfo.getVideoId();
            trackData.startX = (int) Math.floor(startTime * pixelPerMillisecond + 0.5);

            if (endTime > timeline.getDuration()) {
                endTime = timeline.getDuration();
            }
            trackData.endX = (int) Math.floor(endTime * pixelPerMillisecond + 0.5);

            // Trim and max positions are divided by the sticker's speed before conversion: a
            // trim-in of 4000 ms at speed 2 and 0.1 px/ms gives 200 px.
            trackData.trimInX = (int) Math.floor(clipStickerInfo.getTrimIn() / clipStickerInfo.getSpeed() * pixelPerMillisecond + 0.5);
            long trimOut = clipStickerInfo.getTrimOut();
            if (trimOut > clipStickerInfo.getDuration()) {
                trimOut = clipStickerInfo.getDuration();
            }
            trackData.trimOutX = (int) Math.floor(trimOut / clipStickerInfo.getSpeed() * pixelPerMillisecond + 0.5);
            trackData.minX = 0;
            // With duration 10000, speed 2 and 0.1 px/ms, maxX is 500 px, the bound for trimOutX.
            trackData.maxX = (int) Math.floor(clipStickerInfo.getDuration() / clipStickerInfo.getSpeed() * pixelPerMillisecond + 0.5);
            trackData.videoStickerPath = clipStickerInfo.getFilePath();
            trackData.isClipSticker = true;

            TrackView trackView = createTrackView(trackData, clipStickerInfo.getTrackId(), scrollOffset);
            trackView.selectTrack(null, false);
        }
    }

    public void loadMusicAndRecordTracks() {
        // Music rows are built first and record rows after them; both go to the row their stored
        // track id names.
        List<MusicInfo> dataList = ProjectData.getInstance().getMusicInfos();

        if (dataList != null) {
            for (MusicInfo musicInfo : dataList) {
                long startTime = musicInfo.getInPoint();
                long endTime = musicInfo.getOutPoint();

                // A 0–0 entry is skipped; the later music entries and all records are still
                // loaded.
                if (startTime == 0 && endTime == 0) {
                    continue;
                }

                TrackData trackData = new TrackData();
                trackData.inPoint = startTime;
                trackData.outPoint = endTime;
                trackData.isSyntheticVoice = musicInfo.isSyntheticVoice();
                // The item id is the info object's hashCode, so any later lookup by id must use
                // the same value.
                trackData.id = musicInfo.hashCode();
                trackData.startX = (int) Math.floor(startTime * pixelPerMillisecond + 0.5);

                if (endTime > timeline.getDuration()) {
                    endTime = timeline.getDuration();
                }
                trackData.endX = (int) Math.floor(endTime * pixelPerMillisecond + 0.5);

                // Trim positions are in media time: a trim-in of 1500 ms at 0.1 px/ms gives 150
                // px, and the trim end is capped at the media's duration.
                trackData.trimInX = (int) Math.floor(musicInfo.getTrimIn() * pixelPerMillisecond + 0.5);
                long trimOut = musicInfo.getTrimOut();
                long duration = musicInfo.getDuration();
                if (trimOut > duration) {
                    trimOut = duration;
                }
                trackData.trimOutX = (int) Math.floor(trimOut * pixelPerMillisecond + 0.5);
                trackData.minX = 0;
                trackData.maxX = (int) Math.floor(duration * pixelPerMillisecond + 0.5);

                trackData.musicTitle = musicInfo.getTitle();
                TrackView trackView = createTrackView(trackData, musicInfo.getTrackId(), scrollOffset);
                trackView.selectTrack(null, false);
            }
        }

        // Record items take the same path as music, except that each is flagged isRecord. That
        // flag changes its colour and the row rules in checkTrackAvailable.
        List<RecordInfo> recordDataList = ProjectData.getInstance().getRecords();

        if (recordDataList != null) {
            for (RecordInfo recordInfo : recordDataList) {
                long startTime = recordInfo.getInPoint();
                long endTime = recordInfo.getOutPoint();

                // A 0–0 entry is skipped; the remaining records are still loaded.
                if (startTime == 0 && endTime == 0) {
                    continue;
                }

                TrackData trackData = new TrackData();
                trackData.inPoint = startTime;
                trackData.outPoint = endTime;
                // Record ids are also hashCodes of the info objects.
                trackData.id = recordInfo.hashCode();
                trackData.startX = (int) Math.floor(startTime * pixelPerMillisecond + 0.5);

                if (endTime > timeline.getDuration()) {
                    endTime = timeline.getDuration();
                }
                trackData.endX = (int) Math.floor(endTime * pixelPerMillisecond + 0.5);

                trackData.trimInX = (int) Math.floor(recordInfo.getTrimIn() * pixelPerMillisecond + 0.5);
                long trimOut = recordInfo.getTrimOut();
                long duration = recordInfo.getDuration();
                if (trimOut > duration) {
                    trimOut = duration;
                }
                trackData.trimOutX = (int) Math.floor(trimOut * pixelPerMillisecond + 0.5);
                trackData.minX = 0;
                trackData.maxX = (int) Math.floor(duration * pixelPerMillisecond + 0.5);

                trackData.musicTitle = recordInfo.getTitle();
                trackData.isRecord = true;
                TrackView trackView = createTrackView(trackData, recordInfo.getTrackId(), scrollOffset);
                trackView.selectTrack(null, false);
            }
        }
    }

    public void loadStickerTracks() {
        // Rebuilds image sticker rows from ProjectData, placing each on its stored track id.
        ArrayList<StickerInfo> dataList = ProjectData.getInstance().getStickers();

        SvTimeline svTimeline = timeline;

        if (dataList == null || svTimeline == null) {
            return;
        }

        for (StickerInfo imageInfo : dataList) {
            SvFx svFx = svTimeline.getStickerById(imageInfo.getId());
            long startTime = imageInfo.getInPoint();
            long endTime = imageInfo.getOutPoint();

            TrackData trackData = new TrackData();
            trackData.inPoint = startTime;
            trackData.outPoint = endTime;

            // The id comes from the timeline's sticker when one is found, and otherwise from the
            // stored sticker.
            trackData.id = svFx != null ? svFx.getId() : imageInfo.getId();
            trackData.startX = (int) Math.floor(startTime * pixelPerMillisecond + 0.5);
            if (endTime > timeline.getDuration()) {
                endTime = timeline.getDuration();
            }
            trackData.endX = (int) Math.floor(endTime * pixelPerMillisecond + 0.5);
            trackData.imgPath = imageInfo.getImagePath();
            // Path frames are always computed here, unlike updateStickerTrack, which only does so
            // when an animation item exists.
            trackData.framePath = StickerUtil.convertTimesToFrames(imageInfo.getPathItems(), pixelPerMillisecond);

            TrackView trackView = createTrackView(trackData, imageInfo.getTrackId(), scrollOffset);
            trackView.selectTrack(null, false);
        }
    }

    ///清空全部轨道后按编辑类型重新加载
    public void refreshAllTracks() {
        // Empties and hides every row before reloading. Rows that receive items again are made
        // visible by createTrackView, and the rest stay hidden and out of the visible-row count.
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                trackView.clearTracks();
                // Uses ProjectData's start offset for the length, the same value layoutTracks
                // uses.
                int totalLength = (int) (Math.floor(ProjectData.getInstance().getStartOffset() * pixelPerMillisecond + 0.5));
                trackView.setTotalLength(totalLength);
                view.setVisibility(GONE);
            }
        }

        // Only edit types 0, 1, 2 and 5 load anything; any other type leaves every row empty and
        // hidden.
        switch (editType) {
            case 0:
                loadCaptionTracks();  //文字贴纸
                break;
            case 1:
                loadStickerTracks();  //图片贴纸
                break;
            case 2:
                loadMusicAndRecordTracks();  //音乐和录音
                break;
            case 5:
                loadClipStickerTracks();   ///视频贴纸
                break;
            default:
                break;
        }
    }

    /**
     * Counts only VISIBLE children; rows hidden as GONE by refreshAllTracks do not count toward
     * maxTrackCount.
     */
    private int getVisibilityTrackChildCount() {
        int getChildCount = 0;
        if (trackContainer != null) {
            for (int i = 0; i < trackContainer.getChildCount(); i++) {
                if (trackContainer.getChildAt(i).getVisibility() == VISIBLE) {
                    getChildCount++;
                }
            }
        }
        return getChildCount;
    }

    public MultiThumbnailSequenceView getMultiSequenceView() {
        return multiThumbnailSequenceView;
    }

    @Override
    public void onDetachedFromWindow() {
        // The handler is released and nulled, so a later setupScaleGesture builds a new one
        // instead of calling refreshScale on the released one.
        super.onDetachedFromWindow();
        if (scaleGestureHandler != null) {
            scaleGestureHandler.release();
            scaleGestureHandler = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scaleGestureHandler != null) {
            // A gesture is taken from the children when the handler asks for it, for example a
            // pinch, or when the frame's default rule would take it.
            return scaleGestureHandler.shouldInterceptTouch(ev) || super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a handler exists it alone decides whether this view consumes the event.
        if (scaleGestureHandler != null) {
            return scaleGestureHandler.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lets the caller choose whether the strip's next scrolls drive the ruler, overlay and
     * callback.
     */
    public void setIsSeekTimeline(boolean isSeekTimeline) {
        this.seekTimeline = isSeekTimeline;
    }

    /**
     * A new limit takes effect at the next placeDataOnTrack call.
     */
    public void setMaxTrackCount(int maxTrackCount) {
        this.maxTrackCount = maxTrackCount;
    }

    /**
     * Every notification checks for null first, so the view works without a callback;
     * saveTrackData after a pinch runs only when one is set.
     */
    public void setTrackFrameCallback(TrackFrameCallback trackFrameCallback) {
        this.trackFrameCallback = trackFrameCallback;
    }

    /**
     * Notifications to the owner: scale and scroll changes, item moves, edits and selection, limit
     * or overlap refusals, and the start of a ruler touch.
     */
    public interface TrackFrameCallback {
        void onSeekChanged(double pps, boolean seek);

        void onScrollChanged(int value);

        void onTrackMoved(int startMs, int endMs);

        void onTrackDataChanged(TrackData ret, int type, boolean from);

        void onTrackDataSelected(TrackData trackData);

        void onTrackLimitReached();

        void onTouchStart();
    }

    /**
     * Passed to the strip only when it is first built in setupThumbnailView.
     */
    public boolean isFromChangeCover = false;

    ///更新 “移动轨道”，单个TrackData数据
    public boolean updateTrackMedia(int trackId, String imagePath, long startTime, long endTime, long trimIn, long trimOut, List<StickerPathItem> stickerPathItems) {
        // Updates the first item with this id and returns true; an id of -1 or one no row holds
        // returns false.
        if (trackId == -1) {
            return false;
        }
        for (int i = 0; i < trackContainer.getChildCount(); i++) {
            View view = trackContainer.getChildAt(i);
            if (view instanceof TrackView) {
                TrackView trackView = (TrackView) view;
                TrackData trackData = trackView.findTrackById(trackId);
                if (trackData != null) {
                    trackData.startX = (int) (Math.floor(startTime * pixelPerMillisecond + 0.5));
                    // outPoint keeps the unclamped end, while endX below is clamped to the
                    // timeline's duration.
                    trackData.outPoint = endTime;
                    trackData.inPoint = startTime;

                    long totalLengthInMilli = timeline.getDuration();
                    if (endTime > totalLengthInMilli) {
                        endTime = totalLengthInMilli;
                    }
                    trackData.endX = (int) (Math.floor(endTime * pixelPerMillisecond + 0.5));
                    trackData.trimInX = (int) (Math.floor(trimIn * pixelPerMillisecond + 0.5));
                    trackData.trimOutX = (int) (Math.floor(trimOut * pixelPerMillisecond + 0.5));
                    // Video stickers (type 5) store the path as a video sticker path; every other
                    // type stores it as an image path.
                    if (editType == 5) {
                        trackData.videoStickerPath = imagePath;
                        trackData.isClipSticker = true;
                    } else {
                        trackData.imgPath = imagePath;
                    }
                    // Path frames are always recomputed from the given items at the current scale.
                    trackData.framePath = StickerUtil.convertTimesToFrames(stickerPathItems, pixelPerMillisecond);
                    view.invalidate();
                    return true;
                }
            }
        }
        return false;
    }
}
