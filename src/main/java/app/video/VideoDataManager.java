/*
 * Builds VideoModel records from several sources and groups them for display. Three converters
 * copy fields from a single source object each and derive local paths through VideoAssetUtil.
 * fetchVideoConfig sends a getConfig request for the videosource namespace, parses each returned
 * config value as a JSON object into a VideoModel and passes the list to the callback on the main
 * thread. groupTemplates takes such a list, keeps only type 1 entries, sorts them and buckets them
 * by category in first-seen order.
 */
package app.video;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetConfigReq;
import com.duowan.HUYA.GetConfigRsp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYAVIDEO.CustomVideoDetail;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.MateralVideo;
import com.duowan.live.anchor.uploadvideo.info.VideoTemplateListMainInfo;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.networkmars.wup.WupRequest;
import com.google.gson.Gson;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.download4.VideoAssetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.report4.StatsManager;
import app.videosort.VideoModelComparator;

public class VideoDataManager {


    /**
     * A null input yields a blank VideoModel, not null. These records get source type 4.
     */
    public static VideoModel fromCustomVideoDetail(CustomVideoDetail customVideoDetail) {
        VideoModel videoModel = new VideoModel();
        if (customVideoDetail != null) {
            videoModel.id = customVideoDetail.vid;
            // Null or empty URLs are stored as "", so the filePath choice below and later path
            // building see a non-null string.
            videoModel.videoUrl = TextUtils.isEmpty(customVideoDetail.url) ? "" : customVideoDetail.url;
            videoModel.videoName = customVideoDetail.videoTitle;
            videoModel.fileUrl = TextUtils.isEmpty(customVideoDetail.attachmentUrl) ? "" : customVideoDetail.attachmentUrl;
            videoModel.iconUrl = customVideoDetail.cover;
            videoModel.videoSourceType = 4;
            if (!TextUtils.isEmpty(videoModel.fileUrl)) {
                // The config json lookup runs only when an attachment URL exists; otherwise
                // filePath is set to "".
                videoModel.filePath = VideoAssetUtil.findConfigJson(videoModel);
            } else {
                videoModel.filePath = "";
            }
            videoModel.md5 = customVideoDetail.md5;
            // Runs after id, URLs and md5 are filled, since getVideoPath receives the whole model.
            videoModel.videoPath = VideoAssetUtil.getVideoPath(videoModel);
            videoModel.extraJson = customVideoDetail.extendInfo;
            if (!TextUtils.isEmpty(customVideoDetail.extendInfo)) {
                try {
                    // Malformed extendInfo is logged and leaves heroType unset; a JSON without
                    // heroType gives null because of the optString fallback.
                    videoModel.heroType = new JSONObject(customVideoDetail.extendInfo).optString("heroType", null);
                } catch (JSONException e) {
                    L.error("VideoDataManager", "extendInfo: " + e.getMessage());
                }
            }
        }
        return videoModel;
    }


    public static void requestVideoInfo(CallbackFun callbackFun) {
        fetchVideoConfig(callbackFun);
    }

