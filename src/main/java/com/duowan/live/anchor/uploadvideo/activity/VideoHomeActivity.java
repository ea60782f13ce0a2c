package com.duowan.live.anchor.uploadvideo.activity;

import android.animation.Animator;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.albums.AlbumModel;
import com.duowan.live.anchor.uploadvideo.albums.setting.Setting;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.anchor.uploadvideo.fragment.VideoHomeMorePlayMethodFragment;
import com.duowan.live.anchor.uploadvideo.helper.VideoClickHelper;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoData;
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IPageNsCallback;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo;
import com.duowan.live.anchor.uploadvideo.widget.LiveRecordView;
import com.duowan.live.anchor.uploadvideo.widget.VideoLocalView;
import com.duowan.live.animation.LiveLottieAnimationView;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.mtp.utils.ThreadUtils;

import app.video.util.ScreenUtil;
import app.video.util.ThrottledClickListener;
import app.video.util.VideoDraftManager;
import app.video2.VideoPrefs;
import app.video2.VideoProperties;
import launcher.VideoConstant;
import app.feature.flags.FeatureFlags;
import app.feature.flags.VideoNavigator;
import app.util5.VeReportUtil;
import app.util5.StatsReporter;
import app.tracking2.ResultStatus;
import app.videodata.FlagHolder;
import app.videodata.StateInfo;
import app.report4.ReportUtils2;
import app.upload.UploadServiceHelper;
import app.permission3.PermissionRequester;
import app.permission3.PermissionCallbackAdapter;
import app.permission9.PermissionHelper2;
import app.permission9.PermissionChecker2;
import app.videopage.VideoMaterialPageHelper;
import common.util.StatusBarUtils;
import upload.video.VideoListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the video home screen. After checking that base initialization is done, it builds a header
 * holding the draft label, create button, recorded-video strip, local-video strip and publish
 * animation, then loads material tabs, the draft count and local album videos. Draft and album
 * loading finish off the main thread and come back to it before touching views. Methods marked
 * with IASlot update the screen when a publish succeeds, drafts change or the user's recorded
 * videos arrive. In onCreate, initHeadView must run before initFragment, bindCreateVideoButton and
 * the album callback, since they use the views it assigns.
 */
public class VideoHomeActivity extends LoadingBaseActivity implements View.OnClickListener {
    /**
     * Read by VideoCheckTask through getLogTag so its log lines share this activity's tag.
     */
    public String logTag = "VideoHomeActivity";

    /**
     * Filled in initData, with kind 1 and count 8, before materials are requested.
     */
    public CropFromInfo cropInfo = new CropFromInfo();

    //head_view
    public View headView;

    //Fragment
    public VideoHomeMorePlayMethodFragment morePlayFragment;

    public TextView titleView;

    public TextView draftView;

    public LiveLottieAnimationView lottieView;

    public View createVideoButton;

    //视频素材录制
    public LiveRecordView recordView;

    //本地视频
    public VideoLocalView localView;

