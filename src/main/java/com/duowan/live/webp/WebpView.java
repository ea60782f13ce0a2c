/*
 * Plays queued big-gift notifications one at a time as full-screen WebP animations drawn on a GL
 * surface, with sender avatar, name and count overlaid. Callers add notifications with
 * addWebpAnimation; a background WebpDecoderThread takes the head of mWebpList, posts view updates
 * to the main-thread handler, then decodes the gift's WebP file frame by frame on its own thread.
 * Each decoded frame goes into mWebpFrameData under mDataLock, where the renderer's getFrameData
 * call blocks until a frame arrives or the surface is gone. Surface callbacks start the thread
 * once, and pause or resume it, while mIsPaused and mIsSurfaceDestroyed stop a running animation
 * mid-way.
 */
package com.duowan.live.webp;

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

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.StrokeTextView;
import com.duowan.live.webp.time.GiftTimeAnimation;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;
import com.dallevex.webp.WebpFrameData;
import com.dallevex.webp.WebpInfo;
import com.dallevex.webp.WebpJni;

import app.props.ActionCallback;
import app.props.PropsManager;

import item.model.BigGiftNotify;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

import gift.GiftProp;

import util.SafeLists;

import image.ImageLoader;

public class WebpView extends RelativeLayout implements WebpDecoder ,View.OnClickListener {

    private static final String TAG = "WebpView";
    /**
     * Cap on pending notifications; addWebpAnimation drops any notification beyond it.
     */
    private static final int MAX_QUEUE_SIZE = 50;

    /**
     * Notification most recently passed to showBigGiftAnim, read by onClick.
     */
    private BigGiftNotify mData = null;


    private NobleAvatarView mCircleImageView;

    private ImageView mGBImageView;
    private WebpGLView mGLSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private TextView mSendInfoTV;
    private StrokeTextView mTvBigGiftNumber;
    private LinearLayout mGiftContainerLL;
    private LinearLayout mGiftContainerOutLL;
    private TextView mGiftLoadFailedPrompt;
    private DefaultWebpViewBind mWebpViewBind;
    /**
     * Default display width in pixels, used for both width and height of the render target.
     */
    private int mWidth = 0;
    /**
     * Starts true, so nothing plays until onResume is called; also checked between frames to abort
     * a running animation.
     */
    private boolean mIsPaused = true;
    private boolean mIsSurfaceDestroyed = false;
    /**
     * Ensures the decoder thread is started only on the first surfaceCreated, since a Thread
     * cannot be started twice.
     */
    private boolean mIsRenderThreadStarted = false;

    private WebpGLRender mWebpRender;
    /**
     * Single-slot handoff between the decoder thread (writer) and the renderer (reader), guarded
     * by mDataLock; null means no frame is pending.
     */
    private WebpFrameData mWebpFrameData;

    private WebpDecoderThread mWebpDecoderThread;
    private Handler mHandler;
    /**
     * Queue of gifts waiting to play; the head stays in the list while it plays and is removed
     * only after it finishes.
     */
    private LinkedList<WebpFrameData> mWebpFrameDatas = new LinkedList<WebpFrameData>();
    private final Object mDataLock = new Object();
    private LinkedList<BigGiftNotify> mWebpList = new LinkedList<BigGiftNotify>();


    public WebpView(Context context) {
        super(context);
        init(context);
    }

    /**
     * init变量
     *
     * @param context
     */
    private void init(Context context) {
        // Layout previews skip inflation and thread setup.
        if (isInEditMode()) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.hyzs_gift_big_webp, this);
        WindowManager wm = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        // Bound to the main looper so the decoder thread can post view changes safely.
        mHandler = new Handler(Looper.getMainLooper());

        mGBImageView = (ImageView) view.findViewById(R.id.iv_big_gift_bg);
        mGLSurfaceView = (WebpGLView) view.findViewById(R.id.sv_big_gift_webp);

        mCircleImageView = (NobleAvatarView) view.findViewById(R.id.iv_big_gift_icon);
        mCircleImageView.setOnClickListener(this);
        mSendInfoTV = (TextView) view.findViewById(R.id.tv_big_gift_name);
        mTvBigGiftNumber = (StrokeTextView) view.findViewById(R.id.tv_big_gift_number);

