/*
 * Hosts the clip timeline editor: a thumbnail strip of clips, a scrollable ruler, extra track rows
 * built from ProjectData, and a reorder list that takes the strip's place while clips are being
 * moved. initWithData must run first. It stores the scale and screen width, builds the strip once,
 * wires the ruler and attaches a pinch-scale handler that needs the ruler. Scroll positions flow
 * both ways between strip and ruler. Each side also scrolls the track rows and reports the
 * position through TimelineEditorCallback, and the seekTimeline flag stops the strip from echoing
 * a scroll the ruler started. Refresh, replace, delete and reorder all work on a local copy of the
 * clip list, and curPosition holds the selected clip, with -1 meaning none.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.videoPositonAdjust.ItemTouchListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.videoPositonAdjust.RecyclerViewNoBugLinearLayoutManager;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackView;
import com.duowan.live.anchor.uploadvideo.zoom.VideoRulerView;
import com.duowan.live.anchor.uploadvideo.zoom.VideoScaleGestureHandler;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.crash.ICrashReportApi;
import com.dallevex.live.utils.DensityUtil;

import app.video.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;

import adjust.AdjustAdapter;
import adjust.ItemTouchCallback;

public class TimelineEditor extends FrameLayout {
    public Context context;
    public LinearLayout trackContainer;
    public ImageView addVideoButton;
    public MultiThumbnailSequenceView thumbnailView;
    public TextView noticeText;
    public ScrollView trackScroll;
    public View lineView;
    /**
     * Index of the selected clip in sequenceDescs, or -1 when none. Taps, long presses and
     * selectPosition set it, and closing adjust mode puts it back to -1.
     */
    public int curPosition = -1;

    public interface TimelineEditorCallback {
        void onTrimRange(long inPoint, long outPoint, long duration, boolean force);
        void onTrimHandleTap(int index);
        void onPositionChanged(int position);
        void onTimeChanged(double time, boolean vibrate);
        void onClipClick(int index);
        void onTimelineUpdated();
        void onRulerTouched();
        void onAddVideoClick();
        void onReorderFinished();
    }
    public TimelineEditorCallback callback;
    public RecyclerView adjustList;
    public AdjustAdapter adjustAdapter;

    public VideoScaleGestureHandler scaleHandler;
    public VideoRulerView rulerView;
    public final String tag = "TimelineEditor";
    /**
     * Current zoom. Refresh and sync replace it with ProjectData's speed, and the scale handler
     * replaces it with its own value while pinching.
     */
    public double pixelPerMillisecond;

    /**
     * True after the strip is touched and false once the ruler scrolls. While it is false, strip
     * scrolls neither report a position nor move the ruler.
     */
    public boolean seekTimeline = true;
    public boolean userSeeking = false;
    /**
     * During a pinch, userSeeking is true and savedEndOffset holds the project end offset from the
     * gesture's first step, which every later step writes back.
     */
    public long savedEndOffset = 0;
    /**
     * Zero until initWithData runs. The paddings of the strip, ruler and reorder list are all
     * derived from it.
     */
    public int screenWidth;

    /**
     * The editor's own copy of the clip descriptors. The strip is handed this list, and reorder
     * swaps and deletions change it in place.
     */
    public ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> sequenceDescs = new ArrayList<>();

    public TimelineEditor(Context context) {
        this(context, null);
    }

    public TimelineEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Called from the constructor, so every view looked up here exists before any other method
     * runs. The strip, ruler and reorder list are looked up later, on first use.
     */
    public final void initViews() {
        inflate(context, R.layout.ve_timeline_editor, this);
        trackContainer = (LinearLayout) findViewById(R.id.ll_track);
        noticeText = (TextView) findViewById(R.id.video_notice);
        trackScroll = (ScrollView) findViewById(R.id.scroll_track);
        lineView = findViewById(R.id.view_line);
        addVideoButton = (ImageView) findViewById(R.id.iv_add_video);
        addVideoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAddVideoClick();
                }
            }
        });
        findViewById(R.id.video_finish_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditor();
            }
        });
    }

    public void setTimelineEditorCallback(TimelineEditorCallback callback) {
        this.callback = callback;
    }

    /**
     * Order matters here. screenWidth must be set before the strip and ruler take half of it as
     * padding, and the ruler must exist before the scale handler, which is initialised with it.
     */
    public void initWithData(ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> sequenceDescs, double pixelPerMillisecond){
        this.pixelPerMillisecond = pixelPerMillisecond;
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        initSequenceView(sequenceDescs);
        initRuler();
        initScaleGesture();
    }

    /**
     * Builds the strip only once: later calls return early, and new clip lists go through
     * refreshSequenceView instead.
     */
    public final void initSequenceView(ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> sequenceDescs) {
        if (thumbnailView != null || sequenceDescs == null) {
            return;
        }
        this.sequenceDescs.clear();
        this.sequenceDescs.addAll(sequenceDescs);

        thumbnailView = findViewById(R.id.multiThumbnailSequenceView);
        // Half a screen of padding at each end lets the strip's first and last frames sit half a
        // screen in from the view's edge. Track rows copy these paddings so they line up with the
        // strip.
        int startPadding = screenWidth / 2;
        int topPadding = DisplayUtil.dpToPx(5.0f);
        thumbnailView.setThumbnailAspectRatio(0.75f);
        thumbnailView.setPixelPerMillisecond(pixelPerMillisecond);
        thumbnailView.setStartPadding(startPadding);
        thumbnailView.setEndPadding(startPadding);
        thumbnailView.setTopPadding(topPadding);
        thumbnailView.setBottomPadding(topPadding);
        thumbnailView.setThumbnailSequenceDescArray(this.sequenceDescs);
        int radius = DensityUtil.dip2px(getContext(), 4.0f);
        int color = context.getResources().getColor(R.color.ve_color_19191c);
        int borderWidth = DensityUtil.dip2px(getContext(), 1.0f);
        thumbnailView.setCornerMaskStyle(radius, color, borderWidth);
        thumbnailView.loadPlaceholderBitmap(R.drawable.ve_icon_connect, false);

        thumbnailView.setShowSingleMode(false);
        thumbnailView.rebuild();

        thumbnailView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch hands control back to the strip, so its scrolls are reported again.
                // Returning false leaves the strip's own touch handling intact.
                seekTimeline = true;
                return false;
            }
        });

        thumbnailView.setOnSequenceListener(new MultiThumbnailSequenceView.OnSequenceListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY) {
                // Tracks follow every scroll. While the ruler is driving, the position report and
                // the ruler sync are skipped, because the ruler listener already did both and
                // syncing back would scroll the ruler against itself.
                scrollTracksToTime(scrollX);
                if (!seekTimeline) {
                    return;
                }
                if (callback != null) {
                    callback.onPositionChanged(scrollX);
                }
                if (rulerView != null) {
                    rulerView.smoothScrollTo(scrollX, 0);
                }
            }

            @Override
            public void onTrimHandleTap(int index) {
                if (callback != null) {
                    callback.onTrimHandleTap(index);
                }
            }

            @Override
            public void onTrimChanged(long inPoint, long outPoint, long duration, boolean force) {
                if (callback != null) {
                    callback.onTrimRange(inPoint, outPoint, duration, force);
                }
            }

            @Override
            public void onLongPress(int index) {
                // A long press picks the clip and swaps the strip for the reorder list.
                curPosition = index;
                setPositionAdjustMode(true);
            }

            @Override
            public void onClick(int index) {
                curPosition = index;
                if (callback != null) {
                    callback.onClipClick(curPosition);
                }
                // selectPosition is only called for a real index, so a -1 from the strip clears
                // curPosition but leaves the strip's highlight as it is.
                if (curPosition != -1) {
                    selectPosition(true, curPosition);
                }
            }
        });
    }

    /**
     * Centres the reorder row when the items fit, taking each item as 64dp wide plus 10dp of
     * slack. On a 1080px screen at density 3 with 3 clips, offset = 1080 - 576 - 30 = 474 and each
     * side gets 237px. With 6 clips the offset is negative and the padding falls back to 15dp
     * (45px). The list, adapter and drag helper are built once; later calls only recompute the
     * padding for the current clip count.
     */
    public final void initAdjustRecycler() {
        int VIDEO_ITEM_LENGTH = DisplayUtil.dpToPx(64.0f);
        int offset = screenWidth - VIDEO_ITEM_LENGTH * sequenceDescs.size() - DisplayUtil.dpToPx(10.0f);
        int padding;
        if (offset > 0) {
            padding = (int) (offset * 0.5f);
        } else {
            padding = DisplayUtil.dpToPx(15.0f);
        }

        if (adjustList == null) {
            adjustList = findViewById(R.id.rcv_adjust);
            ((SimpleItemAnimator) adjustList.getItemAnimator()).setSupportsChangeAnimations(false);
            adjustList.setPadding(padding, 0, padding, 0);

            adjustAdapter = new AdjustAdapter();
            adjustAdapter.setItemTouchListener(new ItemTouchListener() {
                @Override
                public void onItemMoved(int fromPos, int toPos, boolean reset) {
                    // Each intermediate step swaps the two descriptors so sequenceDescs follows
                    // the on-screen order. A reset call marks the end of the drag and is not
                    // treated as a swap.
                    if (!reset && fromPos != -1 && toPos != -1) {
                        Collections.swap(sequenceDescs, fromPos, toPos);
                    }
                    // The end of a drag closes adjust mode and reports the new order, but only
                    // when a callback is registered.
                    if (callback != null && reset) {
                        setPositionAdjustMode(false);
                        callback.onReorderFinished();
                    }
                }

                @Override
                public void onItemPressed(int position) {

                }

                @Override
                public void onItemReleased(int position) {

                }
            });

            adjustList.setLayoutManager(
                    new RecyclerViewNoBugLinearLayoutManager(
                            context, RecyclerView.HORIZONTAL, false));
            adjustList.setAdapter(adjustAdapter);

            // ItemTouchHelper, driven by a callback built on the adapter, supplies the drag
            // gestures for reordering.
            ItemTouchCallback callback1 = new ItemTouchCallback(adjustAdapter);
            ItemTouchHelper t1 = new ItemTouchHelper(callback1);
            t1.attachToRecyclerView(adjustList);
        } else {
            adjustList.setPadding(padding, 0, padding, 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initRuler() {
        int screenWidth = this.screenWidth / 2;
        if (rulerView == null) {
            rulerView = (VideoRulerView) findViewById(R.id.video_ruler_view);
            rulerView.setPadding(screenWidth, 0, screenWidth, 0);
            rulerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (callback != null) {
                            callback.onRulerTouched();
                        }
                    }
                    // Returning false lets the ruler scroll normally after the touch is reported.
                    return false;
                }
            });
            rulerView.setOnScrollChangeListener(new VideoRulerView.OnScrollChangeListener() {
                @Override
                public void onScrolled(int scrollX) {
                    // Marks the ruler as the driver, so the strip's resulting onScrolled neither
                    // reports the position again nor scrolls the ruler back.
                    seekTimeline = false;
                    if (thumbnailView != null) {
                        thumbnailView.smoothScrollTo(scrollX, 0);
                    }
                    scrollTracksToTime(scrollX);
                    if (callback != null) {
                        callback.onPositionChanged(scrollX);
                    }
                }
            });
        }

        rulerView.postInitScroll();
        // The scroll target is the project end offset scaled by pixelPerMillisecond and rounded
        // half up. At 0.1 and an offset of 12345, the ruler scrolls to (int)(1234.5 + 0.5) = 1235
        // px.
        int maxScrollX = (int) (pixelPerMillisecond * ProjectData.getInstance().getEndOffset() + 0.5);
        rulerView.scrollTo(maxScrollX, 0);
    }

    /**
     * Created once. onDetachedFromWindow releases it and clears the field, so a later initWithData
     * can build a new one.
     */
    public void initScaleGesture() {
        if (scaleHandler != null) {
            return;
        }
        scaleHandler = new VideoScaleGestureHandler();
        scaleHandler.init(context, this, rulerView);
        scaleHandler.setOnVideoTimeChangeListener(new VideoScaleGestureHandler.OnVideoTimeChangeListener() {
            @Override
            public void onTimeSeeked(double msPer100Px) {
                // The first step of a pinch saves the project end offset. Every step writes that
                // saved value back to ProjectData before the tracks, callback and strip are
                // rescaled.
                if (!userSeeking) {
                    savedEndOffset = ProjectData.getInstance().getEndOffset();
                }
                userSeeking = true;
                pixelPerMillisecond = msPer100Px;
                ProjectData.getInstance().setEndOffset(savedEndOffset);
                if (trackContainer != null) {
                    updateTrackScale(pixelPerMillisecond);
                }
                if (callback != null) {
                    callback.onTimeChanged(pixelPerMillisecond, true);
                }
                if (thumbnailView != null) {
                    thumbnailView.updatePixelPerMillisecond(pixelPerMillisecond, true);
                }
            }

            @Override
            public void onTimeChanged(double msPer100Px, boolean force) {
                // Gesture end: restores the saved end offset if it drifted, reports the scale and
                // an updated timeline, and seeks the strip. It then clears userSeeking so the next
                // pinch saves the offset afresh.
                if (savedEndOffset != ProjectData.getInstance().getEndOffset() && userSeeking) {
                    ProjectData.getInstance().setEndOffset(savedEndOffset);
                    savedEndOffset = ProjectData.getInstance().getEndOffset();
                }
                if (callback != null) {
                    callback.onTimeChanged(pixelPerMillisecond, true);
                    callback.onTimelineUpdated();
                }
                if (thumbnailView != null) {
                    thumbnailView.seekTo(msPer100Px);
                }
                userSeeking = false;
            }
        });
    }

    /**
     * Pulls the scale from ProjectData. If it already matches, only the time report is sent;
     * otherwise the ruler, strip and tracks are rescaled first. Both paths pass vibrate=false,
     * unlike the pinch handler.
     */
    public void syncTimeFromProject() {
        if (pixelPerMillisecond == ProjectData.getInstance().getSpeed()) {
            if (callback != null) {
                callback.onTimeChanged(pixelPerMillisecond, false);
            }
        } else {
            pixelPerMillisecond = ProjectData.getInstance().getSpeed();
            if (rulerView != null) {
                rulerView.setPixelPerMillisecond(pixelPerMillisecond);
                rulerView.postInitScroll();
            }
            if (thumbnailView != null) {
                thumbnailView.seekTo(pixelPerMillisecond);
            }
            if (trackContainer != null) {
                updateTrackScale(pixelPerMillisecond);
            }
            if (callback != null) {
                callback.onTimeChanged(pixelPerMillisecond, false);
                callback.onTimelineUpdated();
            }
        }
    }

    /**
     * Rebuilds the track rows from ProjectData. The scroll area starts hidden and getOrCreateTrack
     * shows it again as soon as one row is needed, so with no track data it stays hidden.
     */
    public void updateTrackVisibility() {
        trackScroll.setVisibility(GONE);
        int index1 = -1;
        SparseArray<ArrayList<TrackData>> trackData = ProjectData.getInstance().getTrackData();
        // Non-empty track types get consecutive rows in the fixed order 2, 1, 0, 5
        if (trackData.get(2) != null) {
            ++index1;
            getOrCreateTrack(2, index1);
        }
        if (trackData.get(1) != null) {
            ++index1;
            getOrCreateTrack(1, index1);
        }
        if (trackData.get(0) != null) {
            ++index1;
            getOrCreateTrack(0, index1);
        }
        if (trackData.get(5) != null) {
            ++index1;
            getOrCreateTrack(5, index1);
        }

        // Rows left over from an earlier call with more track types are hidden, not removed, so
        // they can be reused. For example, with types 2 and 0 present, index1 ends at 1 and the
        // rows from index 2 on go GONE.
        if (index1 < trackContainer.getChildCount() - 1) {
            for (int i = index1 + 1; i < trackContainer.getChildCount(); ++i) {
                trackContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // While the reorder list is showing, the tracks stay hidden even if rows were just shown.
        if (adjustList != null && adjustList.isShown()) {
            trackScroll.setVisibility(GONE);
        }
    }

    public final void updateTrackScale(double pixelPerMillisecond) {
        // Every row gets the start offset in pixels, rounded half up. At 0.2 and a start offset of
        // 1503, floor(300.6 + 0.5) = 301.
        int firstOff = (int) Math.floor(pixelPerMillisecond * ProjectData.getInstance().getStartOffset() + 0.5);
        for (int i = 0; i < trackContainer.getChildCount(); ++i) {
            TrackView track = (TrackView) trackContainer.getChildAt(i);
            track.setTotalLength(firstOff);
            track.rescaleTracks(pixelPerMillisecond);
        }
    }

    /**
     * Replaces the strip's clip list. If the strip isn't built yet or the list is null or empty,
     * it logs and does nothing else. The scale is re-read from ProjectData before the rebuild, and
     * then the scale handler, ruler and track rows are brought in line with it.
     */
    public void refreshSequenceView(boolean clearSelect, ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> sequenceDescs) {
        if (thumbnailView == null || sequenceDescs == null || sequenceDescs.isEmpty()) {
            int size = sequenceDescs != null ? sequenceDescs.size() : 0;
            L.error("TimelineEditor_refreshSequenceView", "size = " + size);
            return;
        }
        // Clearing the selection first puts curPosition back to -1 and shows the add button again.
        if (clearSelect) {
            selectPosition(false, -1);
        }
        this.sequenceDescs.clear();
        this.sequenceDescs.addAll(sequenceDescs);
        pixelPerMillisecond = ProjectData.getInstance().getSpeed();
        thumbnailView.setPixelPerMillisecond(ProjectData.getInstance().getSpeed());
        thumbnailView.setThumbnailSequenceDescArray(this.sequenceDescs);
        thumbnailView.rebuild();
        if (scaleHandler != null) {
            scaleHandler.refreshScale();
        }

        if (rulerView != null) {
            rulerView.postInitScroll();
        }
        if (trackContainer != null) {
            updateTrackScale(pixelPerMillisecond);
        }
    }

    public void addVideo(ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> sequenceDescs) {
        // An empty list is reported to the crash-report API, when available, and logged instead of
        // clearing the strip; the selection is kept.
        if (sequenceDescs.size() < 1) {
            if (BaseApi.getApi(ICrashReportApi.class) != null) {
                BaseApi.getApi(ICrashReportApi.class).postCatchedException(new Throwable("addVideo sequenceDescs error"));
            }
            L.error("TimelineEditor_addVideo", "sequenceDescs is empty");
            return;
        }
        refreshSequenceView(false, sequenceDescs);
    }

    public void replaceVideo(ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> sequenceDescs) {
        // curPosition must be valid in both the new list and the current copy. The clip at that
        // index is reselected after the rebuild.
        if (curPosition < 0 || curPosition >= sequenceDescs.size() || curPosition >= this.sequenceDescs.size()) {
            if (BaseApi.getApi(ICrashReportApi.class) != null) {
                BaseApi.getApi(ICrashReportApi.class).postCatchedException(new Throwable("replaceVideo error size = " + sequenceDescs.size() + ",cloneSize = " + this.sequenceDescs.size()));
            }
            L.error("TimelineEditor_replaceVideo", "size = " + sequenceDescs.size() + ",cloneSize = " + this.sequenceDescs.size() + ",mCurPosition:" + curPosition);
            return;
        }
        refreshSequenceView(false, sequenceDescs);
        selectPosition(true, curPosition);
    }

    public void deleteVideo() {
        // Removes the selected descriptor from the local copy. If clips remain, the first one is
        // selected and reported through onClipClick; if none remain, the selection is cleared.
        if (curPosition >= 0 && curPosition < sequenceDescs.size()) {
            sequenceDescs.remove(curPosition);

            if (sequenceDescs.size() > 0) {
                curPosition = 0;
                callback.onClipClick(0);
                selectPosition(true, curPosition);
            } else {
                selectPosition(false, -1);
            }
            return;
        }
        // An out-of-range curPosition, including -1, is reported and logged without changing
        // anything.
        if (BaseApi.getApi(ICrashReportApi.class) != null) {
            BaseApi.getApi(ICrashReportApi.class).postCatchedException(new Throwable("deleteVideo error,mCurPosition = " + curPosition + ",cloneSize = " + sequenceDescs.size()));
        }
        L.error("TimelineEditor_deleteVideo", "cloneSize = " + sequenceDescs.size());
    }

    /**
     * Passes the pixel scroll offset to every TrackView row and skips any other child.
     */
    public final void scrollTracksToTime(int scrollX) {
        for (int i = 0; i < trackContainer.getChildCount(); ++i) {
            View child = trackContainer.getChildAt(i);
            if (child instanceof TrackView) {
                TrackView track = (TrackView) child;
                track.scrollToTime(scrollX);
            }
        }
    }

    /**
     * Needs the strip to be built. Selecting and clearing both re-apply the track scale, and the
     * add button shows only while nothing is selected.
     */
    public void selectPosition(boolean show, int position) {
        curPosition = position;

        thumbnailView.setSelectedIndex(show, position);
        addVideoButton.setVisibility(show ? GONE : VISIBLE);
        updateTrackScale(pixelPerMillisecond);
    }

    /**
     * Closes adjust mode, then slides down by the parent's height minus this view's top, which
     * moves its top edge to the parent's bottom, over 300 ms. Only after the slide does the view
     * go GONE, so the slide stays visible.
     */
    public void hideEditor() {
        setPositionAdjustMode(false);
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(TimelineEditor.this, "translationY", 0f, ((ViewGroup) getParent()).getHeight() - getTop()).setDuration(300);
        tranAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        tranAnim.start();
    }

    public void showNotice(boolean show, String text) {
        L.debug(tag, "showNotice show:%s,text %s", show, text);
        noticeText.setText(text);
        noticeText.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Entering swaps the strip, tracks, divider and add button for the reorder list, fed with
     * ProjectData's clips and the current index. It also shows the tip and locks the ruler. It
     * needs initWithData to have run, since the strip and ruler are used directly.
     */
    public synchronized void setPositionAdjustMode(boolean positionAdjustMode) {
        if (positionAdjustMode) {
            initAdjustRecycler();
            adjustAdapter.setData(ProjectData.getInstance().getClips(), curPosition);
            lineView.setVisibility(GONE);
            addVideoButton.setVisibility(GONE);
            trackScroll.setVisibility(GONE);
            thumbnailView.setVisibility(GONE);
            adjustList.setVisibility(VISIBLE);
            showNotice(true, getResources().getString(R.string.ve_video_position_change_tip));
            rulerView.setMIsForbitScroll(true);
        } else {
            // Leaving does nothing unless the reorder list is on screen, so hideEditor can call it
            // at any time.
            if (adjustList == null || !adjustList.isShown()) {
                return;
            }
            // Clears the selection and empties the adapter before restoring the normal views and
            // unlocking the ruler.
            curPosition = -1;
            showNotice(false, getResources().getString(R.string.ve_video_position_change_tip));
            adjustAdapter.setData(new ArrayList<>(), -1);

            adjustList.setVisibility(GONE);
            lineView.setVisibility(VISIBLE);
            addVideoButton.setVisibility(VISIBLE);
            trackScroll.setVisibility(VISIBLE);
            thumbnailView.setVisibility(VISIBLE);
            rulerView.setMIsForbitScroll(false);
        }
    }

    public void setIsSeekTimeline(boolean seekTimeline) {
        this.seekTimeline = seekTimeline;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scaleHandler != null) {
            scaleHandler.release();
            scaleHandler = null;
        }
    }

    /**
     * Reuses the row at index when one exists, otherwise appends a 2dp-high row with a 4dp bottom
     * margin. The strip's paddings are copied so the row lines up with it. The row is scrolled to
     * the strip's current scrollX before the items for its type are set. Type 0 and any unlisted
     * type use the default colour, while 1, 2 and 5 each get their own.
     */
    public final TrackView getOrCreateTrack(int trackType, int index) {
        // Any row shown makes the track scroll area visible again.
        trackScroll.setVisibility(VISIBLE);
        TrackView track;
        if (index < trackContainer.getChildCount()) {
            track = (TrackView) trackContainer.getChildAt(index);
        } else {
            track = new TrackView(context);
            track.setStartPadding(thumbnailView.getStartPadding());
            track.setEndPadding(thumbnailView.getEndPadding());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 2.0f));
            layoutParams.bottomMargin = DensityUtil.dip2px(context, 4.0f);
            trackContainer.addView(track, layoutParams);
        }
        track.setTotalLength((int) Math.floor(pixelPerMillisecond * ProjectData.getInstance().getStartOffset() + 0.5));
        int trackColor = Color.parseColor("#6268DD");
        if (trackType == 1) {
            trackColor = Color.parseColor("#4C9DEA");
        } else if (trackType == 2) {
            trackColor = Color.parseColor("#FF4C66");
        } else if (trackType == 5) {
            trackColor = Color.parseColor("#9364DE");
        }
        track.setBgColor(trackColor);
        track.scrollToTime(thumbnailView.getScrollX());
        track.setOnlyShow(ProjectData.getInstance().getTrackData().get(trackType));
        track.setVisibility(VISIBLE);
        return track;
    }

    public boolean isAdjustShown() {
        return adjustList != null && adjustList.isShown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The scale handler, for example on a pinch, may claim the gesture before the children see
        // it. Otherwise normal interception applies.
        if (scaleHandler != null) {
            return scaleHandler.shouldInterceptTouch(ev) || super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a scale handler exists, its result replaces FrameLayout's default touch handling.
        if (scaleHandler != null) {
            return scaleHandler.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
