/*
 * Wraps an HYPlayer in a video layout and turns touches into three outputs. Each touch is encoded
 * as JSON with coordinates normalised to the video area and sent as a control packet through
 * ZennoRioManager. Pinch gestures become scale deltas and scrolls become rotation angles, both
 * forwarded to the player. The view also answers push packets by sending a BizHeader through the
 * signal service. Player callbacks record the video size used for touch mapping and relay events
 * to a VRLiveCallback on the main thread. setZennoRioManager has to be called before the first
 * touch, because onTouchEvent sends through it.
 */
package com.dallevex.live.zennorio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.duowan.CPP.BizHeader;
import com.duowan.CPP.CPPPacket;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.auk.util.L;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.live.leaf.api.LeafMediaProcessor;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayer;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.HYPlayer.IHYPlayerEventHandler;

import net.elvilio.Packet;

import org.json.JSONException;
import org.json.JSONObject;

import app.websocket2.PacketUtils;
import math.MathUtils2;
import util.SafeArrays;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxutil.EmptyObserver;

/**
 * Play view for cloud game streams, with gesture-driven rotation and scaling.
 */
public class ZennoRioPlayView extends HYMVideoLayout implements IPushWatcher {
    /**
     * Never assigned in this class. Every player call here is skipped while it is null, so scale,
     * rotate and mode changes made before it is set do not reach the player.
     */
    public HYPlayer player = null;
    public HYPlayerInitParam playerInitParam = null;
    public HYPlayerConfig playConfig = null;
    public String playUrl;
    public boolean asteroidEnabled = false;
    public HYConstant.ScaleMode scaleMode = HYConstant.ScaleMode.ClipToBounds3_16X9;
    /**
     * Holds width at index 0 and height at index 1. onVideoSizeChanged writes it and onTouchEvent
     * reads it with a default of 0.
     */
    public int[] videoSize = new int[2];
    public LeafMediaProcessor leafProcessor;
    public ScaleGestureDetector scaleDetector = null;
    public GestureDetector gestureDetector;
    public ZennoRioManager zennoRioManager;
    public IHYDecodeData decodeDataCallback = null;
    public int counter = 0;
    /**
     * Incremented by each sendBizHeader call to fill the packet's requestId.
     */
    public volatile int requestSeq;
    /**
     * Player callbacks arrive off the UI thread and are reposted through this handler before
     * reaching liveCallback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * VRLiveCallback
     *
     */
    public interface VRLiveCallback {
        /**
         * onEvent
         *
         * @param event event
         */
        void onEvent(HYConstant.LivePlayerPlayEventType event);

        /**
         * onVideoDecodeError2
         * 
         * @param errorCode errorCode
         */
        void onVideoDecodeError2(HYConstant.HYPlayerVideoDecodeError errorCode);

        /**
         * onSetVpListResult
         *
         * @param result result
         */
        void onSetVpListResult(int result);
    }

    /**
     * May be null. Every relay checks it at the moment the posted runnable runs.
     */
    public VRLiveCallback liveCallback;

    public ZennoRioPlayView(Context context) {
        super(context);
        // All three constructors build the same two detectors, so touch handling works however the
        // view is inflated.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new ZennoRioPlayView.RotateGestureListener());
    }

