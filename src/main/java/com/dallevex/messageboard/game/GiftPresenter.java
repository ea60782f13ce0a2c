/*
 * Turns item-sent broadcasts into gift messages for a weakly held view. A slot method receives
 * each broadcast, skips item types 301 through 322, and copies the packet into a ConfigInfo. It
 * then prices the gift from the prop list of the last channel label, adds decorations, hands a
 * GiftMessageItem to the view and, if allowed, reads it aloud through the speech API. onDestroy
 * clears the view and speech references and unregisters from ArkUtils, so later broadcasts stop at
 * the first check.
 */
package com.dallevex.messageboard.game;

import android.text.TextUtils;

import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.UserIdentityInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.messageboard.api.ISpeechApi;
import com.dallevex.messageboard.presenter.IMessageInterface;
import com.dallevex.messageboard.utils.PendantUtil;
import com.dallevex.mtp.utils.StringUtils2;

import app.bean.ConfigInfo;
import app.message.gift.GiftMessageItem;
import app.props.PropsManager;
import gift.GiftProp;

import java.lang.ref.WeakReference;
import java.util.List;

public class GiftPresenter extends SignalPresenter {

    public WeakReference<IMessageInterface> viewRef;
    public ISpeechApi speechApi;

    public GiftPresenter(IMessageInterface view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Both the reference and its referent must be present; the view may be gone or destroyed.
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewRef = null;
        speechApi = null;
        ArkUtils.unregister(this);
    }


    /**
     * Delivered through ArkUtils signal registration; onDestroy unregisters it.
     */
    @IASlot
    public void onSendGameItemSuccess(CommonNobleCallback.SendItemBroadcast sendGameItemSuccess) {
        if (viewRef == null || sendGameItemSuccess == null || sendGameItemSuccess.packet == null) {
            L.error("GiftPresenter", "mView == null || sendGameItemSuccess == null || sendGameItemSuccess.info == null");
            return;
        }
        SendItemSubBroadcastPacket packet = sendGameItemSuccess.packet;
        int type = packet.iItemType;
        // The bounds are inclusive, and these items are dropped before anything is logged.
        if (type >= 301 && type <= 322){
            //过滤 301~322 类型的礼物
            return;
        }


        L.info("GiftPresenter", "onSendGameItemSuccess, mPayID:" +
                StringUtils2.safeString(packet.strPayId) + " mSenderNick:" +
                StringUtils2.safeString(packet.sSenderNick) + " mItemType:" +
                packet.iItemType + " mItemCount:" +
                packet.iItemCount);
        ConfigInfo info = new ConfigInfo();
        info.senderUid = packet.lSenderUid;
        info.senderNick = packet.sSenderNick;
        info.senderIcon = packet.iSenderIcon;
        info.nobleLevel = packet.iNobleLevel;
        info.itemCount = packet.iItemCount;
        info.presenterNick = packet.sPresenterNick;
        info.itemType = packet.iItemType;
        info.propsName = packet.sPropsName;
        info.payId = packet.strPayId;
        info.itemGroup = packet.iItemGroup;
        // Without a prop list for the current label, the message is dropped with no log.
        List<GiftProp> propList = PropsManager.getInstance().getUidProps(ChannelInfoConfig.getLastLabelId());
        if (propList == null) {
            return;
        }
        GiftProp giftProp = null;
        // The loop does not break, so when several props share the item type, the last one wins.
        for (GiftProp prop : propList) {
            if (prop.getItemType() == packet.iItemType) {
                giftProp = prop;
            }
        }
        if (giftProp == null) {
            return;
        }
        // An empty or null pay id leaves the price at 0. Otherwise, for a price of 10 and
        // iItemCountByGroup of 5, the total is 50; with iItemGroup 3 it becomes 150, and a group
        // of 0 or 1 keeps 50. The cast makes the multiplication use long arithmetic.
        long totalPrice = 0;
        if (!TextUtils.isEmpty(StringUtils2.safeString(packet.strPayId))) {
            totalPrice = (long) giftProp.getPrice() * packet.iItemCountByGroup;
        }
        info.totalPrice = packet.iItemGroup > 1 ? totalPrice * packet.iItemGroup : totalPrice;

        SendItemSubBroadcastPacket infoPacket = packet;
        UserIdentityInfo userInfo = infoPacket.userInfo;
        if (userInfo != null) {
            PendantUtil.fillDecorations(ArkValue.gContext, userInfo.vDecorationPrefix, userInfo.vDecorationSuffix, info);
        }
        // Checked after the message is built, so a detached view silently drops the message.
        if (!isViewAttached()) return;
        GiftMessageItem item = new GiftMessageItem(info);
        viewRef.get().addItem(item);
        // Speaks only when checkSpeakTime allows it. The text is the sender nick, a fixed word,
        // the prop name and the item count.
        if (speechApi != null && speechApi.checkSpeakTime()) {
            speechApi.speak(info.senderNick + "送出" + info.propsName + info.itemCount + "个", true);
        }
    }


    public void setSpeechApi(ISpeechApi api) {
        this.speechApi = api;
    }
}
