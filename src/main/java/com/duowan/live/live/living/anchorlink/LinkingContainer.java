/*
 * Manages the overlay shown during an anchor link: a loading panel sized to the link window and a
 * draggable close button, both inflated into the given container. updateState takes CONNECTING,
 * LINK_SUCCESS or CLEAR and places, shows or hides the two views. Their geometry comes from the
 * screen size, mVideoParams and the anchorLink properties. onTouchLinking feeds raw touches to
 * TouchHandler, which moves the close button within bounds built from that same geometry. Tapping
 * the button opens a confirmation dialog. Confirming either posts a CloseFacePk event or calls
 * Listener.onCloseLink.
 */
package com.duowan.live.live.living.anchorlink;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.injection.model.VideoParams;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.auk.util.DensityUtil;

import javax.inject.Inject;

/**
 * 连麦中，用于管理截断手势，关闭连麦按钮
 */
public class LinkingContainer implements View.OnClickListener {
    public static final String TAG = LinkingContainer.class.getSimpleName();
    /**
     * Set by the injection call in the constructor. Its width and height feed the screen scaling
     * in initCloseLinkPos, updateLoadingSize and adjustCloseLinkPos, so none of them can run
     * before injection.
     */
    @Inject
    VideoParams mVideoParams;
    /**
     * 连麦状态
     */
    final static int CONNECTING = 0;
    final static int LINK_SUCCESS = 1;
    /**
     * CLEAR only hides both views; it does not recompute any position.
     */
    final static int CLEAR = 2;
    /**
     * 连麦成功后，根据该手势调整关闭连麦的按钮位置区域
     */
    private final TouchHandler mTouchHandler = new TouchHandler();
    private Context mContext;
    private Listener mListener;
    /**
     * 连麦loading容器
     */
    private LinearLayout mLlLoading;
    /**
     * 关闭连麦的按钮
     */
    private Button mBtnClose;

    /**
     * Injection runs before the views are inflated and looked up. Both views are found by id on
     * container, so these ids must not repeat elsewhere in container. The close button is the only
     * view given this click listener.
     */
    LinkingContainer(Context context, ViewGroup container, Listener listener) {
        mContext = context;
        setListener(listener);
        LIVE.applicationComponent().inject(this);
        UIUtils.inflate(context, R.layout.anchor_link_linking_container, container, true);
        mLlLoading = (LinearLayout) container.findViewById(R.id.ll_new_anchor_loading);
        mBtnClose = (Button) container.findViewById(R.id.btn_new_anchor_close);
        mBtnClose.setOnClickListener(this);
    }

