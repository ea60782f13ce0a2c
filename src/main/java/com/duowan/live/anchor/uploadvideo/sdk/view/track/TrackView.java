/*
 * Draws one horizontal strip of timeline tracks: captions, images, music or recordings, and video
 * stickers. It also turns touch gestures on the strip into three actions: scrolling, trimming
 * either edge of the selected track, and long-press moves of a whole track. Every TrackData
 * carries pixel bounds startX/endX and millisecond inPoint/outPoint, and edits change the pixels
 * first and then derive the points by dividing by pixelPerMillisecond. onTouchEvent snapshots the
 * scroll and the selected track's bounds on ACTION_DOWN, routes each ACTION_MOVE to
 * moveSelectedTrack, trimSelectedTrack or scrollTracks, and on ACTION_UP ends the move, selects on
 * a tap, reports the finished trim, or flings. AdsorptionHelper snaps edges during trims and
 * moves, TrackCallback and MoveTrackCallback carry changes out to the page, and a static LruCache
 * shared by all instances holds the scaled bitmaps.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.VideoFrameGenerator;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;

import app.util5.ScreenUtils;
import app.video.util.VideoUtil2;
import media.image.BitmapUtils2;
import util.SafeLists;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 轨道（音乐轨道、视频贴纸）页面
 * 先把轨道都画出来，再把拖动的轨道画上去
 */
