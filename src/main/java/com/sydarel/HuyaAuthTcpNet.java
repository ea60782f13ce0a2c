/*
 * Sets up and runs a long-lived TCP link through ITafMgr for authentication traffic. init
 * configures ITafMgr from device and app info and registers mTafMsgHandler, which runs on a
 * dedicated background thread. That handler turns link events into HuyaAuth state: a connect sets
 * the host and marks TCP on, and a disconnect marks it off and recreates the link. Responses go to
 * mCallBack, and selected pushes go to HuyaAuth.pushMessage. setTcpAppId and setTcpLogPath take
 * effect only if called before init.
 */
package com.sydarel;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.dallevex.tafmgr.ITafMgr;
import com.dallevex.tafmgr.TafInvoke;
import com.sydarel.bean.hostsData;
import com.sydarel.util.HuyaCfg;

public class HuyaAuthTcpNet {

    private static HuyaAuthTcpNet mInstance = null;

    Context mContext;// 上下文

    TcpCallBack mCallBack = null;

    /**
     * tcpTag is the first part of the user agent string built in init.
     */
    public static String tcpTag = "hyudb";


    public synchronized static HuyaAuthTcpNet getInstance() {
        if (mInstance == null) {
            mInstance = new HuyaAuthTcpNet();
        }
        return mInstance;
    }


    public interface TcpCallBack {
        void TcpCallBackResponse(byte[] bArray);
    }

    TcpRegTrustInfoCallBack mTrustInfoCallBack = null;

    public interface TcpRegTrustInfoCallBack {
        void regTrustInfo();
    }

    int appId = 0;

    public void setTcpLogPath(String strLogPath) {
        _logPath = strLogPath;
    }

    String appTcpId = "hyudb";

    public void setTcpAppId(int appid) {
        appId = appid;
    }

    long timeStart = 0;

    String _logPath = "";

    public void init(Context context) {
        mContext = context;

        // A missing IMEI, version or channel falls back to "0", so the user agent always has three
        // parts. For example, version "120" and channel "store" with the default tag give
        // "hyudb&120&store".
        String strImei = HuyaCfg.getImei(context);
        if (strImei == null) {
            strImei = "0";
        }
        String strAppVersion = HuyaCfg.getVersionCode(context);
        if (strAppVersion == null) {
            strAppVersion = "0";
        }
        String strChannel = HuyaCfg.getChannel(context);
        if (strChannel == null) {
            strChannel = "0";
        }
        String huyaUA = String.format("%s&%s&%s", tcpTag, strAppVersion, strChannel);
        String logPath = HuyaCfg.getLogPath(context);
        // A non-empty path set through setTcpLogPath overrides the configured log path.
        if (_logPath != null && _logPath.length() > 0) {
            logPath = _logPath;
        }
        // In developer mode the access point is set before init, so the link starts against it.
        if (HuyaAuth.getInstance().isDeveloper()) {
            ITafMgr.instance().apInfo(0, 8084, "203.0.113.10".getBytes());
        }
        ITafMgr.instance().init(context, 2, appId, 102, strImei.getBytes(), strAppVersion.getBytes(),
                huyaUA.getBytes(), logPath.getBytes());
        ITafMgr.instance().addMsgHandler(mTafMsgHandler);
        ITafMgr.instance().wsCreateV2();
        // If the link is already up right after creation, the host is taken now; otherwise ready
        // sets it when message 300 arrives.
        if (ITafMgr.instance().getWsLinkedFlag() == true) {
            String strHost = ITafMgr.instance().getHostInfo();
            setHost(strHost);
            HuyaAuth.getInstance().setIsTcp(true);
        }
    }

    public void sendNet(int requestId, byte[] data) {
        Log.e("udbauth", "tcp sendmsg, request is " + requestId);
        // requestId appears only in the log line; the data goes out without a sequence number.
        ITafMgr.instance().sendMsgWithNoSeq(data);
        sendTime();
    }

