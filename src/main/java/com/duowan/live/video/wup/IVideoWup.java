/*
 * Declares remote calls to backend servants as an interface with no bodies. Each call is described
 * only by its annotations: @NSApi names WupProtocol, and each method's @WupFunc gives the servant
 * and the function name to send. Most methods take one request struct and return a WupCall typed
 * by its response struct. text2Speech differs: it returns an NSObservable and names its wire keys.
 * The servant string decides which backend receives a call, so a method can't be moved to another
 * servant without changing that string.
 */
package com.duowan.live.video.wup;

import call.WupCall;

import com.duowan.HUYA.ACGetUserMasterProfileReq;
import com.duowan.HUYA.ACGetUserMasterProfileRsp;
import com.duowan.HUYA.AITrackReq;
import com.duowan.HUYA.AITrackRsp;
import com.duowan.HUYA.CheckMomentConfigRightReq;
import com.duowan.HUYA.CheckMomentConfigRightRsp;
import com.duowan.HUYA.GetAuthorStatementListReq;
import com.duowan.HUYA.GetAuthorStatementListRsp;
import com.duowan.HUYA.GetPostMomentTopicSearchReq;
import com.duowan.HUYA.GetPostMomentTopicSearchRsp;
import com.duowan.HUYA.GetVideoSDKMaterialListReq;
import com.duowan.HUYA.GetVideoSDKMaterialListRsp;
import com.duowan.HUYA.GetVideoSDKMaterialPkgAbstractReq;
import com.duowan.HUYA.GetVideoSDKMaterialPkgAbstractRsp;
import com.duowan.HUYA.GetVideoSDKMaterialPlayModeReq;
import com.duowan.HUYA.GetVideoSDKMaterialPlayModeRsp;
import com.duowan.HUYA.SearchVideoSDKMaterialReq;
import com.duowan.HUYA.TTSInProto;
import com.duowan.HUYA.TTSOutProto;
import com.duowan.HUYAVIDEO.BatchGetTopicInfoByTitleReq;
import com.duowan.HUYAVIDEO.BatchGetTopicInfoByTitleRsp;
import com.duowan.HUYAVIDEO.CustomVideoListReq;
import com.duowan.HUYAVIDEO.CustomVideoListRsp;
import com.duowan.HUYAVIDEO.GetAllChannelsReq;
import com.duowan.HUYAVIDEO.GetAllChannelsRsp;
import com.duowan.HUYAVIDEO.GetCommWhiteListReq;
import com.duowan.HUYAVIDEO.GetCommWhiteListRsp;
import com.duowan.HUYAVIDEO.GetOpenTopicListReq;
import com.duowan.HUYAVIDEO.GetOpenTopicListRsp;
import com.duowan.HUYAVIDEO.GetProducerActivityListReq;
import com.duowan.HUYAVIDEO.GetProducerActivityListRsp;
import com.duowan.HUYAVIDEO.RebindVideoReq;
import com.duowan.HUYAVIDEO.RebindVideoRsp;
import com.duowan.HUYAVIDEO.RetrieveTokenReq;
import com.duowan.HUYAVIDEO.RetrieveTokenRsp;
import com.duowan.HUYAVIDEO.SaveVideoReqV2;
import com.duowan.HUYAVIDEO.SaveVideoRspV2;
import com.duowan.HUYAVIDEO.UploadInitReq;
import com.duowan.HUYAVIDEO.UploadInitRsp;
import com.duowan.HUYAVIDEO.VideoListRsp;
import com.duowan.HUYAVIDEO.VideoQueryByIdReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupReq;
import com.dallevex.mtp.hyns.wup.WupRsp;

import app.rx2.NSObservable;

@NSApi(WupProtocol.class)
public interface IVideoWup {

    /**
     * retrieveToken goes to huyaVideoUI, the same servant that receives uploadInit, saveVideoV2,
     * rebindVideo and the topic and video list calls below.
     */
    @WupFunc(servant = "huyaVideoUI", value = "retrieveToken")
    WupCall<RetrieveTokenRsp> retrieveToken(RetrieveTokenReq req);

    /**
     * Unlike the other calls, text2Speech sends its request under the key inFrame and reads the
     * response from the key outFrame as a TTSOutProto.
     */
    @WupFunc(servant = "wupui", value = "text2Speech")
    @WupRsp(classes = TTSOutProto.class, keys = "outFrame")
    NSObservable<TTSOutProto> text2Speech(@WupReq("inFrame") TTSInProto req);

    /**
     * 返回素材播放方式
     */
    @WupFunc(servant = "videoui", value = "getVideoSDKMaterialPlayMode")
    WupCall<GetVideoSDKMaterialPlayModeRsp> getVideoSDKMaterialPlayMode(GetVideoSDKMaterialPlayModeReq req);

