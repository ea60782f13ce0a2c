package com.dallevex.live.assist.aicominc.presenter;

import com.duowan.HUYA.AiCartoonOne2NReq;
import com.duowan.HUYA.AiCartoonOne2NRsp;
import com.duowan.HUYA.OmpAddTaskFlowReq;
import com.duowan.HUYA.OmpAddTaskFlowRsp;
import com.duowan.auk.util.L;
import com.dallevex.live.assist.aicominc.AIApi;
import com.dallevex.mtp.hyns.NS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

/**
 * Server side of the AI comic tab: draws cartoons of a photo, and hands a chosen cartoon on to
 * the AI comic task flow.
 */
public class IRaldaDexContract$AICartoonPresenter {
    private static final String TAG = "AICartoonPresenter";

    public interface CartoonCallback {
        /**
         * The cartoon urls, in the server's order; empty when the server drew none.
         */
        void onCartoons(List<String> urls);

        void onFail();
    }

    /**
     * Asks the server for num cartoons of the photo (jpg bytes, width x height), as urls.
     */
    public static void requestCartoons(byte[] image, int width, int height, int num, final CartoonCallback callback) {
        AiCartoonOne2NReq req = new AiCartoonOne2NReq();
        req.image = image;
        req.width = width;
        req.height = height;
        req.format = "jpg";
        req.num_randoms = num;
        req.return_url = 1;
        EmptyObserver<AiCartoonOne2NRsp> observer = new EmptyObserver<AiCartoonOne2NRsp>() {
            @Override
            public void onNext(AiCartoonOne2NRsp rsp) {
                List<String> urls = new ArrayList<>();
                if (rsp != null && rsp.url_list != null) {
                    urls.addAll(rsp.url_list);
                }
                L.info(TAG, "requestCartoons: " + urls.size() + " cartoons");
                callback.onCartoons(urls);
            }

            @Override
            public void onError(Throwable e) {
                L.error(TAG, "requestCartoons failed: " + e);
                callback.onFail();
            }
        };
        NS.get(AIApi.class).requestAiCartoonOne2n(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Starts the AI comic task flow for the chosen cartoon (extra, its url) in the given mode.
     */
    public static void sendEvent(String extra, String mode) {
        if (extra == null || extra.isEmpty()) {
            L.info(TAG, "sendEvent: no cartoon");
            return;
        }
        OmpAddTaskFlowReq req = new OmpAddTaskFlowReq();
        Map<String, String> params = new HashMap<>();
        params.put("url", extra);
        params.put("mode", mode);
        req.inputParams = params;
        NS.get(AIApi.class).addTaskFlow(req)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<OmpAddTaskFlowRsp>() {
                    @Override
                    public void onNext(OmpAddTaskFlowRsp rsp) {
                        L.info(TAG, "sendEvent: " + rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "sendEvent failed: " + e);
                    }
                });
    }
}
