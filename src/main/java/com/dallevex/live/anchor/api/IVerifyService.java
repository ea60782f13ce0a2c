package com.dallevex.live.anchor.api;

import android.app.Activity;

import app.lua.RxObservable;

import com.duowan.HUYA.GetPresenterVeriInfoRsp;

/**
 * Starts anchor verification from an Activity and fetches the presenter's verification info.
 */
public interface IVerifyService {
    void startVerify(Activity activity);

    RxObservable<GetPresenterVeriInfoRsp> getPresenterVeriInfo();
}
