/*
 * Receives server push packets for a fixed set of URIs, decodes each byte payload into its message
 * type, and forwards the result through ArkUtils as an event, mostly for gift and prop broadcasts.
 * onStart must run before pushes arrive: it adds this module as a TransmitService watcher and
 * registers it with ArkUtils, and onStop undoes both. onCastPush picks a handler by URI, then
 * addMsgCounterLog updates the per-URI counts and mMsgTotalCount. Four handlers read
 * mMsgTotalCount to drop messages once a configured maximum is exceeded. The counters reset only
 * when a push arrives after a window of more than ten seconds.
 */
package com.duowan.live.one.module;

import android.text.TextUtils;

import com.duowan.AnchorGiftVote.InviteMatchReq;
import com.duowan.AnchorGiftVote.KickMatchReq;
import com.duowan.HUYA.ActivitySpecialNoticeBroadcastPacket;
import com.duowan.HUYA.GiftStatusNotify;
import com.duowan.HUYA.ItemUpdateBroadcastMessage;
import com.duowan.HUYA.LiveIncomeInfo;
import com.duowan.HUYA.NotifyRedBagInfo;
import com.duowan.HUYA.SendItemActivityNoticeBroadcastPacket;
import com.duowan.HUYA.SendItemNoticeWordBroadcastPacket;
import com.duowan.HUYA.SendItemOtherBroadcastPacket;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.UserDIYMountsChanged;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.ChannelInfoConfig.LastChannelLabel;
import com.duowan.live.common.service.GamePacket$DisplayType;
import com.duowan.live.one.util.LiveLog;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.networkmars.hysignal.HySignalProxy;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.props.drawgift.DrawGiftMonitor;
import com.dallevex.live.utils.BitmapCacheManager;
import com.dallevex.mtp.utils.ScreenUtil;
import com.dallevex.mtp.utils.StringUtils2;

import common.util.ConfigProperties;

import item.model.BigGiftNotify;
import item.model.GiftWordInfo;

import java.util.HashMap;
import java.util.Map;

import gift.GiftProp;

import special.notice.SpecialNoticeHolder;

import util.SafeMaps;

import vote.invite.VoteInviteHelper;

import app.props.ActivityNoticeHolder;
import props.GiftStatusHolder;
import app.props.IdListHolder;
import app.props.LiveIncomeHolder;
import app.props.LiveInfoHolder;
import app.props.OtherItemBroadcastHolder;
import app.props.ProfileInfoHolder;
import app.props.PropsManager;

import app.stream.BadgeConfig;

public class PropServiceModule extends ArkModule implements IPushWatcher {
    private static final String TAG = PropServiceModule.class.getSimpleName();

    /**
     * Counts pushes of every URI since the last reset. Throttled handlers compare it with
     * ConfigProperties.maxHandleMessageCount before decoding: with a limit of 500, the 501st push
     * sees 500 and is handled, while the 502nd sees 501 and is dropped.
     */
    private int mMsgTotalCount = 0;
    /**
     * Holds per-URI push counts for the current window; they are logged and cleared together with
     * mMsgTotalCount.
     */
    private HashMap<Integer, Integer> mStatitis = new HashMap<>();
    /**
     * Holds the time of the last reset. Starting at 0 makes the very first push trigger a log and
     * reset, so the first real window begins at that push.
     */
    private long mLastTime = 0;
    /**
     * Receives a note each time a throttled handler drops a push.
     */
    private BitmapCacheManager mAbandonTimeLog = new BitmapCacheManager("PropServiceModule", 10000L);
    private final VoteInviteHelper mVoteInviteHelper = new VoteInviteHelper();
    /**
     * Keeps ArkUtils registration paired with unregistration, so repeated onStart or onStop calls
     * neither register twice nor unregister a module that is not registered.
     */
    private boolean isRegister = false;

