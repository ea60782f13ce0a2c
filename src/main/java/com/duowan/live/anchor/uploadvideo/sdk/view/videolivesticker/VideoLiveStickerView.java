/*
 * Keeps one selected live sticker as a pair: currentSticker is the timeline object and currentInfo
 * is its record in the project's clip stickers. The filter, crop, volume and speed edits here
 * write to both, so the project matches what plays. addStickerClip creates the pair, and select
 * binds it to LiveStickerActionManager, which reports edits back through this view's
 * ILiveStickerAction callbacks. A menu tap either opens one of the manager's views, leaves for the
 * material or crop screen, or deletes the selection; applyCrop then takes the crop screen's
 * result.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.videolivesticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.activity.VideoCropActivity;
import com.duowan.live.anchor.uploadvideo.adapter.EditActionAdapter;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipActions;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipStickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;
import com.dallevex.svkit.edit.SvTimelineVideoSticker;

import java.util.ArrayList;

import app.feature.flags.VideoNavigator;
import app.video.util.TimelineUtil;

/**
 * The edit screen's live-sticker panel: a clip picked for picture in picture (material source 11)
 * is placed over the main track as a video sticker at the play position, and the panel's menu
 * (the live clip actions) edits it through LiveStickerActionManager: filter, opacity, speed,
 * volume, crop, delete, or another live sticker.
 */
public class VideoLiveStickerView extends BaseVideoEditView implements LiveStickerActionManager.ILiveStickerAction {

    /** The material screen's source for a clip added as a live sticker. */
    private static final int COME_FROM_LIVE_STICKER = 11;

    /** The crop screen's request code for a live sticker. */
    public static final int REQUEST_CROP_STICKER = 6;

    public LiveStickerActionManager actionManager;
    public EditActionAdapter menuAdapter;
    /**
     * The selection. Both fields are set together in select, cleared together in deleteCurrent,
     * and null when nothing is selected.
     */
    public SvTimelineVideoSticker currentSticker;
    public ClipStickerInfo currentInfo;

    public VideoLiveStickerView(Context context) {
        this(context, null);
    }

