/*
 * Turns noble-opening push notices into an "openNobleNotice" event for the JS side. The processor
 * registers for push uri 1001 in onCreate and unregisters in onDestroy. Each push is parsed from
 * JCE bytes and its level is adjusted for attribute type 66. The notice is passed to process only
 * when its lPid equals the logged-in uid. process runs only while isEnable is set; it copies the
 * noble's fields into a map and dispatches it.
 */
package com.dallevex.live.talnoto.module.processor.nobleLevel;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.NobleNotice;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.LogRateLimiter;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;
import com.dallevex.live.rn.utils.ReactUDBHelper;

import app.stream.BadgeConfig;
import util.SafeMaps;

import java.util.HashMap;
import java.util.Map;

public class NobleLevelProcessor extends BaseProcessor implements IPushWatcher {

    private static final String TAG = "NobleLevelProcessor";

    public NobleLevelProcessor(BaseMiniAppModule mMiniAppModule, LifecycleOwner lifecycle2, IProcessorInfoProvider infoProvider) {
        super(mMiniAppModule, lifecycle2, infoProvider);
    }

    /**
     * A payload that fails to parse or lacks tNobleInfo is logged as an error and dropped, so
     * process gets a non-null tNobleInfo from this path.
     */
    private void onNewNobleNotice(byte[] payload) {
        NobleNotice obj = WupHelper.parseJce(payload, new NobleNotice());
        NobleBase info = obj != null ? obj.tNobleInfo : null;
        if (info == null) {
            L.error(TAG, "onNewNobleNotice info == null");
            return;
        }
        LogRateLimiter.logRateLimitedFormat(TAG, 1000, TAG,
                "onNewNobleNotice sid=%d, uid=%d, pid=%d, nick=%s, pNick=%s, level=%d, openFlag=%d, months=%d"
                , info.lSid, info.lUid, info.lPid, info.sNickName, info.sPNickName, info.iLevel, info.iOpenFlag, info.iMonths);

        NobleLevelInfo attr = info.tLevel;    // 贵族等级的详细信息
        if (attr != null) {
            // 属性类型 66 时等级记为 7
            if (attr.iAttrType == 66) {
                // This changes the parsed object itself, so process sees level 7 and reports it as
                // 6.
                info.iLevel = 7;
            }
        }


        // The check compares lPid, not the buyer's lUid, with the logged-in uid.
        if (info.lPid == LoginApi.getUid()) {
            process(obj, getExtAppId());
        }

    }

    @Override
    public void onCastPush(int uri, byte[] body) {
        // Only uri 1001 is handled; others are ignored.
        switch (uri) {
            case 1001:
                onNewNobleNotice(body);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransmitService.getInstance().registerWatcher(this, 1001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService.getInstance().unregisterWatcher(this,1001);
    }

    public void process(NobleNotice notice, String appId) {
        if (!isEnable) return;
        Map<String, Object> map = new HashMap<>();

        NobleBase base = notice.tNobleInfo;

        // 开始的时间
        map.put("startTime", (int) base.lStartTime);
        // 结束的时间
        map.put("endTime", (int) base.lEndTime);
        // 开通的类型
        map.put("openFlag", base.iOpenFlag == 1 ? 1 : 2);
        // 开通的月数
        map.put("months", base.iMonths);
        // 贵族的等级
        map.put("nobleLevel", base.iLevel == 7 ? base.iLevel - 1 : base.iLevel);
        // 贵族的名称
        map.put("nobleName", base.sName);
        // 主播的房间号
        map.put("roomId", base.lRoomId);
        // 签名相关关联的id
        map.put("unionId", ReactUDBHelper.getUnionId(base.lUid, appId));
        // 用户头像
        map.put("userAvatarUrl", base.sLogoUrl);
        // 用户的等级
        BadgeConfig.VipBarInfo vipBarInfo = SafeMaps.get(BadgeConfig.vipBarList, base.lUid, null);
        // userLevel is added only when vipBarList has an entry for the user's uid.
        if (vipBarInfo != null) {
            map.put("userLevel", vipBarInfo.count);
        }
        // 用户的昵称
        map.put("userNick", base.sNickName);
        // 贵族的属性类型
        NobleLevelInfo tLevel = base.tLevel;
        // nobleAttrType is 66 only for that attribute type and 0 otherwise, including when tLevel
        // is null.
        if (tLevel != null) {
            if (tLevel.iAttrType == 66) {
                map.put("nobleAttrType", 66);
            } else {
                map.put("nobleAttrType", 0);
            }
        } else {
            map.put("nobleAttrType", 0);
        }
        dispatchJSEvent("openNobleNotice", map);
    }
}
