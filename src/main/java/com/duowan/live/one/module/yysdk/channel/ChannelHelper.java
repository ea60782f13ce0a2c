/*
 * Wraps the current session's channel operations behind one shared instance. Each request method
 * builds a SessRequest addressed to the top channel id, and sometimes the sub-channel id, both
 * read from Properties at call time. It hands the request to Ln.session().sendRequest without
 * waiting for a reply. The mic list comes instead from a synchronous YYSdk query.
 * updateChannelInfo writes two channel property keys, getChannelInfo requests the same keys, and
 * getChannelInfoKeyVal reads one key out of a SessEvent.ChInfoKeyVal.
 */
package com.duowan.live.one.module.yysdk.channel;

import com.duowan.auk.util.L;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.yyproto.jni.YYSdk;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SessQuery;
import com.yyproto.outlet.SessRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelHelper {
    private static String TAG = ChannelHelper.class.getSimpleName();

    /**
     * Returns the one instance built by ChannelHelperHolder; the JVM initializes that holder class
     * once, on first call, so no locking is needed.
     */
    public static ChannelHelper getInstance(){
        return ChannelHelperHolder.instance;
    }

    private ChannelHelper(){
    }

    /**
     * True only when a session is active and both ids match; subSid is narrowed to int before the
     * comparison, so only its low 32 bits take part.
     */
    public boolean isInChannel(int sid, long subSid) {
        return Ln.session().hasActiveSess() && Ln.session().getSid() == sid && Ln.session().getSubSid() == (int) subSid;
    }

    public void moveMicToTop() {
        // Sends a move-top request for the current user's uid in the top channel.
        SessRequest.SessMicMoveTopReq micReq = new SessRequest.SessMicMoveTopReq(getSid(), YY.getUid());
        Ln.session().sendRequest(micReq);
    }

    public void kickAllMic() {
        L.info(TAG, "kickAllMic");
        SessRequest.SessMicKickAllReq req = new SessRequest.SessMicKickAllReq(getSid());
        Ln.session().sendRequest(req);
    }

    public List<Long> getMicList() {
        // Queries synchronously through YYSdk rather than sending a session request. If
        // unmarshalling fails, it logs, sends a feedback report and returns null, so callers must
        // handle null as well as the parsed uid list.
        byte[] infoData = YYSdk.queryInfo(1, 1, getSid());
        SessQuery.SessMicInfo micInfo = new SessQuery.SessMicInfo();
        try {
            micInfo.unmarshall(infoData);
        } catch (Exception e) {
            L.error(TAG, e);
            DamoReport.sendFeedback(String.format("mic crash : %s", e));
            return null;
        }
        return micInfo.uids;
    }

    public void joinMic(){
        L.info(TAG, "join mic");
        SessRequest.SessMicJoinReq micReq = new SessRequest.SessMicJoinReq(getSid());
        Ln.session().sendRequest(micReq);
    }

    public void enableMic() {
        L.info(TAG, "enable mic");
        // enableMic and disableMic send the same disable request and differ only in the flag:
        // false here, true in disableMic.
        SessRequest.SessMicDisableReq req = new SessRequest.SessMicDisableReq(getSid(), false);
        Ln.session().sendRequest(req);
    }

    public void disableMic() {
        L.info(TAG, "disable mic");
        SessRequest.SessMicDisableReq req = new SessRequest.SessMicDisableReq(getSid(), true);
        Ln.session().sendRequest(req);
    }

    public void muteMic() {
        L.info(TAG, "mute mic");
        // Same pattern as the enable pair: true mutes, and unMuteMic sends false.
        SessRequest.SessMicMuteReq muteReq = new SessRequest.SessMicMuteReq(getSid(), true);
        Ln.session().sendRequest(muteReq);
    }

    public void unMuteMic() {
        L.info(TAG, "unmute mic");
        SessRequest.SessMicMuteReq muteReq = new SessRequest.SessMicMuteReq(getSid(), false);
        Ln.session().sendRequest(muteReq);
    }

    public void doubleMicTime() {
        L.info(TAG, "double mic time");
        SessRequest.SessMicDoubleTimeReq req = new SessRequest.SessMicDoubleTimeReq(getSid());
        Ln.session().sendRequest(req);
    }

    public void dragToMic(long uid) {
        L.info(TAG, "dragToMic:%d", uid);

        SessRequest.SessMicTuorenReq tuoReq = new SessRequest.SessMicTuorenReq(getSid(), uid);
        Ln.session().sendRequest(tuoReq);
    }

    public void kickMic(long uid){
        L.info(TAG, "kickMic:%d", uid);
        SessRequest.SessMicKickOffReq kickReq = new SessRequest.SessMicKickOffReq(getSid(), uid);
        Ln.session().sendRequest(kickReq);
    }

    /**
     * Adds the invitee with the current user as mic_first; unSytaToWithUid sends the same request
     * with bAdd false.
     */
    public void sytaToWithUid(long uid){
        L.info(TAG, "sytaToWithUid:%d", uid);
        SessRequest.SessAdminModChorusMic req = new SessRequest.SessAdminModChorusMic(getSid());
        req.bAdd = true;
        req.mic_first = YY.getUid();
        req.invitee = uid;
        Ln.session().sendRequest(req);
    }

    public void unSytaToWithUid(long uid){
        L.info(TAG, "unSytaToWithUid:%d", uid);
        SessRequest.SessAdminModChorusMic req = new SessRequest.SessAdminModChorusMic(getSid());
        req.bAdd = false;
        req.mic_first = YY.getUid();
        req.invitee = uid;
        Ln.session().sendRequest(req);
    }

    public void getChannelInfo(){
        long[] subSids = {getSubSid()};
        // Asks for properties 275 and 8196 of the current sub-channel only; these are the two keys
        // updateChannelInfo writes.
        SessRequest.SessGetSubChInfoReq req = new SessRequest.SessGetSubChInfoReq(getSid(), subSids, false, new short[]{275, 8196});
        Ln.session().sendRequest(req);
    }

    public byte[] getChannelInfoKeyVal(SessEvent.ChInfoKeyVal info, int key) {
        byte[] val = info.getStrVal(key);
        // An empty value becomes null, so callers test for absence with a single null check.
        if (val.length == 0) {
            val = null;
        }
        return val;
    }

    public void updateChannelInfo() {
        L.info(TAG, "updateChannelInfo");
        SessRequest.SessUpdateChInfoReq upChReq = new SessRequest.SessUpdateChInfoReq(getSid(), getSubSid());
        upChReq.setProps((short) 8196, ChannelDefine.KChannelTemplateHuya.getBytes());
        // Key 275 gets the chair style when Properties.isHyMic is true, otherwise the mic style;
        // both properties go out in one update request.
        upChReq.setProps((short) 275, Properties.isHyMic.get() ? ChannelDefine.KChannelStyleCHAIR.getBytes() : ChannelDefine.KChannelStyleMIC.getBytes());
        Ln.session().sendRequest(upChReq);
    }

    private long getSid(){
        // Read on every call, so each request targets whatever channel Properties holds at send
        // time.
        return Properties.channelTopSid.get();
    }

    private long getSubSid(){
        return Properties.channelSubSid.get();
    }

    public void enableMultiRate() {
        L.info(TAG, "enableMultiRate");
        final byte ENABLE_NEW_PROXY_SERVER = 105;
        Map<Byte, Integer> extraMetaData = new HashMap<>();
        // Puts the single entry 105 → 1 into a fresh map and hands it to the media video module.
        extraMetaData.put(ENABLE_NEW_PROXY_SERVER, 1);
        Ln.mediaVideo().setExtraMetaData(extraMetaData);
    }


    private static class ChannelHelperHolder {
        private static ChannelHelper instance = new ChannelHelper();
    }
}
