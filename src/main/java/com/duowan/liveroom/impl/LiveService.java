/*
 * Starts the live room, keeps an optional live API option by weak reference, and schedules a popup
 * that appears a configurable time after going live. onCreate starts the live, link-request and
 * emotion Ark modules and registers with SignalCenter, so handleShowSettingLiveTitle receives its
 * signal until onStop unregisters it. showLiveDelayPopups cancels any earlier timer before
 * starting a new one. When the timer fires, on the main thread, it builds the popup from
 * LiveProperties, hands it to PopupHelper under the caller's priority, and then asks PopupManager
 * to show pending entries of that type.
 */
package com.duowan.liveroom.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import call.WupCall;

import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.auk.Ark;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoCallback;
import com.duowan.live.room.api.ILiveService;
import com.duowan.liveroom.LiveRoomActivity;
import com.duowan.liveroom.api.PopupData;
import com.duowan.liveroom.common.popup.PopupManager;
import com.duowan.liveroom.live.living.fragment.LiveTitleSettingFragment;
import com.duowan.liveroom.live.living.module.LiveModule;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.link.multilink.wup.LinkReqModule;
import com.duowan.live.emotion.impl.EmotionModule;
import com.dallevex.live.room.api.ILiveApiOption;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;

import app.fragment2.FragmentFilter;
import app.linklayout.LinkInputData;
import app.monitor2.DisableOperationMonitor;
import app.overlay.PopupHelper;
import mix.MixHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import schedulers.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import util.SafeLists;

@InitServiceType
public class LiveService extends BaseService implements ILiveService {

    @Override
    public void goLive(Context context) {
        L.info("page_time_stat", "start liveRoomActivity");
        LiveRoomActivity.startLiveRoom(context);
    }

    @Override
    public void goLive(Context context, int gameId, String gameName) {
        L.info("page_time_stat", "start liveRoomActivity gameId " + gameId);
        // Only the game variant marks outGoToLive before starting the room. The plain goLive
        // leaves the flag unchanged.
        LiveProperties.outGoToLive.set(true);
        LiveRoomActivity.startLiveRoomWithGame(context, gameId, gameName);
    }

    private Disposable mDelayPopupsDisposable;

    private WeakReference<ILiveApiOption> mApiOption;

    @Override
    public void setLiveApiOption(ILiveApiOption liveApiOption) {
        // Passing null clears the existing reference but keeps the holder, so getLiveApiOption
        // returns null from then on.
        if (liveApiOption == null) {
            if (mApiOption != null) {
                mApiOption.clear();
            }
            return;
        }
        // The option is held weakly, so once no one else references it, it can be collected and
        // the getter returns null.
        mApiOption = new WeakReference<>(liveApiOption);
    }

    @Override
    public ILiveApiOption getLiveApiOption() {
        return mApiOption != null ? mApiOption.get() : null;
    }

