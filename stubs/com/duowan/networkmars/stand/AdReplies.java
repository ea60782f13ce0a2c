package com.duowan.networkmars.stand;

import com.duowan.HUYA.GetPresenterAdRsp;
import com.duowan.HUYA.PresenterAd;
import com.duowan.HUYA.PushPresenterAdReq;
import com.duowan.HUYA.PushPresenterAdRsp;
import com.duowan.HUYA.VerifyAdReq;
import com.duowan.HUYA.VerifyAdRsp;
import com.duowan.jce.wup.UniPacket;

/**
 * The wup stand-in's answers on the anchor's ad plug-in (part of {@link WupStandIn}, which installs
 * them): liveui.pushPresenterAd checks the ad that the call names (VerifyAdReq.id) against the
 * anchor's ads that the stand-in was given (stored as the liveui.getPresenterAd answer): an ad
 * with pushes left is accepted (code 200) and counts the push, which later ad lists show; an
 * unknown ad or one with no pushes left is refused with a message.
 */
final class AdReplies {

    static void install(final WupStandIn standIn) {
        standIn.reply("liveui", "pushPresenterAd", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return push(standIn, request.get("tReq", new PushPresenterAdReq()));
            }
        });
    }

    private static PushPresenterAdRsp push(WupStandIn standIn, PushPresenterAdReq req) {
        VerifyAdReq verify = req.tVerify != null ? req.tVerify : new VerifyAdReq();
        PushPresenterAdRsp rsp = new PushPresenterAdRsp();
        rsp.lPid = verify.uid;
        rsp.lTime = req.lTime;
        VerifyAdRsp result = new VerifyAdRsp();
        Object given = standIn.stored("liveui", "getPresenterAd");
        PresenterAd ad = null;
        if (given instanceof GetPresenterAdRsp && ((GetPresenterAdRsp) given).data != null) {
            for (PresenterAd each : ((GetPresenterAdRsp) given).data) {
                if (each.id != null && each.id.equalsIgnoreCase(verify.id)) {
                    ad = each;
                }
            }
        }
        synchronized (AdReplies.class) {
            if (ad == null) {
                result.code = 404;
                result.message = "no ad " + verify.id;
            } else if (ad.iPushTime >= ad.frequency) {
                result.code = 403;
                result.message = "no pushes left of " + ad.title;
            } else {
                ad.iPushTime++;
                result.code = 200;
                result.ad = ad;
            }
        }
        rsp.tAdInfo = result;
        return rsp;
    }
}