    public VideoLiveStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.ve_view_video_action, this);
        // The manager gets this view and reports back to it as its action listener.
        actionManager = new LiveStickerActionManager(this);
        actionManager.setActionListener(this);
        RecyclerView menu = findViewById(R.id.rv_video_menu);
        menu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new EditActionAdapter();
        // The menu shows the live clip actions; their ids drive onMenuClick.
        menuAdapter.setDatas(ClipActions.getLiveClipActions());
        menu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onMenuClick(menuAdapter.getData().get(position));
            }
        });
        findViewById(R.id.ve_finish_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish only resets the panel; the sticker stays on the timeline and in the
                // project.
                reset();
            }
        });
    }

    /**
     * Places the clip as a video sticker from the play position for the clip's kept length, keeps
     * it in the project's clip stickers and opens the panel on it.
     */
    public void addStickerClip(ClipInfo clip) {
        // Without a timeline there is nothing to add to, and a null clip is ignored.
        if (timeline == null || clip == null) {
            return;
        }
        ClipStickerInfo info = new ClipStickerInfo(clip);
        // The sticker starts at the play position, or at 0 when no preview fragment is attached.
        long inPoint = videoFragment != null ? videoFragment.getCurrentPosition() : 0;
        // A trim out that is not after the trim in counts as untrimmed, so the clip's full
        // duration is used; for example, trimIn 2000, trimOut 0 and duration 9000 give a trimOut
        // of 9000.
        long trimOut = clip.getTrimOut() > clip.getTrimIn() ? clip.getTrimOut() : clip.getDuration();
        info.setTrimOut(trimOut);
        info.setInPoint(inPoint);
        // The out point is the in point plus the kept length, never before the in point; for
        // example, play position 5000, trimIn 2000 and trimOut 9000 give 5000 to 12000.
        info.setOutPoint(inPoint + Math.max(0, trimOut - clip.getTrimIn()));
        SvTimelineVideoSticker sticker = TimelineUtil.addVideoSticker(timeline, info, true);
        // If the timeline gives back no sticker, nothing is recorded, so the project and the
        // timeline stay in step.
        if (sticker == null) {
            return;
        }
        StickerClipHelper.copyStickerToClip(info, sticker);
        ArrayList<ClipStickerInfo> stickers = ProjectData.getInstance().getClipStickers();
        // The project's list may be null before the first live sticker. It is created and set on
        // the project so that this add and later ones go to the same list.
        if (stickers == null) {
            stickers = new ArrayList<>();
            ProjectData.getInstance().setClipStickers(stickers);
        }
        stickers.add(info);
        // The new sticker becomes the selection before the preview refresh and before the panel
        // shows.
        select(sticker, info);
        if (videoFragment != null) {
            videoFragment.refreshTimeLineWithLiveWindow();
        }
        show();
    }

    /**
     * Callers pass a sticker and the record that belongs to it; the manager is bound to the same
     * pair.
     */
    public void select(SvTimelineVideoSticker sticker, ClipStickerInfo info) {
        currentSticker = sticker;
        currentInfo = info;
        actionManager.bindSticker(sticker, info);
    }

    /**
     * Unknown ids do nothing.
     */
    private void onMenuClick(CaptionMenuItem item) {
        switch (item.getId()) {
            case "ID_ADD_LIVE_STICKER":
            // Adding and replacing both open the material screen with the live-sticker source; no
            // sticker changes here.
            case "ID_REPLACE":
                VideoNavigator.goMaterials(getContext(), COME_FROM_LIVE_STICKER, false);
                break;
            case "ID_FILTER":
                actionManager.showFilterView();
                break;
            case "ID_TRANSPARENCY":
                actionManager.showOpacityView();
                break;
            case "ID_SPEED":
                actionManager.showSpeedView();
                break;
            case "ID_VOLUME":
                actionManager.showVolumeView();
                break;
            case "ID_TAILORING":
                // Crop needs a selection. A sticker that was never cropped gets the whole frame, 0
                // to 1 on both axes, before the crop screen opens.
                if (currentInfo != null) {
                    if (currentInfo.getCropRectF() == null) {
                        currentInfo.setCropRectF(new RectF(0f, 0f, 1f, 1f));
                    }
                    // The cast requires this view's context to be an Activity.
                    VideoCropActivity.startCropForResult((Activity) getContext(), currentInfo, REQUEST_CROP_STICKER);
                }
                break;
            case "ID_DELETE":
                deleteCurrent();
                break;
            default:
                break;
        }
    }

    /** The crop screen's frame for the selected sticker. */
    public void applyCrop(int cropMode, RectF crop) {
        if (currentSticker == null || currentInfo == null || crop == null) {
            return;
        }
        // The mode and frame go into the record, and the frame also into the timeline sticker.
        currentInfo.setCropMode(cropMode);
        currentInfo.setCropRectF(crop);
        currentSticker.setCutRectF(crop);
    }

    private void deleteCurrent() {
        if (currentSticker == null) {
            return;
        }
        // The sticker is removed from the timeline by id, then its record from the project list,
        // so neither keeps the deleted sticker.
        timeline.removeVideoStickerById(currentSticker.getId());
        ArrayList<ClipStickerInfo> stickers = ProjectData.getInstance().getClipStickers();
        if (stickers != null) {
            stickers.remove(currentInfo);
        }
        // The selection is cleared before the refresh and reset, so the callbacks' null checks
        // skip it from then on.
        currentSticker = null;
        currentInfo = null;
        if (videoFragment != null) {
            videoFragment.refreshTimeLineWithLiveWindow();
        }
        reset();
    }

    @Override
    public void reset() {
        // The manager's filter and opacity views are hidden before the base panel resets.
        actionManager.dismissFilterView();
        actionManager.dismissOpacityView();
        super.reset();
    }

    @Override
    public void onFilterChanged(FilterConfig filterConfig) {
        if (currentInfo == null || currentSticker == null) {
            return;
        }
        // The record takes the config even when it is null, but the timeline sticker gets a filter
        // package only for a non-null config; with null, the sticker is not changed here.
        currentInfo.setFilterConfig(filterConfig);
        if (filterConfig != null) {
            currentSticker.addVideoFxPackage(filterConfig.getFilterPath(), filterConfig.getFilterIntensity());
        }
    }

    @Override
    public void onFilterSelected(FilterConfig filterConfig) {
        // A selected filter is applied the same way as a changed one.
        onFilterChanged(filterConfig);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onReset() {
        reset();
    }

    @Override
    public void onOpacityApplied() {
        // Only reports the edit; this view changes none of its own state here.
        notifyEdited();
    }

    @Override
    public void onAudioApplied() {
        notifyEdited();
    }

    @Override
    public void onInPointChanged(long inPoint) {
        // Seeks the preview to the new in point; without a preview fragment nothing happens.
        if (videoFragment != null) {
            videoFragment.seekTimeline(inPoint);
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        if (currentSticker != null && currentInfo != null) {
            // The same gain goes to both arguments, and the record keeps that volume.
            currentSticker.setVolumeGain(volume, volume);
            currentInfo.setVideoVolume(volume);
        }
    }

    @Override
    public void onSpeedChanged(float speedCoef) {
        // A coefficient of 0 or below is ignored, so speed changes only for positive values.
        if (currentSticker != null && currentInfo != null && speedCoef > 0) {
            currentSticker.changeSpeed(speedCoef);
            currentInfo.setSpeed(speedCoef);
        }
    }
}
