/*
 * Sends server-side mixing requests for a link session, each change going out as two requests
 * built by one helper. A type 2 request carries every laid-out stream with settings from the live
 * config. A type 1 low-latency request leaves out the local user's own stream and takes its fps
 * and bitrate from the common properties. velnoFen derives both media lists from a LinkOutputData
 * layout, and stopVelnoFen sends op 3 with empty lists. Both requests of one call share the static
 * create time and one uptime-based sequence number, and only the low-latency reply reaches the
 * Listener.
 */
package com.duowan.live.one.module.huyasdk.link;

import android.os.SystemClock;

import com.android.volley.VolleyError;
import com.duowan.HUYA.VelnoFenDetail;
import com.duowan.HUYA.VelnoFenReq;
import com.duowan.HUYA.VelnoFenRsp;
import com.duowan.HUYA.VelnoFenSessionKey;
import com.duowan.HUYA.MediaDetail;
import com.duowan.HUYA.ResourceDetail;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.huyasdk.utils.Constants;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.FrequentWupFunction;
import com.dallevex.live.common.linklayout.LinkOutputData;
import com.dallevex.live.common.linklayout.LinkOutputItem;
import com.dallevex.live.common.linklayout.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 云混流
 */
public class VelnoFenHelper {
    private static final String TAG = "VelnoFenHelper";

    /**
     * Shared by every request in a session so the session key carries one create time. It is set
     * on the first velnoFen or stopVelnoFen and reset to 0 only at the end of stopVelnoFen.
     */
    private static long mCreateTime = 0;

    /**
     * Receives the session id and stream name that the server returns for a low-latency request.
     * It is not called for the type 2 request or when the reply has no session key.
     */
    public interface Listener {
        void onLowLatencyResult(long sessionId, String multiStreamName);
    }

    /**
     * The local uid fills both the request uid and the session key's pid, so the key is made of
     * session id, uid, type, create time and app id. Audio output is always 44100 Hz with two
     * channels, and the PK list is always empty. Media and resource lists are passed through as
     * given, null included.
     */
    private static VelnoFenReq getVelnoFenReq(int op, int type, long sessionId, long createTime, long seqNum, String stream,
                                       int fps, int outputWidth, int outputHeight, ArrayList<MediaDetail> vMedia,
                                       int videoCodec, int videoBitrate, ArrayList<ResourceDetail> vResource) {
        VelnoFenReq req = new VelnoFenReq();
        req.setIOp(op);
        req.setIType(type);
        req.setLUid(YY.getUid());
        req.setSStreamName(stream);

        VelnoFenSessionKey sessionKey = new VelnoFenSessionKey();
        sessionKey.setIAppid(Constants.APP_KEY);
        sessionKey.setLSessionId(sessionId);
        sessionKey.setLPid(YY.getUid());
        sessionKey.setIType(type);
        sessionKey.setLCreateTime(createTime);
        req.setTSessionKey(sessionKey);

        VelnoFenDetail mixDetail = new VelnoFenDetail();
        mixDetail.setIOutWidth(outputWidth);
        mixDetail.setIOutHeight(outputHeight);
        mixDetail.setIOutFps(fps);
        mixDetail.setIOutKbps(videoBitrate);
        mixDetail.setIVideoCodec(videoCodec);
        mixDetail.setIOutSampleRate(44100);
        mixDetail.setIOutChannles(2);
        mixDetail.setIOutChannleLayout(2);
        mixDetail.setVMedia(vMedia);
        mixDetail.setVResource(vResource);
        mixDetail.setVPk(new ArrayList<>());
        req.setTMixDetail(mixDetail);

        req.setLRoomId((long) Properties.roomId.get().intValue());
        req.setLSeqNum(seqNum);

        return req;
    }

