/*
 * Wraps each DecoderMessage passed to showMsg in an InfoHolder and posts it on the ArkUtils event
 * bus for subscribers to handle.
 */
package app.live.impl;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.liveroom.baselive.api.LiveMsgBoardApi;
import com.dallevex.live.service.LifecycleHandlerManager;

import notice.bean.InfoHolder;
import app.bean.DecoderMessage;

/***
 *  显示文字信息的实现
 */
public class LiveMsgBoardApiImpl extends LifecycleHandlerManager implements LiveMsgBoardApi {


    @Override
    public void showMsg(DecoderMessage msg) {
        ArkUtils.send(new InfoHolder(msg));

    }
}
