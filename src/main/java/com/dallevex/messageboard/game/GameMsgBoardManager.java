/*
 * Runs the game live message board: it sets itself as the container's gift-count listener,
 * switches gift messages between a separate gift view and the main list, shows a tip popup,
 * reports the split state and passes pause and resume on to the gift view. The gift view, the host
 * container and the anchor view are held in weak references set through chained setters.
 * initPublicScreen, setGiftSplitScreen and onGiftCountReached read those references, so they
 * expect the setters to have run first. The background callback registered in the constructor is
 * removed in onDestroy.
 */
package com.dallevex.messageboard.game;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.messageboard.api.IGameMsgBoard;
import com.dallevex.messageboard.api.base.BaseMsgBoardManager;
import com.dallevex.messageboard.container.MessageContainer;
import com.dallevex.messageboard.presenter.MessagePresenter;
import com.dallevex.messageboard.widget.MessageListView;

import app.gift.message.LoginSettings;
import app.report4.ReportUtils2;
import app.core.LiveConfigManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * MessageBoardManager--游戏帧
 */
public class GameMsgBoardManager extends BaseMsgBoardManager<MessageContainer> implements
        IGameMsgBoard, MessagePresenter.GiftCountCallback, IActivityLifecycleApi.OnAppBackgroundCallback {

    /**
     * Held weakly so this manager alone does not keep these views alive; get() returns null once a
     * view has been collected.
     */
    public WeakReference<MessageGiftView> giftViewRef;
    public WeakReference<View> containerRef;
    public WeakReference<View> anchorRef;

    /**
     * Inflated once in the constructor, added to the container by showSplitTip and removed from it
     * when tapped.
     */
    public View giftSplitTip;

    public Callback callback;
    /**
     * Set to true the first time the list reaches its top; nothing shown here resets it.
     */
    public boolean listScrolled = false;

    public GameMsgBoardManager(GameMessageContainer container,
                               FragmentManager manager,
                               Handler handler) {
        super(container, manager, handler);

        // The base class holds the container weakly, and the cast relies on the constructor having
        // been given a GameMessageContainer.
        if (mMessageContainer.get() != null) {
            ((GameMessageContainer) mMessageContainer.get()).setGiftCountCallback(this);
            // When the flag from LoginSettings.isSoundEnabled() is off, the gift split is off, and
            // the container starts with its messages cleared.
            if (!LoginSettings.isSoundEnabled()) {
                ((GameMessageContainer) mMessageContainer.get()).clearMessages();
            }
        }
        // Inflated with a null parent, so the layout's root parameters are dropped; showSplitTip
        // supplies its own RelativeLayout params.
        giftSplitTip = LayoutInflater.from(ArkValue.gContext).inflate(R.layout.hyzs_pop_pub_split_tip, null);
        // Paired with removeBackgroundStateCallback in onDestroy so the lifecycle API drops this
        // manager when it is destroyed.
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).addBackgroundStateCallback(this);
        }
    }

    @Override
    public void onGiftCountReached() {
        if (containerRef.get() == null || anchorRef.get() == null) {
            return;
        }
        showSplitTip();
    }

    public interface Callback {
        boolean shouldSplitByDefault();
    }

    public GameMsgBoardManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The parameter shadows the callback field. The inner class uses the caller's scroll callback,
     * records listScrolled, and then delegates to it.
     */
    public GameMsgBoardManager setListScrollCallback2(MessageListView.ListScrollCallback callback) {
        if (mMessageContainer.get() != null) {
            ((GameMessageContainer) mMessageContainer.get()).setListScrollCallback(new MessageListView.ListScrollCallback() {
                @Override
                public void onReachedTop() {
                    listScrolled = true;
                    callback.onReachedTop();
                }

                @Override
                public void onReachedBottom() {
                    callback.onReachedBottom();
                }
            });
        }
        return this;
    }

    public GameMsgBoardManager setGiftView(MessageGiftView view) {
        giftViewRef = new WeakReference<>(view);
        return this;
    }

    public GameMsgBoardManager setAnchorView(View view) {
        anchorRef = new WeakReference<>(view);
        return this;
    }

    public GameMsgBoardManager setContainer(View view) {
        containerRef = new WeakReference<>(view);
        return this;
    }

    public final void showSplitTip() {
        if (!LoginSettings.isVibrateEnabled() && !LoginSettings.isSoundEnabled()) {
            if (giftSplitTip == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = DisplayUtil.dpToPx(66f);
            layoutParams.rightMargin = DisplayUtil.dpToPx(12f);
            layoutParams.leftMargin = (anchorRef.get().getLeft() + anchorRef.get().getWidth() / 2) - DisplayUtil.dpToPx(220f);
            ((ViewGroup) containerRef.get()).addView(giftSplitTip, layoutParams);
            giftSplitTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewGroup) containerRef.get()).removeView(giftSplitTip);
                }
            });
            // Sets the flag checked above so later calls to showSplitTip do nothing.
            LoginSettings.setVibrateEnabled(true);
            ReportUtils2.reportEventWithValue("sys/pageshow/gift-split-tips/live",
                    "\u7cfb\u7edf/\u9875\u9762\u5c55\u793a/\u793c\u7269\u5206\u5c4f\u63d0\u793a/\u5f00\u64ad\u4e2d");
        }
    }


    @Override
    public void initPublicScreen() {
        if (callback != null) {
            if (callback.shouldSplitByDefault() == true && !LoginSettings.isNotifyEnabled()) {
                LoginSettings.setSoundEnabled(true);
            }
        }
        LoginSettings.setNotifyEnabled(true);
        // Uses the now-settled split flag to choose where gift messages appear.
        setGiftSplitScreen(LoginSettings.isSoundEnabled());
        if (mMessageContainer.get() != null) {
            ((GameMessageContainer) mMessageContainer.get()).setVisibility(View.VISIBLE);
        }
        // Reports the split state ("on" or "off") together with the sequence number. Any exception
        // from building or sending the report is logged and ignored, so the screen setup is not
        // affected.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
            jsonObject.put("status", LoginSettings.isSoundEnabled() ? "on" : "off");
            ReportUtils2.reportEventWithFields("sys/status/gift-split/livestart",
                    "\u7cfb\u7edf/\u72b6\u6001/\u793c\u7269\u5206\u5c4f/\u5f00\u64ad\u65f6", "", jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    @Override
    public void setGiftSplitScreen(boolean act) {
        // Gift messages appear in one place only. With the split on, the gift view is visible and
        // the container hides gift messages; with it off, the gift view is gone and the container
        // shows them.
        if (mMessageContainer.get() != null && giftViewRef.get() != null) {
            giftViewRef.get().setVisibility(act ? View.VISIBLE : View.GONE);
            ((GameMessageContainer) mMessageContainer.get()).setShowGiftMsg(!act);
        }
    }

    @Override
    public void updateHeaderView() {
        if (mMessageContainer.get() != null) {
            mMessageContainer.get().updateHeaderView();
        }
    }

    @Override
    public void onAppBackgroundCallback(boolean isBackground) {
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).reportAppBackground(isBackground);
        }
        if (giftSplitTip == null) {
            return;
        }
        // Only hides the tip, which stays attached to the container; it is removed only by a tap.
        if (isBackground && giftSplitTip.getVisibility() == View.VISIBLE) {
            giftSplitTip.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // Detaches from the lifecycle API after the base class has torn down.
        super.onDestroy();
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).removeBackgroundStateCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MessageGiftView's own onPause is empty; its adapter is paused in its onDestroy instead.
        if (giftViewRef != null && giftViewRef.get() != null){
            giftViewRef.get().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (giftViewRef != null && giftViewRef.get() != null){
            giftViewRef.get().onResume();
        }
    }
}
