/*
 * Hosts a crop fragment over a single-clip timeline so the user can choose a crop rectangle and
 * aspect-ratio mode for a clip passed in through startCropForResult. onCreate runs initView,
 * initData and bindListeners in that order. initData copies the incoming ClipInfo, builds a
 * PlayerContext and timeline, and only then adds the fragment, so cropFragment stays null if no
 * crop rect is reported or the timeline is not created. Ratio buttons update both the crop view's
 * mode and clipInfo's mode. Confirm returns the rect and mode id to the caller. The back key, back
 * image and confirm button each release the player on a background thread before finishing.
 * onResume reapplies the incoming crop rect to the crop view once it has laid out.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoCropFragment;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.OnFragmentLoadFinishedListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoPlayAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoProgressListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.VideoCropView;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimeline;

import app.player.TimelineTracker;

import app.video.util.TimelineUtil;
import app.video.util.VideoUtil2;

import app.util5.StatsReporter;
import common.util.StatusBarUtils;

import app.feature.flags.FeatureFlags;

/**
 * 视频裁剪
 */

public class VideoCropActivity extends PlayerTimelineActivity implements View.OnClickListener {

    public ImageView backImgView;
    public TextView titleView;
    public LiveTextView sureView;
    public ImageView freeCropView;
    public ImageView ratio16x9View;
    public ImageView ratio9x16View;
    public ImageView ratio1x1View;
    public ImageView ratio4x3View;
    /**
     * Null until setupCropFragment runs; every use below checks for that.
     */
    public HyVideoCropFragment cropFragment;
    /**
     * Copy of the incoming clip. Its crop mode is changed by the ratio buttons and read back on
     * confirm.
     */
    public ClipInfo clipInfo;
    /**
     * Crop rect taken from the incoming clip; onResume writes it onto the crop view on each
     * resume.
     */
    public RectF cropRect;
    /**
     * The clip travels as a Parcelable extra. On confirm the caller receives RESULT_OK with
     * "result_crop" and "result_crop_mode".
     */
    public static void startCropForResult(Activity activity, ClipInfo clipInfo, int requestCode) {
        Intent i = new Intent(activity, VideoCropActivity.class);
        i.putExtra("result_clip_info", clipInfo);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Static accessors and the seek helper let the anonymous listeners below reach private state
     * through the activity instance.
     */
    public static RectF getCropRect2(VideoCropActivity activity) {
        return activity.cropRect;
    }

    public static HyVideoCropFragment getCropFragment(VideoCropActivity activity) {
        return activity.cropFragment;
    }

    public static void seekPlayerTime(VideoCropActivity activity, long time) {
        activity.seekTimeline2(time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An early exit here skips setContentView and the init steps, so no views or player exist.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init");
            finish();
            return;
        }
        setContentView(R.layout.activity_video_crop);
        StatusBarUtils.setActivityStatusBar(this, true, true);
        // Order matters: initData calls highlightCropMode, which needs the views found by
        // initView. bindListeners must come after initData so the fragment exists if it was
        // created.
        initView();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        // cropFragment is null when initData returned early. In that case only the button
        // listeners are attached.
        if (cropFragment != null) {
        cropFragment.setVideoProgressListener(new VideoProgressListener() {//进度改变时
            @Override
            public void onPlayStateChanged(boolean play) {
                // Only a switch to playing is acted on; a pause notification does nothing here.
                if (play) {
                    getCropFragment(VideoCropActivity.this).startPlay();
                }
            }

            @Override
            public void onProgressChanged(long timeMs) {
                // The displayed time is updated first, then the timeline is seeked to the same
                // millisecond position.
                getCropFragment(VideoCropActivity.this).updateCurPlayTime(timeMs);
                seekPlayerTime(VideoCropActivity.this, timeMs);
            }
        });
        }

        // The title gets this listener, but onClick has no branch for its id, so a tap on it does
        // nothing.
        titleView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        freeCropView.setOnClickListener(this);
        ratio16x9View.setOnClickListener(this);
        ratio9x16View.setOnClickListener(this);
        ratio1x1View.setOnClickListener(this);
        ratio4x3View.setOnClickListener(this);
        backImgView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    private void setupCropFragment() {
        cropFragment = new HyVideoCropFragment();
        cropFragment.setFragmentLoadFinisedListener(new OnFragmentLoadFinishedListener() {
            @Override
            public void onLoadFinished() {
                // Once the fragment view has loaded, it seeks to the current time so a frame is
                // shown without playback.
                getCropFragment(VideoCropActivity.this).seekCurrentTime();
            }
        });
        // The fragment shares the activity's timeline and player context; releasePlayer later
        // tears both down.
        cropFragment.setTimeline(timeline, playerContext);
        cropFragment.setAutoPlay(false);
        cropFragment.setVideoPlayListener(new VideoPlayAdapter() {
            @Override
            public void onPlayEOF() {//播放完成
                // When playback ends, the timeline seeks back to 0 so the next play starts from
                // the beginning.
                getCropFragment(VideoCropActivity.this).seekTimeline(0);
            }
        });
        Bundle bundle = new Bundle();
        // The fragment receives the project's selected index as its "ratio" argument.
        bundle.putInt("ratio", ProjectData.getInstance().getSelectedIndex());
        cropFragment.setArguments(bundle);
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // commitAllowingStateLoss avoids the exception a plain commit throws once instance state
        // has been saved.
        trans.add(R.id.fragmet_video_crop, cropFragment)
                .commitAllowingStateLoss();
        trans.show(cropFragment);
    }

    /**
     * The teardown runs off the main thread in a fixed order: unbind the timeline, release it,
     * stop the player, release the player, untrack it, then clear the field.
     */
    private void releasePlayer() {
        L.info("VideoCropActivity", "onQuit...");
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                L.info("VideoCropActivity", "onQuit:playerContext.release start");
                // The fields are copied into locals once, so the null checks and the calls all use
                // the same references.
                PlayerContext p = playerContext;
                SvTimeline t = timeline;
                if (p != null) {
                    if (t != null) {
                        p.unBind(t);
                    }
                    releaseTimeline();
                    p.stop(null);
                    p.release(null);
                    TimelineTracker.getInstance().removePlayerContext(p.hashCode());
                    // Clearing the field means a second release finds null and only logs.
                    playerContext = null;
                }

                L.info("VideoCropActivity", "onQuit:playerContext.release finish!");
            }
        });
    }

    private void seekTimeline2(long timeMs) {
        if (cropFragment != null) {
            cropFragment.seekTimeline(timeMs);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // The incoming extra is read without a null check, so callers must pass it through
        // startCropForResult.
        ClipInfo info = intent.getParcelableExtra("result_clip_info");

        // The copy keeps path, trim range, speed and crop mode. The incoming crop rect is held
        // separately in cropRect.
        clipInfo = new ClipInfo();
        clipInfo.setFilePath(info.getFilePath());
        clipInfo.setTrimIn(info.getTrimIn());
        clipInfo.setTrimOut(info.getTrimOut());
        clipInfo.setSpeed(info.getSpeed());
        clipInfo.setCropMode(info.getCropMode());

        cropRect = info.getCropRectF();

        ClipInfo clipInfo = this.clipInfo;
        if (null == clipInfo) {
            return;
        }
        // The player and fragment are built only when the copy reports a crop rect; otherwise the
        // screen stays without a fragment.
        if (null == clipInfo.getCropRectF()) {
            return;
        }

        L.info("VideoCropActivity", "NEW ");
        this.playerContext = new PlayerContext(ArkValue.gContext);
        // The player is registered under its hash code; releasePlayer removes it using the same
        // key.
        TimelineTracker.getInstance().addPlayerContext(this.playerContext.hashCode(), "VideoCrop");
        // A ratio type is derived from the source width and height, then turned into the edit
        // resolution used for the timeline.
        int resolution = VideoUtil2.getVideoRatioType(info.getWidth(), info.getHeight());
        timeline = TimelineUtil.createSingleClipTimelineWithResolution(
                playerContext, clipInfo, true, VideoUtil2.getVideoEditResolution(resolution, info.getWidth(), info.getHeight()));
        if (this.timeline == null) {
            return;
        }

        setupCropFragment();
        highlightCropMode(clipInfo.getCropMode());
    }


    private void initView() {
        backImgView = (ImageView) findViewById(R.id.iv_crop_back_img);
        titleView = (TextView) findViewById(R.id.iv_crop_tite);
        sureView = (LiveTextView) findViewById(R.id.iv_crop_sure);
        freeCropView = (ImageView) findViewById(R.id.iv_crop_free);
        ratio16x9View = (ImageView) findViewById(R.id.iv_crop_16_9);
        ratio9x16View = (ImageView) findViewById(R.id.iv_crop_9_16);
        ratio1x1View = (ImageView) findViewById(R.id.iv_crop_1_1);
        ratio4x3View = (ImageView) findViewById(R.id.iv_crop_4_3);

        StatusBarUtils.addStatusBarMarginToView(titleView);
        StatusBarUtils.addStatusBarMarginToView(backImgView);
        StatusBarUtils.addStatusBarMarginToView(sureView);
    }

    /**
     * Marks one button as selected without clearing the others, which is enough for the initial
     * state. Any id matching no mode falls back to free crop.
     */
    public final void highlightCropMode(int cropMode) {
        if (cropMode == VideoCropView.CropModeEnum.FREE.getID()) {
            freeCropView.setSelected(true);
        } else if (cropMode == VideoCropView.CropModeEnum.RATIO_16_9.getID()) {
            ratio16x9View.setSelected(true);
        } else if (cropMode == VideoCropView.CropModeEnum.RATIO_9_16.getID()) {
            ratio9x16View.setSelected(true);
        } else if (cropMode == VideoCropView.CropModeEnum.RATIO_1_1.getID()) {
            ratio1x1View.setSelected(true);
        } else if (cropMode == VideoCropView.CropModeEnum.RATIO_4_3.getID()) {
            ratio4x3View.setSelected(true);
        } else {
            freeCropView.setSelected(true);
        }
    }

    /**
     * Clears all five ratio buttons, then selects the one with the given id, so exactly one stays
     * highlighted.
     */
    public final void selectCropView(int selectedViewId) {
        freeCropView.setSelected(false);
        ratio16x9View.setSelected(false);
        ratio9x16View.setSelected(false);
        ratio1x1View.setSelected(false);
        ratio4x3View.setSelected(false);
        findViewById(selectedViewId).setSelected(true);
    }

    @Override
    public void onBackPressed() {
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click, including back and confirm, is ignored until the fragment and its crop view
        // exist.
        if (null == cropFragment || null == cropFragment.getViewCrop()) {
            return;
        }
        // Each ratio branch updates the crop view, the clip's stored mode and the highlighted
        // button together, keeping the three in step.
        if (v.getId() == R.id.iv_crop_free) {
            cropFragment.getViewCrop().setCropMode(VideoCropView.CropModeEnum.FREE);
            clipInfo.setCropMode(VideoCropView.CropModeEnum.FREE.getID());
            selectCropView(v.getId());
        } else if (v.getId() == R.id.iv_crop_16_9) {
            cropFragment.getViewCrop().setCropMode(VideoCropView.CropModeEnum.RATIO_16_9);
            clipInfo.setCropMode(VideoCropView.CropModeEnum.RATIO_16_9.getID());
            selectCropView(v.getId());
        } else if (v.getId() == R.id.iv_crop_9_16) {
            cropFragment.getViewCrop().setCropMode(VideoCropView.CropModeEnum.RATIO_9_16);
            clipInfo.setCropMode(VideoCropView.CropModeEnum.RATIO_9_16.getID());
            selectCropView(v.getId());
        } else if (v.getId() == R.id.iv_crop_1_1) {
            cropFragment.getViewCrop().setCropMode(VideoCropView.CropModeEnum.RATIO_1_1);
            clipInfo.setCropMode(VideoCropView.CropModeEnum.RATIO_1_1.getID());
            selectCropView(v.getId());
        } else if (v.getId() == R.id.iv_crop_4_3) {
            cropFragment.getViewCrop().setCropMode(VideoCropView.CropModeEnum.RATIO_4_3);
            clipInfo.setCropMode(VideoCropView.CropModeEnum.RATIO_4_3.getID());
            selectCropView(v.getId());
        } else if (v.getId() == R.id.iv_crop_sure) {
            // The rect comes from the crop view and the mode id from clipInfo. The stats report
            // uses the crop view's mode enum name.
            RectF cropRectF = cropFragment.getViewCrop().getCropRect();
            Intent intent = new Intent();
            intent.putExtra("result_crop", cropRectF);
            intent.putExtra("result_crop_mode", clipInfo.getCropMode());
            setResult(Activity.RESULT_OK, intent);
            StatsReporter.reportConfirmCutClick(cropFragment.getViewCrop().getCropMode().name());
            releasePlayer();
            finish();
        } else if (v.getId() == R.id.iv_crop_back_img) {
            // No result is set, so the caller receives the default RESULT_CANCELED.
            releasePlayer();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cropFragment == null || cropFragment.getViewCrop() == null || clipInfo == null) {
            return;
        }

        // Posting defers the call until the crop view has been through layout. Each resume resets
        // the frame to the incoming rect.
        cropFragment.getViewCrop().post(new Runnable() {
            @Override
            public void run() {
                if (getCropRect2(VideoCropActivity.this) != null) {
                    getCropFragment(VideoCropActivity.this).getViewCrop().setFrameRectf(getCropRect2(VideoCropActivity.this));
                }
            }
        });
    }
}