    public void sendTime() {
        // Only one start time is kept, so with overlapping requests receiveTime measures from the
        // latest send.
        timeStart = System.currentTimeMillis();
    }

    public void receiveTime() {
        long endTime = System.currentTimeMillis();
        long def = endTime - timeStart;
        Log.e("udbauth", "tcp coset time is " + def);
    }

    public void regInfo(long uid, int longDeviceId, String strGuid) {
        ITafMgr.instance().wsRegisterV2(uid, longDeviceId, strGuid.getBytes(), appTcpId.getBytes());
    }




    /**
     * Static, and started in the static block, so its looper exists before any instance builds
     * mTafMsgHandler. All link events are then handled on this one thread, not on the main thread.
     */
    private static final HandlerThread sTafMsgHandlerThread = new HandlerThread("HuyaUdbTafMsgHandlerThread");
    static {// 启动线程
        sTafMsgHandlerThread.start();
    }

    private Handler mTafMsgHandler = new Handler(sTafMsgHandlerThread.getLooper()) {
        @Override
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case 100:// Wup消息（无序列）
                {
                    final byte[] msgData = (byte[]) msg.obj;
                    dealWupMsgRsp(msgData);
                    // Timing is logged after the callback returns, so the callback's own duration
                    // is included.
                    receiveTime();
                    break;
                }
                case 102: { // 推送消息，处理后继续落入下一分支
                    byte[] msgData = (byte[]) msg.obj;
                    TafInvoke.TIEPushMessage packet = new TafInvoke.TIEPushMessage();
                    packet.unmarshall(msgData);
                    pushMessage(packet.uri, packet.sMsg);
                }
                case 2000: { // 创建ticket回传
                    byte[] msgData = (byte[]) msg.obj;
                    String ticket = new String(msgData);
                    break;
                }
                case 300: {// 建立连接成功
                    Log.e("udbauth", "tcp connect success");
                    byte[] msgData = (byte[]) msg.obj;
                    String strHosts = "";
                    // A null payload yields an empty host string for ready.
                    if (msgData != null) {
                        strHosts = new String(msgData);
                    }
                    ready(strHosts);
                    break;
                }
                case 301: {// 连接断开
                    Log.e("udbauth", "tcp broken");
                    reConnect();
                    break;
                }
            }
        }


    };

    private void ready(String strHosts) {
        setHost(strHosts);
        HuyaAuth.getInstance().setIsTcp(true);
        // The trust-info callback runs only after the TCP flag is set; a null callback is skipped.
        if (mTrustInfoCallBack != null) {
            mTrustInfoCallBack.regTrustInfo();
        }
    }

    private void setHost(String strHosts) {
        if (strHosts!=null) {
            // A null string, or a parse that yields null, leaves HuyaAuth's host unchanged.
            hostsData hosts = (hostsData) HuyaAuthCallBack.parseJson(strHosts, hostsData.class);
            if(hosts != null){
                HuyaAuth.getInstance().setHost(hosts.host);
            }
        }
    }

    protected void reConnect() {
        // The flag is cleared first, so callers stop using TCP while the link is recreated.
        HuyaAuth.getInstance().setIsTcp(false);
        ITafMgr.instance().wsCreateV2();
    }


    private void pushMessage(long uri, byte[] msgData) {
        // Only these two uris are forwarded; all others are dropped. Base64.DEFAULT output
        // includes line breaks.
        if (uri == 10220052 || uri == 10220053) {
            String strData = Base64.encodeToString(msgData, Base64.DEFAULT);
            HuyaAuth.getInstance().pushMessage(uri, strData);
        }
    }




    private void dealWupMsgRsp(byte[] msgData) {
        Log.e("udbauth", "tcp receive response");
        // With no callback registered, the response is discarded after logging.
        if (mCallBack != null) {
            mCallBack.TcpCallBackResponse(msgData);
        }
    }


}
