/*
 * Adds data loading to the three-category template view. initData uses the model list cached by
 * VirtualSessionManager or, if that is empty, fetches it. A successful fetch reruns initData on
 * the view's thread, which is expected to find the list cached by then. A failed fetch reruns
 * loadData. requestCount counts every fetch and limits both paths with maxRetry. setData tells the
 * DataListener after the base class has refilled the lists.
 */
package com.dallevex.game.virtual.view.template;

import android.content.Context;

import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;
import com.dallevex.game.live.context.VirtualUserContext;
import com.dallevex.game.virtual.module.TelbeRaResourceModule;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCallBack;

import java.util.List;

import living.LivingManager;
import app.virtual4.VirtualSessionManager;

public class SolriDexBaseDataView extends SolriDexBaseView {

    /**
     * Never reset, so the retry limit counts fetches over the whole life of the view, not per
     * attach.
     */
    public int requestCount = 0;
    public int maxRetry = 3;
    public DataListener dataListener;

    public SolriDexBaseDataView(Context context, IThemeCartoon.ICallback callback) {
        super(context, callback);
    }

    /**
     * Always false for every subclass unless overridden again.
     */
    @Override
    public boolean isAvailable() {
        return false;
    }


    @Override
    public void initData() {
        super.initData();
        List<VirtualModel3DBean> data = VirtualSessionManager.getVirtualModelList();
        // A null or empty cache triggers a fetch; otherwise the cached list is shown directly with
        // no request.
        if (data == null || data.isEmpty()) {
            L.info("SolriDexBaseDataView", "virtualModel3DList.isEmpty()");
            loadData();
        } else {
            setData(data);
        }
    }

    @Override
    public String getName() {
        return "";
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void loadData() {
        L.info("SolriDexBaseDataView", "loadData begin");
        // Counted before the request, so with maxRetry 3 the first fetch runs with count 1.
        requestCount++;
        UserId userId = VirtualUserContext.getUserId();
        // The user id is given the game UA before being wrapped in the request.
        userId.sHuYaUA = TelbeRaResourceModule.getAdrGameUa();
        VirtualSessionManager.fetchModelResource(
                new GetPelsaRiaResourceReq(userId, LivingManager.getInstance().getGameId()),
                true,
                new VirtualDataCallBack() {
                    @Override
                    public void onSuccess(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp) {
                        L.info("SolriDexBaseDataView", "loadData onResponse");
                        // With maxRetry 3, successes at counts 1 to 3 rerun initData; if the cache
                        // is still empty that starts a fourth fetch, whose success at count 4
                        // stops the loop.
                        if (requestCount <= maxRetry) {
                            // Posted so initData and the adapter updates it triggers run on the
                            // view's thread, whichever thread delivered the callback.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        // Uses >= where success uses <=, so repeated failures stop after three
                        // fetches: counts 1 and 2 retry, count 3 gives up.
                        if (requestCount >= maxRetry) {
                            L.info("SolriDexBaseDataView", "loadData onFail");
                            return;
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    }
                }
        );
    }

    @Override
    public void setData(List<VirtualModel3DBean> datas) {
        super.setData(datas);
        // Called synchronously after the base has refilled lists and adapters, so the listener
        // sees the new data.
        if (dataListener != null) {
            dataListener.onDataLoaded();
        }
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public interface DataListener {
        void onDataLoaded();
    }

    /**
     * Relies on bindViews having found all three title views in the inflated layout.
     */
    public void setTxtCateTitleColor(int color) {
        femaleTitle.setTextColor(color);
        maleTitle.setTextColor(color);
        animalTitle.setTextColor(color);
    }

}