    /**
     * checkMomentConfigRight is the only call sent to the moment servant.
     */
    @WupFunc(servant = "moment", value = "checkMomentConfigRight")
    WupCall<CheckMomentConfigRightRsp> checkMomentConfigRight(CheckMomentConfigRightReq req);


    /**
     * 获取发布页面添加话题时可选择的话题列表
     */
    @WupFunc(servant = "wupui", value = "getPostMomentTopicSearch")
    WupCall<GetPostMomentTopicSearchRsp> getPostMomentTopicSearch(GetPostMomentTopicSearchReq req);

    /**
     * 获取全部视频频道列表
     */
    @WupFunc(servant = "videoInfo", value = "getAllChannels")
    WupCall<GetAllChannelsRsp> getAllChannels(GetAllChannelsReq req);

    /**
     * acGetUserMasterProfile is the only call sent to the accompanyui servant.
     */
    @WupFunc(servant = "accompanyui", value = "acGetUserMasterProfile")
    WupCall<ACGetUserMasterProfileRsp> acGetUserMasterProfile(ACGetUserMasterProfileReq req);

    /**
     * 获取自定义视频列表
     */
    @WupFunc(servant = "huyaVideoUI", value = "getCustomVideoList")
    WupCall<CustomVideoListRsp> getCustomVideoList(CustomVideoListReq req);

    /**
     * 获取通用白名单列表
     */
    @WupFunc(servant = "huyaVideoUI", value = "getCommWhiteList")
    WupCall<GetCommWhiteListRsp> getCommWhiteList(GetCommWhiteListReq req);


    /**
     * 批量根据话题标题获取话题信息接口
     */
    @WupFunc(servant = "huyaVideoUI", value = "batchGetTopicInfoByTitle")
    WupCall<BatchGetTopicInfoByTitleRsp> batchGetTopicInfoByTitle(BatchGetTopicInfoByTitleReq req);

    /**
     * The remote function name is UploadInit with a capital U while the Java method is uploadInit;
     * the string in value is what is sent, so it must keep that case.
     */
    @WupFunc(servant = "huyaVideoUI", value = "UploadInit")
    WupCall<UploadInitRsp> uploadInit(UploadInitReq req);

    /**
     * aiTrack is the only call sent to the leafui servant.
     */
    @WupFunc(servant = "leafui", value = "aiTrack")
    WupCall<AITrackRsp> aiTrack(AITrackReq req);

    @WupFunc(servant = "videoui", value = "getVideoSDKMaterialPkgAbstract")
    WupCall<GetVideoSDKMaterialPkgAbstractRsp> getVideoSDKMaterialPkgAbstract(GetVideoSDKMaterialPkgAbstractReq req);

    /**
     * 重新绑定视频
     */
    @WupFunc(servant = "huyaVideoUI", value = "rebindVideo")
    WupCall<RebindVideoRsp> rebindVideo(RebindVideoReq req);

    /**
     * searchVideoSDKMaterial takes its own request type but returns the same
     * GetVideoSDKMaterialListRsp as getVideoSDKMaterialList, so search and list results can share
     * one handler.
     */
    @WupFunc(servant = "videoui", value = "searchVideoSDKMaterial")
    WupCall<GetVideoSDKMaterialListRsp> searchVideoSDKMaterial(SearchVideoSDKMaterialReq req);


    /**
     * 保存视频最新版接口
     */
    @WupFunc(servant = "huyaVideoUI", value = "saveVideoV2")
    WupCall<SaveVideoRspV2> saveVideoV2(SaveVideoReqV2 req);

    /**
     * getProducerActivityList shares the videoInfo servant with getAllChannels, not the
     * huyaVideoUI servant used by most video calls.
     */
    @WupFunc(servant = "videoInfo", value = "getProducerActivityList")
    WupCall<GetProducerActivityListRsp> getProducerActivityList(GetProducerActivityListReq req);

    /**
     * 通过视频ID批量获取视频接口。
     */
    @WupFunc(servant = "huyaVideoUI", value = "getVideoBatchByVids")
    WupCall<VideoListRsp> getVideoBatchByVids(VideoQueryByIdReq req);

    /**
     * 获取作者声明列表
     */
    @WupFunc(servant = "wupui", value = "getAuthorStatementList")
    WupCall<GetAuthorStatementListRsp> getAuthorStatementList(GetAuthorStatementListReq req);

    /**
     * 获取开放话题列表
     */
    @WupFunc(servant = "huyaVideoUI", value = "getOpenTopicList")
    WupCall<GetOpenTopicListRsp> getOpenTopicList(GetOpenTopicListReq req);

    /**
     * 获取视频素材列表
     */
    @WupFunc(servant = "videoui", value = "getVideoSDKMaterialList")
    WupCall<GetVideoSDKMaterialListRsp> getVideoSDKMaterialList(GetVideoSDKMaterialListReq req);

}
