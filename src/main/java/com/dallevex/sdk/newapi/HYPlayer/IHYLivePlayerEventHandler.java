/*
 * Extends the base player event handler with callbacks for live playback. They cover multi-line
 * bitrate, automatic stream switching, LAN login status, video stalls and delay, FLV-over-HTTP
 * status, per-node delay, side-stream binding, P2P statistics, decode errors and stream-switch
 * results. Every method has an empty body, so a subclass overrides only the events it cares about
 * and the others do nothing. The nested enum converts LAN login states to and from integer codes.
 */
package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.YCMessage;

import java.util.List;
import java.util.Map;

public abstract class IHYLivePlayerEventHandler extends IHYPlayerEventHandler{

    /**
     * @method name onCdnRate
     * @description 多线路码率 定期回调
     * @return
     */
    public void onCdnRate(int nbrOfCdnRate, int currentBitrate, int status, int streamID) {}

    /**
     * @method name onStartAutoStreamSwitch
     * @description 开始自动流切换事件
     * @return
     */
    public void onStartAutoStreamSwitch(HYPlayer player, int fromStreamId, int toStreamId) {}


    /**
     * Each state stores an integer code from 0 to 7: toInt reads the code and valueOf(int) maps a
     * code back to its state.
     */
    public enum LanPlayerLoginStatus {
        Connect(0),        ///<连接
        Connected(1),      ///<已连接
        Login(2),          ///<登录
        LoginSuccess(3),   ///<成功登录
        LoginReject(4),    ///<拒绝登录
        LoginTimeout(5),   ///<登陆超时
        NoData(6),         ///<无数据，断开
        Logout(7);            ///登出
        /**
         * Assigned only in the constructor.
         */
        private int mVal;

        LanPlayerLoginStatus(int value) {
            mVal = value;
        }

        public int toInt() {
            return mVal;
        }

        /**
         * Reverses toInt for codes 0 through 7. Any other value, for example -1 or 8, falls back
         * to Connect, so an unknown code looks the same as a real code 0. This method takes an
         * int, so it exists beside the enum's built-in valueOf(String) rather than replacing it.
         */
        public static LanPlayerLoginStatus valueOf(int val) {
            switch (val) {
                case 0:
                    return Connect;
                case 1:
                    return Connected;
                case 2:
                    return Login;
                case 3:
                    return LoginSuccess;
                case 4:
                    return LoginReject;
                case 5:
                    return LoginTimeout;
                case 6:
                    return NoData;
                case 7:
                    return Logout;
                default:
                    return Connect;
            }
        }
    }

    /**
     * Receives the login state already decoded as LanPlayerLoginStatus, together with the raw ret
     * code.
     */
    public void onLanPlayerLoginStatus(HYPlayer player, String sn, int ret, LanPlayerLoginStatus loginStatus, long timestamp){}

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onNotifyVideoBlock(HYPlayer player, int timeReuse){}

    public void onDseDelayInfo(HYPlayer player, int delay, int jitter_buffer, int buraStuckCount, String info, int iFlyStuckCount, int hyLoginId, int stuckCount, int totalStuckCount, int streamId, long struckTimeMs, long totalStruckTimeMs){}

    public void onFlvOverHttpStatus(int status, int errorCode, int streamId, int httpCode, byte[] data, int length){}

    /**
     *@world: lossText 丢包率小于70000 丢包率 N 真实丢包率 （N/65536）*100%,大于70000，自动重连
     *@jitter: jitter-buffer 当前客户端缓存
     */
    public void onHYVideoNodeDelayInfos(HYPlayer player, int world, int jitter, List<HYConstant.HYVDelayNodeInfo> info){}


    /**
     * @method name onTieStreamResult
     * @description 绑定副流结果
     * @param result: 0-绑定成功 1-绑定失败:公网主流不存在 2-绑定失败:局域网主流不存在 3-绑定失败:未知错误
     * @param streamIndex: 副流index，该通知为请求绑定副流后的SDK反馈
     * @return
     */
    public void onTieStreamResult(HYPlayer player, int result, int streamIndex){}

    /**
     *@loss:MPDU丢包率(10000为100%)
     *@retrans:MPDU重传率(10000为100%)
     *@recovery:FEC恢复率(10000为100%)
     *@video_rate:视频码率（单位：kbps）
     *@audio_rate:音频码率（单位：kbps）
     *@app_rate:应用层码率（单位：kbps）
     *@stream_id:流号
     **/
    public void onVideoP2PStatInfo(int loss, int retrans, int recovery, long video_rate, int audio_rate, int app_rate, int stream_id, Map<String, Integer> stat_count, Map<String, Integer> stat_value, Map<Integer, Long> stat_time, Map<String, String> stat_info){}

    /**
     *@video_error_count:视频解码错误个数
     *@audio_error_count:音频解码错误个数
     **/
    public void onVideoDecodeError(HYPlayer player, int video_error_count, int audio_error_count, boolean videoStopNotStart){}

    /**
     * @method name onSwitchStreamResult
     * @description 切流结果
     * @param result 切流结果
     * @return
     */
    public void onSwitchStreamResult(HYPlayer player, boolean lanplay, YCMessage.SwitchStreamResult.ErrorCode result, boolean delay, int stream_id){}


}
