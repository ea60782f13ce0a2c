/*
 * Plays queued gift notifications one at a time as a full-width overlay. A background thread takes
 * the head of a queue and posts the sender avatar, text and count to the main thread. It then
 * decodes the gift's WebP animation from a file path through native calls and passes each frame to
 * a GL renderer through a one-slot buffer guarded by this object's monitor. The renderer reaches
 * that buffer through the WebpDecoder interface (getFrameData, closeDecoder). Pausing or losing
 * the surface makes the decoder abandon the current animation and clear the screen, and the thread
 * starts on the first surfaceCreated.
 */
package com.duowan.kiwi.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.webp.time.GiftTimeAnimation;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * 支持webp面板
 */
public class WebpView extends RelativeLayout implements WebpDecoder, View.OnClickListener {
    private static final String TAG = "WebpView";

    /**
     * getGiftInfo cuts the sender nick to this many characters, or pads it with spaces up to this
     * many.
     */
    public static final int SendNameShowMaxLength = 7;

    private WebpGLView mGLSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private WebpGLRender mWebpRender;
    private WebpDecoderThread mWebpDecoderThread;
    private Handler mHandler;
    /**
     * One-frame handoff between the decoder thread and the renderer, guarded by this object's
     * monitor; setWebpFrameData waits while it is non-empty, so it holds at most one frame.
     */
    private LinkedList<WebpFrameData> mWebpFrameDatas;
    /**
     * Screen width, used as both the width and the height of the renderer.
     */
    private int mWidth = 0;
    private NobleAvatarView mCircleImageView;
    private ImageView mGBImageView;
    private LinearLayout mGiftContainerLL;
    private StrokeTextView mTvBigGiftNumber;
    private TextView mSendInfoTV;
    /**
     * Pending gift notifications, guarded by the list's own monitor; the one being shown stays at
     * the head until it finishes and is then removed.
     */
    private LinkedList<GamePacket.SendItemSuccess> mWebpList;
    private TextView mGiftLoadFailedPrompt;
    private LinearLayout mGiftContainerOutLL;

    /**
     * Notification most recently shown; onClick reads it to open the sender's info.
     */
    private GamePacket.SendItemSuccess mData = null;

    /**
     * Starts true, so nothing plays until onResume; volatile because the decoder thread polls it
     * between frames.
     */
    private volatile boolean mIsPaused = true;
    private volatile boolean mIsSurfaceDestroyed = false;
    /**
     * Thread.start may only be called once, but surfaceCreated can fire again after a surface is
     * destroyed.
     */
    private boolean mIsRenderThreadStarted = false;

    public WebpView(Context context) {
        super(context);
        mWebpFrameDatas = new LinkedList<WebpFrameData>();
        mWebpList = new LinkedList<GamePacket.SendItemSuccess>();
        init(context);
    }