    public ZennoRioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new ZennoRioPlayView.RotateGestureListener());
    }

    public ZennoRioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new ZennoRioPlayView.RotateGestureListener());
    }

    /**
     * 手指回调
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Running product of the scale factors within one pinch. It is reset to 1 at both begin
         * and end, so each gesture starts fresh.
         */
        public float currentScale = 1.0f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float lastScale = currentScale;
            currentScale *= factor;
            // Passes the change in cumulative scale, not the factor. For factors 1.1 then 1.1,
            // currentScale goes 1.0 → 1.1 → 1.21, so setScale receives 0.1 and then about 0.11.
            setScale(currentScale - lastScale);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            currentScale = 1.0f;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            currentScale = 1.0f;
        }
    }

    public class RotateGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Measured size, cached on the first scroll that sees a non-zero size. onSizeChanged does
         * not reset it.
         */
        public float viewWidth = 0;
        public float viewHeight = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // If the view has not been measured yet, the scroll is not consumed and no rotation is
            // applied.
            if (0 >= viewWidth || 0 >= viewHeight) {
                View view = ZennoRioPlayView.this;
                if (view != null) {
                    viewWidth = view.getMeasuredWidth();
                    viewHeight = view.getMeasuredHeight();
                }
                if (0 >= viewWidth || 0 >= viewHeight) {
                    return false;
                }
            }
            // Dragging the full width turns 120° and the full height 72°, with the vertical sign
            // inverted. On a 1080×1920 view, distanceX 30 gives 360·30/1080/3 ≈ 3.33° and
            // distanceY 20 gives −360·20/1920/5 = −0.75°.
            float horizontalAngle = (360 * distanceX) / MathUtils2.safeDivisor(viewWidth, 1.0f) / 3;
            float verticalAngle = -(360 * distanceY) / MathUtils2.safeDivisor(viewHeight, 1.0f) / 5;
            rotateView(horizontalAngle, verticalAngle, 0);
            return true;
        }

    }

    /**
     * setScale
     *
     * @param scale scale
     */
    public void setScale(float scale) {
        // The argument is the delta from ScaleGestureListener, not an absolute scale.
        YCLog.info("ZennoRioPlayView", "setScale:" + scale);
        if (player != null) {
            player.setScale(scale);
        }
    }

    /**
     * rotateView
     *
     * @param xAngle xAngle
     * @param yAngle yAngle
     * @param zAngle zAngle
     */
    public void rotateView(float xAngle, float yAngle, float zAngle) {
        YCLog.info("ZennoRioPlayView", "setRotate horizontalAngle:" + xAngle
                + " verticalAngle:" + yAngle + " angle:" + zAngle);
        if (player != null) {
            player.setRotate(xAngle, yAngle, zAngle);
        }
    }

    /**
     * setLiveCallback
     *
     * @param liveCallback liveCallback
     */
    public void setLiveCallback(VRLiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    /**
     * setUseDoubleScreen
     *
     * @param useDoubleScreen useDoubleScreen
     */
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        YCLog.info("ZennoRioPlayView", "setUseDoubleScreen:" + useDoubleScreen);
        if (player != null) {
            player.setUseDoubleScreen(useDoubleScreen);
        }
    }

    /**
     * setUseAsteroid
     *
     * @param useAsteroid useAsteroid
     */
    public void setUseAsteroid(boolean useAsteroid) {
        YCLog.info("ZennoRioPlayView", "setUseAsteroid:" + useAsteroid);
        if (player != null) {
            player.setUseAsteroid(useAsteroid);
        }
    }

    /**
     * setVideoScaleMode
     *
     * @param mode mode
     */
    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        // The mode is stored before the null check, so it is kept even when no player exists yet.
        this.scaleMode = mode;

        if (player != null) {
            player.setVideoScaleMode(this, scaleMode);
        }
    }

    /**
     * setPlayConfig
     *
     * @param config config
     */
    public void setPlayConfig(HYPlayerConfig config) {
        this.playConfig = config;
    }

    /**
     * setPlayUrl
     *
     * @param url url
     */
    public void setPlayUrl(String url) {
        this.playUrl = url;
    }

    /**
     * setHYDecodeDataCallback
     *
     * @param callback callback
     */
    public void setHYDecodeDataCallback(IHYDecodeData callback) {
        this.decodeDataCallback = callback;
    }

    /**
     * setLeafProcessor
     *
     * @param leafProcessor leaf处理器
     */
    public void setLeafProcessor(LeafMediaProcessor leafProcessor) {
        this.leafProcessor = leafProcessor;
    }

    /**
     * Every event is logged and sent, including moves, before the gesture detectors see it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        double x = event.getX();
        double y = event.getY();
        L.info("ZennoRioPlayView", "action=" + action
                + "" + x + ""  + y
                + ", width=" + getWidth() + ",height=" + getHeight());
        int width = SafeArrays.getInt(videoSize, 0, 0);
        int height = SafeArrays.getInt(videoSize, 1, 0);
        //缩放后的宽高
        int surfaceWidth = (int) ((1.0f * MathUtils2.safeDivisor(getHeight(), 1) / MathUtils2.safeDivisor(height, 1)) * width);
        View child = getChildAt(0);
        if (child != null) {
            L.info("ZennoRioPlayView", "surfaceWidth=" + surfaceWidth + ",width=" + child.getWidth() + ",");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", "key-touch-event");
            JSONObject data = new JSONObject();
            data.put("action", action);
            //处理左右黑边
            int left = (int) (x - (getWidth() - surfaceWidth) / 2);
            data.put("", (1.0 * left) / (MathUtils2.safeDivisor(surfaceWidth, 1)));
            data.put("", (1.0 * y) / MathUtils2.safeDivisor(getHeight(), 1));
            data.put("time", System.currentTimeMillis());
            json.put("data", data);
            BizHeader header = new BizHeader();
            header.pktType = 0;
            header.bizBytes = json.toString().getBytes();

            // Only this JSON string goes out, wrapped by buildControlPacket.
            zennoRioManager.sendMessage(buildControlPacket(json.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The non-short-circuit | makes both detectors receive every event even when the first one
        // consumes it.
        return scaleDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

    /**
     * Wraps the message bytes in a ProtocolPacket with id 1003, then builds the outgoing packet
     * through PacketUtils with "control". String.getBytes uses the platform default charset, which
     * is UTF-8 on Android.
     */
    public static Packet buildControlPacket(String msg) {
        ProtocolPacket packet = new ProtocolPacket();
        packet.protocolId = 1003;
        packet.packetBytes = msg.getBytes();
        Packet resultPacket = PacketUtils.buildPacket(packet, "control");
        return resultPacket;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setZennoRioManager(ZennoRioManager zennoRioManager) {
        this.zennoRioManager = zennoRioManager;
    }

    /**
     * The push bytes hold a CPPPacket whose packetBytes hold a BizHeader. Both pktType 1 and
     * pktType 2 get a reply with pktType 2, and any other type gets no reply.
     */
    @Override
    public void onCastPush(int pushType, byte[] data) {
        CPPPacket packet = new CPPPacket();
        packet.readFrom(new JceInputStream(data));
        BizHeader bizHeader = new BizHeader();
        bizHeader.readFrom(new JceInputStream(packet.packetBytes));

        L.info("ZennoRioPlayView","onCastPush," + packet + "" + bizHeader);
        if (bizHeader.pktType == 1) {
            BizHeader respHeader = new BizHeader();
            respHeader.pktType = 2;
            sendBizHeader(respHeader);
        } else if (bizHeader.pktType == 2) {
            BizHeader respHeader = new BizHeader();
            respHeader.pktType = 2;
            sendBizHeader(respHeader);
        }
    }

    /**
     * Stamps the packet with the current GUID and user id and the next sequence number, so the
     * first request id is "0". The send runs on a background scheduler and its result is observed
     * on the main thread. Errors are dropped.
     */
    public final void sendBizHeader(BizHeader header) {
        CPPPacket packet = new CPPPacket();
        packet.signalGUID = UserApi.getGUID();
        packet.uid = String.valueOf(UserApi.getUserId().lUid);
        packet.requestId = String.valueOf(requestSeq++);
        packet.packetBytes = header.toByteArray();
        NS.get(ICPPSignalWup.class).sendSignalData(packet)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<JceStruct>() {
                    @Override
                    public void onNext(JceStruct jceStruct) {
                        L.info("ZennoRioPlayView", "sendData:" + jceStruct);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    public IHYPlayerEventHandler playerEventHandler = new IHYPlayerEventHandler() {

        @Override
        public void onPlayEvent(HYPlayer sender, HYConstant.LivePlayerPlayEventType playEventType) {
            super.onPlayEvent(sender, playEventType);
            YCLog.debug(this, "onPlayEvent " + playEventType);
            // Logging happens on the calling thread, while the callback and the switch run later
            // on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (liveCallback != null) {
                        liveCallback.onEvent(playEventType);
                    }
                    // Only logs the event name. Types not listed fall through to the unknown log
                    // line.
                    switch (playEventType) {
                        case STREAM_LINK_CONNECT:
                            YCLog.info("ZennoRioPlayView","STREAM_LINK_CONNECT");
                            break;
                        case STREAM_LINK_CONNECTED:
                            YCLog.info("ZennoRioPlayView", "STREAM_LINK_CONNECTED");
                            break;
                        case STREAM_LINK_DISCONNECTED:
                            YCLog.info("ZennoRioPlayView", "STREAM_LINK_DISCONNECTED");
                            break;
                        case STREAM_LINK_SERVER_REJECT:
                            YCLog.info("ZennoRioPlayView", "STREAM_LINK_SERVER_REJECT");
                            break;
                        case STREAM_BROKEN_NOTIFY:
                            YCLog.info("ZennoRioPlayView", "STREAM_BROKEN_NOTIFY");
                            break;
                        case VIDEO_STREAM_ARRIVE:
                            YCLog.info("ZennoRioPlayView", "VIDEO_STREAM_ARRIVE");
                            break;
                        case VIDEO_STREAM_START:
                            YCLog.info("ZennoRioPlayView", "VIDEO_STREAM_START");
                            break;
                        case VIDEO_STREAM_STOP:
                            YCLog.info("ZennoRioPlayView", "VIDEO_STREAM_STOP");
                            break;
                        case VIDEO_RENDER_START:
                            YCLog.info("ZennoRioPlayView", "VIDEO_RENDER_START");
                            break;
                        case VIDEO_RENDER_STOP:
                            YCLog.info("ZennoRioPlayView", "VIDEO_RENDER_STOP");
                            break;
                        case AUDIO_STREAM_ARRIVE:
                            YCLog.info("ZennoRioPlayView", "AUDIO_STREAM_ARRIVE");
                            break;
                        case AUDIO_STREAM_STOP:
                            YCLog.info("ZennoRioPlayView", "AUDIO_STREAM_STOP");
                            break;
                        default:
                            YCLog.info("ZennoRioPlayView", "PLAY_EVENT_UNKNOW");
                            break;
                    }
                }
            });

        }

        @Override
        public void onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError errorCode) {
            super.onVideoDecodeError(errorCode);
            YCLog.info("ZennoRioPlayView", "onVideoDecodeError " + errorCode);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (liveCallback != null) {
                        liveCallback.onVideoDecodeError2(errorCode);
                    }
                }
            });
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            super.onVideoSizeChanged(width, height);
            // Stored directly without posting to the main thread, so the next touch uses the new
            // size for its mapping.
            SafeArrays.setInt(videoSize, 0, width);
            SafeArrays.setInt(videoSize, 1, height);
            L.info("ZennoRioPlayView", "onVideoSizeChanged, widht=" + width + ",height=" + height);
        }

        @Override
        public void onSetVpListResult(final int result, String jsonString) {
            super.onSetVpListResult(result, jsonString);
            L.info(this, "onSetVpListResult status = %d ", result);
            // result is final so the posted runnable can carry it to the main thread. The JSON
            // string is only passed to the superclass.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (liveCallback != null) {
                        liveCallback.onSetVpListResult(result);
                    }
                }
            });
        }

    };
}
