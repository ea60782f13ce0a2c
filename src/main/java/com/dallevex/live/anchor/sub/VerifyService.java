/*
 * Service that answers verification and PC-login queries for the presenter. getPresenterVeriInfo
 * asks the server for the current user's verification state and stores it in
 * PresenterConfig.presenterVerifyInfo as a side effect, so direct subscribers and the event slot
 * share one path. Event slots are registered in onCreate and unregistered in onStop, and the
 * stored flag is reset on logout. startVerify opens the real-name verification web page, first
 * going through a dynamic-resource interceptor when one is available.
 */
package com.dallevex.live.anchor.sub;

import android.app.Activity;

import io.reactivex.Observable;

import com.duowan.HUYA.GetPresenterVeriInfoReq;
import com.duowan.HUYA.GetPresenterVeriInfoRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.anchor.lanlevia.R;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.android.volley.VolleyError;
import com.duowan.HUYA.SettingFetchReq;
import com.duowan.HUYA.SettingFetchRsp;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.live.anchor.IVerifyWupApi;
import com.dallevex.live.anchor.api.IVerifyService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.hyns.NS;

import rx.schedulers.SchedulerTransformers;
import io.reactivex.functions.Consumer;
import rxutil.EmptyObserver;

import app.presenter2.PresenterConfig;
import app.presenter2.WebUrls;

import java.util.ArrayList;
import java.util.Arrays;

@InitServiceType
public class VerifyService extends BaseService implements IVerifyService {

    private static final String TAG = "VerifyService";

    /**
     * The request carries the current user id and the logged-in presenter uid; the response passes
     * through unchanged, while doOnNext and doOnError only update the cached flag.
     */
    @Override
    public Observable<GetPresenterVeriInfoRsp> getPresenterVeriInfo() {
        GetPresenterVeriInfoReq req = new GetPresenterVeriInfoReq();
        req.tId = BaseApi.getUserId();
        req.lPresenterUid = LoginProperties.uid.get();
        return NS.get(IVerifyWupApi.class)
                .getPresenterVeriInfo(req)
                .compose(upstream -> upstream.doOnNext(new Consumer<GetPresenterVeriInfoRsp>() {
                    @Override
                    public void accept(GetPresenterVeriInfoRsp rsp) throws Exception {
                        L.info(TAG, "presentVerifyPresenterInfo doOnNext response : " + rsp);
                        // Only iVerified equal to 1 counts as verified; any other value, such as 0
                        // or 2, stores false.
                        if (rsp.iVerified == 1) {
                            PresenterConfig.presenterVerifyInfo.set(true);
                        } else {
                            PresenterConfig.presenterVerifyInfo.set(false);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.error(TAG, "presentVerifyPresenterInfo doOnError response " + throwable);
                        // A failed request stores true, so a network error does not leave the
                        // presenter marked unverified; the error still reaches the subscriber.
                        PresenterConfig.presenterVerifyInfo.set(true);
                    }
                }));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        L.info(TAG, "onCreate");
    }

    /** The older screens (remote push) ask for the presenter's verification with this event. */
    @IASlot
    public void onRequestPresenterVeriInfo(LoginInterface.RequestPresenterVeriInfo request) {
        // The response is dropped by an empty observer, so only the side effect on
        // presenterVerifyInfo matters; scheduling comes from ioObserveTransformer.
        getPresenterVeriInfo().compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<GetPresenterVeriInfoRsp>());
    }

    /**
     * The QR-scan login asks for the settings that the PC tool writes for the presenter once it is
     * signed in (its live mode and the stream address); answered with GetPresenterPCAuthInfoResult.
     */
    @IASlot
    public void onGetPresenterPCAuthInfo(LoginInterface.GetPresenterPCAuthInfo request) {
        // Fetches both setting keys in one request for the signed-in user.
        ArrayList<String> keys = new ArrayList<>(Arrays.asList("Live_Mode", "Mobile_Flv_Url"));
        new GameLiveWupFunction.GetUserSetting(new SettingFetchReq(WupHelper.getUserId(), keys, true)) {
            @Override
            public void onResponse(SettingFetchRsp response, boolean cache) {
                // The parent handler runs first, then the items are sent on unchanged as a success
                // result.
                super.onResponse(response, cache);
                ArkUtils.send(new LoginCallback.GetPresenterPCAuthInfoResult(true, response.getVItems()));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // Failure sends a false result with null items, so listeners must check the flag
                // before reading the items.
                ArkUtils.send(new LoginCallback.GetPresenterPCAuthInfoResult(false, null));
            }
        }.execute();
    }

    @IASlot
    public void onLogout(LoginEvent.LogoutRest event) {
        // Clears the cached verification so the next account does not inherit it.
        PresenterConfig.presenterVerifyInfo.reset();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here rather than in onDestroy means no slot receives events once the
        // service has stopped.
        ArkUtils.unregister(this);
        L.info(TAG, "onStop");
    }


    @Override
    public void startVerify(final Activity activity) {
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (dynamicResInterceptor != null) {
            // The interceptor decides first; the web page opens only when it calls back with true,
            // and nothing happens on false.
            dynamicResInterceptor.goToAuth(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean ret) {
                    if (ret) {
                        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
                        if (service != null) {
                            service.openWebViewActivity(activity, WebUrls.verifyUrl.get(), R.string.hyzs_real_certification);
                        }
                    }
                }
            }, activity);
        }else {
            // Without an interceptor the page opens directly; a missing web view service makes
            // this a no-op.
            IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
            if (service != null){
                service.openWebViewActivity(activity, WebUrls.verifyUrl.get(), R.string.hyzs_real_certification);
            }
        }
    }
}
