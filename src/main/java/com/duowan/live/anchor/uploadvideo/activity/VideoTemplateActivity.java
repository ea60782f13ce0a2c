/*
 * Template editing screen where each template slot is filled with a local video or image and
 * previewed in an embedded HyVideoFragment. initData loads the ProjectData clips, keeps only
 * template slots through filterClips, and tracks the chosen slot in selectedIndex. Media picked
 * through onActivityResult or a ClipEvent signal goes to addLocalClip. addLocalClip reads the
 * duration on a worker thread and checks it against the slot's template duration. Then, on the
 * main thread, it writes the path into the slot, rebuilds the timeline and seeks the preview to
 * that slot's range. The next button sends UploadMarker and finishes; back asks for confirmation
 * before clearing ProjectData.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.flags.FeatureFlags;
import app.video2.VideoSettings;
import app.tracking2.ClipEvent;
import app.tracking2.UploadMarker;
import util.pair.LongPair;
import app.player.PlayerContextHolder;
import report.ReportUtils;
import app.util5.StatusBarUtil;
import app.util5.VeReportUtil;
import app.video.util.TimeFormatUtil;
import app.video.util.TimelineUtil;
import app.video.util.UriFileUtil;
import app.video.util.VideoMetadataRetriever;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.VeTemplateAdapter;
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils;
import com.duowan.live.anchor.uploadvideo.sdk.VideoAddAssetView;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoFragment;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.OnFragmentLoadFinishedListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.OnLiveWindowClickListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.OnUploadListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoProgressListener;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.svkit.basic.utils.BitmapUtils;
import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.videoedit.selector.basic.MediaSelector;
import com.dallevex.videoedit.selector.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class VideoTemplateActivity extends PlayerTimelineActivity {

    public RecyclerView templateRecycler;

    public VideoAddAssetView addAssetView;

    public HyVideoFragment videoFragment;

    public ImageView backImage;
    public Button nextButton;

    public Activity activity;

    /**
     * Index into clipInfos, not into the adapter list. It comes from the clicked template's clip
     * index, and applyClipRange also uses it to pick the timeline clip.
     */
    public int selectedIndex = 0;//手动选择的index

    /**
     * Assigned from ProjectData in initData; delete and add edit its ClipInfo entries in place.
     */
    public ArrayList<ClipInfo> clipInfos;

    public VeTemplateAdapter templateAdapter;

    public RelativeLayout titleLayout;
    public String templateId;

    /**
     * 隐藏空布局
     */
    private void hideEmptyView() {
        // Hides the upload menu only when it is currently shown; called when the preview window is
        // tapped.
        if (addAssetView.isShown()) {
            addAssetView.hideUploadMenu();
        }
    }

    /**
     * 初始化template列表
     */
    private void initTemplateList() {
        templateRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        templateAdapter = new VeTemplateAdapter();
        templateRecycler.setAdapter(templateAdapter);
        templateAdapter.setListener(new VeTemplateAdapter.OnTemplateListener() {
            @Override
            public void onTemplateClick(int position, int clipIndex) {
                // Positions out of range and clicks on the already selected template are ignored.
                // The index is set before switchUploadLayout and applyClipRange because both read
                // selectedIndex.
                if (position >= 0 && position < templateAdapter.getItemCount() && position != templateAdapter.getSelectedIndex()) {
                    templateAdapter.setSelectedIndex(position);
                    setSelectedIndex(clipIndex);
                    switchUploadLayout();
                    applyClipRange();
                }

            }

            @Override
            public void onDeleteClick() {
                // Deleting resets the selected slot to the placeholder asset path and to its
                // template duration, which keeps the slot in filterClips. The list and timeline
                // are then rebuilt before the preview seeks again.
                ClipInfo clipInfo = clipInfos.get(selectedIndex);
                clipInfo.setFilePath("asset://video_edit_sdk/default.png");
                clipInfo.setDuration(clipInfo.getTemplateDuration());
                templateAdapter.setDatas(filterClips());
                refreshTimeline();
                applyClipRange();
                switchUploadLayout();
            }
        });

    }

    /**
     * 初始化fragment
     */
    private void initVideoFragment() {
        videoFragment = new HyVideoFragment();
        videoFragment.setFragmentLoadFinisedListener(new OnFragmentLoadFinishedListener() {
            @Override
            public void onLoadFinished() {
                switchUploadLayout();
                applyClipRange();
            }
        });
        // The fragment shares this activity's timeline and player, so initData must create both
        // before this call.
        videoFragment.setTimeline(timeline, playerContext);
        videoFragment.setAutoPlay(false);
        Bundle bundle = new Bundle();
        // The project's selected index is passed to the fragment as its "ratio" argument.
        bundle.putInt("ratio", ProjectData.getInstance().getSelectedIndex());
        videoFragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getFragmentManager().beginTransaction().add(R.id.video_layout, videoFragment).commitAllowingStateLoss();
        getFragmentManager().beginTransaction().show(videoFragment);

    }

    private void showExitDialog() {
        // Cancel only closes the dialog. The positive button reports the give-up, releases the
        // timeline, clears ProjectData and finishes.
        new LiveAlert.Builder(this).setTitle(R.string.hyzs_tips).setMessage(R.string.ve_cancel_title).setNegativeButton(R.string.hyzs_cancel).setPositiveButton(R.string.hyzs_exit).setCancelable(true).setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    VeReportUtil.reportEditGiveUp();
                    releaseTimeline();
                    clearClips();
                    finish();
                }
            }
        }).show();
    }

    /**
     * Resolves the URI to a file path and rejects missing files and unsupported suffixes with a
     * toast. Otherwise the path goes to addLocalClip; any exception is logged and dropped.
     */
    private void handleLocalVideo(Uri uri) {
        try {
            String path = UriFileUtil.getPathFromUriSafe(activity, uri);
            if (TextUtils.isEmpty(path) || !FileUtil.isFileExists(path)) {
                ToastUtil.showResToastShort(R.string.ve_no_file);
                return;
            }
            boolean isVideo = VideoFileUtils.isMediaSuffix(VideoFileUtils.getSuffix(path));
            if (!isVideo) {
                ToastUtil.showResToastShort(R.string.ve_no_support_the_video_format);
                return;
            }

            addLocalClip(path);

        } catch (Exception e) {
            L.error("VideoTemplateActivity", "onGetLocalVideo error");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            templateId = getIntent().getStringExtra("templat_id");
        }
        playerContext = PlayerContextHolder.getPlayerContext();
        timeline = TimelineUtil.createDefaultTimeline();
        // If no timeline can be created, the fragment, clip list and listeners are never set up.
        if (timeline == null) {
            return;
        }
        initVideoFragment();
        clipInfos = ProjectData.getInstance().getClips();
        templateAdapter.setDatas(filterClips());
        // When at least one template slot exists, the adapter's selected clip supplies the
        // starting clip index through its template position.
        if (!FP.isCollectionEmpty(filterClips())) {
            setSelectedIndex(templateAdapter.getSelectedClip().getTemplatePos());
        }
        if (videoFragment != null) {
            videoFragment.setLiveWindowClickListener(new OnLiveWindowClickListener() {
                @Override
                public void onLiveWindowClick() {
                    hideEmptyView();
                }
            });
            videoFragment.setUploadListener(new OnUploadListener() {
                @Override
                public void onUploadClick() {
                    showEmptyView();
                }

            });
            videoFragment.setVideoProgressListener(new VideoProgressListener() {
                @Override
                public void onPlayStateChanged(boolean isPlaying) {
                    // Only a change into playing is forwarded to the fragment; a change to not
                    // playing needs no action here.
                    if (isPlaying) {
                        videoFragment.startPlay();
                    }
                }

                @Override
                public void onProgressChanged(long time) {
                    // Each progress tick updates both the time label and the timeline position.
                    videoFragment.updateCurPlayTime(time);
                    seekTimelineTo(time);
                }
            });
        }
    }

    private void initView() {
        titleLayout = findViewById(R.id.ve_title_rl);
        StatusBarUtil.setTitleBarPadding(titleLayout);
        templateRecycler = findViewById(R.id.ve_template_rv);
        addAssetView = findViewById(R.id.ve_empty_ly);
        backImage = findViewById(R.id.ve_back_img);
        nextButton = findViewById(R.id.ve_next_btn);
        initTemplateList();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUploadSignalAndFinish();
            }
        });
    }

    /**
     * UploadMarker is also received by VideoTemplateListActivity, which finishes on it, so both
     * screens close; the timeline is released before this one finishes.
     */
    private void sendUploadSignalAndFinish() {
        ArkUtils.send(new UploadMarker());
        releaseTimeline();
        finish();
    }

    private void seekTimelineTo(long time) {
        if (videoFragment != null) {
            videoFragment.seekTimeline(time);
        }

    }

    private void applyClipRange() {
        // Looks up the timeline clip at selectedIndex; when there is none, the preview range and
        // position stay as they are.
        SvVideoClip videoClip = TimelineUtil.getVideoClipAtIndex(timeline, selectedIndex);
        if (videoClip == null) {
            return;
        }
        // The preview is limited to the clip's in and out points and moved to its start. For
        // example, a clip spanning 5000 to 12000 sets that tick range and seeks to 5000.
        videoFragment.setVideoTick(new LongPair(videoClip.getInPoint(), videoClip.getOutPoint()));
        seekTimelineTo(videoClip.getInPoint());
        videoFragment.updateCurPlayTime(videoClip.getInPoint());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        stopPlayer();
    }

    @Override
    public void onResume() {
        // Receiving shared videos is turned off while this screen is resumed, tagged with this
        // screen's name.
        VideoSettings.setEnableReceiveShareVideo(false, "VideoTemplateActivity");
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void switchUploadLayout() {
        // Returns early when the list is missing or the index falls outside it. The fragment shows
        // the upload prompt when TimelineUtil.isEmptyPath reports the slot's path as empty, and it
        // receives the slot description.
        if (clipInfos == null || selectedIndex < 0 || selectedIndex >= clipInfos.size()) {
            return;
        }
        ClipInfo clipInfo = clipInfos.get(selectedIndex);
        if (clipInfo == null) {
            return;
        }
        videoFragment.switchUploadLy(TimelineUtil.isEmptyPath(clipInfo.getFilePath()), clipInfo.getClipDesc());
    }

    private void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Works in two stages: the media is inspected on a ThreadPoolUtil worker, and all ClipInfo and
     * view changes run on the main thread through ThreadUtils.
     */
    public final void addLocalClip(final String path) {
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                ClipInfo clipInfo = new ClipInfo();
                clipInfo.setFilePath(path);
                if (BitmapUtils.isImageFile(path)) {
                    // Images get a fixed duration of 300000 instead of a duration read from the
                    // file.
                    clipInfo.setDuration(300000L);
                } else {
                    long duration = VideoMetadataRetriever.readDuration(path);
                    // Videos whose read duration is below 100 are rejected with a toast, and the
                    // slot is left untouched.
                    if (duration < 100L) {
                        ToastUtil.showResToastShort(R.string.ve_video_min_limit);
                        return;
                    } else {
                        clipInfo.setDuration(duration);
                    }
                }

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (FP.isCollectionEmpty(clipInfos)) {
                            return;
                        }
                        ClipInfo old = clipInfos.get(selectedIndex);
                        // The new media must be at least as long as the slot's template duration.
                        // For example, a template of 8000 with media of 5000 is refused; the add
                        // or replace message depends on whether the slot still had an empty path.
                        if (old.getTemplateDuration() > clipInfo.getDuration()) {
                            if (TimelineUtil.isEmptyPath(old.getFilePath())) {
                                ToastUtil.showToastShort(ArkValue.gContext.getString(R.string.ve_video_add_error, TimeFormatUtil.formatChineseDuration(old.getTemplateDuration())));
                            } else {
                                ToastUtil.showToastShort(ArkValue.gContext.getString(R.string.ve_video_replace_error, TimeFormatUtil.formatChineseDuration(old.getTemplateDuration())));
                            }
                            return;
                        }

                        addAssetView.setVisibility(View.GONE);
                        // Only the existing slot changes: its trim end becomes the template
                        // duration and its path the new file. The temporary ClipInfo only carried
                        // the duration for the check. The list, timeline, range and layout are
                        // then refreshed in that order.
                        old.setTrimOut(old.getTemplateDuration());
                        old.setFilePath(path);
                        templateAdapter.setDatas(filterClips());
                        refreshTimeline();
                        applyClipRange();
                        switchUploadLayout();
                    }
                });
            }
        });
    }

    public void clearClips() {
        // Clears the ProjectData instance that clipInfos was loaded from.
        ProjectData.getInstance().clear();
    }

    /**
     * 过滤出想要模板裁剪的列表
     */
    public final List<ClipInfo> filterClips() {
        // Keeps non-null clips that still use the placeholder asset path or have a template
        // position other than -1, in their original order. Returns an empty list when clipInfos is
        // null or empty.
        List<ClipInfo> result = new ArrayList<>();
        if (!FP.isCollectionEmpty(clipInfos)) {
            for (int i = 0; i < clipInfos.size(); i++) {
                ClipInfo clipInfo = clipInfos.get(i);
                if (clipInfo != null) {
                    if (TextUtils.equals(clipInfo.getFilePath(), "asset://video_edit_sdk/default.png") || clipInfo.getTemplatePos() != -1) {
                        result.add(clipInfo);
                    }
                }
            }
        }
        return result;
    }

    public void refreshTimeline() {
        // Restores the timeline state first, then redraws the fragment's live window and its total
        // duration text.
        TimelineUtil.restoreTimelineState(timeline, true, false);
        videoFragment.refreshTimeLineWithLiveWindow();
        videoFragment.updateTotalDurationText();
    }

    public final void showEmptyView() {
        if (!addAssetView.isShown()) {
            // Passes the selected template duration divided by 1000 and cast to int, so 15000
            // becomes 15.
            addAssetView.showUploadMenu(true, (int) (templateAdapter.getSelectedDuration() / 1000));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored. Request code 0 parses the path of the first
        // MediaSelector entry as a URI; code 1 takes the intent data URI. When that URI is null,
        // the method returns before the superclass call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    List<LocalMedia> selectList = MediaSelector.getResult(data);
                    Uri uri = Uri.parse(selectList.get(0).getPath());
                    handleLocalVideo(uri);
                    break;
                case 1:
                    Uri localUri = data.getData();
                    if (localUri == null) {
                        return;
                    }
                    handleLocalVideo(localUri);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @IASlot(executorID = 1)
    public void onAddClipInfo(ClipEvent event) {
        if (event != null) {
            addLocalClip(event.getPath());
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the exit confirmation instead of closing directly; the button of
        // LoadingBaseActivity.showAlert also ends up here.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);
        // Besides the global context, FeatureFlags.baseApiReady must be set; otherwise the screen
        // finishes before any view is built.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init");
            finish();
            return;
        }
        activity = this;
        StatusBarUtil.setStatusBarDark(this, true);
        setContentView(R.layout.activity_video_template);
        // initView must run before initData, because initData fills templateAdapter, which
        // initTemplateList creates.
        initView();
        initData();
        ReportUtils.reportEventWithValue("pv/videoedit/template/upload", "pv/视频编辑/模板页/模板上传页");
    }

}
