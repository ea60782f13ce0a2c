/*
 * Ties the anchor info view to app-wide events for as long as the manager lives. It registers on
 * the event bus in onCreate and unregisters in onDestroy, passes pause, resume, start-live and
 * noble level changes on to the view, and decides how a tapped user's profile opens. The view and
 * the activity are held weakly, and every call into the view first checks that it still exists.
 */
package com.duowan.live.live.living.anchorinfo.manager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.anchorinfo.AnchorInfoDialogFragment;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.base.TalnoToStore;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.userinfo.api.IUserInfoService;

import avatar.AvatarConfig;

import app.constants2.PropertyKeys;

import java.lang.ref.WeakReference;

import app.props.ActionCallback;

public class BaseAnchorInfoManager<T extends IBaseAnchorInfoView> extends LifecycleHandlerManager implements IBaseAnchorInfoManager {
    private static final String TAG = "BaseAnchorInfoManager";
    /**
     * Weak references let the view and the activity be collected even while the manager is still
     * alive.
     */
    protected WeakReference<T> mContainer;
    protected WeakReference<FragmentActivity> mActivity;

    public BaseAnchorInfoManager(T container,
                                 FragmentActivity activity) {
        mContainer = new WeakReference<>(container);
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Dereferences the activity without a null check, so it may only be called while the activity
     * exists.
     */
    public FragmentManager getSupportFragmentManager() {
        return mActivity.get().getSupportFragmentManager();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets the IASlot methods below receive bus events.
        ArkUtils.register(this);

        if (mContainer.get() != null) {
            // Gives the view the stored noble level at creation, before any update event arrives.
            mContainer.get().setNobleLevel(AvatarConfig.nobleLevel.get());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    /**
     * True from onPause until onResume; onShowUserInfo drops requests while it is set.
     */
    private boolean isPause = false;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (mContainer.get() != null) {
            mContainer.get().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (mContainer.get() != null) {
            mContainer.get().onResume();
        }
    }

    /**
     * Time of the last request that passed every check in onShowUserInfo, used for its one-second
     * debounce.
     */
    private long lastTime;

    @IASlot(executorID = 1)
    public void onShowUserInfo(final ActionCallback actionCallback) {
        // A missing callback or a uid of 0 is ignored.
        if (actionCallback == null
                || actionCallback.uid == 0) {
            return;
        }
        if (isPause) {
            L.info(TAG, "onShowUserInfo:background...");
            return;
        }
        // Requests within 1000 ms of the last accepted one are dropped: taps at 5000 and 5600 open
        // one dialog. lastTime changes only after every check passes, so dropped taps do not
        // extend the window.
        if (System.currentTimeMillis() - lastTime < 1000) {
            return;
        }

        lastTime = System.currentTimeMillis();
        // For the logged-in uid, the plain anchor info dialog is used when no extension id or
        // React service is available; otherwise the extension page opens unless it is already
        // running as a floating page.
        if (actionCallback.uid == LoginApi.getUid()) {
            //如果是自己，则检查是否有第三方主播托管扩展页
            String extId = PropertyKeys.anchorInfoExtidProperty.get();
            IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
            if (extId == null || iReactService == null) {
                AnchorInfoDialogFragment.getInstance(getSupportFragmentManager()).show(getSupportFragmentManager());
            } else {
                boolean isExtendScreenRunning = TalnoToStore.getInstance().isRunningFloatExt(extId);
                if (!isExtendScreenRunning) {
                    iReactService.openTalnoTo(extId, getSupportFragmentManager());
                }
            }
        } else {
            showUserInfoDialog(actionCallback);
        }
    }

    @Override
    public void onStartLiveSuccess() {
        // Tells the view 3000 ms later on the main handler; the view is looked up when the
        // runnable fires, since it may be gone by then.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContainer.get() != null) {
                    mContainer.get().onStartLiveSuccess();
                }
            }
        }, 3000);
    }

    @IASlot(executorID = 1)
    public void onUpdateAnchorNobleLevel(CommonNobleCallback.IntValueHolder holder) {
        setNobleLevel(holder.value);
    }

    public void setNobleLevel(int level) {
        if(mContainer.get() != null) {
            mContainer.get().setNobleLevel(level);
        }
    }

    /**
     * Does nothing when the user info service is not registered or the activity is gone; null is
     * passed as the dialog's second argument.
     */
    public void showUserInfoDialog(ActionCallback actionCallback) {
        IUserInfoService userInfoService = ServiceManager.getInstance().getService(IUserInfoService.class);
        if (userInfoService != null) {
            if (mActivity.get() == null) {
                return;
            }
            userInfoService.showUserInfoDialogFragment(mActivity.get().getSupportFragmentManager(), null, actionCallback);
        }
    }

}
