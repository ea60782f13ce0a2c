/*
 * Receives pushed noble, guardian, VIP-entry and resource-update messages. It decodes each byte
 * payload by its push ID, adjusts some fields, and forwards the result as an ArkUtils event.
 * onStart loads noble, pet and activity-effect resources through AppResManager and registers this
 * module with TransmitService for six push IDs; onStop unregisters the same six, so the two lists
 * must stay in step. Entry notices about other users share one rate limiter. Notices about the
 * logged-in user's own noble or guardian status are forwarded only when an ID field matches
 * LoginApi.getUid().
 */
package com.dallevex.module;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.AppNobleResourceUpdateNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.NobleLevelNotice;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.VipEnterBanner;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.monitor.R;
import com.duowan.live.one.util.LogRateLimiter;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.noble.AppResManager;

import app.enter.util.NobleLevelFixer;
import enter.notice.EnterNoticeHolder;
import app.stream.BadgeConfig;

import ui.CodecWrapper;

public class NobleModule extends ArkModule implements IPushWatcher {

    public static final String TAG = "NobleModule";

    // 进场通知限流，上限10次
    private CodecWrapper mAdvanceEnterLimit = new CodecWrapper(10);

    @Override
    public void onCastPush(int i, byte[] bArr) {
        // Dispatches by push ID; an ID handled here is reached only if onStart registered it, and
        // IDs not listed fall through with no effect.
        switch (i){
            case 1006:
                onNobleLevelNotice(bArr);
                break;
            case 6202:
                if (!mAdvanceEnterLimit.tryAcquire()) {
                    // The warning is itself throttled by key to once per 10 seconds (10 * 1000
                    // ms), so a flood of dropped notices writes one line rather than one per
                    // message.
                    LogRateLimiter.logRateLimited("AdvanceUserEnterNotice", 10 * 1000l,
                            TAG,
                            "AdvanceUserEnter too much");
                    return;
                }
                AdvanceUserEnterNotice advanceUserEnterNotice = new AdvanceUserEnterNotice();
                // readFrom fills the object created on the line above, so unlike the parseJce
                // cases there is no null result to check here.
                advanceUserEnterNotice.readFrom(new JceInputStream(bArr));
                // The level fix runs before the UID check and before the holder is built, so
                // listeners only ever see the adjusted notice.
                NobleLevelFixer.fixAdvanceNotice(advanceUserEnterNotice);

                /* 不处理自己 */
                if (advanceUserEnterNotice.lUid != LoginApi.getUid()) {
                    ArkUtils.call(new EnterNoticeHolder(advanceUserEnterNotice));
                }
                break;
            case 1001: {
                onNewNobleNotice(bArr);
            }
            break;
            case 1020001:{
                // parseJce can yield null, which is checked below; unlike the entry notices, this
                // one is forwarded only when it concerns the logged-in user.
                GuardianPresenterInfoNotice notice= WupHelper.parseJce(bArr, new GuardianPresenterInfoNotice());
                if(notice != null && notice.lUid == LoginApi.getUid()){
                    // Throttled by key to at most one log line per second.
                    LogRateLimiter.logRateLimited("GuardianPresenterInfoNotice", 1000L,
                            TAG,
                            "开通守护:"+notice);
                    ArkUtils.call(new CommonNobleCallback.GuardianPresenterNotice(notice));
                }
            }
            break;
            case 6110:{
                if (!mAdvanceEnterLimit.tryAcquire()) {
                    LogRateLimiter.logRateLimited("VipEnterBanner", 10 * 1000l,
                            TAG,
                            "AdvanceUserEnter too much");
                    return;
                }
                VipEnterBanner vipEnterBanner = new VipEnterBanner();
                vipEnterBanner.readFrom(new JceInputStream(bArr));
                NobleLevelFixer.fixVipEnterBanner(vipEnterBanner);

                // Forwarded only for other users and only when vCommEnterBanner is present; a
                // banner without it is dropped after already using a limiter slot.
                if(vipEnterBanner.lUid != LoginApi.getUid() && vipEnterBanner.vCommEnterBanner != null){
                    ArkUtils.call(new EnterNoticeHolder(vipEnterBanner));
                }
                break;
            }
            case 1140000:
                AppNobleResourceUpdateNotice notice = WupHelper.parseJce(bArr, new AppNobleResourceUpdateNotice());

                // Only iUpdate == 1 triggers a reload, and only the noble resource is requested
                // again; pet and activity-effect resources are left alone and
                // AppFeature.skipNobleResource is not checked here.
                if (notice != null && notice.iUpdate == 1) {
                    L.info(TAG, "坐骑资源更新");
                    AppResManager.getInstance().requestNobleResource(this);
                }
                break;
        }
    }