    private static void reqSmoothVelnoFen(int op, long sessionId, long time, long seqNum,
                                          String stream, int outputWidth, int outputHeight,
                                          ArrayList<MediaDetail> vSmoothMedia,
                                          ArrayList<ResourceDetail> vResource) {
        LivingParams livingParams = LiveConfigManger.getInstance().getLivingParams();
        // Codec 2 is chosen when H.265 is enabled, otherwise 1. The bitrate uses integer division,
        // so 1,200,500 becomes 1200.
        int smoothVideoCodec = Properties.enableH265.get() ? 2 : 1;
        VelnoFenReq smoothReq = getVelnoFenReq(op, 2, sessionId, time, seqNum, stream,
                livingParams.getVideoFrameRate(), outputWidth, outputHeight, vSmoothMedia,
                smoothVideoCodec, livingParams.getVideoBitrate() / 1000, vResource);

        L.info(TAG, "onSmoothVelnoFen req=" + smoothReq);
        // The request is sent without waiting. Errors and replies are only logged after the base
        // handler runs, and nothing is retried here.
        new FrequentWupFunction.VelnoFen(smoothReq) {
            @Override
            public void onError(VolleyError volleyError) {
                L.error(TAG, "onSmoothVelnoFen onError=" + volleyError.toString());
                super.onError(volleyError);
            }

            @Override
            public void onResponse(VelnoFenRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                L.info(TAG, "onSmoothVelnoFen onResponse=" + response.toString());
            }
        }.execute();
    }

    private static void reqLowLatencyVelnoFen(int op, long sessionId, long time, long seqNum,
                                              String stream, int lowLatencyBitrateType,
                                              int outputWidth, int outputHeight,
                                              ArrayList<MediaDetail> vLowLatencyMedia,
                                              ArrayList<ResourceDetail> vResource,
                                              Listener listener) {
        // Codec is fixed at 1 whatever the H.265 setting is, and the bitrate is looked up by
        // lowLatencyBitrateType instead of being read from the live config.
        VelnoFenReq lowLatencyReq = getVelnoFenReq(op, 1, sessionId, time, seqNum, stream,
                com.dallevex.live.common.Properties.multiLinkDownFps.get(), outputWidth, outputHeight, vLowLatencyMedia, 1,
                com.dallevex.live.common.Properties.multiLinkDownBitrate(lowLatencyBitrateType), vResource);

        L.info(TAG, "onLowLatencyVelnoFen req=" + lowLatencyReq);
        new FrequentWupFunction.VelnoFen(lowLatencyReq) {
            @Override
            public void onError(VolleyError volleyError) {
                L.error(TAG, "onLowLatencyVelnoFen onError=" + volleyError.toString());
                super.onError(volleyError);
            }

            @Override
            public void onResponse(VelnoFenRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                L.info(TAG, "onLowLatencyVelnoFen onResponse=" + response.toString());
                // A reply without a session key is only logged and the listener is skipped; a null
                // listener is allowed.
                if (response.getTSessionKey() == null) {
                    L.error(TAG, "onLowLatencyVelnoFen onResponse tSessionKey is null");
                } else if (listener != null) {
                    listener.onLowLatencyResult(response.getTSessionKey().getLSessionId(), response.getSStreamName());
                }
            }
        }.execute();
    }

    /**
     * Returns null, after logging, when the item, its layout or its input is missing, and the
     * caller skips such nulls. Positions are converted by Utils.switchPos, and cropping is always
     * switched on.
     */
    private static MediaDetail mediaDetail(LinkOutputItem outputItem) {
        MediaDetail mediaDetail = null;
        if (null != outputItem && null != outputItem.linkLayout && null != outputItem.inputData) {
            mediaDetail = new MediaDetail();
            mediaDetail.setSStreamName(outputItem.inputData.streamName);
            mediaDetail.setIZOrder(outputItem.linkLayout.zOrder);
            mediaDetail.setLPid(outputItem.inputData.uid);
            mediaDetail.setTPutPos(Utils.switchPos(outputItem.linkLayout.putRect));
            mediaDetail.setTCropPos(Utils.switchPos(outputItem.linkLayout.cropRect));
            mediaDetail.setBIsCrop(true);
        } else {
            L.error(TAG, "outputItem, linkLayout or inputData is null");
        }
        return mediaDetail;
    }