    @Override
    public void onStop() {
        super.onStop();
        // Watchers are removed only when a TransmitService instance exists; the helper stop and
        // event unregistration below run either way.
        TransmitService w = TransmitService.getInstance();
        if (w != null) {
            w.removeWatcher(this, 6501);
            w.removeWatcher(this, 6502);
            w.removeWatcher(this, 6503);
            w.removeWatcher(this, 6504);
            w.removeWatcher(this, 6508);
            w.removeWatcher(this, 6514);
            w.removeWatcher(this, 6515);
            w.removeWatcher(this, 6575);
            w.removeWatcher(this, 6540);
            w.removeWatcher(this, 1470);
            w.removeWatcher(this, 6705);
            w.removeWatcher(this, 4000010);
            w.removeWatcher(this, 4000014);
        }
        mVoteInviteHelper.onStop();
        if (isRegister) {
            ArkUtils.unregister(this);
            isRegister = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TransmitService w = TransmitService.getInstance();
        // Each URI added here has a matching case in onCastPush, and onStop removes the same set.
        if (w != null) {
            w.addWatcher(this, 6501);
            w.addWatcher(this, 6502);
            w.addWatcher(this, 6503);
            w.addWatcher(this, 6504);
            w.addWatcher(this, 6508);
            w.addWatcher(this, 6514);
            w.addWatcher(this, 6514);
            w.addWatcher(this, 6515);
            w.addWatcher(this, 6575);
            w.addWatcher(this, 6540);
            w.addWatcher(this, 1470);
            w.addWatcher(this, 6705);
            w.addWatcher(this, 4000010);
            w.addWatcher(this, 4000014);
        }
        mVoteInviteHelper.onStart();
        if (!isRegister) {
            ArkUtils.register(this);
            isRegister = true;
        }
    }

    @Override
    public void onCastPush(int lUri, final byte[] bs) {
        try {
            // URIs without a case are not decoded, but they are still counted below.
            switch (lUri) {
                case 6501:
                    onSubChannelConsumeNotify(bs);
                    break;
                case 6502:
                    onTopChannelConsumeNotify(bs);
                    break;
                case 6503:
                    onItemUpdateNotify(bs);
                    break;
                case 6504:
                    onSendItemPresenterNotify(bs);
                    break;
                case 6508:
                    onItemActivitySubNotify(bs);
                    break;
                case 6514:
                    onItemOtherSubNotify(bs);
                    break;
                case 6515:
                    onGiftStatusNotify(bs);
                    break;
                case 1470:
                    onLiveIncomeNotify(bs);
                    break;
                case 6705:
                    onRedBagNotify(bs);
                    break;
                case 6575:
                    onUserBriroLioChange(bs);
                    break;
                case 6540:
                    onActivitySpecialNotify(bs);
                    break;
                case 4000014:
                    onKickMatch(bs);
                    break;
                case 4000010:
                    onInviteMatch(bs);
                    break;
            }

            // Counting runs after the handler returns. A push dropped by a throttle check is
            // therefore still counted, while one whose handler throws skips the count.
            addMsgCounterLog(lUri);
        } catch (Exception ex) {
            L.warn(TAG, "onCastPush handle error, uri=" + lUri + ", " + ex);
        }
    }

    private void onUserBriroLioChange(byte[] bs){
        UserDIYMountsChanged notify = WupHelper.parseJce(bs, new UserDIYMountsChanged());
        L.info(TAG, this + "@onUserBriroLioChange:" + notify);
        ArkUtils.send(new CommonNobleCallback.DiyMountsChanged(notify));
    }

    private void onActivitySpecialNotify(byte[] bs){
        ActivitySpecialNoticeBroadcastPacket packet =
                WupHelper.parseJce(bs, new ActivitySpecialNoticeBroadcastPacket());
        L.info(TAG, "onActivitySpecialNotify:" + packet);
        ArkUtils.send(new SpecialNoticeHolder(packet));
    }

    private void onInviteMatch(byte[] bs) {
        InviteMatchReq inviteMatchReq = WupHelper.parseJce(bs, new InviteMatchReq());
        mVoteInviteHelper.onInviteMatch(inviteMatchReq, this);
    }

    private void onKickMatch(byte[] bs) {
        KickMatchReq kickMatchReq = WupHelper.parseJce(bs, new KickMatchReq());
        mVoteInviteHelper.onKickMatch(kickMatchReq);
    }

    private void onGiftStatusNotify(byte[] bs) {
        GiftStatusNotify notify = WupHelper.parseJce(bs, new GiftStatusNotify());
        L.info(TAG, "onGiftStatusNotify:" + notify);
        // Only status 1 produces an event; any other status is logged and ignored.
        if (notify.iStatus == 1) {
            LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
            long topSid = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
            // Both channel ids come from the last channel stored for the logged-in uid, so the
            // event carries the same value as both top and sub channel.
            long subSid = topSid;
            ArkUtils.send(new GiftStatusHolder(LoginApi.getUid(), topSid, subSid, lastChannelLabel.getLabelId()));
        }
    }

    private void onItemActivitySubNotify(byte[] bs) {
        SendItemActivityNoticeBroadcastPacket packet = WupHelper.parseJce(
                bs, new SendItemActivityNoticeBroadcastPacket());
        LiveLog.info(TAG, "onItemActivitySubNotify, %s", packet.toString());
        ArkUtils.send(new ActivityNoticeHolder(packet));
    }

    private void onItemOtherSubNotify(final byte[] bs) {
        // Decoding, the monitoring report and the event all run on a pool thread, so this returns
        // at once and the payload array is read later.
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                final SendItemOtherBroadcastPacket packet = WupHelper.parseJce(
                        bs, new SendItemOtherBroadcastPacket());
                Func.report(DrawGiftMonitor.DrawGiftCodes.FIRST, new Func.OnExtra() {
                    @Override
                    public Map<String, Object> getExtra() {
                        Map<String, Object> exts = new HashMap<>();

                        String nick = "";
                        // If the decoded packet is null, the report still goes out with an empty
                        // name and uid 0, and the event below is still sent.
                        if (packet != null) {
                            nick = packet.sSendNick;
                        }
                        SafeMaps.put(exts, "name", nick);

                        long id = 0;
                        if (packet != null) {
                            id = packet.lSendUid;
                        }
                        SafeMaps.put(exts, "uid", id);

                        return exts;
                    }
                });

                ArkUtils.send(new OtherItemBroadcastHolder(packet));
            }
        });
    }

    private void onItemUpdateNotify(byte[] bs) {
        ItemUpdateBroadcastMessage message = new ItemUpdateBroadcastMessage();
        JceInputStream input = new JceInputStream(bs);
        message.readFrom(input);
        L.info(TAG, "onItemUpdateNotify, %s", message);
        // Only vPropsId is passed on; the rest of the message appears only in the log.
        ArkUtils.send(new IdListHolder(message.vPropsId));
    }

    private void onLiveIncomeNotify(byte[] bs) {

        // When the window's count is over the configured maximum, the push is dropped before
        // decoding and the drop is noted in mAbandonTimeLog. The push is still counted afterwards.
        if (mMsgTotalCount > ConfigProperties.maxHandleMessageCount.get()) {
            mAbandonTimeLog.log("reach max message count");
            return;
        }

        LiveIncomeInfo notify = new LiveIncomeInfo();
        JceInputStream input = new JceInputStream(bs);
        notify.readFrom(input);
        ArkUtils.call(new LiveIncomeHolder(notify));
    }

    /**
     * 拆红包广播消息
     */
    private void onRedBagNotify(byte[] bs) {
        NotifyRedBagInfo notify = new NotifyRedBagInfo();
        JceInputStream input = new JceInputStream(bs);
        notify.readFrom(input);
        ArkUtils.send(new CommonNobleCallback.RedBagNotify(notify));
    }

    private void onSendItemPresenterNotify(byte[] bs) {

        // Applies the same throttle as onLiveIncomeNotify.
        if (mMsgTotalCount > ConfigProperties.maxHandleMessageCount.get()) {
            mAbandonTimeLog.log("reach max message count");
            return;
        }

        SendItemPresenterNotify notify = WupHelper.parseJce(bs, new SendItemPresenterNotify());

        LiveLog.info(TAG, "onSendItemPresenterNotify, %s", notify.toString());
        ArkUtils.send(new CommonNobleCallback.SendItemPresenter(notify));
    }

    private void onSubChannelConsumeNotify(byte[] bs) {

        // Applies the same throttle as onLiveIncomeNotify.
        if (mMsgTotalCount > ConfigProperties.maxHandleMessageCount.get()) {
            mAbandonTimeLog.log("reach max message count");
            return;
        }

        SendItemSubBroadcastPacket message = WupHelper.parseJce(bs, new SendItemSubBroadcastPacket());

        // 封印道具不接收该广播
        if (PropsManager.isBannerPropId(message.iItemType)){
            L.warn(TAG, "prop is seal, so drop out. itemType=" + message.iItemType);
            return;
        }

        // Records whether an IdListHolder was already sent for this item type, so a second lookup
        // failure below does not send another.
        boolean notFound = false;

        // The first lookup checks the living props. A miss sends the item type in an IdListHolder
        // but does not stop processing.
        GiftProp prop = PropsManager.getInstance().getLivingPropItem(message.iItemType);
        if (null == prop) {
            ArkUtils.send(new IdListHolder(message.iItemType));
            notFound = true;
        }

        // The raw broadcast is passed on for every non-sealed message, whether or not the prop is
        // known locally.
        ArkUtils.call(new CommonNobleCallback.SendItemBroadcast(message));

        // If this second lookup also fails, the method returns after making sure exactly one
        // IdListHolder was sent for the type. Without a prop, no BigGiftNotify is built, because
        // its price and display ranges are needed below.
        prop= PropsManager.getInstance().findPropItem(message.iItemType, true);
        if (null == prop) {
            if (!notFound) {
                ArkUtils.send(new IdListHolder(message.iItemType));
            }
            return;
        }

        BigGiftNotify notify = new BigGiftNotify();

        notify.status = 0;
        notify.itemType = message.iItemType;
        notify.itemCount = message.iItemCount;
        notify.payId = StringUtils2.nullToEmpty(message.strPayId);
        notify.presenterUid = message.lPresenterUid;
        notify.sendContent = StringUtils2.nullToEmpty(message.sSendContent);
        notify.senderUid = message.lSenderUid;
        notify.senderIcon = message.iSenderIcon;
        notify.senderNick = StringUtils2.nullToEmpty(message.sSenderNick);
        notify.presenterNick = StringUtils2.nullToEmpty(message.sPresenterNick);
        notify.itemCountByGroup = message.iItemCountByGroup;
        notify.itemGroup = message.iItemGroup;
        notify.superPupleLevel = message.iSuperPupleLevel;
        notify.comboScore = message.iComboScore;
        notify.displayInfo = message.iDisplayInfo;
        notify.expand = StringUtils2.nullToEmpty(message.sExpand);
        notify.pidColorType = message.iPidColorType;
        // True only when streamer info is present and its gift level equals 3.
        notify.streamerTop = (message.streamerInfo != null && message.streamerInfo.iGiftLevel == 3);
        notify.nobleLevel = message.iNobleLevel;
        // An attribute type of 66 replaces the message's noble level with 7 and also records the
        // attribute type. Otherwise nobleAttrType keeps its default.
        if (message.tNobleLevel != null && message.tNobleLevel.iAttrType == 66) {
            notify.nobleLevel = 7;
            notify.nobleAttrType = message.tNobleLevel.iAttrType;
        }
        notify.roomId = message.lRoomId;
        notify.badgeLevel = BadgeConfig.getVipBarLevel(notify.senderUid);

        // The lifetime range is checked first, so a count that falls in both ranges shows as
        // MARQUEE. A count in neither range leaves displayType at BigGiftNotify's initial value.
        if (PropsManager.getInstance().isInLifetimeRange(prop, message.iItemCount)) {
            notify.displayType = GamePacket$DisplayType.MARQUEE;
        } else if (PropsManager.getInstance().isInRange(prop, message.iItemCount)) {
            notify.displayType = GamePacket$DisplayType.INSIDE_BANNER;
        }

        // A value is computed only when payId is non-empty, so an empty payId gives unit and total
        // values of 0. The cast makes the multiplication long, so a price of 100 with
        // itemCountByGroup 10 gives 1000, and large counts cannot overflow int.
        long item_value = 0;
        if (!TextUtils.isEmpty(notify.payId)) {
            item_value = (long) prop.getPrice() * notify.itemCountByGroup;
        }

        notify.unitValue = item_value;
        // itemGroup above 1 multiplies the unit value: a unit of 1000 with itemGroup 3 gives 3000,
        // while itemGroup 0 or 1 leaves the total equal to the unit.
        notify.totalValue = notify.itemGroup > 1 ? item_value * notify.itemGroup : item_value;

        notify.upgradeLevel = message.iUpgradeLevel;
        if (null != message.tDIYEffect) {
            notify.diyResourceUrl = message.tDIYEffect.sResourceUrl;
        }
        notify.comboSeqId = message.lComboSeqId;
        if (null != message.tEffectInfo) {
            notify.effectShowType = message.tEffectInfo.iShowType;
            notify.effectStreamId = message.tEffectInfo.iStreamId;
        }
        notify.customText = message.sCustomText;
        notify.payTotal = message.lPayTotal;

        // Reached only when a prop was found by the second lookup.
        ArkUtils.call(new ProfileInfoHolder(notify));

        LiveLog.info(TAG, "[game]onSubChannelConsumeNotify uid:%d type %d count %d itemGroup %d  EffectType %d",
                message.lSenderUid, message.iItemType, message.iItemCount, message.iItemGroup, message.iEffectType);
    }

    private void onTopChannelConsumeNotify(byte[] bs) {

        // Applies the same throttle as onLiveIncomeNotify.
        if (mMsgTotalCount > ConfigProperties.maxHandleMessageCount.get()) {
            mAbandonTimeLog.log("reach max message count");
            return;
        }

        final SendItemNoticeWordBroadcastPacket res = new SendItemNoticeWordBroadcastPacket();
        JceInputStream input = new JceInputStream(bs);
        res.readFrom(input);

        LiveLog.info(TAG, "onTopChannelConsumeNotify type %d count %d presenter %d sender %d",
                res.iItemType, res.iItemCount, res.lPresenterUid, res.lSenderUid);

        // Unlike the sub-channel handler, a missing prop here only reports an error and drops the
        // notice, without sending an IdListHolder.
        GiftProp item = PropsManager.getInstance().findPropItem(res.iItemType, true);
        if (item == null) {
            ScreenUtil.reportError(true);
            return;
        }

        GiftWordInfo notify = new GiftWordInfo();
        notify.itemType = res.iItemType;
        notify.itemCount = res.iItemCount;
        notify.senderUid = res.lSenderUid;
        notify.senderNick = StringUtils2.nullToEmpty(res.sSenderNick);
        notify.presenterUid = res.lPresenterUid;
        notify.presenterNick = StringUtils2.nullToEmpty(res.sPresenterNick);
        notify.noticeChannelCount = res.lNoticeChannelCount;
        notify.senderSid = res.lSenderSid;
        notify.itemCountByGroup = res.iItemCountByGroup;
        notify.itemGroup = res.iItemGroup;
        notify.displayInfo = res.iDisplayInfo;
        notify.expand = StringUtils2.safeValue(res.sExpand);
        notify.superPupleLevel = res.iSuperPupleLevel;
        notify.upgradeLevel = res.iUpgradeLevel;
        notify.nobleLevel = res.iNobleLevel;
        // Applies the same override to level 7 for attribute type 66 as the sub-channel handler,
        // but this notify records no attribute type.
        if (res.tNobleLevel != null && res.tNobleLevel.iAttrType == 66) {
            notify.nobleLevel = 7;
        }

        ArkUtils.send(new LiveInfoHolder(notify));
    }

    private void addMsgCounterLog(int uri) {
        int msgCount = 0;
        // The get runs only after containsKey succeeds, so the int cast never meets the null
        // default.
        if (SafeMaps.containsKey(mStatitis, uri, false)) {
            msgCount = (int) SafeMaps.get(mStatitis, uri, null);
        }

        msgCount++;
        SafeMaps.put(mStatitis, uri, msgCount);
        // The total includes pushes with no case and pushes dropped by a throttle.
        mMsgTotalCount++;

        // When more than 10000 ms have passed since the last reset, the window's counts are logged
        // alongside HySignalProxy's push totals, then cleared. Handlers run before this method, so
        // the first push after a window ends is still judged against the old count.
        if (System.currentTimeMillis() - mLastTime > 10000) {
            L.info(TAG, "castpush prop: %d, %d,  event: %d, %s",
                    HySignalProxy.getInstance().getCastPushCount(),
                    HySignalProxy.getInstance().getCastPushSize(),
                    mMsgTotalCount, mStatitis.toString());
            SafeMaps.clear(mStatitis);
            mMsgTotalCount = 0;
            // The reset time is taken after clearing, so the next window is measured from this
            // push.
            mLastTime = System.currentTimeMillis();
        }
    }

}
