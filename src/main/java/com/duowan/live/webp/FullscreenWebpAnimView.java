package com.duowan.live.webp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.mtp.utils.FileUtil;

import item.model.BaseItem2;
import item.model.BigGiftNotify;

import app.props.ActionCallback;

/**
 * Plays a full-screen webp gift animation with a sender banner on top. When the webp file is
 * missing, it shows a failure prompt for 3 s and then reports the end as usual.
 */
public class FullscreenWebpAnimView extends RelativeLayout implements View.OnClickListener, Listener{

    private static final String TAG = "FullscreenWebpAnimView";
    private BigGiftNotify mData = null;
    private Handler mHandler;
    private TextView mGiftLoadFailedPrompt;
    private WebpAnimationView.Listener mListener;
    private SendInfoSurfaceView mSendInfoSurfaceView;
    private WebpAnimationView.DefaultWebpViewBind mWebpViewBind;
    private WebpAnimSurfaceView mWebpAnimImageView;

    /**
     * Shows the failure prompt, then posts endTask 3000 ms later, so the listener still gets
     * onAnimationEnd when nothing played.
     */
    private Runnable mLoadFailTask = new Runnable() {
        @Override
        public void run() {
            showLoadFailPrompt();
            mHandler.postDelayed(endTask, 3000L);
        }
    };

    /**
     * Runs on the main-looper handler after a finished animation or after a load failure. It hides
     * the banner and prompt, then notifies mListener.
     */
    private Runnable endTask = new Runnable() {
        @Override
        public void run() {
            hideInfoView();
            if(mListener != null) {
                mListener.onAnimationEnd();
            }
        }
    };

    public FullscreenWebpAnimView(Context context) {
        super(context);
        init(context, null);
    }

    public FullscreenWebpAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FullscreenWebpAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Sets mData and shows the banner even when the file is missing, so a banner click has data.
     * Returning false tells the caller not to start the animation.
     */
    private boolean handlePropGamePacket(BigGiftNotify gift) {
        L.info(TAG, "showBigGiftAnim mSenderUid=%d mItemType=%d", gift.senderUid, gift.itemType);

        boolean loadFailed = false;
        if (gift.title == null || gift.title.length() < 1 || !FileUtil.exists(gift.title)) {
            L.error(TAG, "showBigGiftAnim webp file not found " + gift.title);
            loadFailed = true;
        }

        mData = gift;
        showTip(gift);
        if (loadFailed) {
            onLoadFail();
            return false;
        }

        return true;
    }

    /**
     * Hides the sender banner and the load-failure prompt.
     */
    private void hideInfoView() {
        mSendInfoSurfaceView.setVisibility(INVISIBLE);
        mGiftLoadFailedPrompt.setVisibility(INVISIBLE);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated, and every view field stays null.
        if (isInEditMode()) {
            return;
        }

        boolean isLandscape = false;
        if (attrs != null) {
            // Index 0 matches the attribute's position in the array. Without attrs the portrait
            // layout is used.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.landscape});
            isLandscape = array.getBoolean(0, false);
            array.recycle();
        }

        View view = LayoutInflater.from(context).inflate(getLayoutId(isLandscape), this, true);
        // Bound to the main looper so the posted tasks touch views on the UI thread, whichever
        // thread the callbacks come from.
        mHandler = new Handler(Looper.getMainLooper());
        mSendInfoSurfaceView = (SendInfoSurfaceView) view.findViewById(R.id.sendInfoSurfaceView);
        mGiftLoadFailedPrompt = (TextView) view.findViewById(R.id.tv_big_gift_load_failed_prompt);
        mWebpAnimImageView = (WebpAnimSurfaceView) view.findViewById(R.id.webpAnimImageView);

        mWebpAnimImageView.setListener(this);
    }

    private void showLoadFailPrompt() {
        mGiftLoadFailedPrompt.setVisibility(VISIBLE);
    }

    public void close() {
        mWebpAnimImageView.stopAnimation();
        // Drops any pending load-fail and end tasks, so neither fires after close.
        mHandler.removeCallbacksAndMessages(null);
    }

    public int getLayoutId(boolean isLandscape) {
        return isLandscape ? R.layout.hyzs_fullscreen_webp_anim_view_land : R.layout.hyzs_fullscreen_webp_anim_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendInfoSurfaceView:
                // mData is always set by handlePropGamePacket before showTip attaches this click
                // listener.
                ArkUtils.send(new ActionCallback(mData.senderUid, mData.senderNick, mData.senderIcon, mData.nobleLevel));
                break;
        }
    }

    @Override
    public void onData(Bitmap bmp) {

    }

    @Override
    public void onLoadFail() {
        // Posted instead of run directly so the prompt changes on the main thread.
        mHandler.post(mLoadFailTask);
    }

    @Override
    public void onLoadSuccess(int frame, int time) {

    }

    public void onPause() {
        mWebpAnimImageView.onPause();
    }

    public void onResume() {
        mWebpAnimImageView.onResume();
    }

    @Override
    public void onStart(int frameCount) {

    }

    @Override
    public void onWebpAnimationEnd() {
        mHandler.post(endTask);
    }

    @Override
    public void setGravity(int gravity) {
        mWebpAnimImageView.setGravity(gravity);
    }

    public void setListener(WebpAnimationView.Listener listener) {
        mListener = listener;
    }

    public void setWebpViewBind(WebpAnimationView.DefaultWebpViewBind webpViewBind) {
        mWebpViewBind = webpViewBind;
    }

    public void showAnimation(BaseItem2 item) {

        // Items with index 0 must be BigGiftNotify; they are checked and get a banner. Other items
        // play item.title directly with no banner.
        if (item.index == 0) {
            if (!handlePropGamePacket((BigGiftNotify) item)) {
                return;
            }
        }

        showWebpAnim(item.title);
    }

    public void showTip(BigGiftNotify gift) {

        // Falls back to the default text builder when none was set.
        if(mWebpViewBind == null) {
            mWebpViewBind = new WebpAnimationView.DefaultWebpViewBind();
        }

        mSendInfoSurfaceView.setVisibility(VISIBLE);
        // The shown count is itemCount × itemGroup, e.g. 10 per group × 3 groups = 30.
        mSendInfoSurfaceView
                .setCount(gift.itemCount * gift.itemGroup)
                .setAvatar(gift.senderIcon)
                .setNobleLevel(gift.nobleLevel)
                .setSendText(mWebpViewBind.getGiftInfo(gift))
                .start();

        mSendInfoSurfaceView.setOnClickListener(this);
    }

    public void showWebpAnim(String path) {
        mWebpAnimImageView.startAnimation(path);
    }
}
