package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.HPMarshaller;

public class MediaInvoke {

    /**
     * Request for MIET_PREPARE. Its fields are written in a fixed order by marshall(), and that
     * order is the wire layout. The receiving side must read them in the same sequence.
     */
    public static class MIEPrepare extends HPMarshaller {
        /**
         * Fixed per class and written first in the payload. The fields that follow depend on this
         * code, so it must stay in front.
         */
        public final int evtType = MediaInvokeEventType.MIET_PREPARE;
        private long uid;
        private long topSid;
        private long subSid;
        private int wanIp;
        private int mIsp;
        private int networkType;
        private byte[] cookie;

        /**
         * The constructor takes cookie before networkType, but marshall() writes networkType
         * before cookie. Keep the marshall() order when adding or moving fields, not the parameter
         * order.
         */
        public MIEPrepare(long uid, long topSid, long subSid, int wanIp, int mIsp, byte[] cookie, int networkType) {
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
            this.wanIp = wanIp;
            this.mIsp = mIsp;
            this.networkType = networkType;
            this.cookie = cookie;
        }

        /**
         * Appends every field to the marshaller buffer, then returns what super.marshall()
         * produces. Reordering, adding or dropping a push changes the layout the reader expects.
         */
        @Override
        public byte[] marshall() {
            // The cast widens the int constant for this call; the value stays the same.
            pushInt((long) evtType);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            // wanIp, mIsp and networkType go out as plain ints, in exactly this order, between the
            // three 64-bit ids and the cookie.
            pushInt(wanIp);
            pushInt(mIsp);
            pushInt(networkType);
            // The cookie is the only variable-length field here, so it goes last. It uses
            // pushBytes32, unlike the pushBytes calls in MIECreate.
            pushBytes32(cookie);
            return super.marshall();
        }
    }

    /**
     * Request for MIET_JOIN_CHANNEL. The same class serves both directions, with bJoin as the
     * flag.
     */
    public static class MIEJoinChannel extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;

        private boolean bJoin;
        private long uid;
        private long topSid;
        private long subSid;

        public MIEJoinChannel(boolean bJoin, long uid, long topSid, long subSid) {
            this.bJoin = bJoin;
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }

        /**
         * Layout is the type code, the bJoin flag, then uid, topSid and subSid as 64-bit values.
         * The flag comes before the ids, so a reader must take it first.
         */
        @Override
        public byte[] marshall() {
            pushInt((long) evtType);
            pushBool(bJoin);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);

