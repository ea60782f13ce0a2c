/*
 * Saves an uploaded video's metadata to the video service, uploading a cover image first when
 * asked. saveVideoInfo chooses the path. With an image to upload, it queues a CoverUploadTask,
 * which reads the file and posts it through uploadCoverFile as multipart form data; on success,
 * CoverUploadCallback calls saveVideoWithCover. Otherwise it calls sendSaveVideo directly.
 * sendSaveVideo builds a SaveVideoReqV2 from the VideoUploadInfo and the logged-in user, sends it
 * on the io scheduler and reports the outcome through SaveVideoInfoImpl.onResult.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.HUYA.UserId;
import com.duowan.HUYAVIDEO.AggregationInfo;
import com.duowan.HUYAVIDEO.SaveVideoReqV2;
import com.duowan.HUYAVIDEO.SaveVideoRspV2;
import com.duowan.HUYAVIDEO.VideoGoodInfo;
import com.duowan.HUYAVIDEO.VideoReqHeader;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.http.StringEasyHandler;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.video.wup.IVideoWup;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.ScreenUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import app.video2.VideoProperties;

public class VideoSaveVideoHelper {

    /**
     * onSuccess receives the "data" field of the upload response. onFail receives the server's
     * code, or -1 for an HTTP failure or a response that can't be parsed.
     */
    public interface OnUploadCoverCallBack {

        void onSuccess(String url);

        void onFail(int code, String msg);
    }

    /**
     * onStart is called only on the cover-upload path, by CoverUploadTask. onResult carries the
     * success flag, code, message and vid. onSubscribe2 exposes the request's Disposable so the
     * caller can cancel the save.
     */
    public interface SaveVideoInfoImpl {

        void onStart();

        void onResult(boolean isSuccess, int code, String msg, String vid);

        void onSubscribe2(Disposable d);
    }

    public static final String primaryIndexUrl = VideoProperties.apiHost + "/index.php?";

    /**
     * info.coverUrl must already hold the uploaded cover, because sendSaveVideo takes the cover
     * from there. CoverUploadCallback passes null for coverFile.
     */
    public static void saveVideoWithCover(final VideoUploadInfo info, final SaveVideoInfoImpl impl, byte[] coverFile) {
        sendSaveVideo(info, impl, coverFile);
    }

    public static void saveVideoInfo(final VideoUploadInfo info, final SaveVideoInfoImpl impl) {
        L.info("VideoSaveVideoHelper", "---saveVideoInfo：" + info);
        // A cover is uploaded only when a path is set and needUploadImage is true. The read and
        // upload run on the thread pool, so this method returns before onStart fires.
        if (!TextUtils.isEmpty(info.imagePath) && info.needUploadImage) {
            ThreadPoolUtil.executorAsync(new CoverUploadTask(impl, info));
        } else {
            L.info("VideoSaveVideoHelper", "---saveVideoInfo imagePath is null");
            sendSaveVideo(info, impl, null);
        }
    }

    public static void sendSaveVideo(VideoUploadInfo info, SaveVideoInfoImpl impl, byte[] coverFile) {
        final SaveVideoReqV2 req = new SaveVideoReqV2();
        VideoReqHeader header = new VideoReqHeader();
        // The header needs the video service's own UserId type, so each login field is copied over
        // one by one.
        UserId userId = BaseApi.getUserId();
        com.duowan.HUYAVIDEO.UserId uid = new com.duowan.HUYAVIDEO.UserId();
        uid.lUid = userId.lUid;
        uid.sGuid = userId.sGuid;
        uid.sToken = userId.sToken;
        uid.sHuYaUA = userId.sHuYaUA;
        uid.sCookie = userId.sCookie;
        uid.iTokenType = userId.iTokenType;
        header.userId = uid;
        req.reqHeader = header;
        // Long.parseLong throws NumberFormatException for a non-numeric vid; that surfaces to the
        // caller before anything is sent.
        req.vid = Long.parseLong(info.vid);
        req.title = info.name;
        req.videoIntro = info.simpleIntro;
        req.subTitle = info.name;
        //业务分类
        req.channel = info.channelId;
        //活动分类
        req.topicId = VideoProperties.selectedIndex == 0 ? 0 : VideoProperties.selectedIndex;
        // With an empty coverUrl, the request's cover keeps its default value.
        if (!TextUtils.isEmpty(info.coverUrl)) {
            req.cover = info.coverUrl;
        }

        ArrayList<String> tags = new ArrayList<>();
        // The tags string is split on commas with no trimming: "a,b" gives [a, b] and "a,,b" gives
        // [a, "", b], while String.split drops trailing empties, so "a,b," gives [a, b].
        if (!TextUtils.isEmpty(info.tags)) {
            tags.addAll(Arrays.asList(info.tags.split(",")));
        }
        req.tags = tags;

        if (coverFile != null) {
            L.info("VideoSaveVideoHelper", "sendSaveVideo coverFile size:" + coverFile.length / 1024.0 + "kb");
        }

        if (info.awardInfo != null) {
            L.info("VideoSaveVideoHelper", "sendSaveVideo awardInfo =" + info.awardInfo.toString());
            req.awardInfo = info.awardInfo;
        }

        if (info.voteInfo != null) {
            L.info("VideoSaveVideoHelper", "sendSaveVideo voteInfo =" + info.voteInfo.toString());
            req.voteInfo = info.voteInfo;
        }

        if (info.aggregationInfo != null) {
            L.info("VideoSaveVideoHelper", "sendSaveVideo aggregationInfo =" + info.aggregationInfo.toString());
            req.aggregationInfo = info.aggregationInfo;
        }

        // When no aggregationInfo was supplied, one is built from the commodity's groupId and
        // listId. A supplied aggregationInfo is kept, and the commodity ids are then not used.
        // goodList is a new list holding the detail entries.
        if (info.commodityInfo != null && info.commodityInfo.videoGoodDetailList != null) {
            L.info("VideoSaveVideoHelper", "sendSaveVideo commodityInfo =" + info.commodityInfo.toString());
            if (req.aggregationInfo == null) {
                req.aggregationInfo = new AggregationInfo();
                req.aggregationInfo.groupId = info.commodityInfo.groupId;
                req.aggregationInfo.listId = info.commodityInfo.listId;
            }
            req.goodInfo = new VideoGoodInfo();
            req.goodInfo.goodList = new ArrayList<>(info.commodityInfo.videoGoodDetailList);
        }
        // extendMap is created on first use and shared with the statement entry below. A skill
        // named "all" is sent as the literal "all"; any other skill is sent as its numeric iId in
        // text.
        if (info.mAccompanyMasterSkillDetail != null && info.mAccompanyMasterSkillDetail.tBase != null) {
            L.info("VideoSaveVideoHelper", "sendSaveVideo skill detail = " + info.mAccompanyMasterSkillDetail);
            if (req.extendMap == null) req.extendMap = new HashMap<>();
            if (info.mAccompanyMasterSkillDetail.tBase.sName.equals("all")) {
                req.extendMap.put("skillId", "all");
            } else {
                req.extendMap.put("skillId", String.valueOf(info.mAccompanyMasterSkillDetail.tBase.iId));
            }
        }
        if (!TextUtils.isEmpty(info.statement)) {
            if (req.extendMap == null) req.extendMap = new HashMap<>();
            req.extendMap.put("AuthorStatementType", info.statement);
        }

        L.info("VideoSaveVideoHelper", "sendSaveVideo req:" + req);
        // On both call paths shown here, coverFile arrives as null.
        req.coverFile = coverFile;
        // Both subscribeOn and observeOn use the io scheduler, so every impl callback from this
        // request runs off the main thread, and UI work must be posted by the listener.
        NS.get(IVideoWup.class).saveVideoV2(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<SaveVideoRspV2>() {
                    @Override
                    public void onNext(SaveVideoRspV2 value) {
                        super.onNext(value);
                        L.info("VideoSaveVideoHelper", "--------saveVideo next:" + value);
                        // The service reports success as code 0 or 1; any other code is passed on
                        // as a failure with the server's message.
                        if (value.code == 1 || value.code == 0) {
                            impl.onResult(true, value.code, value.msg, info.vid);
                        } else {
                            impl.onResult(false, value.code, value.msg, info.vid);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error("VideoSaveVideoHelper", "--------saveVideo error" + e);
                        // Transport or decoding errors become code -1, with the exception's
                        // message.
                        impl.onResult(false, -1, e.getMessage(), info.vid);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        L.info("VideoSaveVideoHelper", "--------saveVideo onSubscribe:");
                        super.onSubscribe(d);
                        if (impl != null) {
                            // Handing over the Disposable lets the caller dispose the request and
                            // stop further onNext/onError calls.
                            impl.onSubscribe2(d);
                        }
                    }
                });
    }

    public static final String secondaryIndexUrl = VideoProperties.webHost + "/index.php?";

    /**
     * The multipart request is assembled by hand as head bytes + raw image bytes + tail bytes, and
     * the JSON reply is reduced to one call on callback.
     */
    public static void uploadCoverFile(final VideoUploadInfo info, byte[] coverFile, final OnUploadCoverCallBack callback) {
        final String url = VideoProperties.webHost + "/?r=livetool/uploadclippedcover";
        // The boundary has the form "===<current millis>===". The same string must appear in the
        // Content-Type header and in every part delimiter.
        String boundary = "===" + System.currentTimeMillis() + "===";
        TokenInfo tokenInfo = LoginApi.getDefaultToken();

        // multipart/form-data body: text fields first, then the cover image part
        StringBuilder builder = new StringBuilder();
        // Each text field repeats the same pattern: "--boundary", Content-Disposition with the
        // field name, Content-Type, a blank line, the value, then CRLF.
        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"token\"").append("\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8").append("\r\n").append("\r\n");
        builder.append(tokenInfo.getToken()).append("\r\n");
        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"ticketType\"").append("\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8").append("\r\n").append("\r\n");
        builder.append(tokenInfo.getTokenType()).append("\r\n");
        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"vid\"").append("\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8").append("\r\n").append("\r\n");
        builder.append(info.vid).append("\r\n");
        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"fUid\"").append("\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8").append("\r\n").append("\r\n");
        builder.append(info.fuid).append("\r\n");
        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"yyuid\"").append("\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8").append("\r\n").append("\r\n");
        builder.append(info.yyuid).append("\r\n");
        builder.append("--").append(boundary).append("\r\n");
        // The image part's headers end with the blank line after Content-Type, so the raw image
        // bytes appended after head start the part's content directly.
        builder.append("Content-Disposition: form-data; name=\"imgData\"; filename=\"").append(ScreenUtil.encode(new String(coverFile))).append(".png\"").append("\r\n");
        builder.append("Content-Type: image/png").append("\r\n").append("\r\n");

        // String.getBytes() with no argument encodes with the platform default charset.
        byte[] head = builder.toString().getBytes();
        // The tail closes the image part and ends the body with the final "--boundary--"
        // delimiter.
        byte[] tail = ("\r\n\r\n" + "--" + boundary + "--" + "\r\n").getBytes();

        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        // 30 seconds, passed as 30000 milliseconds.
        requestParams.setTimeout((int) TimeUnit.SECONDS.toMillis(30));
        requestParams.setBodyContentType("multipart/form-data; boundary=" + boundary);
        // The three pieces are laid back to back. With a 600-byte head, a 20000-byte image and a
        // 40-byte tail, body is 20640 bytes: the image starts at offset 600 and the tail at 20600.
        byte[] body = new byte[head.length + coverFile.length + tail.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(coverFile, 0, body, head.length, coverFile.length);
        System.arraycopy(tail, 0, body, head.length + coverFile.length, tail.length);
        requestParams.putBody(body);
        HttpClient.post(url, requestParams, new StringEasyHandler() {
            @Override
            public void onFailure(String error) {
                L.info("VideoSaveVideoHelper", "onFailure");
                if (callback != null) {
                    callback.onFail(-1, "http onFailure");
                }
            }

            @Override
            public void onSuccess(String rawString) {
                L.info("VideoSaveVideoHelper", "onSuccess:" + rawString);
                try {
                    String response = new String(rawString);
                    JSONTokener tokener = new JSONTokener(response);
                    JSONObject jsonObject = new JSONObject(tokener);

                    // Missing fields default to code 0, msg "" and data "". Only code 1 counts as
                    // success here, so a reply with no code reaches onFail with code 0.
                    int code = jsonObject.has("code") ? jsonObject.getInt("code") : 0;
                    String msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
                    String data = jsonObject.has("data") ? jsonObject.getString("data") : "";

                    L.info("VideoSaveVideoHelper", "onSuccess:code==" + code + ",msg=" + msg + ",url=" + data);
                    if (code == 1) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                } catch (Exception e) {
                    // A malformed JSON reply, or a field of the wrong type, lands here and is
                    // reported as -1 with the exception's message.
                    L.error("VideoSaveVideoHelper", "onSuccess:coverFile upload error:" + Log.getStackTraceString(e));
                    if (callback != null) {
                        callback.onFail(-1, e.getMessage());
                    }
                }
            }
        });
    }
}
