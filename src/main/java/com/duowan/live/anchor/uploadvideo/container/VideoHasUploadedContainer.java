/*
 * Shows the published-video list, or a placeholder with an upload button when there are no videos.
 * Data comes in through updateUI(list), which stores the list and redraws. The views are only
 * looked up in onAttachedToWindow, so an update before attach is kept and applied then. The
 * adapter is created the first time a non-empty list is shown. The container registers with
 * ArkUtils in onCreate and onResume and unregisters in onDestroy.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

/**
 * 已上传视频列表的容器
 */
public class VideoHasUploadedContainer extends BaseViewContainer implements View.OnClickListener {

    private VideoHasUploadedAdapter.Listener mListener = null;
    private LinearLayout mLlNoVideo = null;
    private ListView mLvVideoList = null;
    /**
     * Holds the last list given to updateUI(list), so a later attach can still display it.
     */
    private ArrayList<AnchorCallback.GetPublishedVideolist.VideoItem> mVideoItems = null;

    public VideoHasUploadedContainer(Context context, VideoHasUploadedAdapter.Listener listener) {
        super(context);  // 调用 BaseViewContainer 的构造函数
        mListener = listener;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_has_uploaded, this, true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The list and placeholder are looked up here, after init inflated the layout, and
        // updateUI then shows any list that arrived earlier.
        mLvVideoList = (ListView) findViewById(R.id.lv_video_list);
        mLlNoVideo = (LinearLayout) findViewById(R.id.ll_no_video);
        View tvUpload = findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);
        updateUI();
    }

    private VideoHasUploadedAdapter getAdapter() {
        VideoHasUploadedAdapter adapter = null;
        // The cast assumes this ListView only ever holds a VideoHasUploadedAdapter, which the else
        // branch installs.
        ListAdapter listAdapter = mLvVideoList.getAdapter();
        if (listAdapter != null) {
            adapter = (VideoHasUploadedAdapter) listAdapter;
        } else {
            adapter = new VideoHasUploadedAdapter(getContext(), mListener);
            mLvVideoList.setAdapter(adapter);
        }
        return adapter;
    }

    public void updateUI() {
        // Before attach the views are unset, so the call only returns; the stored list is shown on
        // attach.
        if (mLlNoVideo == null || mLvVideoList == null) {
            return;
        }
        if (!FP.empty(mVideoItems)) {
            VideoHasUploadedAdapter adapter = getAdapter();
            adapter.setDataSource(mVideoItems);
            mLvVideoList.setVisibility(VISIBLE);
            mLlNoVideo.setVisibility(GONE);
        } else {
            mLlNoVideo.setVisibility(VISIBLE);
            mLvVideoList.setVisibility(View.GONE);
        }
    }

    public void updateUI(ArrayList<AnchorCallback.GetPublishedVideolist.VideoItem> videoItems) {
        mVideoItems = videoItems;
        updateUI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                onUploadClicked();
                break;
        }
    }

    private void onUploadClicked() {
        if (mListener != null) {
            // The upload button is forwarded to the listener's onEdUploadVideo when a listener
            // exists.
            mListener.onEdUploadVideo();
        }
    }
}
