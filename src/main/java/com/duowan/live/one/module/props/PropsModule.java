/*
 * Sends prop items to the current presenter and keeps the user's own prop counts. On start it
 * registers a handler for the card-package count packet. Two seconds later it reads the launch
 * config for a noble resource URL and downloads that bundle when no unpacked copy is on disk.
 * Sending goes either over the proxy protocol (sendCardPackageItemReqPacketByUid) or over WUP
 * (presentProperty), and both stamp the request with a fresh key from getPayID. Only the WUP path
 * reads a result, turning the pay response code into a props event. Card-package counts are merged
 * into mPropsCount and broadcast after each successful packet.
 */
package com.duowan.live.one.module.props;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MIndividualConfig;
import com.duowan.HUYA.MLuanchConfigRsp;
import com.duowan.HUYA.SendCardPackageItemReq;
import com.duowan.HUYA.SendCardPackageItemRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.v2.CacheType;
import com.duowan.auk.module.IAModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.auk.util.Utils;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.props.prop.NoblePropDownloadItem;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.sdk.yyprotocol.game.GameEnumConstant;
import com.duowan.live.one.module.yysdk.service.GameLivePropsProto;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.ProxyTransmitModule;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

@IAModule(depend = {ProxyTransmitModule.class, ActivePropsModule.class})
public class PropsModule extends BaseModule {
    private static String TAG = PropsModule.class.getSimpleName();
    private ProxyTransmitModule mProxyTransmitModule;
    // Pay ploy code sent by both request paths and mapped to an enum by getPayType; nothing in
    // this class changes it from 15.
    private int mPayType = 15;
    // Last known count per prop id, filled from card-package packets. Entries are only added or
    // overwritten, never removed, so a prop missing from a later packet keeps its old count. This
    // same instance is passed with every GetUserCardPackage event.
    private SparseArray<Integer> mPropsCount = new SparseArray<>();