    public WebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebpFrameDatas = new LinkedList<WebpFrameData>();
        mWebpList = new LinkedList<GamePacket.SendItemSuccess>();
        init(context);
    }

    public WebpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWebpFrameDatas = new LinkedList<WebpFrameData>();
        mWebpList = new LinkedList<GamePacket.SendItemSuccess>();
        init(context);
    }

    private void init(Context context) {
        // Skipped in the layout editor preview, which cannot inflate the GL view or start the
        // decoder.
        if(!isInEditMode()){
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.gift_big_webp, this);

            WindowManager wm = (WindowManager) BaseApp.gContext.getSystemService(Context.WINDOW_SERVICE);
            mWidth = wm.getDefaultDisplay().getWidth();


            // Every view change made from the decoder thread is posted through this main-thread
            // handler.
            mHandler = new Handler(Looper.getMainLooper());
            mGBImageView = (ImageView) contentView.findViewById(R.id.iv_big_gift_bg);
            mGLSurfaceView = (WebpGLView) contentView.findViewById(R.id.sv_big_gift_webp);
            mCircleImageView = (NobleAvatarView) contentView.findViewById(R.id.iv_big_gift_icon);
            mCircleImageView.setOnClickListener(this);
            mSendInfoTV = (TextView) contentView.findViewById(R.id.tv_big_gift_name);

            mTvBigGiftNumber = (StrokeTextView) contentView.findViewById(R.id.tv_big_gift_number);
            mGiftContainerLL = (LinearLayout) contentView.findViewById(R.id.ll_big_gift_repeat_number);
            mGiftContainerOutLL = (LinearLayout) contentView.findViewById(R.id.ll_big_gift);

            mGiftLoadFailedPrompt = (TextView) contentView.findViewById(R.id.tv_big_gift_load_failed_prompt);

            // The gift info row stays hidden until showBigGiftAnim shows it for a gift.
            mGiftContainerOutLL.setVisibility(INVISIBLE);

            initSurfaceView();
        }
    }


    public void onResume() {
        mIsPaused = false;
    }

    /**
     * Besides dropping queued gifts, the flag makes showWebpAnim abort the running animation at
     * its next frame check.
     */
    public void onPause() {
        mIsPaused = true;
        synchronized (mWebpList) {
            mWebpList.clear();
        }
    }

    /**
     * Drops the queue and the current animation, then resumes after 300 ms, leaving the decoder
     * time to see the paused flag first.
     */
    public void clearAnim() {
        onPause();
        if(null != mHandler){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onResume();
                }
            }, 300);
        }

    }

    /**
     * Wakes a decoder blocked in setWebpFrameData so it can see isClosed and return.
     */
    public void close() {
        mWebpDecoderThread.close();
        mWebpRender.close();
        notifyToClose();
    }

    public void addWebpAnimation(GamePacket.SendItemSuccess giftNotify) {
        synchronized (mWebpList) {
            mWebpList.add(giftNotify);
        }
    }

    /**
     * Read without the list lock; the run loop re-checks with a locked peek and skips a null head.
     */
    private boolean isEmpty(){
        return mWebpList.size() == 0;
    }

    private void sleepMilli(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wakes any thread waiting on this monitor, namely a decoder blocked in setWebpFrameData.
     */
    private synchronized void notifyToClose() {
        try {
            this.notifyAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSurfaceView() {
        mWebpDecoderThread = new WebpDecoderThread();
        // The renderer is square, mWidth by mWidth, and reads frames back from this view.
        mWebpRender = new WebpGLRender(mGLSurfaceView, this, mWidth, mWidth);
        mGLSurfaceView.setSurfaceListener(new WebpGLView.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                L.info(TAG, "Callback surfaceDestroyed");
                // Setting the flag, pausing the decoder and waking it together make the current
                // animation stop instead of waiting for a renderer that is gone.
                mIsSurfaceDestroyed = true;
                mWebpDecoderThread.onPause();
                notifyToClose();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                L.info(TAG, "Callback surfaceCreated");
                mIsSurfaceDestroyed = false;
                if (!mIsRenderThreadStarted) {
                    mWebpDecoderThread.start();
                    mIsRenderThreadStarted = true;
                }
                mWebpDecoderThread.onResume();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                L.info(TAG, "Callback surfaceChanged");
            }
        });

        mGLSurfaceView.setEGLContextClientVersion(2);
        // RGBA 8888 with a 16-bit depth buffer and no stencil; with the translucent format and top
        // Z order, views beneath show through transparent pixels.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mGLSurfaceView.setPreserveEGLContextOnPause(false);
        mGLSurfaceView.setRenderer(mWebpRender);
        // The renderer starts closed; showWebpAnim opens it only once a decoder has been created
        // for a gift.
        mWebpRender.close();
    }


    /**
     * Polls the gift queue and plays each gift in order, blocking inside showBigGiftAnim until the
     * gift's animation or failure prompt ends.
     */
    class WebpDecoderThread extends Thread {

        boolean isClosed = false;
        boolean isPaused = false;


        public void onPause() {
            isPaused = true;
        }

        public void onResume() {
            isPaused = false;
        }

        public void close() {
            isClosed = true;
        }

        @Override
        public void run() {
            try {
                while (!isClosed) {
                    try {
                    // Idle poll every 100 ms while the queue is empty or the surface is gone.
                    if(isEmpty() || isPaused){
                        sleepMilli(100);
                        continue;
                    }
                    final GamePacket.SendItemSuccess notify;
                    synchronized (mWebpList) {
                        // peek instead of poll keeps the gift at the head during playback; the
                        // finally removes it even when playback throws.
                        notify = mWebpList.peek();
                    }
                    if (notify == null) {
                        continue;
                    }

                    try {
                        showBigGiftAnim(notify);
                    } finally {
                        synchronized (mWebpList) {
                            mWebpList.remove(notify);
                        }
                    }
                    // Runs after the gift ends; if the next queued gift has the same item type,
                    // the background image stays up so back-to-back gifts of one type do not
                    // flicker.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //非重复礼物要释放资源
                            boolean isNeedBGImageHiden = true;
                            //重复礼物下一个和上一个类型是相同的
                            GamePacket.SendItemSuccess newNotify;
                            synchronized (mWebpList) {
                                newNotify = mWebpList.peek();
                            }
                            if (newNotify != null) {
                                if (notify.mItemType == newNotify.mItemType) {
                                    isNeedBGImageHiden = false;
                                }
                            }
                            if (isNeedBGImageHiden) {
                                mGBImageView.clearAnimation();
                                mGBImageView.setVisibility(INVISIBLE);
                            }
                            mGiftLoadFailedPrompt.setVisibility(INVISIBLE);
                            mGiftContainerOutLL.setVisibility(INVISIBLE);
                        }
                    });
                    } catch (Exception e) {
                        e.printStackTrace();
                        sleepMilli(100);
                    }
                }
                // After close, pending gifts are discarded.
                synchronized (mWebpList) {
                    mWebpList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the decoder thread and blocks it. A missing path or file shows the load-failed
     * prompt and holds for 3 s. Otherwise it posts the background animation and plays the WebP
     * frames in showWebpAnim. mData and the UI update are set in both cases.
     */
    private void showBigGiftAnim(final GamePacket.SendItemSuccess notify) {
        boolean isNeedShowPrompt = false;
        InputStream rawImageStream = null;
        String path = PropsMgr.instance().getWebPPath(notify.mItemType);
        if (path == null || path.length() < 1) {
            isNeedShowPrompt = true;
        } else {
            try {
                rawImageStream = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isNeedShowPrompt = true;
                L.error(TAG,path + "webp file not fount ");
            }
        }


        mData = notify;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGiftContainerOutLL.setVisibility(VISIBLE);
                if(FP.empty(notify.mSenderIcon)) {
                    mCircleImageView.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
                } else {
                    ViewBind.mobileLiveUserNoProcess(mCircleImageView.getAvatarImageView(), notify.mSenderIcon);
                }
                mCircleImageView.setNobleLevel(notify.mNobleLevel);
                // Replaces the listener set in init, so after the first gift avatar clicks go
                // through here with this gift's sender rather than through onClick.
                mCircleImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new LiveEvent.ShowUserInfo(notify.mSenderUid, notify.mSenderNick, notify.mSenderIcon, notify.mNobleLevel));
                    }
                });
                mSendInfoTV.setText(getGiftInfo(notify));
                mSendInfoTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new LiveEvent.ShowUserInfo(notify.mSenderUid, notify.mSenderNick, notify.mSenderIcon, notify.mNobleLevel));
                    }
                });
                mTvBigGiftNumber.setText(String.valueOf(notify.mItemCountByGroup));
            GiftTimeAnimation.addRepeatView(mGiftContainerLL, notify.mItemGroup);
            }
        });

        if (isNeedShowPrompt) {
            // 没有缓存到该webp资源
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mGiftLoadFailedPrompt.setVisibility(VISIBLE);
                }
            });
            sleepMilli(3000);
        } else {
            // A null background skips the background image, but the WebP still plays.
            final Bitmap bg = PropsMgr.getGiftAnimBackground(notify.mItemType);
            if (bg != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mGBImageView.setImageBitmap(bg);
                        Animation time_anim = AnimationUtils.loadAnimation(BaseApp.gContext, R.anim.big_gift_bg_action);
                        time_anim.setFillAfter(true);
                        mGBImageView.startAnimation(time_anim);
                        mGBImageView.setVisibility(VISIBLE);
                    }
                });
            }
            showWebpAnim(rawImageStream);
        }
    }

    /**
     * Builds the sender line, e.g. nick "Alice" becomes "Alice  " (padded to 7), and "AliceBobby"
     * becomes "AliceBo". Then a space, the send_word string and the prop name are appended. A null
     * nick leaves only the leading space before the send word.
     */
    private String getGiftInfo(final GamePacket.SendItemSuccess notify) {
        String giftInfo = "";
        String senderName = notify.mSenderNick;
        if (senderName != null) {
            if (senderName.length() > SendNameShowMaxLength) {
                giftInfo = senderName.substring(0, SendNameShowMaxLength);
            } else {
                int space = (SendNameShowMaxLength - senderName.length());
                giftInfo = senderName;
                for(int i = 0 ; i < space; i++) {
                    giftInfo +=" ";
                }
            }
        }
        giftInfo += " " + BaseApp.gContext.getResources().getString(R.string.send_word);
        giftInfo += PropsMgr.instance().getProp(notify.mItemType).getName();
        return giftInfo;
    }

    /**
     * Reads the whole stream into memory and hands it to the native decoder; a zero decoder handle
     * releases the native data and returns without opening the renderer.
     */
    private void showWebpAnim(InputStream rawImageStream) {
        byte[] data = WebpUtils.streamToBytes(rawImageStream);
        long pWebpData = WebpJni.createWebpData();
        WebpInfo info = WebpJni.initWebpAnim(pWebpData, data, data.length);
        long lastFrameTime = System.currentTimeMillis();
        // Decode bytes
        if (info.pWebpAnimDecoder == 0) {
            WebpJni.deinitWebpAnim(pWebpData, info.pWebpAnimDecoder);
            return;
        } else {
            mWebpRender.open();
        }
        // Four bytes per pixel, so a 400×400 frame needs a 640,000-byte buffer that is reused for
        // every frame.
        long size = info.mFrameHeight * info.mFrameWidth * 4;
        WebpBuffer webpBuffer = new WebpBuffer(size);
        for (int i = 0; i < info.mFrameCount; i++) {
            // A null frame from the decoder, like a pause or a lost surface, ends the animation
            // and clears the screen.
            WebpFrameData frameData = WebpJni.decodeWebpAnimNextFrame(info.pWebpAnimDecoder, webpBuffer.getBuffer(), info.mFrameWidth, info.mFrameHeight);
            if (frameData == null || mIsPaused || mIsSurfaceDestroyed) {
                cleanScreen();
                break;
            }
            frameData.mFrameWidth = info.mFrameWidth;
            frameData.mFrameHeight = info.mFrameHeight;
            // Marks the final frame so the receiver can tell the animation has ended.
            if (i == info.mFrameCount - 1) {
                frameData.mIsLastFrame = true;
            }
            // Blocks until the renderer takes the previous frame, and returns without queuing if
            // paused, surface-destroyed or closed; the check below catches that case.
            setWebpFrameData(frameData);
            if (mIsPaused || mIsSurfaceDestroyed) {
                cleanScreen();
                break;
            }

            // Delay
            long diff = frameData.mFrameDelay - (System.currentTimeMillis() - lastFrameTime);
            if (diff > 0) {
                sleepMilli(diff);
            }
        }
        // Reached after a normal finish and after any break, so the buffer and native decoder are
        // always released once decoding began.
        webpBuffer.destroy();
        WebpJni.deinitWebpAnim(pWebpData, info.pWebpAnimDecoder);
    }

    /**
     * Empties the handoff slot and wakes waiters under the monitor before the renderer clears its
     * output.
     */
    private void cleanScreen() {
        synchronized (this) {
            mWebpFrameDatas.clear();
            notifyAll();
        }
        mWebpRender.cleanScreen();
    }

    @Override
    public synchronized WebpFrameData getFrameData() {
        if (mWebpFrameDatas.size() < 1) {
            return null;
        } else {
            WebpFrameData frameData = mWebpFrameDatas.getFirst();
            mWebpFrameDatas.removeFirst();
            try {
                notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return frameData;
        }
    }

    /**
     * Lets the renderer shut down the decoder thread and itself through the same path as close.
     */
    @Override
    public void closeDecoder() {
        close();
    }

    /**
     * Capacity one: waits while a frame is pending, releasing the monitor so getFrameData can take
     * it. Returns without adding when paused, surface-destroyed or closed, which drops this frame.
     */
    private synchronized void setWebpFrameData(WebpFrameData frameData) {
        while (mWebpFrameDatas.size() >= 1) {
            if (mIsPaused || mIsSurfaceDestroyed || mWebpDecoderThread.isClosed) {
                return;
            }
            // Full
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mWebpFrameDatas.add(frameData);
        try {
            notifyAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the avatar id is handled, and only until the first gift, after which showBigGiftAnim
     * installs its own avatar listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_big_gift_icon:
                ArkUtils.send(new LiveEvent.ShowUserInfo(mData.mSenderUid, mData.mSenderNick, mData.mSenderIcon, mData.mNobleLevel));

                break;
        }
    }
}
