/*
 * Portrait face-score live fragment. It adds a guess manager and a gift-list manager to the room
 * component when isLChannel is false for the last label id, and turns hour-rank effect notices
 * into HourRankNotice signals. It forwards volume keys to the music container and maps pop-up
 * visibility and mirroring onto the base fragment and presenter.
 */
package com.duowan.liveroom.live.living.cameralive;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.YanZhiHourRankEffectNotice;
import com.duowan.HUYA.YanZhiHourRankPubScreenTipsEffect;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.ui.ArkView;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.live.living.guess.GuessManager;
import com.duowan.live.live.living.guess.IGuess;
import com.duowan.liveroom.live.living.cameralive.bridge.LiveBridgeApiImpl;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.api.IGiftList;
import com.dallevex.giftlist.container.RankContainer;

import app.base.LiveRoomComponent;
import channel.ChannelTypeHelper;
import notice.HourRankNotice;

public class FaceScoreLivingFragment extends PortCameraLiveFragment<IFaceScoreLivePresenter>
        implements IFaceScoreLiveView, IGuess.Callback {

    public static final String TAG = FaceScoreLivingFragment.class.getSimpleName();

    public static final String FRAG_TAG = FaceScoreLivingFragment.class.getSimpleName();

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    private ArkView<FrameLayout> mFlGuessContainer;
    private ArkView<RankContainer> mLoveBeansContainer;
    private ArkView<TextView> mTvGuessTitle;

    @Override
    public LiveRoomComponent initLiveOption(LiveBridgeApiImpl bridgeApiImpl) {
        // The base component is built first and stored in mLiveOption; the extra APIs are added to
        // it.
        mLiveOption = super.initLiveOption(bridgeApiImpl);
        // When isLChannel is true, neither IGuess nor IGiftList is added, so callers must handle
        // their absence.
        if (!ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            GuessManager mInteract = new GuessManager(this, mFlGuessContainer.get(), mActivity);
            // The bridge receives the guess callbacks.
            mInteract.setGuessCallback(bridgeApiImpl);
            mLiveOption.putApi(IGuess.class, mInteract);
            mLiveOption.putApi(IGiftList.class, new GiftListManager(mActivity.getSupportFragmentManager(), mLoveBeansContainer.get(), false).setCallback(new GiftListManager.Callback() {
                @Override
                public void onHourRankEffectNotice(YanZhiHourRankEffectNotice hourRank) {
                    // The notice carries a serialized effect in vData, decoded with a
                    // JceInputStream; the score change is sent as an absolute value and
                    // iIsInTopRank == 1 becomes the in-top-rank flag.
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


    /**
     * Runs when ending live is confirmed from the guess flow; nothing happens without a presenter.
     */
    public void onGuessEndLiveConfirm() {
        if (mPresenter != null) {
            mPresenter.setLiveState(1);
        }
    }

    @Override
    public IFaceScoreLivePresenter onCreatePresenter() {
        return new FaceScoreLivePresenterImpl(this, getArguments());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base handling runs first and its result is returned unchanged; volume keys are also
        // passed to the music container when it exists.
        boolean result = super.onKeyDown(keyCode, event);
        if (keyCode ==  KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mMusicContainer != null && mMusicContainer.get() != null) {
                mMusicContainer.get().handleKeyEvent(keyCode, event);
            }
        }
        return result;
    }


    @Override
    public void initView() {
        super.initView();
    }

    private void setPopVisible(boolean visible) {
        // A visible pop-up disables the tool buttons; hiding it enables them again.
        if (visible) {
            setToolBtnsEnable(false, false);
        } else {
            setToolBtnsEnable(true, true);
        }
    }

    /***
     * 设置是否呼拍了
     */
    @Override
    public void setHitCallPopVisible(boolean isVisible) {
        setPopVisible(isVisible);
    }

    /***
     * 镜像切换
     */
    @Override
    public void setVideoMirror(boolean mirrorVideo) {
        // Mirroring is applied only when the presenter is a BaseCameraLivePresenter.
        if (mPresenter instanceof BaseCameraLivePresenter) {
            ((BaseCameraLivePresenter) mPresenter).setMirrorEnabled(mirrorVideo);
        }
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
