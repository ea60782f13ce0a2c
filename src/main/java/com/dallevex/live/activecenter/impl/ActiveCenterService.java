/*
 * Connects the active-center feature to the rest of the app. Between onCreate and onStop it
 * listens on the ArkUtils event bus and turns each recruit-list request event into a remote call,
 * then answers with an OnGetActiveEventInfo event. That reply echoes the request's type and tab
 * type, and carries a null list when the call fails or returns nothing. The service also opens the
 * active-center screen and fetches an announcement array over HTTP as a lazily started WupCall.
 */
package com.dallevex.live.activecenter.impl;

import android.content.Context;
import android.content.Intent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import call.WupCall;

import com.duowan.HUYA.ACGetRecruitListReq;
import com.duowan.HUYA.ACGetRecruitListRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.activecenter.ActiveCenterActivity;
import com.dallevex.live.activecenter.api.IActiveCenterService;
import com.dallevex.live.activecenter.api.event.ActiveCenterCallback;
import com.dallevex.live.activecenter.api.event.ActiveCenterInterface;
import com.dallevex.live.activecenter.wup.IActivityCenterWup;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.mtp.hyns.NS;

import codec.ResponseDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rxutil.EmptyObserver;

import schedulers.RxSchedulers;

@InitServiceType
public class ActiveCenterService extends BaseService implements IActiveCenterService {

    private static final String TAG = "ActiveCenterService";

    /**
     * Handles GetActiveEventInfo events posted on the ArkUtils bus; it only receives them while
     * onCreate's registration is in effect.
     */
    @IASlot
    public void getACRecruitList(final ActiveCenterInterface.GetActiveEventInfo event){
        UserId tId = UserApi.getUserId();
        // Overwrites the caller id's agent string with "adr_game", the app version name and the
        // channel name, joined by "&", giving adr_game&<version>&<channel>.
        tId.sHuYaUA = String.format("%s&%s&%s", "adr_game", WupHelper.getVersionName(), ArkValue.channelName());
        ACGetRecruitListReq req = new ACGetRecruitListReq();
        req.tId = tId;
        // The event's type and tab type go into the request and are echoed back unchanged in every
        // callback, so listeners can match a reply to the request they sent.
        req.iType = event.mType;
        req.iFilterType = event.mTabType;
        // Subscription and observation both use the background scheduler, so onNext and onError
        // below run off the main thread.
        NS.get(IActivityCenterWup.class).getACRecruitList(req)
                                .subscribeOn(RxSchedulers.background()).observeOn(RxSchedulers.background())
                                .subscribe(new EmptyObserver<ACGetRecruitListRsp>(){
                                    @Override
                                    public void onNext(ACGetRecruitListRsp rsp) {
                                        // A null response is reported the same way as an error: a
                                        // null list with the original type and tab type.
                                        if (rsp == null) {
                                            ArkUtils.send(new ActiveCenterCallback.OnGetActiveEventInfo(null, event.mType, event.mTabType));
                                            return;
                                        }
                                        ArkUtils.send(new ActiveCenterCallback.OnGetActiveEventInfo(rsp.vActiveEventInfo, event.mType, event.mTabType));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Failures are not rethrown; listeners only see the null
                                        // list.
                                        ArkUtils.send(new ActiveCenterCallback.OnGetActiveEventInfo(null, event.mType, event.mTabType));
                                    }
                                });
    }

    @Override
    public void onCreate() {
        // Registration here is what lets the bus deliver events to getACRecruitList; onStop undoes
        // it.
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    @Override
    public void openActivityCenter(Context context,boolean bEnableLoginJump) {
        // Any exception from building or starting the intent is only printed, so the caller gets
        // no signal that the screen failed to open.
        try {
            Intent intent = new Intent(context, ActiveCenterActivity.class);
            // The flag travels under the extra key key_enable_lgn_jump; what it changes is decided
            // by the receiving activity.
            intent.putExtra("key_enable_lgn_jump", bEnableLoginJump);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WupCall<JSONArray> requestAnnouncement() {
        // Nothing runs until the returned call is subscribed, and execute() then blocks whichever
        // thread performs the subscription.
        return WupCall.create(new ObservableOnSubscribe<JSONArray>() {
                    @Override
                    public void subscribe(ObservableEmitter<JSONArray> emitter) throws Exception {
                        try {
                            // Debuggable builds request the test host; all other builds request
                            // the production host.
                            String url = ArkValue.debuggable() ? "https://test.live-portal.example/notice/profiledailynotice.php" : "https://live-portal.example/notice/profiledailynotice.php";
                            OkHttpClient client = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(url)
                                    .get()
                                    .build();
                            Response response = client.newCall(request).execute();
                            // The body is read and decoded before the HTTP status is checked, so
                            // the log line shows the body even for failed responses.
                            String responseString = response.body().string();
                            responseString = ResponseDecoder.decode(responseString);
                            L.info(TAG, "requestAnnouncement: " + responseString);
                            // A non-2xx HTTP response ends the call with an error carrying the
                            // HTTP reason message.
                            if(!response.isSuccessful()){
                                emitter.onError(new Throwable(response.message()));
                                return;
                            }
                            JSONObject root = new JSONObject(responseString);
                            // The JSON carries its own status code, and only 200 emits the "data"
                            // array. Missing keys or malformed JSON throw, and the catch below
                            // turns that into an error.
                            int status = root.getInt("status");
                            if (status == 200) {
                                JSONArray jsonArray = root.getJSONArray("data");
                                emitter.onNext(jsonArray);
                            } else {
                                emitter.onError(new Throwable(response.message()));
                                L.error(TAG, "requestAnnouncement failed status code:" + root.getInt("status"));
                            }
                        } catch (Exception e){
                            L.error(TAG, e.getMessage());
                            // The error is dropped once the subscriber has disposed, so no error
                            // reaches a subscriber that has already gone.
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }
                });
    }
}
