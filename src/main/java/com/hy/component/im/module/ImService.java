package com.hy.component.im.module;

import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IIm;
import com.dallevex.live.service.BaseService;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.UnreadData;

/**
 * Serves com.hy.component.im.api.IIm from the IM module (IMService): the unread count is the new
 * messages of the sessions whose notify switch is on, and the red point shows while any is unread.
 */
public class ImService extends BaseService implements com.hy.component.im.api.IIm {

    @Override
    public void getNewMsgItemCount(final IImModel.MsgCallBack<UnreadData> callBack) {
        IIm module = IMService.getModule();
        if (module == null || callBack == null) {
            return;
        }
        module.getNewMsgItemCount(new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer count) {
                int unread = count == null ? 0 : count;
                callBack.callbackInner(code, new UnreadData(unread, unread > 0));
            }
        });
    }
}
