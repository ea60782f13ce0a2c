/*
 * Event that carries a bandwidth reply to listeners; msg is null when the request failed.
 */
package com.duowan.live.speed.speedtest.provider;

import com.duowan.HUYA.BandWidthMsg;

public class SpeedCallback {

    public static class OnIpAreaWidth {
        public BandWidthMsg msg;

        public OnIpAreaWidth(BandWidthMsg msg) {
            this.msg = msg;
        }

    }

}
