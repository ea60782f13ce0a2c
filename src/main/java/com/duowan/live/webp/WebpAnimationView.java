/*
 * Shows a big-gift or prize overlay on top of a WebP animation played by WebpAnimSurfaceView.
 * showAnimation picks the layout from data.index: index 0 fills sender avatar, text, repeat count
 * and background, and index 3 fills a prize label. It then starts the animation from data.title.
 * The surface view reports back through the Listener methods here, and end and load failure are
 * posted to a main-looper Handler. A failure shows a prompt for 3 seconds before endTask hides the
 * info and tells the outer Listener. close stops the animation and drops any posted task.
 */
package com.duowan.live.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.webp.time.GiftTimeAnimation;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.FileUtil;

import item.model.BaseItem2;
import item.model.BigGiftNotify;
import item.model.TextItem;

import app.props.ActionCallback;
import app.props.PropsManager;

import image.ImageLoader;

import gift.GiftProp;

public class WebpAnimationView extends RelativeLayout implements View.OnClickListener, com.duowan.live.webp.Listener {
    private static final String TAG = "propsservice/webp/WebpAnimationView";
    private BigGiftNotify mData = null;

    private LinearLayout mGiftContainerLL;
    private LinearLayout mGiftContainerOutLL;
    private TextView mGiftLoadFailedPrompt;
    private NobleAvatarView mCircleImageView;
    private TextView mSendInfoTV;
    private ImageView mGBImageView;
    private WebpAnimSurfaceView mWebpAnimImageView;

    private LinearLayout mLlIxteRenPrize;
    private TextView mTvIxteRen;

    private Handler mHandler;
    private DefaultWebpViewBind mWebpViewBind;
    private Listener mListener;

    /**
     * Posted by onLoadFail. For a failure at time 0 the prompt appears at once, and endTask hides
     * the info and calls onAnimationEnd at 3000 ms.
     */
    private Runnable mLoadFailTask = new Runnable() {
        @Override
        public void run() {
            showLoadFailPrompt();
            mHandler.postDelayed(endTask, 3000L);
        }
    };

