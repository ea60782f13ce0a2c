/*
 * Lists the user's live replay videos in a two-column pull-to-refresh grid, built like the
 * all-videos container but with server data only. Pulling to refresh calls requestData, which
 * posts GetUserVideos(true), while loading more posts GetPresenterReplayList with the page number.
 * Results arrive in setData, which replaces the adapter's items. Clicks open the clip editor, show
 * a toast or start the player, depending on the video's status code.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.VideoAllAdapter;
import com.duowan.live.anchor.uploadvideo.event.VideoItemInfo;
import com.duowan.live.anchor.uploadvideo.presenter.VideoLivePresenter;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.prt.PtrClassicFrameLayout;
import com.duowan.live.common.widget.prt.PtrGridFrameLayout;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.video.VideoData;
import com.duowan.live.one.module.video.VideoInterface;
import com.duowan.live.one.util.NetworkUtil;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class VideoLiveContainer extends BaseViewContainer implements VideoLivePresenter.IVideoLive,BaseRecyclerAdapter.OnItemClick<VideoItemInfo> {

    private final static String TAG = VideoLiveContainer.class.getSimpleName();

    private VideoAllAdapter mAdapter;
    private PtrGridFrameLayout mFlPtr;
    private View mEmpty;
    private TextView mTvDataEmptyTips;

    public VideoLiveContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.upload_video_container_tab_video_live, this, true);
        mFlPtr = (PtrGridFrameLayout) findViewById(R.id.fl_ptr);
        mEmpty = findViewById(R.id.ll_data_empty);
        mTvDataEmptyTips = (TextView) findViewById(R.id.tv_data_empty_tips);
        initRecylerView();
    }

    private void initRecylerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        mFlPtr.setLayoutManager(gridLayoutManager);
        mAdapter = new VideoAllAdapter();
        mAdapter.setOnItemClick(this);
        mFlPtr.setAdapter(mAdapter);
        mFlPtr.setOnLoadListener(new PtrClassicFrameLayout.OnLoadListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore(int pageNum) {
                // Unlike refresh, load-more passes the page number on to the request.
                loadMore(pageNum);
            }
        });
    }

    /**
     * Hides the empty view with INVISIBLE, which keeps its layout space. It then sends the page
     * request without the network check that requestData makes.
     */
    public void loadMore(int pageNum) {
        mEmpty.setVisibility(View.INVISIBLE);
        ArkUtils.send(new VideoInterface.GetPresenterReplayList(pageNum));
    }

    @Override
    public void requestData() {
        L.info("onGetPresenterReplayList", "requestData...");
        // When offline, an empty list shows the empty view with the network tip; otherwise a toast
        // keeps the current items on screen.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            if (mAdapter != null && FP.empty(mAdapter.getDataList())) {
                mEmpty.setVisibility(View.VISIBLE);
                mTvDataEmptyTips.setText(R.string.network_tips);
            } else {
                ArkToast.show(R.string.network_tips);
            }
        } else {
            mEmpty.setVisibility(View.GONE);
            ArkUtils.send(new VideoInterface.GetUserVideos(true));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new VideoLivePresenter(this);
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void setData(List<VideoData> list, boolean isReplayInfo) {
        L.info("onGetPresenterReplayList", "setData...");
        // Ignored entirely until init has created the adapter, including finishing the load state.
        if (mAdapter != null) {
            mFlPtr.finishLoad(0, true);
            // When isReplayInfo is false the current items stay and only the empty check runs.
            if (isReplayInfo) {
                ArrayList<VideoItemInfo> allData = new ArrayList<>();
                if (list != null) {
                    for (VideoData videoData : list) {
                        // A time of 0 leaves the server string unchanged; otherwise it is
                        // rewritten in place to the year-month-day form from DigitUtil.yearMD.
                        long time = DigitUtil.getTime(videoData.videoUploadTime);
                        if (time != 0) {
                            String upToYearMD = DigitUtil.yearMD(time);
                            videoData.videoUploadTime = upToYearMD;
                        }
                        VideoItemInfo videoItemInfo = new VideoItemInfo(videoData, true);
                        allData.add(videoItemInfo);
                    }
                }


                // setDatas is given only this response's videos, also after a load-more call.
                mAdapter.setDatas(allData);
            }
            // The tip text is not set here, so the empty view shows whatever text it last had,
            // such as the network tip from requestData.
            if (mAdapter.getItemCount() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(VideoItemInfo videoItemInfo, int type) {
        L.info(TAG, "onItemClick");
        // The click type is not read, so every click on an item follows the same status branches;
        // items without server data are ignored.
        final VideoData videoData = videoItemInfo.mVideoData;
        if (videoData != null) {
            // Status 104 and 200 open the full clip editor, and 103, 105 and -101 show the same
            // violation toast. Status 102 plays the video; other codes do nothing.
            if (videoData.videoStatusCode == 104 || videoData.videoStatusCode == 200) {
                ChannelConfig.setLanleViaEdited(videoData.definitionUrl, true);
                StartActivity.pointFullVideo((Activity) getContext(), videoData.clips);
                Report.event("Click/MyInformation/liveExcerpt/edit", "点击/我的视频/视频片段/编辑");
            } else if (videoData.videoStatusCode == 103) {
                ArkToast.show(R.string.upload_video_audit_violation_toast);
            } else if (videoData.videoStatusCode == 105 || videoData.videoStatusCode == -101) {
                ArkToast.show(R.string.upload_video_audit_violation_toast);
            } else if (videoData.videoStatusCode == 102) {
                StartActivity.playVideo((Activity) getContext(), videoData, false);
                Report.event("Click/MyInformation/Video/Published/DetailClick", "点击/我的视频/已发布/点击视频进入详情页");
            }
        }
    }
}
