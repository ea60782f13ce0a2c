package com.hy.component.im.api;

import com.hy.component.im.data.UnreadData;

/**
 * The IM service as the start screens ask ServiceManager for it: the unread message count for the
 * message entry badges. Results come through MsgCallBack with code 200 on success.
 */
public interface IIm {

    void getNewMsgItemCount(IImModel.MsgCallBack<UnreadData> callBack);
}
