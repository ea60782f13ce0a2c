/*
 * Forwards big-gift notices to the JS side as a "giftChange" event, after a filter check and a
 * time-based throttle. postEventFilter stores the filter options and turns the processor on.
 * onGiftChange fires only while screen capture is active and runs processGiftMessage, which
 * applies isIntercept, then isGiftNotOnLimit and isEnable, and then builds the event map. The
 * constructor fixes the throttle interval from the configured gift frequency. mGiftFilter and
 * mLastTime are state shared across calls.
 */
package com.dallevex.live.talnoto.module.processor.gift;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.signal.IASlot;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rn.utils.ReactUDBHelper;

import app.core.LiveConfigManager;
import item.model.BigGiftNotify;
import gift.GiftProp;
import app.props.ProfileInfoHolder;
import app.props.PropsManager;

import java.util.HashMap;
import java.util.Map;

public class GiftProcessor extends BaseProcessor {
    private static final String keySendNick = "sendNick";
    private static final String keySenderAvatarUrl = "senderAvatarUrl";
    private static final String keyItemName = "itemName";
    private static final String keySendItemCount = "sendItemCount";
    private static final String keySendItemComboHits = "sendItemComboHits";
    private static final String keyItemId = "itemId";
    private static final String keyNobleLevel = "nobleLevel";
    private static final String keyNobleAttrType = "nobleAttrType";
    private static final String keyRoomId = "roomId";
    private static final String keyTotalPay = "totalPay";
    private static final String keyCustomText = "customText";
    private static final String keyReceiverNick = "receiverNick";
    private static final String keyMinSendItemComboHits = "minSendItemComboHits";
    private static final String keyMinSendItemCount = "minSendItemCount";

    /**
     * Null means no filtering: isIntercept then returns true, so every notice goes on to the
     * throttle.
     */
    private GiftFilter mGiftFilter = null;

    /**
     * Time of the last forwarded gift in milliseconds; starting at -1 lets the first call pass the
     * throttle.
     */
    private long mLastTime = -1;

    public GiftProcessor(BaseMiniAppModule mMiniAppModule, LifecycleOwner lifecycle2, IProcessorInfoProvider infoProvider) {
        super(mMiniAppModule, lifecycle2, infoProvider);
        int giftFrequency = GiftRNProperties.giftFrequency.get();
        // The interval is 1000 / frequency ms, so 4 gives 250 and 3 gives 333 by integer division.
        // Zero or a negative value is stored as is, and then every check in isGiftNotOnLimit
        // passes.
        if (giftFrequency <= 0) {
            mLimitTime = giftFrequency;
        } else {
            mLimitTime = 1000 / giftFrequency;
        }
    }


    /**
     * 单位毫秒
     */
    private final long mLimitTime;

    /**
     * Builds the event payload from the notice. The item name is looked up by itemId and falls
     * back to an empty string when the prop is unknown.
     */
    private Map<String, Object> createGiftMessage(BigGiftNotify giftMessage, String appId) {
        GiftProp gift = PropsManager.getInstance().getLivingPropItem(giftMessage.itemId);
        String sendAvatarAddr = giftMessage.avatarUrl;
        if (sendAvatarAddr == null) {
            sendAvatarAddr = "";
        } else {
            sendAvatarAddr = sendAvatarAddr.replace("http://", "https://");
        }
        Map<String, Object> map = new HashMap<>();
        map.put(keySendNick, giftMessage.sendNick);
        map.put(keySenderAvatarUrl, sendAvatarAddr);
        map.put(keyItemName, gift != null ? gift.getName() : "");
        map.put(keySendItemCount, giftMessage.sendItemCount);
        map.put(keySendItemComboHits, giftMessage.sendItemComboHits);
        map.put(keyItemId, giftMessage.itemId);
        map.put(keyNobleLevel, giftMessage.nobleLevel);
        map.put(keyNobleAttrType, giftMessage.nobleAttrType);
        // roomId and totalPay are sent as decimal strings, not numbers.
        map.put(keyRoomId, Long.toString(giftMessage.roomId));
        map.put(keyTotalPay, Long.toString(giftMessage.totalPay));
        map.put(keyCustomText, giftMessage.customText);
        map.put("unionId", ReactUDBHelper.getUnionId(giftMessage.uid, appId)); // 签名相关联的id
        map.put(keyReceiverNick, giftMessage.receiverNick);

        return map;
    }


