/*
 * Shows video templates grouped into categories, fetched asynchronously from VideoDataManager when
 * the screen is created. A successful, non-empty response is grouped and shown in a vertical
 * RecyclerView. A failure, an empty response or an empty grouping shows the tips text instead. A
 * help guide fragment is shown when VideoPrefs asks for it. Receiving shared videos is disabled on
 * each resume.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking2.UploadMarker;
import app.tracking2.UploadVideoEvent2;
import app.util5.StatusBarUtil;
import app.video.VideoDataManager;
import app.video2.VideoPrefs;
import app.video2.VideoSettings;
import report.ReportUtils;
import app.feature.flags.FeatureFlags;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.VideoTemplateListAdapter;
import com.duowan.live.anchor.uploadvideo.fragment.VideoTemplateGuideFragment;
import com.duowan.live.anchor.uploadvideo.info.VideoTemplateListMainInfo;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.framework.BaseActivity;
import com.dallevex.mtp.utils.FP;

import java.util.List;

/**
 * Template list screen. It closes itself when an UploadMarker (sent by the template editor's next
 * button) or an UploadVideoEvent2 arrives.
 */
public class VideoTemplateListActivity extends BaseActivity {
    private static final String TAG = "VideoTemplateListActivity";

    private VideoTemplateListAdapter mainAdapter;
    private RecyclerView mTemplateRv;
    private TextView mEmptyTv;
    private View backView;
    private FrameLayout flTitle;

    private void initViews() {
        flTitle = findViewById(R.id.fl_title);
        backView = findViewById(R.id.tv_back);
        // The back view finishes directly, without any confirmation.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.setTitleBarPadding(flTitle);
        mTemplateRv = findViewById(R.id.template_list_rv);
        mEmptyTv = findViewById(R.id.tips_tv);
        // The adapter starts empty; its data arrives only from loadTemplateList.
        mainAdapter = new VideoTemplateListAdapter();
        mTemplateRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTemplateRv.setAdapter(mainAdapter);
    }

    /**
     * Switches between the list and the tips text; after each call exactly one of the two is
     * visible.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            mTemplateRv.setVisibility(View.VISIBLE);
            mEmptyTv.setVisibility(View.GONE);

        } else {
            mTemplateRv.setVisibility(View.GONE);
            mEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);
        // The screen closes at once when the global context or the baseApiReady flag is missing,
        // so no views are built and no request is sent.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init");
            finish();
            return;
        }
        StatusBarUtil.setStatusBarDark(this, true);
        setContentView(R.layout.activity_video_template_list);
        initViews();
        // After the guide is shown, VideoPrefs is updated through setTemplateHelpShown(false).
        if (VideoPrefs.shouldShowTemplateHelp()) {
            VideoTemplateGuideFragment.getInstance(getFragmentManager()).show(getFragmentManager());
            VideoPrefs.setTemplateHelpShown(false);
        }
        ReportUtils.reportEventWithValue("pv/videoedit/template", "pv/视频编辑/模板页");
        loadTemplateList();
    }

    private void loadTemplateList() {
        VideoDataManager.requestVideoInfo(new CallbackFun() {
            @Override
            public void onFail(int code, String msg) {
                // Any failure code shows the tips text; the code and message are not used.
                setListVisible(false);
            }

            @Override
            public void onSuccess(Object data) {
                // The data is cast to a raw List of categories, and groupTemplates turns it into
                // list items. For example, three categories that group to an empty list still end
                // in the tips text.
                List videoCategoryLists = (List) data;
                if (!FP.isCollectionEmpty(videoCategoryLists)) {
                    List<VideoTemplateListMainInfo> videoTemplateListInfos = VideoDataManager.groupTemplates(videoCategoryLists);
                    if (!FP.isCollectionEmpty(videoTemplateListInfos)) {
                        setListVisible(true);
                        mainAdapter.setDatas(videoTemplateListInfos);
                    } else {
                        setListVisible(false);
                    }
                } else {
                    setListVisible(false);
                }
            }
        });
    }

    @IASlot(executorID = 1)
    public void onFinishTemplateList(UploadMarker event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turned off after the superclass resume, tagged with this screen's name.
        VideoSettings.setEnableReceiveShareVideo(false, "VideoTemplateListActivity");
    }

    @IASlot(executorID = 1)
    public void onUploadVideo(UploadVideoEvent2 event) {
        finish();
    }
}