public class TrackView extends View implements VideoFrameGenerator.IconCallback {
    /**
     * Set to true when a gesture trim (not a recording update) actually moves a track edge;
     * drawCaption then hides the animation markers, and ACTION_DOWN, ACTION_UP and ACTION_CANCEL
     * clear it again.
     */
    public boolean isClipping;
    /**
     * Static, so every TrackView shares it, and sized in bytes rather than entries: sizeOf returns
     * each bitmap's byte count, so least recently used bitmaps are evicted once the total passes 6
     * MiB. Keys are fixed names such as "musicBg" and "frameIcon" or image file paths, and the
     * frame generator is handed this same cache.
     */
    public static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(6 * 1024 * 1024) {

        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Finger position of the last ACTION_DOWN in view coordinates; startTrackDrag uses it, not the
     * current finger position, to find the long-pressed track.
     */
    public float downX;
    public String aiTrackTips;
    public float downY;
    /**
     * Holds DRAG_NONE, DRAG_LEFT or DRAG_RIGHT. ACTION_DOWN resets it, and the first move that
     * lands on a handle latches it, so later moves keep trimming the same edge even after the
     * finger leaves the handle zone. updateRecordTrack forces DRAG_RIGHT.
     */
    public int dragMode;
    /**
     * Bounds of the selected track when the gesture began, captured on ACTION_DOWN, at long-press
     * start, or once per recording. Trims and moves add the total finger offset to these fixed
     * origins instead of to the live bounds, and finishMove restores them when a move is rejected.
     */
    public float dragStartX;
    public float dragEndX;
    /**
     * Captured on ACTION_DOWN only for tracks where canTrim is true; trims clamp their offset so
     * these trim points stay within the track's minX and maxX.
     */
    public float dragTrimInX;  // 裁剪之前的trimInX
    public float dragTrimOutX;  // 裁剪之前的trimOutX
    /**
     * ACTION_DOWN aborts it if an animation is still running, and computeScroll applies its
     * offsets frame by frame.
     */
    public Scroller scroller;
    /**
     * Obtained lazily on the first touch event and recycled on ACTION_UP or ACTION_CANCEL; the
     * fling speed read on ACTION_UP comes from it.
     */
    public VelocityTracker velocityTracker;
    public int maxFlingVelocity;
    public int minFlingVelocity;
    public int touchSlop;
    /**
     * getScrollX at ACTION_DOWN; scrollTracks subtracts the finger offset from it, so a drag 30 px
     * to the right from a scroll of 100 scrolls to 70.
     */
    public int startScrollX;
    /**
     * Raw pixels of tolerance added around each handle when trimSelectedTrack tests whether a
     * touch grabbed an edge.
     */
    public int touchMargin;
    /**
     * Width of the handle drawn just outside each edge of the selected track; it also widens the
     * zone where a touch starts a trim.
     */
    public int handleWidth;
    /**
     * onSizeChanged sets it to the view height, so the handles span the full strip height.
     */
    public int handleHeight;
    public int cornerRadius;
    public int strokeWidth;
    public int paddingLeft;
    public int paddingRight;
    /**
     * Both paddings default to half the screen width. The scroll may go this far before the
     * timeline start and past its end, and scrollToTime places the given position startPadding
     * pixels from the left edge.
     */
    public int endPadding = ScreenUtils.getScreenWidth(getContext()) / 2;
    public int startPadding = ScreenUtils.getScreenWidth(getContext()) / 2;  // 开始position的padding，默认为屏幕宽度的一半
    public int viewWidth;
    public int viewHeight;
    /**
     * Timeline length in pixels. Moves are clamped to it, findTrackIndexAt and onDraw ignore
     * tracks that start at or beyond it, and clampScrollX uses it for the right scroll bound.
     */
    public int totalLength;
    /**
     * Fill for enabled tracks, set by setBgColor; onDraw reassigns it from the track kind for
     * tracks that have a musicTitle when not in onlyShow mode.
     */
    public int trackColor;
    public int disabledColor = Color.parseColor("#bfbfbf");
    public int minWidth;  // 轨道最小的宽度
    public int textSize;   // 音乐字体大小
    /**
     * Set to 7 dp in px. A frame icon at x counts as selected while playheadTime lies in [x, x +
     * frameThreshold].
     */
    public int frameThreshold; // 选中封面播放头的区间
    public boolean scrollEnabled;
    /**
     * During recording, updateRecordTrack captures dragStartX/dragEndX only on its first call
     * after resetNeedInitDrag, so the recorded track keeps growing from the bounds it had at that
     * first call.
     */
    public boolean needInitDrag = true;
    /**
     * Set by setOnlyShow. It disables touch and long press, and it skips per-kind content and the
     * selection overlay, leaving the filled rectangles and the disabled-track caption.
     */
    public boolean onlyShow;
    public boolean isHorizontalDrag;  // 是否是横向拖动
    public boolean isScrollingView;    // 是否正在滑动整个轨道，滑动时无法裁剪轨道

    /**
     * Latched to true once horizontal travel passes touchSlop. A long press is ignored after that,
     * and ACTION_UP no longer treats the gesture as a tap.
     */
    public boolean isMovedBeyondSlop;  // 手势所在位置是否超过阈值
    /**
     * Previous distanceX passed to moveSelectedTrack, used there only to derive the move
     * direction.
     */
    public float lastMoveX = 0;    // 上次移动view的位置
    public boolean isOnLongClick;    // 是否在长按中

    /**
     * Tracks in draw order. selectedIndex indexes into this list, so any removal or reordering has
     * to reset or recompute selectedIndex.
     */
    public ArrayList<TrackData> trackDataList;
    public Paint fillPaint;
    public Paint handlePaint;
    public Paint circlePaint;
    public Paint linePaint;
    public TextPaint textPaint;
    /**
     * -1 means no track is selected; trims, moves and drawSelection all read the track at this
     * index.
     */
    public int selectedIndex = -1;

    /**
     * Decoded once, scaled to 28 dp high with its aspect ratio kept, and tiled along music and
     * recording tracks.
     */
    public Bitmap musicBgBitmap;
    /**
     * Created lazily by loadVideoFrame and released on detach; drawVideoSticker draws nothing
     * while it is null.
     */
    public VideoFrameGenerator frameGenerator;
    public TrackCallback trackCallback;
    public MoveTrackCallback moveTrackCallback;

    // 封面
    public Bitmap frameIcon;
    /**
     * Vertical offset that centers the frame icon. It is computed once, when frameIcon is first
     * loaded, from the viewHeight at that moment.
     */
    public float frameIconY;
    public Bitmap frameSelectIcon;
    public int playheadTime;  // view上矫正之后的time

    /**
     * Scale between time and pixels: inPoint = floor(startX / pixelPerMillisecond), so at 0.1
     * px/ms an edge at 250 px maps to 2500 ms. It starts from the ProjectData speed and
     * rescaleTracks replaces it.
     */
    public double pixelPerMillisecond;  // 1ms 转 x 像素

    /**
     * Holds the snap points for the current gesture: onLongAdsorptionStart or
     * onClipAdsorptionStart fills them, each move step consults them, and ACTION_UP and
     * ACTION_CANCEL clear them.
     */
    public AdsorptionHelper trackEditHelper = new AdsorptionHelper();
    /**
     * DRAG_LEFT and DRAG_RIGHT double as action codes 1 and 2 in onTrackChanged for left and right
     * trims; whole-track moves report 3.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_LEFT = 1;
    private static final int DRAG_RIGHT = 2;

    /**
     * Marker annotation for the action parameter of onTrackChanged; it declares no members and
     * restricts no values.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ClipType {
    }

    /**
     * Both constructors run init, so the paints, sizes, scroller and long-click listener exist
     * before the first layout or touch.
     */
    public TrackView(Context context) {
        super(context);
        init();
    }

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // touchMargin is a raw pixel count, while the other sizes set here are converted from dp.
        touchMargin = 10;
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        trackDataList = new ArrayList<>();
        scroller = new Scroller(getContext());

        cornerRadius = DensityUtil.dp2px(getContext(), 3);
        handleWidth = DensityUtil.dp2px(getContext(), 12);

        pixelPerMillisecond = ProjectData.getInstance().getSpeed();
        // minWidth is 200 ms worth of pixels, rounded half up: at 0.1 px/ms that is floor(20.5) =
        // 20 px.
        minWidth = (int) Math.floor(pixelPerMillisecond * 200.0 + 0.5);
        paddingLeft = DensityUtil.dp2px(getContext(), 6);
        paddingRight = DensityUtil.dp2px(getContext(), 6);

        trackEditHelper.setAdaptiveSpace(DensityUtil.dp2px(getContext(), 5));

        // The music background is decoded and scaled only while the shared cache lacks it, and
        // later views reuse the cached copy. The width keeps the source aspect ratio: a 200x100
        // source scaled to a 56 px height becomes 112 px wide.
        Bitmap scaledBitmap = bitmapCache.get("musicBg");
        if (scaledBitmap == null) {
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ve_music_track_bg);
            int dstHeight = DensityUtil.dp2px(getContext(), 28);
            int dstWidth = (int) (srcBitmap.getWidth() * 1.0f / srcBitmap.getHeight() * dstHeight);
            scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, dstWidth, dstHeight, false);
            bitmapCache.put("musicBg", scaledBitmap);
        }
        musicBgBitmap = scaledBitmap;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textSize = DensityUtil.dp2px(getContext(), 10);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        strokeWidth = DensityUtil.dp2px(getContext(), 1.5f);
        linePaint.setStrokeWidth(strokeWidth);

        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1));
        circlePaint.setStyle(Paint.Style.STROKE);

        frameThreshold = DisplayUtil.dpToPx(7f);

        // This listener picks up tracks for whole-track moves. It only fires because onTouchEvent
        // ends with super.onTouchEvent, where View runs its long-press detection.
        setOnLongClickListener(longClickListener);
    }

    public OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // In onlyShow mode a long press picks up nothing; otherwise the track under the
            // ACTION_DOWN point is tried.
            if (onlyShow) {
                return false;
            }

            startTrackDrag();   // 开始选中拖动轨道

            return false;
        }
    };

    /**
     * 长按后整体移动选中的轨道
     *
     * @param distanceX event.getX() - downX
     */
    public final void moveSelectedTrack(float distanceX, float distanceY, float currentX, float currentY) {
        // Nothing moves without a selected, enabled track.
        if (selectedIndex == -1) {
            return;
        }

        TrackData trackData = trackDataList.get(selectedIndex);
        if (!trackData.isEnable) {
            return;
        }

        // The move shifts the gesture-start bounds by the total finger offset and keeps the width:
        // bounds 100..300 with distanceX 50 give 150..350.
        float startX = dragStartX + distanceX;
        float endX = dragEndX + distanceX;

        // 移动方向
        boolean dir = (distanceX - lastMoveX) > 0;
        // 筛选点
        AdsorptionHelper.AdsorptionResult result = new AdsorptionHelper.AdsorptionResult();

        // A track pushed past the end is shifted back with its width kept: 100..300 with distanceX
        // 800 and totalLength 1000 gives 900..1100, which becomes 800..1000.
        if (endX > totalLength) {
            startX = totalLength - (endX - startX);
            endX = totalLength;
        }

        // A track pushed before zero is shifted right with its width kept: -5..195 becomes 0..200.
        if (startX < 0) {
            endX -= startX;
            startX = 0;
        }

        // lastMoveX is updated after dir was read, so dir compares this step with the previous
        // one: going from 40 to 55 gives true, then back to 50 gives false.
        this.lastMoveX = distanceX;

        // 吸附点
        result = trackEditHelper.onMoveAdsorption(getContext(), trackData, startX, endX, dir);
        // onMoveAdsorption receives the clamped bounds and the direction; after it returns, only
        // its result and the bounds stored in trackData are used.
        L.info("TrackView", "trackData.startX " + trackData.startX + " mPixelPerMillisecond " + pixelPerMillisecond);
        // startX 可能出现负数，此处修正
        if (trackData.startX < 0) {
            L.info("TrackView", "修改EndX和StartX...");
            // The width is preserved while the start is pinned: -10..190 becomes 0..200.
            float clipWidth = trackData.endX - trackData.startX;
            trackData.startX = 0;
            trackData.endX = clipWidth;
        }
        // 更新 inPoint
        trackData.inPoint = (long) Math.floor(trackData.startX / pixelPerMillisecond);
        // 更新 outPoint
        trackData.outPoint = (long) Math.floor(trackData.endX / pixelPerMillisecond);
        // 回调告知当前轨道已移动，拖动尚未结束
        if (trackCallback != null) {
            // Action 3 with dragEnd false marks a whole-track move that is still in progress.
            trackCallback.onTrackChanged(trackData, 3, false);
        }

        // The move listener gets the raw touch coordinates and the snap result on every move step.
        if (moveTrackCallback != null) {
            moveTrackCallback.onTrackMoving(currentX, currentY, trackData, result);
        }
        invalidate();
    }

    public final void finishMove() {
        // Without a selection, only the long-press flag needs clearing.
        if (selectedIndex == -1) {
            isOnLongClick = false;
            return;
        }
        final TrackData trackData = trackDataList.get(selectedIndex);
        // A track that may not cross tracks and now overlaps another entry in this list reverts to
        // its gesture-start bounds. With dragStartX 100 at 0.1 px/ms, inPoint is restored to 1000.
        if (!trackData.isCrossTrack && overlapsOtherTrack(trackData)) {
            trackData.startX = dragStartX;
            trackData.endX = dragEndX;
            trackData.inPoint = (long) Math.floor(dragStartX / pixelPerMillisecond);
            trackData.outPoint = (long) Math.floor(dragEndX / pixelPerMillisecond);
        }
        // The long-press flag is cleared before the end callback, so onDraw and drawSelection stop
        // treating the track as held.
        isOnLongClick = false;
        if (trackCallback != null) {
            trackCallback.onTrackChanged(trackData, 3, true);
        }
        // When the move listener's shouldApplyMove returns true, the track is also put back at its
        // gesture-start bounds, and a second end event reports those bounds.
        if (moveTrackCallback != null && moveTrackCallback.shouldApplyMove()) {
            trackData.startX = dragStartX;
            trackData.endX = dragEndX;
            trackData.inPoint = (long) Math.floor(dragStartX / pixelPerMillisecond);
            trackData.outPoint = (long) Math.floor(dragEndX / pixelPerMillisecond);
            if (trackCallback != null) {
                trackCallback.onTrackChanged(trackData, 3, true);
            }
        }
        // A finished move always ends with nothing selected, and the selection callback gets null.
        selectedIndex = -1;
        if (trackCallback != null) {
            trackCallback.onTrackSelectionChanged(null);
        }
        invalidate();
    }

    /**
     * 跨轨上吸附点筛选
     */
    public void onCrossTrackChange(TrackData trackData, int trackIndex, ArrayList<TrackData> trackDatas, boolean isSameTrack) {
        // trackIndex and isSameTrack only reach the log; the snap points are rebuilt from
        // trackDatas and the current playhead.
        L.info("onCrossTrackChange,trackData====" + trackDatas.toString() + ",trackIndex=" + trackIndex + "isSameTrack=" + isSameTrack);
        trackEditHelper.resetPoints(trackData, trackDatas, playheadTime);
    }

    /**
     * 判断当前轨道是否可选中拖动
     * 调用时机：长按轨道的时候
     */
    public final void startTrackDrag() {
        // A long press is ignored once a trim has latched or the finger has moved past slop, so it
        // cannot interrupt a scroll or trim already under way.
        if (dragMode != DRAG_NONE || isMovedBeyondSlop) {
            return;
        }
        // The track is picked at the ACTION_DOWN position, because the finger may have drifted
        // within slop since then.
        int curSelectedIndex = findTrackIndexAt(downX);
        if (curSelectedIndex != -1) {
            selectedIndex = curSelectedIndex;
            isOnLongClick = true;
            TrackData trackData = trackDataList.get(curSelectedIndex);
            if (trackData == null) {
                return;
            }
            // Snap points are set up first, and then the bounds to revert to are recorded.
            trackEditHelper.onLongAdsorptionStart(getContext(), trackDataList, trackData, playheadTime);
            dragStartX = trackData.startX;
            dragEndX = trackData.endX;
            // onLongAdsorptionStart took the pressed track out of the list, so it is appended
            // again and selectedIndex points at it. onDraw walks the list in order, so this entry
            // is drawn after every other track.
            trackDataList.add(trackData);
            selectedIndex = trackDataList.size() - 1;
            // 告知页面开始拖动轨道
            if (moveTrackCallback != null) {
                moveTrackCallback.onTrackPress(trackData, downX, downY);
            }
            invalidate();
        }
    }

    public final void selectTrackAt(float x) {
        TrackData trackData;
        // Tap rules: a tap on a different track, or on empty space while one is selected, switches
        // the selection to that track or to none. A tap on the already selected track deselects
        // it. A tap on empty space with nothing selected still reports null, but does not redraw.
        int oldIndex = selectedIndex;
        int newIndex = findTrackIndexAt(x);

        if (oldIndex != newIndex) {
            selectedIndex = newIndex;
            if (trackCallback != null) {
                trackData = newIndex != -1 ? trackDataList.get(newIndex) : null;
                L.info("TrackView", "changeSelectForClick:" + trackData);
                trackCallback.onTrackSelectionChanged(trackData);
            }
            invalidate();
            return;
        } else if (oldIndex != -1) {
            selectedIndex = -1;
            if (trackCallback != null) {
                trackCallback.onTrackSelectionChanged(null);
            }
            invalidate();
            return;
        }

        if (trackCallback != null) {
            trackCallback.onTrackSelectionChanged(null);
        }
    }

    /**
     * 动态更新录音轨道
     * 调用时机：录制的时候
     *
     * @param time 点击sdkview编辑区的x
     */
    public void updateRecordTrack(int time, long position) {
        // Grows the right edge of the selected recording track to follow the playhead during
        // recording; it does nothing unless that track exists, is a recording and is enabled.
        if (isTrackListEmpty()) {
            return;
        }

        if (selectedIndex < 0) {
            return;
        }

        TrackData trackData = trackDataList.get(selectedIndex);
        if (trackData == null || !trackData.isRecord || !trackData.isEnable) {
            return;
        }

        if (needInitDrag) {
            needInitDrag = false;
            dragStartX = trackData.startX;
            dragEndX = trackData.endX;
        }
        // position is compared with the recording start converted to ms using the ProjectData
        // speed. Once the difference reaches the fixed limit, recording is reported as blocked and
        // the track stops growing.
        if (position - (dragStartX / ProjectData.getInstance().getSpeed()) >= 1.8E06) {
            trackCallback.onRecordBlocked();
            return;
        }

        // 当前拖动轨道end和其他轨道发生重合，禁止拖动
        for (int i = 0; i < trackDataList.size(); i++) {
            if (i != selectedIndex) {
                TrackData otherTrack = trackDataList.get(i);
                // The current right edge blocks when it lies inside another track, with start
                // inclusive and end exclusive: with another track at 500..800, an edge at 500
                // blocks and an edge at 800 does not.
                if (trackData.endX >= otherTrack.startX && trackData.endX < otherTrack.endX) {
                    trackCallback.onRecordBlocked();
                    return;
                }
            }
        }

        // With dragMode already DRAG_RIGHT, trimSelectedTrack skips its handle hit test.
        dragMode = DRAG_RIGHT; // RIGHT表示录音框的结束端
        // The new end is dragEndX + (time - dragStartX): a recording that began at 100..100 with
        // time 350 ends at 350, and the later-track and totalLength limits still apply.
        trimSelectedTrack(dragEndX, (int) (time - dragStartX), true);
    }

    /**
     * 根据touchX找到轨道
     *
     * @param x touchX 手指的横坐标
     */
    private int findTrackIndexAt(float x) {
        if (isTrackListEmpty()) {
            return -1;
        }

        // x is in view coordinates and tracks are in content coordinates, so the scroll is added:
        // with scrollX 200, a touch at 50 tests x = 250.
        float actualX = x + getScrollX();
        // 横向滑动轨道view的时候，可能找不到轨道，此处可以避免越界错误
        for (int i = 0; i < trackDataList.size(); i++) {
            TrackData trackData = trackDataList.get(i);
            // The first match in list order wins, with both edges inclusive. A match that starts
            // at or beyond totalLength returns -1 instead of searching further.
            if (actualX >= trackData.startX && actualX <= trackData.endX) {
                return trackData.startX < totalLength ? i : -1;
            }
        }

        return -1;
    }

    /**
     * 设置仅展示的轨道数据
     */
    public void setOnlyShow(ArrayList<TrackData> trackDataList) {
        // null leaves both the current list and the mode unchanged.
        if (trackDataList == null) {
            return;
        }

        this.onlyShow = true;
        // The caller's list is kept by reference, so later changes made by the caller show up on
        // the next draw.
        this.trackDataList = trackDataList;
        invalidate();
    }

    /**
     * 轨道被移除
     */
    public TrackData removeTrackById(int trackId) {
        // Returns null when no id matches. Any removal clears the selection, because the indices
        // after the removed track shift.
        TrackData trackData = findTrackById(trackId);
        if (trackData != null) {
            trackDataList.remove(trackData);
            selectedIndex = -1;
            invalidate();
        }
        return trackData;
    }

    public boolean hasRecordTrack() {
        // True as soon as any track in this view is a recording.
        for (int i = 0; i < trackDataList.size(); i++) {
            TrackData trackData = trackDataList.get(i);
            if (trackData.isRecord) {
                return true;
            }
        }
        return false;
    }

    /**
     * 收集所有的trackView内的TrackData，吸附点相关
     */
    private ArrayList<TrackData> getAllTrackData() {
        // Gathers the tracks of every TrackView child of a LinearLayout parent, this view
        // included.
        ArrayList<TrackData> trackDatas = new ArrayList<>();
        if (getParent() != null && getParent() instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) getParent();
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View singleView = linearLayout.getChildAt(i);
                if (singleView != null && singleView instanceof TrackView) {
                    TrackView trackView = (TrackView) singleView;
                    SafeLists.addAll(trackDatas, trackView.getTrackData(), false);
                }
            }
        }
        // Falls back to this view's own live list when the parent is not a LinearLayout or no
        // sibling has tracks; otherwise the result is a new list.
        return trackDatas.size() == 0 ? trackDataList : trackDatas;
    }

    public final void scrollTracks(float distanceX) {
        isScrollingView = true;
        // Finger offset is subtracted from the scroll at ACTION_DOWN, so a drag to the left
        // reveals later timeline content, and the result is clamped.
        int dstX = (int) (startScrollX - distanceX);
        // 边界检测
        dstX = clampScrollX(dstX);

        // The callback gets dstX + startPadding, the content x under the start padding line,
        // whether or not scrollEnabled lets this view scroll itself.
        if (trackCallback != null) {
            trackCallback.onScrollPosition(dstX + startPadding);
        }
        if (scrollEnabled) {
            scrollTo(dstX, 0);
        }
    }

    /**
     * 根据时间调整播放头的位置，用于时间轴的联动
     */
    public void scrollToTime(int time) {
        // time is used as a content x in pixels: playheadTime is compared with frame icon
        // positions, and the view scrolls so this x sits startPadding from the left.
        // scrollToTime(1000) with startPadding 540 gives scrollX 460, with no clamping.
        playheadTime = time;
        scrollTo(time - startPadding, 0);
    }

    /**
     * 修改轨道后的回调
     */
    public void setTrackCallback(TrackCallback callback) {
        trackCallback = callback;
    }

    public void setMoveTrackCallback(MoveTrackCallback moveCallback) {
        this.moveTrackCallback = moveCallback;
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setBgColor(int color) {
        trackColor = color;
        fillPaint.setColor(color);
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void selectTrack(TrackData trackData, boolean invalidateView) {
        // The index comes from indexOf, so a track missing from the list selects nothing. A redraw
        // happens only when asked for and when the index actually changes.
        int newIndex = trackData != null ? trackDataList.indexOf(trackData) : -1;
        if (invalidateView && selectedIndex != newIndex) {
            selectedIndex = newIndex;
            invalidate();
        } else {
            selectedIndex = newIndex;
        }
    }

    public void setIsOnLongClick(boolean value) {
        this.isOnLongClick = value;
    }

//************************************************ 封面相关逻辑 ------ start ***********************************/

    /**
     * 找到下一个片段
     */
    public TrackData getNextTrack(int trackId) {
        // Returns null for an unknown id. Otherwise it returns the track with the smallest startX
        // strictly greater than the given one, or null if there is none.
        TrackData curTrack = findTrackById(trackId);
        if (curTrack == null) {
            return null;
        }

        TrackData result = null;
        float minX = Float.MAX_VALUE;
        ArrayList<TrackData> trackDatas = trackDataList;
        for (int i = 0; i < trackDatas.size(); i++) {
            TrackData trackData = trackDatas.get(i);
            // Tracks sharing the current startX are skipped: with starts at 100, 100, 250 and 400
            // and the current one at 100, the result is the track at 250.
            if (trackData.startX > curTrack.startX && trackData.startX < minX) {
                result = trackData;
                minX = trackData.startX;
            }
        }

        return result;
    }

    /**
     * 左右拖放轨道
     *
     * @param moveTimes 拖动距离，即 event.getX() - downX
     * @param isManual  是否为录音时的更新
     */
    public final void trimSelectedTrack(float downX, float moveTimes, boolean isManual) {
        // Although named downX, this argument is the current finger x on ACTION_MOVE, converted
        // here to content coordinates. Callers check that selectedIndex is set before calling.
        float actualX = downX + getScrollX();
        // 判断当前是左边拉还是右边拉
        int lastDragMode = dragMode;
        TrackData trackData = trackDataList.get(selectedIndex);
        if (!trackData.isEnable) {  // AI图片轨道禁止拖动
            return;
        }

        // The left handle zone is the open range (startX - handleWidth - touchMargin, startX +
        // touchMargin): with startX 300, handleWidth 36 and touchMargin 10, it runs from 254 to
        // 310. The left test runs first, so on a very narrow track it wins where both zones
        // overlap.
        if (lastDragMode == DRAG_LEFT || (lastDragMode == DRAG_NONE && actualX < (trackData.startX + touchMargin) && actualX > trackData.startX - handleWidth - touchMargin)) {
            // 开始剪切时初始化吸附点
            boolean isClip = false;
            // Snap points and the short vibration happen only on the first step that enters a
            // trim; isClip tells onClipAdsorption whether this is that first step.
            if (lastDragMode == DRAG_NONE) {
                trackEditHelper.onClipAdsorptionStart(trackDataList, trackData, true, playheadTime, totalLength);
                VideoUtil2.vibrate(getContext(), 30);
                isClip = true;
            }
            dragMode = DRAG_LEFT;

            float dstStartX = 0;
            // For music, recording and video sticker tracks, the offset is clamped so the trim-in
            // never goes below minX: with dragTrimInX 40, minX 0 and moveTimes -60, moveTimes
            // becomes -40.
            if (canTrim(trackData) && !isManual) {
                if (dragTrimInX + moveTimes < trackData.minX) {
                    moveTimes = trackData.minX - dragTrimInX;
                }
            }

            float newStartX = dragStartX + moveTimes;
            // 吸附点筛选
            newStartX = trackEditHelper.onClipAdsorption(getContext(), trackData, newStartX, true, isClip);
            // After snapping, the left edge stays at least minWidth before the right edge: with
            // endX 500 and minWidth 20, a snapped 490 becomes 480.
            if (trackData.endX - newStartX < minWidth) {
                newStartX = trackData.endX - minWidth;
            }
            dstStartX = newStartX;

            // trimInX moves by the same amount the visible start moved from its gesture origin:
            // trimming inward from 100 to 130 adds 30 to the trim-in.
            if (dstStartX != trackData.startX) {
                if (canTrim(trackData) && !isManual) {
                    trackData.trimInX = dragTrimInX + (dstStartX - dragStartX);
                }
                trackData.startX = dstStartX;
                trackData.inPoint = (long) Math.floor(trackData.startX / pixelPerMillisecond);
                if (trackCallback != null) {
                    trackCallback.onTrackChanged(trackData, 1, false);
                }
                if (!isManual) {
                    isClipping = true;
                }
                invalidate();
            }
        } else if (lastDragMode == DRAG_RIGHT || (lastDragMode == DRAG_NONE && actualX > trackData.endX - touchMargin && actualX < trackData.endX + handleWidth + touchMargin)) {
            // 开始剪切时初始化吸附点
            boolean isClip = false;

            // Recording updates set up no snap points and cause no vibration.
            if (lastDragMode == DRAG_NONE && !isManual) {
                trackEditHelper.onClipAdsorptionStart(trackDataList, trackData, false, playheadTime, totalLength);
                VideoUtil2.vibrate(getContext(), 30);
                isClip = true;
            }
            dragMode = DRAG_RIGHT;

            float dstEndX = 0;
            // The mirror clamp keeps trimOutX at or below maxX: with dragTrimOutX 900, maxX 1000
            // and moveTimes 150, moveTimes becomes 100.
            if (canTrim(trackData) && !isManual) {
                if (dragTrimOutX + moveTimes > trackData.maxX) {
                    moveTimes = trackData.maxX - dragTrimOutX;
                }
            }
            float newEndX = dragEndX + moveTimes;
            // 录音时更新，需要判断是否跟其他轨道发生重叠

            if (isManual) {
                // 结束点不超过总长，且不越过后面的轨道
                if (newEndX > totalLength) {
                    newEndX = totalLength;
                }
                // A recording stops at the nearest later track: with the track starting at 100 and
                // others starting at 400 and 600, an end of 700 ends at 400 in either list order.
                for (int i = 0; i < trackDataList.size(); i++) {
                    if (i != selectedIndex) {
                        TrackData otherTrack = trackDataList.get(i);
                        float diff = newEndX - otherTrack.startX;
                        if (otherTrack.startX > trackData.startX && diff > 0) {
                            newEndX = otherTrack.startX;
                        }
                    }
                }
            } else {
                newEndX = trackEditHelper.onClipAdsorption(getContext(), trackData, newEndX, false, isClip);
            }

            // The minimum width applies only to gesture trims, so a fresh recording may be
            // narrower.
            if (newEndX - trackData.startX < minWidth && !isManual) {
                newEndX = trackData.startX + minWidth;
            }

            dstEndX = newEndX;

            if (dstEndX != trackData.endX) {
                if (canTrim(trackData) && !isManual) {
                    trackData.trimOutX = dragTrimOutX + (dstEndX - dragEndX);
                }
                trackData.endX = dstEndX;
                trackData.outPoint = (long) Math.floor(trackData.endX / pixelPerMillisecond);
                // Recording updates change the bounds and redraw, but send no onTrackChanged from
                // this branch.
                if (trackCallback != null && !isManual) {
                    trackCallback.onTrackChanged(trackData, 2, false);
                }
                if (!isManual) {
                    isClipping = true;
                }
                invalidate();
            }
        } else if (lastDragMode != DRAG_NONE) {
            return;
        }


    }

    /**
     * 异步获取视频贴纸在指定时间的封面
     */
    public final void loadVideoFrame(String sourcePath, long startX) {
        // The generator is created on first use, shares the static bitmap cache and reports back
        // through onIconLoaded; callers pass the frame time built in loadStickerBitmap, not a
        // pixel x.
        if (frameGenerator == null) {
            frameGenerator = new VideoFrameGenerator();
            frameGenerator.setTrackBitmapCache(bitmapCache);
            frameGenerator.setIconCallback(this);
        }
        frameGenerator.requestFrame(sourcePath, startX, true, false);
    }

    /**
     * 获取图标完成回调
     */
    @Override
    public void onIconLoaded(Bitmap bitmap, String sourcePath, long timeUs, long iconId) {
        // The bitmap passed in is not used here. postInvalidate, which may be called from any
        // thread, schedules a redraw in which drawVideoSticker looks the frame up again through
        // getCachedIcon.
        postInvalidate();
    }

//************************************************ 封面相关逻辑 ------ end ***********************************/

//************************************************ 滚动相关逻辑 ------ start ***********************************/

    @Override
    public void computeScroll() {
        // The view keeps redrawing until the scroller finishes, applying one offset per frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 边界检测
     *
     * @param dstX 当前移动后的dstX
     * @return dstX 真正的dstX
     */
    private int clampScrollX(int dstX) {
        // Scroll is kept within [-startPadding, totalLength - viewWidth + endPadding]: with
        // totalLength 3000, viewWidth 1080 and endPadding 540 the maximum is 2460, and a dstX of
        // -600 with startPadding 540 becomes -540.
        if (dstX + startPadding < 0) {
            dstX = -startPadding;
        } else if (dstX > totalLength - viewWidth + endPadding) {
            dstX = totalLength - viewWidth + endPadding;
        }

        return dstX;
    }

//************************************************ 滚动相关逻辑 ------ end ***********************************/

//************************************************ 绘图相关逻辑 ------ start ***********************************/

    @Override
    public void onDetachedFromWindow() {
        // Releasing and nulling the generator means the next sticker load after reattaching
        // creates a new one.
        if (frameGenerator != null) {
            frameGenerator.release();
            frameGenerator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Tracks are painted in list order, so later entries cover earlier ones where they
        // overlap.
        if (isTrackListEmpty()) {
            return;
        }

        for (int i = 0; i < trackDataList.size(); i++) {
            final TrackData trackData = trackDataList.get(i);
            // Tracks flagged isOnMove are not painted by this view at all.
            if (trackData.isOnMove) {
                continue;
            }
            // Tracks outside the scrolled window, or starting at or beyond the timeline end, are
            // not painted.
            if (!isVisible(trackData)) {
                continue;
            }
            if (trackData.startX >= totalLength) {
                continue;
            }

            // 绘制需要剪切的背景底色
            if (trackData.musicTitle != null && !onlyShow) {
                // Tracks with a musicTitle take a fixed color by kind (recording, synthetic voice,
                // or other music) instead of the color from setBgColor.
                if (trackData.isRecord) {
                    trackColor = Color.parseColor("#FFB433");
                } else if (trackData.isSyntheticVoice) {
                    trackColor = Color.parseColor("#43D778");
                } else {
                    trackColor = Color.parseColor("#FF4C66");
                }
            }

            // A zero-width track is widened to 1 px so its fill and clip rectangle are not empty.
            float endX = trackData.endX == trackData.startX ? trackData.startX + 1 : trackData.endX;

            // Disabled tracks get the disabledColor fill and the ve_ai_track_tips caption, which
            // is loaded once and kept in aiTrackTips; these draw even in onlyShow mode.
            if (!trackData.isEnable) {
                fillPaint.setColor(disabledColor);
                canvas.drawRoundRect(trackData.startX, 0, trackData.endX, viewHeight, cornerRadius, cornerRadius, fillPaint);
                if (aiTrackTips == null) {
                    aiTrackTips = getContext().getString(R.string.ve_ai_track_tips);
                }
                drawCaption(canvas, trackData.startX, trackData.endX, aiTrackTips, 0, 0, 0);
            } else {
                fillPaint.setColor(trackColor);
                canvas.drawRoundRect(trackData.startX, 0, endX, viewHeight, cornerRadius, cornerRadius, fillPaint);
            }

            // During a long-press move, the held track gets an extra overlay fill in
            // ve_black_transparent_40.
            if (isOnLongClick && selectedIndex == i) {
                fillPaint.setColor(getResources().getColor(R.color.ve_black_transparent_40));
                canvas.drawRoundRect(trackData.startX, 0, trackData.endX, viewHeight, cornerRadius, cornerRadius, fillPaint);
            }
            if (!onlyShow) {
                // Content is clipped to the track's own rectangle, and save/restore keeps that
                // clip from reaching the next track.
                canvas.save();
                canvas.clipRect(trackData.startX, 0, endX, viewHeight);

                // The kind is chosen by the first non-null field in the order text, imgPath,
                // musicTitle, videoStickerPath; images on disabled tracks are not drawn.
                if (trackData.text != null) {
                    drawCaption(canvas, trackData.startX, trackData.endX, trackData.text, trackData.animInDurationLength, trackData.animOutDurationLength, trackData.animLoopDurationLength);
                } else if (trackData.imgPath != null) {
                    if (trackData.isEnable) {
                        drawImageTrack(canvas, trackData);
                    }
                } else if (trackData.musicTitle != null) {
                    drawMusicTrack(canvas, trackData);
                } else if (trackData.videoStickerPath != null) {
                    drawVideoSticker(canvas, trackData);
                }

                canvas.restore();
            }
        }

        // Handles, border and frame icons go on after all tracks so they sit on top.
        if (!onlyShow) {
            drawSelection(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The chained assignments store w in viewWidth and h in viewHeight, and handleHeight ends
        // up equal to h.
        handleHeight = viewWidth = w;
        handleHeight = viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 绘制字幕轨道
     */
    public final void drawCaption(Canvas canvas, float startX, float endX, String content, float animInDuration, float animOutDuration, float animLoopDuration) {
        // Text starts paddingLeft into the track.
        float textX = paddingLeft + startX;
        L.info("drawCaption==isClipTrackData=" + isClipping);
        // With any animation, the text baseline sits at mid-height to leave room below for the
        // marker row. Without animation, the text is centered vertically using ascent and descent.
        if (animInDuration > 0 || animOutDuration > 0 || animLoopDuration > 0) {
            canvas.drawText(content, textX, viewHeight * 0.5F, textPaint);
            // While a trim is in progress, only the text is drawn.
            if (isClipping) {
                return;
            }
            if (animLoopDuration > 0) {
                // The loop marker takes priority over the in and out markers, and durations are
                // used directly as pixel lengths. For track 100..400 with loop 120 the center is
                // 250 and the line spans 190..310; ends reaching the track edges are pulled in to
                // textX and to endX - paddingRight.
                float centerX = (endX - startX) / 2.0F + startX;

                float animLoopStart = animLoopDuration / 2;
                float animLoopEnd = animLoopDuration / 2;
                float animLoopStartX = centerX - animLoopStart;
                float animLoopEndX = centerX + animLoopEnd;

                if (animLoopStartX <= startX) {
                    animLoopStartX = textX;
                }
                if (animLoopEndX >= endX) {
                    animLoopEndX = endX - paddingRight;
                }

                // The marker row sits 5 dp below the middle plus the text descent. strokeWidth is
                // rewritten on each caption draw, and the marker styles use different widths.
                float offsetY = viewHeight * 0.5F + DensityUtil.dp2px(getContext(), 5) + textPaint.descent();
                strokeWidth = DensityUtil.dp2px(getContext(), 1);
                linePaint.setStrokeWidth(strokeWidth);
                canvas.drawLine(animLoopStartX, offsetY, animLoopEndX, offsetY, linePaint);
                // Small circles sit 2 dp outside each end of the loop line.
                canvas.drawCircle(animLoopStartX - DensityUtil.dp2px(getContext(), 2), offsetY, DensityUtil.dp2px(getContext(), 1.5F), circlePaint);
                canvas.drawCircle(animLoopEndX + DensityUtil.dp2px(getContext(), 2), offsetY, DensityUtil.dp2px(getContext(), 1.5F), circlePaint);
            } else {
                strokeWidth = DensityUtil.dp2px(getContext(), 1.5f);
                linePaint.setStrokeWidth(strokeWidth);

                if (animInDuration > 0) {
                    // The in line starts at the text start and runs animInDuration - paddingLeft
                    // further: with startX 100, paddingLeft 18 and animIn 60 it spans 118..160.
                    float animInStartX = paddingLeft + startX;
                    float offsetY = viewHeight * 0.5F + DensityUtil.dp2px(getContext(), 5) + textPaint.descent();
                    float animInEndX = animInStartX + animInDuration - paddingLeft;

                    // An in line reaching the track end is cut to endX - paddingRight, and never
                    // below 0.
                    if (isBeyondEnd(animInEndX, startX, endX)) {
                        animInEndX = endX - paddingRight;
                        animInEndX = animInEndX < 0 ? 0 : animInEndX;
                    }
                    // If cutting leaves the tip before the start, paddingLeft is added back to the
                    // tip.
                    if (animInStartX > animInEndX) {
                        animInEndX += paddingLeft;
                    }
                    canvas.drawLine(animInStartX, offsetY, animInEndX, offsetY, linePaint);
                    // These two short strokes form an arrow head 3 dp behind the tip of the line.
                    canvas.drawLine(animInEndX - DensityUtil.dp2px(getContext(), 3), textPaint.descent() + (viewHeight * 0.5F + DensityUtil.dp2px(getContext(), 2)), animInEndX, offsetY + DensityUtil.dp2px(getContext(), 0.5F), linePaint);
                    canvas.drawLine(animInEndX, offsetY, animInEndX - DensityUtil.dp2px(getContext(), 3), viewHeight * 0.5F + DensityUtil.dp2px(getContext(), 8) + textPaint.descent(), linePaint);
                }

                if (animOutDuration > 0) {
                    // The out line runs back from endX - paddingRight to endX - animOutDuration:
                    // with endX 400, paddingRight 18 and animOut 60 it spans 340..382.
                    float offsetY = viewHeight * 0.5F + DensityUtil.dp2px(getContext(), 5) + textPaint.descent();
                    float animOutEndX = endX - paddingRight;
                    float animOutStartX = animOutEndX - animOutDuration + paddingRight;

                    // An out line starting at or before the track start begins at the text start
                    // instead, capped at endX.
                    if (isBeforeStart(animOutStartX, startX, endX)) {
                        float animInEndX = paddingLeft + startX;
                        if (animInEndX > endX) {
                            animInEndX = endX;
                        }
                        animOutStartX = animInEndX;
                    }

                    // The far end never passes the right end of the out line.
                    float endXInvalid = animOutStartX;
                    //保证一定不过界
                    if (endXInvalid > animOutEndX) {
                        endXInvalid = animOutEndX;
                    }
                    canvas.drawLine(animOutEndX, offsetY, endXInvalid, offsetY, linePaint);

                    canvas.drawLine(animOutEndX - DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 2) + viewHeight * 0.5F + textPaint.descent(), animOutEndX, offsetY + DensityUtil.dp2px(getContext(), 0.5F), linePaint);
                    canvas.drawLine(animOutEndX, offsetY, animOutEndX - DensityUtil.dp2px(getContext(), 3), viewHeight * 0.5F + DensityUtil.dp2px(getContext(), 8) + textPaint.descent(), linePaint);
                }
            }

        } else {
            // 没有动画效果就垂直居中绘制
            canvas.drawText(content, textX, viewHeight * 0.5F + Math.abs(textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    /**
     * True when stopX is at or past endX; startX only reaches the log.
     */
    public final boolean isBeyondEnd(float stopX, float startX, float endX) {
        L.info("isOver=stopX=" + stopX + "，startX=" + startX + ",endX=" + endX);
        return stopX - endX >= 0;
    }

    /**
     * True when stopX is at or before startX; endX only reaches the log.
     */
    public final boolean isBeforeStart(float stopX, float startX, float endX) {
        L.info("isOver=stopX=" + stopX + "，startX=" + startX + ",endX=" + endX);
        return stopX - startX <= 0;
    }

    public final void drawFrameIcons(Canvas canvas, List<Integer> framePath, float trackStartX, float trackEndX) {
        // With no frame positions, the callback gets (0, -1) and nothing is drawn.
        if (framePath == null || framePath.isEmpty()) {
            if (trackCallback != null) {
                trackCallback.onFrameSelected(0, -1);
            }
            return;
        }
        // Both icons are loaded once per view from the shared cache, decoding and scaling to 28 dp
        // high only when the cache lacks them.
        if (frameIcon == null) {
            Bitmap scaledBitmap = bitmapCache.get("frameIcon");
            if (scaledBitmap == null) {
                Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ve_sticker_frame_icon);
                int dstHeight = DensityUtil.dp2px(getContext(), 28);
                int dstWidth = (int) (srcBitmap.getWidth() * 1.0f / srcBitmap.getHeight() * dstHeight);
                scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, dstWidth, dstHeight, false);
                bitmapCache.put("frameIcon", scaledBitmap);
            }
            frameIcon = scaledBitmap;
            frameIconY = (viewHeight - frameIcon.getHeight()) * 0.5f;
        }

        if (frameSelectIcon == null) {
            Bitmap scaledBitmap = bitmapCache.get("frameSelectIcon");
            if (scaledBitmap == null) {
                Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ve_sticker_frame_select_icon);
                int dstHeight = DensityUtil.dp2px(getContext(), 28);
                int dstWidth = (int) (srcBitmap.getWidth() * 1.0f / srcBitmap.getHeight() * dstHeight);
                scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, dstWidth, dstHeight, false);
                bitmapCache.put("frameSelectIcon", scaledBitmap);
            }
            frameSelectIcon = scaledBitmap;
        }
        int curSelectIndex = -1;
        int curIndexX = 0;
        List<Integer> selectedIcons = new ArrayList<>();
        // framePath holds icon x positions. Icons outside the track are skipped, and icons whose
        // window holds the playhead are held back and drawn after the rest so they end up on top.
        for (int i = 0; i < framePath.size(); i++) {
            Integer iconX = framePath.get(i);
            if (iconX < trackStartX || iconX > trackEndX) {
                continue;
            }
            // 播放头落在该帧的区间内，视为选中
            if (playheadTime >= iconX && playheadTime <= iconX + frameThreshold) {
                curIndexX = iconX;
                selectedIcons.add(iconX);
                curSelectIndex = i;
                continue;
            }

            canvas.drawBitmap(frameIcon, iconX, frameIconY, fillPaint);
        }
        // Only the last matching icon uses the selected bitmap: with frameThreshold 21, playhead
        // 500 and icons at 480 and 490, 480 is drawn plain and then 490 is drawn selected.
        for (Integer drawIconX : selectedIcons) {
            if (drawIconX == curIndexX) {
                // 选中帧盖住相邻帧
                canvas.drawBitmap(frameSelectIcon, drawIconX, frameIconY, fillPaint);
            } else {
                canvas.drawBitmap(frameIcon, drawIconX, frameIconY, fillPaint);
            }
        }
        // Reported on every draw of a selected track: the x of the selected icon and its index in
        // framePath, or (0, -1) when no icon matches.
        if (trackCallback != null) {
            trackCallback.onFrameSelected(curIndexX, curSelectIndex);
        }
    }

    /**
     * 绘制音乐/录音轨道
     */
    public final void drawMusicTrack(Canvas canvas, TrackData data) {
        // Nothing is drawn when the background bitmap is missing.
        if (musicBgBitmap != null) {
            int width = musicBgBitmap.getWidth();
            float dstX = data.startX + paddingLeft;
            float dstY = (viewHeight - musicBgBitmap.getHeight()) * 0.5f;
            // Tiles start paddingLeft into the track and repeat while their left edge is at or
            // before endX; the last tile may overrun the track end, and the clip from onDraw trims
            // it.
            while (dstX <= data.endX) {
                canvas.drawBitmap(musicBgBitmap, dstX, dstY, fillPaint);
                dstX += width;
            }

            if (data.isRecord) {
                fillPaint.setColor(getResources().getColor(R.color.ve_track_record_title_bg));
            } else {
                fillPaint.setColor(getResources().getColor(R.color.ve_track_music_title_bg));
            }
            int radius = DensityUtil.dp2px(getContext(), 3);
            // The title chip starts one radius left of the track and extends one radius below the
            // view, so only its top corners show rounded; it is 76 dp wide.
            float textBgStartX = data.startX - radius;
            float textBgStartY = viewHeight - DensityUtil.dp2px(getContext(), 15);
            float textBgEndX = textBgStartX + DensityUtil.dp2px(getContext(), 76);
            float textBgEndY = viewHeight + radius;
            canvas.drawRoundRect(textBgStartX, textBgStartY, textBgEndX, textBgEndY,
                    radius, radius, fillPaint);

            float textX = data.startX + paddingLeft;
            float textY = viewHeight - DensityUtil.dp2px(getContext(), 3);
            String content = data.musicTitle;
            // The title is ellipsized at 64 dp so it fits inside the chip.
            float maxWidth = DensityUtil.dp2px(getContext(), 64);
            canvas.drawText(TextUtils.ellipsize(content, textPaint, maxWidth,
                    TextUtils.TruncateAt.END).toString(), textX, textY, textPaint);
        }
    }

    /**
     * 绘制已选中轨道前端的handle
     */
    public final void drawSelection(Canvas canvas) {
        // Nothing is drawn with no selection, or while a track is held for a long-press move.
        if (selectedIndex >= 0) {
            if (isOnLongClick) {
                return;
            }
            TrackData trackData = trackDataList.get(selectedIndex);
            // 绘制左下角的时间
            if (trackData.videoStickerPath != null) {
                // Video stickers show their duration with one decimal: inPoint 1000 and outPoint
                // 3500 give "2.5s".
                double time = (trackData.outPoint - trackData.inPoint) * 1.0 / 1000;
                String text = String.format(Locale.CHINA, "%.1f", time) + "s";

                float textWidth = textPaint.measureText(text);
                handlePaint.setColor(getResources().getColor(R.color.ve_track_video_time_bg));
                int radius = DensityUtil.dp2px(getContext(), 4);

                float rectStartX = trackData.startX - radius;
                float rectStartY = viewHeight - DensityUtil.dp2px(getContext(), 15);
                // The chip is the text width plus three radii wide, starting one radius left of
                // the track.
                float rectEndX = rectStartX + textWidth + radius * 3;
                float rectEndY = viewHeight + radius;
                canvas.drawRoundRect(rectStartX, rectStartY, rectEndX, rectEndY, radius, radius, handlePaint);
                canvas.drawText(text, trackData.startX + radius, viewHeight - DensityUtil.dp2px(getContext(), 3), textPaint);
            }

            // 画当前选中轨道左侧handle
            handlePaint.setColor(Color.WHITE);
            // The handles lie just outside the track, at startX - handleWidth..startX and
            // endX..endX + handleWidth, so they do not cover its content.
            float left1 = trackData.startX - handleWidth;
            float top1 = (viewHeight - handleHeight) * 0.5f;
            float right1 = left1 + handleWidth;
            float bottom1 = top1 + handleHeight;
            canvas.drawRoundRect(left1, top1, right1, bottom1, cornerRadius, cornerRadius, handlePaint);
            // 画当前选中轨道右侧handle
            right1 = trackData.endX;
            left1 = right1;
            top1 = (viewHeight - handleHeight) * 0.5f;
            bottom1 = top1 + handleHeight;
            right1 += handleWidth;
            canvas.drawRoundRect(left1, top1, right1, bottom1, cornerRadius, cornerRadius, handlePaint);

            // 画当前选中轨道边框
            handlePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 4));
            // The 4 dp border is stroked on the track edges, so half of the stroke falls outside
            // the track.
            handlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(trackData.startX, 0, trackData.endX, viewHeight, handlePaint);

            // 画左侧handle中间竖线
            handlePaint.setStyle(Paint.Style.FILL);
            // The style is switched back to FILL here, which keeps the next frame's handles
            // filled.
            handlePaint.setStrokeCap(Paint.Cap.ROUND);
            handlePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2));
            handlePaint.setColor(Color.parseColor("#333333"));
            float handleLineHeight = DensityUtil.dp2px(getContext(), 8);
            float startX = trackData.startX - handleWidth * 0.5f;
            float startY = viewHeight * 0.5f - handleLineHeight * 0.5f;
            float endX = startX;
            float endY = startY + handleLineHeight;
            canvas.drawLine(startX, startY, endX, endY, handlePaint);
            // 画右侧handle中间竖线
            startX = trackData.endX + handleWidth * 0.5f;
            startY = viewHeight * 0.5f - handleLineHeight * 0.5f;
            endX = startX;
            endY = startY + handleLineHeight;
            canvas.drawLine(startX, startY, endX, endY, handlePaint);
            // 绘制封面
            drawFrameIcons(canvas, trackData.framePath, trackData.startX, trackData.endX);

        }
    }

    /**
     * 绘制插入图片轨道
     */
    public final void drawImageTrack(Canvas canvas, TrackData trackData) {
        // A cache miss loads the image right away on the drawing path. If loading fails, nothing
        // is drawn and the load is tried again on the next draw.
        Bitmap bitmap = bitmapCache.get(trackData.imgPath);
        if (bitmap == null) {
            cacheImage(trackData.imgPath);
            bitmap = bitmapCache.get(trackData.imgPath);
        }

        // 缓存读取
        if (bitmap != null) {
            // The image keeps its own size, left aligned past the padding and centered vertically;
            // the clip from onDraw cuts anything beyond the track.
            float dstX = trackData.startX + paddingLeft;
            float dstY = (viewHeight - bitmap.getHeight()) * 0.5f;
            canvas.drawBitmap(bitmap, dstX, dstY, fillPaint);
        }
    }

    /**
     * 加载图片到缓存
     */
    public final void cacheImage(String imgPath) {
        // Images are scaled to the view height, so nothing is loaded before layout; drawImageTrack
        // retries the load once a height is known.
        if (viewHeight == 0) {
            return;
        }

        // Loaded bitmaps are cached under their path, so every view showing the same image shares
        // one copy.
        if (bitmapCache.get(imgPath) == null) {
            Bitmap bitmap = BitmapUtils2.loadScaledBitmap(getContext(), imgPath, viewHeight, 0);
            if (bitmap != null) {
                bitmapCache.put(imgPath, bitmap);
            }
        }
    }

    /**
     * 绘制视频贴纸
     */
    public final void drawVideoSticker(Canvas canvas, TrackData trackData) {
        if (frameGenerator == null) {
            Log.e("TrackView", "drawVideoSticker: mIconGenerator is null");
            return;
        }
        // -1 means the frame time has not been computed yet. It is then derived once from trimInX,
        // rounded to whole milliseconds and multiplied by 1000: trimInX 150 at 0.1 px/ms gives
        // 1500 ms and a time of 1500000.
        long startTime = trackData.mVideoStickerBitmapTime;
        if (startTime == -1L) {
            startTime = (long) Math.floor(trackData.trimInX / pixelPerMillisecond + 0.5) * 1000;
            trackData.mVideoStickerBitmapTime = startTime;
        }
        // A missing frame triggers an asynchronous request, and onIconLoaded redraws once the
        // frame arrives.
        Bitmap bitmap = frameGenerator.getCachedIcon(trackData.videoStickerPath, startTime, true);
        if (bitmap != null) {
            float dstX = trackData.startX + paddingLeft;
            float dstY = (viewHeight - bitmap.getHeight()) * 0.5f;
            canvas.drawBitmap(bitmap, dstX, dstY, fillPaint);
        } else {   // 异步加载完后刷新
            loadStickerBitmap(trackData);
        }
    }

    /**
     * 视频贴纸轨道编辑后需要重新设置封面
     */
    public void loadStickerBitmap(TrackData trackData) {
        // Tracks without a sticker path are ignored; the time is derived the same way as in
        // drawVideoSticker.
        if (StringUtils2.isEmpty(trackData.videoStickerPath)) {
            return;
        }

        long startTime = trackData.mVideoStickerBitmapTime;
        if (startTime == -1L) {
            startTime = (long) Math.floor(trackData.trimInX / pixelPerMillisecond + 0.5) * 1000;
            trackData.mVideoStickerBitmapTime = startTime;
        }
        loadVideoFrame(trackData.videoStickerPath, startTime);
    }

//************************************************ 绘图相关逻辑 ------ end ***********************************/

//************************************************ 事件分发逻辑 ------ start ***********************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In onlyShow mode no touch is handled, so the parent receives the gesture.
        if (onlyShow) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        // 使用触摸事件实现
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN resets every gesture flag and snapshots the scroll and the selected
                // track's bounds, which are the origins for every later move in the gesture.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = x;
                downY = y;
                dragMode = DRAG_NONE;
                isHorizontalDrag = false;
                isScrollingView = false;
                isMovedBeyondSlop = false;
                isOnLongClick = false;
                isClipping = false;
                startScrollX = getScrollX();
                if (selectedIndex != -1) {
                    TrackData trackData = trackDataList.get(selectedIndex);
                    dragStartX = trackData.startX;
                    dragEndX = trackData.endX;
                    if (canTrim(trackData)) {
                        dragTrimInX = trackData.trimInX;
                        dragTrimOutX = trackData.trimOutX;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaXFromDown = x - downX;
                float deltaYFromDown = y - downY;
                // Once a move is mostly horizontal, or a long press is active, every later move in
                // the gesture takes this branch and the parent may no longer intercept; a gesture
                // that stays mostly vertical does nothing here.
                if (Math.abs(deltaXFromDown) > Math.abs(deltaYFromDown) || isHorizontalDrag || isOnLongClick) {
                    isHorizontalDrag = true;
                    requestDisallowIntercept(true);
                    if (Math.abs(deltaXFromDown) > touchSlop || isMovedBeyondSlop) {
                        isMovedBeyondSlop = true;
                    }

                    // 长按选中轨道后，整体移动
                    if (isOnLongClick) {
                        moveSelectedTrack(deltaXFromDown, deltaYFromDown, x, y);
                    } else {
                        // A trim is tried first. If it latched no edge, the same move scrolls
                        // instead, and once scrollTracks has run, isScrollingView blocks trims for
                        // the rest of the gesture.
                        if (selectedIndex != -1 && !isScrollingView) {
                            trimSelectedTrack(x, deltaXFromDown, false);
                        }
                        // 没有选择拖动区域，表示需要进行滚动
                        if (dragMode == DRAG_NONE) {
                            scrollTracks(deltaXFromDown);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isClipping = false;
                // Velocity in px/s, capped at the system maximum, is negated for onFling, so a
                // swipe to the left reports a positive value.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vX = (int) velocityTracker.getXVelocity();
                requestDisallowIntercept(false);
                trackEditHelper.clearPoints();
                // 长按选中轨道后，整体移动
                if (isOnLongClick) {
                    // ACTION_UP ends exactly one of: a long-press move, a tap selection, a trim
                    // (with the sticker frame reloaded), or a fling above the minimum velocity.
                    finishMove();
                } else if (!isMovedBeyondSlop) {
                    selectTrackAt(x);
                } else {
                    if (dragMode != DRAG_NONE) {
                        if (trackCallback != null && selectedIndex != -1) {
                            TrackData trackData = trackDataList.get(selectedIndex);
                            // dragMode is passed as action code 1 or 2 with dragEnd true, closing
                            // the trim.
                            trackCallback.onTrackChanged(trackData, dragMode, true);
                            loadStickerBitmap(trackData);
                        }
                    } else if (Math.abs(vX) > minFlingVelocity && trackCallback != null) {
                        trackCallback.onFling(-vX);
                    }
                }

                recycleVelocityTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                isClipping = false;
                recycleVelocityTracker();
                requestDisallowIntercept(false);
                trackEditHelper.clearPoints();
                if (isOnLongClick) {
                    // ACTION_CANCEL closes moves and trims like ACTION_UP, but with no tap
                    // selection, fling or sticker reload.
                    finishMove();
                } else if (dragMode != DRAG_NONE) {
                    if (trackCallback != null && selectedIndex != -1) {
                        TrackData trackData = trackDataList.get(selectedIndex);
                        trackCallback.onTrackChanged(trackData, dragMode, true);
                    }
                }
                invalidate();
                break;
        }

        // The result of View's default handling is returned, and that handling also detects the
        // long press.
        return super.onTouchEvent(event);
    }

//************************************************ 事件分发逻辑 ------ end ***********************************/

//************************************************ public或是工具类方法 ------ start ***********************************/

    /**
     * 根据TrackData的id返回TrackData对象
     */
    public TrackData findTrackById(int id) {
        // Returns the first track with a matching id, or null.
        ArrayList<TrackData> trackDatas = trackDataList;
        for (TrackData trackData : trackDatas) {
            if (trackData.id == id) {
                return trackData;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by the caller affect this view directly.
     */
    public ArrayList<TrackData> getTrackData() {
        return trackDataList;
    }

    /**
     * 重置录音轨道的初始拖动状态
     */
    public void resetNeedInitDrag() {
        needInitDrag = true;
    }

    /**
     * Recomputes the pixels from the millisecond points at the new scale; minWidth is refreshed
     * first.
     */
    public void rescaleTracks(double pixelPerMillisecond) {
        this.minWidth = (int) Math.floor(200.0 * pixelPerMillisecond + 0.5);
        ArrayList<TrackData> trackDatas = new ArrayList<>();
        trackDatas.addAll(trackDataList);
        List<Integer> tempFramePath = new ArrayList<Integer>();
        for (TrackData trackData : trackDatas) {
            // inPoint 2000 at 0.05 px/ms gives startX 100.
            trackData.startX = (int) Math.floor(trackData.inPoint * pixelPerMillisecond + 0.5);

            // outPoint 超出上限时按上限截断
            if (trackData.outPoint > ProjectData.getInstance().getStartOffset()) {
                // An outPoint past the ProjectData start offset is capped to that offset before
                // conversion.
                trackData.endX = (int) Math.floor(ProjectData.getInstance().getStartOffset() * pixelPerMillisecond + 0.5);
            } else {
                trackData.endX = (int) Math.floor(trackData.outPoint * pixelPerMillisecond + 0.5);
            }
            // Frame icon positions are converted only when the scale actually changes, through the
            // old scale: x 300 at 0.1 px/ms is 3000 ms, which becomes 150 at 0.05 px/ms.
            if (trackData.framePath != null && pixelPerMillisecond != this.pixelPerMillisecond) {
                tempFramePath.clear();
                for (Integer iconX : trackData.framePath) {
                    tempFramePath.add((int) Math.floor(iconX / this.pixelPerMillisecond * pixelPerMillisecond + 0.5));
                }
                trackData.framePath.clear();
                trackData.framePath.addAll(tempFramePath);
            }
        }
        // The new scale is stored only after the loop, because the frame conversion still needs
        // the old one.
        this.pixelPerMillisecond = pixelPerMillisecond;
        trackDataList.clear();
        trackDataList.addAll(trackDatas);
        postInvalidateOnAnimation();
    }

    /**
     * null is ignored. The new track becomes selected without an onTrackSelectionChanged call, and
     * its image or sticker frame is fetched ahead of the first draw.
     */
    public void addTrack(TrackData trackData) {
        if (trackData == null) {
            return;
        }

        trackDataList.add(trackData);
        selectedIndex = trackDataList.size() - 1;

        String imgPath = trackData.imgPath;
        if (imgPath != null) {
            cacheImage(imgPath);
        } else if (trackData.videoStickerPath != null) {
            // 加载视频贴纸的封面
            loadStickerBitmap(trackData);
        }

        invalidate();
    }

    public void clearTracks() {
        // An empty list causes no redraw and leaves the selection untouched.
        if (trackDataList.size() > 0) {
            trackDataList.clear();
            selectedIndex = -1;
            invalidate();
        }
    }

    public final boolean isVisible(TrackData trackData) {
        int scrollX = getScrollX();
        // Inclusive overlap test with the visible window: a track ending exactly at scrollX still
        // counts as visible.
        return !(trackData.endX < scrollX) && !(trackData.startX > scrollX + viewWidth);
    }

    public boolean isTrackListEmpty() {
        return null == trackDataList || trackDataList.size() == 0;
    }

    public int getTotalLength() {
        return totalLength;
    }

    /**
     * 检测当前是否可以被剪切
     */
    public final boolean canTrim(TrackData trackData) {
        // Only music, recording and video sticker tracks keep trim-in and trim-out offsets that
        // trims clamp and update.
        return trackData.isMusicOrRecord() || trackData.videoStickerPath != null;
    }

    /**
     * 移动轨道时，检测是否跟拖动的轨道重叠
     */
    public boolean overlapsOtherTrack(TrackData trackData) {
        // Compares against every entry except the one at selectedIndex, so it is meant for the
        // selected track.
        float startX = trackData.startX;
        float endX = trackData.endX;

        for (int i = 0; i < trackDataList.size(); i++) {
            if (i != selectedIndex) {
                TrackData otherTrack = trackDataList.get(i);
                // Intervals are open, so touching edges do not count: 100..300 against 300..500 is
                // no overlap.
                if (otherTrack.endX <= startX || otherTrack.startX >= endX) {
                    continue;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 移动轨道时，检测是否跟所有轨道有重叠
     */
    public boolean overlapsAnyTrack(TrackData trackData) {
        // Uses the same open-interval test as overlapsOtherTrack, but over every entry with no
        // index skipped.
        float startX = trackData.startX;
        float endX = trackData.endX;

        for (int i = 0; i < trackDataList.size(); i++) {
            TrackData otherTrack = trackDataList.get(i);
            if (otherTrack.endX <= startX || otherTrack.startX >= endX) {
                continue;
            }
            return true;
        }

        return false;
    }

    private void recycleVelocityTracker() {
        // Nulling the tracker makes onTouchEvent obtain a fresh one for the next gesture.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 设置父View是否拦截TouchEvent事件
     */
    public final void requestDisallowIntercept(boolean disallowIntercept) {
        // Without a parent there is nothing to tell.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

//************************************************ public或是工具类方法 ------ end ***********************************/

    /**
     * 轨道移动中
     */
    public interface MoveTrackCallback {

        /**
         * Called once, when a long press picks up a track, with the ACTION_DOWN coordinates.
         */
        void onTrackPress(TrackData trackData, float touchX, float touchY);

        /**
         * 轨道移动中
         */
        void onTrackMoving(float touchX, float touchY, TrackData trackData, AdsorptionHelper.AdsorptionResult pointResult);

        /**
         * Checked in finishMove after the end event; true puts the track back at its gesture-start
         * bounds and sends another end event.
         */
        boolean shouldApplyMove();
    }

    /**
     * 轨道回调
     */
    public interface TrackCallback {
        /**
         * 当选中的片段变化时，如果没有选中可移动/裁切的片段，参数就是null
         */
        void onTrackSelectionChanged(TrackData trackData);

        /**
         * 轨道变化时，一个完整的change事件，指的是ACTION_DOWN到ACTION_UP之间的所有事件
         * 包含move、crop等
         *
         * @param trackData 当前轨道
         * @param action    当前手势动作类型
         * @param dragEnd   是否到ACTION_UP或ACTION_CANCEL
         */
        void onTrackChanged(TrackData trackData, @ClipType int action, boolean dragEnd);

        /**
         * Receives the negated horizontal velocity in px/s from ACTION_UP.
         */
        void onFling(int velocityX);

        /**
         * 封面更新
         *
         * @param selectedTime  当前选中帧的位置
         * @param selectedIndex 当前选中的帧的index
         */
        void onFrameSelected(int selectedTime, int selectedIndex);


        /**
         * Sent by updateRecordTrack when the recording hits the fixed time limit or its end runs
         * into another track.
         */
        void onRecordBlocked();

        /**
         * Receives the scroll position plus startPadding on every scroll step, whether or not this
         * view scrolls itself.
         */
        void onScrollPosition(int scrollX);
    }

}
