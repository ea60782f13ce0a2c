package com.dallevex.marquee;

import com.duowan.HUYA.AwardUser;
import com.duowan.HUYA.ItemLotteryNormeRia;
import com.duowan.HUYA.SendItemNoticeGameBroadcastPacket;
import com.duowan.HUYA.TreasureResultBroadcastPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;

import normeria.ItemLotteryNoticeHolder;
import normeria.TreasureResultHolder;

import normeria.SendItemNoticeHolder;

import app.marquee.LotteryGameMarqueeItem;

import app.marquee.TreasureMarqueeItem;

import notice.bean.AwardUserHolder;

import java.lang.ref.WeakReference;

import app.props.IdListHolder;
import app.props.PropsManager;

public class MarqueePresenter extends SignalPresenter implements IPushWatcher {

    public WeakReference<MarqueeContainer> containerRef = null;

    public MarqueePresenter(MarqueeContainer container) {
        containerRef = new WeakReference<>(container);
    }

    @Override
    public void onCastPush(int uri, byte[] data) {
        // Any other URI, including one registered in onResume but not listed here, is ignored.
        switch (uri) {
            case 6507: {
                handleItemGameTopNotify(data);
                break;
            }
            case 6602: {
                handleTreasureResultNotify(data);
                break;
            }
            case 6617: {
                handleItemLotteryNotify(data);
                break;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onItemLotteryGameNotify(ItemLotteryNoticeHolder holder) {
        if (holder != null && holder.notice != null) {
            // If the container has already been collected, the notice is dropped with no marquee
            // shown.
            if (containerRef.get() != null) {
                containerRef.get().enqueueItem(new LotteryGameMarqueeItem(holder.notice));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final TransmitService transmitService = TransmitService.getInstance();
        if (null != transmitService) {
            transmitService.unregisterWatcher(this, 6602);
            transmitService.unregisterWatcher(this, 6605);
            transmitService.unregisterWatcher(this, 6617);
            transmitService.unregisterWatcher(this, 6507);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows the resume/pause cycle, so pushes that arrive while paused are not
        // received.
        final TransmitService transmitService = TransmitService.getInstance();
        if (null != transmitService) {
            transmitService.registerWatcher(this, 6602);
            transmitService.registerWatcher(this, 6605);
            transmitService.registerWatcher(this, 6617);
            transmitService.registerWatcher(this, 6507);
        }
    }

    @IASlot(executorID = 1)
    public void onTreasureResultBroadcast(TreasureResultHolder treasureResultHolder) {
        if (treasureResultHolder == null || treasureResultHolder.packet == null) {
            return;
        }

        // An award skipped here is neither shown as a marquee nor posted as an AwardUserHolder.
        for (AwardUser awardUser : treasureResultHolder.packet.vAwardUsers) {
            // For treasure type 1, only awards of prize type 14, 9 or 6 pass. For any other
            // treasure type, every award passes.
            if (treasureResultHolder.packet.iTreasureType == 1) {
                if (awardUser.iPrizeType != 14 && awardUser.iPrizeType != 9 && awardUser.iPrizeType != 6) {
                    continue;
                }
            }

            if (containerRef.get() != null) {
                containerRef.get().enqueueItem(new TreasureMarqueeItem(treasureResultHolder.packet.sTreasureName, awardUser));
            }

            // Posted even when the container is gone, so other listeners still get each award that
            // passes the filter.
            AwardUserHolder awardUserHolder = new AwardUserHolder(awardUser);
            ArkUtils.send(awardUserHolder);
        }
    }

    public final void handleItemGameTopNotify(byte[] data) {
        // Unlike the other two decoders, this one has no uid check, so every packet of this URI is
        // posted.
        SendItemNoticeGameBroadcastPacket packet = new SendItemNoticeGameBroadcastPacket();
        packet.readFrom(new JceInputStream(data));
        L.info("MarqueePresenter", "onItemGameTopNotify, %s", packet.toString());
        SendItemNoticeHolder holder = new SendItemNoticeHolder(packet);
        ArkUtils.send(holder);
    }

    public final void handleItemLotteryNotify(byte[] data) {
        ItemLotteryNormeRia packet = new ItemLotteryNormeRia();
        packet.readFrom(new JceInputStream(data));
        // A packet meant for another presenter is dropped before the item resource is checked.
        if (packet.lPid != LoginApi.getUid()) {
            return;
        }
        ensureItemResource(packet.iItemType);
        L.debug("MarqueePresenter", "onItemLotteryGameNotify, %s", packet.toString());
        ItemLotteryNoticeHolder itemLotteryHolder = new ItemLotteryNoticeHolder(packet);
        ArkUtils.send(itemLotteryHolder);
    }

    public final void handleTreasureResultNotify(byte[] data) {
        TreasureResultBroadcastPacket packet = new TreasureResultBroadcastPacket();
        packet.readFrom(new JceInputStream(data));
        if (packet.lPid != LoginApi.getUid()) {
            return;
        }
        L.info("MarqueePresenter", "onTreasureResultBroadcast, %s", packet.toString());
        // Only packets with a non-zero lStarterUid are passed on to onTreasureResultBroadcast.
        if (packet.lStarterUid != 0) {
            TreasureResultHolder treasureResultHolder = new TreasureResultHolder(packet);
            ArkUtils.send(treasureResultHolder);
        }
    }

    public final void ensureItemResource(int itemId) {
        // Sends a request for the item id if either lookup misses: if getLivingPropItem returns
        // null, findPropItem is never called. The request is skipped only when both lookups find
        // the item.
        if (PropsManager.getInstance().getLivingPropItem(itemId) == null) {
            IdListHolder itemHolder = new IdListHolder(itemId);
            ArkUtils.send(itemHolder);
        } else {
            if (PropsManager.getInstance().findPropItem(itemId, true) == null) {
                IdListHolder itemHolder = new IdListHolder(itemId);
                ArkUtils.send(itemHolder);
            }
        }
    }
}
