/*
 * Turns guardian-opening push notices into an "openGuardianNotice" event for the JS side. onCreate
 * registers the processor with TransmitService for push uri 1020001, and onDestroy removes it.
 * Each push is parsed from JCE bytes and kept only when its lUid equals the logged-in user's uid.
 * process then maps the notice into key/value pairs and dispatches them.
 */
package com.dallevex.live.talnoto.module.processor.guardian;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.GuardianPresenterInfoNotice;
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
import avatar.AvatarConfig;
import util.SafeMaps;

import java.util.HashMap;
import java.util.Map;

public class GuardianLevelProcessor extends BaseProcessor implements IPushWatcher {


    public GuardianLevelProcessor(BaseMiniAppModule mMiniAppModule, LifecycleOwner lifecycle2, IProcessorInfoProvider infoProvider) {
        super(mMiniAppModule, lifecycle2, infoProvider);
    }

    /**
     * The parsed notice goes through the rate-limited log before the null check. Notices for other
     * users are dropped.
     */
    private void onNewGuardianNotice(byte[] data) {
        GuardianPresenterInfoNotice notice = WupHelper.parseJce(data, new GuardianPresenterInfoNotice());
        LogRateLimiter.logRateLimited(TAG, 1000, TAG, "开通守护:" + notice);
        if (notice != null && notice.lUid == LoginApi.getUid()) {
            process(notice, getExtAppId());
        }
    }

    @Override
    public void onCastPush(int uri, byte[] data) {
        // Only uri 1020001 is handled; any other uri is ignored.
        switch (uri) {
            case 1020001:
                onNewGuardianNotice(data);
                break;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        TransmitService.getInstance().registerWatcher(this,1020001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService.getInstance().unregisterWatcher(this,1020001);
    }

    /**
     * Does nothing while isEnable is false. The room id comes from AvatarConfig rather than the
     * notice, and the unionId is derived from the guardian's uid and the app id.
     */
    public void process(GuardianPresenterInfoNotice notice, String appId) {
        if (!isEnable) return;

        Map<String, Object> map = new HashMap<>();
        // 守护的类型
        map.put("guardType", notice.iGuardType);
        // 开通的天数
        map.put("openDays", notice.iOpenDays);
        // 上一次守护的等级
        map.put("lastGuardianLevel", notice.iLastLevel);
        // 此次开通守护的等级
        map.put("openGuardianLevel", notice.iLevel);
        // 主播昵称
        map.put("presenterNick", notice.sNick);
        // roomId
        map.put("roomId", AvatarConfig.roomId.get());
        // 签名相关关联的id
        map.put("unionId", ReactUDBHelper.getUnionId(notice.lGuardianUid, appId));
        // 用户头像
        map.put("userAvatarUrl", notice.sGuardianLogo);

        // userLevel is added only when vipBarList has an entry for the guardian's uid, so the key
        // may be absent.
        BadgeConfig.VipBarInfo levelInfo = SafeMaps.get(BadgeConfig.vipBarList, notice.lGuardianUid, null);
        if (levelInfo != null) {
            map.put("userLevel", levelInfo.count);
        }
        map.put("userNick", notice.sGuardianNick);


        dispatchJSEvent("openGuardianNotice", map);
    }

    private static final String TAG = "GuardianLevelProcessor";
}
