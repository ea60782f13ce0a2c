/*
 * Sends a leaf-data verification request through the IRenriVexApi service obtained from NS and
 * only logs the outcome. The request is subscribed on a background scheduler and its result is
 * observed on the Android main thread. getInstance creates the single instance on first call.
 */
package app.renrivex;

import com.duowan.HUYA.VerifyLeafDataReq;
import com.duowan.HUYA.VerifyLeafDataRsp;
import com.duowan.auk.util.L;
import com.dallevex.live.renrivex.api.IRenriVexApi;
import com.dallevex.mtp.hyns.NS;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

public class VerifyLeafDataManager {
    public String tag = "VerifyLeafDataMgr";
    public static VerifyLeafDataManager instance;

    public static VerifyLeafDataManager getInstance() {
        if (instance == null) {
            instance = new VerifyLeafDataManager();
        }
        return instance;
    }

    public void reportLeafData(VerifyLeafDataReq data) {
        // The call is fire-and-forget. The caller gets nothing back, and the response or error
        // reaches only the log under tag.
        NS.get(IRenriVexApi.class).veriyLeafData(data).subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<VerifyLeafDataRsp>() {
            @Override
            public void onNext(VerifyLeafDataRsp rsp) {
                super.onNext(rsp);
                L.info(tag, "reportLeafDataRsp=" + rsp);
            }

            @Override
            public void onError(Throwable e) {
                // EmptyObserver's own handling runs first, and then the error message is logged.
                super.onError(e);
                L.error(tag, "reportLeafDataRsp=" + e.getMessage());
            }
        });
    }
}
