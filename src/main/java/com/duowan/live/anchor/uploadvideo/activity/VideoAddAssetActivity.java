/*
 * Shows a bottom-sheet asset picker that slides in after its first layout, and sends a chosen
 * video or image on to the publish screen. A choice can arrive through onActivityResult, either as
 * a media-selector result (request 0) or as a system gallery Uri (request 1), and is then checked
 * by handleLocalVideo. It can also arrive as a ClipEvent signal handled by onAddClipInfo, which
 * skips those checks. Both paths open the publish screen and then finish, and finish always plays
 * the bottom-bar transition. If the base API is not ready, onCreate finishes early and leaves
 * mAddAssetView unset.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.sdk.VideoAddAssetView;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.svkit.basic.utils.BitmapUtils;
import com.dallevex.videoedit.selector.basic.MediaSelector;
import com.dallevex.videoedit.selector.entity.LocalMedia;

import java.util.List;

import app.video.util.UriFileUtil;
import app.video.util.VideoMetadataRetriever;

import app.feature.flags.FeatureFlags;
import app.feature.flags.VideoNavigator;

import app.tracking2.ClipEvent;

import app.util5.OrientationHelper;
import app.util5.StatusBarUtil;

public class VideoAddAssetActivity extends BaseActivity {

    private static final String TAG = "VideoAddAssetActivity";

    private VideoAddAssetView mAddAssetView;

    /**
     * Static accessor that lets the anonymous pre-draw listener reach the view. It is null until
     * onCreate assigns it, and stays null if onCreate finished early.
     */
    public static VideoAddAssetView getAddAssetView(VideoAddAssetActivity activity) {
        return activity.mAddAssetView;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android O and later, a translucent or floating window drops the orientation request
        // entirely, matching the orientation fix applied in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (OrientationHelper.isTranslucentOrFloating(this)) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public static void startEnterAnimation(VideoAddAssetActivity activity) {
        activity.playEnterAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish so that it applies to this activity's
        // exit.
        this.overridePendingTransition(R.anim.ve_setting_bottom_bar_in, R.anim.ve_setting_bottom_bar_out);
    }

    /**
     * The checks run in order: resolve the path, confirm the file exists, check the suffix, then
     * check the duration. Each failure shows its own toast and keeps the activity open. For
     * example, a video whose readDuration is 80 fails the last check, while an image file skips
     * that check.
     */
    public final void handleLocalVideo(Uri uri) {
        try {
            String path = UriFileUtil.getPathFromUriSafe(this, uri);
            if (TextUtils.isEmpty(path) || !FileUtil.isFileExists(path)) {
                ToastUtil.showResToastShort(R.string.ve_no_file);
                return;
            }
            String suffix = VideoFileUtils.getSuffix(path);
            if (!VideoFileUtils.isMediaSuffix(suffix)) {
                ToastUtil.showResToastShort(R.string.ve_no_support_the_video_format);
                return;
            }
            if (!BitmapUtils.isImageFile(path) && VideoMetadataRetriever.readDuration(path) < 100) {
                ToastUtil.showResToastShort(R.string.ve_video_min_limit);
                return;
            }
            // The crop info carries the view's current crop start time into the publish screen.
            CropFromInfo cropFromInfo = new CropFromInfo();
            cropFromInfo.setComeFrom(5);
            cropFromInfo.startTime = mAddAssetView.getStartCropTime();
            VideoNavigator.goPublishVideo(this, path, cropFromInfo, null, "");
            finish();

        } catch (Exception e) {
            L.error(TAG, "onGetLocalVideo error");
        }
    }

    public final void playEnterAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.ve_setting_bottom_bar_in);
        mAddAssetView.setVisibility(View.VISIBLE);
        mAddAssetView.startAnimation(anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Request 0 is the media selector. Only the first selected item is used, and
                    // its path string is parsed into a Uri.
                    List<LocalMedia> selectList = MediaSelector.getResult(intent);
                    Uri uri = Uri.parse(selectList.get(0).getPath());
                    handleLocalVideo(uri);
                    break;
                case 1://从系统相册
                    // Request 1 is the system gallery. A missing intent or missing data returns
                    // silently.
                    if (intent == null) return;
                    Uri data = intent.getData();

                    if (data == null) return;
                    handleLocalVideo(data);
                    break;
            }
        }

    }

    /**
     * Signal slot run on executor 1. The clip's own path and crop info go straight to publishing,
     * without the existence, format or duration checks in handleLocalVideo.
     */
    @IASlot(executorID = 1)
    public void onAddClipInfo(final ClipEvent clip) {
        VideoNavigator.goPublishVideo(this, clip.getPath(), clip.getCropFromInfo(), null, "");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation fix is applied before super.onCreate, so it is in place before the base
        // activity sets up the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (OrientationHelper.isTranslucentOrFloating(this)) {
                OrientationHelper.fixOrientation(this);
            }
        }
        super.setWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Leaving here means setContentView never runs and mAddAssetView stays null.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init");
            finish();
            return;
        }
        StatusBarUtil.setStatusBarDark(this, true);
        setContentView(R.layout.fragment_video_add_asset);

        mAddAssetView = (VideoAddAssetView) findViewById(R.id.video_add_view);
        mAddAssetView.setFragmentManager(getFragmentManager());
        View viewRoot = findViewById(R.id.view_root);
        // A tap on the root area outside the picker dismisses the activity.
        viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Setting a null listener still marks the view clickable, so taps on the picker are
        // consumed and do not fall through to the root's dismiss listener.
        mAddAssetView.setOnClickListener(null);
        mAddAssetView.setFrom(0);
        // Fires once before the first draw after layout. The listener removes itself and starts
        // the slide-in. Returning false cancels that frame, so the first frame actually drawn is
        // the animated one.
        mAddAssetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getAddAssetView(VideoAddAssetActivity.this) == null) {
                    return false;
                }
                getAddAssetView(VideoAddAssetActivity.this).getViewTreeObserver().removeOnPreDrawListener(this);
                startEnterAnimation(VideoAddAssetActivity.this);
                return false;
            }
        });
    }
}
