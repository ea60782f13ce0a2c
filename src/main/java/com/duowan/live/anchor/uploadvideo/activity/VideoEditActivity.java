/*
 * Everything is set up from ProjectData, the singleton shared with the launch and release screens
 * and with the panels. onCreate checks the base api and the clips. initProject completes the
 * transitions, edit size and strip scale and builds the timeline. initView adds the preview, binds
 * every panel to the same timeline and preview, and fills the menu. ProjectData's clip and
 * transition lists, the SvTimeline and the thumbnail list are kept in step by hand: each edit
 * changes a ClipInfo, then refreshes the timeline, the preview and the strip in turn. The static
 * get and call helpers give the helper tasks access to the instance, and clipIndex names the clip
 * that the action panel edits.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.HomeMenuAdapter;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.HomeActions;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.TransitionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.OnFilterListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.canvas.VideoCanvasView;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.OnCaptionListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.VideoCaptionView;
import com.duowan.live.anchor.uploadvideo.sdk.view.music.OnMusicListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.music.VideoMusicView;
import com.duowan.live.anchor.uploadvideo.sdk.view.filter.VideoActionView;
import com.duowan.live.anchor.uploadvideo.sdk.view.sticker.OnStickerClickListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.sticker.VideoStickerView;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.MultiThumbnailSequenceView;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.TimelineEditor;
import com.duowan.live.anchor.uploadvideo.sdk.view.transition.TransitionView;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoFragment;
import com.duowan.live.anchor.uploadvideo.sdk.view.videolivesticker.VideoLiveStickerView;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvAudioClip;
import com.dallevex.svkit.basic.entity.Changes;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.svkit.edit.SvVideoTrack;

import java.io.File;
import java.util.ArrayList;

import app.feature.flags.FeatureFlags;
import app.feature.flags.VideoNavigator;
import app.player.PlayerContextHolder;
import app.tracking2.ClipEvent;
import app.util5.ActivityNavUtil;
import app.video.util.ScreenUtil;
import app.video.util.TimelineUtil;
import app.video.util.VideoMetadataRetriever;
import app.video.util.VideoUtil2;

/**
 * The edit screen that VideoNavigator opens (request 104) once VideoLaunchHelper has put the chosen
 * media or a saved draft into ProjectData: the project's timeline plays in the preview above the
 * timeline editor (thumbnail strip, ruler and tracks), with the main menu below it (cut opens the
 * clip's action panel, caption, sticker, music and canvas their panels, picture in picture adds a clip as a
 * live sticker).
 * A clip picked from the material screen (a ClipEvent) is loaded by LoadClipTask and appended by
 * AddClipTask; "next" hands the project on to the release screen.
 */
