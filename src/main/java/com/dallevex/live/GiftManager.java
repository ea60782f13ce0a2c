/*
 * Drives two gift displays for a room. Gift-presenter notices, received once onCreate has
 * registered with ArkUtils, are copied into GiftAnimationItems for the combo manager. Big-gift
 * notices with a playable webp are queued on the UI handler and played one at a time by a
 * WebpPlayer in the render view's parent, and each finish callback removes its views and starts
 * the next. Hiding the webp view, close and onDestroy empty the queue and stop the current player.
 */
package com.dallevex.live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.anchor.framerender.RenderSurfaceView;
import com.dallevex.live.api.IGift;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.webp.utils.WebpPlayer;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.webp.WebpAnimSurfaceView;
import com.duowan.live.webp.WebpAnimationView;
import com.duowan.live.webp.time.GiftAnimationItem;
import com.duowan.live.webp.time.PortGiftTimeManager;

import java.io.File;
import java.util.LinkedList;

import gift.GiftProp;
import app.props.ProfileInfoHolder;
import app.props.PropResUtils;
import app.props.PropsManager;
import item.model.BigGiftNotify;

/**
 * The voice-chat room's gifts: gift notices become combo streams in the PortGiftTimeManager (as in
 * BaseLivingFragment.showGiftStream), and big gifts play their webp one after another over the
 * render view, in the render view's parent.
 */
public class GiftManager extends LifecycleHandlerManager implements IGift {

    private static final String TAG = "GiftManager";

    private final PortGiftTimeManager mGiftTimeManager;
    private final RenderSurfaceView mRenderView;
    private final Handler mUiHandler;
    private final WebpAnimationView.DefaultWebpViewBind mWebpViewBind;
    private final LinkedList<BigGiftNotify> mWaitingGifts = new LinkedList<>();

    /**
     * Non-null while an animation plays; playNext uses it as the busy flag.
     */
    private WebpPlayer mPlayer;
    private boolean mFirstGift;
    /**
     * Last value given to setWebpAnimatorViewVisibility; only VISIBLE lets animations start.
     */
    private int mWebpVisibility = View.VISIBLE;

    public GiftManager(PortGiftTimeManager giftTimeManager, RenderSurfaceView renderView, Handler handler,
                       WebpAnimationView.DefaultWebpViewBind webpViewBind) {
        mGiftTimeManager = giftTimeManager;
        mRenderView = renderView;
        // Without a given handler, the one inherited from LifecycleHandlerManager is used; queue
        // adds and playNext calls run through it.
        mUiHandler = handler != null ? handler : mHandler;
        mWebpViewBind = webpViewBind;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The IASlot methods below are called only after this registration; onDestroy undoes it.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        // close runs after unregistering, stopping the running animation and dropping queued gifts
        // and combo items.
        close();
    }

    @IASlot(executorID = 1)
    public void onSendItemPresenterNotice(YYServiceCallback.SendItemPresenterNotice notice) {
        if (notice != null && notice.info != null) {
            showGiftStream(notice.info, false);
        }
    }

    @IASlot(executorID = 1)
    public void onBigGift(ProfileInfoHolder holder) {
        if (holder != null && holder.info != null) {
            showGiftAnimation(holder.info);
        }
    }

    @Override
    public void showGiftAnimation(BigGiftNotify bigGiftNotify) {
        // Gifts without a resolvable webp are dropped here, before queueing.
        if (bigGiftNotify == null || TextUtils.isEmpty(webpPath(bigGiftNotify))) {
            return;
        }
        mUiHandler.post(() -> {
            mWaitingGifts.add(bigGiftNotify);
            playNext();
        });
    }

    /**
     * A non-empty title is taken as the path itself. Otherwise the prop of the item type gives the
     * path, which is returned only if that file exists; null means there is nothing to play.
     */
    private String webpPath(BigGiftNotify notify) {
        if (!TextUtils.isEmpty(notify.title)) {
            return notify.title;
        }
        GiftProp prop = PropsManager.getInstance().getPropItem(notify.itemType);
        if (prop == null) {
            return null;
        }
        String path = PropResUtils.getWebpPath(prop);
        return new File(path).exists() ? path : null;
    }

    private void playNext() {
        // Starts nothing while an animation runs, the queue is empty, the render view has no
        // ViewGroup parent or the view is hidden. Queued gifts then wait for the next
        // showGiftAnimation or finish callback.
        if (mPlayer != null || mWaitingGifts.isEmpty() || mRenderView == null
                || !(mRenderView.getParent() instanceof ViewGroup) || mWebpVisibility != View.VISIBLE) {
            return;
        }
        BigGiftNotify notify = mWaitingGifts.poll();
        if (mWebpViewBind != null) {
            L.info(TAG, "play big gift: " + mWebpViewBind.getGiftInfo(notify));
        }
        ViewGroup container = (ViewGroup) mRenderView.getParent();
        mPlayer = new WebpPlayer();
        // The animation fills the render view's parent, so it is drawn over the render view.
        mPlayer.setAnimView(new WebpAnimSurfaceView(container.getContext())).play(container.getContext(), container,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, webpPath(notify),
                new WebpPlayer.OnCallback() {
                    @Override
                    public void onPlayFinished(final ViewGroup parent, final View anim, final View layout) {
                        // Cleanup goes through the UI handler, so removing views and clearing
                        // mPlayer run on the same thread as queueing, and the next gift then
                        // starts.
                        mUiHandler.post(() -> {
                            if (parent != null) {
                                parent.removeView(anim);
                                parent.removeView(layout);
                            }
                            mPlayer = null;
                            playNext();
                        });
                    }
                });
    }

    @Override
    public void showGiftStream(SendItemPresenterNotify notify, Boolean isactivity) {
        // Notices with a negative effect type are not shown as combos.
        if (notify == null || mGiftTimeManager == null || notify.getIColorEfeectType() < 0) {
            return;
        }
        GiftAnimationItem item = new GiftAnimationItem();
        item.mSenderUid = notify.getLSenderUid();
        item.mGiftCount = notify.getIItemCount();
        item.mGiftCountByGroup = notify.getIItemCountByGroup();
        item.mGiftId = notify.getIItemType();
        item.mSenderNick = notify.getSSenderNick();
        item.mSenderAvatar = notify.getSSenderIcon();
        item.mReceiverNick = notify.getSPresenterNick();
        item.mRepeatTimes = notify.getIItemGroup();
        item.mGiftLevel = notify.getIColorEfeectType();
        item.mReceiverUid = notify.getLPresenterUid();
        // The noble level is looked up by sender uid, not taken from the notice.
        item.mNobleLevel = Properties.nobleLevelByUid(notify.getLSenderUid());
        mGiftTimeManager.addAnimationItem(item);
    }

    @Override
    public void setFirstGift(boolean isFirstGift) {
        mFirstGift = isFirstGift;
    }

    @Override
    public void close() {
        mWaitingGifts.clear();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
        if (mGiftTimeManager != null) {
            mGiftTimeManager.clean();
        }
    }

    @Override
    public void setWebpAnimatorViewVisibility(int visibility) {
        mWebpVisibility = visibility;
        if (mRenderView != null) {
            mRenderView.setVisibility(visibility);
        }
        // Hiding drops the queue as well as the running animation, so gifts queued before hiding
        // are not shown later.
        if (visibility != View.VISIBLE) {
            mWaitingGifts.clear();
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer = null;
            }
        }
    }
}
