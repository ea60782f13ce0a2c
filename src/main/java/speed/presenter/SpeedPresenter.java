/*
 * Fetches the current user's presenter bandwidth and shows it on the view. The request runs on an
 * IO scheduler, results are observed on the main thread, and the subscription is tied to this
 * presenter's lifecycle through RxLife; onDestroy drops the view reference.
 */
package speed.presenter;

import com.duowan.HUYA.BandWidthMsg;
import com.duowan.HUYA.PresenterBandWidthReq;
import com.duowan.HUYA.UserId;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.speed.presenter.ISpeedView;
import com.duowan.live.speed.wup.IPresenterSpeedWup;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.hyns.NS;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

public class SpeedPresenter extends SignalPresenter {
    public ISpeedView view;

    public SpeedPresenter(ISpeedView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.view = null;
    }

    public void fetchBandWidth() {
        UserId userId = BaseApi.getUserId();
        PresenterBandWidthReq wupPresenterBandWidthReq = new PresenterBandWidthReq();
        wupPresenterBandWidthReq.tId = userId;
        // The service is looked up through NS on each call, so each fetch issues a fresh request.
        NS.get(IPresenterSpeedWup.class).requestPresenterIpArea(wupPresenterBandWidthReq).subscribeOn(RxSchedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(new EmptyObserver<BandWidthMsg>() {
            @Override
            public void onNext(BandWidthMsg bandWidthMsg) {
                if (bandWidthMsg != null) {
                    view.showBandWidth(bandWidthMsg);
                }
            }
        });
    }
}