    /**
     * Runs on the logout event and clears BadgeConfig.vipBarList, so the list starts empty for the
     * next account.
     */
    @IASlot
    public void onLogout(LoginEvent.LogoutRest rest) {
        BadgeConfig.vipBarList.reset();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Old pet files are removed first, resources are requested next, and push registration
        // comes last, so pushed updates arrive only after the first resource requests were issued.
        AppResManager.getInstance().deleteOldPetFiles();

        loadNobleResource();

        TransmitService push = TransmitService.getInstance();
        // With no TransmitService instance no IDs are registered and this module gets no pushes;
        // onStop makes the same check before unregistering.
        if (push != null) {
            push.register(this, 1001);
            push.register(this, 1006);
            push.register(this, 6202);
            push.register(this, 1020001);
            push.register(this, 6110);
            push.register(this, 1140000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        TransmitService push = TransmitService.getInstance();
        if (push != null) {
            push.unregister(this, 1001);
            push.unregister(this, 1006);
            push.unregister(this, 6202);
            push.unregister(this, 1020001);
            push.unregister(this, 6110);
            push.unregister(this, 1140000);
        }
    }

    /**
     * 加载应用级资源
     */
    private void loadNobleResource() {
        L.info(TAG, "loadNobleResource");
        // With the skip flag set, only the activity effect is requested; otherwise the noble, pet
        // and activity-effect requests are issued in that order.
        if (!AppFeature.skipNobleResource) {
            //新贵族资源/宠物资源
            AppResManager.getInstance().requestNobleResource(this);
            AppResManager.getInstance().requestPetResource(this);
        }
        AppResManager.getInstance().requestActivityEffect(this);
    }


    /**
     * Decodes a level notice, sets level 7 for attribute type 66, rewrites sName, wraps the info
     * in a new NobleNotice and forwards it only when lPid equals the logged-in UID.
     */
    private void onNobleLevelNotice(byte[] bArr) {
        NobleLevelNotice nobleLevelNotice = new NobleLevelNotice();
        nobleLevelNotice.readFrom(new JceInputStream(bArr));
        NobleBase nobleBase = nobleLevelNotice.tNobleInfo;
        if (nobleBase == null) {
            L.error(TAG, "onNobleLevelNotice info == null");
            return;
        }
        NobleLevelInfo levelInfo = nobleBase.tLevel;
        // tLevel may be absent, in which case iAttrType is logged as 0.
        L.info(TAG, "onNobleLevelNotice sid=%d, uid=%d, pid=%d, nick=%s, pNick=%s, level=%d, openFlag=%d, months=%d,iAttrType=%d", LoginApi.getUid(), nobleBase.lUid, nobleBase.lPid, nobleBase.sNickName, nobleBase.sPNickName, nobleBase.iLevel, nobleBase.iOpenFlag, nobleBase.iMonths, levelInfo != null ? levelInfo.iAttrType : 0);
        if (levelInfo != null && levelInfo.iAttrType == 66) {
            // 戳神贵族判定
            nobleBase.iLevel = 7;
        }

        // sName is still changed after this; tNobleInfo refers to the same NobleBase object, so
        // the rename shows up in newNobleNotice.
        NobleNotice newNobleNotice = new NobleNotice();
        newNobleNotice.tNobleInfo = nobleBase;
        // Three outcomes: with no tLevel the existing sName is kept; with iAttrType 66 it becomes
        // the hyzs_noble_chaoshen_name string; any other tLevel sets an empty name, e.g. iAttrType
        // 3 gives "".
        nobleBase.sName = levelInfo != null ?  // 修改贵族名字，如超神
                levelInfo.iAttrType == 66 ? ArkValue.gContext.getResources().getString(R.string.hyzs_noble_chaoshen_name) : "" :
                nobleBase.sName;

        if (nobleBase.lPid == LoginApi.getUid()) {
            ArkUtils.call(new CommonNobleCallback.NobleNoticeWithTime(newNobleNotice, LoginApi.getUid()));
        }
    }

    /**
     * Handles push 1001 like onNobleLevelNotice but forwards the parsed NobleNotice itself and
     * leaves sName untouched; a null parse result and a missing tNobleInfo both take the error
     * branch.
     */
    private void onNewNobleNotice(byte[] bArr) {
        NobleNotice nobleNotice = WupHelper.parseJce(bArr, new NobleNotice());
        NobleBase nobleBase = nobleNotice != null ? nobleNotice.tNobleInfo : null;
        if (nobleBase == null) {
            L.error(TAG, "onNewNobleNotice info == null");
            return;
        }

        LogRateLimiter.logRateLimitedFormat("onNewNobleNotice", 1000l,
                TAG, "onNewNobleNotice sid=%d, uid=%d, pid=%d, nick=%s, pNick=%s, level=%d, openFlag=%d, months=%d", nobleBase.lSid, nobleBase.lUid, nobleBase.lPid,
                nobleBase.sNickName, nobleBase.sPNickName, nobleBase.iLevel,
                nobleBase.iOpenFlag, nobleBase.iMonths);
        NobleLevelInfo info = nobleBase.tLevel;
        if (info != null && info.iAttrType == 66) {
            // 戳神贵族判定
            nobleBase.iLevel = 7;
        }

        if (nobleBase.lPid == LoginApi.getUid()) {
            ArkUtils.call(new CommonNobleCallback.NobleNoticeWithTime(nobleNotice, LoginApi.getUid()));
        }
    }
}
