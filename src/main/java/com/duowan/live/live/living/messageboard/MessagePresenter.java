/*
 * Turns live-room server events into board messages for a MessageContainer. Annotated handlers
 * receive SDK, props and slot events. Each one checks its inputs and filters notices not meant for
 * the current channel or uid. It then builds a ViewerMessage and calls the matching pub method on
 * the view. Gift-success messages are sent through a CoolDownHelper instead of straight to the
 * view. That helper is started in the constructor and stopped in onDestroy. onDestroy also nulls
 * the view, which every handler checks before touching it.
 */
package com.duowan.live.live.living.messageboard;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.HUYA.ContributionRankChangeBanner;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.OnTVBarrageNotice;
import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.props.Event_Props;
import com.duowan.live.one.module.props.IAEvent_Props;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;
import com.duowan.live.one.util.LUtil;
import com.yy.hymedia.utils.FP;

import java.util.List;
import java.util.Locale;

public class MessagePresenter extends BasePresenter {
    private static final String TAG = "MessagePresenter";

    private MessageContainer mView;

    private RejectChatDialog mDialog;
    /**
     * Built around the same view and started at construction. onDestroy stops it before releasing
     * the view.
     */
    private final CoolDownHelper mCoolDownHelper;

    public MessagePresenter(MessageContainer view) {
        mView = view;
        mCoolDownHelper = new CoolDownHelper(view);
        mCoolDownHelper.start();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mCoolDownHelper.stop();
        // After this, every handler becomes a no-op, because each one tests mView before using the
        // view.
        mView = null;
    }