    /**
     * Set after the first onGetUserVideos call; later calls return at once, so the recorded strip
     * reflects only the first result.
     */
    public boolean dataLoaded = false;
    /**
     * Shared AlbumModel instance, assigned in loadLocalVideos and stopped and released in
     * onDestroy.
     */
    public AlbumModel albumModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);
        // Finishing here returns before any view is built, so lottieView and albumModel stay null;
        // onDestroy checks both for that reason.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init");
            L.error("base api FeatureFlags.baseApiReady=" + FeatureFlags.baseApiReady);
            finish();
            return;
        }

        StatusBarUtils.setActivityStatusBar(this, true, true);
        setContentView(R.layout.ve_activity_home_video);

        // initData can show an exit alert and return early, but onCreate still builds the rest of
        // the screen behind it.
        initData();
        initView();
        initHeadView();
        initFragment();
        bindCreateVideoButton();
        loadDraftCount();
        ArkUtils.send(new StateInfo(true, 0));
        loadLocalVideos();
    }


    @Override
    public void onResume() {
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        super.onResume();
    }

    private void bindCreateVideoButton() {
        // Taps within 800 ms of the last one are ignored. Navigation to the album happens only
        // after media permission is granted; a denial does nothing.
        createVideoButton.setOnClickListener(new ThrottledClickListener(800L) {
            @Override
            public void onThrottledClick(View v) {
                PermissionRequester.requestMediaPermission(VideoHomeActivity.this.getHostContext(), new PermissionCallbackAdapter() {
                    @Override
                    public void onGranted() {
                        StatsReporter.reportAddVideoHomeClick(VideoProperties.recordTime + "", VideoProperties.selectedIndex + "");
                        VideoNavigator.goMaterialsWithAlbum(VideoHomeActivity.this.getHostContext(), 8, false, true);
                    }
                });
            }
        });
    }

    /**
     * Loads drafts on a background pool; a null list counts as 0. The reports and the label update
     * run in the runnable handed to ThreadUtils.runOnMainThread.
     */
    private void loadDraftCount() {
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                List<VideoDraftInfo> list = VideoDraftManager.loadDrafts(VideoProperties.recordTime);
                int count = list == null ? 0 : list.size();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // These reports run on every draft load, including each refresh triggered
                        // by onRefreshDraftList, not just the first page view.
                        ReportUtils2.reportEventWithValue("SY/PageView/MyInformation/Video", "手游/PV/我的/我的视频");
                        StatsReporter.reportHomePageShow(count, String.valueOf(VideoProperties.recordTime), String.valueOf(VideoProperties.selectedIndex));
                        refreshDraftCount(VideoHomeActivity.this, count);
                    }
                });
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A recordTime of 0 is treated as a missing material id: the alert is shown and
            // materials are never loaded. With a null intent, neither cropInfo nor materials are
            // set up.
            if (VideoProperties.recordTime == 0) {
                String message = getString(R.string.ve_video_home_material_id_empty);
                showAlert(message, R.string.hyzs_exit);
                return;
            }
            cropInfo.resourceKind = 1;
            cropInfo.resourceNum = 8;
            loadMaterials();
        }
    }

    private void initView() {
        //标题栏返回键 向上间距, 实现标题栏的全实现沉浸式
        titleView = (TextView) findViewById(R.id.tv_title);
        int statusHeight = ScreenUtil.getStatusBarHeight(getHostContext());
        // The title's layout params are changed in place without a new layout request; this relies
        // on running in onCreate before the first layout pass.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        //返回键
        findViewById(R.id.iv_back).setOnClickListener(this);
    }


    public final void loadLocalVideos() {
        // Without the photo permission the method returns early, and the local strip keeps
        // whatever visibility the layout gave it.
        boolean result = PermissionHelper2.createOptions().getPermissionOptions().withKey("key_authorization_photo_moment")
                .hasPermissions(false, PermissionChecker2.INSTANCE.buildPermissionList(this, true, true, false));
        if (!result) {
            L.info(logTag, "getLocalVideos has no READ_EXTERNAL_STORAGE......");
            return;
        }

        // Setting is static and shared, so these album options, limited to the "video" type, stay
        // in force for later album users until something resets them.
        Setting.showPuzzle = false;
        Setting.showGif = false;
        Setting.showCamera = false;
        Setting.showVideo = true;
        Setting.filterTypes.clear();
        Setting.filterTypes.add("video");

        AlbumModel.CallBack callBack = new AlbumModel.CallBack() {
            @Override
            public void onAlbumLoaded() {
                // The album callback's thread is not assumed; view changes are posted with
                // runOnUiThread. The strip is hidden when there are no albums or when the first
                // album, at index 0, is empty; otherwise it shows that album's items.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.info("AlbumModel", "albumModel==" + albumModel.album.albumItems.size());
                        if (albumModel.album.albumItems.size() == 0) {
                            localView.setVisibility(View.GONE);
                        } else {
                            if (albumModel.getAlbumPhotos(0).size() == 0) {
                                localView.setVisibility(View.GONE);
                            } else {
                                localView.setVisibility(View.VISIBLE);
                                localView.setVideoData(albumModel.getAlbumPhotos(0));
                            }
                        }
                    }
                });
            }
        };
        // The field is assigned before loadAlbum so the callback can read albumModel when it
        // fires.
        albumModel = AlbumModel.getInstance();
        albumModel.loadAlbum(this, callBack);
    }

    public final void initHeadView() {
        // Inflated without a parent; it is attached through the fragment in initFragment. If
        // inflation returns null, every header view stays null.
        headView = LayoutInflater.from(this).inflate(R.layout.ve_view_home_head, null, false);
        if (headView == null) {
            return;
        }

        draftView = (TextView) headView.findViewById(R.id.tv_draft);
        lottieView = (LiveLottieAnimationView) headView.findViewById(R.id.lv_lottie_publish);

        createVideoButton = headView.findViewById(R.id.iv_create_fast_video);

        recordView = headView.findViewById(R.id.live_record_view);
        recordView.setOnItemClickListener(new LiveRecordView.OnRecordVideoSelectListener() {
            @Override
            public void onVideoSelected(VideoData data) {
                //点击往期录屏时
                VideoClickHelper.INSTANCE.onItemClick(VideoHomeActivity.this, data, 1, false);

                // Reporting of the item click and clip show happens only for status code 104; the
                // click itself is always handled.
                if (data.videoStatusCode == 104) {
                    VeReportUtil.reportRecordItemClick("homepage", data.vid, data.userId);
                    VeReportUtil.reportRecordClipShow(data.vid, 0);
                }
            }
        });

        localView = headView.findViewById(R.id.video_local_view);
        localView.setOnLocalVideoSelectListener(new LocalVideoSelectHandler(this));

        // A saved flag from an earlier session shows placeholders until onGetUserVideos supplies
        // real data or hides the strip.
        if (VideoPrefs.isHadLiveRecord()) {
            recordView.setVisibility(View.VISIBLE);
            recordView.showPlaceholders();
        }

        headView.findViewById(R.id.ll_had_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportHomeReleasedClick();
                VideoNavigator.goPublishedVideos(VideoHomeActivity.this, 0);
            }
        });
        headView.findViewById(R.id.ll_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoNavigator.goDrafts(VideoHomeActivity.this);
            }
        });

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When playback ends, progress is set back to 0.6, so the view rests on that frame
                // instead of the last one.
                getLottieView(VideoHomeActivity.this).setProgress(0.6f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // On first install the animation is held at 0.6 if it is already running, and the flag is
        // cleared so later launches play it. Errors from loading the asset are logged and not
        // rethrown.
        try {
            lottieView.setAnimation("video_edit_sdk/publish_video.json");
            if (VideoPrefs.isFirstInstall()) {
                if (lottieView.isAnimating()) {
                    lottieView.pauseAnimation();
                    lottieView.setProgress(0.6f);
                }
                VideoPrefs.clearFirstInstall();
            } else {
                lottieView.playAnimation();
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public final void loadMaterials() {
        // An empty tab list and a failed request both show the same exit alert; only a non-empty
        // list reaches setMaterialTabs.
        new VideoMaterialPageHelper<>().loadPkgTabs(com.duowan.HUYA.PresenterVideoMaterial2.EPresenterVideoMaterial_ALL, this, false,
                new IPageNsCallback<Object>() {
                    @Override
                    public void onTabsReceived(ArrayList<PageTabInfo<Object>> tabList, String defaultTabName) {
                        if (tabList.isEmpty()) {
                            L.error(getLogTag(VideoHomeActivity.this), "onMaterialNsRsp list is empty...");
                            String message = getString(R.string.ve_video_home_material_empty);
                            showAlert(message, R.string.hyzs_exit);
                        } else {
                            setMaterialTabs(VideoHomeActivity.this, tabList);
                        }
                    }

                    @Override
                    public void onRequestFailed() {
                        L.error(getLogTag(VideoHomeActivity.this), "onMaterialNsError...");
                        String message = getString(R.string.ve_video_home_material_empty);
                        showAlert(message, R.string.hyzs_exit);
                    }
                });
    }

    public final void updateMaterialFlag(ArrayList<PageTabInfo<Object>> tabList) {
        // The flag stays true unless some tab has type 1. For example, types [2, 3] give true and
        // [2, 1] give false. An empty list would give true, but loadMaterials never passes one.
        boolean fromLive = true;
        for (PageTabInfo<Object> info : tabList) {
            if (info.getType().intValue() == 1) {
                fromLive = false;
                break;
            }
        }
        VideoProperties.isFromLive = fromLive;
    }

    public static VideoLocalView getLocalVideoView(VideoHomeActivity activity) {
        return activity.localView;
    }

    public final void setDraftCount(int count) {
        if (draftView != null) {
            // A count of 0 shows the plain label. A count of 5 gives "(5)", and 150 gives "(99+)",
            // each inserted into the formatted draft string.
            if (count == 0) {
                draftView.setText(getString(R.string.ve_draft));
            } else {
                String c = "(" + count + ")";
                if (count > 99) {
                    c = "(99+)";
                }
                String draftCount = String.format(Locale.CHINA, getString(R.string.ve_draft_count), c);
                draftView.setText(draftCount);
            }
        }
    }

    public final void initFragment() {
        morePlayFragment = new VideoHomeMorePlayMethodFragment();
        // The header must exist before this call, since the fragment receives headView rather than
        // inflating its own.
        morePlayFragment.setHeadView(headView);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, morePlayFragment).commitAllowingStateLoss();
        transaction.show(morePlayFragment);
    }

    //处理返回键
    @Override
    public void onBackPressed() {
        // The video SDK is released before finishing, on both the system back action and the
        // title's back button, which routes here through onClick.
        UploadServiceHelper.releaseVideoSdk();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the early finish in onCreate, where neither the animation view nor
        // the album model was created.
        if (lottieView != null) {
            lottieView.removeAllAnimatorListeners();
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
                lottieView.clearAnimation();
            }
        }

        if (albumModel != null) {
            albumModel.stopQuery();
            albumModel.release();
        }
    }

    @IASlot(executorID = 1)
    public void onPublishResult(ResultStatus result) {
        // Only a successful result acts: it sets extras with the new video id for the caller,
        // reloads the local videos and opens the published list with 1. The header click uses 0.
        if (result.success) {
            //发布成功后刷新列表
            Intent intent = new Intent();
            intent.putExtra("videoReleaseResult", true);
            intent.putExtra("videoReleaseVid", result.vid);
            setResult(RESULT_OK, intent);

            loadLocalVideos();
            VideoNavigator.goPublishedVideos(this, 1);
        }
    }

    @IASlot(executorID = 1)
    public void onRefreshDraftList(FlagHolder flag) {
        loadDraftCount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @IASlot(executorID = 1)
    public void onGetUserVideos(VideoListCallback callback) {
        L.info("onGetUserVideos..........");
        if (dataLoaded) {
            return;
        }
        // The strip is shown only when the load succeeded, hasMore is true and the list is
        // non-empty. A successful load with videos but hasMore false hides it and clears the saved
        // flag.
        if (callback.hasMore && callback.getStatus() == BaseCallback.Status.SUCCESS && callback.videos != null && callback.videos.size() > 0) {
            VideoConstant.hadLiveRecord = true;
            recordView.setVisibility(View.VISIBLE);
            recordView.setVideoData(callback.videos);
            VideoPrefs.setHadLiveRecord(true);
        } else {
            VideoConstant.hadLiveRecord = false;
            recordView.setVisibility(View.GONE);
            VideoPrefs.setHadLiveRecord(false);
        }
        dataLoaded = true;
    }

    /**
     * Static accessors let anonymous listeners and the sibling task classes reach these fields
     * through an activity reference.
     */
    public static String getLogTag(VideoHomeActivity activity) {
        return activity.logTag;
    }

    public static AlbumModel getAlbumModel(VideoHomeActivity activity) {
        return activity.albumModel;
    }

    /**
     * The raw ArrayList goes to updateMaterialFlag unchecked; its elements are only assumed to be
     * PageTabInfo.
     */
    public static void setMaterialTabs(VideoHomeActivity activity, ArrayList tabList) {
        activity.updateMaterialFlag(tabList);
    }

    public static LiveLottieAnimationView getLottieView(VideoHomeActivity activity) {
        return activity.lottieView;
    }

    public static void refreshDraftCount(VideoHomeActivity activity, int count) {
        activity.setDraftCount(count);
    }
}