        mGiftContainerLL = (LinearLayout) view.findViewById(R.id.ll_big_gift_repeat_number);
        mGiftContainerOutLL = (LinearLayout) view.findViewById(R.id.ll_big_gift);
        mGiftLoadFailedPrompt = (TextView) view.findViewById(R.id.tv_big_gift_load_failed_prompt);
        mGiftContainerOutLL.setVisibility(INVISIBLE);
        // Surfaceview 初始化
        initSurfaceView();
    }

    /**
     * 初始化surfaceview 并且启动渲染线程等待数据
     */
    private void initSurfaceView() {
        // Created here but started only once a surface exists, in surfaceCreated.
        mWebpDecoderThread = new WebpDecoderThread();
        // Render target is square, mWidth by mWidth.
        mWebpRender = new WebpGLRender(
                mGLSurfaceView,
                this,
                mWidth, mWidth);
        mGLSurfaceView.setSurfaceListener(new WebpGLView.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder s, int format, int width, int height) {
                L.info(TAG, "Callback surfaceChanged");
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                L.info(TAG, "Callback surfaceCreated");

                // Cleared before resuming so getFrameData waits for frames again instead of
                // returning at once.
                mIsSurfaceDestroyed = false;

                if (!mIsRenderThreadStarted) {
                    ShadowThread.setThreadName(mWebpDecoderThread,"\u200bcom.duowan.live.webp.WebpView$2").start();
                    mIsRenderThreadStarted = true;
                }

                mWebpDecoderThread.onResume();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Set before notifyToClose so a renderer woken in getFrameData leaves its wait
                // loop and receives null.
                mIsSurfaceDestroyed = true;
                mWebpDecoderThread.onPause();
                notifyToClose();
            }
        });
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // Drawn above other windows with a transparent pixel format so only the animation's own
        // pixels cover the layout.
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mGLSurfaceView.setPreserveEGLContextOnPause(false);
        mGLSurfaceView.setRenderer(mWebpRender);

        // Renderer starts closed; showWebpAnim opens it only after a decoder has been created
        // successfully.
        mWebpRender.close();


    }


    public void addWebpAnimation(BigGiftNotify data) {

        // Silently ignores the notification when 50 are already queued.
        if (mWebpList.size() < MAX_QUEUE_SIZE) {
            SafeLists.add(mWebpList, data);
        }
    }

    /**
     * 暂停并清空队列，300ms 后恢复
     */
    public void clearAnim() {
        // onPause empties the queue and stops any running animation; play resumes after 300 ms, so
        // gifts added in that window stay queued but are not played until then.
        onPause();
        if(mHandler != null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onResume();
                }
            },300);
        }
    }

    private boolean isEmpty() {
        return mWebpList.size() == 0;
    }


    /**
     * Ends the decoder loop after its current item, closes the renderer and wakes any renderer
     * blocked in getFrameData.
     */
    public void close() {
        mWebpDecoderThread.close();
        mWebpRender.close();
        notifyToClose();
    }

    public void onResume() {
        mIsPaused = false;
    }

    public void setWebpViewBind(DefaultWebpViewBind bind) {
        this.mWebpViewBind = bind;
    }

    public void onPause() {
        mIsPaused = true;
        // Drops every queued gift, including one currently playing, which is removed again
        // harmlessly after it stops.
        SafeLists.clear(mWebpList);
    }

    /**
     * Runs on the decoder thread and blocks it for the whole animation or the 3 s failure prompt;
     * view changes are posted to mHandler.
     */
    private void showBigGiftAnim(final BigGiftNotify notify) {
        String webpPath = PropsManager.getInstance().getIconPath(notify.e);
        FileInputStream fis = null;
        boolean isLoadGiftFailed = false;
        // A missing or empty icon path is treated the same as a missing file: the failure prompt
        // is shown instead of the animation.
        if (webpPath == null || webpPath.length() < 1) {
            isLoadGiftFailed = true;
        } else {
            try {
                fis = new FileInputStream(webpPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                L.error(TAG, webpPath + "webp file not fount ");
                isLoadGiftFailed = true;
            }
        }

        mData = notify;

        //结构view更改显示内容
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGiftContainerOutLL.setVisibility(VISIBLE);
                // Empty avatar URL: the default image depends on whether the main module is the
                // voice chat SDK.
                if (FP.isTextEmpty(notify.k)) {
                    //语音直播换一个默认头像
                    if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                        mCircleImageView.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                    } else {
                        mCircleImageView.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                    }
                } else {
                    ImageLoader.loadImage(mCircleImageView.getAvatarImageView(), notify.k);
                }
                mCircleImageView.setNobleLevel(notify.w);
                // Replaces the listener set in init, so clicks act on this notification rather
                // than on mData.
                mCircleImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArkUtils.call(new ActionCallback(notify.j, notify.l, notify.k, notify.w));

                    }
                });
                // Falls back to the default binder when none was set through setWebpViewBind.
                if (mWebpViewBind == null) {
                    mWebpViewBind = new DefaultWebpViewBind();
                }
                mWebpViewBind.setGiftInfo(notify, mSendInfoTV);
                mSendInfoTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArkUtils.call(new ActionCallback(notify.j, notify.l, notify.k, notify.w));

                    }
                });
                mTvBigGiftNumber.setText(String.valueOf(notify.n));

                // notify.o is handed to GiftTimeAnimation for the repeat-count views.
                GiftTimeAnimation.addRepeatView(mGiftContainerLL, notify.o);
            }
        });


        if (isLoadGiftFailed) {
            //加载失败：显示提示3秒后返回
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mGiftLoadFailedPrompt.setVisibility(VISIBLE);
                }
            });
            // Holds the decoder thread so the prompt stays up for 3 s; the run loop then removes
            // the item and hides the views.
            sleepMilli(3000);
            return;
        }

        //单独提出webp播放
        final Bitmap bg = PropsManager.getPropBitmap(notify.e);
        // The background image is optional; without it only the WebP frames are drawn.
        if (bg != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    mGBImageView.setImageBitmap(bg);
                    Animation animation = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.hyzs_big_gift_bg_action);
                    animation.setFillAfter(true);
                    mGBImageView.startAnimation(animation);
                    mGBImageView.setVisibility(VISIBLE);
                }
            });
        }

        showWebpAnim(fis);
    }

    private void showWebpAnim(InputStream stream){
        // Reads the whole file into memory; an OutOfMemoryError leaves this null and the gift is
        // skipped with no frames drawn.
        byte[] fileContent = null;
        try {
            fileContent = WebpUtils.streamToBytes(stream);
        } catch (OutOfMemoryError e) {
            L.error(TAG, e);
        }

        if (fileContent == null) {
            return;
        }
        // 初始化
        long webpData = WebpJni.createWebpData();

        WebpInfo info = WebpJni.initWebpAnim(webpData, fileContent, fileContent.length);

        // Start time for frame pacing; it is taken once, so each frame's delay is compared with
        // total time elapsed since decoding began.
        long timestamp = System.currentTimeMillis();

        long initResult = info.pWebpAnimDecoder;

        // A zero decoder handle means initialisation failed; native data is released and the
        // renderer is never opened.
        if (initResult == 0) {
            WebpJni.deinitWebpAnim(webpData, initResult);
            return;
        }
        mWebpRender.open();

        // Four bytes per pixel, e.g. a 300x300 frame gives 360000 bytes.
        int frameBufferSize = info.mFrameWidth * info.mFrameHeight * 4;
        WebpBuffer webpBuffer = new WebpBuffer(frameBufferSize);
        for (int i = 0; i < info.mFrameCount; i++) {
            WebpFrameData frame = WebpJni.decodeWebpAnimNextFrame(info.pWebpAnimDecoder, webpBuffer.getBuffer(), info.mFrameWidth, info.mFrameHeight);
            // Stops on a decode failure, a pause, or a lost surface, clearing the screen so no
            // stale frame stays shown.
            if (frame == null || mIsPaused || mIsSurfaceDestroyed) {
                cleanScreen();
                break;
            }
            frame.mFrameWidth = info.mFrameWidth;
            frame.mFrameHeight = info.mFrameHeight;
            // Marks the last frame so the renderer can tell the animation has ended.
            if (i == info.mFrameCount - 1) {
                frame.mIsLastFrame = true;
            }

            ByteBuffer sourceData = frame.mFramedata;
            sourceData.rewind();
            // Limits the read to one frame's bytes, since the decode buffer is reused for every
            // frame.
            sourceData.limit(frameBufferSize);

            // Copies the pixels into a fresh heap buffer so the frame handed to the renderer no
            // longer shares the reused decode buffer.
            frame.mFramedata = ByteBuffer.allocate(sourceData.remaining());
            frame.mFramedata.order(ByteOrder.nativeOrder());
            frame.mFramedata.put(sourceData);

            // 播放当前帧
            setWebpFrameData(frame);
            // Checked again after handing off the frame, because a pause or surface loss may have
            // happened while copying.
            if (mIsPaused || mIsSurfaceDestroyed) {
                cleanScreen();
                break;
            }
            // For example, a frame delay of 40 with 25 ms elapsed gives a 15 ms sleep; zero or
            // negative values skip the sleep.
            long sleepTime = frame.mFrameDelay - (System.currentTimeMillis() - timestamp);
            if (sleepTime > 0) {
                sleepMilli(sleepTime);
            }
        }

        // Native decode buffer and decoder are released on every path that reached the loop,
        // including early breaks.
        webpBuffer.destroy();
        WebpJni.deinitWebpAnim(webpData, info.pWebpAnimDecoder);
    }

    private void cleanScreen() {
        // Empties the handoff slot and wakes any waiting renderer before asking the renderer to
        // clear its surface.
        synchronized (mDataLock) {
            mWebpFrameData = null;
            mDataLock.notifyAll();
        }
        mWebpRender.cleanScreen();
    }

    private void setWebpFrameData(WebpFrameData frame) {
        synchronized (mDataLock) {
            mWebpFrameData = frame;
            // Wakes the renderer blocked in getFrameData; an unread earlier frame is overwritten,
            // not queued.
            mDataLock.notifyAll();

        }
    }

    private void sleepMilli(long time) {
        try {
            // An interrupt just ends the sleep early; the caller carries on.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }



    /**
     * Wakes a renderer blocked in getFrameData with an empty slot; it then returns null only if
     * mIsSurfaceDestroyed is set, otherwise it waits again.
     */
    private synchronized void notifyToClose() {
        synchronized (mDataLock) {
            mWebpFrameData = null;
            mDataLock.notifyAll();
        }

    }

    @Override
    public void closeDecoder() {
        close();
    }

    /**
     * Called by the renderer; blocks until a frame is set or the surface is destroyed, then
     * returns and clears the slot, so each frame is returned once and null means there is nothing
     * to draw.
     */
    @Override
    public WebpFrameData getFrameData() {

        synchronized (mDataLock) {
            while (true) {
                if (mWebpFrameData == null && !mIsSurfaceDestroyed) {
                    try {
                        mDataLock.wait();
                    } catch (InterruptedException e) {
                    }
                } else {
                    break;
                }
            }
            WebpFrameData frameData = mWebpFrameData;
            mWebpFrameData = null;
            return frameData;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_big_gift_icon) {
            ArkUtils.send(new ActionCallback(mData.j, mData.l, mData.k, mData.w));
        }
    }

    /**
     * Builds the sender line: sender name cut to 7 characters, a localized "sent" string, then the
     * prop's name, or the raw notify.e value when PropsManager has no such prop.
     */
    public static class DefaultWebpViewBind {


        public String getGiftInfo(BigGiftNotify notify) {
            //xxx 送给了
            String gift = StringUtils2.ellipsize(notify.l, 7) + " " + ArkValue.gContext.getResources().getString(R.string.hyzs_send_prop);

            GiftProp giftProp = PropsManager.getInstance().getPropItem(notify.e);
            if (giftProp != null) {
                gift += giftProp.getName();
            } else {
                gift += notify.e;
            }
            return gift;
        }

        public void setGiftInfo(BigGiftNotify notify, TextView sendInfoTV) {
            sendInfoTV.setText(getGiftInfo(notify));
        }
    }


    /**
     * Polling worker that plays queued gifts in order; its isPaused tracks surface availability,
     * separate from the view's mIsPaused.
     */
    public class WebpDecoderThread extends Thread {

        boolean isClosed = false;
        boolean isPaused = false;

        public WebpDecoderThread() {
            super("\u200bcom.duowan.live.webp.WebpView$WebpDecoderThread");
        }

        public void close() {
            isClosed = true;
        }

        public void onPause() {
            isPaused = true;
        }

        public void onResume() {
            isPaused = false;
        }

        @Override
        public void run() {
            try {
                while (!isClosed) {
                    // Nothing to do or no surface: poll again after 100 ms instead of blocking.
                    if (!isEmpty() && !isPaused) {
                        final BigGiftNotify notify =SafeLists.get(mWebpList,0,null);
                        if (notify == null) {
                            continue;
                        }

                        try {
                            // Any exception from one gift is logged so the loop continues with the
                            // next.
                            showBigGiftAnim(notify);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 移除链表中的数据
                        SafeLists.remove(mWebpList, notify);

                        // 播放结束后隐藏礼物视图
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Keeps the background visible when the next queued gift has the
                                // same notify.e value, so consecutive identical gifts reuse it;
                                // otherwise it is hidden.
                                if(mWebpList.size() >0) {
                                    BigGiftNotify temp = mWebpList.getFirst();
                                    if (notify.e != temp.e) {
                                        mGBImageView.clearAnimation();
                                        mGBImageView.setVisibility(INVISIBLE);
                                    }
                                }else{
                                    mGBImageView.clearAnimation();
                                    mGBImageView.setVisibility(INVISIBLE);
                                }
                                mGiftLoadFailedPrompt.setVisibility(INVISIBLE);
                                mGiftContainerOutLL.setVisibility(INVISIBLE);
                            }
                        });
                    } else {
                        sleepMilli(100);
                    }
                }
                // Once closed, pending gifts are discarded.
                SafeLists.clear(mWebpList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Inflation constructor; all three constructors share init.
     */
    public WebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


}
