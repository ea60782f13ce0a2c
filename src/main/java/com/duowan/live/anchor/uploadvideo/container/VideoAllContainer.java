/*
 * Shows the user's videos in a two-column pull-to-refresh grid, merging local upload tasks with
 * videos from the server. Both refresh and load-more call requestData, which posts
 * VideoInterface.GetUserVideos(false) through ArkUtils when the network is up; results and upload
 * progress come back through the IVideoAll callbacks such as setData, onProgress and
 * onUploadSuccess. Item clicks branch on the item type and the server status code to edit,
 * republish, play, re-upload or delete. Deleting, and re-uploading over a non-wifi connection,
 * both pass through confirmation dialogs first.
 */
package com.duowan.live.anchor.uploadvideo.container;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.VideoAllAdapter;
import com.duowan.live.anchor.uploadvideo.event.UploadCallback;
import com.duowan.live.anchor.uploadvideo.event.UploadInterface;
import com.duowan.live.anchor.uploadvideo.event.VideoItemInfo;
import com.duowan.live.anchor.uploadvideo.helper.UploadVideoTaskHelper;
import com.duowan.live.anchor.uploadvideo.presenter.VideoAllPresenter;
import com.duowan.live.anchor.uploadvideo.task.UploadVideoTask;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.LiveVideoAlert;
import com.duowan.live.common.widget.prt.PtrClassicFrameLayout;
import com.duowan.live.common.widget.prt.PtrGridFrameLayout;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.video.VideoData;
import com.duowan.live.one.module.video.VideoInterface;
import com.duowan.live.one.module.video.VideoUploadInfo;
import com.duowan.live.one.util.NetworkUtil;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoAllContainer extends BaseViewContainer implements VideoAllPresenter.IVideoAll, BaseRecyclerAdapter.OnItemClick<VideoItemInfo> {
    private final static String TAG = VideoAllContainer.class.getSimpleName();
    /**
     * Created in initRecylerView; several callbacks check it for null before use.
     */
    private VideoAllAdapter mAdapter;
    private PtrGridFrameLayout mFlPtr;
    private View mEmpty;
    private TextView mTvDataEmptyTips;

    public VideoAllContainer(Context context) {
        super(context);
    }

    /**
     * The layout is inflated into this container before the views are looked up, and
     * initRecylerView must come after because it uses mFlPtr.
     */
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
        // Clicks come back to onItemClick here, with the clicked item and a click type.
        mAdapter.setOnItemClick(this);
        mFlPtr.setAdapter(mAdapter);
        mFlPtr.setOnLoadListener(new PtrClassicFrameLayout.OnLoadListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore(int pageNum) {
                requestData();
            }
        });
    }

    @Override
    public void requestData() {
        L.info("onGetPresenterReplayList", "requestData...");
        // When offline, an empty list shows the empty view with the network tip, while a non-empty
        // list keeps its items and only shows a toast.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            if (mAdapter != null && FP.empty(mAdapter.getDataList())) {
                mEmpty.setVisibility(View.VISIBLE);
                mTvDataEmptyTips.setText(R.string.network_tips);
            } else {
                ArkToast.show(R.string.network_tips);
            }
        } else {
            // The empty view is hidden while the request runs; setData decides whether it shows
            // again.
            mEmpty.setVisibility(View.GONE);
            ArkUtils.send(new VideoInterface.GetUserVideos(false));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new VideoAllPresenter(this);
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void setData(List<VideoData> list, boolean isReplayInfo) {
        L.info("onGetVideoAllContainer", "setData..." + list);
        // Ends the refresh or load-more state on every call, before the isReplayInfo check.
        mFlPtr.finishLoad(0, true);
        // When isReplayInfo is false the adapter keeps its current items and only the empty check
        // below runs.
        if (isReplayInfo) {
            ArrayList<VideoItemInfo> allData = new ArrayList<>();

            // Local upload tasks are added first, so they are listed above the server's videos.
            ArrayList<UploadVideoTask> localData = UploadVideoTaskHelper.instance().getUploadVideoTasks();

            for (UploadVideoTask task : localData) {
                VideoItemInfo videoItemInfo = new VideoItemInfo(task.getVideoInfo());
                allData.add(videoItemInfo);
            }

            if (list != null) {
                for (VideoData videoData : list) {
                    // A time of 0 leaves the server string as it is. Otherwise the upload time is
                    // rewritten in place to the year-month-day form from DigitUtil.yearMD.
                    long time = DigitUtil.getTime(videoData.videoUploadTime);
                    if (time != 0) {
                        String upToYearMD = DigitUtil.yearMD(time);
                        videoData.videoUploadTime = upToYearMD;
                    }
                    VideoItemInfo videoItemInfo = new VideoItemInfo(videoData,false);
                    allData.add(videoItemInfo);
                }
            }

            mAdapter.setDatas(allData);
        }

        // Runs after either branch, so the empty tip also reflects items set by earlier calls.
        if (mAdapter.getItemCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mTvDataEmptyTips.setText(R.string.no_uploading_video_tip);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(VideoUploadInfo videoUploadInfo) {
        if (mAdapter != null) {
            mAdapter.updateProgress(videoUploadInfo);
        }
    }


    @Override
    public void onUploadSuccess(VideoUploadInfo videoUploadInfo) {
        // A finished upload triggers a full reload of the list rather than an in-place update.
        requestData();
    }

    @Override
    public void onUploadStateFailure(UploadCallback.UploadStateFailure info) {
        // Failures go through the same updateProgress call as progress, using the upload info
        // carried by the failure event.
        if (mAdapter != null) {
            mAdapter.updateProgress(info.mVideoUploadInfo);
        }
    }

    @Override
    public void onItemClick(VideoItemInfo t, int type) {

        // TYPE_ALL items carry server data in mVideoData and TYPE_LOCAL items carry an upload task
        // in mVideoUploadInfo; each branch reads only its own field.
        if (t.mType == VideoItemInfo.Type.TYPE_ALL) {
            if (type == BaseRecyclerAdapter.CLICK_TYPE_ITEM) {
                final VideoData videoData = t.mVideoData;
                if (videoData != null) {
                    // Status 104 opens the clip editor, 103 the publish editor, 105 and -101 only
                    // show a toast, and 102 and 200 play the video; any other code does nothing.
                    if (videoData.videoStatusCode == 104) {
                        ChannelConfig.setLanleViaEdited(videoData.definitionUrl, true);
                        StartActivity.pointVideo((Activity) getContext(), videoData.clips);
                        Report.event("Click/MyInformation/liveExcerpt/edit", "点击/我的视频/视频片段/编辑");
                    } else if (videoData.videoStatusCode == 103) {
                        // Copies the server fields into a fresh VideoUploadInfo for the publish
                        // editor, which is started for a result.
                        VideoUploadInfo videoUploadInfo = new VideoUploadInfo();
                        videoUploadInfo.vid = videoData.vid;
                        videoUploadInfo.name = videoData.videoTitle;
                        videoUploadInfo.gameName = videoData.videoCategory;
                        videoUploadInfo.channelId = videoData.videoChannel;
                        videoUploadInfo.simpleIntro = videoData.videoIntro;
                        videoUploadInfo.imagePath = videoData.videoCover;
                        videoUploadInfo.tags = videoData.videoTags;
                        StartActivity.publishEditForResult((Activity) getContext(), videoUploadInfo);
                    } else if (videoData.videoStatusCode == 105 || videoData.videoStatusCode == -101) {
                        ArkToast.show(R.string.upload_video_audit_violation_toast);
                    } else if (videoData.videoStatusCode == 102 || videoData.videoStatusCode == 200) {
                        StartActivity.playVideo((Activity) getContext(), videoData, true);
                        Report.event("Click/MyInformation/Video/Published/DetailClick", "点击/我的视频/已发布/点击视频进入详情页");
                    }
                }
            } else if (type == VideoAllAdapter.CLICK_TYPE_DEL) {
                onDelete(t);
                Report.event("Click/MyInformation/delete", "点击/我的视频/删除");
            }
        } else if (t.mType == VideoItemInfo.Type.TYPE_LOCAL) {
            // Local items react only to re-upload and delete; a plain item click does nothing.
            if (type == VideoAllAdapter.CLICK_TYPE_RE_UPLOAD) {
                final VideoUploadInfo videoUploadInfo = t.mVideoUploadInfo;
                if (videoUploadInfo != null) {
                    Report.event("Click/MyInformation/reupload", "点击/我的视频/重新上传");
                    checkUpload(videoUploadInfo);
                }
            } else if (type == VideoAllAdapter.CLICK_TYPE_DEL) {
                onDelete(t);
                Report.event("Click/MyInformation/delete", "点击/我的视频/删除");
            }
        }
    }

    /**
     * Picks the route by network type. No network shows a toast and wifi uploads at once. Any
     * other type asks for confirmation, unless the stored notice time falls on today.
     */
    private void checkUpload(final VideoUploadInfo videoUploadInfo) {
        String netType = NetworkUtil.getNetWorkType(getContext());
        switch (netType) {
            case "none":
                ArkToast.show(R.string.upload_video_with_none_net);
                break;
            case "wifi":
                uploadResumeVideo(videoUploadInfo);
                break;
            default:
                long lastTime = ChannelConfig.lastVideo234GNoticeTime();
                Date last = new Date(lastTime);
                Date today = new Date(System.currentTimeMillis());
                // Compares calendar fields in the default time zone; getYear is offset from 1900
                // on both sides, so the offset cancels. For example, a stored time of 23:50 and a
                // current time of 00:10 the next day count as different days, so the dialog shows.
                boolean isSameDay = last.getYear() == today.getYear() && last.getMonth() == today.getMonth() && last.getDate() == today.getDate();
                if (isSameDay) {
                    uploadResumeVideo(videoUploadInfo);
                } else {
                    // The dialog cannot be cancelled, and only the positive button starts the
                    // upload.
                    new LiveVideoAlert.Builder(getContext())
                            .title(R.string.tips)
                            .message(R.string.upload_video_with_234g_confirm)
                            .negative(R.string.cancel)
                            .positive(R.string.confirm)
                            .cancelable(false)
                            .onClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        uploadResumeVideo(videoUploadInfo);
                                    }
                                }
                            })
                            .show();
                }
                break;
        }
    }


    private void uploadResumeVideo(final VideoUploadInfo videoUploadInfo) {
        // The resume is only posted as an event; the adapter is redrawn right after so items show
        // their current state.
        ArkUtils.send(new UploadInterface.ResumeVideo(videoUploadInfo));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletion happens only after the positive button of a non-cancelable dialog is pressed.
     */
    private void onDelete(final VideoItemInfo data) {
        new LiveAlert.Builder((Activity) getContext())
                .title(R.string.tips)
                .message(R.string.video_delete_confirm_tip)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Server videos are only requested for deletion and stay in the
                            // adapter here. Local items have their task removed and leave the
                            // adapter right away.
                            if (data.mType == VideoItemInfo.Type.TYPE_ALL) {
                                deleteUploadedVideo(data.mVideoData, 2);
                            } else if (data.mType == VideoItemInfo.Type.TYPE_LOCAL) {
                                removeLocalVideo(data);
                                if (mAdapter != null) {
                                    mAdapter.removeData(data);
                                }
                            }
                        }
                    }
                })
                .show();
    }

    private void removeLocalVideo(final VideoItemInfo data) {
        // A task without a token only has its local task removed. With a token,
        // CancleUploadedVideo is sent first with fuid and token, and then the task is removed.
        if (TextUtils.isEmpty(data.mVideoUploadInfo.token)) {
            ArkUtils.send(new UploadInterface.RemoveTask(data.mVideoUploadInfo));
        } else {
            ArkUtils.send(new VideoInterface.CancleUploadedVideo(data.mVideoUploadInfo.fuid, data.mVideoUploadInfo.token));
            ArkUtils.send(new UploadInterface.RemoveTask(data.mVideoUploadInfo));
        }
    }

    /**
     * Needs a network. Status 104 items are deleted by clip id through RemovePointVideo and need
     * non-null clips; any other status is deleted by vid through DeleteUploadedVideo.
     */
    public void deleteUploadedVideo(final VideoData videoData, int tab) {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            ArkToast.show(R.string.network_error);
        } else {
            if (videoData.videoStatusCode == 104) {
                if (videoData.clips == null) {
                    L.error(TAG, "data.clips is null...");
                    ArkToast.show(R.string.video_clips_error);
                } else {
                    ArkUtils.send(new VideoInterface.RemovePointVideo(videoData.clips.clipId));
                }
            } else {
                ArkUtils.send(new VideoInterface.DeleteUploadedVideo(videoData.vid));
            }
        }
    }
}