    void setListener(Listener listener) {
        mListener = listener;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * 初始化关闭连麦的位置
     */
    private void initCloseLinkPos() {
        // Places the button over the link window's top-right area. It returns without changes if
        // the button or its layout params are missing. params.width is used as a pixel width, so
        // the button needs a fixed layout width.
        if (mBtnClose != null && mBtnClose.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnClose.getLayoutParams();
            Point screenSize = com.yy.hymedia.utils.Utils.screenSize(getContext());
            int screenWidth = screenSize.x, screenHeith = screenSize.y;
            int encodeWidth;
            // Matches the encode size to the screen orientation. For a 1280x720 video on a
            // 1920x1080 landscape screen, encodeWidth is 1280 and the height passed on is 720. On
            // a 1080x1920 portrait screen they become 720 and 1280.
            if (screenWidth > screenHeith) {
                encodeWidth = Math.max(mVideoParams.width, mVideoParams.height);
            } else {
                encodeWidth = Math.min(mVideoParams.width, mVideoParams.height);
            }
            Point finalScreenSize = com.yy.hymedia.utils.Utils.scaleScreenSize(screenWidth, screenHeith, encodeWidth,
                    screenWidth > screenHeith ? Math.min(mVideoParams.width, mVideoParams.height) : Math.max(mVideoParams.width, mVideoParams.height));
            int videoH = com.yy.hymedia.utils.Utils.linkHeight(finalScreenSize.x, finalScreenSize.y, Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
            // With a screen height of 1920, 3 px per dp (60dp = 180, 10dp = 30) and videoH 640,
            // topMargin = 1920 - 180 - 610 = 1130. That is 10dp below the window top at 1100.
            params.topMargin = screenSize.y - DensityUtil.dip2px(getContext(), 60) - (videoH - DensityUtil.dip2px(getContext(), 10));
            // Screen width 1080, 20dp = 60 and a 120px button give leftMargin 900.
            params.leftMargin = screenSize.x - DensityUtil.dip2px(getContext(), 20) - params.width;
            mBtnClose.setLayoutParams(params);
        }
    }

    /**
     * Sizes the loading panel to exactly linkWidth by linkHeight. It anchors the panel 10dp from
     * the right edge and 60dp from the bottom, which is the same window the close button is placed
     * on. Only the layout params are null-checked, so mLlLoading must have been found in the
     * constructor.
     */
    private void updateLoadingSize() {
        if (mLlLoading.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlLoading.getLayoutParams();
            Point screenSize = com.yy.hymedia.utils.Utils.screenSize(getContext());
            int screenWidth = screenSize.x, screenHeith = screenSize.y;
            int encodeWidth;
            if (screenWidth > screenHeith) {
                encodeWidth = Math.max(mVideoParams.width, mVideoParams.height);
            } else {
                encodeWidth = Math.min(mVideoParams.width, mVideoParams.height);
            }
            Point finalScreenSize = com.yy.hymedia.utils.Utils.scaleScreenSize(screenWidth, screenHeith, encodeWidth,
                    screenWidth > screenHeith ? Math.min(mVideoParams.width, mVideoParams.height) : Math.max(mVideoParams.width, mVideoParams.height));
            params.width = com.yy.hymedia.utils.Utils.linkWidth(finalScreenSize.x, finalScreenSize.y, Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
            params.height = com.yy.hymedia.utils.Utils.linkHeight(finalScreenSize.x, finalScreenSize.y, Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
            // Screen width 1080, 10dp = 30 and a window width of 360 give leftMargin 690.
            params.leftMargin = screenSize.x - DensityUtil.dip2px(getContext(), 10) - params.width;
            params.topMargin = screenSize.y - DensityUtil.dip2px(getContext(), 60) - params.height;
            mLlLoading.setLayoutParams(params);
        }
    }

    /**
     * Each CONNECTING or LINK_SUCCESS call moves the close button back to its default spot, which
     * discards any earlier drag. Only CONNECTING resizes the loading panel. Any other state value
     * is ignored, and the views stay as they were.
     */
    void updateState(int state) {
        switch (state) {
            case CONNECTING:
                initCloseLinkPos();
                updateLoadingSize();
                mLlLoading.setVisibility(View.VISIBLE);
                mBtnClose.setVisibility(View.VISIBLE);
                break;
            case LINK_SUCCESS:
                initCloseLinkPos();
                mLlLoading.setVisibility(View.GONE);
                mBtnClose.setVisibility(View.VISIBLE);
                break;
            case CLEAR:
                mLlLoading.setVisibility(View.GONE);
                mBtnClose.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every event is forwarded to TouchHandler as it is. Nothing here consumes it, so the caller's
     * own dispatch is unaffected.
     */
    void onTouchLinking(MotionEvent event) {
        if (mTouchHandler != null) {
            mTouchHandler.onTouchEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_anchor_close:
                onBtnClose();
                break;
        }
    }

    private void onBtnClose() {
        // The message is read from openFacePk when the dialog opens: false selects
        // confirm_end_anchorlink, true selects confirm_end_face_pk.
        int resId = !Properties.openFacePk.get() ? R.string.confirm_end_anchorlink : R.string.confirm_end_face_pk;
        new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(resId)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(true)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts; cancelling or dismissing does nothing.
                        // openFacePk is read again at click time, so the path taken follows its
                        // current value.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (Properties.openFacePk.get()) {
                                ArkUtils.send(new LiveEvent.CloseFacePk());
                            } else {
                                if (mListener != null) {
                                    mListener.onCloseLink();
                                }
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 连麦中父类监听者来管理连麦的展示状态
     */
    interface Listener {
        /**
         * 关闭连麦
         */
        void onCloseLink();
    }

    /**
     * Drags the close button by relative movement. ACTION_DOWN stores the raw position, and each
     * ACTION_MOVE shifts the button by the distance since the previous event. Any event whose
     * point lies on the button is skipped without updating the stored position. A drag that
     * crosses the button therefore applies the skipped distance at the next move outside it.
     */
    private class TouchHandler {
        private float mPreviousX;
        private float mPreviousY;

        /**
         * 判断当前点的坐标是否在关闭连麦的位置上
         */
        private boolean isInCloseLinkPos(int x, int y) {
            boolean isInCurPos = false;
            if (mBtnClose != null && mBtnClose.getLayoutParams() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnClose.getLayoutParams();
                // Raw screen coordinates are compared directly with the margins, so the test lines
                // up with the button only while its parent starts at the screen's top-left. All
                // four edges are inclusive.
                isInCurPos = (layoutParams.leftMargin <= x && x <= layoutParams.leftMargin + layoutParams.width) &&
                        (layoutParams.topMargin <= y && y <= layoutParams.topMargin + layoutParams.height);
            }
            return isInCurPos;
        }

        /**
         * 调整当前位置
         */
        private void adjustCloseLinkPos(int dx, int dy) {
            // Bounds, using 3 px per dp, a 1080x1920 screen, videoW 360, videoH 640 and a 120px
            // button: minX = 360 - 120 - 30 = 210 and maxX = 1080 - 120 - 30 = 930. minY = 30 and
            // maxY = 1920 - 640 + 30 = 1310.
            if (mBtnClose != null && mBtnClose.getLayoutParams() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnClose.getLayoutParams();
                Point screenSize = com.yy.hymedia.utils.Utils.screenSize(getContext());
                int screenWidth = screenSize.x, screenHeith = screenSize.y;
                int encodeWidth;
                if (screenWidth > screenHeith) {
                    encodeWidth = Math.max(mVideoParams.width, mVideoParams.height);
                } else {
                    encodeWidth = Math.min(mVideoParams.width, mVideoParams.height);
                }
                Point finalScreenSize = com.yy.hymedia.utils.Utils.scaleScreenSize(screenWidth, screenHeith, encodeWidth,
                        screenWidth > screenHeith ? Math.min(mVideoParams.width, mVideoParams.height) : Math.max(mVideoParams.width, mVideoParams.height));
                int videoW = com.yy.hymedia.utils.Utils.linkWidth(finalScreenSize.x, finalScreenSize.y, Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
                int videoH = com.yy.hymedia.utils.Utils.linkHeight(finalScreenSize.x, finalScreenSize.y, Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
                int minX = videoW - layoutParams.width - DensityUtil.dip2px(getContext(), 10);
                int maxX = screenWidth - layoutParams.width - DensityUtil.dip2px(getContext(), 10);
                int minY = DensityUtil.dip2px(getContext(), 10);
                int maxY = screenHeith - videoH + DensityUtil.dip2px(getContext(), 10);
                // The shifted margins are passed to range together with these bounds before they
                // are applied.
                layoutParams.leftMargin = com.duowan.live.one.util.Utils.range(minX, layoutParams.leftMargin + dx, maxX);
                layoutParams.topMargin = com.duowan.live.one.util.Utils.range(minY, layoutParams.topMargin + dy, maxY);
                mBtnClose.setLayoutParams(layoutParams);
            }
        }

        public void onTouchEvent(MotionEvent event) {
            int x = (int) event.getRawX(), y = (int) event.getRawY();
            boolean isIn = isInCloseLinkPos(x, y);
            if (isIn) {
                return;
            }
            // Only DOWN and MOVE are handled. UP and CANCEL leave the button where it is.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPreviousX = event.getRawX();
                    mPreviousY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each delta is truncated toward zero, but the stored position takes the exact
                    // float. Sub-pixel movement between two moves is therefore lost rather than
                    // carried over.
                    int dx = (int) (event.getRawX() - mPreviousX);
                    int dy = (int) (event.getRawY() - mPreviousY);
                    mPreviousX = event.getRawX();
                    mPreviousY = event.getRawY();
                    adjustCloseLinkPos(dx, dy);
                    break;
            }
        }
    }
}