public class VideoEditActivity extends LoadingBaseActivity implements View.OnClickListener,
        TimelineEditor.TimelineEditorCallback, OnFilterListener, OnStickerClickListener, OnCaptionListener, OnMusicListener {

    private static final String TAG = "VideoEditActivity";

    /** The release screen's request code, as VideoNavigator's own release entries use it. */
    private static final int REQUEST_RELEASE = 2;

    /** The crop screen's request code, as the clip action panel opens it. */
    private static final int REQUEST_CROP = 5;

    /** The material screen's sources: a clip added to the track, and one added as a live sticker. */
    private static final int COME_FROM_ADD_CLIP = 9;
    private static final int COME_FROM_LIVE_STICKER = 11;

    /**
     * Taken from the intent and copied unchanged onto the upload info in goRelease.
     */
    private CropFromInfo cropFromInfo;

    /**
     * When the opener passes one, goRelease fills in this same object, so its other fields carry
     * over to the release screen.
     */
    private VideoUploadInfo uploadInfo;

    private CharSequence title;

    private CharSequence introduction;

    /**
     * Built in initProject. onDestroy unbinds it from the player context and releases it. The
     * preview and every panel share this one instance.
     */
    public SvTimeline svTimeline;

    public PlayerContext playerContext;

    public HyVideoFragment videoFragment;

    public TimelineEditor timelineEditor;

    public VideoCanvasView canvasView;

    public VideoActionView actionView;

    public TransitionView transitionView;

    public VideoLiveStickerView liveStickerView;

    public VideoStickerView stickerView;

    public VideoCaptionView captionView;

    public VideoMusicView musicView;

    public HomeMenuAdapter menuAdapter;

    public RecyclerView menuRecycler;

    /**
     * buildThumbnails clears and refills this list instead of replacing it, so the reference
     * handed to the editor and the panels stays the same object.
     */
    public final ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailList = new ArrayList<>();

    /** The selected clip of the track. */
    public int clipIndex = 0;

    /** Whether the next picked clip replaces the selected one instead of being appended. */
    public boolean replaceNextClip = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);
        // Without the shared context or the base api flag, the screen closes before it touches
        // ProjectData or the layout.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error(TAG, "base api need init");
            finish();
            return;
        }
        Intent intent = getIntent();
        cropFromInfo = intent.getParcelableExtra("crop_from_info");
        uploadInfo = intent.getParcelableExtra("video_update_info");
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            title = bundle.getCharSequence("video_title");
            introduction = bundle.getCharSequence("video_introduction");
        }
        // A lost asset is only logged; editing goes on with whatever media the draft still has.
        if (intent.getBooleanExtra("isAssetLost", false)) {
            L.info(TAG, "draft " + intent.getStringExtra("draftId") + " lost some of its media");
        }
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        // Only the first clip is checked for a path, because initProject takes the edit size from
        // it.
        if (clips == null || clips.isEmpty() || TextUtils.isEmpty(clips.get(0).getFilePath())) {
            ArkToast.show(R.string.ve_empty_video_material);
            finish();
            return;
        }
        // initProject must come before initView, which hands its timeline and thumbnails to the
        // views.
        initProject(clips.get(0));
        setContentView(R.layout.ve_activity_video_edit);
        initView();
    }

    /**
     * The project's edit size comes from its first clip when nothing set it yet (a draft keeps its
     * own), and the timeline is built from the project's clips, transitions and materials.
     */
    private void initProject(ClipInfo first) {
        ProjectData project = ProjectData.getInstance();
        if (project.getTransitions() == null) {
            project.setTransitions(new ArrayList<TransitionInfo>());
        }
        // Adds default transitions until there is at least one per clip. For example, 3 clips with
        // 1 transition get 2 more. Surplus transitions are left as they are.
        while (project.getTransitions().size() < project.getClips().size()) {
            project.getTransitions().add(new TransitionInfo());
        }
        // A draft's saved resolution is kept; only a project without one derives it here.
        if (project.getResolution() == null) {
            // A missing size is read from the file and stored on the clip, so later ratio checks
            // see it too.
            if (first.getWidth() <= 0 || first.getHeight() <= 0) {
                VideoMetadataRetriever.MediaInfo2 info = VideoMetadataRetriever.readVideoInfo(first.getFilePath());
                first.setWidth(info.width);
                first.setHeight(info.height);
            }
            // The ratio type also serves as the project's selected index, which initView passes to
            // the preview as "ratio".
            int ratio = VideoUtil2.getVideoRatioType(first.getWidth(), first.getHeight());
            project.setSelectedIndex(ratio);
            project.setResolution(VideoUtil2.getVideoEditResolution(ratio, first.getWidth(), first.getHeight()));
        }
        // false keeps a draft's saved scale; only a project whose speed is 0 gets the default.
        computeTimelineScale(false);
        playerContext = PlayerContextHolder.getPlayerContext();
        // the project's clips, the music and recording tracks, and its transitions and materials
        svTimeline = TimelineUtil.createDefaultTimeline();
        // Must follow the timeline's creation, because it reads the timeline's video track;
        // without one the list stays empty.
        buildThumbnails();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        videoFragment = new HyVideoFragment();
        videoFragment.setTimeline(svTimeline, playerContext);
        videoFragment.setAutoPlay(true);
        Bundle bundle = new Bundle();
        bundle.putInt("ratio", ProjectData.getInstance().getSelectedIndex());
        videoFragment.setArguments(bundle);
        // The fragment is added whether or not the activity's state has been saved. The commit
        // runs later, so the fragment may not be attached yet when the panels below bind to it.
        getFragmentManager().beginTransaction().add(R.id.video_layout, videoFragment).commitAllowingStateLoss();

        timelineEditor = findViewById(R.id.timeline_editor);
        timelineEditor.setTimelineEditorCallback(this);
        // The editor receives the list that initProject built, together with the project's current
        // scale.
        timelineEditor.initWithData(thumbnailList, ProjectData.getInstance().getSpeed());
        timelineEditor.updateTrackVisibility();

        canvasView = findViewById(R.id.ve_canvas_view);
        // Every panel binds the same timeline and preview, so an edit made in one shows in all of
        // them.
        canvasView.bindTimeline(svTimeline, videoFragment);
        actionView = findViewById(R.id.ve_action_view);
        actionView.bindTimeline(svTimeline, videoFragment);
        actionView.setListener((OnFilterListener) this);
        transitionView = findViewById(R.id.ve_transition_view);
        transitionView.bindTimeline(svTimeline, videoFragment);
        liveStickerView = findViewById(R.id.ve_live_sticker_view);
        liveStickerView.bindTimeline(svTimeline, videoFragment);
        stickerView = findViewById(R.id.ve_sticker_view);
        stickerView.bindTimeline(svTimeline, videoFragment);
        stickerView.listener = this;
        captionView = findViewById(R.id.ve_caption_view);
        captionView.bindTimeline(svTimeline, videoFragment);
        captionView.setListener((OnCaptionListener) this);
        musicView = findViewById(R.id.ve_music_view);
        musicView.bindTimeline(svTimeline, videoFragment);
        musicView.setListener((OnMusicListener) this);
        // a synthetic voice's text comes onto the timeline as captions
        musicView.setCaptionView(captionView);

        menuRecycler = findViewById(R.id.rv_home_menu);
        menuRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new HomeMenuAdapter();
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up by position in the adapter's current data, which
                // refreshMaterialList may have replaced since.
                onMenuClick(menuAdapter.getData().get(position));
            }
        });
        // Both need the views set above: the menu adapter and the timeline editor.
        refreshMaterialList();
        updateLimits();
    }

    /** The main menu: the panels this screen hosts, and the material screen for a live sticker. */
    private void onMenuClick(CaptionMenuItem item) {
        switch (item.getId()) {
            case "ID_HOME_CUT":
                // Cut acts on the last selected clip, which is the first clip until another is
                // chosen.
                showClipActions(clipIndex);
                break;
            case "ID_HOME_CAPTION":
                // the caption panel lays its tracks over the project's clips
                captionView.setTrackData(getThumbnailList(this), 0, true);
                captionView.show();
                break;
            case "ID_HOME_MUSIC":
                // the music panel lays its music and recording tracks over the project's clips
                musicView.setEditType(2);
                musicView.setTrackData(getThumbnailList(this), 0, true);
                // a synthetic voice's captions go onto the caption panel's tracks
                captionView.setTrackData(getThumbnailList(this), 0, true);
                musicView.show();
                break;
            case "ID_HOME_STICKER":
                stickerView.show();
                break;
            case "ID_HOME_CANVAS":
                canvasView.show();
                break;
            case "ID_HOME_PICTURE_IN_PICTURE":
                // The pick comes back on the bus as a ClipEvent, and onAddClipInfo tells it apart
                // from a normal add by its source.
                VideoNavigator.goMaterials(this, COME_FROM_LIVE_STICKER, false);
                break;
            default:
                L.info(TAG, "menu " + item.getId() + " has no panel here");
                break;
        }
    }

    /** Opens the action panel of the clip at index (crop, filter, opacity, speed, volume, ...). */
    public void showClipActions(int index) {
        ArrayList<ClipInfo> clips = getClipList(this);
        // An index out of range leaves the panel and the selection as they were.
        if (index < 0 || index >= clips.size()) {
            return;
        }
        clipIndex = index;
        ClipInfo clip = clips.get(index);
        actionView.setClipInfo(clip);
        actionView.setVideoIndex(index);
        // Change head is offered when the clip has a travel path, and picture mode when its file
        // is an image.
        actionView.setHasChangeHead(!TextUtils.isEmpty(clip.getTravelPath()));
        actionView.setIsPic(com.dallevex.svkit.basic.utils.BitmapUtils.isImageFile(clip.getFilePath()));
        actionView.setOpacity(clip.getOpacity());
        actionView.setVideoSpeed(clip.getSpeed());
        actionView.show();
    }

    /** The project's clips, which the track follows. */
    public static ArrayList<ClipInfo> getClipList(VideoEditActivity activity) {
        // When the project has no list, an empty one is created and stored in ProjectData, so
        // callers never get null and later adds land in the project.
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        if (clips == null) {
            clips = new ArrayList<>();
            ProjectData.getInstance().setClips(clips);
        }
        return clips;
    }

    /** One transition per clip, the one after it. */
    public static ArrayList<TransitionInfo> getTransitionList(VideoEditActivity activity) {
        // Like getClipList, a missing list is created and stored, so index checks against it are
        // always possible.
        ArrayList<TransitionInfo> transitions = ProjectData.getInstance().getTransitions();
        if (transitions == null) {
            transitions = new ArrayList<>();
            ProjectData.getInstance().setTransitions(transitions);
        }
        return transitions;
    }

    public static HyVideoFragment getVideoFragment(VideoEditActivity activity) {
        return activity.videoFragment;
    }

    public static TimelineEditor getTimelineEditor(VideoEditActivity activity) {
        return activity.timelineEditor;
    }

    public static VideoCanvasView getCanvasView(VideoEditActivity activity) {
        return activity.canvasView;
    }

    public static VideoLiveStickerView getLiveStickerView(VideoEditActivity activity) {
        return activity.liveStickerView;
    }

    /** The strip's frames, rebuilt from the timeline's video track. */
    public static ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> getThumbnailList(VideoEditActivity activity) {
        // Rebuilds the list on every call, so each caller reads the timeline as it is now. The
        // returned list is the activity's own shared one.
        activity.buildThumbnails();
        return activity.thumbnailList;
    }

    public static int getClipIndex(VideoEditActivity activity) {
        return activity.clipIndex;
    }

    public static void callComputeTimelineScale(VideoEditActivity activity, boolean force) {
        activity.computeTimelineScale(force);
    }

    public static void callRefreshTracks(VideoEditActivity activity) {
        if (activity.timelineEditor != null) {
            activity.timelineEditor.updateTrackVisibility();
        }
    }

    public static void callUpdateLimits(VideoEditActivity activity) {
        activity.updateLimits();
    }

    public static void callSeekToPosition(VideoEditActivity activity, long position, Runnable afterSeek, boolean play) {
        activity.seekToPosition(position, afterSeek, play);
    }

    public static void callSwitchUi(VideoEditActivity activity, boolean empty, boolean animate) {
        activity.switchUi(empty);
    }

    public static void callRefreshMaterialList(VideoEditActivity activity) {
        activity.refreshMaterialList();
    }

    public static void callRefreshSticker(VideoEditActivity activity, int index, boolean rebind) {
        activity.refreshSticker(index, rebind);
    }

    /**
     * The first clip of an empty project sets the project's edit size. Returns whether the track
     * had no clip yet.
     */
    public static boolean callInitFirstClip(VideoEditActivity activity, ClipInfo clip) {
        // A clip added to a track that already has clips leaves the edit size alone.
        if (!getClipList(activity).isEmpty()) {
            return false;
        }
        // The same derivation as initProject, but without reading a missing size from the file;
        // the clip must already carry its width and height.
        int ratio = VideoUtil2.getVideoRatioType(clip.getWidth(), clip.getHeight());
        ProjectData.getInstance().setSelectedIndex(ratio);
        ProjectData.getInstance().setResolution(VideoUtil2.getVideoEditResolution(ratio, clip.getWidth(), clip.getHeight()));
        return true;
    }

    /** Puts the picked media in place of the selected clip. */
    public static void callReplaceClipWithMedia(VideoEditActivity activity, String path, ClipInfo clip) {
        activity.replaceClip(clip);
    }

    /** Appends the clip to the track off the main thread (AddClipTask, then AddClipDoneRunnable). */
    public static void callAddClipAsync(VideoEditActivity activity, ClipInfo clip, boolean refreshTimeline) {
        // The loading view shows before the task is queued on the pool.
        activity.showLoading();
        ThreadPoolUtil.executorAsync(new AddClipTask(activity, clip, refreshTimeline));
    }

    /**
     * The strip's scale: a project with no scale yet shows 15 s over two screen widths (the cover
     * screen's default); force recomputes it.
     */
    public final void computeTimelineScale(boolean force) {
        // For example, a 1080 px wide screen gets 1080 / 15000 × 2 = 0.144 px per ms, so 15 s
        // spans 2160 px.
        if (force || ProjectData.getInstance().getSpeed() == 0.0) {
            ProjectData.getInstance().setSpeed(ScreenUtil.getScreenWidth(this) / 15000.0 * 2);
        }
    }

    public final void buildThumbnails() {
        thumbnailList.clear();
        // With no timeline or no video track the list is left empty.
        SvVideoTrack videoTrack = svTimeline != null ? svTimeline.getVideoTrack() : null;
        if (videoTrack == null) {
            return;
        }
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        // Walks the timeline's clips, not ProjectData's; a null clip adds no entry.
        for (int i = 0; i < videoTrack.getClipCount(); i++) {
            SvVideoClip videoClip = videoTrack.getClipAtIndex(i);
            if (videoClip == null) {
                continue;
            }
            MultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new MultiThumbnailSequenceView.ThumbnailSequenceDesc();
            desc.mediaPath = videoClip.getFilePath();
            desc.trimIn = videoClip.getTrimIn();
            desc.trimOut = videoClip.getTrimOut();
            desc.inPoint = videoClip.getInPoint();
            desc.outPoint = videoClip.getOutPoint();
            // The duration comes from the ClipInfo at the same index; a clip beyond the project's
            // list has its duration read from the file.
            desc.duration = clips != null && i < clips.size() ? clips.get(i).getDuration() : TimelineUtil.getMediaDuration(desc.mediaPath);
            // A clip of type 2 is drawn as a still image.
            desc.isStillImage = videoClip.getType() == 2;
            thumbnailList.add(desc);
        }
    }

    /** The notice over the strip tells when the project runs past the upload's length limit. */
    public final void updateLimits() {
        if (timelineEditor == null) {
            return;
        }
        // Checked on the ClipInfo list, so it follows the trims recorded there.
        boolean exceeded = TimelineUtil.isDurationExceeded(getClipList(this));
        timelineEditor.showNotice(exceeded, getString(R.string.ve_video_duration_exceeded));
    }

    public final void seekToPosition(long position, Runnable afterSeek, boolean play) {
        // Seeking and the time display need the preview, but the callback runs even when there is
        // none.
        if (videoFragment != null) {
            videoFragment.seekTimeline(position);
            videoFragment.updateCurPlayTime(position);
            if (play) {
                videoFragment.startPlay();
            }
        }
        if (afterSeek != null) {
            afterSeek.run();
        }
    }

    /** An emptied track leaves nothing to edit or publish: the menu and "next" go. */
    public final void switchUi(boolean empty) {
        if (menuRecycler != null) {
            menuRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        View next = findViewById(R.id.tv_next);
        if (next != null) {
            next.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    /** The main menu offers change head while some clip carries a travel path. */
    public final void refreshMaterialList() {
        if (menuAdapter == null) {
            return;
        }
        boolean changeHead = false;
        for (ClipInfo clip : getClipList(this)) {
            // One clip with a travel path is enough: clips [none, path] give true.
            changeHead |= !TextUtils.isEmpty(clip.getTravelPath());
        }
        menuAdapter.setDatas(HomeActions.getHomeActions(changeHead));
    }

    /** Re-binds the project's stickers to the timeline's clips after the track changed. */
    public final void refreshSticker(int index, boolean rebind) {
        if (svTimeline == null) {
            return;
        }
        // The extra stickers are rebound on every call; rebind also reapplies the clip stickers.
        TimelineUtil.bindStickersToClips(svTimeline, ProjectData.getInstance().getExtraStickers());
        if (rebind) {
            TimelineUtil.applyClipStickers(svTimeline, ProjectData.getInstance().getClipStickers(), false);
        }
        callRefreshTracks(this);
    }

    private void replaceClip(ClipInfo clip) {
        ArrayList<ClipInfo> clips = getClipList(this);
        // With no valid selected clip, the media is appended instead, through the asynchronous
        // add.
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            callAddClipAsync(this, clip, false);
            return;
        }
        // The project list changes first, then the timeline, the preview and the strip are
        // refreshed from it in that order.
        clips.set(clipIndex, clip);
        TimelineUtil.refreshTimeline(svTimeline);
        videoFragment.refreshTimeLineWithLiveWindow();
        // The editor replaces the clip at curPosition, so curPosition must be set before
        // replaceVideo.
        timelineEditor.curPosition = clipIndex;
        timelineEditor.replaceVideo(getThumbnailList(this));
        updateLimits();
        refreshMaterialList();
    }

    private void deleteClip(int index) {
        ArrayList<ClipInfo> clips = getClipList(this);
        if (index < 0 || index >= clips.size()) {
            return;
        }
        // The clip leaves the timeline first and the list second, both at the same index.
        TimelineUtil.removeVideoClip(svTimeline, index);
        clips.remove(index);
        ArrayList<TransitionInfo> transitions = getTransitionList(this);
        // The clip's transition goes with it, if the transition list reaches that index.
        if (index < transitions.size()) {
            transitions.remove(index);
        }
        actionView.reset();
        // curPosition tells deleteVideo which clip to remove.
        timelineEditor.curPosition = index;
        timelineEditor.deleteVideo();
        timelineEditor.refreshSequenceView(false, getThumbnailList(this));
        videoFragment.refreshTimeLineWithLiveWindow();
        // Whichever clip was deleted, the selection goes back to the first clip.
        clipIndex = 0;
        updateLimits();
        refreshMaterialList();
        // When the last clip is deleted, the menu and next are hidden.
        if (clips.isEmpty()) {
            switchUi(true);
        }
    }

    /**
     * A clip picked on the material screen: loaded off the main thread, then appended (or put in
     * place of the selected clip, or added as a live sticker, by where the pick came from).
     */
    @IASlot(executorID = 1)
    public void onAddClipInfo(ClipEvent event) {
        // Events that arrive after the activity is gone are dropped.
        if (event == null || isActivityGone()) {
            return;
        }
        CropFromInfo from = event.getCropFromInfo();
        // An event without crop info counts as a normal add, and its resource kind falls back to
        // 3.
        int mode = from != null ? from.comeFrom : COME_FROM_ADD_CLIP;
        int kind = from != null ? from.resourceKind : 3;
        // A live sticker pick never replaces a clip. The flag is cleared either way, so it applies
        // to one pick only.
        boolean replace = replaceNextClip && mode != COME_FROM_LIVE_STICKER;
        replaceNextClip = false;
        // The path, trim range, travel path and vid go to LoadClipTask, which runs on the pool.
        ThreadPoolUtil.executorAsync(new LoadClipTask(this, event.getPath(), kind, event.getStartTime(), event.getEndTime(),
                event.getTravelPath(), event.getVid(), mode, replace));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next) {
            goRelease();
        }
    }

    /** The upload info from the opener, or a new one, now pointing at the project's first clip. */
    private void goRelease() {
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        // With no clips there is nothing to publish, and switchUi has hidden next as well.
        if (clips == null || clips.isEmpty()) {
            return;
        }
        // The opener's upload info is changed in place when there is one.
        VideoUploadInfo info = uploadInfo != null ? uploadInfo : new VideoUploadInfo();
        ClipInfo first = clips.get(0);
        info.videoPath = first.getFilePath();
        // The duration covers the whole project, while the path is the first clip's.
        info.duration = TimelineUtil.getClipsTotalDuration(clips);
        info.cropFromInfo = cropFromInfo;
        // The title and introduction from the opener's bundle are applied only when they are not
        // empty.
        if (!TextUtils.isEmpty(title)) {
            info.name = title.toString();
        }
        if (!TextUtils.isEmpty(introduction)) {
            info.simpleIntro = introduction.toString();
        }
        VideoNavigator.goReleaseVideo(this, info);
    }

    // The timeline editor's callbacks.

    @Override
    public void onTrimRange(long inPoint, long outPoint, long duration, boolean force) {
        ArrayList<ClipInfo> clips = getClipList(this);
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            return;
        }
        ClipInfo clip = clips.get(clipIndex);
        // Keeps the clip's start and sets its end from the dragged length: trimIn 2000 with
        // duration 5000 gives trimOut 7000.
        long trimIn = clip.getTrimIn();
        // The timeline changes first and the ClipInfo second; both must end with the same trim.
        TimelineUtil.changeVideoClipTrim(svTimeline, clipIndex, trimIn, trimIn + duration);
        clip.setTrimOut(trimIn + duration);
        updateLimits();
    }

    @Override
    public void onTrimHandleTap(int index) {
        transitionView.setClipInfoArray(getClipList(this));
        // The panel gets every clip and every transition to edit.
        transitionView.setData(getTransitionList(this));
        transitionView.show();
    }

    @Override
    public void onPositionChanged(int position) {
        double speed = ProjectData.getInstance().getSpeed();
        if (speed > 0 && videoFragment != null) {
            // The editor's scroll in pixels becomes time through the scale: 720 px at 0.144 gives
            // 5000 ms. A scale of 0 or less is skipped, which avoids dividing by it.
            long time = (long) (position / speed);
            videoFragment.seekTimeline(time);
            videoFragment.updateCurPlayTime(time);
        }
    }

    @Override
    public void onTimeChanged(double time, boolean vibrate) {
        // The editor's zoom becomes the project's scale, which onPositionChanged divides by.
        ProjectData.getInstance().setSpeed(time);
    }

    @Override
    public void onClipClick(int index) {
        // A negative index from the editor is ignored.
        if (index >= 0) {
            showClipActions(index);
        }
    }

    @Override
    public void onTimelineUpdated() {
        callRefreshTracks(this);
    }

    @Override
    public void onRulerTouched() {
        // Touching the ruler, or a panel's track through onTrackTouch, stops playback; nothing
        // here starts it again.
        if (videoFragment != null && videoFragment.isPlaying()) {
            videoFragment.stopEngine();
        }
    }

    @Override
    public void onAddVideoClick() {
        // A plain add is never a replacement, even if a replace was pending.
        replaceNextClip = false;
        VideoNavigator.goMaterials(this, COME_FROM_ADD_CLIP, false);
    }

    @Override
    public void onReorderFinished() {
        // The usual refresh order: timeline, preview, then the strip rebuilt from the timeline.
        TimelineUtil.refreshTimeline(svTimeline);
        videoFragment.refreshTimeLineWithLiveWindow();
        timelineEditor.refreshSequenceView(true, getThumbnailList(this));
    }

    // The panels' callbacks (BaseVideoListener).

    @Override
    public void onPlayStateChanged(boolean isPlaying, boolean fromUser) {
        if (videoFragment == null) {
            return;
        }
        // A stop request stops the engine only while it is playing.
        if (isPlaying) {
            videoFragment.startPlay();
        } else if (videoFragment.isPlaying()) {
            videoFragment.stopEngine();
        }
    }

    @Override
    public void onEdited() {
        callRefreshTracks(this);
    }

    @Override
    public void onTrackTouch() {
        onRulerTouched();
    }

    @Override
    public void onClipTrimmed(double startClip, boolean isHeaderClip) {
        timelineEditor.refreshSequenceView(false, getThumbnailList(this));
    }

    @Override
    public void onTrackSelected(int startTrackIndex) {
    }

    @Override
    public void onTrackDataChanged(TrackData trackData, int index, boolean isTail) {
        callRefreshTracks(this);
    }

    @Override
    public void onTrackDataSelected(TrackData trackData) {
    }

    @Override
    public void onFinishClick() {
        callRefreshTracks(this);
    }

    @Override
    public void onCaptionFinish() {
        callRefreshTracks(this);
    }

    @Override
    public void onMusicFinish() {
        callRefreshTracks(this);
    }

    /** The music panel's sound change, on the chosen music's or recording's audio clip. */
    @Override
    public void onChangeSound(SvAudioClip audioClip, Changes changes) {
        if (audioClip == null) {
            return;
        }
        // The first audio effect is reused when there is one, otherwise one is added, so repeated
        // changes do not pile up effects.
        if (audioClip.getAudioFxCount() > 0) {
            audioClip.getAudioFxByIndex(0).setChange(changes);
        } else {
            audioClip.addAudioFx().setChange(changes);
        }
    }

    // The clip action panel's callbacks.

    @Override
    public void onShow() {
        // replace: the next pick takes the selected clip's place
        replaceNextClip = true;
        // Uses the same source as a normal add; only the flag turns the pick into a replacement.
        VideoNavigator.goMaterials(this, COME_FROM_ADD_CLIP, false);
    }

    @Override
    public void onReset() {
        // split the selected clip at the play position
        ArrayList<ClipInfo> clips = getClipList(this);
        // Needs a selected clip and the preview's position.
        if (clipIndex < 0 || clipIndex >= clips.size() || videoFragment == null) {
            return;
        }
        ClipInfo clip = clips.get(clipIndex);
        SvVideoClip videoClip = TimelineUtil.getVideoClipAtIndex(svTimeline, clipIndex);
        long position = videoFragment.getCurrentPosition();
        // The play position must lie strictly inside the clip. At either edge or outside it, a
        // toast is shown and nothing is split.
        if (videoClip == null || position <= videoClip.getInPoint() || position >= videoClip.getOutPoint()) {
            ArkToast.show(R.string.ve_video_min_limit);
            return;
        }
        // Time inside the clip is scaled by the speed into source time: trimIn 1000, inPoint 4000,
        // position 6000 and speed 2 give cut 1000 + 2000 × 2 = 5000.
        long cut = clip.getTrimIn() + (long) ((position - videoClip.getInPoint()) * clip.getSpeed());
        // The copy becomes the tail, starting at the cut, and the original now ends there.
        ClipInfo tail = clip.clone();
        tail.setTrimIn(cut);
        clip.setTrimOut(cut);
        clips.add(clipIndex + 1, tail);
        // A default transition is inserted at clipIndex, clamped to the list's size, so there is
        // still one per clip.
        getTransitionList(this).add(Math.min(clipIndex, getTransitionList(this).size()), new TransitionInfo());
        TimelineUtil.refreshTimeline(svTimeline);
        videoFragment.refreshTimeLineWithLiveWindow();
        timelineEditor.refreshSequenceView(false, getThumbnailList(this));
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onConfirm() {
        // Confirming only resets the panel; the changes were applied as they were made.
        actionView.reset();
    }

    @Override
    public void onCancel() {
        // The panel's cancel removes the selected clip from the project.
        deleteClip(clipIndex);
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onTypeChanged(int newType) {
    }

    @Override
    public void onFilterSelected(FilterConfig config) {
        // A selection is applied at once, the same way as an explicit apply.
        onFilterApplied(config);
    }

    @Override
    public void onFilterApplied(FilterConfig config) {
        ArrayList<ClipInfo> clips = getClipList(this);
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            return;
        }
        // The filter is stored on the ClipInfo, then applied to the timeline clip at the same
        // index.
        clips.get(clipIndex).setFilterConfig(config);
        TimelineUtil.applyClipFilter(TimelineUtil.getVideoClipAtIndex(svTimeline, clipIndex), clips.get(clipIndex));
    }

    @Override
    public void onBrightnessChanged(float value) {
        // the speed panel's choice
        ArrayList<ClipInfo> clips = getClipList(this);
        // A speed of zero or less is ignored.
        if (clipIndex < 0 || clipIndex >= clips.size() || value <= 0) {
            return;
        }
        clips.get(clipIndex).setSpeed(value);
        SvVideoClip videoClip = TimelineUtil.getVideoClipAtIndex(svTimeline, clipIndex);
        if (videoClip != null) {
            videoClip.changeSpeed(value);
        }
        // Speed changes the clip's length on the timeline, so the strip is rebuilt.
        timelineEditor.refreshSequenceView(false, getThumbnailList(this));
    }

    @Override
    public void onContrastChanged(float value) {
        // the opacity panel's value
        ArrayList<ClipInfo> clips = getClipList(this);
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            return;
        }
        clips.get(clipIndex).setOpacity(value);
        // The panel gets the new value too, so it shows it when reopened.
        actionView.setOpacity(value);
        SvVideoClip videoClip = TimelineUtil.getVideoClipAtIndex(svTimeline, clipIndex);
        if (videoClip != null) {
            videoClip.setOpacity(value);
        }
    }

    @Override
    public void onSaturationChanged(float value) {
    }

    @Override
    public void onStrengthChanged(float value) {
        // the volume panel's value
        ArrayList<ClipInfo> clips = getClipList(this);
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            return;
        }
        clips.get(clipIndex).setVideoVolume(value);
        SvVideoClip videoClip = TimelineUtil.getVideoClipAtIndex(svTimeline, clipIndex);
        if (videoClip != null) {
            // The same gain goes to both channels.
            videoClip.setVolumeGain(value, value);
        }
    }

    @Override
    public void onChangesApplied(Changes changes) {
        ArrayList<ClipInfo> clips = getClipList(this);
        // The changes are only recorded on the ClipInfo here; the timeline clip is not touched.
        if (clipIndex >= 0 && clipIndex < clips.size()) {
            clips.get(clipIndex).setChanges(changes);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback.
        if (videoFragment != null && videoFragment.isPlaying()) {
            videoFragment.stopEngine();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // the crop screen's frame for the selected clip
            ArrayList<ClipInfo> clips = getClipList(this);
            RectF crop = data.getParcelableExtra("result_crop");
            if (clipIndex >= 0 && clipIndex < clips.size() && crop != null) {
                ClipInfo clip = clips.get(clipIndex);
                // When the crop screen sends no mode, the clip keeps its current one; the frame
                // itself must be present.
                clip.setCropMode(data.getIntExtra("result_crop_mode", clip.getCropMode()));
                clip.setCropRectF(crop);
                TimelineUtil.refreshTimeline(svTimeline);
                videoFragment.refreshTimeLineWithLiveWindow();
            }
        }
        if (requestCode == ActivityNavUtil.REQUEST_LOCAL_MUSIC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            addLocalMusic(data.getData());
        }
        // A published video ends the edit too; the opener gets the release screen's result.
        if (requestCode == REQUEST_RELEASE && resultCode == RESULT_OK) {
            // The release screen's data is handed on to the opener, and this screen closes.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * A music picked from the device (the music list's "local music"): the list closes and the
     * whole file goes onto the music track at the play position.
     */
    private void addLocalMusic(Uri uri) {
        // A file URI gives its path directly. Any other URI is queried for the DATA column, which
        // may yield nothing.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (path == null) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
        }
        // With no path or no music panel, the pick is dropped.
        if (TextUtils.isEmpty(path) || musicView == null) {
            return;
        }
        // The music list is found by its tag and closed, if it is still open.
        Fragment list = getSupportFragmentManager().findFragmentByTag("MusicListDialog");
        if (list instanceof DialogFragment) {
            ((DialogFragment) list).dismissAllowingStateLoss();
        }
        String name = new File(path).getName();
        long duration = VideoMetadataRetriever.readDuration(path);
        MusicInfo music = new MusicInfo();
        music.setFilePath(path);
        // The extension is removed for the title: song.mp3 becomes song, while a name such as
        // .mp3, whose only dot comes first, stays whole.
        music.setTitle(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        music.setDuration(duration);
        music.setTrimIn(0);
        // The whole file is used, trimmed from 0 to its full length.
        music.setTrimOut(duration);
        musicView.addMusicClip(music);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timeline is unbound first, then released, and the field is cleared so nothing uses
        // the released timeline.
        if (svTimeline != null && playerContext != null) {
            playerContext.unBind(svTimeline);
            TimelineUtil.releaseTimeline(svTimeline);
            svTimeline = null;
        }
    }
}
