package com.duowan.live.anchor.uploadvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;

import java.util.ArrayList;

import app.feature.flags.VideoNavigator;
import app.video.util.TimelineUtil;

/**
 * The edit screen that VideoNavigator opens (request 104) once VideoLaunchHelper has put the chosen
 * media or a saved draft into ProjectData. It plays the project's first clip and hands the project
 * on to the release screen. The timeline tools of the video-edit engine are not here: the engine is
 * a stand-in that renders nothing (stubs/), so what is published is the first clip's file.
 */
public class VideoEditActivity extends LoadingBaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoEditActivity";

    /** The release screen's request code, as VideoNavigator's own release entries use it. */
    private static final int REQUEST_RELEASE = 2;

    private CropFromInfo cropFromInfo;

    private VideoUploadInfo uploadInfo;

    private CharSequence title;

    private CharSequence introduction;

    private VideoView videoView;

    private TextView backView;

    private TextView nextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cropFromInfo = intent.getParcelableExtra("crop_from_info");
        uploadInfo = intent.getParcelableExtra("video_update_info");
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            title = bundle.getCharSequence("video_title");
            introduction = bundle.getCharSequence("video_introduction");
        }
        if (intent.getBooleanExtra("isAssetLost", false)) {
            L.info(TAG, "draft " + intent.getStringExtra("draftId") + " lost some of its media");
        }
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        if (clips == null || clips.isEmpty() || TextUtils.isEmpty(clips.get(0).getFilePath())) {
            ArkToast.show(R.string.ve_empty_video_material);
            finish();
            return;
        }
        initView();
        play(clips.get(0));
    }

    private void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backView = createButton(R.string.ve_back);
        root.addView(backView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        nextView = createButton(R.string.ve_edit_next);
        root.addView(nextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        backView.setOnClickListener(this);
        nextView.setOnClickListener(this);
    }

    private TextView createButton(int textRes) {
        TextView button = new TextView(this);
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFFFFA200);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /** Loops the clip between its trim points. */
    private void play(final ClipInfo clip) {
        videoView.setVideoPath(clip.getFilePath());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                if (clip.getTrimIn() > 0) {
                    videoView.seekTo((int) clip.getTrimIn());
                }
                videoView.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == nextView) {
            goRelease();
        }
    }

    /** The upload info from the opener, or a new one, now pointing at the project's first clip. */
    private void goRelease() {
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        if (clips == null || clips.isEmpty()) {
            return;
        }
        VideoUploadInfo info = uploadInfo != null ? uploadInfo : new VideoUploadInfo();
        ClipInfo first = clips.get(0);
        info.videoPath = first.getFilePath();
        info.duration = TimelineUtil.getClipsTotalDuration(clips);
        info.cropFromInfo = cropFromInfo;
        if (!TextUtils.isEmpty(title)) {
            info.name = title.toString();
        }
        if (!TextUtils.isEmpty(introduction)) {
            info.simpleIntro = introduction.toString();
        }
        VideoNavigator.goReleaseVideo(this, info);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published video ends the edit too; the opener gets the release screen's result.
        if (requestCode == REQUEST_RELEASE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
