/*
 * Asks the server for the current presenter's auditor list and calls onSuccess once when the
 * answer holds no auditors. The static sent flag is set when the callback fires and is cleared
 * only by resetSent. Until then it blocks further requests and callbacks.
 */
package com.dallevex.messageboard.utils;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.GetAuditorListReq;
import com.duowan.HUYA.GetAuditorListRsp;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.dallevex.mtp.hyns.NS;

import rxutil.EmptyObserver;
import rx.schedulers.SchedulerTransformers;

public class AuditHelper {

    private static final String TAG = "AuditHelper";
    /**
     * Static, so one flag covers every caller.
     */
    public static boolean sent = false;

    public static void resetSent(){
        sent = false;
    }

    /**
     * The subscription is tied to owner's lifecycle through RxLife, so it is disposed when the
     * owner is destroyed.
     */
    public static void requestAuditorList(LifecycleOwner owner, final OnCallback onCallback) {
        if(sent){
            L.info(TAG, "msg has send");
            return;
        }
        final GetAuditorListReq getAuditorListReq = new GetAuditorListReq();
        getAuditorListReq.tId = UserApi.getUserId();
        getAuditorListReq.lPresenterUid = LoginApi.getUid();
        NS.get(IPresenterWup.class)
                .getAuditorList(getAuditorListReq)
                .compose(SchedulerTransformers.<GetAuditorListRsp>subscribeMainTransformer())
                .as(com.rxjava.rxlife.RxLife.as(owner))
                .subscribe(new EmptyObserver<GetAuditorListRsp>() {

                    @Override
                    public void onNext(GetAuditorListRsp getAuditorListRsp) {
                        L.info(TAG, "onRequestSupervise:" + getAuditorListRsp);
                        // A null response, a null list and an empty list all count as no auditors.
                        // A non-empty list leaves sent false, so the next call asks again.
                        if(getAuditorListRsp == null || getAuditorListRsp.vAuditorItem == null || getAuditorListRsp.vAuditorItem.size() == 0){
                            // Rechecked because several requests may be in flight before the flag
                            // is set; only the first empty answer triggers the callback.
                            if(sent){
                                L.info(TAG, "msg has send 2");
                                return;
                            }
                            sent = true;
                            if(onCallback != null){
                                onCallback.onSuccess();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; sent stays as it was.
                        L.info(TAG, "onRequestSupervise error " + e);

                    }
                });
    }

    public interface OnCallback{
        void onSuccess();
    }
}
