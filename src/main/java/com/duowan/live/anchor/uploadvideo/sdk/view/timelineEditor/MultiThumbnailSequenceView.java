/*
 * Lays out a row of media clips as a horizontally scrolling strip of thumbnail frames, scaled by a
 * pixels-per-millisecond factor, and lets the user scroll, fling, select and trim the head or tail
 * of a clip. Descriptions passed to setThumbnailSequenceDescArray become ThumbnailSequence layout
 * records in rebuildSequences. updateVisibleThumbnails walks those records over the visible
 * window, fills a frame cache keyed by clip index and frame time, and asks a VideoFrameGenerator
 * for missing frames; the load callbacks trigger redraws. onDraw clips and paints each on-screen
 * sequence, then adds a corner mask, the selection renderer or placeholder icons at the joins.
 * Touches go through onTouchEvent into dragging, trimming with edge auto-scroll, and a Handler
 * that turns delayed messages into taps, long presses and repeated scroll steps.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;
import com.dallevex.live.common.ui.cornerLayout.CornerMask;
import com.dallevex.live.utils.DensityUtil;

import app.video.util.VideoUtil2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import log.Logger;
import render.ClipRenderer;
import util.SafeLists;

public class MultiThumbnailSequenceView extends View implements VideoFrameGenerator.IconCallback {

    private static final String TAG = "MultiThumbnailSequenceView";

    /**
     * Paddings in pixels. Start padding is added to every timeline x position, and top and bottom
     * padding shrink the band that frames are drawn into.
     */
    public int m_startPadding = 0, m_endPadding = 0, m_topPadding = 0, m_bottomPadding = 0;
    /**
     * Set only in onSizeChanged. While either is zero, rebuildSequences and
     * updateVisibleThumbnails return at once, and onDraw returns at once when the height is zero.
     */
    public int m_viewWidth, m_viewHeight;
    /**
     * Pixel length of the timeline, taken from the last sequence's outPoint times the scale rather
     * than from the sum of widths. It is the upper bound for clampScrollX and fling.
     */
    public int m_totalLength = 0;
    /**
     * m_minTime is the shortest allowed trimmed duration in milliseconds, converted to the
     * renderer's minTrimWidth in pixels. m_touchSlop is the drag threshold read from
     * ViewConfiguration.
     */
    public int m_minTime = 1000, m_touchSlop;
    /**
     * Horizontal scale of the timeline. At the default 0.072 a 10000 ms clip takes 720 px.
     */
    public double m_pixelPerMillisecond = 0.072;
    /**
     * Fallback ratio for sequences whose own aspectRatio is not positive. Thumbnail width is the
     * view height times this ratio.
     */
    public float m_thumbnailAspectRatio = 9f / 16f;
    /**
     * X positions of the joins between consecutive sequences, one slot per boundary. A zero slot
     * is treated as unset and skipped by drawPlaceholders.
     */
    public int[] m_thumbnailXs;
    /**
     * In single mode one corner mask wraps the whole row, and taps and long presses are ignored.
     */
    public boolean m_showSingleMode = true;

    /**
     * In autoScrollAtEdge this is the width in pixels of the zone at each side of the view where a
     * trim drag starts auto-scrolling. It is set through setScrollSideOff.
     */
    public int m_tcSideOff = -1;//判断：是否touch到缩略图左右边缘
    /**
     * Index of the selected sequence, or -1. While it is set, a touch-down goes to the
     * ClipRenderer and placeholders are not drawn.
     */
    public int m_selectedIndex = -1;
    /**
     * Draws the selected clip and its trim handles. A trimMode other than 0 means a trim drag is
     * active.
     */
    public ClipRenderer m_thumbnailRenderer;
    /**
     * Reusable bounds for one frame. drawThumbnailFrame enlarges it in place, so onDraw sets it
     * again before each frame.
     */
    public RectF m_clip;
    /**
     * Shared path that buildTransitionPath resets and returns, so a returned path is only valid
     * until the next call.
     */
    public Path m_clipPath;
    public Paint m_paint;
    /**
     * Drives smoothScrollBy and fling. computeScroll advances it on every frame.
     */
    public OverScroller m_scroller;
    public VelocityTracker m_velocityTracker;
    public OnScrollChangeListener m_listener;
    public OnSequenceListener m_sequenceListener;
    /**
     * Time of the last smoothScrollBy call, used to decide between an animated and an immediate
     * scroll.
     */
    public long m_lastScrollTime;
    /**
     * Widest thumbnail seen by rebuildSequences. updateVisibleThumbnails widens the visible window
     * by this amount on both sides.
     */
    public int m_maxThumbnailWidth = 0;
    public CornerMask m_cornerMask;
    public int m_cornerRadius;
    public int m_cornerStrokeColor, m_cornerStrokeWidth;
    public ThumbnailHandler m_handler;
    /**
     * Placeholder icon drawn at joins, scaled to an m_thumbnailSize square.
     */
    public Bitmap m_defaultBitmap;
    public int m_maxFlingVelocity, m_minFlingVelocity;
    /**
     * m_canVibrate allows one vibration each time a trim reaches its limit and is re-armed when
     * the trim moves away. m_edgeScrolling stays true while auto-scroll messages keep repeating.
     */
    public boolean m_canVibrate = true, m_edgeScrolling = false;
    /**
     * -1 when no trim is in progress. Any other value keeps scrollTo and computeScroll from
     * notifying scroll listeners.
     */
    public int m_trimmingIndex = -1;

    public VideoFrameGenerator m_frameGenerator;
    /**
     * Size in pixels of the placeholder icon and of the tap zone around each join, computed from
     * 20dp.
     */
    public int m_thumbnailSize;
    /**
     * Ordered by FrameKey.compareTo, that is by track index and then time. The first pass of
     * updateVisibleThumbnails marks the entries it wants, and the second pass removes the rest.
     */
    public TreeMap<FrameKey, CachedFrame> m_frameCache;
    /**
     * Maps an outstanding generator job id to its cache key. An entry is removed when the frame
     * loads, when the job is cancelled, or when clearCaches runs.
     */
    public HashMap<Long, FrameKey> m_outJobs;

    /**
     * Input descriptions. They are read only by rebuildSequences.
     */
    public ArrayList<ThumbnailSequenceDesc> m_thumbnailSequenceDescArray;
    /**
     * Layout records built from the descriptions, one per description and in the same order.
     */
    public ArrayList<ThumbnailSequence> m_thumbnailSequenceArray;
    /**
     * Scratch list for the zoom path. refreshSequenceLayout copies the current records into it,
     * and applyPixelPerMillisecondQueue copies them back.
     */
    public final ArrayList<ThumbnailSequence> m_thumbnailSequenceArrayCache = new
            ArrayList<ThumbnailSequence>();

    /**
     * Id of the pointer that ACTION_MOVE follows, or -1 when there is none.
     */
    public int m_activePointerId = -1;
    public float m_touchX;
    public float m_touchY;
    public boolean m_isDragging = false;
    /**
     * Sequence under the last touch-down, or the selected index when the touch hit none. Tap and
     * long-press handling report it.
     */
    public int m_touchIndex;
    /**
     * Scroll position at touch-down. dragBy measures each drag from it, so the scroll follows the
     * total finger travel rather than adding up small steps.
     */
    public int m_downScrollX;
    /**
     * Armed on each touch-down so the trim-not-supported toast shows at most once per gesture.
     */
    public boolean m_trimNotSupportShow = false;

    /**
     * While true, applyPixelPerMillisecondQueue does nothing.
     */
    public boolean m_isSuspended;//seekTo
    /**
     * Set by every scrollTo. While it is set, updateVisibleThumbnails clears its caches instead of
     * requesting frames. computeScroll clears it once the scroller is idle and reloads the visible
     * frames.
     */
    public boolean m_scrollPending = false;

    /**
     * Pending scale values, consumed in arrival order by applyPixelPerMillisecondQueue.
     */
    public LinkedList<Double> m_pixelPerMillisecondQueue = new LinkedList<>();

    public MultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public MultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Reads the touch and fling thresholds, sets up an antialiased, bitmap-filtering paint for
     * scaled frames, and creates the handler and both cache maps. Touch handling and layout rely
     * on all of these existing.
     */
    private void initViews() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        m_touchSlop = vc.getScaledTouchSlop();
        m_maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        m_minFlingVelocity = vc.getScaledMinimumFlingVelocity();

        m_thumbnailSize = DensityUtil.dip2px(getContext(), 20.0F);

        m_scroller = new OverScroller(getContext());
        m_clipPath = new Path();
        m_clip = new RectF();

        m_paint = new Paint();
        m_paint.setAntiAlias(true);
        m_paint.setFilterBitmap(true);

        m_handler = new ThumbnailHandler(this);

        m_frameCache = new TreeMap<>();
        m_outJobs = new HashMap<>();
    }

    /**
     * Only stores the scale, which takes effect on the next rebuild. updatePixelPerMillisecond
     * rescales sequences that already exist.
     */
    public void setPixelPerMillisecond(double pixelPerMillisecond) {
        m_pixelPerMillisecond = pixelPerMillisecond;
    }


    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        m_listener = listener;

    }

    public void setOnSequenceListener(OnSequenceListener listener) {
        m_sequenceListener = listener;

    }

    public void setFromChangeCover(boolean changeCover) {
        m_fromChangeCover = changeCover;
    }

    public void setShowSingleMode(boolean showSingleMode) {
        m_showSingleMode = showSingleMode;
    }

    /**
     * Stores the list reference only. Nothing is laid out until rebuild, scheduleRebuild or a
     * height change runs rebuildSequences.
     */
    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc>
                                                      thumbnailSequenceDescArray) {
        m_thumbnailSequenceDescArray = thumbnailSequenceDescArray;
    }

    public void setThumbnailAspectRatio(float aspectRatio) {
        m_thumbnailAspectRatio = aspectRatio;
    }

    public void setStartPadding(int startPadding) {
        m_startPadding = startPadding;
    }

    public void setEndPadding(int endPadding) {
        m_endPadding = endPadding;
    }

    public void setTopPadding(int topPadding) {
        m_topPadding = topPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        m_bottomPadding = bottomPadding;
    }

    /**
     * Converted to pixels by initThumbnailRenderer and by applyPixelPerMillisecondQueue, so a
     * change shows up only after one of those runs.
     */
    public void setMinTime(int minTime) {
        m_minTime = minTime;
    }

    /**
     * Posts the rebuild to run later on the view's message queue, so dimensions stored in
     * onSizeChanged are in place when it runs.
     */
    public void scheduleRebuild() {
        post(new Runnable() {
            @Override
            public void run() {
                rebuildSequences();
            }
        });
    }

    public int getStartPadding() {
        return m_startPadding;
    }

    public int getEndPadding() {
        return m_endPadding;
    }

    public int getTopPadding() {
        return m_topPadding;
    }

    public int getBottomPadding() {
        return m_bottomPadding;
    }

    /**
     * Stores the edge zone width read by autoScrollAtEdge.
     */
    public void setScrollSideOff(int sideOff) {
        this.m_tcSideOff = sideOff;
    }

    public int getTotalLength() {
        return m_totalLength;
    }

    public ThumbnailHandler getViewHandler() {
        return m_handler;
    }

    /**
     * Keeps a scroll position within 0 to m_totalLength. For a length of 900, -5 gives 0 and 950
     * gives 900.
     */
    public final int clampScrollX(int x) {
        if (x < 0) {
            return 0;
        } else if (x > m_totalLength) {
            return m_totalLength;
        } else {
            return x;
        }
    }

    /**
     * Turns a view x into a timeline x by adding the scroll and removing the start padding, then
     * sums sequence widths until the point falls inside one. It returns -1 when there are no
     * sequences, left of the padding, or past the last sequence. For widths 100 and 200, padding
     * 50, scroll 0 and x 180, the timeline x is 130, which falls in 100..300, so the result is 1.
     * Shared edges belong to the earlier sequence, and transition offsets are not taken into
     * account.
     */
    public int indexAtX(float x) {
        if (isEmpty2()) {
            return -1;
        }
        x += getScrollX();
        x -= m_startPadding;
        if (x < 0) {
            return -1;
        }

        int xOff = 0;
        int index = -1;
        for (int i = 0; i < m_thumbnailSequenceArray.size(); ++i) {
            if (x >= xOff) {
                ThumbnailSequence tl = m_thumbnailSequenceArray.get(i);
                if (x <= xOff + tl.width) {
                    index = i;
                    break;
                } else {
                    xOff += tl.width;
                }
            }
        }
        return index;

    }

    /**
     * Scrolls to the down-time scroll minus the finger travel, clamped to the timeline, so
     * dragging right moves the content right.
     */
    public final void dragBy(int xDis) {
        scrollTo(clampScrollX(m_downScrollX - xDis), 0);
    }

    /**
     * Builds a quadrilateral clip for a sequence with transitions: the top edge runs from startX
     * to endX minus endOffset, and the bottom edge runs from startX plus startOffset to endX. For
     * 0, 200, 20 and 30 the top spans 0..170 and the bottom 20..200, so both sides slant.
     */
    public final Path buildTransitionPath(int startX, int endX, int startOffset, int
            endOffset) {
        m_clipPath.reset();
        m_clipPath.moveTo(startX, m_topPadding);
        m_clipPath.lineTo(endX - endOffset, m_topPadding);
        m_clipPath.lineTo(endX, m_viewHeight - m_bottomPadding);
        m_clipPath.lineTo(startX + startOffset, m_viewHeight - m_bottomPadding);
        m_clipPath.lineTo(startX, m_topPadding);
        return m_clipPath;
    }

    /**
     * Zeroes every join slot so positions from an earlier layout are not drawn as placeholders.
     */
    public final void clearThumbnailXs() {
        for (int i = 0; i < m_thumbnailXs.length; i++) {
            m_thumbnailXs[i] = 0;
        }
    }

    /**
     * Stored only. initCornerMask applies the values on the next rebuild.
     */
    public void setCornerMaskStyle(int cornerRadius, int cornerStrokeColor, int
            cornerStrokeWidth) {
        m_cornerRadius = cornerRadius;
        m_cornerStrokeColor = cornerStrokeColor;
        m_cornerStrokeWidth = cornerStrokeWidth;
    }

    /**
     * Decodes the resource only when no bitmap exists yet or forceReload is set, then scales it to
     * an m_thumbnailSize square without filtering.
     */
    public void loadPlaceholderBitmap(int defaultBgId, boolean forceReload) {
        if (m_defaultBitmap == null || forceReload) {
            m_defaultBitmap = BitmapFactory.decodeResource(getResources(), defaultBgId);
            m_defaultBitmap = Bitmap.createScaledBitmap(m_defaultBitmap, m_thumbnailSize,
                    m_thumbnailSize, false);
        }
    }

    /**
     * Deselecting always clears the selection and redraws. Selecting is ignored when there are no
     * sequences or the index is past the end, and it also sets m_touchIndex.
     */
    public void setSelectedIndex(boolean selected, int index) {
        if (!selected) {
            m_selectedIndex = -1;
            postInvalidateOnAnimation();
            return;
        }
        if (isEmpty2() || index >= m_thumbnailSequenceArray.size()) {
            return;
        }
        m_selectedIndex = index;
        m_touchIndex = index;
        postInvalidateOnAnimation();
    }

    /**
     * Animates over 250 ms only if the previous call was more than 250 ms ago. Otherwise it stops
     * any animation and jumps at once, so rapid calls do not stack animations. The animated branch
     * uses only dx, and the immediate branch also passes dy.
     */
    public void smoothScrollBy(int dx, int dy) {
        if (isEmpty2()) {
            return;
        }
        int startX = getScrollX();
        int startY = getScrollY();
        long duration = 250;
        if (AnimationUtils.currentAnimationTimeMillis() - m_lastScrollTime
                > duration) {
            m_scroller.startScroll(startX, startY, dx, 0, (int) duration);
            postInvalidateOnAnimation();
        } else {
            stopScroll();
            scrollBy(dx, dy);
        }
        m_lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public void smoothScrollTo(int x, int y) {
        if (isEmpty2()) {
            return;
        }
        smoothScrollBy(x - getScrollX(), y - getScrollY());
    }

    public void stopScroll() {
        if (!m_scroller.isFinished()) {
            m_scroller.abortAnimation();
        }
    }

    /**
     * Moves the head or tail of the selected sequence by dx pixels, clamped by the clip's full
     * width and by minTrimWidth. It then updates the trim times, width and total length and
     * notifies the listener. The result is false when nothing is selected, true for a disabled
     * clip, and otherwise whether anything moved after clamping. response is true for
     * handler-driven auto-scroll steps and false for finger drags.
     */
    public boolean trimByDelta(int dx, boolean response) {
        // A null result ends the call with false.
        ThumbnailSequence tc = SafeLists.get(m_thumbnailSequenceArray, m_selectedIndex, null);
        if (tc == null) {
            return false;
        }
        // A disabled clip cannot be trimmed. The toast shows once per touch-down and nothing
        // changes.
        if (!tc.enabled) {
            if (m_trimNotSupportShow) {
                m_trimNotSupportShow = false;
                ArkToast.show(R.string.ve_change_head_trim_not_support);
            }
            return true;
        }

        // only compared against -1 while a trim is in progress
        m_trimmingIndex = tc.width;
        if (dx != 0) {
            // trim mode 1 moves the head, 2 moves the tail
            if (m_thumbnailRenderer.trimMode == 1) {
                // The new head is clamped at 0, then kept at least minTrimWidth before the tail.
                // With trimInX 40 and dx -60 it becomes 0. With trimOutX 300, minTrimWidth 72 and
                // a result of 290, it becomes 228.
                int trimInX = Math.max(tc.trimInX + dx, 0);
                if (tc.trimOutX - trimInX < m_thumbnailRenderer.minTrimWidth) {
                    trimInX = tc.trimOutX - m_thumbnailRenderer.minTrimWidth;
                }
                // Moving away from the clip start re-arms the vibration.
                if (trimInX > 0) {
                    m_canVibrate = true;
                }
                // Vibrates once when a leftward drag reaches the clip start.
                if (m_canVibrate && dx < 0 && trimInX == 0) {
                    m_canVibrate = false;
                    VideoUtil2.vibrate(MultiThumbnailSequenceView.this.getContext(), 30);
                }
                // dx becomes the movement that actually happened after clamping, so the width and
                // total length change by exactly that amount.
                dx = (trimInX - tc.trimInX);
                tc.trimInX = trimInX;
                // Converts pixels back to source time: trimInX divided by the scale, times the
                // playback rate, rounded. 72 px at 0.072 gives 1000 ms at rate 1 and 2000 ms at
                // rate 2. trimDuration is the source span divided by the rate.
                tc.trimIn = (long) Math.floor(tc.trimInX / m_pixelPerMillisecond * (tc.playbackRate) + 0.5);
                tc.trimIn = Math.max(tc.trimIn, 0);
                tc.trimDuration = (long) ((tc.trimOut - tc.trimIn) / tc.playbackRate);
                // Moving the head right shrinks the visible width.
                tc.width -= dx;
                m_totalLength -= dx;
                // A finger drag scrolls by -dx so the remaining frames stay put on screen while
                // the clip's left edge follows the finger. An auto-scroll step redraws without
                // scrolling. scrollBy goes through the scrollTo override, which also refreshes the
                // visible frames.
                if (response) {
                    updateVisibleThumbnails();
                    postInvalidateOnAnimation();
                } else {
                    scrollBy(-dx, 0);
                }
                if (m_sequenceListener != null) {
                    // -1 marks the values that did not change, and false marks the drag as still
                    // in progress.
                    m_sequenceListener.onTrimChanged(tc.trimIn, -1, -1, false);
                }
            } else if (m_thumbnailRenderer.trimMode == 2) {
                // The new tail is clamped at the clip's full width, then kept at least
                // minTrimWidth after the head.
                int trimOutX = Math.min(tc.trimOutX + dx, tc.fullWidth);
                if (trimOutX - tc.trimInX < m_thumbnailRenderer.minTrimWidth) {
                    trimOutX = tc.trimInX + m_thumbnailRenderer.minTrimWidth;
                }
                if (trimOutX < tc.fullWidth) {
                    m_canVibrate = true;
                }
                // Vibrates once when a rightward drag reaches the clip end.
                if (m_canVibrate && dx > 0 && trimOutX == tc.fullWidth) {
                    m_canVibrate = false;
                    VideoUtil2.vibrate(MultiThumbnailSequenceView.this.getContext(), 30);
                }
                dx = trimOutX - tc.trimOutX;
                tc.trimOutX = trimOutX;
                // Uses the same pixel-to-time conversion as the head trim.
                tc.trimOut = (long) Math.floor(tc.trimOutX / m_pixelPerMillisecond * tc.playbackRate + 0.5);
                tc.trimDuration = (long) ((tc.trimOut - tc.trimIn) / tc.playbackRate);
                tc.width += dx;
                m_totalLength += dx;
                // Here the branches are the other way round from the head trim: an auto-scroll
                // step scrolls the view along with the growing tail, and a finger drag only
                // redraws.
                if (response) {
                    scrollBy(dx, 0);
                } else {
                    updateVisibleThumbnails();
                    postInvalidateOnAnimation();
                }

                if (m_sequenceListener != null) {
                    m_sequenceListener.onTrimChanged(-1, tc.trimOut, -1, false);
                }
            }
        }
        // For an enabled clip this reports whether the trim moved after clamping, which keeps the
        // handler's auto-scroll loop going.
        return dx != 0;
    }

    /**
     * Uses the exact cached frame, else the generator's nearest cached frame, else the bitmap
     * drawn last by any sequence. It draws the chosen bitmap center-cropped into m_clip. Still
     * images always use time 0. Nothing is drawn when no frame generator exists or no bitmap has
     * been found yet.
     */
    public final void drawThumbnailFrame(Canvas canvas, ThumbnailSequence
            thumbnail, long time) {
        if (m_frameGenerator == null) {
            return;
        }
        if (thumbnail.isStillImage) {
            time = 0;
        }

        // check if the frame is already cached
        Bitmap cachedIcon = m_frameGenerator.getCachedIcon(thumbnail
                .mediaPath, time, true);

        // check if there is a suitable icon that could be potentially used.
        if (cachedIcon == null) {
            cachedIcon = m_frameGenerator.getNearestIcon(thumbnail
                    .mediaPath, time, true);
        }

        Bitmap bitmap;
        if (cachedIcon == null) {
            // if not then use the last decoded frame, if available
            bitmap = m_cachedBMP;
        } else {
            // use the new icon
            bitmap = cachedIcon;
            m_cachedBMP = bitmap;
        }

        if (bitmap != null) {
            // The clip saved here hides the part of the enlarged rectangle that spills over, and
            // restore removes it again.
            canvas.save();
            canvas.clipRect(m_clip);
            float scale, offsetX, offsetY;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Center-crop: a bitmap relatively narrower than the clip scales to the clip width,
            // otherwise to the clip height. The overflow is split to both sides and the saved
            // clipRect trims it. Example: 160x90 into a 40x60 clip gives scale 0.667 and
            // offsetX 33.3.
            if (width * m_clip.height() < height * m_clip.width()) {
                scale = m_clip.width() / width;
                offsetX = ((width * scale) - m_clip.width()) * .5f;
                offsetY = ((height * scale) - m_clip.height()) * .5f;
            } else {
                scale = m_clip.height() / height;
                offsetX = ((width * scale) - m_clip.width()) * .5f;
                offsetY = ((height * scale) - m_clip.height()) * .5f;
            }

            // Grows m_clip in place by the crop offsets so the bitmap fills it while keeping its
            // proportions. After this call m_clip no longer holds the frame bounds.
            m_clip.left -= offsetX;
            m_clip.right += offsetX;
            m_clip.top -= offsetY;
            m_clip.bottom += offsetY;
            canvas.drawBitmap(bitmap, null, m_clip, m_paint);
            canvas.restore();
        }
    }

    /**
     * Runs in two passes. The first walks the sequences over a window one maximum thumbnail wider
     * than the view on each side, marks which sequences and frame slots are visible, and creates
     * cache entries for them. The second removes entries that were not marked, cancelling their
     * jobs, and requests frames that are not yet cached. The second pass is replaced by a full
     * cache clear while zoom throttling or a scroll is pending.
     */
    public final void updateVisibleThumbnails() {
        if (isEmpty2() || m_viewHeight == 0 || m_viewWidth == 0 || m_frameGenerator == null) {
            return;
        }

        final int thumbWidth = m_maxThumbnailWidth;
        int scrollX = getScrollX();
        int viewWidth = m_viewWidth;
        // The window starts one thumbnail left of the scroll position but never before
        // startPadding minus one thumbnail. With scroll 0, padding 300 and thumbnails of 40, it
        // spans from 260 to 260 plus the view width plus 40.
        int viewScrollingOffsetX = Math.max(scrollX - thumbWidth, m_startPadding -
                thumbWidth);
        int viewScrollingEndX = viewScrollingOffsetX + viewWidth + thumbWidth;

        // Reached only when the view width plus the thumbnail width is not positive.
        if (viewScrollingEndX <= viewScrollingOffsetX) {
            m_frameCache.clear();
            return;
        }

        boolean clean = false;

        int totalWidth = 0;
        final int startPadding = m_startPadding;
        for (ThumbnailSequence tl : m_thumbnailSequenceArray) {
            tl.onScreen = false;

            if (clean) {
                continue;
            }

            // A start transition pulls this sequence back so it overlaps the previous one.
            totalWidth -= tl.transitionStartOffset;
            int index = tl.index;
            int trimInX = tl.trimInX;
            int width = tl.width;
            int thumbnailWidth = tl.thumbnailWidth;
            // Timeline x where this sequence's visible part starts.
            int timelineScrollX = startPadding + totalWidth;
            int endX = timelineScrollX + width;
            if (timelineScrollX > viewScrollingEndX) {
                // if timelineScrollX is beyond the right edge of the view
                // then no need to continue
                clean = true;
            } else if (endX < viewScrollingOffsetX) {
                // if timelineScrollX is beyond the left edge of the view
                // then just go to the next one
                totalWidth += width;
            } else {
                // the current timelineScrollX could be seen, we start
                // looking for the thumbnails to display starting from
                // trimInX to trimOutX
                tl.onScreen = true;
                int count = 0, thumbX = 0;
                // thumbX counts in the clip's untrimmed pixel space from 0, one thumbnail at a
                // time, up to trimOutX. Slots entirely before the trim are skipped, and at most
                // one slot that starts before the head is kept. With trimInX 100 and width 40,
                // slots 0 and 40 are skipped, and slot 80 is kept and starts 20 px left of the
                // clip edge, where onDraw's clip cuts it.
                while (thumbX < tl.trimOutX) {
                    int thumbScrollX = timelineScrollX + (thumbX - trimInX);
                    if (thumbScrollX > viewScrollingEndX) {
                        clean = true;
                        break;
                    }
                    // we want to make sure we cover the whole viewport width
                    if (thumbScrollX < viewScrollingOffsetX || (trimInX - thumbX) > thumbnailWidth) {
                        // go to the next thumbnail
                        thumbX += thumbnailWidth;
                        continue;
                    }
                    if (count == 0) {
                        // we need this because we need to know the index of
                        // this thumbnail and the correct in/out point
                        tl.thumbnailStartX = thumbX;
                    }
                    // the time points within the referenced media to generate
                    // a thumbnail/frame from
                    long time = tl.frameTimeAt(thumbX);

                    FrameKey key = new FrameKey(tl.index, time);

                    // try to find
                    CachedFrame cachedFrame = m_frameCache.get(key);
                    if (cachedFrame == null) {
                        cachedFrame = new CachedFrame();
                        cachedFrame.trackIndex = tl.index;
                        cachedFrame.mediaPath = tl.mediaPath;
                        cachedFrame.timestamp = time;
                        m_frameCache.put(key, cachedFrame);
                    }

                    // Marks the entry as wanted in this pass. The sweep below clears the mark
                    // again.
                    cachedFrame.isRequested = true;
                    cachedFrame.isStillImage = tl.isStillImage;
                    cachedFrame.drawX = thumbX;

                    ++count;
                    thumbX += thumbnailWidth;
                }

                // Exclusive end of the slots prepared here. onDraw stops drawing at this x.
                tl.thumbnailEndX = thumbX;
                totalWidth += width;
                // Records the join halfway into the end transition. Only sequences with a
                // successor get one, and only while the array has room.
                if (m_thumbnailSequenceArray.size() > index + 1 && m_thumbnailXs.length
                        > index) {
                    m_thumbnailXs[index] = (int) (endX - tl.transitionEndOffset * .5f);
                }
            }
        }

        // While zooming or scrolling, every entry and request is dropped rather than requesting
        // frames that would soon be out of date. The pass run after the scroll ends fills the
        // cache again.
        if (m_isThrottled || m_scrollPending) {
            clearCaches();
            return;
        }

        Iterator<Map.Entry<FrameKey, CachedFrame>> iterator = m_frameCache
                .entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<FrameKey, CachedFrame> mapEntry = iterator.next();
            FrameKey key = mapEntry.getKey();
            CachedFrame cachedFrame = mapEntry.getValue();
            long jobID = cachedFrame.frameId;

            if (!cachedFrame.isRequested) {
                // frame is not in the desired/requested viewport. so we can remove it
                if (jobID != 0) {
                    // if there is a pending job related to it, then cancel it
                    m_frameGenerator.cancelRequest(jobID);
                    m_outJobs.remove(jobID);
                }

                // remove the frame from cache
                iterator.remove();
            } else {
                // need to clear the requested state
                cachedFrame.isRequested = false;

                // check if the frame is already cached
                Bitmap cachedIcon = m_frameGenerator.getCachedIcon(cachedFrame.mediaPath,
                        cachedFrame.timestamp, true);
                if (cachedIcon == null) {
                    // The linear search over values with FrameKey.equals avoids a second request
                    // for a key whose job is still outstanding.
                    if (!m_outJobs.containsValue(key)) {
                        // request a new icon
                        jobID = m_frameGenerator.requestFrame(cachedFrame.mediaPath,
                                cachedFrame.timestamp, true, cachedFrame.isStillImage);
                        cachedFrame.frameId = jobID;
                        m_outJobs.put(jobID, key);
                    }
                } else {
                    // Zero marks a frame with no outstanding job.
                    cachedFrame.frameId = 0;
                }
            }
        }
    }

    public void scheduleHandleTap() {
        if (m_handler != null) {
            m_handler.sendEmptyMessageDelayed(VIEW_HANDLE_TAP, 30);
        }
    }

    /**
     * Forgets the job, then redraws only if the job was known, no throttle or scroll is running,
     * and at most five jobs remain. This batches redraws toward the end of a burst of loads.
     */
    @Override
    public void onIconLoaded(Bitmap bitmap, String url, long time, long
            jobID) {
        // get the associated cache key using the job ID
        boolean exist = (m_outJobs.remove(jobID) != null);

        if (m_isThrottled || !m_scroller.isFinished()) {
            return;
        }
        // redraw if the newly loaded icon is within the view
        // Check if there are any other pending jobs. If there are then there is
        // no point in
        // redrawing until is the last job.
        if (exist && m_outJobs.size() <= 5) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Needs non-zero dimensions and a description list. It clears the caches and builds one
     * sequence per description, logging invalid descriptions but building them anyway. For
     * duration 10000, rate 2, trim 2000..6000 and scale 0.072: the timeline duration is 5000 and
     * fullWidth is 360, trimDuration is 2000 and width is 144, trimInX is 72 and trimOutX is 216.
     */
    @SuppressLint("LongLogTag")
    public final void rebuildSequences() {
        if (m_viewHeight == 0 || m_viewWidth == 0 || m_thumbnailSequenceDescArray
                == null) {
            return;
        }
        clearCaches();

        if (m_thumbnailSequenceArray == null) {
            m_thumbnailSequenceArray = new ArrayList<>();
        } else {
            m_thumbnailSequenceArray.clear();
        }
        m_totalLength = 0;
        long prevOutPoint = 0;
        int index = 0;
        for (int i = 0; i < m_thumbnailSequenceDescArray.size(); ++i) {
            ThumbnailSequenceDesc td = m_thumbnailSequenceDescArray.get(i);
            if (td.mediaPath == null || td.inPoint < prevOutPoint || td.outPoint <= td.inPoint
                    || td.trimIn < 0
                    || td.trimOut <= td.trimIn) {
                // We can ignore it because if user no set transition so that always display a
                // thumbnail!
                Log.w(TAG, "Invalid ThumbnailSequenceDesc if no set transition !");
            }

            ThumbnailSequence tl = new ThumbnailSequence();
            // The index equals the position in the built list.
            tl.index = index++;
            tl.mediaPath = td.mediaPath;

            tl.inPoint = td.inPoint;
            tl.outPoint = td.outPoint;
            // Playback rate shortens the timeline duration: 10000 ms of source at rate 2 fills
            // 5000 ms.
            tl.duration = (long) (td.duration / td.playbackRate);
            tl.playbackRate = td.playbackRate;

            tl.trimIn = td.trimIn;
            tl.trimOut = td.trimOut;
            tl.trimDuration = (long) ((tl.trimOut - tl.trimIn) / td.playbackRate);

            tl.isStillImage = td.isStillImage;
            tl.onlyDecodeKeyFrame = td.onlyDecodeKeyFrame;
            tl.aspectRatio = td.aspectRatio;
            tl.enabled = td.enabled;
            tl.fullWidth = (int) Math.floor(tl.duration * m_pixelPerMillisecond + 0.5);
            tl.width = (int) Math.floor((tl.trimDuration) * m_pixelPerMillisecond + 0.5);
            // Thumbnail width is the view height times the ratio, rounded, so a height of 64 at
            // 9/16 gives 36.
            tl.thumbnailWidth = (int) Math.floor(m_viewHeight *
                    (tl.aspectRatio > 0 ? tl.aspectRatio : m_thumbnailAspectRatio) + 0.5);
            // keep the thumbnail width at least 1 pixel
            tl.thumbnailWidth = Math.max(tl.thumbnailWidth, 1);
            m_maxThumbnailWidth = Math.max(tl.thumbnailWidth, m_maxThumbnailWidth);
            tl.trimInX = (int) Math.floor(tl.trimIn / tl.playbackRate * m_pixelPerMillisecond + 0.5);
            tl.trimOutX = tl.trimInX + tl.width;

            m_thumbnailSequenceArray.add(tl);

            prevOutPoint = td.outPoint;
            // Total length comes from the last description's outPoint, so an outPoint of 20000 at
            // 0.072 gives 1440.
            if (i == m_thumbnailSequenceDescArray.size() - 1) {
                m_totalLength = (int) Math.floor(tl.outPoint * m_pixelPerMillisecond + 0.5);
            }
        }
        // The join array starts with 10 slots and grows to one fewer than the sequence count. It
        // never shrinks, and it is zeroed on every rebuild.
        if (m_thumbnailXs == null) {
            m_thumbnailXs = new int[10];
        } else if (m_thumbnailXs.length < m_thumbnailSequenceArray.size() - 1) {
            m_thumbnailXs = new int[m_thumbnailSequenceArray.size() - 1];
        }
        clearThumbnailXs();

        // Frames are refreshed and the mask and renderer set up before the redraw, since onDraw
        // uses the renderer when a sequence is selected.
        updateVisibleThumbnails();
        initCornerMask();
        initThumbnailRenderer();
        postInvalidateOnAnimation();
    }

    /**
     * Creates the mask once and reapplies the stored radius and stroke on every rebuild.
     */
    public final void initCornerMask() {
        if (m_cornerMask == null) {
            m_cornerMask = new CornerMask(getContext());
        }
        m_cornerMask.setRadius(m_cornerRadius);
        m_cornerMask.setStrokeColor(m_cornerStrokeColor);
        m_cornerMask.setStrokeWidth(m_cornerStrokeWidth);
    }

    /**
     * Creates the renderer once with an empty TrackData, then refreshes its minimum trim width,
     * paddings and size. With m_minTime 1000 at 0.072, minTrimWidth is 72 px.
     */
    public final void initThumbnailRenderer() {
        if (m_thumbnailRenderer == null) {
            m_thumbnailRenderer = new ClipRenderer();
            m_thumbnailRenderer.init(
                    getContext(), new TrackData());
        }
        m_thumbnailRenderer.minTrimWidth = (int) Math.floor((m_minTime) *
                m_pixelPerMillisecond + 0.5);
        m_thumbnailRenderer.setPaddings(m_startPadding, m_topPadding,
                m_endPadding, m_bottomPadding);
        m_thumbnailRenderer.setViewSize(m_viewWidth, m_viewHeight);
    }

    /**
     * Records the throttle flag even when the call is dropped. A throttled call within 200 ms of
     * the last accepted one is discarded. Otherwise the value is queued and applied at once.
     */
    public synchronized void updatePixelPerMillisecond(double pixelPerMillisecond, boolean
            throttled) {
        m_isThrottled = throttled;
        long curTime = System.currentTimeMillis();
        long timeDelta = curTime - m_updatePixelPerMillisecondTime;

        if (throttled && timeDelta < m_updatePixelPerMillisecondMinInterval) {
            return;
        }
        m_updatePixelPerMillisecondTime = System.currentTimeMillis();
        m_pixelPerMillisecondQueue.add(pixelPerMillisecond);
        applyPixelPerMillisecondQueue();
    }

    /**
     * Drains the queue. The run flag keeps a nested call from entering while draining. For each
     * value it relayouts the sequences at the new scale, refreshes the visible frames, stores the
     * scale in ProjectData and redraws. It expects the sequence list to exist, which means a
     * rebuild has run.
     */
    public final synchronized void applyPixelPerMillisecondQueue() {
        if (m_pixelPerMillisecondQueue.isEmpty() || m_isSuspended) {
            return;
        }
        if (m_pixelPerMillisecondQueueRun) {
            return;
        }

        // The assignment inside the condition leaves the run flag false once the queue is empty.
        while (m_pixelPerMillisecondQueueRun = (m_pixelPerMillisecondQueue.size() >
                0)) {
            m_pixelPerMillisecond = m_pixelPerMillisecondQueue.poll();
            refreshSequenceLayout();

            if (m_thumbnailRenderer != null) {
                m_thumbnailRenderer.minTrimWidth = (int)
                        Math.floor((m_minTime) * m_pixelPerMillisecond + 0.5);
            }
            // refreshSequenceLayout changed these same objects in place, so the copy back restores
            // the list with updated geometry.
            m_thumbnailSequenceArray.clear();
            m_thumbnailSequenceArray.addAll(m_thumbnailSequenceArrayCache);
            m_thumbnailSequenceArrayCache.clear();
            updateVisibleThumbnails();
            ProjectData.getInstance().setSpeed(m_pixelPerMillisecond);

            postInvalidateOnAnimation();
            Logger.info(TAG, "updatePixelPerMillisecondThumbnailSequenceArray updatePixelPerMillisecondThumbnailSequenceArrayrun " +
                    m_pixelPerMillisecond);
        }
    }

    /**
     * Replaces any pending scale values with one, resets the throttle and guard state, and applies
     * it at once. It then scrolls to ProjectData's end offset at the new scale, so 5000 ms at 0.1
     * scrolls to 500.
     */
    public synchronized void seekTo(double pixelPerMillisecond) {
        m_isSuspended = true;
        m_updatePixelPerMillisecondTime = 0;
        this.m_pixelPerMillisecondQueue.clear();
        this.m_pixelPerMillisecondQueue.add(pixelPerMillisecond);
        m_isSuspended = false;
        m_pixelPerMillisecondQueueRun = false;
        m_isThrottled = false;
        applyPixelPerMillisecondQueue();
        ProjectData projectData = ProjectData.getInstance();
        int scrollX = (int) (Math.round(projectData.getEndOffset() * m_pixelPerMillisecond));
        scrollTo(scrollX, 0);
    }

    /**
     * Recomputes every sequence's pixel fields from its millisecond fields at the current scale,
     * along with the total length and the join positions. It works on the scratch copy, which
     * holds the same sequence objects.
     */
    public final void refreshSequenceLayout() {
        m_thumbnailSequenceArrayCache.clear();
        m_thumbnailSequenceArrayCache.addAll(m_thumbnailSequenceArray);
        int totalWidth = 0;

        for (int i = 0; i < m_thumbnailSequenceArrayCache.size(); ++i) {
            ThumbnailSequence tc = m_thumbnailSequenceArrayCache.get(i);
            totalWidth -= tc.transitionStartOffset;
            int index = tc.index;

            tc.fullWidth = (int) Math.floor(tc.duration *
                    m_pixelPerMillisecond + 0.5);
            tc.width = (int) Math.floor((tc.trimDuration) * m_pixelPerMillisecond + 0.5);
            tc.trimInX = (int) Math.floor(tc.trimIn / tc.playbackRate * m_pixelPerMillisecond + 0.5);
            tc.trimOutX = tc.trimInX + tc.width;
            int width = tc.width;
            int transitionX = m_startPadding + totalWidth + width;
            totalWidth += width;
            if (i == m_thumbnailSequenceArrayCache.size() - 1) {
                m_totalLength = (int) Math.floor(tc.outPoint * m_pixelPerMillisecond + 0.5);
            }

            // Join slots are written only for sequences with a successor and only where the array
            // has room.
            if (m_thumbnailXs != null && m_thumbnailSequenceArray.size() > index + 1 &&
                    m_thumbnailXs.length > index) {
                m_thumbnailXs[index] = (int) (transitionX - tc.transitionEndOffset * .5f);
            }
        }
    }

    /**
     * Guard against running applyPixelPerMillisecondQueue inside itself.
     */
    public boolean m_pixelPerMillisecondQueueRun = false;
    public long m_updatePixelPerMillisecondTime = 0;
    /**
     * Minimum gap in milliseconds between accepted throttled scale updates.
     */
    public long m_updatePixelPerMillisecondMinInterval = 200;

    /**
     * While true, updateVisibleThumbnails clears its caches instead of requesting frames, and
     * onIconLoaded skips redraws.
     */
    public boolean m_isThrottled = false;
    /**
     * Last bitmap drawn for any sequence. It fills slots whose frame has not loaded yet.
     */
    public Bitmap m_cachedBMP;

    /**
     * Passes 0 to cancelRequest, then empties both maps so no cache entry or job record is left.
     */
    public final void clearCaches() {
        if (m_frameGenerator != null) {
            m_frameGenerator.cancelRequest(0);
        }

        m_frameCache.clear();
        m_outJobs.clear();
    }

    /**
     * True before the first rebuild and whenever no sequences exist.
     */
    public boolean isEmpty2() {
        return (m_thumbnailSequenceArray == null || m_thumbnailSequenceArray
                .size() == 0);
    }

    /**
     * A trim is active when a sequence is selected and the renderer is in head or tail mode.
     */
    public boolean isTrimActive() {
        return ((m_selectedIndex != -1) && (m_thumbnailRenderer.trimMode != 0));
    }

    public void rebuild() {
        rebuildSequences();
    }

    /**
     * Points the handler back at this view, since release cleared its reference, and creates a
     * fresh frame generator on each attach. In layout-editor mode no generator exists, so no
     * frames load.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        m_handler.viewRef = new WeakReference<>(this);
        if (!isInEditMode()) {
            m_frameGenerator = new VideoFrameGenerator();
            m_frameGenerator.setIconCallback(this);
        }
    }

    /**
     * Drops caches, both listeners, the frame generator and every pending handler message.
     * Listeners must be set again after a reattach.
     */
    @Override
    public void onDetachedFromWindow() {
        clearCaches();
        m_listener = null;
        m_sequenceListener = null;
        if (m_frameGenerator != null) {
            m_frameGenerator.release();
            m_frameGenerator = null;
        }
        if (m_handler != null) {
            m_handler.release();
        }

        super.onDetachedFromWindow();
    }

    /**
     * For each on-screen sequence, shifts the canvas so media pixel trimInX lands at the
     * sequence's timeline start, clips to the trimmed range or transition shape, and draws frames
     * from thumbnailStartX up to thumbnailEndX. It records the join positions, then draws the
     * mask, the selection or the placeholders on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if ((isEmpty2()) || m_viewHeight == 0) {
            return;
        }
        final int scrollX = getScrollX();

        int totalWidth = 0;
        int inc;
        for (int i = 0; i < m_thumbnailSequenceArray.size(); ++i) {
            ThumbnailSequence tc = m_thumbnailSequenceArray.get(i);
            inc = tc.width;
            int transitionEndOffset = tc.transitionEndOffset;
            int transitionStartOffset = tc.transitionStartOffset;
            totalWidth -= transitionStartOffset;
            // Off-screen sequences still advance the running x offset.
            if (!tc.onScreen) {
                totalWidth += inc;
                continue;
            }

            int index = tc.index;
            int thumbWidth = tc.thumbnailWidth;
            int trimInX = tc.trimInX;
            int trimOutX = tc.trimOutX;
            int trackStartX = m_startPadding + totalWidth;
            int transitionX = trackStartX + inc;

            if (m_selectedIndex == tc.index) {
                // keep the selection renderer aligned with the selected sequence
                ClipRenderer renderer = m_thumbnailRenderer;
                renderer.trackStartX = trackStartX;
                TrackData trackData = renderer.trackData;
                trackData.startX = 0.0F;
                trackData.endX = inc;
            }

            canvas.save();
            // With trackStartX 300 and trimInX 72 the canvas shifts by 228, so media pixel 72
            // draws at 300.
            canvas.translate(trackStartX - trimInX, 0);
            if (transitionStartOffset != 0 || transitionEndOffset != 0) {
                canvas.clipPath(buildTransitionPath(trimInX, trimOutX, transitionStartOffset,
                        transitionEndOffset));
            } else {
                canvas.clipRect(trimInX, m_topPadding, trimOutX, m_viewHeight - m_bottomPadding);
            }

            int thumbX = tc.thumbnailStartX, limit = tc.thumbnailEndX;
            boolean segments = false;

            // Stops at the trim end, or when the next frame would pass the end prepared by
            // updateVisibleThumbnails. In the second case later sequences are skipped too, since
            // that pass stopped there.
            while (thumbX < trimOutX) {
                int subThumbX = thumbX + thumbWidth;
                if (subThumbX > limit) {
                    segments = true;
                    break;
                }
                // the time points within the referenced media to generate a
                // thumbnail/frame from
                long time = tc.frameTimeAt(thumbX);

                // Bounds are set fresh for each frame because drawThumbnailFrame enlarges m_clip.
                m_clip.set(thumbX, m_topPadding, subThumbX, m_viewHeight - m_bottomPadding);

                drawThumbnailFrame(canvas, tc, time);
                thumbX = subThumbX;
            }
            canvas.restore();

            if (!m_showSingleMode) {
                drawCornerMask(canvas, scrollX, trackStartX, transitionX);
            }

            if (m_thumbnailSequenceArray.size() > index + 1 && m_thumbnailXs.length >
                    index) {
                m_thumbnailXs[index] = (int) (transitionX - transitionEndOffset * .5f);
            }
            totalWidth += inc;

            if (segments) {
                break;
            }
        }

        // Single mode wraps the whole row in one mask. Otherwise a selected sequence is drawn on
        // top through the renderer.
        if (m_showSingleMode) {
            drawCornerMask(canvas, scrollX, m_startPadding, m_startPadding + totalWidth);
        } else if (m_selectedIndex != -1) {
            drawSelectedThumbnail(canvas, scrollX);
        }

        // Join placeholders appear only when nothing is selected and there are at least two
        // sequences.
        if (m_selectedIndex == -1 && m_thumbnailSequenceArray.size() > 1) {
            drawPlaceholders(canvas, scrollX);
        }
    }

    /**
     * When a strip is wider than the view, the mask span is cut down to the viewport plus about 50
     * px on each side, so only corners that are on screen get rounded. With a view of 400, scroll
     * 1000 and a strip from 500 to 3000, the mask runs from 950 to 1450.
     */
    public final void drawCornerMask(Canvas canvas, int scroll, int trackStartX, int transitionX) {
        if (m_cornerMask == null || m_cornerRadius == 0) {
            return;
        }

        int width = transitionX - trackStartX;
        int maskEnd = width + trackStartX;
        if (width > m_viewWidth) {
            if (trackStartX > scroll) {
                maskEnd = m_viewWidth + trackStartX + 50;
            } else if (trackStartX < scroll && transitionX > scroll + m_viewWidth) {
                trackStartX = scroll - 50;
                maskEnd = m_viewWidth + trackStartX + 100;
            } else {
                trackStartX = scroll - 50;
                maskEnd = transitionX + trackStartX - scroll + 50;
            }
        }
        m_cornerMask.setPadding(trackStartX, m_topPadding, 0, m_bottomPadding);
        m_cornerMask.setMaskSize(maskEnd, m_viewHeight);

        m_cornerMask.drawMask(canvas);
    }

    /**
     * The renderer is clipped to the visible band of the view.
     */
    public final void drawSelectedThumbnail(Canvas canvas, int scrollX) {
        if (m_thumbnailRenderer != null) {
            canvas.save();
            canvas.clipRect(scrollX, m_topPadding, scrollX + m_viewWidth, m_viewHeight
                    - m_bottomPadding);
            m_thumbnailRenderer.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws the placeholder icon centered on each recorded join and vertically centered in the
     * view. It skips joins left of the viewport and stops at the first one past the right edge,
     * which relies on joins being in increasing order.
     */
    public final void drawPlaceholders(Canvas canvas, int scrollX) {
        if (m_defaultBitmap != null) {
            float halfThumb = m_thumbnailSize * .5f;
            for (int i = 0; i < m_thumbnailXs.length; ++i) {
                int x = m_thumbnailXs[i];
                if (x != 0) {
                    float right = x + halfThumb;
                    if (right < scrollX) {
                        continue;
                    } else if (x > scrollX + m_viewWidth + halfThumb) {
                        break;
                    }

                    float left = x - halfThumb;
                    float top = m_viewHeight * .5f - halfThumb;
                    canvas.drawBitmap(m_defaultBitmap, left, top, m_paint);
                }
            }
        }
    }

    /**
     * Dimensions are stored, and a rebuild scheduled, only when the height changes.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h != m_viewHeight) {
            m_viewWidth = w;
            m_viewHeight = h;
            scheduleRebuild();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // Stops any fling and records the down position and scroll. With nothing selected it
            // schedules a long press. With a selection the renderer hit-tests the touch, and if
            // that starts a trim, the index lookup and down time are skipped.
            case MotionEvent.ACTION_DOWN: {
                stopScroll();
                m_isDragging = false;
                m_trimNotSupportShow = true;
                m_touchX = (int) event.getX();
                m_touchY = (int) event.getY();
                m_downScrollX = getScrollX();
                m_activePointerId = event.getPointerId(0);
                m_handler.removeMessages(VIEW_HANDLE_TAP);
                if (m_selectedIndex == -1) {
                    m_handler.sendEmptyMessageDelayed(VIEW_SHOW_CONTEXT_MENU,
                            ThumbnailHandler.getLongPressTimeout());
                } else {
                    ClipRenderer thumbnail = m_thumbnailRenderer;
                    thumbnail.onTouchDown(m_touchX, m_downScrollX);
                    if (thumbnail.trimMode != 0) {
                        break;
                    }
                }
                // A touch outside every sequence falls back to the selected index.
                m_touchIndex = indexAtX(m_touchX);
                if (m_touchIndex==-1) {
                    m_touchIndex=m_selectedIndex;
                }
                m_handler.markDownTime();
            }
            break;
            // Nothing scrolls until the finger passes the touch slop. At that point the baseline
            // resets to the current x so the first drag step is zero and the strip does not jump.
            // Trim drags pass per-move deltas to autoScrollAtEdge, while plain drags scroll by the
            // total travel through dragBy.
            case MotionEvent.ACTION_MOVE: {
                final int x = event.findPointerIndex(m_activePointerId);
                if (x == -1) {
                    break;
                }
                int actualX = (int) (event.getX(x));
                float distToTouch = actualX - m_touchX;
                int deltaX = (int) distToTouch;
                if (!m_isDragging) {
                    if (Math.abs(deltaX) > m_touchSlop) {
                        m_isDragging = true;
                        distToTouch = actualX;
                        deltaX = 0;
                        m_touchX = distToTouch;
                    }
                }
                if (m_isDragging) {
                    m_handler.removeMessages(VIEW_SHOW_CONTEXT_MENU);
                    if (isTrimActive()) {
                        autoScrollAtEdge(deltaX, actualX);
                        m_touchX = actualX;
                    } else {
                        dragBy(deltaX);
                    }
                }
            }
            break;
            // Finishes a trim, or flings with the velocity negated so a rightward swipe scrolls
            // toward the start, or schedules a tap 30 ms later if the press was not long.
            case MotionEvent.ACTION_UP:
                m_handler.removeMessages(VIEW_SHOW_CONTEXT_MENU);
                if (isTrimActive()) {
                    finishTrim();
                } else if (m_isDragging) {
                    m_isDragging = false;
                    m_activePointerId = -1;
                    m_velocityTracker.computeCurrentVelocity(1000, m_maxFlingVelocity);
                    final int xVel = (int) m_velocityTracker.getXVelocity();
                    if (Math.abs(xVel) > m_minFlingVelocity) {
                        fling(-xVel);
                    }
                } else if (m_touchIndex != -1 && !m_handler.isLongPress()) {
                    m_handler.sendEmptyMessageDelayed(VIEW_HANDLE_TAP, 30);
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
            // Cancels pending tap and long-press messages and closes an active trim as though the
            // finger had lifted.
            case MotionEvent.ACTION_CANCEL:
                m_handler.removeMessages(VIEW_SHOW_CONTEXT_MENU);
                m_handler.removeMessages(VIEW_HANDLE_TAP);
                m_activePointerId = -1;
                m_isDragging = false;
                releaseVelocityTracker();
                if (isTrimActive()) {
                    finishTrim();
                }
                break;
        }
        return true;
    }

    /**
     * Clears the trim and edge-scroll state, stops motion, and sends the final onTrimChanged with
     * isTouchUp true. A disabled clip returns without notifying.
     */
    public final void finishTrim() {
        m_trimmingIndex = -1;
        m_edgeScrolling = false;
        m_canVibrate = true;
        stopScroll();
        m_handler.removeMessages(VIEW_AUTO_SCROLL);
        // trim mode 1 moves the head, 2 moves the tail
        if (m_thumbnailRenderer.trimMode == 1) {
            if (m_sequenceListener != null && m_thumbnailSequenceArray.size()
                    > m_selectedIndex) {
                ThumbnailSequence tc = m_thumbnailSequenceArray.get(m_selectedIndex);
                if (!tc.enabled) {
                    return;
                }
                m_sequenceListener.onTrimChanged(tc.trimIn, -1, -1, true);
            }
        } else if (m_thumbnailRenderer.trimMode == 2) {
            if (m_sequenceListener != null && m_thumbnailSequenceArray.size()
                    > m_selectedIndex) {
                ThumbnailSequence tl = m_thumbnailSequenceArray.get(m_selectedIndex);
                if (!tl.enabled) {
                    return;
                }
                m_sequenceListener.onTrimChanged(-1, tl.trimOut, -1, true);
            }
        }
    }

    /**
     * Inside the left edge zone while moving left, or already auto-scrolling, the finger delta
     * applies only farther than 50 px from the edge. The first entry starts a repeating step that
     * grows with depth: distance is -10 minus five times the depth. With a zone of 100 and x 60
     * the step is -210. The right edge mirrors this, and outside both zones auto-scroll stops and
     * the delta is applied directly.
     */
    public void autoScrollAtEdge(int dx, int touchX) {
        int delay = VIEW_NO_AUTO_SCROLL;
        int distance = 0;
        if (touchX < m_tcSideOff && (dx < 0 || m_edgeScrolling)) {
            if (dx != 0 && touchX > 50) {
                trimByDelta(dx, false);
            }
            //是否自动滚动和滚动距离
            distance = -10 - ((m_tcSideOff - touchX) * 5);
            delay = VIEW_AUTO_SCROLL;
        } else if (touchX > m_viewWidth - m_tcSideOff && (dx > 0 || m_edgeScrolling)) {
            if (dx != 0 && m_viewWidth - touchX > 50) {
                trimByDelta(dx, false);
            }
            //会执行自动滚动
            distance = 10 + (((touchX - (m_viewWidth - m_tcSideOff)) * 5));
            delay = VIEW_AUTO_SCROLL;
        } else {
            m_edgeScrolling = false;
            m_handler.removeMessages(VIEW_AUTO_SCROLL);

            //不执行自动滚动
            trimByDelta(dx, false);
        }
        // The message is sent only when auto-scroll starts, so the loop keeps the step computed at
        // that moment.
        if (delay == VIEW_AUTO_SCROLL && !m_edgeScrolling) {
            m_edgeScrolling = true;
            Message msg = m_handler.obtainMessage(VIEW_AUTO_SCROLL, distance, 0);
            msg.sendToTarget();
        }
    }

    /**
     * When the followed pointer lifts, tracking moves to the other of the first two pointers. The
     * touch x and down scroll are rebased and the velocity is reset so the hand-off does not jump
     * or fling.
     */
    public final void onPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent
                .ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == m_activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            m_touchX = (int) ev.getX(newPointerIndex);
            m_downScrollX = getScrollX();
            m_activePointerId = ev.getPointerId(newPointerIndex);
            if (m_velocityTracker != null) {
                m_velocityTracker.clear();
            }
        }
    }

    /**
     * Creates the tracker on demand. Every event is added before the action is handled.
     */
    public final void trackVelocity(MotionEvent event) {
        if (m_velocityTracker == null) {
            m_velocityTracker = VelocityTracker.obtain();
        }
        m_velocityTracker.addMovement(event);
    }

    public final void releaseVelocityTracker() {
        if (m_velocityTracker != null) {
            m_velocityTracker.recycle();
            m_velocityTracker = null;
        }
    }

    public void fling(int velocityX) {
        if (isEmpty2()) {
            return;
        }
        stopScroll();
        // The fling is limited to scroll positions from 0 to the timeline length.
        m_scroller.fling(getScrollX(), 0, velocityX, 0, 0, m_totalLength, 0, 0);
    }

    /**
     * Once the scroller is idle after a scroll, reloads the visible frames. In change-cover mode
     * the listeners are told here, once per gesture, instead of on every step, and otherwise the
     * view redraws. It then advances any running animation.
     */
    @Override
    public void computeScroll() {
        if (m_scroller.isFinished() && m_scrollPending) {
            m_scrollPending = false;
            updateVisibleThumbnails();
            if (m_fromChangeCover) {
                if (m_listener != null && m_trimmingIndex == -1) {
                    m_listener.onScrollChanged(MultiThumbnailSequenceView.this, getScrollX(), 0);
                }
                if (m_sequenceListener != null && m_trimmingIndex == -1) {
                    m_sequenceListener.onScrolled(getScrollX(), 0);
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
        if (m_scroller.computeScrollOffset()) {
            scrollTo(m_scroller.getCurrX(), m_scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public boolean m_fromChangeCover = false;

    /**
     * Does not clamp. Every call marks a scroll as pending and refreshes the visible frames.
     * Listeners hear about each step except in change-cover mode or while a trim is in progress.
     */
    @Override
    public void scrollTo(int x, int y) {
        int oldX = getScrollX();
        super.scrollTo(x, y);
        m_scrollPending = true;
        updateVisibleThumbnails();
        if (!m_fromChangeCover) {
            if (m_listener != null && m_trimmingIndex == -1) {
                m_listener.onScrollChanged(this, x, oldX);
            }
            if (m_sequenceListener != null && m_trimmingIndex == -1) {
                m_sequenceListener.onScrolled(x, oldX);
            }
        }
    }

    /**
     * ******************************* inner types  *****************************************
     */

    public static class ThumbnailSequenceDesc {
        /**
         * The path of the file to use for thumbnail generation.
         */
        public String mediaPath;

        /**
         * Timeline placement in milliseconds. rebuildSequences logs a description whose inPoint is
         * before the previous outPoint, and the last outPoint sets the total length.
         */
        public long inPoint = 0;
        public long outPoint = 4000000;

        /**
         * The duration of the whole clip.
         */
        public long duration = 4000000;

        /**
         * The trim values of the clip (trim-in and trim-out).
         */
        public long trimIn = 0;
        /**
         * Trim bounds in source time. The trimmed span divided by playbackRate gives the timeline
         * duration.
         */
        public long trimOut = 4000000;
        public float playbackRate = 1;

        /**
         * Whether the media is still image or not.
         */
        public boolean isStillImage;


        /**
         * A value that is not positive falls back to the view's thumbnail aspect ratio.
         */
        public float aspectRatio;
        @Deprecated
        public boolean onlyDecodeKeyFrame = true;
        /**
         * When false, trim drags are refused with a toast.
         */
        public boolean enabled = true;

    }

    /**
     * 背景图缩略容器
     */
    public static class ThumbnailSequence {

        /**
         * The path of the file to use for thumbnail generation.
         */
        public String mediaPath;

        /**
         * The duration of the whole clip.
         */
        public long duration;

        /**
         * The trim values of the clip (trim-in and trim-out)
         */
        public long trimDuration;

        /**
         * trimIn and trimOut are in source time, while inPoint and outPoint place the clip on the
         * timeline.
         */
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public float playbackRate;

        /**
         * X component of the trim-in point.
         */
        public int trimInX;

        /**
         * X component of the trim-out point.
         */
        public int trimOutX;

        /**
         * Whether the media is still image or not
         */
        public boolean isStillImage;

        public boolean onlyDecodeKeyFrame = true;
        public boolean enabled = true;
        public float aspectRatio;

        /**
         * Width of the thumbnail sequence.
         */
        public int width;
        /**
         * Untrimmed width in pixels. It caps the tail trim and scales frameTimeAt.
         */
        public int fullWidth;
        /**
         * Width of one frame slot in pixels, at least 1.
         */
        public int thumbnailWidth;
        /**
         * Position of this sequence in the built list, also used as its frame cache key.
         */
        public int index;
        /**
         * Range of frame slots, in untrimmed pixel space, that updateVisibleThumbnails prepared
         * and onDraw draws.
         */
        public int thumbnailStartX;
        public int thumbnailEndX;

        /**
         * Set by updateVisibleThumbnails. onDraw skips sequences where it is false.
         */
        public boolean onScreen;

        /**
         * Pixel overlap with the neighbouring sequences. A non-zero value switches onDraw to the
         * slanted transition clip. Both default to 0.
         */
        public int transitionStartOffset;
        public int transitionEndOffset;

        /**
         * Maps an x in untrimmed pixel space to source time: the fraction of fullWidth, times
         * duration and rate, rounded, then times 1000. With x 180, fullWidth 360, duration 5000
         * and rate 2 the result is 5,000,000.
         */
        public long frameTimeAt(int x) {
            if (isStillImage) {
                return 0;
            }
            return (long) Math.floor((x / (double) fullWidth) * duration *
                    playbackRate + .5) * 1000L;
        }

        @Override
        public String toString() {
            return "ThumbnailSequence{" +
                    "m_index=" + index +
                    ", m_mediaFilePath='" + mediaPath + '\'' +
                    ", m_inPoint=" + inPoint +
                    ", m_outPoint=" + outPoint +
                    ", m_duration=" + duration +
                    ", m_trimIn=" + trimIn +
                    ", m_trimOut=" + trimOut +
                    ", m_trimDuration=" + trimDuration +
                    ", m_stillImageHint=" + isStillImage +
                    ", m_onlyDecodeKeyFrame=" + onlyDecodeKeyFrame +
                    ", m_thumbnailAspectRatio=" + aspectRatio +
                    ", m_fullWidth=" + fullWidth +
                    ", m_width=" + width +
                    ", m_thumbnailWidth=" + thumbnailWidth +
                    ", m_trimInX=" + trimInX +
                    ", m_trimOutX=" + trimOutX +
                    ", m_thumbnailStartX=" + thumbnailStartX +
                    ", m_thumbnailEndX=" + thumbnailEndX +
                    ", m_onScreen=" + onScreen +
                    ", m_transitionStartOff=" + transitionStartOffset +
                    ", m_transitionEndOff=" + transitionEndOffset +
                    '}';
        }
    }

    /**
     * Cache key ordered by track index and then timestamp. equals agrees with compareTo, which the
     * TreeMap lookup and the containsValue search both rely on.
     */
    public static class FrameKey implements Comparable<FrameKey> {
        public long timestamp;
        public int trackIndex;

        public FrameKey(int trackIndex, long timestamp) {
            this.trackIndex = trackIndex;
            this.timestamp = timestamp;
        }

        @Override
        public int compareTo(FrameKey key) {
            if (trackIndex < key.trackIndex) {
                return -1;
            } else if (trackIndex > key.trackIndex) {
                return 1;
            }

            if (timestamp < key.timestamp) {
                return -1;
            } else if (timestamp > key.timestamp) {
                return 1;
            }

            return 0;
        }

        @Override
        public boolean equals(Object key) {
            if (key instanceof FrameKey) {
                return (timestamp == ((FrameKey) key).timestamp) &&
                        (trackIndex == ((FrameKey) key).trackIndex);
            } else {
                return false;
            }
        }
    }

    /**
     * Cache entry for one frame slot. equals and hashCode use track index and time, so track 1 at
     * time 5000 hashes to 28310.
     */
    public static class CachedFrame {
        public long timestamp;
        public int trackIndex;
        /**
         * Set by the layout pass and cleared by the sweep. An entry left unset at sweep time is
         * removed.
         */
        public boolean isRequested;

        public String mediaPath;
        public boolean isStillImage;
        public int drawX;//相对于缩略图的偏移量

        /**
         * Outstanding generator job id, or 0 when none is pending.
         */
        public long frameId;

        @Override
        public boolean equals(Object value) {
            if (value instanceof CachedFrame) {
                return (timestamp == ((CachedFrame) value).timestamp) &&
                        (trackIndex == ((CachedFrame) value).trackIndex);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 17;

            result = 37 * result + trackIndex;
            result = (int) (37 * result + timestamp);

            return result;
        }

    }

    public static interface OnScrollChangeListener {
        public void onScrollChanged(MultiThumbnailSequenceView multiThumbnailSequenceView, int x, int
                oldX);
    }

    /**
     * onClick receives -1 when a tap clears the selection. onTrimHandleTap receives the sequence
     * to the left of a tapped join.
     */
    public static interface OnSequenceListener {
        public void onClick(int index);

        public void onLongPress(int index);

        public void onScrolled(int x, int oldX);

        /**
         * @param trimInPoint  -1表示未改变
         * @param trimOutPoint -1表示未改变
         * @param duration     -1表示未改变
         * @param isTouchUp    true表示拖动结束
         */
        public void onTrimChanged(long trimInPoint, long trimOutPoint, long duration, boolean
                isTouchUp);

        public void onTrimHandleTap(int index);
    }

    /**
     * Turns delayed messages into taps, long presses and auto-scroll steps. It holds the view
     * through a weak reference.
     */
    public static class ThumbnailHandler extends Handler {
        public WeakReference<MultiThumbnailSequenceView> viewRef;
        public long lastDownTime;
        /**
         * Read once, when the class loads.
         */
        public static int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        public static int tapTimeout = ViewConfiguration.getTapTimeout();

        public ThumbnailHandler(MultiThumbnailSequenceView v) {
            viewRef = new WeakReference<>(v);
        }

        public static int getLongPressTimeout() {
            return longPressTimeout;
        }

        /**
         * Compares the time since markDownTime with the long-press timeout. markDownTime is not
         * called when a touch-down starts a trim.
         */
        public boolean isLongPress() {
            long offset = System.currentTimeMillis() - lastDownTime;
            return offset >= longPressTimeout;
        }

        /**
         * Removes every pending message and drops the view. onAttachedToWindow sets the reference
         * again.
         */
        public void release() {
            removeCallbacksAndMessages(null);
            viewRef = null;
        }

        public void markDownTime() {
            lastDownTime = System.currentTimeMillis();
        }

        @Override
        public void handleMessage(Message msg) {
            MultiThumbnailSequenceView thumbnailView = viewRef.get();
            if (thumbnailView == null) {
                return;
            }

            // A tap and a long press cancel each other's pending message.
            if (msg.what == VIEW_HANDLE_TAP) {
                removeMessages(VIEW_SHOW_CONTEXT_MENU);
                thumbnailView.handleTap();

            } else if (msg.what == VIEW_SHOW_CONTEXT_MENU) {
                removeMessages(VIEW_HANDLE_TAP);
                thumbnailView.notifyLongPress();

            } else if (msg.what == VIEW_AUTO_SCROLL) {
                int dx = msg.arg1;
                if (thumbnailView.trimByDelta(dx, true)) {
                    if (thumbnailView.m_edgeScrolling) {
                        sendMessageDelayed(obtainMessage(VIEW_AUTO_SCROLL, dx, 0), 10);
                    }
                }
            }
        }
    }

    /**
     * Ignored in single mode. Otherwise it vibrates and reports the sequence under the touch-down.
     */
    public final void notifyLongPress() {
        if (m_showSingleMode) {
            return;
        }
        if (m_sequenceListener != null) {
            VideoUtil2.vibrate(MultiThumbnailSequenceView.this.getContext(), 30);
            m_sequenceListener.onLongPress(m_touchIndex);
        }
    }

    private static final int VIEW_AUTO_SCROLL = 2;
    private static final int VIEW_HANDLE_TAP = 1;
    /**
     * Used only as a local marker in autoScrollAtEdge, so sharing a value with VIEW_HANDLE_TAP
     * does not matter.
     */
    private static final int VIEW_NO_AUTO_SCROLL = 1;
    private static final int VIEW_SHOW_CONTEXT_MENU = 0;

    /**
     * Ignored in single mode. With nothing selected and the tap near the vertical middle, it looks
     * for a join placeholder within m_thumbnailSize of the tap and reports onTrimHandleTap.
     * Otherwise it toggles the selection: tapping the selected sequence clears it, and onClick
     * reports the new index.
     */
    private void handleTap() {
        if (m_showSingleMode) {
            return;
        }

        int tapSequenceIndex = -1;

        int size = m_thumbnailSequenceArray.size();
        if (size > 0 && m_selectedIndex == -1) {
            if (Math.abs(m_touchY - m_viewHeight * .5f) < m_thumbnailSize * .5f) {
                float actualX = m_touchX + getScrollX();
                int index = m_touchIndex;
                // The join before the touched sequence is checked first. For index 0 the first
                // join is used.
                int refX = (m_thumbnailXs.length >= index && index > 0 ? m_thumbnailXs
                        [index - 1] : (m_thumbnailXs.length == 0 ? 0 : m_thumbnailXs[0]));
                if (Math.abs(actualX - refX) < m_thumbnailSize) {
                    if (index > 0) {
                        --index;
                    } else {
                        index = 0;
                    }
                    tapSequenceIndex = index;
                } else if (index > 0 && index < m_thumbnailXs.length) {
                    refX = m_thumbnailXs[index];
                    if (Math.abs(actualX - refX) < m_thumbnailSize) {
                        tapSequenceIndex = index;
                    }
                }
            }
        }

        if (tapSequenceIndex != -1) {
            if (m_sequenceListener != null) {
                m_sequenceListener.onTrimHandleTap(tapSequenceIndex);
            }
        } else {
            int index = m_touchIndex;
            if (index == m_selectedIndex) {
                index = -1;
            }
            m_selectedIndex = index;
            if (m_sequenceListener != null) {
                m_sequenceListener.onClick(index);
            }
        }
    }
}
