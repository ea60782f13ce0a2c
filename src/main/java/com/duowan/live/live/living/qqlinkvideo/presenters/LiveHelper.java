/*
 * Connects the app's own captured audio and video to a Tencent iLive room and hands the remote
 * peer's frames to a render callback. startEnterRoom either creates or joins a room, depending on
 * MySelfInfo. On the create path, a member-status listener registers the remote video and audio
 * callbacks once the other user shows up. Create success then sets the audio format, turns on
 * external capture and sets mIsInRoom. That flag gates onAudioData and onVideoData, which push
 * local frames into the SDK. startExitRoom clears the flag and quits the room. Remote frames reach
 * the renderer only through the weak mRenderCB.
 */
package com.duowan.live.live.living.qqlinkvideo.presenters;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.media.cameralive.AVTackleListener;
import com.duowan.live.one.module.live.link.qqlinkvideo.model.CurLiveInfo;
import com.duowan.live.one.module.live.link.qqlinkvideo.model.MySelfInfo;
import com.duowan.live.one.module.live.link.qqlinkvideo.presenters.Presenter;
import com.duowan.live.one.util.ToastUtil;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Receives local frames through AVTackleListener.IAVDataExternal and long-offline notices through
 * onRoomDisconnectListener.
 */
public class LiveHelper extends Presenter implements AVTackleListener.IAVDataExternal,
        ILiveRoomOption.onRoomDisconnectListener {
    private final String TAG = "LiveHelper";
    public Context mContext;
    /**
     * Held weakly so this helper does not keep the renderer alive; it stays null until
     * setRenderCb, so callbacks check both the reference and its referent.
     */
    private WeakReference<IRenderDataCB> mRenderCB = null;


    /**
     * Lock taken only around the audio dispatch, not the video one.
     */
    private final Object mObj = new Object();
    /**
     * Set once the remote video callback is registered, so repeated member events do not register
     * it again.
     */
    private boolean mSetPreview = false;
    private boolean mSetAudioPreview = false;
    /**
     * Set true only when createRoom succeeds and false at the start of an exit; the fill methods
     * drop frames while it is false.
     */
    private boolean mIsInRoom = false;

    /**
     * Implemented by whoever renders the remote peer; it gets raw frame fields plus the SDK's
     * ByteBuffer.
     */
    public interface IRenderDataCB {
        void onRenderVideodata(int dataLen, int width, int height, long renderTime, int format, long timeStamp, ByteBuffer data);

        void onRenderAudiodata(int dataLen, int sampleRate, int channelNum, int bits, long timeStamp, ByteBuffer data);
    }

    public LiveHelper(Context context) {
        mContext = context;
    }

    @Override
    public void onAudioData(byte[] data, int len, long pts, int samplerate, int channel, int bits) {
        // The pts value is dropped; only the format fields travel on.
        fillExternalAudioData(data, len, samplerate, channel, bits);
    }

    @Override
    public void onVideoData(byte[] data, int len, long pts, int width, int heigh) {
        // Rotation is fixed at 0 and pts is not forwarded.
        fillExternalVideoData(data, len, width, heigh, 0);
    }

    @Override
    public void onDestory() {
        // Only drops the context; leaving the room is done separately through startExitRoom.
        mContext = null;
    }

    public void setRenderCb(IRenderDataCB cb) {
        // Each call replaces the previous callback; passing null makes both remote callbacks skip
        // rendering.
        mRenderCB = new WeakReference<>(cb);
    }

    public void startEnterRoom() {
        //视频通话房间初始化
        if (MySelfInfo.getInstance().isCreateRoom()) {
            // The create path is the only one that sets up the remote preview callbacks and
            // external capture.
            createRoom();
        } else {
            joinRoom();
        }
    }

    /**
     * 创建房间
     */
    private void createRoom() {

        //设置房间属性
        ILVLiveRoomOption hostOption = new ILVLiveRoomOption(MySelfInfo.getInstance().getId())
                .roomDisconnectListener(this)//监听长时间离线
                .controlRole("user")
                .authBits(-1L)//默认权限
                .imsupport(false)//不开通IM
                .videoRecvMode(1)//视频接收模式
                .autoSpeaker(false)//不默认启动扬声器
                .autoMic(true);//默认启动mic



        //成员变化监听器
        hostOption.setRoomMemberStatusLisenter(new ILiveMemStatusLisenter() {
            @Override
            public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
                // Each event is checked against the peer id; with no peer id set, a toast is shown
                // and nothing is registered.
                String identify = MySelfInfo.getInstance().getOtherUserId();
                if (TextUtils.isEmpty(identify)) {
                    ToastUtil.showToast("没有人在连麦");
                } else if (eventid == 3) {//成员视频事件
                    if (!mSetPreview) {
                        for (String anUpdateList : updateList) {
                            if (!TextUtils.isEmpty(anUpdateList) && anUpdateList.equals(identify)) {
                                // Registration happens at most once; later video events are
                                // ignored while mSetPreview is true.
                                ILiveSDK.getInstance().getAvVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(mPreviewCallback);
                                mSetPreview = true;
                            }
                        }
                    }
                } else if (eventid == 5) {//成员音频事件
                    if (!mSetAudioPreview) {
                        for (String anUpdateList : updateList) {
                            if (!TextUtils.isEmpty(anUpdateList) && anUpdateList.equals(identify)) {
                                // Source type 5 here must match the srcType == 5 check in
                                // mAudioDataCompleteCallbackWithByffer, or no audio is forwarded.
                                ILiveSDK.getInstance().getAvAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioDataCompleteCallbackWithByffer);
                                mSetAudioPreview = true;
                            }
                        }
                    }
                }
                // The listener returns false for every event.
                return false;
            }
        });

        //创建房间
        int roomId = MySelfInfo.getInstance().getMyRoomNum();
        L.info(TAG, "createRoom, roomId=%d", roomId);
        ILVLiveManager.getInstance().createRoom(roomId, hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                L.info(TAG, "createRoom sucess");

                //设置音频输入模式
                AVAudioCtrl.AudioFrameDesc audioDes = new AVAudioCtrl.AudioFrameDesc();
                // Local audio is declared as 16-bit, 2-channel, 44100 Hz; the descriptor's source
                // type is also the key passed to setAudioDataFormat.
                audioDes.bits = 16;
                audioDes.channelNum = 2;
                audioDes.sampleRate = 44100;
                audioDes.srcTye = 6;
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioDataFormat(
                        audioDes.srcTye, audioDes);

                //启动外部采集
                ILiveSDK.getInstance().getAvVideoCtrl().enableExternalCapture(true, false, mVideoDataCallback);
                ILiveSDK.getInstance().getAvAudioCtrl().enableExternalAudioDataInput(true);

                ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(false, new AVAudioCtrl.EnableSpeakerCompleteCallback());
                // Set last, so the fill methods start pushing frames only after external input is
                // enabled.
                mIsInRoom = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failure is only logged; mIsInRoom stays false, so local frames keep being
                // dropped.
                L.info(TAG, "createRoom failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    /**
     * 加入房间
     */
    private void joinRoom() {
        //设置房间属性
        ILVLiveRoomOption memberOption = new ILVLiveRoomOption(CurLiveInfo.getHostID())
                .autoCamera(false)//不默认打开摄像头
                .roomDisconnectListener(this)//监听长时间离线
                .imsupport(false)//不开通IM
                .controlRole("user")
                .authBits(-1L)//默认权限
                .videoRecvMode(1)//视频接收模式
                .autoCamera(false)//不默认开启摄像头
                .autoMic(true);//默认打开MIC

        //加入房间
        int roomId = MySelfInfo.getInstance().getMyRoomNum();
        // On this path nothing sets mIsInRoom, so incoming local frames are not pushed.
        L.info(TAG, "joinRoom, roomId=%d", roomId);
        ILVLiveManager.getInstance().joinRoom(roomId, memberOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                L.info(TAG, "joinRoom sucess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                L.error(TAG, "joinRoom failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    public void startExitRoom( ) {
        // On the main thread the exit runs at once; from any other thread it is handed to
        // BaseApp.runAsync.
        if (Looper.myLooper() == Looper.getMainLooper()){
            startExitRoomImpl();
        } else {
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    startExitRoomImpl();
                }
            });
        }
    }

    private void startExitRoomImpl(){
        // Cleared before quitting so that frames arriving during the quit are no longer pushed.
        mIsInRoom = false;
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                L.info(TAG, "startExitRoomImpl success");
                // The request count is reset only after a successful quit.
                CurLiveInfo.setCurrentRequestCount(0);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                L.error(TAG, "startExitRoomImpl failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        // Republishes the disconnect on the app event bus with the SDK's code and message.
        ArkUtils.send(new LiveEvent.LinkRoomDisconnect(errCode, errMsg));
    }

    /**
     * 输入视频数据
     */
    private void fillExternalVideoData(byte[] buff, int length, int width, int height, int rotate) {
        // Frames outside a room are dropped silently; only a missing video controller is logged.
        if (mIsInRoom) {
            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                ILiveSDK.getInstance().getAvVideoCtrl().
                        fillExternalCaptureFrame(buff, length, 0, width, height, rotate, 0, 1);
            } else {
                L.error(TAG, "ILiveSDK.getInstance().getAvVideoCtrl() == null");
            }
        }
    }

    /**
     * 输入音频数据
     */
    private void fillExternalAudioData(byte[] buff, int len, int samplerate, int channel, int bits) {
        if (mIsInRoom) {
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                // Passes the caller's format through unchanged, so it should match what createRoom
                // declared.
                ILiveSDK.getInstance().getAvAudioCtrl().fillExternalAudioFrame(buff, len, samplerate, channel, bits);
            } else {
                L.error(TAG, "ILiveSDK.getInstance().getAvAudioCtrl() == null");
            }
        }
    }

    private AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer mAudioDataCompleteCallbackWithByffer = new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {

        @Override
        public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame, int srcType) {
            //只处理已注册的音频源
            if (srcType == 5) {
                // Reads the weak reference under the lock, so a callback that was cleared is
                // skipped.
                synchronized (mObj) {
                    IRenderDataCB cb = mRenderCB != null ? mRenderCB.get() : null;
                    if (cb != null) {
                        cb.onRenderAudiodata(audioFrame.dataLen, audioFrame.sampleRate, audioFrame.channelNum, audioFrame.bits, audioFrame.timeStamp, audioFrame.data);
                    }
                }
            }
            // Returns 0 for every frame, whether or not it was forwarded.
            return 0;
        }
    };


    private AVVideoCtrl.EnableExternalCaptureCompleteCallback mVideoDataCallback = new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
        @Override
        protected void onComplete(boolean result, int errcode) {
            // Only defers to the base class; the result and error code are not checked.
            super.onComplete(result, errcode);
        }
    };

    //远端预览数据回调接口
    private AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer mPreviewCallback = new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrame) {
            // The peer id is read on every frame, so an empty id raises a toast for each frame
            // received.
            String anyIdentify = MySelfInfo.getInstance().getOtherUserId();
            if (TextUtils.isEmpty(anyIdentify)) {
                ToastUtil.showToast("没有人在连麦");
            } else if (mRenderCB != null&&mRenderCB.get()!=null) {
                // Frames are matched to the peer by prefix on the identifier, not by equality.
                if (videoFrame.identifier.startsWith(anyIdentify)) {
                    IRenderDataCB cb = mRenderCB.get();
                    if (cb != null) {
                        // The render time is the uptime when the frame arrived, separate from the
                        // frame's own timestamp.
                        cb.onRenderVideodata(videoFrame.dataLen, videoFrame.width, videoFrame.height, SystemClock.uptimeMillis(), videoFrame.videoFormat, videoFrame.timeStamp, videoFrame.data);
                    }
                }
            }
        }
    };
}
