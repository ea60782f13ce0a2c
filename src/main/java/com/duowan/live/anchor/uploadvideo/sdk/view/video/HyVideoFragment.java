/*
 * Hosts the video preview with its playback controls and a DrawRect overlay for picking and
 * transforming captions, stickers, mosaics and video stickers on the timeline. initView finds the
 * views and wires the play button, seek bars and time labels. initData registers the player-state
 * and seek callbacks and installs the overlay gesture listener. A tap is hit-tested by mapping
 * each item's canonical vertices into view coordinates through mLiveWindow. Gestures are mapped
 * back to canonical space and applied to whichever item mEditMode points at (0 caption, 1 path
 * sticker or mosaic, 5 video sticker), after which the overlay is redrawn and the timeline
 * re-seeked. The selected items and the key-point index are shared between the select methods and
 * the gesture callbacks.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.VideoCaptionTextEditListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomSeekBar;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.CustomVideoSeekBar;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.DrawRect;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.listener.OnRectTouchListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.listener.onDrawRectClickListener;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.svkit.edit.ISvItem;
import com.dallevex.svkit.edit.ISvMoveable;
import com.dallevex.svkit.edit.SvBlurFilterSticker;
import com.dallevex.svkit.edit.SvFilterSticker;
import com.dallevex.svkit.edit.SvPathMoveable;
import com.dallevex.svkit.edit.SvPlayContextStateCallBack;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;
import com.dallevex.svkit.edit.SvTimelineSticker;
import com.dallevex.svkit.edit.SvTimelineVideoSticker;

import app.recording.RecordingStateViewModel;
import app.report4.ReportUtils2;
import app.sticker.util.StickerUtil;
import app.sticker.util.StickerUtils;
import app.util5.StatusBarUtil;
import app.video.util.ThrottledClickListener;
import app.video.util.TimeFormatUtil;
import geometry.PolygonUtil;
import util.pair.LongPair;

import java.util.ArrayList;
import java.util.List;

public class HyVideoFragment extends BaseVideoFragment {
    private final String TAG = "HyVideoFragment";

    /**
     * The seek bar the user drags. Its progress is copied onto mProgressSeekBar while dragging,
     * and updateCurPlayTime and updateTotalDurationText give both bars the same progress and max.
     */
    private CustomSeekBar mPlaySeekBar;
    private CustomVideoSeekBar mProgressSeekBar;
    private ImageView mPlayImage;
    private TextView mTotalDuration;
    private TextView mCurrentPlayTime;
    private RelativeLayout mPlayerRl;
    private DrawRect mDrawRect;
    private LinearLayout mTemplateLy;
    private FrameLayout mUploadFl;
    private TextView mUploadTv;
    private TextView mTemplateNoticeTv;

    private VideoProgressListener mVideoProgressListener;
    private AssetEditListener mAssetEditListener;

    private OnLiveWindowClickListener mLiveWindowClickListener;
    private OnUploadListener mUploadListener;
    private VideoCaptionTextEditListener mCaptionTextEditListener;

    private View mViewPoint;

    /**
     * Play state captured when a seek-bar drag starts and reported to the progress listener when
     * the drag ends. It is separate from the isPlaying() query.
     */
    private boolean isPlaying;

    /**
     * Current selection for each edit mode: the caption for mode 0, a timeline sticker or blur
     * filter sticker for mode 1, and a video sticker for mode 5. Gesture callbacks act only on the
     * one matching mEditMode.
     */
    private SvTimelineEnhanceCaption mCurCaption;
    private SvPathMoveable mCurAnimateSticker;
    private SvTimelineVideoSticker mCurVideoSticker;
    //选中的关键点
    private int mPointIndex;

    /**
     * Set in afterCreate only when the host activity is a ViewModelStoreOwner, so it can stay
     * null; every use checks for null first.
     */
    private RecordingStateViewModel mViewModel;

    /**
     * The default -1 matches none of the modes 0, 1 or 5, so gestures transform nothing until a
     * mode is set.
     */
    private int mEditMode = -1;

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

    public int getEditMode() {
        return mEditMode;
    }

    //截取的视频片段
    private long mVideoPlayIn = 0L;
    /**
     * When out > in >= 0 the play button plays just this range, for example 2000 to 5000. The
     * default of 0 and 0 fails that test, so playback falls back to running from the current
     * position.
     */
    private long mVideoPlayOut = 0L;
    /**
     * True while mPointIndex names a chosen key point. selectPoint clears it for a negative index,
     * and mode-1 gestures set it whenever they resolve a key point.
     */
    private boolean mPointSelect = false;

    public void setVideoPlayIn(long in) {
        mVideoPlayIn = in;
    }

    public void setVideoPlayOut(long out) {
        mVideoPlayOut = out;
    }

    /**
     * Mirrors the last setDrawRectEnable call. seekFinish redraws the sticker overlay only while
     * this is true.
     */
    private boolean mDrawRectVisible = true;

    @Override
    public int getPlayerViewId() {
        return R.id.player_layout;
    }

    @Override
    public int getSurfaceViewId() {
        return R.id.liveWindow;
    }

    @Override
    public void initView() {
        // Every view lookup must come before controllerOperation and initListener, because both
        // dereference these fields while attaching listeners.
        mViewPoint = mView.findViewById(R.id.view_point);
        mPlayerLayout = mView.findViewById(R.id.player_layout);
        mPlayerRl = mView.findViewById(R.id.player_rl);
        mDrawRect = mView.findViewById(R.id.draw_rect);
        mPlayImage = mView.findViewById(R.id.playImage);
        mCurrentPlayTime = mView.findViewById(R.id.currentPlaytime);
        mProgressSeekBar = mView.findViewById(R.id.play_progressBar);
        mPlaySeekBar = mView.findViewById(R.id.play_seekBar);
        mTotalDuration = mView.findViewById(R.id.totalDuration);

        mUploadFl = mView.findViewById(R.id.template_empty_fl);
        mTemplateLy = mView.findViewById(R.id.template_content_ly);
        mTemplateNoticeTv = mView.findViewById(R.id.template_notice_tv);
        mUploadTv = mView.findViewById(R.id.template_upload_tv);

        controllerOperation();
        initListener();
    }

    private void controllerOperation() {
        mPlayImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (isPlaying()) {
                    stopEngine();
                    ReportUtils2.reportEventWithValue("click/videoedit/stop", "点击/视频编辑/暂停视频");
                } else {
                    // Without a valid play range, playback runs from the current position to the
                    // project start offset. If the current position is already at or past that
                    // offset, nothing is started and nothing is reported.
                    if (mVideoPlayOut > mVideoPlayIn && mVideoPlayIn >= 0) {
                        playVideo(mVideoPlayIn, mVideoPlayOut);
                    } else {
                        if (mPlayerContext == null || mTimeline == null) {
                            return;
                        }
                        long curTimelinePos = getCurrentPosition();
                        long endTimelinePos = ProjectData.getInstance().getStartOffset();
                        if (curTimelinePos >= endTimelinePos) return;
                        playVideo(curTimelinePos, endTimelinePos);
                    }

                    ReportUtils2.reportEventWithValue("click/videoedit/play", "手游/点击/视频编辑/播放视频");
                }
            }
        });

        mLiveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiveWindowClickListener != null) {
                    mLiveWindowClickListener.onLiveWindowClick();
                }
            }
        });

        mPlayerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiveWindowClickListener != null) {
                    mLiveWindowClickListener.onLiveWindowClick();
                }
            }
        });

        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded. Programmatic setProgress calls from
                // updateCurPlayTime arrive with fromUser false, so they do not echo back to the
                // listener.
                if (fromUser) {
                    mProgressSeekBar.setProgress(progress);
                    if (mVideoProgressListener != null) {
                        mVideoProgressListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The recording flag stays true for the whole drag and is reset in
                // onStopTrackingTouch, so the view model sees the drag as a bracketed period.
                if (mViewModel != null) {
                    mViewModel.setRecording(true);
                }
                isPlaying = isPlaying();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mViewModel != null) {
                    mViewModel.setRecording(false);
                }
                if (mVideoProgressListener != null) {
                    mVideoProgressListener.onPlayStateChanged(isPlaying);
                }
            }
        });
    }

    /**
     * Maps each canonical vertex to view coordinates in the same order, giving screen-space
     * polygons for hit tests and the overlay. An empty list gives an empty result, and the
     * argument must not be null.
     */
    private List<PointF> getAssetViewVerticesList(List<PointF> mVertices) {
        List<PointF> res = new ArrayList<>();
        for (int i = 0; i < mVertices.size(); i++) {
            PointF p = mVertices.get(i);
            PointF p2 = mLiveWindow.mapCanonicalToView(p);
            res.add(p2);
        }
        return res;
    }

    /**
     * When true, the view point touch listener returns false and leaves the event unconsumed.
     */
    private boolean isInterceptViewPointListener = false;

    public boolean isInterceptViewPointListener() {
        return isInterceptViewPointListener;
    }

    public void setInterceptViewPointListener(boolean interceptViewPointListener) {
        isInterceptViewPointListener = interceptViewPointListener;
    }

    private void initDrawRectListener() {
        // mViewPoint is the touch target shown while the DrawRect is hidden, since
        // setDrawRectVisbile keeps the two opposite. Only ACTION_DOWN is forwarded, but every
        // event is consumed unless interception is on.
        mViewPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isInterceptViewPointListener()) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mAssetEditListener != null) {
                        mAssetEditListener.onTouchDown(new PointF(event.getX(), event.getY()));
                    }
                }

                return true;
            }
        });

        mDrawRect.setOnRectTouchListener(new OnRectTouchListener() {
            @Override
            public void onScaleAndRotate(float scale, PointF center, float angle) {
                //屏幕坐标转换为当前画布中心坐标
                PointF p = mLiveWindow.mapViewToCanonical(center);
                // In mode 1, a resolved key point (index >= 0) becomes the selected key point
                // before scale and rotate are applied, so later gestures keep targeting it. After
                // the transform the overlay is rebuilt from the item's new vertices.
                if (mEditMode == 0) {
                    if (null != mCurCaption) {
                        mCurCaption.scale(scale, p);
                        mCurCaption.rotate(angle);
                        updateCaptionCoordinate(mCurCaption);
                    }
                } else if (mEditMode == 1) {
                    SvPathMoveable mSticker = mCurAnimateSticker;
                    if (null != mSticker) {
                        long playPosition = getCurrentPosition();
                        int curIndex = StickerUtil.resolveKeyPointIndex(mSticker, mPointSelect, mPointIndex, playPosition);
                        if (curIndex >= 0) {
                            mPointIndex = curIndex;
                            mPointSelect = true;
                            StickerUtil.applyKeyFlip(mSticker, curIndex, false);
                        }

                        mSticker.scale(scale, p);
                        mSticker.rotate(angle);
                        updateAnimateStickerCoordinate(mSticker);
                    }
                } else if (mEditMode == 5) {
                    SvTimelineVideoSticker mSticker = mCurVideoSticker;
                    if (null != mSticker) {
                        mSticker.scale(scale, p);
                        mSticker.rotate(angle);
                        updateAnimateStickerCoordinate(mSticker);
                    }
                }
                // This runs after any mode branch, including when nothing is selected, so the
                // listener is told of a transform change even if none was applied.
                seekCurrentTime();
                if (mAssetEditListener != null) {
                    mAssetEditListener.onTransformChanged();
                }
            }

            @Override
            public void onTouchDown(int position, PointF p) {
                if (mAssetEditListener != null) {
                    mAssetEditListener.onTouchDown(p);
                }
            }

            @Override
            public void onDrag(PointF lastP, PointF currentP) {
                //屏幕坐标转换为当前画布中心坐标
                PointF lastPoint = mLiveWindow.mapViewToCanonical(lastP);
                PointF currentPoint = mLiveWindow.mapViewToCanonical(currentP);
                // Both endpoints are mapped before subtracting, so the delta is in canonical units
                // whatever the view-to-canonical scale is. For example, last (10,20) and current
                // (15,18) translate the item by (5,-2).
                PointF moveP = new PointF(currentPoint.x - lastPoint.x, currentPoint.y - lastPoint.y);
                // Reported to onDragged. It becomes true only when a mode-1 drag resolved a key
                // point.
                boolean isFlip = false;
                if (mEditMode == 0) {
                    if (null != mCurCaption) {
                        mCurCaption.translate(moveP.x, moveP.y);
                        updateCaptionCoordinate(mCurCaption);
                    }
                } else if (mEditMode == 1) {
                    SvPathMoveable mSticker = mCurAnimateSticker;
                    if (null != mSticker) {
                        long playPosition = getCurrentPosition();
                        int curIndex = StickerUtil.resolveKeyPointIndex(mSticker, mPointSelect, mPointIndex, playPosition);
                        if (curIndex >= 0) {
                            mPointIndex = curIndex;
                            mPointSelect = true;
                            StickerUtil.applyKeyFlip(mSticker, curIndex, false);
                            isFlip = true;
                        }

                        mSticker.translate(moveP.x, moveP.y);
                        updateAnimateStickerCoordinate(mSticker);
                    }
                } else if (mEditMode == 5) {
                    SvTimelineVideoSticker mSticker = mCurVideoSticker;
                    if (null != mSticker) {
                        mSticker.translate(moveP.x, moveP.y);
                        updateAnimateStickerCoordinate(mSticker);
                    }
                }
                // Drags re-seek to the current position, whereas the scale callbacks call
                // seekCurrentTime.
                seekTimeline(getCurrentPosition());
                if (mAssetEditListener != null) {
                    mAssetEditListener.onDragged(isFlip);
                }
            }

            @Override
            public void onButtonClick() {
                if (mAssetEditListener != null) {
                    mAssetEditListener.onButtonClick();
                }
            }

            @Override
            public void onOutsideClick() {
                if (mLiveWindowClickListener != null) {
                    mLiveWindowClickListener.onLiveWindowClick();
                }
            }

            @Override
            public void onTouchUp() {
                // 手指松开时刷新一次时间线
                if (mEditMode == 0) {
                    // Only a selected caption triggers the refresh on release. Stickers rely on
                    // the seeks made during the gesture.
                    if (null != mCurCaption) {
                        long pos = getCurrentPosition();
                        seekTimeline(pos);
                    }
                }
            }


            @Override
            public void onScale(float scaleX, float scaleY) {
                // Non-uniform X/Y scaling applies only to mode-1 stickers. The seek and
                // onTransformChanged still fire in every mode.
                if (mEditMode == 1) {
                    SvPathMoveable mSticker = mCurAnimateSticker;
                    if (null != mSticker) {
                        mSticker.scale(scaleX, scaleY);
                        updateAnimateStickerCoordinate(mSticker);
                    }
                }
                seekCurrentTime();
                if (mAssetEditListener != null) {
                    mAssetEditListener.onTransformChanged();
                }
            }

            @Override
            public void onFlipClick() {
                // These defaults mean that outside mode 1 nothing happens, and that in mode 1 with
                // no selected sticker onFlip receives null.
                int curIndex = -1;
                boolean[] flip = null;

                if (mEditMode == 1) {
                    SvPathMoveable mSticker = mCurAnimateSticker;
                    long pos = getCurrentPosition();
                    if (null != mSticker) {
                        // 检查是否选中关键点
                        curIndex = StickerUtil.resolveKeyPointIndex(mSticker, mPointSelect, mPointIndex, pos);
                        if (curIndex >= 0) {
                            // The stored index comes from the sticker's getCurrentKeyPoint rather
                            // than from curIndex, while the flip itself is applied at curIndex.
                            mPointIndex = mSticker.getCurrentKeyPoint();
                            mPointSelect = true;
                            flip = StickerUtil.applyKeyFlip(mSticker, curIndex, true);
                        } else {
                            // 没选中关键点时翻转贴纸，并跳转到选中关键点的时间
                            flip = mSticker.getFlip();
                            // With no key point resolved, the first flip flag is inverted and the
                            // second is kept for the sticker as a whole. The seek then jumps to
                            // the selected key point's time when mPointIndex is a valid index. For
                            // example, index 2 with 4 keys seeks to key 2's time, while index -1
                            // stays at the current position.
                            mSticker.setFlip(!flip[0], flip[1]);

                            if (mSticker.getPathKeySize() > mPointIndex && mPointIndex >= 0) {
                                pos = mSticker.getPathKeyItem(mPointIndex).time;
                            }
                        }
                    }

                    if (mAssetEditListener != null) {
                        mAssetEditListener.onFlip(flip);
                    }

                    seekTimeline(pos);
                }
            }
        });

        // A click inside the overlay rectangle opens caption text editing through the caption
        // listener.
        mDrawRect.setDrawRectClickListener(new onDrawRectClickListener() {
            @Override
            public void onDrawRectClick() {
                if (mCaptionTextEditListener != null) {
                    mCaptionTextEditListener.onEditText();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mUploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUploadListener != null) {
                    mUploadListener.onUploadClick();
                }
            }
        });

        mUploadFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiveWindowClickListener != null) {
                    mLiveWindowClickListener.onLiveWindowClick();
                }
            }
        });

        mCurrentPlayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back 100 and clamps at 0, so position 60 becomes 0 rather than -40.
                // refreshByTime only updates the display and notifies the progress listener; the
                // seek is left to that listener.
                long newPosition = getCurrentPosition() - 100;
                if (newPosition < 0) {
                    newPosition = 0;
                }
                refreshByTime(newPosition);
            }
        });

        mTotalDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward 50 and clamps at getDuration(). For example, position 980 with
                // duration 1000 becomes 1000.
                long newPosition = getCurrentPosition() + 50;
                long duration = getDuration();
                if (newPosition > duration) {
                    newPosition = duration;
                }
                refreshByTime(newPosition);
            }
        });
    }

    @Override
    public void clearLister() {
        super.clearLister();
        mUploadListener = null;
        mLiveWindowClickListener = null;
        mCaptionTextEditListener = null;
        mVideoProgressListener = null;
        mAssetEditListener = null;
        mVideoPlayListener = null;
    }

    /**
     * 判断点击的点是否在素材区域内
     */
    public boolean clickPointIsInner(List<PointF> verticesList, PointF point) {
        // Null vertices or a null point count as a miss. Otherwise the vertices are mapped to
        // screen space and the point is truncated to int before the polygon test.
        if (verticesList == null || point == null) {
            return false;
        }
        List<PointF> gl = getAssetViewVerticesList(verticesList);
        return PolygonUtil.isPointInside(gl, (int) point.x, (int) point.y);
    }

    /**
     * Tests against the overlay's current rectangle, which is the outline of whatever item was
     * drawn last.
     */
    public boolean curPointIsInnerDrawRect(int x, int y) {
        return mDrawRect.containsPoint(x, y);
    }

    /**
     * 查找点击位置上的素材，返回编辑模式与素材
     */
    public Pair<Integer, ISvItem> findCaptionByHandClick(PointF point) {
        // Items are searched from the end of each list, so the item added last wins. Captions and
        // timeline stickers are checked together first; mosaics are checked only if neither
        // matched, and video stickers only if nothing else matched. At most one of the four
        // results is non-null, so the return order just picks that hit, with mode 0, 1, 1 or 5.
        // Selection fields are left unchanged, and null means there is no timeline or nothing was
        // hit.
        if (mTimeline == null) {
            return null;
        }
        List<ISvItem> items = mTimeline.getSvItemByTimelinePosition(getCurrentPosition());
        int editMode = -1;
        SvTimelineEnhanceCaption caption = null;
        SvTimelineSticker sticker = null;
        if (items != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                ISvItem item = items.get(i);
                if (item instanceof SvTimelineEnhanceCaption) {
                    SvTimelineEnhanceCaption subtitle = (SvTimelineEnhanceCaption) item;
                    if (clickPointIsInner(subtitle.getBoundingRectangleVertices(), point)) {
                        editMode = 0;
                        caption = subtitle;
                        break;
                    }
                } else if (item instanceof SvTimelineSticker) {
                    SvTimelineSticker svTimelineSticker = (SvTimelineSticker) item;
                    if (clickPointIsInner(svTimelineSticker.getBoundingRectangleVertices(), point)) {
                        editMode = 1;
                        sticker = svTimelineSticker;
                        break;
                    }
                }
            }
        }

        SvBlurFilterSticker mosaic = null;
        if (caption == null && sticker == null) {
            List<SvFilterSticker> mosaicList = mTimeline.getFilterStickerByTimelinePosition(getCurrentPosition());
            if (mosaicList != null) {
                for (int i = mosaicList.size() - 1; i >= 0; i--) {
                    SvBlurFilterSticker blurFilterSticker = (SvBlurFilterSticker) mosaicList.get(i);
                    if (clickPointIsInner(blurFilterSticker.getBoundingRectangleVertices(), point)) {
                        editMode = 1;
                        mosaic = blurFilterSticker;
                        break;
                    }
                }
            }
        }

        SvTimelineVideoSticker videoSticker = null;
        if (caption == null && sticker == null && mosaic == null) {
            List<SvTimelineVideoSticker> videoStickers = mTimeline.getVideoStickerByTimelinePosition(getCurrentPosition());
            if (videoStickers != null) {
                for (int i = videoStickers.size() - 1; i >= 0; i--) {
                    SvTimelineVideoSticker svVideoSticker = videoStickers.get(i);
                    if (clickPointIsInner(svVideoSticker.getBoundingRectangleVertices(), point)) {
                        editMode = 5;
                        videoSticker = svVideoSticker;
                        break;
                    }
                }
            }
        }

        if (videoSticker != null) {
            return new Pair<>(editMode, videoSticker);
        }
        if (sticker != null) {
            return new Pair<>(editMode, sticker);
        }
        if (caption != null) {
            return new Pair<>(editMode, caption);
        }
        if (mosaic != null) {
            return new Pair<>(editMode, mosaic);
        }
        return null;
    }

    public boolean selectCaptionByHandClick(PointF point) {
        //获取当前位置可用的字幕
        List<SvTimelineEnhanceCaption> list = mTimeline.getEnhanceCaptionsByTimelinePosition(getCurrentPosition());
        if (FP.isCollectionEmpty(list)) {
            return true;
        }
        //判断当前已选中的字幕是否包含手指点击点
        boolean containPoint = curPointIsInnerDrawRect((int) point.x, (int) point.y);
        if (null != mCurCaption && list.contains(mCurCaption) && containPoint) {
            return true;
        }
        //列表后加的在末尾，因此从末尾开始检查所有字幕
        for (int i = list.size() - 1; i >= 0; i--) {
            //获取字幕
            SvTimelineEnhanceCaption subtitle = list.get(i);
            //转换为屏幕坐标
            List<PointF> gl = getAssetViewVerticesList(subtitle.getBoundingRectangleVertices());
            if (((PolygonUtil.isPointInside(gl, (int) point.x, (int) point.y)))) {
                mDrawRect.setPoints(gl, subtitle.getRotationZ(), 0);
                mCurCaption = subtitle;
                return false;
            }
        }
        return false;
    }

    public void selectPoint(int index) {
        // Any negative index clears the selection, but the raw index is still stored; for example,
        // -1 stays in mPointIndex.
        if (index < 0) {
            mPointSelect = false;
        } else {
            mPointSelect = true;
        }

        mPointIndex = index;
    }

    public boolean selectAnimateStickerByHandClick(PointF point, ArrayList<StickerInfo> list) {
        //获取当前位置可用的贴纸
        List<SvTimelineSticker> svTimelineStickers = mTimeline.getStickersByTimelinePosition(getCurrentPosition());
        List<SvFilterSticker> mosaicList = mTimeline.getFilterStickerByTimelinePosition(getCurrentPosition());
        if (FP.isCollectionEmpty(svTimelineStickers) && FP.isCollectionEmpty(mosaicList)) {
            return true;
        }
        //判断当前已选中的sticker是否包含手指点击点
        boolean containPoint = curPointIsInnerDrawRect((int) point.x, (int) point.y);
        if (null != mCurAnimateSticker && svTimelineStickers.contains(mCurAnimateSticker) && containPoint) {
            return true;
        }
        //列表后加的在末尾，因此从末尾开始检查所有贴纸
        for (int i = svTimelineStickers.size() - 1; i >= 0; i--) {
            //获取贴纸
            SvTimelineSticker svTimelineSticker = svTimelineStickers.get(i);
            //转换为屏幕坐标
            List<PointF> verticesList = svTimelineSticker.getBoundingRectangleVertices();
            List<PointF> gl = getAssetViewVerticesList(verticesList);
            if (((PolygonUtil.isPointInside(gl, (int) point.x, (int) point.y)))) {
                StickerInfo stickerInfo = StickerUtils.findStickerById(svTimelineSticker.getId(), list);
                if (stickerInfo != null) {
                    //matrix rotation value
                    float rotate;
                    if (svTimelineSticker.getPathKeySize() > 0) {
                        // Keyframed stickers take their angle from the edge between vertex 0 and
                        // vertex 3 instead of getRotationZ. For example, v0 (0,0) and v3 (0,1)
                        // give atan2(1,0) = 90 degrees, negated to -90.
                        rotate = (float) ((float) -Math.atan2((verticesList.get(3).y - verticesList.get(0).y),
                                (verticesList.get(3).x - verticesList.get(0).x)) * 180 / Math.PI);
                    } else {
                        rotate = svTimelineSticker.getRotationZ();
                    }
                    mDrawRect.setPoints(gl, rotate, 1);
                    mCurAnimateSticker = svTimelineSticker;
                    return false;
                }
            }
        }

        // Mosaics are tested only after no timeline sticker was hit. The mosaic found is stored in
        // the same mCurAnimateSticker field.
        if (FP.isCollectionEmpty(mosaicList)) {
            return true;
        }

        for (int i = mosaicList.size() - 1; i >= 0; i--) {
            //获取贴纸
            SvBlurFilterSticker svTimelineSticker = (SvBlurFilterSticker) mosaicList.get(i);
            //转换为屏幕坐标
            List<PointF> verticesList = svTimelineSticker.getBoundingRectangleVertices();
            List<PointF> gl = getAssetViewVerticesList(verticesList);
            if (((PolygonUtil.isPointInside(gl, (int) point.x, (int) point.y)))) {
                StickerInfo stickerInfo = StickerUtils.findStickerById(svTimelineSticker.getId(), list);
                if (stickerInfo != null) {
                    //matrix rotation value
                    float rotate;
                    if (svTimelineSticker.getPathKeySize() > 0) {
                        rotate = (float) ((float) -Math.atan2((verticesList.get(3).y - verticesList.get(0).y),
                                (verticesList.get(3).x - verticesList.get(0).x)) * 180 / Math.PI);
                    } else {
                        rotate = svTimelineSticker.getRotationZ();
                    }
                    mDrawRect.setPoints(gl, rotate, 1);
                    mCurAnimateSticker = svTimelineSticker;
                    return false;
                }
            }
        }
        return false;
    }

    public boolean selectVideoStickerByHandClick(PointF point) {
        //获取当前位置可用的视频贴纸
        List<SvTimelineVideoSticker> videoStickers = mTimeline.getVideoStickerByTimelinePosition(getCurrentPosition());
        if (FP.isCollectionEmpty(videoStickers)) {
            return true;
        }
        //判断当前已选中的视频贴纸是否包含手指点击点，且位于最上层
        boolean containPoint = curPointIsInnerDrawRect((int) point.x, (int) point.y);
        if (null != mCurVideoSticker && videoStickers.contains(mCurVideoSticker) && containPoint) {
            SvTimelineVideoSticker topSticker = videoStickers.get(videoStickers.size() - 1);
            if (topSticker != null && topSticker.equals(mCurVideoSticker)) {
                return true;
            }
        }
        //列表后加的在末尾，因此从末尾开始检查所有视频贴纸
        for (int i = videoStickers.size() - 1; i >= 0; i--) {
            SvTimelineVideoSticker videoSticker = videoStickers.get(i);
            List<PointF> gl = getAssetViewVerticesList(videoSticker.getBoundingRectangleVertices());
            if (PolygonUtil.isPointInside(gl, (int) point.x, (int) point.y)) {
                mDrawRect.setPoints(gl, videoSticker.getRotationZ(), 1);
                mCurVideoSticker = videoSticker;
                break;
            }
        }
        return false;
    }

    public SvTimelineEnhanceCaption getCurCaption() {
        return mCurCaption;
    }

    public SvPathMoveable getCurAnimateSticker() {
        return mCurAnimateSticker;
    }

    public SvTimelineVideoSticker getCurVideoSticker() {
        return mCurVideoSticker;
    }

    public void setCurAnimateSticker(SvPathMoveable sticker, boolean moveEnable) {
        // The move-enable flag reaches the overlay only in mode 1, through
        // changeStickerRectMoveEnable.
        mCurAnimateSticker = sticker;
        changeStickerRectMoveEnable(moveEnable);
    }

    public void setCurVideoSticker(SvTimelineVideoSticker sticker) {
        mCurVideoSticker = sticker;
        mDrawRect.setMoveEnable(true);
    }

    public void changeStickerRectMoveEnable(boolean moveEnable) {
        if (mEditMode == 1) {
            mDrawRect.setMoveEnable(moveEnable);
        }
    }

    public void setCurCaption(SvTimelineEnhanceCaption curCaption) {
        mCurCaption = curCaption;
        mDrawRect.setMoveEnable(true);
    }

    public void setCaptionTextEditListener(VideoCaptionTextEditListener listener) {
        mCaptionTextEditListener = listener;
    }

    public void setAssetEditListener(AssetEditListener listener) {
        mAssetEditListener = listener;
    }

    public void changeCaptionRectEnable() {
        // Enables the overlay only when a caption is selected and the current position lies within
        // its start and end times, both inclusive. Other modes are ignored.
        if (mEditMode == 0) {
            boolean visible = isSelectedCaption();
            setDrawRectEnable(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isSelectedCaption() {
        boolean visible = true;
        long pos = getCurrentPosition();
        SvTimelineEnhanceCaption cap = getCurCaption();
        if (cap != null) {
            if (pos < cap.getStartTimeMs() || pos > cap.getEndTimeMs()) {
                visible = false;
            }
        } else {
            visible = false;
        }
        return visible;
    }

    public void changeStickerRectEnable() {
        // For mode 1 the visible window is start to start plus duration inclusive; for example,
        // start 1000 with duration 500 shows the overlay from 1000 to 1500.
        if (mEditMode == 1) {
            boolean visible = isSelectedAnimateSticker();
            setDrawRectEnable(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 控制VideoSticker选框是否显示
     */
    public void changeVideoStickerRectEnable() {
        if (mEditMode == 5) {
            boolean visible = isSelectedVideoSticker();
            setDrawRectEnable(visible ? View.VISIBLE : View.GONE);
            // Unlike the caption and sticker variants, this also switches the overlay's real
            // visibility, which hides or shows mViewPoint in turn.
            setDrawRectVisbile(visible);
        }
    }

    private boolean isSelectedAnimateSticker() {
        boolean visible = true;
        long pos = getCurrentPosition();
        SvPathMoveable sticker = mCurAnimateSticker;
        if (sticker != null) {
            if (sticker instanceof SvTimelineSticker){
                SvTimelineSticker timelineSticker = (SvTimelineSticker)sticker;
                if (pos < timelineSticker.getStartTimeMs() || pos > (timelineSticker.getStartTimeMs() + timelineSticker.getDurationTimeMs())) {
                    visible = false;
                }
            } else if (sticker instanceof SvBlurFilterSticker) {
                SvBlurFilterSticker blurFilterSticker = (SvBlurFilterSticker) sticker;
                // Blur stickers measure their window from getInPoint plus getDurationMs, not from
                // timeline start and duration.
                if (pos < blurFilterSticker.getInPoint()
                        || pos > (blurFilterSticker.getInPoint() + blurFilterSticker.getDurationMs())) {
                    visible = false;
                }
            } else {
                // 未知贴纸不显示
                visible = false;
            }
        } else {
            visible = false;
        }
        return visible;
    }

    private boolean isSelectedVideoSticker() {
        boolean visible = true;
        long pos = getCurrentPosition();
        SvTimelineVideoSticker sticker = mCurVideoSticker;
        if (sticker != null) {
            // Both ends are inclusive: visible at exactly the in point and the out point.
            if (pos < sticker.getInPoint() || pos > sticker.getOutPoint()) {
                visible = false;
            }
        } else {
            visible = false;
        }
        return visible;
    }

    public void clearDrawRectPoint() {
        mDrawRect.clearPoints();
    }

    public void setDrawRectEnable(int visbile) {
        // Only View.VISIBLE enables drawing; GONE and INVISIBLE both disable it. The flag saved
        // here is the one seekFinish checks.
        mDrawRectVisible = (visbile == View.VISIBLE);
        mDrawRect.setDrawEnable(visbile == View.VISIBLE);
    }

    public void setDrawRectVisbile(boolean visbile) {
        // The DrawRect and mViewPoint always end in opposite states. setVisibility is called only
        // when a state actually changes.
        int visbileTag = visbile ? View.VISIBLE : View.GONE;
        if (visbileTag != mDrawRect.getVisibility()) {
            mDrawRect.setVisibility(visbileTag);
        }
        visbileTag = visbile ? View.GONE : View.VISIBLE;
        if (visbileTag != mViewPoint.getVisibility()) {
            mViewPoint.setVisibility(visbileTag);
        }
    }

    public List<PointF> getDrawRect() {
        return mDrawRect.getDrawRect();
    }

    public void setLiveWindowClickListener(OnLiveWindowClickListener liveWindowListener) {
        mLiveWindowClickListener = liveWindowListener;
    }

    public void setUploadListener(OnUploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    public void setVideoProgressListener(VideoProgressListener listener) {
        mVideoProgressListener = listener;
    }

    @Override
    public void seekFinish(long finishTime) {
        if (mViewModel != null) {
            mViewModel.setDuration(finishTime);
        }
        if (mDrawRectVisible && mEditMode == 1) {
            SvPathMoveable sticker = mCurAnimateSticker;
            if (sticker != null) {
                updateAnimateStickerCoordinate(sticker);
            }

        }
    }

    public void updateCaptionCoordinate(SvTimelineEnhanceCaption mSvTimelineEnhanceCaption) {
        if (null != mSvTimelineEnhanceCaption) {
            List<PointF> verticesList = mSvTimelineEnhanceCaption.getBoundingRectangleVertices();
            // Fewer than four vertices leaves the overlay as it was. The caption overlay is always
            // drawn with mode 0.
            if (null != verticesList && verticesList.size() >= 4) {
                List<PointF> gl = getAssetViewVerticesList(verticesList);
                mDrawRect.setPoints(gl, mSvTimelineEnhanceCaption.getRotationZ(), 0);
            }
        }
    }

    /**
     * Serves both mode-1 stickers and mode-5 video stickers, because the current mEditMode is what
     * gets passed to setPoints. The mosaic flag is reset on each call, so it follows the sticker
     * passed in.
     */
    public void updateAnimateStickerCoordinate(ISvMoveable sticker) {
        if (null != sticker) {
            List<PointF> verticesList = sticker.getBoundingRectangleVertices();
            if (null != verticesList && verticesList.size() >= 4) {
                List<PointF> gl = getAssetViewVerticesList(verticesList);
                //matrix rotation value
                float rotate;
                if (sticker instanceof SvTimelineSticker && ((SvTimelineSticker)sticker).getPathKeySize() > 0) {
                    rotate = (float) ((float) -Math.atan2((verticesList.get(3).y - verticesList.get(0).y),
                            (verticesList.get(3).x - verticesList.get(0).x)) * 180 / Math.PI);
                } else {
                    rotate = sticker.getRotationZ();
                }
                if (sticker instanceof SvBlurFilterSticker) {
                    mDrawRect.setIsMosaic(true);
                } else {
                    mDrawRect.setIsMosaic(false);
                }
                mDrawRect.setPoints(gl, rotate, mEditMode);
            }
        }
    }

    @Override
    public void initData() {
        // Registers the state and seek callbacks first, then sizes the live window and resets both
        // time labels to 0. initDrawRectListener comes last.
        initStateListener();
        setLivewindowRatio();
        updateTotalDurationText();
        updateCurPlayTime(0L);
        initDrawRectListener();
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_hy_video;
    }


    /**
     * Moves only the displayed time and seek bars. Any actual seek is left to the progress
     * listener.
     */
    public void refreshByTime(long time) {
        updateCurPlayTime(time);
        if (mVideoProgressListener != null) {
            mVideoProgressListener.onProgressChanged(time);
        }
    }

    public void setVideoTick(LongPair timeInfo) {
        if (mProgressSeekBar != null) {
            mProgressSeekBar.setVideoData(timeInfo);
        }
    }

    @Override
    public void updateCurPlayTime(long p) {
        // The position is cast to int for the seek bars, so it must fit in an int to display
        // correctly.
        if (mCurrentPlayTime != null) {
            mCurrentPlayTime.setText(TimeFormatUtil.formatDurationHms(p));
        }
        if (mProgressSeekBar != null) {
            mProgressSeekBar.setProgress((int) p);
        }
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setProgress((int) p);
        }
    }

    public void updateTotalDurationText() {
        TextView textView = mTotalDuration;
        ProgressBar progressBar = mPlaySeekBar;
        ProgressBar progressBar1 = mProgressSeekBar;
        // Both bars get the timeline duration as their max, so their progress uses the same units
        // as the playback position.
        if (mTimeline != null && textView != null && progressBar != null) {
            textView.setText(TimeFormatUtil.formatDurationHms(getDuration()));
            progressBar.setMax((int) getDuration());
            progressBar1.setMax((int) getDuration());
        }
    }

    public void initStateListener() {
        // Without a player context no callbacks are registered, so the play icon and seekFinish
        // never update.
        if (mPlayerContext == null) {
            return;
        }
        mPlayerContext.setPlayContextStateCallBack(svPlayContextStateCallBack);
        mPlayerContext.setSeekCallBack(this);
    }

    SvPlayContextStateCallBack svPlayContextStateCallBack = new SvPlayContextStateCallBack() {
        @Override
        public void onStateChanged(final int nowState) {
            // Posted through m_handler so that the icon change and the listener call run on that
            // handler's thread, not on the thread that delivered the state change.
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    // 3 为播放中状态
                    if (nowState == 3) {
                        mPlayImage.setImageResource(R.drawable.ve_video_pause);
                    } else {
                        mPlayImage.setImageResource(R.drawable.ve_video_play);
                    }

                    HyVideoPlayListener playListener = mVideoPlayListener;
                    if (playListener != null) {
                        playListener.onPlayStateChanged(nowState == 3);
                    }
                }
            });
        }
    };

    @Override
    public void afterCreate(Bundle bundle) {
        // The view model is shared at activity scope, so other components of the same activity see
        // the same recording state.
        Activity activity = getActivity();
        if (activity instanceof ViewModelStoreOwner) {
            mViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(RecordingStateViewModel.class);
        }
    }

    @Override
    public void setLiveWindowRatio(int ratioMode, int i) {
        super.setLiveWindowRatio(ratioMode, i);
        switchUploadRatio(ratioMode);
    }

    private void switchUploadRatio(int ratioMode) {
        // Posted so that the live window's width and height are read after layout; read
        // immediately they may still be 0. Ratio modes other than 0 and 1 get the new size but
        // keep the previous gravity, padding and margin.
        mLiveWindow.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTemplateLy.getLayoutParams();
                params.width = mLiveWindow.getWidth();
                params.height = mLiveWindow.getHeight();
                if (ratioMode == 0) {
                    mTemplateLy.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    mTemplateLy.setPadding(DisplayUtil.dpToPx(53.0F), 0, DisplayUtil.dpToPx(53.0F), 0);
                    StatusBarUtil.setMargins(mUploadTv, 0, DisplayUtil.dpToPx(32.0F), 0, 0);
                } else if (ratioMode == 1) {
                    mTemplateLy.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    mTemplateLy.setPadding(DisplayUtil.dpToPx(22.0F), 0, DisplayUtil.dpToPx(22.0F), DisplayUtil.dpToPx(46.0F));
                    StatusBarUtil.setMargins(mUploadTv, 0, DisplayUtil.dpToPx(18.0F), 0, 0);
                }

                mTemplateLy.setLayoutParams(params);
            }
        });
    }

    /**
     * The notice text is updated even when the upload layout is being hidden.
     */
    public void switchUploadLy(boolean visible, String text) {
        mTemplateNoticeTv.setText(text);
        mUploadFl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void refreshTimeLineWithLiveWindow() {
        refreshTimeLineWithLiveWindow(false);
    }

    public void refreshTimeLineWithLiveWindow(boolean isAutoPlay) {
        // Resets the displayed time to 0 and refreshes the duration before the 100 ms delay.
        // Playback starts only if both isAutoPlay and the base class's mAutoPlay are true and the
        // play button exists.
        updateCurPlayTime(0L);
        updateTotalDurationText();
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAutoPlay) {
                    //自动播放
                    if (mAutoPlay && mPlayImage != null) {
                        startPlay();
                    }
                }
            }
        }, 100l);
    }
}