    /**
     * Runs on the main looper, either from onWebpAnimationEnd or after the failure delay.
     */
    private Runnable endTask = new Runnable() {
        @Override
        public void run() {
            hideInfoView();
            if (mListener != null) {
                mListener.onAnimationEnd();
            }
        }
    };
    /**
     * Returns false when the path in title is null, empty or not on disk. mData and the tip are still set
     * first, so the sender info appears together with the failure prompt.
     */
    private boolean handlePropGamePacket(final BigGiftNotify bigGiftNotify) {
        L.info(TAG, "showBigGiftAnim mSenderUid=%d mItemType=%d",bigGiftNotify.senderUid, bigGiftNotify.itemType);
        int ret = 0;
        if (null == bigGiftNotify.title || bigGiftNotify.title.length() < 1 || !FileUtil
                .exists(bigGiftNotify.title)) {
            L.error(TAG, "showBigGiftAnim webp file not found " + bigGiftNotify.title);
            ret = 1;
        }
        mData = bigGiftNotify;
        showTip(bigGiftNotify);
        if (ret != 0) {   // webp 文件读取错误
            // The failure task is posted directly because showAnimation returns before any
            // animation is started for this item.
            onLoadFail();
            return false;
        }
        Bitmap bitmap = PropsManager.getPropBitmap(bigGiftNotify.itemType);
        // When there is no prop bitmap, the background view is left untouched.
        if (null != bitmap) {
            mGBImageView.setImageBitmap(bitmap);
            Animation animation = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.hyzs_big_gift_bg_action);
            // Keeps the view at the end state of the animation instead of snapping back.
            animation.setFillAfter(true);
            mGBImageView.startAnimation(animation);
            mGBImageView.setVisibility(VISIBLE);
        }
        return true;
    }

    private void hideInfoView() {
        // INVISIBLE rather than GONE keeps the views' space in the layout. The background image is
        // not reset here.
        mGiftLoadFailedPrompt.setVisibility(INVISIBLE);
        mGiftContainerOutLL.setVisibility(INVISIBLE);
        mGiftContainerLL.setVisibility(INVISIBLE);
        mLlIxteRenPrize.setVisibility(INVISIBLE);
    }

    public WebpAnimationView(Context context) {
        super(context);
        init(context);
    }

    public WebpAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebpAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated, and every view field stays null.
        if (isInEditMode()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this,
                true);

        // The handler is bound to the main looper so posted tasks touch views on the UI thread,
        // whatever thread the callbacks arrive on.
        mHandler = new Handler(Looper.getMainLooper());
        mGBImageView = (ImageView) view.findViewById(R.id.iv_big_gift_bg);
        mCircleImageView = (NobleAvatarView) view.findViewById(R.id.iv_big_gift_icon);
        // showTip replaces this listener on every call, so onClick below only handles avatar
        // clicks before the first tip is shown.
        mCircleImageView.setOnClickListener(this);
        mSendInfoTV = (TextView) view.findViewById(R.id.tv_big_gift_name);
        mGiftContainerLL = (LinearLayout) view.findViewById(R.id.ll_big_gift_repeat_number);
        mGiftContainerOutLL = (LinearLayout) view.findViewById(R.id.ll_big_gift);
        mGiftLoadFailedPrompt = (TextView) view.findViewById(R.id.tv_big_gift_load_failed_prompt);

        mGiftContainerOutLL.setVisibility(INVISIBLE);
        mGiftContainerLL.setVisibility(INVISIBLE);

        mWebpAnimImageView = (WebpAnimSurfaceView) view
                .findViewById(R.id.webpAnimImageView);

        // Routes the surface view's callbacks into the Listener methods of this class.
        mWebpAnimImageView.setListener(this);

        mLlIxteRenPrize = (LinearLayout) view.findViewById(R.id.ll_anchor_task_prize);
        mTvIxteRen = (TextView) view.findViewById(R.id.tv_anchor_task);
    }

    private void showLoadFailPrompt() {
        mGiftLoadFailedPrompt.setVisibility(VISIBLE);
    }

    private void showWebpAnim(String path) {
        mWebpAnimImageView.startAnimation(path);
    }

    public void close() {
        mWebpAnimImageView.stopAnimation();
        // Passing null removes both a pending failure task and endTask, so onAnimationEnd is not
        // sent after close.
        mHandler.removeCallbacksAndMessages(null);
    }

    public int getLayoutId() {
        return R.layout.hyzs_new_webp_animation_view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_big_gift_icon) {
            // Uses mData from the latest handlePropGamePacket, and is reached only while the init
            // listener is still attached.
            ArkUtils.send(new ActionCallback(mData.senderUid,
                    mData.senderNick, mData.senderIcon, mData.nobleLevel));
        }
    }

    /**
     * Frames are drawn by the surface view itself, so there is nothing to do here.
     */
    @Override
    public void onData(Bitmap bitmap) {
    }

    @Override
    public void onLoadFail() {
        mHandler.post(mLoadFailTask);
    }

    @Override
    public void onLoadSuccess(int width, int height) {
    }

    public void onPause() {
        mWebpAnimImageView.onPause();
    }

    public void onResume() {
        mWebpAnimImageView.onResume();
    }

    @Override
    public void onStart(int loopCount) {
        if (mListener != null) {
            mListener.onWebpAnimStart(loopCount);
        }
    }

    @Override
    public void onWebpAnimationEnd() {
        mHandler.post(endTask);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public void setWebpViewBind(DefaultWebpViewBind webpViewBind) {
        this.mWebpViewBind = webpViewBind;
    }

    /**
     * Index 0 must carry a BigGiftNotify and index 3 a TextItem, or the cast throws
     * ClassCastException. Any other index only starts the animation and leaves the info views as
     * they are.
     */
    public void showAnimation(BaseItem2 data) {
        if (data.index == 0) {
            if (!handlePropGamePacket((BigGiftNotify) data))
                return;
        } else if (data.index == 3) {
            // Shows the prize row in place of the gift row. GONE frees the gift row's space,
            // unlike hideInfoView.
            if (null != mLlIxteRenPrize && null != mGiftContainerOutLL) {
                mLlIxteRenPrize.setVisibility(VISIBLE);
                mGiftContainerOutLL.setVisibility(View.GONE);
            }
            if (null != mTvIxteRen) {
                mTvIxteRen.setText(((TextItem) data).label);
            }
        }
        showWebpAnim(data.title);
    }

    public void showTip(final BigGiftNotify bigGiftNotify) {
        mGiftContainerOutLL.setVisibility(VISIBLE);
        mGiftContainerLL.setVisibility(VISIBLE);
        // With no sender icon, the default avatar depends on the configured main module name.
        if (FP.isTextEmpty(bigGiftNotify.senderIcon)){
            if("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())){
                mCircleImageView.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
            }else {
                mCircleImageView.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
            }
        } else {
            ImageLoader.loadImage(mCircleImageView.getAvatarImageView(),
                    bigGiftNotify.senderIcon);
        }

        mCircleImageView.setNobleLevel(bigGiftNotify.nobleLevel);
        // Both the avatar and the text call back with this notify's sender, replacing the
        // listeners set earlier.
        mCircleImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.call(new ActionCallback(bigGiftNotify.senderUid,
                        bigGiftNotify.senderNick, bigGiftNotify.senderIcon, bigGiftNotify.nobleLevel));
            }
        });

        // Created lazily, so a bind passed to setWebpViewBind takes precedence.
        if (mWebpViewBind == null) {
            mWebpViewBind = new DefaultWebpViewBind();
        }

        mSendInfoTV.setText(mWebpViewBind.getGiftInfo(bigGiftNotify));
        mSendInfoTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.call(new ActionCallback(bigGiftNotify.senderUid,
                        bigGiftNotify.senderNick, bigGiftNotify.senderIcon, bigGiftNotify.nobleLevel));
            }
        });

        // The length passed is itemGroup times itemCount, so 2 and 5 give 10.
        GiftTimeAnimation.addRepeatView(mGiftContainerLL, bigGiftNotify.itemGroup * bigGiftNotify.itemCount);
    }

    public static class DefaultWebpViewBind {
        /**
         * Joins the nick passed through limitLength with 10, a space and the localized send text.
         * Then it appends the prop name, or the raw itemType when PropsManager has no item: an
         * unknown itemType 20 gives a string ending in 20.
         */
        public String getGiftInfo(BigGiftNotify bigGiftNotify) {
            String info = StringUtils2.limitLength(bigGiftNotify.senderNick, 10) + " "
                    + ArkValue.gContext.getResources().getString(R.string.hyzs_send_prop);
            GiftProp item = PropsManager.getInstance().getPropItem(bigGiftNotify.itemType);
            if (item != null) {
                info += item.getName();
            } else {
                info += bigGiftNotify.itemType;
            }
            return info;
        }
    }

    /**
     * onWebpAnimStart carries the loop count from onStart, and onAnimationEnd arrives on the main
     * looper after the info views are hidden.
     */
    public interface Listener {
        void onAnimationEnd();

        void onWebpAnimStart(int loopCount);
    }
}
