/*
 * Listens for three push command ids and turns each payload into a UI action or an event. The
 * popup payload goes to the callback and is reported per item. The anchor-state payload is decoded
 * into CoverHostInfo, delivered as a CoverHostHolder call and reported. The notice payload becomes
 * a toast or a ZhixuToastEvent. onCreate registers on ArkUtils and the push service and builds the
 * helper, and onDestroy undoes this. Callback and owner are held weakly, so either may be gone
 * when a push arrives.
 */
package com.duowan.live.ordercover;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.CoverHostInfo;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.HUYA.ZhixuNotice;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.ordercover.report.IOrderReport;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;

import java.lang.ref.WeakReference;

import app.host.info.CoverHostHolder;
import app.host.info.ZhixuToastEvent;

public class OrderCoverManager extends LifecycleHandlerManager implements IOrder, IPushWatcher {
    /**
     * The callback is null-checked before use. A collected owner gives a helper with no activity,
     * whose popups are skipped.
     */
    public WeakReference<IOrderCallback> callbackRef;
    public WeakReference<FragmentActivity> ownerRef;
    public OrderCoverHelper helper = null;
    /**
     * When true, notices are sent through ArkUtils as ZhixuToastEvent instead of shown with
     * ArkToast.
     */
    public boolean sendViaEvent = false;

    private static final int UD_ZHIXU_NOTICE = 10033;
    private static final int UD_ZHIXU_POPUP_NOTICE = 1023101;
    private static final int UD_ANCHOR_STATE_NOTICE = 10032;

    /**
     * Leaves sendViaEvent false, so notices appear through ArkToast.
     */
    public OrderCoverManager(IOrderCallback orderCallback, FragmentActivity owner) {
        this.callbackRef = new WeakReference<>(orderCallback);
        this.ownerRef = new WeakReference<>(owner);
    }

    public OrderCoverManager(IOrderCallback orderCallback, FragmentActivity owner, boolean viaEvent) {
        this.callbackRef = new WeakReference<>(orderCallback);
        this.ownerRef = new WeakReference<>(owner);

        sendViaEvent = viaEvent;
    }

    /**
     * Only this constructor hands a lifecycle to the base class. sendViaEvent stays false.
     */
    public OrderCoverManager(LifecycleOwner lifecycle, IOrderCallback orderCallback, FragmentActivity owner) {
        super(lifecycle);
        this.callbackRef = new WeakReference<>(orderCallback);
        this.ownerRef = new WeakReference<>(owner);
    }

    /**
     * Only type 1 notices with a non-empty message are shown. Other types are logged as errors,
     * and empty messages are logged and dropped.
     */
    public final void handleZhixuNotice(byte[] bytes) {
        ZhixuNotice notice = new ZhixuNotice();
        notice.readFrom(new JceInputStream(bytes));
        L.info("OrderManager", "ZhixuNotice, " + notice);
        if (notice.iType != 1) {
            L.error("OrderManager", "ZhixuNotice type " + notice.iType + ",msg:" + notice.sMessage + " is not support");
            return;
        }

        if (TextUtils.isEmpty(notice.sMessage)) {
            L.info("OrderManager", "ZhixuNotice, msg is null");
            return;
        }

        L.info("OrderManager", "showZhixuToast:" + notice.sMessage);
        if (sendViaEvent) {
            ArkUtils.send(new ZhixuToastEvent(notice.sMessage));
        } else {
            ArkToast.show(notice.sMessage, false, 1);
        }
    }

    /**
     * A null vData list ends here, with no callback and no reports.
     */
    public final void handleZhixuPopup(byte[] bytes) {
        ZhixuPopupNotify notify = new ZhixuPopupNotify();
        notify.readFrom(new JceInputStream(bytes));
        L.info("OrderManager", "onZhixuPopupNotify, %s", notify.toString());
        if (notify.vData == null) {
            return;
        }
        // The callback gets the whole notification first. Then each PresenterPopData item is
        // reported with its lId, the tag "zxdj" and its content.
        if (callbackRef.get() != null) {
            callbackRef.get().dealPopupData(notify);
        }
        // Looked up once. Without a reporter, the loop runs but reports nothing.
        IOrderReport reporter = ServiceManager.getInstance().getService(IOrderReport.class);
        for (PresenterPopData d : notify.vData) {
            if (reporter != null)
                reporter.report(d.lId, "zxdj", d.sContent);
        }
    }

    @Override
    public void showCover(CoverHostInfo info, int orientaion, OrderCoverHelper.OnPopupListener listener) {
        // helper is created in onCreate, so calls made before it are dropped.
        if (helper != null) {
            helper.onCoverInfo(info,orientaion, listener);
        }
    }

    @Override
    public void onCastPush(int cmd, byte[] bytes) {
        // Routes by command id. Any other id is ignored.
        switch (cmd) {
            case UD_ZHIXU_POPUP_NOTICE:
                handleZhixuPopup(bytes);
                break;
            case UD_ANCHOR_STATE_NOTICE:
                // The anchor-state payload is not passed to the helper here. It goes out through
                // ArkUtils.call and is reported with lUid and sWarnTips, tagged "zxjc" for status
                // 0 and "zxzz" otherwise.
                CoverHostInfo info = new CoverHostInfo();
                info.readFrom(new JceInputStream(bytes));
                L.info("OrderManager", "CoverHostInfo=%s", info);
                ArkUtils.call(new CoverHostHolder(info));
                IOrderReport reporter =ServiceManager.getInstance().getService(IOrderReport.class);
                if (reporter != null) {
                    if (info.iStatus == 0)
                        reporter.report(info.lUid, "zxjc", info.sWarnTips);
                    else
                        reporter.report(info.lUid, "zxzz", info.sWarnTips);
                }
                break;
            case UD_ZHIXU_NOTICE:
                handleZhixuNotice(bytes);
                break;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // If TransmitService has no instance, the watchers are not registered and no push arrives.
        ArkUtils.register(this);
        TransmitService pushService = TransmitService.getInstance();
        if (pushService != null) {
            pushService.registerWatcher(this, UD_ZHIXU_POPUP_NOTICE);
            pushService.registerWatcher(this, UD_ANCHOR_STATE_NOTICE);
            pushService.registerWatcher(this, UD_ZHIXU_NOTICE);
        }

        // Built last, from the owner as it is now. If the activity is already gone, the helper
        // holds null and skips popups.
        helper = new OrderCoverHelper(ownerRef.get());
    }


    @Override
    public void onDestroy() {
        // The helper is released but the field is kept, so showCover still forwards afterwards.
        super.onDestroy();
        if (helper != null) {
            helper.release();
        }

        // Unregisters from ArkUtils and from the same three command ids that onCreate registered.
        ArkUtils.unregister(this);
        TransmitService pushService = TransmitService.getInstance();
        if (pushService != null) {
            pushService.unregisterWatcher(this, UD_ZHIXU_POPUP_NOTICE);
            pushService.unregisterWatcher(this, UD_ANCHOR_STATE_NOTICE);
            pushService.unregisterWatcher(this, UD_ZHIXU_NOTICE);
        }
    }
}