            return super.marshall();
        }
    }

    /**
     * Request for MIET_CREATE. signalClientInfo and monitorReportInfo are package-private, unlike
     * the other fields, so code in this package can set them after construction.
     */
    public static class MIECreate extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CREATE;
        private int signalPort;
        private int appId;
        HYConstant.SignalClientInfo signalClientInfo;
        HYConstant.MonitorReportInfo monitorReportInfo;
        private String externalStorageDir;

        public MIECreate(int signalPort, int appId, HYConstant.SignalClientInfo signalClientInfo, HYConstant.MonitorReportInfo monitorReportInfo, String externalStorageDir) {
            this.signalPort = signalPort;
            this.appId = appId;
            this.signalClientInfo = signalClientInfo;
            this.monitorReportInfo = monitorReportInfo;
            this.externalStorageDir = externalStorageDir;
        }

        /**
         * Precondition: signalClientInfo, monitorReportInfo, externalStorageDir and every string
         * field read below must be non-null. Any null throws NullPointerException partway through
         * and leaves the buffer half-filled.
         */
        @Override
        public byte[] marshall() {
            // signalPort and appId go out as plain ints right after the type code, ahead of all
            // the byte fields.
            pushInt((long) evtType);
            pushInt(signalPort);
            pushInt(appId);
            // String.getBytes() with no argument uses the platform default charset. Both sides
            // must agree on that encoding for non-ASCII text.
            pushBytes(signalClientInfo.appSrc.getBytes());
            pushBytes(signalClientInfo.appUa.getBytes());
            // runEnv sits between the client strings and the monitor strings, so it cannot be
            // moved without changing the reader.
            pushInt(signalClientInfo.runEnv);

            // The three monitor-report strings and the storage directory follow, in this order,
            // each as a byte field.
            pushBytes(monitorReportInfo.appName.getBytes());
            pushBytes(monitorReportInfo.reportUrl.getBytes());
            pushBytes(monitorReportInfo.configUrl.getBytes());
            pushBytes(externalStorageDir.getBytes());
            return super.marshall();
        }
    }

    /**
     * A plain holder of a type code and a raw payload, with no marshalling of its own.
     */
    public static class MediaInvokeEvent {
        /**
         * Defaults to MIET_INVALID (0), so an event whose type was never set can be told apart
         * from a real one.
         */
        public int evtType = MediaInvokeEventType.MIET_INVALID;
        /**
         * Starts as a one-byte array rather than null, so code reading data.length or indexing
         * data[0] does not fail on an unset event.
         */
        public byte[] data = new byte[1];
    }


    /**
     * Watermark anchor corners. Values 0 to 3 are left-top, left-bottom, right-top and
     * right-bottom in that order.
     */
    public static class WaterMarkOrig {
        public static final int OrigLeftTop = 0;
        public static final int OrigLeftBottom = 1;
        public static final int OrigRightTop = 2;
        public static final int OrigRightBottom  = 3;
    }

    /**
     * Numeric event codes shared with the receiving side. Each value must stay unique and
     * unchanged, because it is matched by number and not by name. Entries are not in numeric order
     * and the range has gaps, for example 19 and 25, so a new code must be checked against the
     * whole list, not just its neighbours.
     */
    public static class MediaInvokeEventType {
        /**
         * 0 is reserved for an unset event; see MediaInvokeEvent.
         */
        public static final int MIET_INVALID = 0;
        public static final int MIET_CREATE = 1;            // 创建
        public static final int MIET_RELEASE = 2;           // 释放
        /**
         * MIET_PREPARE and MIET_LOGIN carry the same note but are different codes (3 and 12).
         * MIEPrepare sends 3.
         */
        public static final int MIET_PREPARE = 3;           // 登录
        public static final int MIET_UN_PREPARE = 4;        // 登出
        public static final int MIET_CHANGE_SUB_CHANNEL = 5;// 切换子通道，仅统计用
        public static final int MIET_SWITCH_VOICE = 6;      // 静音语音，仅统计用
        public static final int MIET_IS_VOICE_ENABLED = 7;  // 是否开启语音，仅统计用
        public static final int MIET_OPEN_MIC = 8;          // 开麦
        public static final int MIET_CLOSE_MIC = 9;         // 关麦
        public static final int MIET_IS_MIC_OPENED = 10;    // 是否开麦
        public static final int MIET_IS_PREPARED = 11;      // 是否登录
        public static final int MIET_LOGIN = 12;            // 登录
        public static final int MIET_START_SERVER_RECORD = 13; // 启动服务器录制，播放器逻辑，不放
        public static final int MIET_STOP_SERVER_RECORD = 14;  // 停止服务器录制，播放器逻辑，不放
        public static final int MIET_JOIN_CHANNEL = 15;  // 用于标记开始采集，播放器逻辑不放
        public static final int MIET_SWITCH_VOICE_BY_UID = 16;// 通过UID接听静音，用于oc接口
        public static final int MIET_AUDIO_DIAGNOSE = 17; // 上麦后的音频诊断，用于oc内部处理
        public static final int MIET_LEAVE_ANCHOR_ROLE = 18; // oc点击离开主播角色，用于oc内部处理
        public static final int MIET_SET_VP_LIST = 20; // 设置VP列表
        public static final int MIET_AP_STATE_NOTIFY = 21;  // AP状态通知
        public static final int MIET_VP_STATISTICS = 22;  // VP质量信令上报，仅用于统计
        public static final int MIET_SET_STREAMNAME = 23;  // 设置推流名，仅用于统计需求
        public static final int MIET_SET_ANDROID_CELL_NETWORK = 24;  // 设置ANDROID的flv播放器是否使用网络
        public static final int MIET_ON_EXTERNAL_RENDER = 26;  // 自定义渲染
        public static final int MIET_ON_GET_RUNINFO = 27;  //获取运行时信息

        /**
         * The 200s group holds live-broadcast and video codes.
         */
        public static final int MIET_SET_WATER_MARK = 201; // 设置水印
        public static final int MIET_VIDEO_LIVE_OPEN = 202;    // 开播
        public static final int MIET_VIDEO_LIVE_CLOSE = 203;   // 关播
        public static final int MIET_VIDEO_LIVE_START = 204;   // 推流
        public static final int MIET_VIDEO_LIVE_STOP = 205;    // 停止推流
        public static final int MIET_SWITCH_CAMERA = 206;   // 切换摄像头
        public static final int MIET_SET_CAMERA_TOUCH_MODE = 207;// 设置摄像头触摸模式
        public static final int MIET_SIGNAL_2_MEDIA = 208;  // 信令通道数据
        public static final int MIET_CHANGE_CODE_RATE = 209; // 切换码率
        public static final int MIET_SIGNAL_BROADCAST = 210; // 信令通道广播
        public static final int MIET_CHANGE_BROADCAST_GROUP = 211; // 切换广播组
        public static final int MIET_RAW_VIDEO_LIVE_START = 212;// 开播
        public static final int MIET_RAW_VIDEO_LIVE_STOP = 213;// 停播
        public static final int MIET_GET_AUTO_STATICS_DATA = 214;// 获取自动统计数据及上报
        public static final int MIET_VIDEO_ENHANCE_REPORT = 215;// 视频增强上报
        public static final int MIET_VIDEO_DECODER_TOO_SLOW = 220;// 硬解超时，不能输出视频数据
        public static final int MIET_VIDEO_DECODER_STATUS = 221;// 视频解码状态及错误检查

        /**
         * The 300s group holds configuration, state and notification codes.
         */
        public static final int MIET_ADD_RENDER_FRAME_BUFFER = 301; // 增加渲染帧缓存
        public static final int MIET_REMOVE_RENDER_FRAME_BUFFER = 302; // 删除渲染帧缓存
        public static final int MIET_SET_VIDEO_CONFIG = 303; // 设置程序视频属性
        public static final int MIET_SET_AUDIO_CONFIG = 304; // 设置程序音频属性
        public static final int MIET_SET_COMMON_CONFIG = 305; // 设置SDK功能相关的属性
        public static final int MIET_GET_COMMON_CONFIG = 306; // 获取SDK功能相关的属性
        public static final int MIET_ON_NETWORK_STATE_CHANGE = 307; // 网络状态变化
        public static final int MIET_ON_PROTO_LINK_CONNECTED = 308; // 服务链路通道连接状态
        public static final int MIET_ON_SERVICE_TYPE = 309; // 服务类型，返回值是int， intptr_t = int
        public static final int MIET_ON_SERVICE_LINK_CONNECTED = 310; // 媒资链路通道连接状态
        public static final int MIET_NOTIFY_PLAY_STATUS = 311;// 播放器销毁通知
        public static final int MIET_UPDATE_LBS_WANIP = 312; // LBS镜像
        public static final int MIET_SET_AUDIO_MODE = 313; // APS设置音频模式
        public static final int MIET_UPDATE_WIFI_INFO = 314;
        public static final int MIET_NOTIFY_PIC_ADD_TO_RENDER = 315;// 图片添加到渲染队列通知
        public static final int MIET_NOTIFY_VIDEO_DRAWN = 316; // 视频帧已绘制通知
        public static final int MIET_ON_APP_BACKGROUND = 317; // 转到后台
        public static final int MIET_SWITCH_SUBSID = 318; // 切换子房间号
        public static final int MIET_SET_FLV_PARAM = 323; // 设置FLVPARAM参数
        public static final int MIET_SET_EXTRA_META_DATA = 324; // 设置flv onmetadata里的其他值
        public static final int MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA = 325; // 扩展主播信息字段
        public static final int MIET_GET_AUDIO_MODE = 326; // WEB RTC明确写的属性
        public static final int MIET_GET_RUNNING_DATA = 327; // 触发android底层去获取当前运行数据
        public static final int MIET_SET_CONFIGS = 328;     // qua2    MediaFLV
        public static final int MIET_SEND_CHAT_TEXT = 329;    // 发送P2P消息
        public static final int MIET_UPDATE_TOKEN = 330; // 更新token, buffer->string
        public static final int MIET_SET_P2P_CONFIGS = 332; // 设置P2P属性
        public static final int MIET_START_FLAC_STREAM = 333; // 启动FLAC流
        public static final int MIET_GET_VIDEO_RENDER_PTS = 336; // 获取当前解码视频帧的PTS
        public static final int MIET_SET_STREAM_CONFIGS = 337; //流配置信息传递
        public static final int MIET_SET_RTMP_POLICY = 338;//rtmp推流策略传递
        public static final int MIET_RTMP_RECONNECTION = 339;//rtmp 流重新拉流行为传递
        public static final int MIET_SET_JSON_CONFIGS = 340;// 设置全局配置，通过json字符串
        /**
         * From here down to 427 the codes are listed in descending order, and several 500s codes
         * are mixed in. Search by value before reusing a number.
         */
        public static final int MIET_VOD_GET_PARAMS = 448;// 获取点播相关参数
        public static final int MIET_VOD_SEEK = 447;// Seek
        public static final int MIET_VOD_PAUSE = 446; // Pause
        public static final int MIET_SET_ON_UI_BEGIN = 445;// 准备开始渲染用户视频
        public static final int MIET_GET_STREAM_ID = 444;// 获取当前流ID
        public static final int MIET_TIE_AVSTREAM = 443;// 绑定音视频流ID
        public static final int MIET_SET_USER_INFO = 442; // 设置用户标识
        public static final int MIET_STOP_STREAM = 441; // 停止流
        public static final int MIET_START_STREAM = 440; // 启动流
        public static final int MIET_SET_HARD_DECODER_STATUS = 439;// 设置硬解码状态
        public static final int MIET_RENDER_NOTIFY = 438; // 渲染事件通知
        public static final int MIET_COEFFICIENT_OF_VARIATION = 437;// 变异系数
        public static final int MIET_VIDEO_RENDER_EVENT_NOTIFY = 434;
        public static final int MIET_SETUIDVOLUME = 433;
        public static final int MIET_DISCONNECT_MIC = 432;  // DisconnectMic
        public static final int MIET_CONNECT_MIC = 431; // ConnectMic
        public static final int MIET_SET_VOICHANGER_TONE = 430; // SET_VOICHANGER_TONE
        public static final int MIET_SET_REVERB_MODE = 429; // SET_REVERB_MODE
        public static final int MIET_ENABLE_VOICE_CHANGER = 428; // ENABLE_VOICE_CHANGER
        public static final int MIET_ENABLE_REVERB = 427; // ENABLE_REVERB
        public static final int MIET_AUDIO_SET_PLAYBACK_VIRTUAL_VOLUME = 528; // 设置播放的虚拟音量
        public static final int MIET_MUTE_MIC = 529; // 禁用本地麦克风（不进行音频编码）
        public static final int MIET_AUDIO_SET_VIRTUAL_MIC_VOLUME = 426; // 设置SDK推流的虚拟麦克风音量
        public static final int MIET_AUDIO_SET_VIRTUAL_VOLUME = 425; // 设置SDK推流的虚拟音量
        public static final int MIET_MEDIA_SIGNAL_PING_RES = 424; // PING LIVE回调结果p2p消息
        public static final int MIET_VIEW_PLAY_EVENT_NOTIFY = 423; // 事件通知
        public static final int MIET_SET_VIDEO_ZOOM_FACTOR = 422; // 设置采集缩放因子
        public static final int MIET_GET_VIDEO_ZOOM_FACTOR = 421; // 获取采集缩放因子
        public static final int MIET_SET_DEFAULT_AUDIO_PROXY_ADDR = 417; // 设置默认音频代理地址
        public static final int MIET_SET_GPU_ORIENT = 416;
        public static final int MIET_RESUME_GPU_CAMERA = 415; // 恢复
        public static final int MIET_PAUSE_GPU_CAMERA = 414; // 暂停
        public static final int MIET_PUSH_BITRATE = 413; // 推送媒体码率
        public static final int MIET_PUSH_OUTER_AUDIO_DATA = 412; // 推送外部音频数据
        public static final int MIET_GET_TICK_COUNT = 408; // 获取tick计数
        public static final int MIET_GET_ACTUALLY_BITRATE = 409; // 获取播放器实际码率
        public static final int MIET_GET_ACTUALLY_FPS = 410; // 获取播放器实际FPS
        public static final int MIET_PUSH_PCM_AUDIO_DATA = 407; // 推送音频PCM数据
        public static final int MIET_PUSH_ENCODED_VIDEO_DATA = 403;// 发送码流
        public static final int MIET_START_ENCODED_VIDEO_LIVE = 401;// 开启码流直播
        public static final int MIET_STOP_ENCODED_VIDEO_LIVE = 402; // 停止码流直播
        public static final int MIET_START_ENCODED_AUDIO_LIVE = 404;// 开启音频码流直播
        public static final int MIET_PUSH_ENCODED_AUDIO_DATA = 406;
        public static final int MIET_STOP_ENCODED_AUDIO_LIVE = 405;
        public static final int MIET_PUSH_RGBA_VIDEO_DATA = 463;
        public static final int MIET_PUSH_ENCODED_VIDEO_FRAME = 458; // 推送编码后的视频帧
        public static final int MIET_PUSH_RAW_VIDEO_DATA = 457; // 推送原始视频帧
        public static final int MIET_SET_VOICE_FADEIN = 456; // 设置主播声音渐变
        public static final int MIET_VOD_SET_TRICK_PLAY_SPEED = 455; // 设置拖放速度(新增接口)
        public static final int MIET_STOP_HUYA_STREAM = 454; // 模拟推流
        public static final int MIET_START_HUYA_STREAM = 451; // 模拟推流
        public static final int MIET_SETUIDMUTE = 450; // 设置远端流是否可见
        public static final int MIET_VOD_SET_PLAYBACK_MODE = 449; // 设置点播模式
        /**
         * 1261 is listed among the 480s codes. Its neighbours here say nothing about which numbers
         * are free.
         */
        public static final int MIET_GET_HYSDK_MIN_BUFFER = 1261;
        public static final int MIET_VOD_UPDATE_URL = 482;
        public static final int MIET_SET_ON_BUSINESS_BEGIN = 481;
        public static final int MIET_CLOUDSTREAM_TASKMODIFY_COMMON = 484;
        public static final int MIET_UPDATE_XP2P_STATISTICS = 483;
        public static final int MIET_VOD_SET_GLOBAL_CACHE_CONFIG = 486;
        public static final int MIET_VOD_PRELOAD_TO_PLAYING = 488;
        public static final int MIET_VOD_STOP_PRELOAD = 487;
        public static final int MIET_VOD_PRELOAD = 485; // 预加载的调用
        public static final int MIET_VOD_SET_LOOP_PLAY = 479; // 设置循环连播
        public static final int MIET_VOD_SET_MAX_CAHCE_TIME = 480; // 设置直播最大缓存时间
        public static final int MIET_START_PUBLISH = 452; // 开始发布Begin Publish


        public static final int MIET_START_SIGNAL_STREAM = 469; // 只发送专属心跳
        public static final int MIET_STOP_SIGNAL_STREAM = 470; // 停止专属心跳
        public static final int MIET_UPDATE_CLOUD_MIX = 460; // 更新云合流属性
        public static final int MIET_STOP_CLOUD_MIX = 461; // 停止云合流相关功能
        public static final int MIET_CLOUDSTREAM_TASKMODIFY = 462; // 发起云流合流动态更新
        public static final int MIET_RESET_HTTP_DNS_IPS = 471; // 外部配置httpdns
        public static final int MIET_SET_PUBLISHER_CONFIGS = 468; // 设置推流配置
        public static final int MIET_FORCE_KEY_FRAME = 459; // 强制关键帧输出

        public static final int MIET_UPDATE_CLOUD_GAME_INFO = 600;  //更新游戏信息
        public static final int MIET_PAUSE_FILE_P2P_RECEIVE = 634;
        public static final int MIET_SET_APP_CACHE_SIZE = 637;
        public static final int MIET_QUERY_FILE_P2P_FILE_STATUS = 635;
        public static final int MIET_QUERY_FILE_P2P_DOWNLOAD_RATE = 638;
        public static final int MIET_QUERY_FILE_P2P_RECEIVE_STATUS = 636;
        public static final int MIET_CHANGE_APPID = 602; // ChangeAppId

        public static final int MIET_SWITCH_VOD_STREAM = 570; // 切换点播流
        public static final int MIET_START_UPLOAD_TEST = 516; // 开启上传测速
        public static final int MIET_JOIN_LIVE_ROOM = 360; // 登录房间
        public static final int MIET_LEAVE_LIVE_ROOM = 361; // 离开房间
        /**
         * The 1250 to 1252 codes sit far from the other 36x codes around them.
         */
        public static final int MIET_UPDATE_FREE_DATA_FLAG = 1252;
        public static final int MIET_UPDATE_LIVE_LIST_ANCHOR = 1250;
        public static final int MIET_UPDATE_LIVE_LIST = 1251;

        public static final int MIET_MOSAIC_VIDEO_STATICS = 581; // 拼图视频状态回调
        /**
         * 1000 and 1001 begin a separate high range, along with 1100, 1101 and 1260.
         */
        public static final int MIET_SEND_COMMON_DATA = 1000;   // 一般回调类接口
        public static final int MIET_ENABLE_COMMON_PORTS = 1001;   // 二进制bitset控制
        public static final int MIET_SET_PING_HOST_RESULT = 1260;
        public static final int MIET_JOIN_COMMON_GROUP = 1100;
        public static final int MIET_QUIT_COMMON_GROUP = 1101;
        public static final int MIET_REQUEST_VP_SET_TIMESTAMP = 512; // 请求VP设置本地时间戳
        public static final int MIET_GET_VP_SET_TIMESTAMP = 513; // 获取VP设置本地时间戳
        public static final int MIET_REPORT_SIGNAL_STREAM_STAT = 552;
        public static final int MIET_MUTE_ALL_USER = 526; // 禁用所有音视频流
        public static final int MIET_MUTE_SPECIFIC_USER = 525; // 禁用特定音视频流
        public static final int MIET_GET_MEDIA_PROXY = 523; // 获取云代理的返回信息
        public static final int MIET_LEAVE_MEDIA_PROXY = 524; // 离开云代理
        public static final int MIET_SET_VOICE_ROOM_CONFIGS = 522; // 加入语音房后设置一些参数
        public static final int MIET_STOP_MIC_RECORDING = 521;
        public static final int MIET_START_MIC_RECORDING = 520; // 根据内存文件启动麦克风输出
        public static final int MIET_TRANSFORM_OB_STREAM = 519;
        public static final int MIET_STOP_OB_STREAM = 518;
        public static final int MIET_START_OB_STREAM = 517; // 启动oc数据流
        public static final int MIET_UPDATE_AUTO_BITRATE_STREAMS = 515; // 开启自动码率，server端通知要订阅的码率流
        public static final int MIET_SWITCH_STREAM = 514; // 切换麦序流
        public static final int MIET_START_DOWNLOAD = 501; // 开始下载，填充线程+重试，并不是已经立刻下载
        public static final int MIET_INIT_DOWNLOAD = 500; // 初始化，将一些ua信息传给mediasdk
        public static final int MIET_DELETE_DOWNLOAD = 503; // 删除下载资源
        public static final int MIET_PAUSE_DOWNLOAD = 502; // 停止下载资源
        public static final int MIET_DOWNLOAD_GET_STATE = 504; // 获取下载状态，监听用，gettask get schedule都是获取给jsbinding
        public static final int MIET_DOWNLOAD_GET_SCHEDULE = 505; // 获取下载进度
        public static final int MIET_SET_REALTIME_CACHE_PATH = 506; // 设置在线拉流缓存路径，可以强制音频等质量
        public static final int MIET_SET_PLAY_CODE_RATE = 507; // 设置码率档次 -1忽略
        public static final int MIET_SET_RECORDER_CONFIGS = 509; // 配置录制模块
        public static final int MIET_START_RECORD = 510; // 播放器录制功能
        public static final int MIET_GET_RECORD_PARAMS = 511; // 获取录制的结束状态
        public static final int MIET_GET_PLAY_CODE_RATE = 508; // 获取当前码率档次
        public static final int MIET_SET_PING_GATEWAY_RTT = 551; // 设置网关ip
        public static final int MIET_SEND_STRUCTURED_MSG = 580; // 发送自定义结构化数据

        public static final int MIET_SWITCH_STREAM2 = 612;
        public static final int MIET_GET_CONFIG_P2P_SUPPORT_TYPE = 614;
        public static final int MIET_RESTART_XP2P_STREAM = 613;
        public static final int MIET_NOTIFY_AUTO_SWITCH_OPEN = 619;
        public static final int MIET_SET_LOCAL_ANONYMOUS_UID = 617;
        public static final int MIET_GET_ANTICODE_BY_STREAMID = 615;
        public static final int MIET_UPDATE_AUTO_XP2P_URL = 618;
        public static final int MIET_GET_TRICK_BITRATE = 621;
        public static final int MIET_REMOVE_STREAM_CONFIGS = 620;
        public static final int MIET_SETSDK_HEARTBEAT_REPORT = 624;
        public static final int MIET_NOTIFY_RENDER_START = 616;
        public static final int MIET_UPDATE_PVABTEST_CONFIG = 623;
        public static final int MIET_RESTART_STREAM = 622;
        public static final int MIET_SET_AUDIO_VOLUME_DB = 625;
        public static final int MIET_GET_VOD_PLAYER_INFO = 601;
        public static final int MIET_SET_VOD_VIDEO_INFO = 626;
        public static final int MIET_NOTIFY_RENDER_MOSAIC_STATUS = 627;
        public static final int MIET_SET_SUBSCRIBE_STREAM = 535; // update subscribe info
        public static final int MIET_START_STREAM2 = 611;           // 开始流逻辑
        public static final int MIET_SET_STREAM_MESSAGES = 610;  //更新音视频信息
        public static final int MIET_START_FILE_P2P_RECEIVE = 630;// 启动文件点对点
        public static final int MIET_STOP_FILE_P2P_RECEIVE = 631;// 停止文件点对点
        public static final int MIET_UPDATE_FILE_P2P_RECEIVE_CONFIG = 632;// 修改文件点对点配置
        public static final int MIET_UPDATE_FILE_P2P_PUBLISH_CONFIG = 633;// 更新本地文件点对点接口

        public static final int MIET_SET_APP_PUBLISH_ID = 532; // 设置AppPublishId
        public static final int MIET_START_AUDIO_UPLOAD = 530; // 开启音频上传
        public static final int MIET_STOP_AUDIO_UPLOAD = 531; // 关闭音频上传
        public static final int MIET_OPEN_AUDIO_UPLOAD_CHANNEL = 527; // 开启了音频上传的通道id
        public static final int MIET_SET_ENABLE_AUDIO_DECODED_CALLBACK = 800;
        public static final int MIET_START_LOCAL_HUYA_STREAM = 810;

        /**
         * The 100s codes are declared after the 800s codes and fill part of the gap below 201.
         */
        public static final int MIET_STOP_VIDEO_RECORD = 106;   // 停止录制
        public static final int MIET_START_VIDEO_RECORD = 105;   // 开始录制
        public static final int MIET_OPEN_STREAM = 103;
        public static final int MIET_CLOSE_STREAM = 104;
        public static final int MIET_LEAVE_STREAM = 107;

        public static final int MIET_GET_SEQID = 640;

        public static final int MIET_MUTE_AUDIO_FRAMES = 553;
        public static final int MIET_START_AUDIO_SAVE_LOCAL = 563;
        public static final int MIET_STOP_AUDIO_SAVE_LOCAL = 564;
        public static final int MIET_SET_AI_PLC_MODULE_PATH = 562;
        public static final int MIET_REPORT_DOWNLOAD_MEASURE = 561;
        public static final int MIET_REPORT_CONFIG_INFO = 557;
        public static final int MIET_REPORT_USER_EVENT = 558;

        public static final int MIET_GET_VIDEO_DTS_INFO = 554;
        public static final int MIET_GET_CAPACITIES = 556;

        public static final int MIET_JOIN_GROUP = 550;
        public static final int MIET_QUIT_GROUP = 555;
        public static final int MIET_VIDEO_ENCODER_STATISTIC = 540;
        public static final int MIET_VIDEO_DECODER_STATISTIC = 541;
        public static final int MIET_VIDEO_RENDER_STATISTIC = 542;


        //---------------------preload相关-----------------------
        public static final int MIET_SET_PRELOAD_CACHE_PATH = 1201;

        /**
         * The preload codes run 1200 to 1207. MIET_ADD_PRELOAD (1200) is declared last.
         */
        public static final int MIET_SET_PRELOAD_PARAMS = 1202;

        public static final int MIET_REMOVE_ALL_PRELOAD = 1203;

        public static final int MIET_REMOVE_PRELOAD_BY_URL = 1204;

        public static final int MIET_GET_PRELOAD_PARAMS = 1205;

        public static final int MIET_PAUSE_ALL_PRELOAD = 1206;

        public static final int MIET_PAUSE_PRELOAD_BY_URL = 1207;

        public static final int MIET_ADD_PRELOAD = 1200;

        //-------------------------------------------------------------------

    }
}
