/*
 * Declares the SDK's channel, session, microphone and app-lifecycle events as signals. Each
 * constant wraps a SignalReal built from the parameter classes listed in its declaration. A
 * listener registers by object and method name, and that pair is wrapped in a Slot carrying the
 * constant's parameter types. Sending, connecting and disconnecting are synchronized on the
 * constant itself, so these calls run one at a time for each event while different events do not
 * block each other.
 */
package com.duowan.live.one.module.yysdk;

import com.duowan.auk.event.Signal;
import com.duowan.auk.event.SignalReal;
import com.duowan.auk.event.Slot;
import com.duowan.live.one.module.yysdk.channel.ChannelModule;

public enum Event_SDK implements Signal {
    App_ServiceCreated,
    App_ServiceStarted,


    // 加入频道过程中
    JoinChannelStart(Long.class, Long.class),
    // 加入频道成功
    JoinChannelSuccess,
    // 加入频道失败
    JoinChannelFailed(ChannelModule.JoinChannelFailed.class, Long.class, Long.class),

    // 加入频道时需要同时踢掉其他另一个端
    JoinChannelNeedKickOtherClient(String.class),

    //获取频道信息成功
    GetChannelInfoSuccess,

    // session变更
    SessionEvent(Integer.class),

    //当前用户被频道管理踢出
    ChannelKickOutByPerson(Integer.class, String.class),

    // 频道被管理员踢出
    ChannelKickOut,

    // app登陆时、别处登陆
    AppLoginKickOut,

    //离开频道
    LeaveChannel,

    //切换到指定的ChannelSubId的频道，参数为channelSubId
    ChangeSubChannel(Long.class),


    //频道信息更新
    UpdateChannelInfo(Boolean.class),
    //在线人数
    OnlineUserCount(Integer.class),

    // 上麦的seat同步完成
    MicSyncSuccess,

    // 麦上前移
    MicMoveTop(Boolean.class),

    MicAllClear(Boolean.class),

    // 上麦失败
    MicJoinFail,

    // 开启麦克风失败
    MicEnableFail,

    MicDisableChanged(Boolean.class),

    MicDrag(Long.class),

    MicAddMe,

    MicTurn(Long.class, Integer.class),


    //channelSid或subSid改变
    SessionMicChanged(Long.class, Long.class),

    Transmit_State_Ready,

    QueryBalance,

    OMXGotException,

    end_signal;

    private SignalReal mSignalReal = null;

    /**
     * Runs once per constant; a constant declared without arguments passes an empty array and so
     * has no parameter types.
     */
    Event_SDK(Class<?>... paramClasses) {
        mSignalReal = new SignalReal(paramClasses);
    }

    public void connect(Object listener, String methodName) {
        // Defaults to delivering on the sender's thread rather than the main thread.
        connect(listener, methodName, false);
    }

    public void connect(Object listener, String methodName, boolean callInMainThread) {
        // The Slot takes this constant's parameter types, so the named method is looked up against
        // exactly the classes declared for the event.
        connect(new Slot(listener, callInMainThread, methodName, getParameterTypes()));
    }

    public void disconnect(Object listener, String methodName) {
        // Builds the Slot with the main-thread flag false, whatever flag was used when connecting.
        disconnect(new Slot(listener, false, methodName, getParameterTypes()));
    }

    /**
     * The params are passed through unchecked; their count and types should match the classes
     * given in the constant's declaration.
     */
    public synchronized void send(Object... params) {
        mSignalReal.send(params);
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return mSignalReal.getParameterTypes();
    }

    @Override
    public synchronized void connect(Slot slot) {
        mSignalReal.connect(slot);
    }

    @Override
    public synchronized void disconnect(Slot slot) {
        mSignalReal.disconnect(slot);
    }
}
