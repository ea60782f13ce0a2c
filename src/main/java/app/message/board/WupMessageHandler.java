/*
 * Decodes JCE-encoded push payloads into rank-change banners, special-user enter messages and
 * subscribe notices, adjusts their noble level, and dispatches each wrapped in a holder object
 * through ArkUtils.send or ArkUtils.call. Each method takes raw bytes and works on its own.
 */
package app.message.board;

import com.duowan.HUYA.ContributionRankChangeBanner;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.HUYA.SubscribePresenterNotify;
import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.LiveLog;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceParser;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.utils.FP;

import app.enter.util.NobleLevelFixer;
import notice.bean.ContributionBannerHolder;
import notice.bean.EnterBannerHolder;
import notice.bean.IdNameMapHolder;
import notice.bean.WeekRankHolder;

public class WupMessageHandler {
    public static final String TAG = "e";

    public static void onContributionRankChange(byte[] bytes) {
        L.debug(TAG, "[onContributionRankChangeNotice]");
        ContributionRankChangeBanner rsp = WupHelper.parseJce(bytes, new ContributionRankChangeBanner());
        // A payload that WupHelper cannot parse is logged and dropped, so no banner is sent.
        if (rsp == null) {
            L.error(TAG, "[onContributionRankChangeNotice] parseJce msg return null");
            return;
        }
        NobleLevelInfo nobleLevelInfo = rsp.tNobleLevel;
        // Attribute type 66 overrides the level with 7 before dispatch; onWeekRankChange applies
        // the same rule.
        if (nobleLevelInfo != null && nobleLevelInfo.iAttrType == 66) {
            rsp.iNobleLevel = 7;
        }
        ArkUtils.send(new ContributionBannerHolder(rsp));
    }

    public static void onSpecialUserEnter(byte[] bytes) {
        SpecialUserEnterMsg o = new SpecialUserEnterMsg();
        o.readFrom(new JceInputStream(bytes));
        // The fixer runs before logging, so the log line shows the adjusted message.
        NobleLevelFixer.fixSpecialEnterMsg(o);
        LiveLog.log(TAG, "onSpecialUserEnterMsg, %s", o.toString());
        // Enter messages carrying the logged-in user's own uid are not sent.
        if (o.lUid != LoginApi.getUid()) {
            ArkUtils.send(new EnterBannerHolder(o));
        }
    }

    public static void onSubscribePresenter(byte[] data) {
        SubscribePresenterNotify notify = JceParser.parseJce(data, new SubscribePresenterNotify());
        // Only a non-empty vFroms map is dispatched, and through ArkUtils.call rather than send.
        if (!FP.isMapEmpty(notify.vFroms)) {
            ArkUtils.call(new IdNameMapHolder(notify.vFroms));
        }
    }

    public static void onWeekRankChange(byte[] bytes) {
        L.debug(TAG, "[onWeekRankChangeNotice]");
        WeekRankChangeBanner rsp = WupHelper.parseJce(bytes, new WeekRankChangeBanner());
        if (rsp == null) {
            L.error(TAG, "[onWeekRankChangeNotice] parseJce msg return null");
            return;
        }
        NobleLevelInfo nobleLevelInfo = rsp.tNobleLevel;
        if (nobleLevelInfo != null && nobleLevelInfo.iAttrType == 66) {
            rsp.iNobleLevel = 7;
        }
        ArkUtils.send(new WeekRankHolder(rsp));
    }
}
