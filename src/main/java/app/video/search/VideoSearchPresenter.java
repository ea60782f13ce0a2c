/*
 * Searches video materials and custom videos by keyword, merges both results into one list of
 * items of type D, and pushes it to a view held by weak reference. searchVideos zips the two
 * network calls built by the request methods and converts each response with the converter
 * methods, placing custom videos first. Work runs on a background scheduler and results are
 * delivered on the main thread. pageIndex is reset on refresh and incremented otherwise.
 */
package app.video.search;

import android.text.TextUtils;

import call.WupCall;

import com.duowan.HUYA.GetVideoSDKMaterialListRsp;
import com.duowan.HUYA.SearchVideoSDKMaterialReq;
import com.duowan.HUYA.VideoSDKMaterial;
import com.duowan.HUYAVIDEO.CustomVideoDetail;
import com.duowan.HUYAVIDEO.CustomVideoListReq;
import com.duowan.HUYAVIDEO.CustomVideoListRsp;
import com.duowan.HUYAVIDEO.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.adapter.MaterialVideoAdaper;
import com.duowan.live.anchor.uploadvideo.info.MateralVideo;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.search.IVideoSearchView;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.video.wup.IVideoWup;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.ThreadUtils;

import app.download4.VideoAssetUtil;
import app.video2.VideoProperties;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.BiFunction;

import schedulers.RxSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rxutil.EmptyObserver;

import util.SafeLists;

/**
 * Items are produced by unchecked casts to D, so D must be a supertype of whatever the chosen
 * material type yields; a mismatch shows up only where the view uses the items.
 */
public class VideoSearchPresenter<D> extends BasePresenter {

    /**
     * The view is weakly held, and every callback checks it before use because it may have been
     * collected.
     */
    public WeakReference<IVideoSearchView<D>> viewRef;
    public int pageIndex;

    public VideoSearchPresenter(IVideoSearchView<D> view) {
        viewRef = new WeakReference<>(view);
    }

