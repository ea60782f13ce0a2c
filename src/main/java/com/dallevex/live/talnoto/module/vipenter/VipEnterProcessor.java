/*
 * Turns pushed VIP room-entry notices into a "vipEnterBannerNotice" event for the JavaScript side.
 * The processor registers for push URI 6202 in onCreate and unregisters in onDestroy, so notices
 * arrive only between those two calls. Each payload is decoded as an AdvanceUserEnterNotice and
 * adjusted by NobleLevelFixer, and it is skipped when it is about the logged-in user. process then
 * gathers badge, noble and user fields into one flat map. Nothing is sent while isEnable is false.
 */
package com.dallevex.live.talnoto.module.vipenter;

import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.DecorationInfoRsp;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.auk.ArkValue;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;
import com.dallevex.live.rn.utils.ReactUDBHelper;

import avatar.AvatarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.enter.util.NobleLevelFixer;

public class VipEnterProcessor extends BaseProcessor implements IPushWatcher {
    public VipEnterProcessor(BaseMiniAppModule module, LifecycleOwner lifecycle, IProcessorInfoProvider infoProvider) {
        super(module, lifecycle, infoProvider);
    }

    @Override
    public void onCastPush(int uri, byte[] data) {
        // Any other URI delivered here is ignored.
        if (uri == 6202) {
            onVipEnterNotice(data);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransmitService.getInstance().register(this, 6202);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService.getInstance().unregister(this, 6202);
    }

    public void onVipEnterNotice(byte[] data) {
        AdvanceUserEnterNotice notice = new AdvanceUserEnterNotice();
        JceInputStream jceInputStream = new JceInputStream(data);
        notice.readFrom(jceInputStream);
        // The fixer runs on the fields that readFrom has just filled in from data.
        NobleLevelFixer.fixAdvanceNotice(notice);
        // A notice about the current user, compared by uid, produces no banner.
        if (notice.lUid != LoginApi.getUid()) {
            process(notice, getExtAppId());
        }
    }

    public void process(AdvanceUserEnterNotice tNotice, String extAppId) {
        if (tNotice == null) {
            return;
        }
        if (!isEnable) {
            return;
        }
        DecorationInfoRsp tDecorationInfo = tNotice.tDecorationInfo;
        String badgeName = "";
        int badgeLevel = 0;
        // Only prefix decorations with iViewType 0 and iAppId 10400 are considered, and their
        // vData is decoded as a BadgeInfo. With no match, badgeName stays "" and fansLevel stays
        // 0.
        if (tDecorationInfo != null && tDecorationInfo.vDecorationPrefix != null) {
            ArrayList<DecorationInfo> prefixList = tDecorationInfo.vDecorationPrefix;
            for (DecorationInfo decorationInfo : prefixList) {
                if (decorationInfo != null && decorationInfo.iViewType == 0) {
                    int iApplyId = decorationInfo.iAppId;
                    // the first fan badge found is used
                    if (iApplyId == 10400) {
                        BadgeInfo badgeInfo = new BadgeInfo();
                        JceInputStream jceInputStream = new JceInputStream(decorationInfo.vData);
                        badgeInfo.readFrom(jceInputStream);
                        badgeName = badgeInfo.sBadgeName;
                        badgeLevel = badgeInfo.iBadgeLevel;
                        break;
                    }
                }
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("badgeName", badgeName);
        params.put("fansLevel", badgeLevel);
        int nobleLevel = tNotice.iNobleLevel;
        // Level 7 is sent as 6, and every other level, including 0, is sent unchanged. Example: an
        // iNobleLevel of 7 gives nobleLevel 6, while 5 stays 5.
        params.put("nobleLevel", nobleLevel == 7 ? nobleLevel - 1 : nobleLevel);
        if (mContext != null) {
            String nobleName = "";
            // The lookup uses the raw iNobleLevel, not the adjusted value sent above; a result of
            // 0 or less leaves the name empty.
            int nobleNameRes = NobleResUtils.getNobleNameRes(tNotice.iNobleLevel);
            if (nobleNameRes > 0) {
                try {
                    nobleName = ArkValue.gContext.getString(nobleNameRes);
                } catch (Resources.NotFoundException e) { // a missing resource leaves the name empty
                }
            }
            params.put("nobleName", nobleName);
        } else {
            params.put("nobleName", "");
        }
        // The unionId is derived from the sender's uid for the given extAppId.
        String unionId = ReactUDBHelper.getUnionId(tNotice.lUid, extAppId);
        params.put("unionId", unionId);
        params.put("roomId", AvatarConfig.roomId.get());
        params.put("userAvatarUrl", tNotice.sAvatar);
        params.put("userNick", tNotice.sNickName);
        NobleLevelInfo nobelInfo = tNotice.tNobleLevelInfo;
        if (null != nobelInfo) {
            // nobleAttrType is 66 only when the level info is present with exactly that type. In
            // every other case, including a missing info object, 0 is sent.
            if (nobelInfo.iAttrType == 66) {
                params.put("nobleAttrType", 66);
            } else {
                params.put("nobleAttrType", 0);
            }
        } else {
            params.put("nobleAttrType", 0);
        }
        dispatchJSEvent("vipEnterBannerNotice", params);
    }
}
