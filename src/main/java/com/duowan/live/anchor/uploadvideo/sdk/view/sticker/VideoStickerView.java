/*
 * Sticker editing panel of the video editor. It adds normal and mosaic stickers at the play
 * position, selects them on the preview, adds and removes key frames, exports key-frame motion,
 * and turns AI tracking results into key frames. Each sticker exists in three places, all matched
 * by sticker id: an SvTimeline object, a StickerInfo record in the ProjectData lists, and a row in
 * the inherited track frame view. Most edits change the timeline object first, copy its state back
 * with StickerUtil.toStickerInfo, then refresh the track. Timeline add and remove work runs on
 * ThreadPoolUtil workers, posts results to ArkValue.gMainHandler, and is bracketed by
 * notifyPlayStart and notifyPlayStop.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.sticker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.AITrackInfo;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.EditActionAdapter;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerOutInfo;
import com.duowan.live.anchor.uploadvideo.fragment.StickerExportFragment;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipMsgInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerActions;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerPathItem;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackFrameView;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoFragment;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoFragment;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.svkit.edit.SvBlurFilterSticker;
import com.dallevex.svkit.edit.SvFx;
import com.dallevex.svkit.edit.SvPathKeyItem;
import com.dallevex.svkit.edit.SvPathMoveable;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvTimelineSticker;
import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.svkit.edit.SvVideoResolution;
import com.dallevex.svkit.edit.SvVideoTrack;

import app.sticker.util.StickerUtil;
import app.sticker.util.StickerUtils;
import app.util5.ActivityNavUtil;
import json.JsonUtils;
import app.util5.StickerExportUtil;
import app.mosaic.MosaicUtil;
import app.video.util.ShareUtil;
import app.video.util.TimelineUtil;
import app.video.util.VideoUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fields such as timeline, playerContext, videoFragment, trackFrameView and listener are not
 * declared here, so they come from BaseVideoEditView. The IAiResCallback interface lets
 * aiTurnHelper report track results through onTrackResult once initAiTracking has registered this
 * view.
 */
public class VideoStickerView extends BaseVideoEditView implements AITurnHelper.IAiResCallback {

    private static final String TAG = "VideoStickerView";
    public ImageView finishImage;//完成按钮

    public StickerListView stickerListView;
    public SvPathMoveable curSelectedSticker;  // 当前选中的贴纸（普通或马赛克）
    /**
     * Filled from ProjectData.getStickers() at construction. Normal and mosaic stickers both go in
     * here, so the 99-sticker limit in the add methods counts both kinds.
     */
    public ArrayList<StickerInfo> stickerList; // 贴纸列表信息
    /**
     * May be null until bindClipStickers creates it. Entries are grouped by the clip id stored
     * through setAnimItemIndex.
     */
    public ArrayList<StickerInfo> frameStickerList; // 贴纸提取信息
    /***************  菜单 *****************/
    public RecyclerView menuRecyclerView;
    /**
     * The same adapter is reused for every menu variant; only its data list is swapped through
     * setDatas.
     */
    public EditActionAdapter menuAdapter;
    /**
     * The click handler resolves ids from this list, so it must always be the list last passed to
     * menuAdapter.setDatas.
     */
    public List<CaptionMenuItem> menuData;
    /**
     * Set only in onTrackChanged: true while a key frame on the track is selected. onAddAnimClick
     * uses it to pick the frame-edit menu instead of the frame menu.
     */
    public boolean isTouching = false;// 是否选中了关键帧
    /***************  菜单 *****************/

    public boolean animMode = false; // 动画菜单模式

    /**
     * Assigned only in onTrackChanged when the reported index is zero or more. A negative index
     * leaves the last value in place, and onRemoveFrame checks its range again before use.
     */
    public int keyPointIndex; // 当前选中关键帧的下标
    /**
     * Pixel tolerance that onRemoveFrame uses to decide whether the track cursor is on a key
     * frame. At a density where 7 dp is 21 px, a cursor at x 300 accepts key frames drawn from 279
     * to 321.
     */
    public int hitMargin = DisplayUtil.dpToPx(7.0F); // *.用于点中关键帧容差范围
    /**
     * Last track x reported by onTrackChanged. onRemoveFrame compares it with the key frame's
     * computed x.
     */
    public int currentTimeX;

    /**
     * Created in initViews. It does nothing useful until initAiTracking configures it.
     */
    public AITurnHelper aiTurnHelper; // Ai跟踪
    /**
     * Ai素材模型路径，在AI跟踪时会用到
     */
    public String aiResourcePath;

    public VideoStickerView(Context context) {
        this(context, null);
    }

    public VideoStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The project lists are read before the layout is inflated. aiTurnHelper is created before the
     * menu so that later initAiTracking calls always find it.
     */
    private void initViews(Context context) {
        stickerList = ProjectData.getInstance().getStickers(); // 贴纸列表信息
        frameStickerList = ProjectData.getInstance().getExtraStickers(); // 贴纸提取信息
        LayoutInflater.from(context).inflate(R.layout.ve_view_sticker, this);
        finishImage = findViewById(R.id.ve_finish_img);
        stickerListView = findViewById(R.id.sticker_all_ly);
        stickerListView.setIOnLocalClickListener(new VideoStickerLayout.IOnLocalClickListener() {
            @Override
            public void onLocalClick() {
                // The view's context is cast to Activity, so the view must be created with an
                // Activity context or this click throws ClassCastException.
                ActivityNavUtil.openLocalImagePicker((Activity) getContext());
            }
        });
        // 点中贴纸列表中的贴纸
        // @param: imagePath 素材icon封面
        // @param: stickerPath 素材文件 path
        stickerListView.setIVideoSticker((imagePath, stickerPath) -> {
            // The picker panel closes before the path is checked, so it also closes when the
            // chosen item has no sticker file.
            setStickerListVisible(false);

            if (!TextUtils.isEmpty(stickerPath)) {
                // *. 普通贴纸添加 *。
                addAnimateSticker(imagePath, stickerPath);
            } else {
                L.error(TAG, "addAnimateSticker stickerPath is empty!" + "imagePath:" + imagePath);
            }
        });

        // *. 马赛克贴纸
        stickerListView.setIMosaicSticker((imagePath, mosaicPath) -> {
            L.info(TAG, "addMosaic imagePath:" + imagePath);
            setStickerListVisible(false);
            if (!TextUtils.isEmpty(mosaicPath)) {
                // Empty mosaic paths are logged and dropped, like empty sticker paths above.
                addMosaicSticker(imagePath, mosaicPath);
            } else {
                L.error(TAG, "addMosaic mosaicPath is empty!" + "mosaicPath:" + mosaicPath);
            }
        });

        aiTurnHelper = new AITurnHelper();
        initMenu();
        // The finish button reads animMode, which initMenu has just set to false.
        bindFinishClick();
    }

