/*
 * Hosts the camera live preview: it adds a sticker overlay and two cover strips to the base camera
 * container, keeps the surface rect in step with SurfacePortHelper's portrait rect and the screen
 * orientation, and routes camera touches. initViews must run first, because the lifecycle
 * overrides and the rect handling use the views it looks up. Rect updates go through
 * setSurfaceViewRect, which decides on the covers before handing the rect to the base class, while
 * setSurfaceViewPosition always hides them.
 */
package com.duowan.liveroom.live.living.media.cameralive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.liveroom.live.living.base.BaseCameraContainer;
import com.duowan.liveroom.live.living.base.BaseCameraContainerPresenter;
import com.dallevex.live.textwidget.view.LivingStickerView;

import app.live.presenter.CameraLivePresenter;
import app.link.LinkConfig;
import channel.ChannelTypeHelper;
import app.display.SurfacePortHelper;

public class CameraLiveContainer extends BaseCameraContainer {
    public LivingStickerView livingStickerView;


    public View coverUpTop;
    public View coverUpBottom;

    /**
     * Receives the events forwarded by onTouchEventCallback and passes them on to the presenter,
     * if there is one.
     */
    public TouchHandler touchHandler2 = new TouchHandler();

    public CameraLiveContainer(Context context) {
        super(context);
    }


    public CameraLiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public BaseCameraContainerPresenter getCameraLivePresenter() {
        // A new presenter is built on every call, bound to this container with a second argument
        // of 0.
        return new CameraLivePresenter(this, 0);
    }

    public LivingStickerView getLivingStickerView() {
        return livingStickerView;
    }

    @Override
    public boolean updateScreenSize(int width, int height) {
        // With the sticker view present, its measured size becomes the preview's maximum size, and
        // the result reports whether the requested size already matches it; e.g. measured
        // 1080x1920 and asked for 720x1280 gives false. Without the sticker view the base class
        // decides.
        if (livingStickerView != null)  {
            int defPreviewWidth = livingStickerView.getMeasuredWidth();
            int defPreviewHeight = livingStickerView.getMeasuredHeight();
            Point maxPreviewSize = new Point(defPreviewWidth, defPreviewHeight);
            SurfacePortHelper.INSTANCE.setPreviewMaxSize(maxPreviewSize);
            return defPreviewWidth == width && defPreviewHeight == height;
        }
        return super.updateScreenSize(width, height);
    }

    @Override
    public String getViewTag() {
        return "CameraLiveContainer";
    }

    /**
     * 更新Rect
     */
    public final void syncSurfaceViewRect() {
        Rect rect = SurfacePortHelper.INSTANCE.getPortFullRect();
        // A rect whose top or bottom is 0 is taken as not yet available, so the current surface
        // rect is left alone.
        if (rect.top != 0 && rect.bottom != 0) {
            setSurfaceViewRect(rect);
        }
    }

    public final boolean isCustomLayoutEnabled() {
        // True while linking or when the last channel label is of the L type; in both cases
        // onConfigurationChanged leaves the surface rect alone.
        return LinkConfig.isLinking()    ||
                        ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isCustomLayoutEnabled()) {
            return;
        }
        
        L.info("CameraLiveContainer", "onConfigurationChanged orientation " + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // An empty Rect is all zeros, so setSurfaceViewRect takes its first branch: the
            // sticker view gets the empty rect and the covers are shown with zero top margin.
            setSurfaceViewRect(new Rect());
        } else {
            setSurfaceViewRect(SurfacePortHelper.INSTANCE.getPortFullRect());
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Relies on initViews having assigned livingStickerView; the same holds for onResume,
        // onDestroy and resetSticker.
        livingStickerView.onStart();
    }


    public void resetSticker() {
        livingStickerView.releaseBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        livingStickerView.onDestroy();
    }

