/*
 * Searches material videos in a three-column grid and turns a tapped result into a preview. A
 * click checks the file URL and its format, converts the item with VideoDataManager, and starts a
 * download unless the asset is already on disk or a loader for it exists. The preview then opens
 * at once. Its download callback calls sendAddVideo, which resolves local paths, checks the
 * sticker config and posts an AddVideoFinishEvent. The onlyTravel and activityId fields are set by
 * the hosting dialog and are read back through the base class hooks whenever a query is sent.
 */
package com.duowan.live.anchor.uploadvideo.search;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.MaterialVideoAdaper;
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerInInfo;
import com.duowan.live.anchor.uploadvideo.fragment.VideoPreviewDialogFragment;
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils;
import com.duowan.live.anchor.uploadvideo.info.MateralVideo;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.dallevex.live.downloader.DownloadLoaderManager;

import app.video.VideoDataManager;

import java.util.List;

import app.download4.VideoAssetUtil;
import app.download4.VideoAssetDownloader2;

import app.tracking2.AddVideoFinishEvent;

import app.util5.StickerExportUtil;

import app.util5.ActivityNavUtil;

public class VideoMaterialSearchContainer extends VideoSearchContainer<MaterialVideoAdaper, MaterialVideoAdaper.VideoItem2> {

    /**
     * Returned by isOnlyTravel() and so sent with every query; false unless setOnlyTravel is
     * called.
     */
    public boolean onlyTravel;

    /**
     * Returned by getActivityId() for every query; 0 unless setActivityId is called.
     */
    public long activityId = 0l;

    public VideoMaterialSearchContainer(Context context) {
        super(context);
    }

    public VideoMaterialSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMaterialSearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public MaterialVideoAdaper getAdapter() {
        return new MaterialVideoAdaper();
    }

    @Override
    public void initLayoutManager() {
        // Three columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3, LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public void initListeners() {
        adapter.setVideoClickListener(new MaterialVideoAdaper.VideoClickListener() {
            @Override
            public void onMoreClick(int position) {
            }

            @Override
            public void onVideoClick(int position,int viewType ,MateralVideo videoItem2) {
                // An empty URL is logged and the click ignored, since neither the suffix check nor
                // the download can work without it.
                if (TextUtils.isEmpty(videoItem2.getFileUrl())) {
                    L.error("VideoMaterialSearchContainer", "视频地址不能为空！");
                    return;
                }
                String suffic = VideoFileUtils.getSuffix(videoItem2.getFileUrl());
                // The click continues only when the suffix passes isVideoOnlySuffix; any other
                // suffix shows a format toast and stops.
                boolean noSupportVideoFomat = VideoFileUtils.isVideoOnlySuffix(suffic);
                if (!noSupportVideoFomat) {
                    ArkToast.show(R.string.ve_no_support_the_video_format);
                    return;
                }
                VideoModel data = VideoDataManager.fromMateralVideo(videoItem2);
                L.info("VideoMaterialSearchContainer","onVideoClick data:"+data);
                // A download is queued only if the asset is not on disk and no loader is
                // registered under the model's downloader key, so repeated taps on the same item
                // add one loader at most.
                if (!VideoAssetUtil.hasVideoDowned(data)) {
                    if (DownloadLoaderManager.getInstance().getLoader(data.getVideoDownloaderKey()) == null) {
                        VideoAssetDownloader2 assetDownloader = new VideoAssetDownloader2(data);
                        L.info("VideoMaterialSearchContainer","onVideoClick,download begin :"+data.videoUrl);
                        DownloadLoaderManager.getInstance().addLoader(assetDownloader);
                    } else {
                        L.info("VideoMaterialSearchContainer","onVideoClick,downloading :"+data.videoUrl);
                    }
                }
                // The preview opens whether or not the download has finished.
                showPreview(data);
            }
        });
    }

    @Override
    public boolean isOnlyTravel() {
        return onlyTravel;
    }

    @Override
    public long getActivityId(){
        return activityId;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the click listener when the container stops, so later taps on the adapter reach no
        // handler.
        adapter.setVideoClickListener(null);
    }

    // 素材搜索类型
    @Override
    public int getDataType() {
        return 1;
    }

    @Override
    public void updateDatas(List<MaterialVideoAdaper.VideoItem2> datas, boolean clear) {
        if (clear) {
            adapter.setDatas(datas);
        } else {
            adapter.addDatas(datas);
        }
    }

    /**
     * 发送添加视频消息
     */
    public final void sendAddVideo(VideoModel data) {
        L.info("VideoMaterialSearchContainer","onAddVideoFinish...");

        // Always replaces videoPath with the local path VideoAssetUtil derives for this model.
        data.videoPath = VideoAssetUtil.getVideoPath(data);

        // No file URL means no sticker package, so filePath becomes an empty string. Otherwise it
        // points to the package's config JSON, and it becomes null when that config cannot be
        // parsed into sticker info.
        if (TextUtils.isEmpty(data.fileUrl)) {
            data.filePath = "";
        }else {
            data.filePath = VideoAssetUtil.findConfigJson(data);
            VideoStickerInInfo temp = parseStickerInfo(data.filePath);
            data.filePath = temp == null ? null : data.filePath;
            if (temp == null) {
                L.error("VideoMaterialSearchContainer", "贴纸信息有误： " + data.id);
            }
        }
        // The id is sent as text, for example id 42 becomes "42", together with the local video
        // path, the config path and the remote video URL.
        AddVideoFinishEvent event = new AddVideoFinishEvent(data.id + "",
                data.videoPath,
                data.filePath,
                data.videoUrl);
        ArkUtils.send(event);
    }

    /**
     * 解析素材包
     *
     * @param dir 素材包解压路径
     */
    public final VideoStickerInInfo parseStickerInfo(String dir) {
        VideoStickerInInfo temp = StickerExportUtil.parseVideoStickerInInfo(dir);
        // A parse result with no sticker list counts as a failure, and callers receive null.
        if (null == temp.getStickerList()) {
            L.error("VideoMaterialSearchContainer", "sticker in null!");
            return null;
        }
        return temp;
    }

    /**
     * 显示预览
     */
    public final void showPreview(VideoModel data) {
        // Uses the platform FragmentManager of the activity that holds this view's context.
        FragmentManager fragmentManager = ActivityNavUtil.getActivity(getContext()).getFragmentManager();
        VideoPreviewDialogFragment dialogFragment =
                VideoPreviewDialogFragment.getInstance(fragmentManager, data);
        // When the user downloads from the preview, the model is passed to sendAddVideo, which
        // posts the add-video event.
        dialogFragment.setiVideoPreviewDownload(new VideoPreviewDialogFragment.IVideoPreviewDownload() {
            @Override
            public void onDownload(VideoModel model) {
                sendAddVideo(model);
            }
        });
        dialogFragment.show(fragmentManager);

    }

    public void setActivityId(long mActivityId) {
        this.activityId = mActivityId;
    }

    public void setOnlyTravel(boolean isOnlyTravel) {
        this.onlyTravel = isOnlyTravel;
    }
}