    private static ArrayList<MediaDetail> smoothMediaList(LinkOutputData linkOutputData) {
        ArrayList<MediaDetail> vSmoothMedia = null;
        // An empty item list yields null rather than an empty list. That null flows on into the
        // type 2 request and also makes the low-latency list null.
        if (FP.empty(linkOutputData.outputItems)) {
            L.error(TAG, "smoothMediaList linkOutputData.outputItems is empty");
        } else {
            vSmoothMedia = new ArrayList<MediaDetail>();
            for (int i = 0; i < linkOutputData.outputItems.size(); i++) {
                MediaDetail mediaDetail = mediaDetail(linkOutputData.outputItems.get(i));
                if (mediaDetail != null) {
                    vSmoothMedia.add(mediaDetail);
                }
            }
        }
        return vSmoothMedia;
    }

    private static ArrayList<MediaDetail> lowLatencyMediaList(ArrayList<MediaDetail> vSmoothMedia) {
        ArrayList<MediaDetail> vLowLatencyMedia = null;
        if (FP.empty(vSmoothMedia)) {
            L.error(TAG, "lowLatencyMediaList smoothMediaList is empty");
        } else {
            vLowLatencyMedia = new ArrayList<MediaDetail>();
            for (MediaDetail detail : vSmoothMedia) {
                if (null != detail) {
                    // Entries whose pid equals the local uid are dropped and null entries are
                    // skipped. With entries for uids 7, 8 and 9 and a local uid of 7, the list
                    // keeps 8 and 9.
                    if (detail.getLPid() != YY.getUid()) {
                        //除了主播视频外，其他每路视频都需要下发给服务器
                        vLowLatencyMedia.add(detail);
                    }
                }
            }
        }
        return vLowLatencyMedia;
    }

    /**
     * linkOutputData must have an output layout, since its size is read first. The same output
     * size and op go into both requests.
     */
    static void velnoFen(int op, long sessionId, String stream,
                         LinkOutputData linkOutputData, Listener listener) {
        int outputWidth = linkOutputData.outputLayout.outputSize.x;
        int outputHeight = linkOutputData.outputLayout.outputSize.y;
        ArrayList<MediaDetail> vSmoothMedia = smoothMediaList(linkOutputData);

        // Wall-clock time is taken only on first use and reused until stopVelnoFen resets it.
        if (0 == mCreateTime) {
            mCreateTime = System.currentTimeMillis();//只使用第一次的时间戳
        }
        // Taken once, so both requests of this call carry the same value; uptime never goes
        // backwards, so a later call never gets a smaller number.
        long seqNum = SystemClock.uptimeMillis();

        // 流畅混流
        reqSmoothVelnoFen(op, sessionId, mCreateTime, seqNum, stream, outputWidth, outputHeight, vSmoothMedia, linkOutputData.resources);

        // 超低延时混流
        ArrayList<MediaDetail> vLowLatencyMedia = lowLatencyMediaList(vSmoothMedia);
        // Sent right after the type 2 request without waiting for its reply, so the two can be
        // answered in either order.
        reqLowLatencyVelnoFen(op, sessionId, mCreateTime, seqNum, stream, linkOutputData.lowLatencyBitrateType,
                outputWidth, outputHeight, vLowLatencyMedia, linkOutputData.resources, listener);

    }