    @Override
    public void onPause() {
        L.info("CameraLiveContainer", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        L.info("CameraLiveContainer", "onResume");
        super.onResume();
        livingStickerView.onEnter();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(Context context) {
        super.initViews(context);
        livingStickerView = (LivingStickerView) findViewById(R.id.living_sticker_view);
        coverUpTop = findViewById(R.id.iv_cover_up_top);
        coverUpBottom = findViewById(R.id.iv_cover_up_Bottom);
        syncSurfaceViewRect();
    }

    public final void setCoverViews(Rect rect, boolean isShow) {
        // A null rect always hides both covers, even when isShow is true.
        if (!isShow || rect == null) {
            coverUpBottom.setVisibility(View.GONE);
            coverUpTop.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams paramsUpTop = (FrameLayout.LayoutParams) coverUpTop.getLayoutParams();
            paramsUpTop.topMargin = rect.top;
            coverUpTop.setLayoutParams(paramsUpTop);

            FrameLayout.LayoutParams paramsUpBottom = (FrameLayout.LayoutParams) coverUpBottom.getLayoutParams();
            // Keeps the bottom cover 1 dp short of rect.bottom; with bottom 200 px and 1 dp equal
            // to 3 px, the margin is 197 px.
            paramsUpBottom.bottomMargin = rect.bottom - DisplayUtil.dpToPx(1.0F);
            coverUpBottom.setLayoutParams(paramsUpBottom);
            coverUpTop.setVisibility(View.VISIBLE);
            coverUpBottom.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setSurfaceViewPosition(int leftMargin, int topMargin, int width, int height) {
        if (surfaceView == null) {
            L.error("CameraLiveContainer", "setSurfaceViewRect, mSurfaceView is null");
            return;
        }
        // A zero size is rejected and logged, leaving the current layout untouched.
        if (width == 0 || height == 0) {
            L.error("CameraLiveContainer", "setSurfaceViewRect, width is 0 || height is 0");
            return;
        }
        FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        surfaceParams.leftMargin = leftMargin;
        surfaceParams.topMargin = topMargin;
        surfaceParams.width = width;
        surfaceParams.height = height;
        applyLayoutParams(surfaceView, surfaceParams);
        // Covers are hidden whenever the surface is placed by explicit margins and size.
        setCoverViews(null, false);
    }


    @Override
    public void setSurfaceViewRect(Rect rect) {
        // Null, all-zero, or status-bar-top rects with zero left and right resize the sticker view
        // and ask for the covers; any other rect hides them. Either way, the base class then
        // applies the rect.
        if (rect == null || (rect.top == 0 && rect.bottom == 0 && rect.left == 0 && rect.right == 0)
                // a rect starting right below the status bar is handled like the full portrait rect
                || (rect.top == DisplayUtil.getStatusBarHeight() && rect.bottom != 0 && rect.left == 0 && rect.right == 0)) {
            setViewRect(livingStickerView, rect);
            setCoverViews(rect, true);
        } else {
            setCoverViews(rect, false);
        }

        super.setSurfaceViewRect(rect);
    }


    @Override
    public boolean onCameraTouch(MotionEvent event) {
        // The presenter gets the first chance to consume the event, then the Lua handler.
        if (presenter instanceof CameraLivePresenter) {
            if (((CameraLivePresenter) presenter).onPresenterTouch(event)) {
                return true;
            }
        }

        if (handleLuaTouch(event)) {
            return true;
        }
        // With liveApi present, the event is always reported as handled; zoomEnabled only decides
        // whether liveApi sees it, and notifyTouchHandler is told whether liveApi consumed it.
        if (liveApi != null) {
            if (zoomEnabled) {
                notifyTouchHandler(event, liveApi.onTouchEvent(event));
            } else {
                notifyTouchHandler(event, false);
            }
            return true;
        }

        notifyTouchHandler(event, false);
        return false;
    }


    @Override
    public void onTouchEventCallback(MotionEvent event) {
        touchHandler2.handleTouch(event);
    }

    public final class TouchHandler {

        public boolean handleTouch(MotionEvent event) {
            if (hasPresenter()) {
                return presenter.onTouchEvent(event);
            } else {
                return false;
            }
        }
    }
}
