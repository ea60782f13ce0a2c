/*
 * Callback through which a presenter hands a fetched bandwidth message to its view.
 */
package com.duowan.live.speed.presenter;

import com.duowan.HUYA.BandWidthMsg;

public interface ISpeedView {
    void showBandWidth(BandWidthMsg msg);
}
