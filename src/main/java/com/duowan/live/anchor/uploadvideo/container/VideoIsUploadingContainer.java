/*
 * Shows one list of video uploads: local upload tasks first, then server videos under review, then
 * those that failed review. When all three are empty it shows an empty-state panel instead. Each
 * update method refills or edits one of the three lists and then calls updateUI, which joins them
 * into a fresh adapter data source. A local upload already on screen is redrawn in place, found by
 * its fuid, instead of rebuilding the whole list. The views are looked up in onAttachedToWindow,
 * and updateUI does nothing until then.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.UploadVideoService;
import com.duowan.live.anchor.uploadvideo.task.UploadVideoTask;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class VideoIsUploadingContainer extends BaseViewContainer implements View.OnClickListener{

    private static final String TAG = "VideoIsUploadingContainer";

    private ListView mLvVideoList = null;
    private LinearLayout mLlNoVideo = null;
    private LinearLayout mLlHasVideo = null;
    private LinearLayout mLlUploadingTip = null;
    private TextView mTvUploadingTip = null;

    /**
     * These are the three sources, shown in this order. Each is replaced wholesale by its update
     * method, except that mClientDataList also grows when a VideoInfo with an unknown fuid
     * arrives.
     */
    private ArrayList<UploadingData> mClientDataList = new ArrayList<UploadingData>();
    private ArrayList<UploadingData> mReviewingDataList = new ArrayList<UploadingData>();
    private ArrayList<UploadingData> mReviewFailedDataList = new ArrayList<UploadingData>();

    private VideoIsUploadingAdapter.Listener mListener = null;

    /**
     * Wraps one row: either a local upload's VideoInfo or a server VideoData. videoDataStatus
     * picks the reviewing or review-failed look, and the adapter ignores it whenever videoInfo is
     * set.
     */
    public static class UploadingData {
        public static final int REVIEWING = 0;
        static final int REVIEW_FAILED = 1;
        public UploadVideoService.VideoInfo videoInfo = null;
        public AnchorCallback.GetVideolist.VideoData videoData = null;
        public int videoDataStatus = REVIEWING;
        /**
         * The no-argument and VideoInfo-only constructors pass REVIEW_FAILED, which replaces the
         * REVIEWING initializer.
         */
        public UploadingData() {
            this(null, null, REVIEW_FAILED);
        }
        UploadingData(UploadVideoService.VideoInfo videoInfo) {
            this(videoInfo, null, REVIEW_FAILED);
        }
        UploadingData(AnchorCallback.GetVideolist.VideoData videoData, int status) {
            this(null, videoData, status);
        }
        UploadingData(UploadVideoService.VideoInfo videoInfo, AnchorCallback.GetVideolist.VideoData videoData, int videoDataState) {
            this.videoInfo = videoInfo;
            this.videoData = videoData;
            this.videoDataStatus = videoDataState;
        }
    }

    public VideoIsUploadingContainer(Context context, VideoIsUploadingAdapter.Listener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_is_uploading, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The container registers with ArkUtils both here and in onResume, and unregisters only in
        // onDestroy.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The views exist only from here on, so updateUI is called once to show whatever lists
        // were filled before the container was attached.
        mLvVideoList = (ListView)findViewById(R.id.lv_video_list);
        mLlNoVideo = (LinearLayout) findViewById(R.id.ll_no_video);
        mLlHasVideo = (LinearLayout) findViewById(R.id.ll_has_video);
        mLlUploadingTip = (LinearLayout) findViewById(R.id.ll_uploading_tip);
        mTvUploadingTip = (TextView) findViewById(R.id.tv_uploading_tip);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        updateUI();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Creates and attaches the adapter on first use and reuses the attached one afterwards. It
     * needs mLvVideoList, so it only works after onAttachedToWindow.
     */
    private VideoIsUploadingAdapter getAdapter() {
        VideoIsUploadingAdapter adapter;
        if (mLvVideoList.getAdapter() != null) {
            adapter = (VideoIsUploadingAdapter)mLvVideoList.getAdapter();
        } else {
            adapter = new VideoIsUploadingAdapter(getContext(), mListener);
            mLvVideoList.setAdapter(adapter);
        }
        return adapter;
    }

    public void updateFailedDataList(ArrayList<AnchorCallback.GetVideolist.VideoData> videoDataList) {
        // Replaces the review-failed list; a null or empty argument just clears it, and the view
        // is rebuilt either way.
        mReviewFailedDataList.clear();
        if (!FP.empty(videoDataList)) {
            for(AnchorCallback.GetVideolist.VideoData item: videoDataList) {
                mReviewFailedDataList.add(new UploadingData(item, UploadingData.REVIEW_FAILED));
            }
        }
        updateUI();
    }

    public void updateReviewvingDataList(ArrayList<AnchorCallback.GetVideolist.VideoData> videoDataList) {
        mReviewingDataList.clear();
        if (!FP.empty(videoDataList)) {
            for(AnchorCallback.GetVideolist.VideoData item: videoDataList) {
                mReviewingDataList.add(new UploadingData(item, UploadingData.REVIEWING));
            }
        }
        updateUI();
    }

    /**
     * Matches only items that carry a VideoInfo. It returns the first whose fuid equals the given
     * one, or null.
     */
    public static UploadingData findByFuid(ArrayList<UploadingData> dataList, String fuid) {
        if (!FP.empty(dataList)) {
            for(UploadingData item: dataList) {
                if ((item!=null) && (item.videoInfo!=null) && item.videoInfo.fuid().equals(fuid)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A known fuid redraws only its own row, while an unknown one is appended to the client list
     * and the whole list is rebuilt. The method does nothing before the list view exists.
     */
    public void updateUploadingVideoData(UploadVideoService.VideoInfo videoInfo) {
        if (mLvVideoList != null) {
            UploadingData uploadingData = findByFuid(mClientDataList, videoInfo.fuid());
            if (uploadingData != null) {
                VideoIsUploadingAdapter adapter = getAdapter();
                ArrayList<UploadingData> datas = adapter.getDataSource();
                for(int idx=0; idx<datas.size(); idx++) {
                    // Matching is by object identity against the adapter's current data source,
                    // which updateUI builds from these same UploadingData objects.
                    if (datas.get(idx) == uploadingData) {
                        // child views are indexed from the first visible row
                        adapter.setData(mLvVideoList.getChildAt(idx - mLvVideoList.getFirstVisiblePosition()), uploadingData);
                        break;
                    }
                }
            } else {
                UploadingData uploadingDataNew = new UploadingData(videoInfo);
                mClientDataList.add(uploadingDataNew);
                updateUI();
            }
        }
    }

    public void updateUI() {
        if (mLlNoVideo!=null && mLlHasVideo!=null) {
            // A new list is built each time, so the adapter never shares a list with the three
            // sources; the tip counts all rows together.
            ArrayList<UploadingData> tmpVideoList = new ArrayList<VideoIsUploadingContainer.UploadingData>();
            tmpVideoList.addAll(mClientDataList);
            tmpVideoList.addAll(mReviewingDataList);
            tmpVideoList.addAll(mReviewFailedDataList);
            if (!FP.empty(tmpVideoList)) {
                VideoIsUploadingAdapter adapter = getAdapter();
                adapter.setDataSource(tmpVideoList);
                mLvVideoList.setAdapter(adapter);
                mLlHasVideo.setVisibility(View.VISIBLE);
                mLlNoVideo.setVisibility(View.GONE);
                mLlUploadingTip.setVisibility(View.VISIBLE);
                mTvUploadingTip.setText(String.format(getContext().getString(R.string.format_uploading_tip), tmpVideoList.size()));
            } else {
                mLlNoVideo.setVisibility(View.VISIBLE);
                mLlHasVideo.setVisibility(View.GONE);
                mLlUploadingTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 1 gives the paused look in the adapter. The change is made on the shared VideoInfo,
     * and then that row is redrawn.
     */
    public void pauseVideo(UploadingData data) {
        if ((data!=null) && (data.videoInfo!=null)) {
            data.videoInfo.status = 1;
            updateUploadingVideoData(data.videoInfo);
        } else {
            L.error(TAG, "pauseVideo, data == null || data.videoInfo == null");
        }
    }

    /**
     * Resume and restart both set status 0, the uploading look, and redraw the row.
     */
    public void resumeVideo(UploadingData data) {
        if ((data!=null) && (data.videoInfo!=null)) {
            data.videoInfo.status = 0;
            updateUploadingVideoData(data.videoInfo);
        } else {
            L.error(TAG, "pauseVideo, data == null || data.videoInfo == null");
        }
    }

    public void restartVideo(UploadingData data) {
        if ((data!=null) && (data.videoInfo!=null)) {
            data.videoInfo.status = 0;
            updateUploadingVideoData(data.videoInfo);
        } else {
            L.error(TAG, "pauseVideo, data == null || data.videoInfo == null");
        }
    }

    /**
     * Status 2 gives the failed look. currSize is reset to 0 on the VideoInfo itself.
     */
    public void onUploadFailed(UploadVideoService.VideoInfo videoInfo) {
        if (videoInfo == null) {
            L.error(TAG, "videoInfo == null");
        } else {
            videoInfo.status = 2;
            videoInfo.currSize = 0;
            updateUploadingVideoData(videoInfo);
        }
    }

    /**
     * Rebuilds the client list from each task's VideoInfo, skipping null tasks. The rows share
     * those VideoInfo objects, so later status changes here act on them.
     */
    public void updateClientDataList(ArrayList<UploadVideoTask> uploadVideoTasks) {
        mClientDataList.clear();
        UploadVideoService.VideoInfo uploadVideoTask = null;
        if (!FP.empty(uploadVideoTasks)) {
            for(UploadVideoTask item: uploadVideoTasks) {
                if (item != null) {
                    uploadVideoTask = item.getVideoInfo();
                    UploadingData uploadingDataNew = new UploadingData(uploadVideoTask);
                    mClientDataList.add(uploadingDataNew);
                }
            }
        }
        updateUI();
    }

    @Override
    public void onClick(View v) {
        // Only the upload button is handled, and its tap is passed on to the listener as
        // onIngUploadVideo.
        switch (v.getId()) {
        case R.id.tv_upload:
            onUploadClicked();
            break;
        }
    }

    private void onUploadClicked() {
        if (mListener != null) {
            mListener.onIngUploadVideo();
        }
    }
}