    /**
     * Sends op 3 with an empty (not null) media list and null resources. Output size and type 2
     * settings come from the live config instead of a layout, and the low-latency request uses
     * codec 1 and bitrate 500.
     */
    static void stopVelnoFen(long sessionId, String stream) {
        int smoothVideoCodec = Properties.enableH265.get() ? 2 : 1;
        ArrayList<MediaDetail> vNoMedia = new ArrayList<MediaDetail>();
        // A stop before any velnoFen still needs a create time, so one is taken here and cleared
        // again at the end.
        if (0 == mCreateTime) {
            mCreateTime = System.currentTimeMillis();//只使用第一次的时间戳
        }
        long seqNum = SystemClock.uptimeMillis();

        LivingParams livingParams = LiveConfigManger.getInstance().getLivingParams();
        int outputWidth = livingParams.encodeWidth();
        int outputHeight = livingParams.encodeHeight();

        // 流畅混流
        VelnoFenReq smoothReq = getVelnoFenReq(3, 2, sessionId, mCreateTime, seqNum, stream,
                livingParams.getVideoFrameRate(), outputWidth, outputHeight, vNoMedia,
                smoothVideoCodec, livingParams.getVideoBitrate() / 1000, null);
        // Logged as sessionId-pid-type-appid. With session 42, uid 7 and type 2 the key starts
        // with 42-7-2-, followed by the app id.
        String smoothKey = String.format(Locale.US, "%d-%d-%d-%d",
                smoothReq.getTSessionKey().lSessionId,
                smoothReq.getTSessionKey().lPid,
                smoothReq.getTSessionKey().iType,
                smoothReq.getTSessionKey().iAppid);
        L.info(TAG, "stopVelnoFen smoothReq sessionKey=%s", smoothKey);

        new FrequentWupFunction.VelnoFen(smoothReq) {
            @Override
            public void onError(VolleyError volleyError) {
                L.error(TAG, "stopVelnoFen smoothRsp onError=" + volleyError.toString());
                super.onError(volleyError);
            }

            @Override
            public void onResponse(VelnoFenRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                // A null reply is logged and ignored; otherwise only the response code and
                // sequence number are recorded.
                if (null == response) {
                    L.error(TAG, "stopVelnoFen smoothRsp response is null");
                    return;
                }

                L.info(TAG, "stopVelnoFen smoothRsp iRspCode=%d, lSeqNum=%d",
                        response.getIRspCode(), response.getLSeqNum());
            }
        }.execute();

        // 超低延时混流
        VelnoFenReq lowLatencyReq = getVelnoFenReq(3, 1, sessionId, mCreateTime, seqNum, stream,
                com.dallevex.live.common.Properties.multiLinkDownFps.get(), outputWidth, outputHeight, vNoMedia,
                1, 500, null);
        // Same key layout as the type 2 one, differing only in the type field, which is 1 here.
        String lowLatencyKey = String.format(Locale.US, "%d-%d-%d-%d",
                lowLatencyReq.getTSessionKey().lSessionId,
                lowLatencyReq.getTSessionKey().lPid,
                lowLatencyReq.getTSessionKey().iType,
                lowLatencyReq.getTSessionKey().iAppid);
        L.info(TAG, "stopVelnoFen lowLatencyReq sessionKey=%s", lowLatencyKey);

        new FrequentWupFunction.VelnoFen(lowLatencyReq) {
            @Override
            public void onError(VolleyError volleyError) {
                L.error(TAG, "stopVelnoFen lowLatencyRsp onError=" + volleyError.toString());
                super.onError(volleyError);
            }

            @Override
            public void onResponse(VelnoFenRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                if (null == response) {
                    L.error(TAG, "stopVelnoFen lowLatencyRsp response is null");
                    return;
                }

                L.info(TAG, "stopVelnoFen lowLatencyRsp iRspCode=%d, lSeqNum=%d",
                        response.getIRspCode(), response.getLSeqNum());
            }
        }.execute();

        // The reset happens right after both requests are dispatched, not when they answer. The
        // next velnoFen therefore starts a new create time.
        mCreateTime = 0;
    }
}