    public void searchVideos(final boolean isRefresh, final int materialType, final boolean isOnlyTravel, String keyword, long pkgId) {

        // For example, a refresh followed by two load-more calls leaves pageIndex at 2.
        if (isRefresh) {
            pageIndex = 0;
        } else {
            ++pageIndex;
        }

        // The BiFunction receives both responses together and builds the merged list from them.
        WupCall.zip(requestMaterials(materialType, keyword), requestCustomVideos(keyword, pkgId), new BiFunction<GetVideoSDKMaterialListRsp, CustomVideoListRsp, List<D>>() {

            @Override
            public List<D> apply(GetVideoSDKMaterialListRsp mGetVideoSDKMaterialListRsp, CustomVideoListRsp mCustomVideoListRsp) throws Exception {
                L.debug("VideoSearchPresenter  isOnlyTravel " + isOnlyTravel + " mCustomVideoListRsp " + mCustomVideoListRsp);

                List<D> ret = new ArrayList<>();

                List<D> convertCustomVideoList = convertCustomVideoList(materialType, isOnlyTravel, mCustomVideoListRsp);
                List<D> convertMaterialList = convertMaterialList(materialType, isOnlyTravel, mGetVideoSDKMaterialListRsp);

                // The converters return null for a missing or empty response, so either part may
                // be absent from the merged list.
                if (convertCustomVideoList != null) {
                    SafeLists.addAll(ret, convertCustomVideoList, false);
                }

                if (convertMaterialList != null) {
                    SafeLists.addAll(ret, convertMaterialList, false);
                }

                return ret;
            }
        }).subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<List<D>>() {
            @Override
            public void onNext(final List<D> list) {
                super.onNext(list);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewRef != null && viewRef.get() != null) {
                            // 2 无数据，0 有数据
                            if (FP.isEmpty(list)) {
                                viewRef.get().setViewState(2);
                            } else {
                                viewRef.get().setViewState(0);
                                viewRef.get().updateDatas(list, isRefresh);
                            }
                            // Loading-more is cleared after every successful result, whether it
                            // was empty or not.
                            viewRef.get().setLoadingMore(false);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                L.error("VideoSearchPresenter", "--------getVideoSDKMaterialList error" + e);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().updateResultState();
                        }
                    }
                });
            }
        });

    }

    /**
     * 自定义视频列表请求
     */
    public final WupCall<CustomVideoListRsp> requestCustomVideos(String keyword, long exceptId) {

        CustomVideoListReq customVideoListReq = new CustomVideoListReq();
        // This may be null when BaseApi has no user id.
        customVideoListReq.userId = buildUserId();
        customVideoListReq.keyword = keyword;
        // searchVideos passes its pkgId here, and it is sent as the request id.
        customVideoListReq.id = exceptId;

        return NS.get(IVideoWup.class).getCustomVideoList(customVideoListReq);
    }

    /**
     * 素材列表请求
     */
    public final WupCall<GetVideoSDKMaterialListRsp> requestMaterials(int materialType, String keyword) {

        SearchVideoSDKMaterialReq req = new SearchVideoSDKMaterialReq();
        req.tId = BaseApi.getUserId();
        req.iMaterialType = materialType;
        // The package id is taken from VideoProperties.recordTime, not from the pkgId given to
        // searchVideos.
        req.lPkgId = VideoProperties.recordTime;
        req.sKeyword = keyword;

        return NS.get(IVideoWup.class).searchVideoSDKMaterial(req);
    }

    // 按素材类型转换为列表项，其他类型返回 null
    public final D toMaterialItem(int iMaterialType, VideoSDKMaterial material) {
        // Type 1 yields a VideoItem2 wrapping a MateralVideo, type 2 a VideoModel marked as source
        // type 2 with a local file path, and type 4 a MusicInfo.
        D t = null;
        switch (iMaterialType) {
            case 1:
                MateralVideo video = new MateralVideo();
                video.setId(material.lId);
                video.setName(material.sName);
                video.setLogoUrl(material.sLogoUrl);
                video.setFileUrl(material.sFileUrl);
                video.setMd5(material.sMd5);
                video.setTravelId(material.lTravelId);
                video.setTravelUrl(material.sTravelUrl);
                video.setWidth(material.iWidth);
                video.setHeight(material.iHeight);
                video.setDuration(material.lVideoLength);

                MaterialVideoAdaper.VideoItem2 videoItem = new MaterialVideoAdaper.VideoItem2(0, 1);
                videoItem.setVideo(video);

                t = (D) videoItem;

                break;
            case 2:

                VideoModel videoModel = new VideoModel();
                videoModel.id = material.lId;
                videoModel.fileUrl = material.sFileUrl;
                videoModel.iconUrl = material.sLogoUrl;
                videoModel.videoName = material.sName;
                videoModel.videoSourceType = 2;
                // The path is derived from the model after its id, URL and name are set.
                videoModel.filePath = VideoAssetUtil.getFileUrlDir(videoModel);

                t = (D) videoModel;
                break;

            case 4:

                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setId(material.lId);
                musicInfo.setFileUrl(material.sFileUrl);
                musicInfo.setImagePath(material.sLogoUrl);
                musicInfo.setTitle(material.sName);

                // With a second class the tab name joins both names with a dash, for example
                // "A-B"; otherwise it is the first class name alone.
                if (!StringUtils2.isTextEmpty(material.sSecondClassName)) {
                    musicInfo.setSearchTabName(material.sFirstClassName + "-" + material.sSecondClassName);
                } else {
                    musicInfo.setSearchTabName(material.sFirstClassName);
                }

                t = (D) musicInfo;

                break;
            default:
                break;
        }

        return t;

    }

    public final List<D> convertMaterialList(int materialType, boolean isOnlyTravel, GetVideoSDKMaterialListRsp rsp) {
        // Null here means nothing to add, which the merge step skips.
        if (rsp == null || FP.isEmpty(rsp.vMaterial)) {
            return null;
        }

        List<D> dataList = new ArrayList<>();
        for (VideoSDKMaterial material : rsp.vMaterial) {
            // In travel-only mode, type 1 items without a travel URL are dropped; other types
            // ignore the flag.
            if (materialType == 1 && isOnlyTravel && TextUtils.isEmpty(material.sTravelUrl)) {
                continue;
            }
            SafeLists.add(dataList, toMaterialItem(materialType, material));
        }

        return dataList;
    }

    public final List<D> convertCustomVideoList(int materialType, boolean isOnlyTravel, CustomVideoListRsp customVideoListRsp) {
        // A missing or empty custom list yields null, the same as an empty material response.
        if (customVideoListRsp == null || FP.isEmpty(customVideoListRsp.customVideoDetailList)) {
            return null;
        }

        List<D> list = new ArrayList<>();
        for (CustomVideoDetail customVideoDetail : customVideoListRsp.customVideoDetailList) {
            // Travel-only filtering here checks attachmentUrl, which also becomes the travel URL
            // below.
            if (materialType == 1 && isOnlyTravel && TextUtils.isEmpty(customVideoDetail.attachmentUrl)) {
                continue;
            }
            MateralVideo video = new MateralVideo();

            video.setId(customVideoDetail.vid);
            video.setName(customVideoDetail.videoTitle);
            video.setLogoUrl(customVideoDetail.cover);
            video.setFileUrl(customVideoDetail.url);
            video.setMd5(customVideoDetail.md5);
            // The travel id reuses the video id.
            video.setTravelId(customVideoDetail.vid);
            video.setTravelUrl(customVideoDetail.attachmentUrl);
            video.setWidth(customVideoDetail.width);
            video.setHeight(customVideoDetail.height);
            video.setDuration(customVideoDetail.duration);

            MaterialVideoAdaper.VideoItem2 videoItem = new MaterialVideoAdaper.VideoItem2(0, 1);
            videoItem.setVideo(video);
            // Each item is inserted at the front, so the response order is reversed: A, B, C comes
            // out as C, B, A.
            SafeLists.addAt(list, 0, (D) videoItem);
        }

        return list;

    }

    /**
     * Copies the fields of BaseApi's user id into the request's UserId type, or returns null when
     * BaseApi has none.
     */
    public final UserId buildUserId() {
        UserId userId = null;

        if (BaseApi.getUserId() != null) {
            userId = new UserId();
            userId.lUid = BaseApi.getUserId().lUid;
            userId.sGuid = BaseApi.getUserId().sGuid;
            userId.sToken = BaseApi.getUserId().sToken;
            userId.sHuYaUA = BaseApi.getUserId().sHuYaUA;
            userId.sCookie = BaseApi.getUserId().sCookie;
            userId.iTokenType = BaseApi.getUserId().iTokenType;
        }
        return userId;
    }

}
