/*
 * Contract for starting verification from an activity and for fetching presenter verification info
 * as an Observable.
 */
package com.dallevex.live.anchor.api;

import android.app.Activity;

import io.reactivex.Observable;

import com.duowan.HUYA.GetPresenterVeriInfoRsp;

public interface IVerifyService {
    void startVerify(Activity activity);

    Observable<GetPresenterVeriInfoRsp> getPresenterVeriInfo();
}
