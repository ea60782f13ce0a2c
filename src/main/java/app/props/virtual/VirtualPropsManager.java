/*
 * Fetches the props list through a request API and caches the response in a process-wide
 * singleton. initGifData can be called repeatedly: it does nothing once a response is cached or
 * after five failed attempts, and otherwise sends a new request built from the current user and
 * login ids.
 */
package app.props.virtual;

import com.duowan.HUYA.GetPropsListReq;
import com.duowan.HUYA.GetPropsListRsp;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.wup.IGetMobilePropsWupApi;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import app.core.LiveConfigManager;
import rxutil.EmptyObserver;
import rx.schedulers.SchedulerTransformers;

public class VirtualPropsManager {

    public int retryCount = 0;

    public static VirtualPropsManager getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * The holder's static initializer creates the single instance when the holder is first
     * touched.
     */
    public static class InstanceHolder{
        public static VirtualPropsManager INSTANCE = new VirtualPropsManager();

        public static VirtualPropsManager getInstance(){return INSTANCE;}
    }

    public GetPropsListRsp propsResponse = null;

    public GetPropsListRsp getPropsResponse() {
        return propsResponse;
    }

    public void initGifData() {

        if (propsResponse != null) return;
        if (retryCount >= 5) return;
        L.info("VirtualPropsManager", "initGifData");

        GetPropsListReq getPropsListReq = new GetPropsListReq();
        getPropsListReq.tUserId = UserApi.getUserId();
        getPropsListReq.iAppId = 1;
        getPropsListReq.lPresenterUid = LoginApi.getUid();
        getPropsListReq.lSid = LoginApi.getUid();
        getPropsListReq.lSubSid = LoginApi.getUid();
        // The game id field is filled with the config sequence number, narrowed to int.
        getPropsListReq.iGameId = (int) LiveConfigManager.getInstance().getSeqNo();

        // The transformer sets the threads on which the request runs and its result is observed;
        // only onError and onNext are overridden here.
        NS.get(IGetMobilePropsWupApi.class).getPropsList(getPropsListReq).compose(SchedulerTransformers.ioObserveTransformer()).subscribe(new EmptyObserver<GetPropsListRsp>() {
            @Override
            public void onError(Throwable e) {
                retryCount++;
                L.info("VirtualPropsManager", "virtual3DPk--TelbeRaModul-- onError count=" + retryCount);
            }

            @Override
            public void onNext(GetPropsListRsp rsp) {
                // A null response counts as a failed attempt just like an error, so five of
                // either, in any mix, stop further requests.
                if (rsp == null){
                    retryCount++;
                    return;
                }
                propsResponse = rsp;
                L.info("VirtualPropsManager", "virtual3DPk--TelbeRaModul-- onResponse count=" + retryCount);
            }
        });
    }
}
