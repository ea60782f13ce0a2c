/*
 * Sends a StartSpeedup event through ArkUtils on every call, ignoring the payload, so it acts even
 * on a null or string argument.
 */
package com.duowan.live.monitor.handler;

import com.duowan.auk.ArkUtils;
import com.duowan.live.one.module.live.LiveInterface;

public class TelecomSpeedupHandler implements BaseHandler {

    @Override
    public void process(Object object) {
        ArkUtils.send(new LiveInterface.StartSpeedup());
    }
}