    @Override
    public void onStart() {
        super.onStart();
        mProxyTransmitModule = Helper.getModule(ProxyTransmitModule.class);
        // The handler is bound by its method name as a string, so renaming
        // onGetUserCardPackageRespPacket would stop delivery of this packet.
        mProxyTransmitModule.regProto(585048, GameLivePropsProto.GetUserCardPackageRespPacket.class, this, "onGetUserCardPackageRespPacket");
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                checkNobleAssetsUrl();
            }
        }, 2000);
    }

    private void checkNobleAssetsUrl() {
        // CacheFirst lets a cached launch config answer; onResponse gets fromCache but handles
        // cached and fresh replies the same way.
        new GameLiveWupFunction.getMLaunchConfig() {
            @Override
            public void onResponse(MLuanchConfigRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                MIndividualConfig config = response.getTConf();
                // With no individual config nothing is downloaded, and the error path only logs,
                // so this check is not retried.
                if (config != null) {
                    doUpdateNobleAssets(config.getSNobleResourceUrl());
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "update error when getMLaunchConfig for noble resource url");
            }
        }.execute(CacheType.CacheFirst);
    }

    // An empty URL changes nothing. The URL is stored on NoblePropDownloadItem before the item is
    // built, and the item's URL feeds PropsPathUtil's path and existence checks. A bundle already
    // unpacked into a non-empty folder is not fetched again.
    private void doUpdateNobleAssets(String url) {
        if (!TextUtils.isEmpty(url)) {
            NoblePropDownloadItem.setUrl(url);
            NoblePropDownloadItem item = new NoblePropDownloadItem();
            if (!PropsPathUtil.isPropItemExist(item)) {
                LinkedList<NoblePropDownloadItem> items = new LinkedList<>();
                items.add(item);
                PropsDownloader<NoblePropDownloadItem> downloader = new PropsDownloader<>(items);
                downloader.download();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public GameEnumConstant.GamePayType getPayType() {
        return GameEnumConstant.GamePayType.fromInt(mPayType);
    }

    // Builds a 25-character key: the 14-digit yyyyMMddHHmmss time, the literal 0005, then the last
    // 7 characters of a random UUID. A UUID string is 36 characters, so start is 29. Uppercasing
    // turns the UUID's hex letters a to f into A to F.
    private String getPayID() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String strDataTime = sdf.format(date);

        UUID payId = UUID.randomUUID();
        String strPayID = payId.toString().replace("}", "");

        // 随机部分取UUID的最后7个字符
        int start = strPayID.length() - 7;
        if (start < 0)
            strPayID = "";
        else
            strPayID = strPayID.substring(start);

        String strKeyID = strDataTime + "0005" + strPayID;
        return strKeyID.toUpperCase(Locale.getDefault());
    }

    // Targets the current speaker taken from Properties.speakerUid.
    public void sendCardPackageItemReqPacket(Boolean remind, Integer itemType, Integer itemCount, String content) {
        sendCardPackageItemReqPacketByUid(remind, itemType, itemCount, content, Properties.speakerUid.get());
    }

    // Proxy path, fire-and-forget: nothing in this class reads a reply to this packet. A prop type
    // unknown to PropsMgr returns before any key is made or packet built.
    public void sendCardPackageItemReqPacketByUid(Boolean remind, Integer itemType, Integer itemCount, String content, long uid) {

        if (null == PropsMgr.instance().getPropReal(itemType, true)) {
            Utils.dwAssert(true);
            return;
        }
        String keyID = getPayID();

        GameLivePropsProto.SendCardPackageItemReqPacket reqPacket = new GameLivePropsProto.SendCardPackageItemReqPacket();
        reqPacket.show_free_item_info = new Uint32(remind ? 1 : 0);
        reqPacket.item_type = new Uint32(itemType);
        reqPacket.item_count = new Uint32(itemCount);
        reqPacket.pay_ID = StringUtils.toUtf8(keyID);
        // Returns with nothing sent if the UTF-8 pay ID is null or empty.
        if (StringUtils.isNullOrEmpty(reqPacket.pay_ID)) {
            return;
        }

        reqPacket.send_content = StringUtils.toUtf8(content);
        reqPacket.sender_nick = StringUtils.toUtf8(Properties.nickName.get());
        reqPacket.presenter_nick = StringUtils.toUtf8(Properties.speakerName.get());
        reqPacket.presenter_uid = new Uint32(uid);
        reqPacket.sender_uid = new Uint32(Properties.uid.get());
        reqPacket.sender_channel_id = new Uint32(Properties.channelAsid.get());
        // Same pay ploy value that the WUP path sends.
        reqPacket.pay_ploy = new Uint32(mPayType);

        mProxyTransmitModule.sendProto(10058, 482392, reqPacket);

        L.info(TAG, "sendCardPackageItemReqPacket type %d count %d presenter %d", itemType, itemCount, uid);
    }

    // Signal slot for SendCarPackage. It checks the prop type, builds a WUP request and sends both
    // outcomes to handleSendItemResult, with a network error passed as null. A null package, an
    // unknown type or a failed request build returns with nothing sent and no event.
    @IASlot
    public void presentProperty(PropsInterface.SendCarPackage sendCarPackage) {
        if (null == sendCarPackage || (null == PropsMgr.instance().getPropReal(sendCarPackage.type, true))) {
            Utils.dwAssert(true);
            return;
        }
        final SendCardPackageItemReq req = constructSendItemRequest(sendCarPackage.type, sendCarPackage.number, sendCarPackage.remind, sendCarPackage.content);
        if (null == req) {
            return;
        }
        new GameLiveWupFunction.sendCardPackageItem(req) {
            @Override
            public void onError(VolleyError error) {
                handleSendItemResult(null);
            }

            @Override
            public void onResponse(SendCardPackageItemRsp response, boolean fromCache) {
                handleSendItemResult(response);
            }
        }.execute();
        // The log uses speakerUid because constructSendItemRequest always addresses the current
        // speaker.
        L.info(TAG, "sendCardPackageItemReqPacket type %d count %d presenter %d", sendCarPackage.type, sendCarPackage.number, Properties.speakerUid.get());
    }

    // Returns null only when getPayID yields an empty key. Otherwise the request carries the WUP
    // user id and its token, the channel ids and the UTF-8 passport, with the items sent as one
    // group.
    private SendCardPackageItemReq constructSendItemRequest(int itemType, int count, boolean remind, String content) {
        String payId = getPayID();
        if (StringUtils.isNullOrEmpty(payId)) {
            L.error(TAG, "PayId is null or empty");
            return null;
        }
        SendCardPackageItemReq req = new SendCardPackageItemReq();
        req.setSPayId(payId);
        UserId userId = WupHelper.getUserId();
        req.setTId(userId);
        req.setSToken(userId.getSToken());
        req.setIFromType(2);
        req.setLSid(Properties.longChannelTopSid.get());
        req.setLSubSid(Properties.longChannelSubSid.get());
        req.setSPassport(StringUtils.toUtf8(Properties.passport.get()));
        req.setITemplateType(4);
        // Overwritten by setIPayPloy(mPayType) further down; only that later value is sent, so
        // editing this literal has no effect.
        req.setIPayPloy(15);
        req.setIShowFreeitemInfo(remind ? 1 : 0);
        req.setIPayByFreeItem(0);
        req.setIItemType(itemType);
        req.setIItemCount(count);
        req.setSSendContent(content);
        req.setSSenderNick(Properties.nickName.get());
        req.setSPresenterNick(Properties.speakerName.get());
        req.setLPresenterUid(Properties.speakerUid.get());
        req.setIPayPloy(mPayType);
        req.setIItemGroup(1);
        // One group whose size equals count: sending 5 gives one group of 5.
        req.setIItemCountByGroup(count);
        return req;
    }

    // Emits at most one props event per result. Null means failure and sends SendGameItemFailed. A
    // response whose item type PropsMgr doesn't know sends nothing. Code 0 calls queryAsset. Code
    // 1 sends the YB-confirm event only when a confirm URL is present, otherwise nothing. Code 7
    // asks for confirmation, and any other code fails.
    private void handleSendItemResult(SendCardPackageItemRsp response) {
        if (response == null) {
            L.error(TAG, "sendCardPackageItem response is null, failure");
            Event_Props.SendGameItemFailed.send(createFailPacketByRsp(null));
        } else {
            L.info(TAG, "sendCardPackageItem responseCode = %d", response.getIPayRespCode());
            if (null == PropsMgr.instance().getPropReal(response.getIItemType(), true)) {
                Utils.dwAssert(true);
                return;
            }
            switch (response.getIPayRespCode()) {
                case 0:
                    String.valueOf(response.getIItemType());
                    queryAsset();
                    break;
                case 1:
                    if (!TextUtils.isEmpty(response.getStrPayConfirmUrl())) {
                        Event_Props.SendGameItemPayWithYBConfirm.send(createFailPacketByRsp(response));
                    }
                    break;
                case 7:
                    Event_Props.SendGameItemConfirm.send(createFailPacketByRsp(response));
                    break;
                default:
                    Event_Props.SendGameItemFailed.send(createFailPacketByRsp(response));
                    break;
            }
        }
    }

    // Builds the payload for every outcome, not only failures. A null response gives a packet with
    // just pay code Fail. Otherwise the single pay response code is mapped into both mRespCode and
    // mPayRespCode, and the text fields are decoded from UTF-8.
    private GamePacket.SendItemFailed createFailPacketByRsp(SendCardPackageItemRsp rsp) {
        GamePacket.SendItemFailed pk = new GamePacket.SendItemFailed();
        if (rsp == null) {
            pk.mPayRespCode = GameEnumConstant.GamePayRespCode.Fail;
        } else {
            pk.mItemType = rsp.getIItemType();
            pk.mItemCount = rsp.getIItemCount();
            pk.mRespCode = GameEnumConstant.GameResponseCode.fromInt(rsp.getIPayRespCode());
            pk.mPayRespCode = GameEnumConstant.GamePayRespCode.fromInt(rsp.getIPayRespCode());
            pk.mPayConfirmUrl = StringUtils.fromUtf8(rsp.getStrPayConfirmUrl());
            pk.mPayItemInfo = StringUtils.fromUtf8(rsp.getStrPayItemInfo());
            pk.mSendContent = StringUtils.fromUtf8(rsp.getStrSendContent());
            pk.mItemCountByGroup = rsp.getIItemCountByGroup();
            pk.mItemGroup = rsp.getIItemGroup();
            pk.mPresenterUid = rsp.getLPresenterUid();
        }
        return pk;
    }

    // Only resp_code 0 is processed; any other code changes nothing and sends no event. Each type
    // is looked up in PropsMgr and its count stored under that prop's id, and types PropsMgr
    // doesn't know are dropped. The event is sent after every accepted packet, even when no count
    // changed.
    public void onGetUserCardPackageRespPacket(GameLivePropsProto.GetUserCardPackageRespPacket pk) {
        L.debug(TAG, "onGetUserCardPackageRespPacket, %d", pk.resp_code.toInt());
        if (pk.resp_code.toInt() == 0) {
            Iterator<Map.Entry<Uint32, Uint32>> iter = pk.items_count.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Uint32, Uint32> entry = iter.next();
                int type = entry.getKey().toInt();
                // The remap happens before the PropsMgr lookup, so 10008 is stored under 20012, or
                // under 20024 on a debuggable build in top channel 82911092.
                if (10008 == type) {
                    type = 20012;
                    if (ArkValue.debuggable()) {
                        if (Properties.channelTopSid.get() == 82911092L) {
                            type = 20024;
                        }
                    }
                }
                PropItem prop = PropsMgr.instance().getPropReal(type, true);
                if (null != prop) {
                    Integer count = mPropsCount.get(prop.getId());
                    // An unchanged count is skipped; putting it would store the same value.
                    if (null != count && entry.getValue().toInt() == count) {
                        continue;
                    }
                    mPropsCount.put(prop.getId(), entry.getValue().toInt());
                }
            }
            Event_Props.GetUserCardPackage.send(mPropsCount);
        }
    }

    private void queryAsset() {
    }
}