    /**
     * 完成按钮点击：动画菜单模式下返回贴纸菜单，否则退出贴纸编辑
     *
     */
    private void bindFinishClick() {
        finishImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In animation mode the finish button only leaves that mode and restores the
                // selected-sticker menu. setStickerSelect would return early if animMode were
                // still true, so it is cleared first.
                if (animMode) {
                    animMode = false;
                    setStickerSelect(true);
                } else {
                    // Only a listener that also implements OnStickerClickListener is told about
                    // finishing. reset runs either way.
                    BaseVideoListener listener = VideoStickerView.this.listener;
                    if (listener instanceof OnStickerClickListener) {
                        ((OnStickerClickListener) listener).onFinishClick();
                    }
                    reset();
                }
            }
        });
    }

    /**
     * @param select true 选中贴纸时的菜单，false 默认菜单
     *
     */
    private void setStickerSelect(boolean select) {
        L.info(TAG, "setStickerSelect select:" + select + "mmAnimMode:" + animMode);
        // 动画菜单模式下选中贴纸，菜单保持不变
        if (select && animMode) {
            return;
        }
        animMode = false;
        if (menuData == null) {
            menuData = new ArrayList<>();
        } else {
            menuData.clear();
        }
        // 当前选择的是否是马赛克
        boolean isMosaic = curSelectedSticker != null && curSelectedSticker instanceof SvBlurFilterSticker;

        // This local list shadows the field; only its items are copied into the field list.
        List<CaptionMenuItem> menuData = select ?
                StickerActions.getStickerOptions(isMosaic)
                :
                StickerActions.getDefaultStickerOptions();

        this.menuData.addAll(menuData);
        menuAdapter.setDatas(this.menuData);
    }

    /**
     * 初始化菜单。
     *
     */
    private void initMenu() {
        // Starts with the default sticker options and the same HORIZONTAL RecyclerView the other
        // menu modes reuse.
        menuData = new ArrayList<>();
        menuRecyclerView = findViewById(R.id.rv_video_menu);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        animMode = false;
        menuData.addAll(StickerActions.getDefaultStickerOptions());
        menuAdapter = new EditActionAdapter();
        menuAdapter.setDatas(menuData);
        menuRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The menu list can be replaced between layout and click, so a position past its
                // end is ignored.
                if (position < menuData.size()) {
                    String id = menuData.get(position).getId();
                    // Ids come from the CaptionMenuItem entries built by StickerActions. An id
                    // that matches no case does nothing.
                    switch (id) {
                        case "id_sticker_add":
                            showStickerMenu();
                            break;
                        case "id_sticker_del":
                            deleteSelectedSticker();
                            break;
                        case "id_frame_remove":
                            onRemoveFrame();
                            break;
                        case "id_frame_add":
                            onAddFrame();
                            break;
                        case "id_frame_out_put":
                            onExportClick();
                            break;
                        case "id_frame_ai":
                            onAiTrackClick();
                            break;
                        case "id_edit_anim":
                            onAddAnimClick();
                            break;
                        default:
                    }
                }
            }
        });
    }


    @Override
    public void show() {
        super.show();
        if (curSelectedSticker == null) {
            showStickerMenu();
        }
    }

    /**
     * 根据点击位置选中画面上的贴纸。
     *
     */
    public void selectStickerAt(PointF point) {
        HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }
        boolean selected = fragment.selectAnimateStickerByHandClick(point, stickerList);
        if (!selected) {
            SvPathMoveable sticker = fragment.getCurAnimateSticker();
            curSelectedSticker = sticker;
            fragment.updateAnimateStickerCoordinate(sticker);
            fragment.changeStickerRectEnable();
            findTrackData(sticker != null ? sticker.getId() : -1);
            selectSticker(sticker);
        }
    }

    /**
     * 根据当前选中的贴纸更新贴纸信息。
     *
     * @param isWithKeyPath 是否同时刷新关键帧轨道
     */
    public void applyStickerTimeOp(boolean isWithKeyPath) {
        SvPathMoveable curSticker = curSelectedSticker;
        if (curSticker == null) {
            return;
        }
        // 贴纸列表信息
        StickerInfo stickerInfo = StickerUtils.findStickerById(curSticker.getId(), stickerList);
        if (stickerInfo == null) {
            L.error(TAG, "StickerInfo is null!");
            return;
        }

        SvVideoClip clip = null;
        if (isWithKeyPath) {
            // 没有关键帧时，使用当前片段做相对位置
            boolean isCrossClip = curSticker.getPathKeySize() == 0;
            if (isCrossClip) {
                // Clip lookup uses the current play position. The clip is only passed when the
                // sticker has no key frames yet.
                clip = timeline.getVideoTrack().getClipByTime(playerContext.getCurrentPosition());
            }

            // The returned record is the one handed to the track view, so the track reflects the
            // new key-frame data.
            StickerInfo sticker = StickerUtil.toStickerInfo(stickerInfo, curSticker, clip);
            refreshTrackFrame(curSticker.getId(), sticker);

        } else {
            // Same conversion without a clip, and without a track refresh.
            StickerUtil.toStickerInfo(stickerInfo, curSticker, null);
        }
    }

    /**
     * Playback stops first so key frames are edited at a fixed position. A touched key frame opens
     * the edit options (false), otherwise the frame options (true).
     */
    public final void onAddAnimClick() {
        stopPlayback();
        showAnimMenu(!isTouching);
    }

    /**
     * 对应“抽帧”按钮：在当前播放位置为选中的贴纸添加一个关键帧
     */
    public final void onAddFrame() {
        if (videoFragment == null || timeline == null) {
            return;
        }
        stopPlayback();
        SvPathMoveable tempSticker = curSelectedSticker;
        if (tempSticker == null) {
            ArkToast.show(R.string.ve_sticker_add_frame_empty);
            return;
        }

        StickerInfo stickerInfo = StickerUtils.findStickerById(tempSticker.getId(), stickerList);
        if (stickerInfo == null) {
            ArkToast.show(R.string.ve_sticker_add_frame_empty);
            return;
        }

        // While AI tracking is running, its results will overwrite the key frames, so manual
        // key-frame edits are refused.
        if (stickerInfo.isAiTracking()) {
            L.info(TAG, "ai跟踪生成中");
            ArkToast.show(R.string.ve_sticker_ai_tracking);
            return;
        }

        long curTime = playerContext.getCurrentPosition(); // 当前播放器位置
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        SvVideoClip curClip = videoTrack.getClipByTime(curTime);
        long tempStart = 0; // 当前贴纸的开始时间
        long tempEnd = 0; // 当前贴纸的结束时间
        // Only normal and mosaic stickers expose in and out points. Any other type keeps 0 and 0,
        // so both ends resolve to the clip at time 0.
        if (tempSticker instanceof SvTimelineSticker) {
            tempStart = ((SvTimelineSticker) tempSticker).getInPoint();
            tempEnd = ((SvTimelineSticker) tempSticker).getOutPoint();
        } else if (tempSticker instanceof SvBlurFilterSticker) {
            tempStart = ((SvBlurFilterSticker) tempSticker).getInPoint();
            tempEnd = ((SvBlurFilterSticker) tempSticker).getOutPoint();
        }

        SvVideoClip curStartClip = videoTrack.getClipByTime(tempStart);
        SvVideoClip curEndClip = videoTrack.getClipByTime(tempEnd);

        // Rejects the key frame when the play position is in a different clip from the sticker
        // start, or when the sticker starts and ends in different clips. A null clip skips its
        // half of the test. For example, a sticker from 2000 to 6000 inside clip A with the play
        // position at 8000 in clip B is rejected.
        if ((curStartClip != curClip && curClip != null) || (curStartClip != curEndClip && curEndClip != null)) {
            // 关键帧贴纸只能存在于一个 clip
            L.error(TAG, "一段关键帧贴纸只能添加到一段视频中");
            ArkToast.show(R.string.ve_sticker_add_point_video_empty);
            return;
        }

        // Read before the key is added, because afterwards the count is at least 1. Only the first
        // key frame stores positions relative to the current clip.
        boolean isCrossClip = tempSticker.getPathKeySize() == 0;
        // 在当前贴纸上添加一个关键帧，并设置当前选中的关键帧索引
        int curKeyPointIndex = tempSticker.addPathKeyItem(curTime);
        tempSticker.setCurrentKeyPoint(curKeyPointIndex);
        L.info(TAG, "onFrameAdd curTime:" + curTime + ",tempSticker.id:" + tempSticker.getId() + ",point:" + curKeyPointIndex);
        // Passes false so the new key's flip state is set from the sticker; the flag's exact
        // meaning lives in StickerUtil.
        StickerUtil.applyKeyFlip(tempSticker, curKeyPointIndex, false);

        StickerInfo infoResult = StickerUtil.toStickerInfo(stickerInfo, tempSticker, isCrossClip ? curClip : null);
        refreshTrackFrame(tempSticker.getId(), infoResult);
    }


    /**
     * 导出当前视频片段中贴纸的关键帧信息，导出成功后弹窗提示导出路径
     * */
    public final void onOutputFrames(long fps) {
        long curTime = playerContext.getCurrentPosition();
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        SvVideoClip curClip = videoTrack.getClipByTime(curTime); // 当前播放位置所在的片段
        if (videoTrack.getClipCount() > 1) {
            L.info(TAG, "只支持对1个视频进行运动轨道的导出！");
            ArkToast.show("只支持对1个视频进行运动轨道的导出！");
            return;
        }
        if (stickerList == null || stickerList.isEmpty()) {
            L.info(TAG, "暂未添加贴纸");
            ArkToast.show(R.string.ve_sticker_empty);
            return;
        }

        if (curClip == null) {
            L.info(TAG, "视频信息有误");
            ArkToast.show(R.string.ve_sticker_video_empty);
            return;
        }

        //获取当前视频片段内的贴纸
        ArrayList<StickerInfo> stickers = StickerUtil.filterStickers(stickerList, curClip.getId(), false);
        if (stickers.isEmpty()) {
            L.info(TAG, "ve_sticker_amin_empty");
            ArkToast.show(R.string.ve_sticker_add_frame_empty);
            return;
        }

        VideoStickerOutInfo outModel = StickerExportUtil.buildVideoStickerOutInfo(curClip, stickers,
                timeline.getWidth(), timeline.getHeight(), fps);
        L.info(TAG, "onFrameOutPut:" + JsonUtils.toJson(outModel));
        // fps is passed to both the model builder and the zip writer, so both use the same frame
        // rate.
        String install_path = StickerExportUtil.exportStickerZip(outModel, fps);

        L.info(TAG, "onFrameOutPut path:" + install_path);

        // The file is already written before this check, so a missing fragment only skips the
        // dialog.
        HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }
        // 弹窗提示导出的地址
        new LiveAlert.Builder(fragment.getActivity())
                .setMessage("导出成功：" + install_path)
                .setPositiveButton(R.string.hyzs_confirm)
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sharing needs a non-empty path and an activity that is still attached
                        // when the button is pressed.
                        if (!TextUtils.isEmpty(install_path) && fragment.getActivity() != null) {
                            ShareUtil.shareFile(fragment.getActivity(), install_path);
                        }
                    }
                })
                .show();
    }

    /**
     *  *. 删除关键帧
     *  */
    public final void onRemoveFrame() {
        if (videoFragment == null) {
            return;
        }
        SvPathMoveable sticker = curSelectedSticker;

        if (sticker == null) {
            L.info(TAG, "未选中贴纸");
            ArkToast.show(R.string.ve_sticker_add_frame_empty);
            return;
        }

        int pointIndex = keyPointIndex;// 集合中的下标
        if (pointIndex < 0) {
            L.info(TAG, "未选中关键帧");
            ArkToast.show(R.string.ve_sticker_remove_point_empty);
            return;
        }

        // Protects against a stale keyPointIndex left from a sticker that had more key frames.
        if (sticker.getPathKeySize() <= pointIndex) {
            L.info(TAG, "关键帧信息出错");
            ArkToast.show(R.string.ve_sticker_remove_point_error);
            return;
        }

        StickerInfo stickerInfo = StickerUtils.findStickerById(sticker.getId(), stickerList);
        if (stickerInfo == null) {
            L.error(TAG, "StickerInfo is null!");
            return;
        }

        if (stickerInfo.isAiTracking()) {
            L.info(TAG, "ai跟踪生成中");
            ArkToast.show(R.string.ve_sticker_ai_tracking);
            return;
        }

        SvPathKeyItem item = sticker.getPathKeyItem(pointIndex);
        // 判断关键帧在轨道上的位置与当前选中位置是否重合
        double msPerPx = ProjectData.getInstance().getSpeed();
        // The track x is the key time times the project speed (pixels per millisecond), rounded
        // half up. For example, 1234 ms at 0.1 gives floor(123.4 + 0.5) = 123. With currentTimeX
        // 130 and a 21 px margin, the accepted range is 109 to 151, so this key frame is removed.
        int positionX = (int) Math.floor(item.time * msPerPx + 0.5);// 关键帧的横坐标
        if (positionX < currentTimeX - hitMargin || positionX > currentTimeX + hitMargin) {
            L.info(TAG, "未选中关键帧:" + currentTimeX + ",pointX "+positionX+",time " + item.time+",mPixelPerMillisecond "+msPerPx);
            ArkToast.show(R.string.ve_sticker_remove_point_error); // 实际 未选中关键帧
            return;
        }

        L.info(TAG, "移除关键帧:" + pointIndex);
        sticker.removePathKeyItem(pointIndex);
        // The record is rebuilt with the key frame removed, then the track is redrawn and the
        // player seeks to the current position to repaint the preview.
        StickerInfo stickerInfoResult = StickerUtil.toStickerInfo(stickerInfo, sticker, null);
        refreshTrackFrame(sticker.getId(), stickerInfoResult);
        seekToCurrent();
    }


    /**
     * 根据水平和垂直方向的翻转更新当前选中的贴纸信息。
     *
     */
    public void applyFlip(boolean[] isFlips) {
        SvPathMoveable demoSticker = curSelectedSticker;
        if (demoSticker == null) {
            return;
        }
        // 贴纸列表信息
        StickerInfo stickerInfo = StickerUtils.findStickerById(demoSticker.getId(), stickerList);
        if (stickerInfo == null) {
            L.error(TAG, "StickerInfo is null!");
            return;
        }
        if (isFlips != null && isFlips.length == 2) { // 水平和垂直方向翻转
            stickerInfo.setFlipHorizontal(isFlips[0]);
            stickerInfo.setFlipVertical(isFlips[1]);
        }

        // Read before toStickerInfo, which may change the stored key count.
        int oldAnimCount = stickerInfo.getAnimItemCount(); // 关键帧信息数量
        StickerUtil.toStickerInfo(stickerInfo, demoSticker, null /*不使用跨片段坐标*/);
        int currentKeyPoint = demoSticker.getCurrentKeyPoint();
        int curAnimCount = demoSticker.getPathKeySize();
        // The track is redrawn only when the key count changed or the sticker's current key point
        // differs from the one selected on the track.
        if (oldAnimCount != curAnimCount || currentKeyPoint != keyPointIndex) {
            // 更新动画集合,重新显示
            refreshTrackFrame(demoSticker.getId(), stickerInfo);
        }
    }

    /**
     * 速度变更回调
     *
     */
    public void onSpeedChanged(SvVideoClip clip, double oldSpeed, double newSpeed) {
        if (timeline == null || stickerList == null) {
            return;
        }
        for (StickerInfo stickerInfo : stickerList) {
            if (stickerInfo.getStickerAnimItem() != null
                    && stickerInfo.getStickerAnimItem().getVideoId() == clip.getId()) {
                // 更新贴纸属性
                long inPoint = stickerInfo.getInPoint();
                // All times are scaled by oldSpeed / newSpeed. For example, inPoint 4000 with a
                // speed change from 1.0 to 2.0 becomes 2000. The long cast truncates. newSpeed
                // must be non-zero: a zero divisor gives Infinity or NaN, which the cast turns
                // into Long.MAX_VALUE or 0.
                stickerInfo.setInPoint((long) (inPoint * oldSpeed / newSpeed));

                long outPoint = stickerInfo.getOutPoint();
                stickerInfo.setOutPoint((long) (outPoint * oldSpeed / newSpeed));

                // Path key times are scaled with the same ratio as the in and out points, so key
                // frames keep their place relative to the clip.
                if (stickerInfo.getStickerAnimItem().getPathItems() != null) {
                    // 更新轨迹
                    for (StickerPathItem item : stickerInfo.getStickerAnimItem().getPathItems()) {
                        item.setTime((long) (item.getTime() * oldSpeed / newSpeed));
                    }
                }

                // 更新到timeline
                StickerUtil.applyStickerToTimeline(timeline, stickerInfo);
                trackFrameView.updateStickerTrack(stickerInfo.getId(), stickerInfo);

                L.debug(TAG, "onSpeedChanged stickerInfo:" + stickerInfo);
            }
        }
    }

    /**
     * 移除指定下标对应的贴纸
     * @param index
     */
    public void removeStickersByTrack(int index) {
        // 移除提取的贴纸
        if (frameStickerList != null) {
            Iterator<StickerInfo> iterator = frameStickerList.iterator();
            while (iterator.hasNext()) {
                StickerInfo info = iterator.next();
                if (info == null) {
                    iterator.remove();
                    continue;
                }
                if (info.getAnimItemIndex() == index) {
                    iterator.remove();
                    continue;
                }
            }
        }

        // 移除视频贴纸
        List<Integer> updateList = new ArrayList<>();
        if (stickerList != null) {
            Iterator<StickerInfo> iterator = stickerList.iterator();
            while (iterator.hasNext()) {
                StickerInfo info = iterator.next();
                if (info == null) {
                    continue;
                }
                // bindClipStickers stores the clip id as the anim item index, so passing a clip id
                // here removes that clip's stickers.
                if (info.getAnimItemIndex() == index && info.hasStickerAnim()) {
                    iterator.remove();
                    //** 移除贴纸
                    timeline.removeStickerById(info.getId());
                    updateList.add(info.getId());
                }
            }
        }

        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 更新轨道信息
                for (Integer stickerId : updateList) {
                    // Called once per removed id, on the main thread where view updates run.
                    getTrackIndexAt(stickerId);
                }
            }
        });
    }

    /**
     * Moving on the preview is disabled while the sticker's record is AI tracking. A sticker with
     * no record stays movable.
     */
    public void selectSticker(final SvPathMoveable moveable) {
        curSelectedSticker = moveable;

        boolean isMoveable = true;
        if (curSelectedSticker != null) { // 选中一个贴纸后
            StickerInfo stickerInfo = StickerUtils.findStickerById(curSelectedSticker.getId(), stickerList);
            if (stickerInfo != null) {
                isMoveable = !stickerInfo.isAiTracking();
            }
        }

        setCurAnimSticker(moveable, isMoveable);

        if (moveable != null) {
            // A non-null sticker gets the selected-sticker menu; clearing the selection restores
            // the default menu. In animation mode the selected menu is kept by setStickerSelect.
            setStickerSelect(true);
        } else {
            setStickerSelect(false);
        }
    }

    /**
     * 播放位置变化时，更新选中贴纸在画面上的状态
     *
     * @param position
     */
    public void onTimeChanged(long position) {
        if (curSelectedSticker != null) { // 说明是当前有选中的贴纸
            long inPoint = 0;
            long outPoint = 0;
            if (curSelectedSticker instanceof SvTimelineSticker) {
                inPoint = ((SvTimelineSticker) curSelectedSticker).getInPoint();
                outPoint = ((SvTimelineSticker) curSelectedSticker).getOutPoint();
            } else if (curSelectedSticker instanceof SvBlurFilterSticker) {
                inPoint = ((SvBlurFilterSticker) curSelectedSticker).getInPoint();
                outPoint = ((SvBlurFilterSticker) curSelectedSticker).getOutPoint();
            }
            // 开始，结束范围内
            if (inPoint <= position && outPoint >= position) {
                //贴纸可拖拽
                StickerInfo stickerInfo = StickerUtils.findStickerById(curSelectedSticker.getId(), stickerList);
                boolean isMoveable = true;
                if (stickerInfo != null) {
                    isMoveable = !stickerInfo.isAiTracking();
                }
                setCurAnimSticker(curSelectedSticker, isMoveable);
            } else { // 不在选中贴纸的时间范围内
                setCurAnimSticker(null, true);
            }
        } else {
            setCurAnimSticker(null, true);
        }
    }

    /**
     * 根据贴纸id，刷新 关键帧页面
     * @param stickerId
     * @param stickerInfo
     */
    public final void refreshTrackFrame(int stickerId, StickerInfo stickerInfo) {
        // 刷新页面
        if (trackFrameView != null && stickerInfo != null) {
            // 更新动画集合,重新显示
            trackFrameView.updateStickerTrack(stickerId, stickerInfo);
        }
    }

    /**
     * 从时间轴中移除当前选中的贴纸
     */
    public final void removeSelectedSticker() {
        notifyPlayStart();
        // The selection is read when removal is requested, not when the task runs.
        final SvPathMoveable tempSticker = curSelectedSticker;
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                if (tempSticker == null) {
                    notifyPlayStop();
                    return;
                }
                // Normal and mosaic stickers live in different timeline collections, so each needs
                // its own removal call.
                if (tempSticker instanceof SvTimelineSticker) { // 普通贴纸
                    timeline.removeStickerById(tempSticker.getId());
                } else if (tempSticker instanceof SvBlurFilterSticker) { // 马赛克贴纸
                    timeline.removeFilterStickerById(tempSticker.getId());
                }
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after removal: finds the track for the removed id, clears the
                        // selection and default menu, then seeks so the preview redraws without
                        // the sticker.
                        getTrackIndexAt(tempSticker.getId());
                        selectSticker(null);
                        // 更新播放器游标
                        seekToTime(playerContext.getCurrentPosition());

                        notifyPlayStop();
                    }
                });
            }
        });
    }

    /**
     * 列表不为空时刷新轨道
     */
    public void refreshStickerTracks(ArrayList<StickerInfo> stickers) {
        if (stickers != null && stickers.size() != 0) {
            if (trackFrameView == null) {
                return;
            }
            trackFrameView.layoutTracks(ProjectData.getInstance().getSpeed());
        }
    }


    public boolean isStickerListShown() {
        return stickerListView != null && stickerListView.isShown();
    }

    /**
     * Uses the panel's own show and hide methods. reset instead sets it to GONE directly.
     */
    public void setStickerListVisible(boolean str) { // 设置贴纸列表可见
        if (str) {
            stickerListView.showPanel();
        } else {
            stickerListView.hidePanel();
        }
    }

    public final void showStickerMenu() {
        stopPlayback();
        // 显示贴纸列表
        stickerListView.flushPendingTabs();
        setStickerListVisible(true);
    }

    /**
     * Enters animation mode and shows key-frame options: the frame options when true, the
     * frame-edit options when false. AI entries are included only when an AI model path is set.
     */
    public final void showAnimMenu(boolean isAnimationModel) {
        L.info(TAG, "showAnimMenu:" + isAnimationModel);
        animMode = true;
        if (menuData == null) {
            menuData = new ArrayList<>();
        } else {
            menuData.clear();
        }

        // 有Ai素材模型时显示Ai相关按钮
        List<CaptionMenuItem> menuItems = isAnimationModel
                ? StickerActions.getFrameOptions(!TextUtils.isEmpty(aiResourcePath))
                : StickerActions.getFrameEditOptions(!TextUtils.isEmpty(aiResourcePath));
        menuData.addAll(menuItems);
        menuAdapter.setDatas(menuData);
    }

    /**
     * 返回当前选中的贴纸
     */
    public SvPathMoveable getCurSelectAnimatedSticker()
    {
        return curSelectedSticker;
    }


    /**
     * 显示导出弹窗
     */
    public final void onExportClick() {
        Fragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }
        StickerExportFragment.Companion.getInstance(fragment.getChildFragmentManager(), new StickerExportFragment.IExportVid() {
            @Override
            public void onExport(long fps) {
                onOutputFrames(fps);
            }
        }).show(fragment.getChildFragmentManager());
    }

    /**
     * 从指定片段下标开始，更新之后所有片段上的贴纸
     * @param index 片段下标
     * @return 最后一个片段是否有贴纸更新
     */
    public boolean updateAnimStickerByIndex(int index) {
        SvTimeline timeline = this.timeline;
        boolean updated = false;
        if (timeline == null) {
            return false;
        }
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            L.error(TAG, "updateAnimStickerByIndex videoTrack is null... ");
            return false;
        }
        int clipCount = videoTrack.getClipCount();
        if (index >= clipCount) {
            L.error(TAG, "updateAnimStickerByIndex clipCount " + clipCount + " min than currentPos " + index);
            return false;
        }
        for (; index < clipCount; index++) {
            SvVideoClip clip = videoTrack.getClipAtIndex(index);
            if (clip != null) {
                ClipMsgInfo clipMsgInfo = new ClipMsgInfo(clip);
                updated = updateClipStickers(clip.getId(), clipMsgInfo, stickerList);
            }
        }
        return updated;
    }

    /**
     * 将选中的贴纸设置到播放器画面上
     * @param sticker
     * @param isShowHistogram
     */
    public void setCurAnimSticker(SvPathMoveable sticker, boolean isShowHistogram) {
        HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }
        fragment.setCurAnimateSticker(sticker, isShowHistogram);
        fragment.updateAnimateStickerCoordinate(sticker);
        fragment.changeStickerRectEnable();
    }

    /**
     * 按片段信息更新该片段上的贴纸
     *
     * @param clipId  视频片段id
     * @param clip    片段信息
     * @param stickers
     * @return 是否有贴纸轨道被更新
     */
    public boolean updateClipStickers(int clipId, ClipMsgInfo clip, ArrayList<StickerInfo> stickers) {
        if (timeline == null) {
            return false;
        }
        // 筛选出归属于该视频片段的贴纸
        List<StickerInfo> newStickers = StickerUtil.filterStickers(stickers, clipId, false);
        boolean allEmptyInfos = true;
        if (!newStickers.isEmpty()) {
            for (StickerInfo sticker : newStickers) {
                StickerUtil.clampToClip(sticker, clip);
                StickerUtil.applyStickerToTimeline(timeline, sticker);
                if (!sticker.isAnimActive()) {
                    allEmptyInfos = false;
                    trackFrameView.updateStickerTrack(sticker.getId(), sticker);
                }
            }
        }
        return !allEmptyInfos;
    }


    /**
     * 异步重新绑定片段上的贴纸
     * @param clip
     * @param clipStickers
     */
    public void reloadClipStickers(SvVideoClip clip, ArrayList<StickerInfo> clipStickers) {
        notifyPlayStart();
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                bindClipStickers(clip, clipStickers);
                notifyPlayStop();
            }
        });
    }

    /**
     * 移除片段上原有的提取贴纸，并添加新的贴纸
     * @param clip
     * @param clipStickers
     */
    public void bindClipStickers(SvVideoClip clip, ArrayList<StickerInfo> clipStickers) {

        if (clip == null) {
            return;
        }

        if (frameStickerList == null) { // 贴纸提取信息
            frameStickerList = new ArrayList<>();
            ProjectData.getInstance().setExtraStickers(frameStickerList);
        }

        // Matching is done before the timeline check, but nothing changes unless the timeline
        // exists.
        List<StickerInfo> stickers = StickerUtil.filterStickers(frameStickerList, clip.getId(), true);
        // 移除老的
        SvTimeline timeline = VideoStickerView.this.timeline;
        if (timeline == null) {
            return;
        }
        for (StickerInfo oldSticker : stickers) {
            timeline.removeStickerById(oldSticker.getId());
            frameStickerList.remove(oldSticker);
        }

        if (clipStickers == null) {
            return;
        }

        // 添加新的
        for (StickerInfo sticker : clipStickers) {
           // 透传视频id
            if (sticker.getStickerAnimItem() != null) {
                // Stores the clip id as the anim item index. This is the key that the true filter
                // and removeStickersByTrack use later.
                sticker.setAnimItemIndex(clip.getId());
            }
            // 添加到时间轴对应片段中
            TimelineUtil.addStickerToClip(timeline, clip, sticker, true);
            frameStickerList.add(sticker);
        }
    }

    /**
     * Picks the edit resolution for the selected project entry and the source size w by h, then
     * configures the helper with both sizes. Registering this view as callback and storing the
     * path also turns on the AI menu entries. Must run before onAiTrackClick.
     */
    public void initAiTracking(String resPath, int w, int h) {
        SvVideoResolution resolution = VideoUtil2.getVideoEditResolution(ProjectData.getInstance().getSelectedIndex(), w, h);
        aiTurnHelper.configure(resPath, w, h, resolution.width, resolution.height);
        aiTurnHelper.setCallback(this);
        this.aiResourcePath = resPath;
    }

    /**
     * Only normal timeline stickers can be tracked. A null selection also fails the instanceof
     * test and gets the same toast as a mosaic.
     */
    public final void onAiTrackClick() {
        if (!(curSelectedSticker instanceof SvTimelineSticker)) {
            ArkToast.show("马赛克不支持Ai");
            return;
        }
        SvFx demoSticker = (SvTimelineSticker) curSelectedSticker;
        if (demoSticker == null) {
            ArkToast.show("未选中贴纸");
        }

        StickerInfo stickerInfo = StickerUtils.findStickerById(demoSticker.getId(), stickerList);
        if (stickerInfo == null) {
            L.error(TAG, "StickerInfo is null!");
            return;
        }

        if (stickerInfo.isAiTracking()) {
            L.info(TAG, "ai跟踪生成中");
            return;
        }

        // 开始跟踪
        boolean start = aiTurnHelper.
                requestAiTrack(this, (SvTimelineSticker) curSelectedSticker, playerContext.getCurrentPosition());

        updateTrackByAi(stickerInfo, stickerInfo.getId(), start);
    }

    /**
     * 将Ai跟踪结果转为关键帧并更新到贴纸上
     */
    public void updateStickerByAi(int stickerId, ArrayList<AITrackInfo> trackInfos) {
        SvTimelineSticker sticker = StickerUtils.getStickerById(stickerId, timeline);
        if (sticker == null) {
            L.error(TAG, "updateStickerByAi,对应贴纸SvTimelineSticker不存在：" + stickerId);
            endAiTrack(stickerId);
            return;
        }
        // Captured before the key list is replaced, for the same reason as in onAddFrame.
        boolean isCrossClip = sticker.getPathKeySize() == 0;
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                // Keys are built on the worker thread. A null result clears the tracking flag
                // and returns here.
                ArrayList<SvPathKeyItem> pathKeys = aiTurnHelper.buildPathKeys(trackInfos, sticker);
                if (pathKeys == null) {
                    L.error(TAG, "updateStickerByAi,list == null");
                    endAiTrack(stickerId);
                    return;
                }
                sticker.setPathKeyList(pathKeys);
                StickerInfo stickerInfo = StickerUtils.findStickerById(stickerId, stickerList);
                if (stickerInfo == null) {
                    L.error(TAG, "updateStickerByAi,对应贴纸stickerInfo不存在：" + stickerId);
                    endAiTrack(stickerId);
                    return;
                }
                if (isCrossClip) {
                    // 原本没有关键帧时，以贴纸起点所在片段做相对位置
                    SvVideoTrack videoTrack = timeline.getVideoTrack();
                    // Without earlier key frames, positions are stored relative to the clip at the
                    // sticker's in point, not the play position.
                    SvVideoClip clip = videoTrack != null ? videoTrack.getClipByTime(sticker.getInPoint()) : null;
                    StickerUtil.toStickerInfo(stickerInfo, sticker, clip);
                } else {
                    StickerUtil.toStickerInfo(stickerInfo, sticker, null);
                }
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // false clears the tracking flag and re-enables moving; the seek then
                        // redraws the preview with the new path.
                        updateTrackByAi(stickerInfo, stickerInfo.getId(), false);
                        L.info(TAG, "updateStickerByAi finsh:" + sticker.getId());
                        seekToTime(playerContext.getCurrentPosition());
                    }
                });
            }
        });
    }

    /**
     * Sets the tracking flag, redraws the track, and enables rect moving only when tracking is not
     * running.
     */
    public final void updateTrackByAi(StickerInfo stickerInfo, int id, boolean start) {
        L.info(TAG, "updateTrackByAi:" + id);
        stickerInfo.setAiTracking(start);
        refreshTrackFrame(id, stickerInfo);
        setStickerRectMoveEnable(!start);
    }

    /**
     * Posts to the main thread so worker code can call it. It clears the flag, or re-enables
     * moving when the record no longer exists.
     */
    private void endAiTrack(int stickerId) {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StickerInfo info = StickerUtils.findStickerById(stickerId, stickerList);
                if (info != null) {
                    updateTrackByAi(info, stickerId, false);
                } else {
                    setStickerRectMoveEnable(true);
                }
            }
        });
    }

    @Override
    public void onTrackResult(int id, boolean succeed) {
        StickerInfo stickerInfo = StickerUtils.findStickerById(id, stickerList);
        if (stickerInfo == null) {
            L.error(TAG, "StickerInfo is null!");
            return;
        }

        if (!succeed) {
            updateTrackByAi(stickerInfo, id, succeed);
        }
    }

    public void setStickerRectMoveEnable(boolean enable) {
        HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }

        fragment.changeStickerRectMoveEnable(enable);
    }

    /**
     * 轨道上关键帧选中状态变化的回调。
     * @param pointX 当前轨道横坐标
     * @param index 选中的关键帧下标，小于0表示未选中关键帧
     */
    @Override
    public void onTrackChanged(int pointX, int index) {
        if (index < 0) { // 未选中关键帧
            if (isTouching) {
                this.currentTimeX = pointX;
                isTouching = false;
                if (animMode) {
                    showAnimMenu(true);
                }
            }
        } else { // 对应关键帧集合中下标
            if (!isTouching) {
                isTouching = true;
                if (animMode) {
                    showAnimMenu(false);
                }
            }
            keyPointIndex = index;
            currentTimeX = pointX; // 现在x位置
        }

        // The preview is told about every change, including -1 when no key frame is selected.
        selectPointOnTrack(pointX, index);
    }

    /**
     * 在画面上选中对应的关键帧
     * @param x     轨道横坐标
     * @param index 关键帧下标
     */
    public void selectPointOnTrack(int x, int index) {
        HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }

        fragment.selectPoint(index);
    }

    /**
     * Adds a normal sticker at the current play position on a worker. Adding is refused within
     * 1000 ms of the video end on either side: with a duration of 10000, positions 9001 to 10999
     * are rejected. It is also refused once 99 stickers exist.
     */
    public void addAnimateSticker(String imagePath, String stickerPath) {
        L.info(TAG, "addAnimateStickers,imagePath:" + imagePath + ",stickerPath:" + stickerPath);
        long curTime = playerContext.getCurrentPosition(); // 播放器当前位置
        BaseVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }

        // 视频最后一秒内不支持添加贴纸
        if (Math.abs(curTime - fragment.getDuration()) < 1000) {
            ArkToast.show(R.string.ve_sticker_time_limit);
            return;
        }

        if (stickerList != null && stickerList.size() >= 99) {
            ArkToast.show(R.string.ve_add_sticker_limit);
            return;
        }

        notifyPlayStart();
        // The play position is captured now, so the sticker starts where the user was even if
        // playback moves before the worker runs.
        ThreadPoolUtil.executorAsync(new AddStickerTask(this, curTime, stickerPath, imagePath));
    }

    /**
     * 贴纸添加到时间轴后，添加轨道并记录贴纸信息
     */
    public final void afterAddAnimSticker(SvTimelineSticker stickerTemp, String imagePath, long time, String stickerPath) {
        // 更新轨道
        int index = addTrackFrame(stickerTemp.getId(), imagePath, time, time + stickerTemp.getDurationTimeMs());

        if (index == -1) { // 添加轨道失败，移除刚添加的贴纸
            ThreadPoolUtil.executorAsync(new Runnable() {
                @Override
                public void run() {
                    timeline.removeStickerById(stickerTemp.getId());// 底层timeline移除贴纸
                }
            });
            refreshCurrentSticker();
        } else {
            selectSticker(stickerTemp);

            // 播放seek
            seekToTime(time);
            // The record is filled from the timeline sticker plus the picker paths and track id.
            // It is appended last, so a null conversion leaves the sticker selected on the
            // timeline but without a record.
            StickerInfo stickerInfo = StickerUtils.toStickerInfo(stickerTemp);
            if (stickerInfo != null) {
                stickerInfo.setImagePath(imagePath);
                stickerInfo.setPackagePath(stickerPath);
                stickerInfo.setTrackId(index);
                stickerInfo.setWidth((int) stickerTemp.getWidth());
                stickerInfo.setHeight((int) stickerTemp.getHeight());
                // Index 0 is horizontal and index 1 is vertical, matching applyFlip.
                boolean[] flips = stickerTemp.getOriginalFlip();
                stickerInfo.setFlipHorizontal(flips[0]);
                stickerInfo.setFlipVertical(flips[1]);
                stickerInfo.setLevel(stickerTemp.getLevel());

                TimelineUtil.updateStickerInfo(stickerInfo, stickerTemp, true);

                stickerList.add(stickerInfo);
                L.info(TAG, "添加贴纸,trackId :" + stickerInfo.getTrackId() + ",id:" + stickerInfo.getId()
                        + ",mTempSticker.getId:" + stickerTemp.getId() + ",level:" + stickerTemp.getLevel());
            }
        }
    }


    /**
     * Selects whichever sticker's record covers the play position, using the mosaic flag to pick
     * the filter or the normal sticker collection. When none matches, the selection is cleared and
     * the track lookup gets -1.
     */
    public void refreshCurrentSticker() {
        // 选中当前播放位置的贴纸
        StickerInfo stickerInfo = StickerUtils.findStickerByTime(playerContext.getCurrentPosition(), stickerList);
        SvPathMoveable curSticker = null;
        if (stickerInfo != null) {
            if (stickerInfo.isMosaic()) {
                curSticker = timeline.getFilterStickerById(stickerInfo.getId());
            } else {
                curSticker = timeline.getStickerById(stickerInfo.getId());
            }
        }
        curSelectedSticker = curSticker;
        findTrackData(curSticker != null ? curSticker.getId() : -1);
        selectSticker(curSelectedSticker);
    }

    /**
     * Returns the new track's index, or -1 when there is no track view.
     */
    public int addTrackFrame(int id, String imagePath, long startTime, long endTime) {
        if (trackFrameView == null) {
            return -1;
        }
        return trackFrameView.addTrackItemBasic(id, imagePath, startTime, endTime);
    }

    public ArrayList<StickerInfo> getStickerDataList() {
        return stickerList;
    }

    public ArrayList<StickerInfo> getmFrameStickerList() {
        return frameStickerList;
    }

    /**
     * Same guards and flow as addAnimateSticker, but the worker creates a blur filter sticker.
     */
    public final void addMosaicSticker(String imagePath, String mosaicPath) {
        L.info(TAG, "addMosaicSticker,imagePath:" + imagePath + ",mosaicPath:" + mosaicPath);
        long curTime = playerContext.getCurrentPosition();
        BaseVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }

        if (Math.abs(curTime - fragment.getDuration()) < 1000) {
            ArkToast.show(R.string.ve_sticker_time_limit);
            return;
        }

        if (stickerList != null && stickerList.size() >= 99) {
            ArkToast.show(R.string.ve_add_sticker_limit);
            return;
        }

        notifyPlayStart();
        ThreadPoolUtil.executorAsync(new AddMosaicTask(this, curTime, mosaicPath, imagePath));
    }

    /**
     * Mirrors afterAddAnimSticker for mosaics. The duration comes from getDurationMs, rollback
     * uses the filter removal, and the record is flagged as mosaic so later lookups use the filter
     * collection.
     */
    public final void afterAddMosaicSticker(SvBlurFilterSticker tempSticker, String imagePath, long time, String mosaicPath) {
        int addIndex = addTrackFrame(tempSticker.getId(), imagePath, time, time + tempSticker.getDurationMs());
        L.info(TAG, "afterAddMosaicStickers=" + addIndex);
        if (addIndex == -1) {
            ThreadPoolUtil.executorAsync(new Runnable() {
                @Override
                public void run() {
                    timeline.removeFilterStickerById(tempSticker.getId());
                }
            });
            refreshCurrentSticker();
        } else {
            selectSticker(tempSticker);
            //播放seek
            seekToTime(time);
            StickerInfo stickerInfo = StickerUtils.toStickerInfo(tempSticker);
            if (stickerInfo != null) {
                stickerInfo.setImagePath(imagePath);
                stickerInfo.setPackagePath(mosaicPath);
                stickerInfo.setTrackId(addIndex);
                stickerInfo.setWidth((int) tempSticker.getWidth());
                stickerInfo.setHeight((int) tempSticker.getHeight());
                // boolean[]{flipHorizontal, flipVertical}
                boolean[] flips = tempSticker.getOriginalFlip();
                stickerInfo.setFlipHorizontal(flips[0]);
                stickerInfo.setFlipVertical(flips[1]);
                stickerInfo.setLevel(tempSticker.getLevel());
                stickerInfo.setMosaic(true);
                TimelineUtil.updateStickerInfo(stickerInfo, tempSticker, true);
                stickerList.add(stickerInfo);
                L.info(TAG, "添加贴纸,trackId :" + stickerInfo.getTrackId() + ",id:" + stickerInfo.getId()
                        + ",mTempSticker.getId:" + tempSticker.getId() + ",level:" + tempSticker.getLevel());
            }
        }
    }

    /**
     * 删除当前选中的贴纸
     */
    public void deleteSelectedSticker() {
        SvFx sticker = curSelectedSticker;
        if (sticker == null) {
            return;
        }
        StickerInfo stickerInfo = StickerUtils.findStickerById(sticker.getId(), stickerList);
        if (stickerInfo != null) {
            if (stickerList != null) {
                stickerList.remove(stickerInfo);
            }
        }
        removeSelectedSticker();
    }

    /**
     * 根据当前选中的贴纸更新贴纸信息，关键帧有变化时刷新轨道
     */
    public void updateSelectedStickerInfo() {
        SvPathMoveable sticker = curSelectedSticker;
        if (sticker == null) {
            return;
        }
        StickerInfo stickerInfo = StickerUtils.findStickerById(sticker.getId(), stickerList);
        if (stickerInfo == null) {
            return;
        }
        int oldAnimCount = stickerInfo.getAnimItemCount();
        StickerUtil.toStickerInfo(stickerInfo, sticker, null);
        int currentKeyPoint = sticker.getCurrentKeyPoint();
        if (oldAnimCount != sticker.getPathKeySize() || currentKeyPoint != keyPointIndex) {
            refreshTrackFrame(sticker.getId(), stickerInfo);
        }
    }

    /**
     * 退出贴纸编辑
     */
    @Override
    public void reset() {
        super.reset();
        setStickerSelect(false);
        stickerListView.setVisibility(View.GONE);
    }


    /**
     * 异步添加普通贴纸
     */
    private static class AddStickerTask implements Runnable {

        private final VideoStickerView view;
        private final long time;
        private final String stickerPath;
        private final String imagePath;

        private AddStickerTask(VideoStickerView view, long time, String stickerPath, String path) {
            this.view = view;
            this.time = time;
            this.stickerPath = stickerPath;
            this.imagePath = path;
        }

        @Override
        public void run() {
            SvTimelineSticker stickerTemp = StickerUtils.addSticker(time, view.timeline, stickerPath);
            // A null sticker or one with zero duration counts as failure. The play-start bracket
            // is closed here because no post will follow.
            if (stickerTemp == null || stickerTemp.getDurationTimeMs() == 0) {
                ArkToast.show(R.string.ve_add_sticker_error);
                L.info(TAG, "addAnimateSticker:  添加贴纸失败！");
                view.notifyPlayStop();
                return;
            }

            ArkValue.gMainHandler.post(new AddStickerPost(this, stickerTemp));
        }
    }

    /**
     * Main-thread half of the add. It closes the play-start bracket only after the track and
     * record work is done.
     */
    private static class AddStickerPost implements Runnable {

        private final AddStickerTask task;

        private final SvTimelineSticker sticker;

        private AddStickerPost(AddStickerTask task, SvTimelineSticker sticker) {
            this.task = task;
            this.sticker = sticker;
        }

        @Override
        public void run() {
            task.view.afterAddAnimSticker(sticker, task.imagePath, task.time, task.stickerPath);
            task.view.notifyPlayStop();
        }
    }

    /**
     * Worker half of adding a mosaic, with the same failure rule as AddStickerTask.
     */
    private static class AddMosaicTask implements Runnable {

        private final VideoStickerView view;

        private final long time;
        private final String mosaicPath;
        private final String imagePath;

        private AddMosaicTask(VideoStickerView view, long time, String mosaicPath, String path) {
            this.view = view;
            this.time = time;
            this.mosaicPath = mosaicPath;
            this.imagePath = path;
        }

        @Override
        public void run() {
            SvBlurFilterSticker tempSticker = StickerUtils.addBlurSticker(time, view.timeline, mosaicPath);
            if (tempSticker == null || tempSticker.getDurationMs() == 0) {
                ArkToast.show(R.string.ve_add_sticker_error);
                L.info(TAG, "addAnimateSticker:  添加马赛克贴纸失败！");
                view.notifyPlayStop();
                return;
            }

            // The strength level is read from the icon path. A result of 0 keeps the sticker's
            // default strength.
            float i = MosaicUtil.Companion.levelFromPath(imagePath);
            if (i != 0) {
                tempSticker.setStrength(i);
            }

            ArkValue.gMainHandler.post(new AddMosaicPost(this, tempSticker));
        }
    }

    /**
     * Main-thread half of the mosaic add. Like AddStickerPost, it closes the play-start bracket
     * after the track and record work.
     */
    private static class AddMosaicPost implements Runnable {

        private final AddMosaicTask task;

        private final SvBlurFilterSticker sticker;

        private AddMosaicPost(AddMosaicTask task, SvBlurFilterSticker sticker) {
            this.task = task;
            this.sticker = sticker;
        }

        @Override
        public void run() {
            task.view.afterAddMosaicSticker(sticker, task.imagePath, task.time, task.mosaicPath);
            task.view.notifyPlayStop();
        }
    }

}