    public static void fetchVideoConfig(final CallbackFun callbackFun) {
        Map<String, String> customVal = new HashMap<>();
        // Sent in mpVariable with the request; getClientType fills both client_type and client_ua.
        customVal.put("client_type", WupHelper.getClientType());
        customVal.put("client_ver", WupHelper.getClientVersion());
        customVal.put("client_channel", ArkValue.channelName());
        customVal.put("client_ua", WupHelper.getClientType());
        customVal.put("use_id", String.valueOf(LoginApi.getUid()));
        customVal.put("device", SystemInfoUtils.getModel());
        customVal.put("RatesConfig", "1");
        customVal.put("android_version", "" + Build.VERSION.SDK_INT);
        customVal.put("client_mid", StatsManager.getInstance().getSender().getMid());
        ArrayList<String> nameSpace = new ArrayList<>();
        nameSpace.add("videosource");
        UserId userId = BaseApi.getUserId();
        // Replaces the UA on the UserId from BaseApi, e.g. version 1.2 on channel x gives
        // adr_game&1.2&x.
        userId.sHuYaUA = String.format("%s&%s&%s", "adr_game", WupHelper.getClientVersion(), ArkValue.channelName());
        GetConfigReq reqInfo = new GetConfigReq();
        reqInfo.tId = userId;
        reqInfo.mpVariable = customVal;
        reqInfo.sBizId = "huya";
        reqInfo.sNamespace = nameSpace;

        // Names the mobileui servant and getConfig function; execute() at the end sends it. Both
        // outcomes are posted to the main handler, so the callback always runs on the main thread.
        new WupRequest<GetConfigReq, GetConfigRsp>(reqInfo) {
            @Override
            public GetConfigRsp getRspProxy() {
                return new GetConfigRsp();
            }

            @Override
            public String getFuncName() {
                return "getConfig";
            }

            @Override
            public String getServantName() {
                return "mobileui";
            }

            @Override
            public void onError(VolleyError volleyError) {
                L.info("VeDataManager", "requestVideoInfo error: " + volleyError);
                // A network failure reports code -1 with an empty message.
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callbackFun != null) {
                            callbackFun.onFail(-1, "");
                        }

                    }
                });
            }

            @Override
            public void onResponse(final GetConfigRsp response, boolean fromCache) {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response or a response without mpConfig also ends in onFail(-1,
                        // "").
                        if (response != null) {
                            Map<String, String> mpConf = response.mpConfig;
                            // Entries are added in mpConf's iteration order, so list order follows
                            // the map implementation.
                            List<VideoModel> videoModelList = new ArrayList<>();
                            if (mpConf != null) {
                                boolean parseFailed = false;
                                Set<String> keys = mpConf.keySet();
                                // Only values are read; keys are ignored. Each value must parse as
                                // a JSON object, and missing fields take the optString and optInt
                                // defaults of "" and 0.
                                for (String key : keys) {
                                    String mpConfElem = mpConf.get(key);
                                    try {
                                        VideoModel videoModel = new VideoModel();
                                        JSONObject element = new JSONObject(mpConfElem);
                                        videoModel.fileUrl = element.optString("file_url");
                                        videoModel.iconUrl = element.optString("icon_url");
                                        videoModel.videoName = element.optString("video_name");
                                        videoModel.id = element.optInt("id");
                                        videoModel.weight = element.optInt("weight");
                                        videoModel.videoSourceDesc = element.optString("video_source_description");
                                        videoModel.videoCategoryName = element.optString("video_category_name");
                                        videoModel.videoSourceType = element.optInt("video_source_type");
                                        // Paths are derived after id, URLs and source type are
                                        // filled, since VideoAssetUtil receives the whole model.
                                        videoModel.filePath = VideoAssetUtil.getFileUrlDir(videoModel);
                                        videoModel.iconPath = VideoAssetUtil.getIconDir(videoModel);
                                        videoModelList.add(videoModel);
                                    } catch (Exception ex) {
                                        // The first unparsable entry reports onFail and stops the
                                        // loop, dropping entries already parsed.
                                        L.error("VeDataManager", "requestVideoInfo" + ex.getMessage());
                                        if (callbackFun != null) {
                                            callbackFun.onFail(-1, "");
                                        }
                                        parseFailed = true;
                                        break;
                                    }
                                }
                                // parseFailed keeps onSuccess from firing after onFail; an empty
                                // mpConfig still succeeds with an empty list.
                                if (!parseFailed && callbackFun != null) {
                                    callbackFun.onSuccess(videoModelList);
                                }
                            } else {
                                if (callbackFun != null) {
                                    callbackFun.onFail(-1, "");
                                }
                            }
                        } else {
                            if (callbackFun != null) {
                                callbackFun.onFail(-1, "");
                            }
                        }
                        // Runs on every path, including a null response, and logs the whole
                        // response serialized as JSON.
                        L.info("VeDataManager", "requestVideoInfo, statusCode =  response = " + new Gson().toJson(response));
                    }
                });

            }
        }.execute();
    }

    /**
     * Keeps only source type 1 entries; an entry with no category gets the localized
     * common-template name, written back into the caller's model. A null list throws at the loop.
     */
    public static List<VideoTemplateListMainInfo> groupTemplates(List<VideoModel> allVideoModelList) {
        List<VideoTemplateListMainInfo> templateCategoryList = new ArrayList<>();

        List<VideoModel> newTemplatesList = new ArrayList<>();
        for (VideoModel model : allVideoModelList) {
            if (model.videoSourceType == 1) {
                if (TextUtils.isEmpty(model.videoCategoryName)) {
                    model.videoCategoryName = ArkValue.gContext.getString(R.string.ve_video_template_common);
                }
                newTemplatesList.add(model);
            }
        }
        if (!FP.isCollectionEmpty(newTemplatesList)) {
            // Sorting before grouping sets both category order and item order, because
            // LinkedHashMap keeps keys in first-insert order: sorted [A1, B1, A2] gives A:[A1, A2]
            // then B:[B1].
            Collections.sort(newTemplatesList, new VideoModelComparator());
        }

        Map<String, List<VideoModel>> matralMap = new LinkedHashMap<>();
        for (VideoModel newVideoModel : newTemplatesList) {
            if (matralMap.containsKey(newVideoModel.videoCategoryName)) {
                List<VideoModel> subVideoModels = matralMap.get(newVideoModel.videoCategoryName);
                subVideoModels.add(newVideoModel);
            } else {
                List<VideoModel> videoModel = new ArrayList<>();
                videoModel.add(newVideoModel);
                matralMap.put(newVideoModel.videoCategoryName, videoModel);
            }
        }
        Set<String> cateNameSet = matralMap.keySet();
        // Builds one VideoTemplateListMainInfo per category, titled with its name and holding that
        // category's list itself.
        for (String s : cateNameSet) {
            VideoTemplateListMainInfo mainInfo = new VideoTemplateListMainInfo();
            mainInfo.title = s;
            mainInfo.itemArray = matralMap.get(s);
            templateCategoryList.add(mainInfo);
        }
        return templateCategoryList;
    }


    /**
     * Like fromCustomVideoDetail but reads the video URL from getFileUrl and the attachment from
     * getTravelUrl. filePath comes from getFileUrlDir and, with no travel URL, keeps VideoModel's
     * default instead of "". No extra JSON is parsed.
     */
    public static VideoModel fromMateralVideo(MateralVideo materalVideo) {
        VideoModel videoModel = new VideoModel();
        if (materalVideo != null) {
            videoModel.id = materalVideo.getId();
            videoModel.videoUrl = TextUtils.isEmpty(materalVideo.getFileUrl()) ? "" : materalVideo.getFileUrl();
            videoModel.videoName = materalVideo.getName();
            videoModel.fileUrl = TextUtils.isEmpty(materalVideo.getTravelUrl()) ? "" : materalVideo.getTravelUrl();
            videoModel.iconUrl = materalVideo.getLogoUrl();
            videoModel.videoSourceType = 4;
            if (!TextUtils.isEmpty(videoModel.fileUrl)) {
                videoModel.filePath = VideoAssetUtil.getFileUrlDir(videoModel);
            }
            videoModel.md5 = materalVideo.getMd5();
            videoModel.videoPath = VideoAssetUtil.getVideoPath(videoModel);
        }

        return videoModel;
    }

    /**
     * Unlike the other converters there is no null check, so a null musicInfo throws
     * NullPointerException. Type 3 records get both filePath and iconPath derived.
     */
    public static VideoModel fromMusicInfo(MusicInfo musicInfo) {
        VideoModel videoModel = new VideoModel();
        videoModel.id = musicInfo.getId();
        videoModel.fileUrl = musicInfo.getFileUrl();
        videoModel.iconUrl = musicInfo.getImagePath();
        videoModel.videoName = musicInfo.getTitle();
        videoModel.videoSourceType = 3;
        videoModel.filePath = VideoAssetUtil.getFileUrlDir(videoModel);
        videoModel.iconPath = VideoAssetUtil.getIconDir(videoModel);
        return videoModel;
    }

}