    /**
     * Starting a join, a successful join and leaving the channel all empty the board.
     */
    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.JoinChannelStart)
    public void onJoinChannelStart(Long sid, Long subSid) {
        if (null != mView) {
            mView.clear();
        }
    }

    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.JoinChannelSuccess)
    public void onJoinChannel() {
        if (null != mView) {
            mView.clear();
        }
    }

    /**
     * 退出频道
     */
    @IAEvent_SDK(invokeInMain = true, value = Event_SDK.LeaveChannel)
    public void onLeaveChannel() {
        if (null != mView) {
            mView.clear();
        }
    }
    
    private void pubTextImpl(YYServiceCallback.PubTextNotice pubTextNotice) {
        // Reached directly from onPubText, or after icon loading has attached bitmaps. If the view
        // or payload is missing, the notice is only logged.
        if (null != mView && null != pubTextNotice && null != pubTextNotice.info) {
            LUtil.info(TAG, String.format("onPubText, nickname=%s, text=%s", pubTextNotice.info.nickname, pubTextNotice.info.text));

            YYServiceModule.ChatText pubText = pubTextNotice.info;
            // Example: nickname "Host" with text "hi" gives "Host：hi" (full-width colon). An empty
            // nickname gives just "hi".
            if (pubText.uid == -1) { // 系统消息
                ViewerMessage.SystemMessage message = new ViewerMessage.SystemMessage(pubText.nickname + (TextUtils.isEmpty(pubText.nickname) ? "" : "：") + pubText.text);
                mView.pubSystemText(message);
            } else {
                // Paragraph separators (U+2029) and line feeds become spaces, so "a\nb" becomes "a
                // b".
                String text = pubText.text.replaceAll("(\\u2029|\\n)", " ");
                ViewerMessage.ChatMessage message = new ViewerMessage.ChatMessage(pubText.nickname, pubText.avaterUrl, pubText.timestamp, text, false, pubText.color,
                        pubText.isCheat, pubText.uid, pubText.roomAuditLevel, pubText.nobleLevel, pubText.goldHostLevel, pubText.fansLevel,
                        pubText.fansNick, pubText.badgeId, pubText.prefixBitmaps, pubText.suffixBitmaps);
                mView.pubText(message);
            }
        } else {
            L.error(TAG, "mView == null || pubTextNotice == null || pubTextNotice.info == null");
        }
    }

    @IASlot(executorID = 1)
    public void onPubText(YYServiceCallback.PubTextNotice pubTextNotice) {
        if (null != pubTextNotice && null != pubTextNotice.info) {
            // Icons are loaded only when at least one list is non-empty. The prefix list loads
            // first, and its callback starts the suffix loader. pubTextImpl therefore runs once,
            // with both bitmap lists assigned.
            if (FP.empty(pubTextNotice.info.prefixIons) && FP.empty(pubTextNotice.info.suffixIons)) {
                pubTextImpl(pubTextNotice);
            } else {
                new IconListLoader(pubTextNotice.info.prefixIons, new IconListLoader.Listener() {
                    @Override
                    public void onEnd(List<Bitmap> bitmapList) {
                        pubTextNotice.info.prefixBitmaps = bitmapList;

                        new IconListLoader(pubTextNotice.info.suffixIons, new IconListLoader.Listener() {
                            @Override
                            public void onEnd(List<Bitmap> bitmapList) {
                                pubTextNotice.info.suffixBitmaps = bitmapList;
                                pubTextImpl(pubTextNotice);
                            }
                        }).load();
                    }
                }).load();
            }

        } else {
            L.error(TAG, "pubTextNotice == null || pubTextNotice.info == null");
        }
    }

    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendGameItemSuccess sendGameItemSuccess) {
        // The gift-chat switch is checked before any null check, so when it is off the method
        // returns without logging an error.
        if (!ChannelConfig.giftChatOn()) {
            LUtil.info(TAG, "gift chat is off.");
            return;
        } else if (null != mView && null != sendGameItemSuccess && null != sendGameItemSuccess.info) {
            GamePacket.SendItemSuccess item = sendGameItemSuccess.info;
            LUtil.info(TAG, String.format(Locale.US, "onSendGameItemSuccess, mSenderNick=%s, mItemType=%d, mItemCount=%d",
                    item.mSenderNick, item.mItemType, item.mItemCount));

            // The receiver name comes from the current speaker name in Properties, not from the
            // packet.
            ViewerMessage.PropMessage message = new ViewerMessage.PropMessage(item.mSenderUid, item.mSenderNick, Properties.speakerName.get(),
                    item.mItemType, item.mItemCountByGroup, item.mItemGroup, item.mSenderIcon, item.mNobleLevel);
            // The message goes to the cool-down helper rather than to mView.pubProp.
            mCoolDownHelper.push(message);
        } else {
            L.error(TAG, "mView == null || sendGameItemSuccess == null || sendGameItemSuccess.info == null");
        }
    }

    @IAEvent_Props(invokeInMain = true, value = Event_Props.SendItemServiceBroadcast)
    public void onSendItemServiceBroadcast(GamePacket.SendItemNotify item) {
        // Only broadcasts whose receiver uid equals the current uid are shown. The sender icon is
        // passed as empty and the noble level as 0.
        if(null != mView && Properties.uid.get() == item.mReciverUid) {
            ViewerMessage.PropMessage message = new ViewerMessage.PropMessage(item.mSenderUid, item.mSenderName, item.mReciverName,
                    item.mItemType, item.mItemCountByGroup, item.mItemGroup, "", 0);
            mView.pubProp(message);
        }
    }

    @IASlot(executorID = 1)
    public void onClickMessageItem(LiveEvent.RejectChat chatMessage) {
        if (null != mView) {
            // The dialog is created on the first click and reused for later ones.
            if (mDialog == null) {
                mDialog = new RejectChatDialog(mView.getContext());
            }
            mDialog.showWithChatMessage(chatMessage.message);
        }
    }

    @IASlot(executorID = 1)
    public void showMsgBg(LiveInterface.ShowMsgBg showMsgBg) {
        if (null != mView) {
            mView.showMsgBg();
        }
    }
    

    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice) {
        if (null != mView && null != newNobleNotice && null != newNobleNotice.nobleNotice) {
            NobleBase nobleBase = newNobleNotice.nobleNotice.tNobleInfo;
            if (nobleBase != null) {
                // Notices whose sid differs from the current sub-channel return early, so the
                // isChannel value passed below is always true.
                boolean isChannel = nobleBase.lSid == Properties.longChannelSubSid.get();
                if (!isChannel) {
                    L.debug(TAG, "is not this channel, drop out it.");
                    return;
                }
                ViewerMessage.NoblePromotionMessage msg = new ViewerMessage.NoblePromotionMessage(nobleBase.sNickName, nobleBase.iLevel, nobleBase.sPNickName, nobleBase.sName, isChannel, nobleBase.iMonths, nobleBase.iOpenFlag);
                mView.pubNoblePromotion(msg);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onLiveRoleChangeNotice(YYServiceCallback.onLiveRoleChangeNotice notice) {
        if(null != mView && null != notice && null != notice.getAuditorRoleChangeNotice()) {
            // The localized tips label and a space are put in front of the server's tip text.
            String name = BaseApp.gContext.getResources().getString(R.string.living_system_tips);
            mView.pubSystemText(new ViewerMessage.SystemMessage(name + " " + notice.getAuditorRoleChangeNotice().sSystemTips));
        }
    }
    
    @IASlot(executorID = 1)
    public void onSpecialUserEnterMsgNotice(YYServiceCallback.SpecialUserEnterMsgNotice specialUserEnterMsgNotice) {
        if (null != mView && null != specialUserEnterMsgNotice && null != specialUserEnterMsgNotice.info) {
            // Share entry wins regardless of noble level. Otherwise a level of 0 or below gives a
            // normal entry and a higher level gives a VIP entry. Example: source 2 with level 5
            // gives share; source 1 with level 0 gives normal with the flag true; source 0 with
            // level 3 gives VIP with the flag false.
            if (specialUserEnterMsgNotice.info.iTraceSource == 2) {
                ViewerMessage.ShareEnterMessage msg = new ViewerMessage.ShareEnterMessage(specialUserEnterMsgNotice.info.lUid,
                        specialUserEnterMsgNotice.info.sNickName, specialUserEnterMsgNotice.info.iNobleLevel,
                        specialUserEnterMsgNotice.info.sSharePlatform, specialUserEnterMsgNotice.info.sExtraMsg);
                mView.pubShareEnter(msg);
            } else if (specialUserEnterMsgNotice.info.iNobleLevel <= 0) {
                ViewerMessage.NormalEnterMessage msg = new ViewerMessage.NormalEnterMessage(specialUserEnterMsgNotice.info.lUid,
                        specialUserEnterMsgNotice.info.sNickName,
                        specialUserEnterMsgNotice.info.iTraceSource == 1, specialUserEnterMsgNotice.info.dDistance,
                        specialUserEnterMsgNotice.info.sLocation);
                mView.pubNormalEnter(msg);
            } else {
                ViewerMessage.VipEnterMessage msg = new ViewerMessage.VipEnterMessage(specialUserEnterMsgNotice.info.lUid,
                        specialUserEnterMsgNotice.info.sNickName,
                        specialUserEnterMsgNotice.info.iNobleLevel, specialUserEnterMsgNotice.info.iTraceSource == 1,
                        specialUserEnterMsgNotice.info.dDistance, specialUserEnterMsgNotice.info.sLocation, specialUserEnterMsgNotice.info.iGuardLevel);

                mView.pubVipEnter(msg);
            }

        }
    }

    @IASlot(executorID = 1)
    public void onWeekContributeRankChange(YYServiceCallback.OnWeekRankChange event) {
        if (null != mView) {
            if (null == event) {
                L.debug(TAG, "[onWeekContributeRankChange] event is null");
                return;
            }
            WeekRankChangeBanner changeBanner = event.getRankChangeBanner();

            if (null == changeBanner) {
                L.debug(TAG, "[onWeekContributeRankChange] WeekRankChangeBanner is null");
                return;
            }

            // Only banners about the current uid are published. The weekly rank uses type 2 and
            // the total rank below uses type 1.
            if (changeBanner.getLPid() != Properties.uid.get()) {
                L.debug(TAG, "[onWeekContributeRankChange] changeBanner.pid=%d, current pid=%d", changeBanner.getLPid(), Properties.uid.get());
                return;
            }

            ViewerMessage.ContributeRankChangeMessage msg =
                    new ViewerMessage.ContributeRankChangeMessage(2, changeBanner.getSNickName(), changeBanner.getIRank(),
                            changeBanner.getINobleLevel());
            mView.pubContributionRankChange(msg);
        }
    }

    @IASlot(executorID = 1)
    public void onTotalContributeRankChange(YYServiceCallback.OnContributionRankChange event) {
        if (null != mView) {
            if (null == event) {
                L.debug(TAG, "[onTotalContributeRankChange] event is null");
                return;
            }
            ContributionRankChangeBanner changeBanner = event.getRankChangeBanner();

            if (null == changeBanner) {
                L.debug(TAG, "[onTotalContributeRankChange] ContributionRankChangeBanner is null");
                return;
            }

            // Same uid filter as the weekly handler.
            if (changeBanner.getLPid() != Properties.uid.get()) {
                L.debug(TAG, "[onTotalContributeRankChange] changeBanner.pid=%d, current pid=%d", changeBanner.getLPid(), Properties.uid.get());
                return;
            }

            ViewerMessage.ContributeRankChangeMessage msg =
                    new ViewerMessage.ContributeRankChangeMessage(1, changeBanner.getSNickName(), changeBanner.getIRank(),
                            changeBanner.getINobleLevel());
            mView.pubContributionRankChange(msg);
        }
    }

    @IASlot(executorID = 1)
    public void muteRoomUserRsp(LiveCallback.MuteUserRsp muteUserRsp) {
        if (null != mView) {
            // Only a zero return code posts the server message as a system line.
            if (muteUserRsp.retCode == 0) {
                ViewerMessage.SystemMessage message = new ViewerMessage.SystemMessage(muteUserRsp.msg);
                mView.pubSystemText(message);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onClickMessageItem(YYServiceCallback.SubscribePresenterNotice notice) {
        if (null == notice || null == notice.nickList || notice.nickList.isEmpty()) {
            return;
        }
        // Each non-empty nickname becomes its own system line from the subscribe_presenter_notice
        // template, and only while subscribe sharing is on.
        if (ChannelConfig.subscribeShareOn() && null != mView) {
            for (String nick : notice.nickList) {
                if (!TextUtils.isEmpty(nick)) {
                    String str = BaseApp.gContext.getString(R.string.subscribe_presenter_notice, nick);
                    ViewerMessage.SystemMessage message = new ViewerMessage.SystemMessage(str);
                    mView.pubSystemText(message);
                }
            }

        }
    }

    @IASlot(executorID = 1)
    public void onTreasureResultMsg(YYServiceCallback.TreasureResultMsg msg) {
        // The message is built before the view check, with uid fixed at 0L.
        ViewerMessage.CangbaotuMessage cangbaotuMessage = new ViewerMessage.CangbaotuMessage(0L, msg.awardUser.sUserNick, msg.awardUser.sPrizeName);
        if (null != mView) {
            mView.pubCangbaotuMessage(cangbaotuMessage);
        }
    }
    

    @IASlot(executorID = 1)
    public void onBigText(LiveEvent.BigText bigText) {
        if (null != mView) {
            mView.bigText();
        }
    }

    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.OnTVBarrageNotice tvBarrageNotice) {
        // Copies the nested barrage fields plus the sender's nickname, noble level and badge data.
        // The message is built before the view check.
        OnTVBarrageNotice info = tvBarrageNotice.info;
        ViewerMessage.TVBarrageMessage tvMessage = new ViewerMessage.TVBarrageMessage(info.tBarrage.lUid, info.tBarrage.sContent,
                info.tBarrage.iTVType, info.tBarrage.iTVColor, info.sNickName, info.iNobleLevel, info.lBadgeId, info.sBadgeName,
                info.iBadgeLevel);
        if (null != mView) {
            mView.putTVBarrageMessage(tvMessage);
        }
    }
    
    @IASlot(executorID = 1)
    public void onGetBadgeConfigInfo(LiveCallback.GetBadgeConfigInfo getBadgeConfigInfo) {
        // Requires a response whose badge-map getter returns non-null. The mPid2BadgeLogo field is
        // then forwarded to the view.
        if(null != mView && getBadgeConfigInfo.rsp != null && getBadgeConfigInfo.rsp.getMPid2BadgeLogo() != null) {
            mView.setPid2BadgeLogo(getBadgeConfigInfo.rsp.mPid2BadgeLogo);
        }
    }

}
