/*
 * Landscape counterpart of the face-score fragment: it adds only the gift-list manager, skipped
 * when isLChannel is true, and turns hour-rank effect notices into HourRankNotice signals the same
 * way.
 */
package com.duowan.liveroom.live.living.cameralive;

import com.duowan.HUYA.YanZhiHourRankEffectNotice;
import com.duowan.HUYA.YanZhiHourRankPubScreenTipsEffect;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.ui.ArkView;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.liveroom.live.living.cameralive.bridge.LiveBridgeApiImpl;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.api.IGiftList;
import com.dallevex.giftlist.container.RankContainer;

import app.base.LiveRoomComponent;
import channel.ChannelTypeHelper;
import notice.HourRankNotice;

public class LandFaceScoreLivingFragment extends LandCameraLiveFragment<ICameraLivePresenter>
        implements IFaceScoreLiveView {

    public static final String TAG = FaceScoreLivingFragment.class.getSimpleName();
    public static final String FRAG_TAG = "LandFaceScoreLivingFragment";

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    private ArkView<RankContainer> mLoveBeansContainer;

    @Override
    public LiveRoomComponent initLiveOption(LiveBridgeApiImpl bridgeApiImpl) {
        mLiveOption = super.initLiveOption(bridgeApiImpl);
        if (!ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            // The true third argument is the one difference from the portrait fragment, which
            // passes false.
            mLiveOption.putApi(IGiftList.class, new GiftListManager(mActivity.getSupportFragmentManager(), mLoveBeansContainer.get(), true).setCallback(new GiftListManager.Callback() {
                @Override
                public void onHourRankEffectNotice(YanZhiHourRankEffectNotice hourRank) {
                    // Decodes the effect from vData and sends the absolute score change, with
                    // iIsInTopRank == 1 as the top-rank flag.
                    YanZhiHourRankPubScreenTipsEffect hourRankPubScreenTipsEffect = new YanZhiHourRankPubScreenTipsEffect();
                    JceInputStream jceInputStream = new JceInputStream(hourRank.vData);
                    hourRankPubScreenTipsEffect.readFrom(jceInputStream);
                    HourRankNotice hourRankNotice = new HourRankNotice(hourRankPubScreenTipsEffect.sNick, Math.abs(hourRankPubScreenTipsEffect.lScoreChange), hourRankPubScreenTipsEffect.iIsInTopRank == 1, hourRankPubScreenTipsEffect.iRank, hourRankPubScreenTipsEffect.iRankSize);
                    SignalCenter.send(hourRankNotice);
                }
            }));
        }
        return mLiveOption;
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