    /**
     * Returns true and records the time only when more than mLimitTime ms have passed since the
     * last pass. With 250 ms and a pass at 1000, a call at 1200 fails and one at 1251 passes. A
     * failed call leaves mLastTime alone, so it never pushes the window back.
     */
    private boolean isGiftNotOnLimit() {
        long now = System.currentTimeMillis();
        if (now - mLastTime > mLimitTime) {
            mLastTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * A true result means the notice should be forwarded. Every set criterion must match, and the
     * result is also true when the filter or the message is null.
     */
    public boolean isIntercept(GiftFilter mGiftFilter, BigGiftNotify giftMessage) {
        if (mGiftFilter == null || giftMessage == null) {
            return true;
        }

        boolean sendNickMatch = false;
        boolean itemNameMatch = false;
        boolean sendItemCountMatch = false;
        boolean comboHitsMatch = false;

        // Nickname and item name match by substring, so a filter of "ab" accepts "xaby". A null
        // criterion accepts anything.
        if (mGiftFilter.sendNick != null) {
            sendNickMatch = giftMessage.sendNick != null && giftMessage.sendNick.contains(mGiftFilter.sendNick);
        } else {
            sendNickMatch = true;
        }

        GiftProp prop = PropsManager.getInstance().getLivingPropItem(giftMessage.itemId);
        if (mGiftFilter.itemName != null) {
            itemNameMatch = (prop == null || prop.getName() == null ? false : prop.getName().contains(mGiftFilter.itemName));
        } else {
            itemNameMatch = true;
        }

        // The minimums default to -1 when not supplied, so any count of 0 or more passes. A
        // minimum of 10 rejects a 9-item gift.
        sendItemCountMatch = giftMessage.sendItemCount >= mGiftFilter.minSendItemCount;

        comboHitsMatch = giftMessage.sendItemComboHits >= mGiftFilter.minSendItemComboHits;
        return sendNickMatch && itemNameMatch && sendItemCountMatch
                && comboHitsMatch;
    }

    @IASlot
    public void onGiftChange(ProfileInfoHolder profileInfoHolder) {
        // Gifts are only forwarded while the app is in screen capture mode.
        if (LiveConfigManager.getInstance().isScreenCapture()) {
            processGiftMessage(profileInfoHolder, getExtAppId());
        }
    }

    @Override
    public void postEventFilter(Map option) {
        processGiftFilter(option);
    }

    /**
     * Enables the processor. A null option drops the filter so all gifts pass. Otherwise the
     * existing filter object is reused and each field is overwritten; a missing key gives null or
     * -1, which places no constraint.
     */
    public void processGiftFilter(Map option) {
        isEnable = true;
        if (option == null) { //不过滤
            mGiftFilter = null;
            return;
        }
        if (mGiftFilter == null) {
            mGiftFilter = new GiftFilter();
        }

        mGiftFilter.setItemName(ReactParamsHelper.webSafelyParseString(option, keyItemName, null));
        mGiftFilter.setSendNick(ReactParamsHelper.webSafelyParseString(option, keySendNick, null));
        mGiftFilter.setMinSendItemCount(ReactParamsHelper.webSafelyParseInt(option, keyMinSendItemCount, -1));
        mGiftFilter.setMinSendItemComboHits(ReactParamsHelper.webSafelyParseInt(option, keyMinSendItemComboHits, -1));
    }

    public void processGiftMessage(ProfileInfoHolder holder, String appId) {
        if (holder == null) {
            Log.d(TAG, "processBarrageMessage barrageMessage is null");
            return;
        }
        BigGiftNotify barrageMessage = holder.info;
        if (isIntercept(mGiftFilter, barrageMessage)) {
            // The throttle is checked before isEnable, so mLastTime advances even while the
            // processor is disabled.
            if (isGiftNotOnLimit() && isEnable) {
                dispatchJSEvent("giftChange", createGiftMessage(barrageMessage, appId));
            }
        }
    }

    private static final String TAG = "GiftProcessor";
}