    @Override
    public void showLiveDelayPopups(final Activity activity, final int priority) {
        // The earlier timer is cancelled first, even when the feature switch is off, so repeated
        // calls never leave two delayed popups pending.
        closeLiveDelayPopups();

        //开播延时弹窗配置开关
        if (LiveProperties.livePopupsPower.get()) {
            // livePopupsTime is read in seconds. The timer runs on the io scheduler, and its
            // result is observed on the main thread so the popup is built on the UI thread.
            mDelayPopupsDisposable = WupCall.timer(LiveProperties.livePopupsTime.get(), TimeUnit.SECONDS)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Each button is optional and is added only when its title is not
                            // empty. The negative button comes first, then the positive one. For
                            // example, if only the positive title is set, the list holds just that
                            // one button.
                            ArrayList<PopupButtonInfo> buttonInfoList = new ArrayList<>();
                            if (!TextUtils.isEmpty(LiveProperties.livePopupsNegTitle.get())) {
                                PopupButtonInfo popupButtonInfo = new PopupButtonInfo();
                                popupButtonInfo.sTitle = LiveProperties.livePopupsNegTitle.get();
                                popupButtonInfo.sActionUrl = LiveProperties.livePopupsNegUrl.get();
                                SafeLists.add(buttonInfoList, popupButtonInfo);
                            }
                            if (!TextUtils.isEmpty(LiveProperties.livePopupsPosTitle.get())) {
                                PopupButtonInfo popupButtonInfo = new PopupButtonInfo();
                                popupButtonInfo.sTitle = LiveProperties.livePopupsPosTitle.get();
                                popupButtonInfo.sActionUrl = LiveProperties.livePopupsPosUrl.get();
                                SafeLists.add(buttonInfoList, popupButtonInfo);
                            }
                            // This popup is handed over with the caller's priority. The call below
                            // then shows PopupManager entries whose type equals the caller's
                            // priority.
                            PopupHelper.showPopup(priority, new PopupData(LiveProperties.livePopupsTitle.get(),
                                    LiveProperties.livePopupsContent.get(), buttonInfoList));
                            PopupManager.getInstance().showPendingById(priority, activity, new PopupManager.PopupCallback() {
                                @Override
                                public void onShow(String url) {

                                }

                                @Override
                                public void onOpenUrl(Activity activity, String url, String title, boolean bindlogin) {
                                    // Button clicks go to the action service, tagged with the
                                    // "livingPupups" source, and only when the clicking activity
                                    // is a FragmentActivity.
                                    IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
                                    ComponentInfo componentInfo = new ComponentInfo();
                                    componentInfo.sUrl = url;
                                    componentInfo.sTitle = title;
                                    if (activity instanceof FragmentActivity) {
                                        service.onComponentInfoClick(componentInfo, "livingPupups", (FragmentActivity) activity);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void closeLiveDelayPopups() {
        if (null != mDelayPopupsDisposable) {
            // The field is not cleared after dispose. Disposing an RxJava Disposable that is
            // already disposed does nothing, so later calls are harmless.
            mDelayPopupsDisposable.dispose();
        }
    }

    @Override
    public void showPopups(Activity activity, PresenterPopData poplist) {
        PopupHelper.showButtonPopup(activity, poplist.sTitle, poplist.sContent, poplist.vButtonInfo);
    }


    @Override
    public void showPopups(int priority, Activity activity) {
        PopupHelper.showPopupWithDefaultCallback(priority, activity);
    }

    /**
     * Called through SignalCenter only while this service is registered, between onCreate and
     * onStop. It opens the title setting on the current active activity only when that activity is
     * a FragmentActivity.
     */
    @IASlot(executorID = 1)
    public void handleShowSettingLiveTitle(AnchorInfoCallback.EmptyHolder holder) {
        IActivityLifecycleApi lifecycleApi = BaseApi.getApi(IActivityLifecycleApi.class);
        if (lifecycleApi != null) {
            Activity activity = lifecycleApi.getCurrentActiveActivity();
            if (activity instanceof FragmentActivity) {
                showSettingTitle((FragmentActivity) activity);
            }
        }
    }

    @Override
    public void showSettingTitle(FragmentActivity fragmentActivity) {
        LiveTitleSettingFragment titleSettingFragment = new LiveTitleSettingFragment();
        titleSettingFragment.show(fragmentActivity.getSupportFragmentManager(), "LiveTitleSettingFragment");
    }

    @Override
    public void backToLiveRoom(Context context) {
        // The given context only names the target class, and the activity is started from the
        // global application context. Starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP together with SINGLE_TOP brings an existing LiveRoomActivity to the front.
        // Activities above it are finished, and the intent is delivered to that instance instead
        // of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ArkValue.gContext.startActivity(intent);
    }

    @Override
    public String getTopFragment() {
        return FragmentFilter.defaultTag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DisableOperationMonitor.getInstance().isApplicationRunning();
        Ark.startModule(LiveModule.class);
        Ark.startModule(LinkReqModule.class);
        Ark.startModule(EmotionModule.class);
        // Registration is what lets the @IASlot handler above receive signals. onStop undoes it.
        SignalCenter.register(this);
    }

    @Override
    public Map<String, String> setLinkInputItems(List<LinkInputData> linkInputDatas, boolean fromGroup) {
        // The items are set on the shared MixHelper first, and the map returned is the one that
        // helper builds from them.
        MixHelper.getInstance().setVelnoFenItems(linkInputDatas, fromGroup);
        return MixHelper.getInstance().getMixMap();
    }

    @Override
    public void onStop() {
        SignalCenter.unregister(this);
    }

}
