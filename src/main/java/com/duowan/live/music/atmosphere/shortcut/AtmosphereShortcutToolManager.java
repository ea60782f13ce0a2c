/*
 * Places a draggable shortcut panel in its own window through WindowManager and keeps it docked to
 * the screen sides. attachToolContainer measures the screen, builds one set of layout params per
 * orientation and adds the view. TouchFrameLayout callbacks then move the active params while
 * dragging, and updateHalfHide pins the panel half off-screen when it is released past a side. Two
 * delayed runnables on the lifecycle handler fade the background 5 s after the last touch and fold
 * a tapped-open panel back after 5 s. The isInForeground slot, registered between onCreate and
 * onDestroy, shows or hides the panel.
 */
package com.duowan.live.music.atmosphere.shortcut;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.service.LifecycleHandlerManager;

import app.live.flag.FlagHolder;
import app.window.LayoutParamsFactory;

public class AtmosphereShortcutToolManager extends LifecycleHandlerManager implements TouchFrameLayout.OnDragListener {
    private static final String TAG = "AtmosphereShortcutToolManager";

    /**
     * Gap kept between the collapsed icon and the right screen edge in the starting position.
     */
    public static final int edgeMargin = DisplayUtil.dpToPx(6f);
    /**
     * Added to half the portrait height to give the portrait starting y.
     */
    public static final int centerOffset = DisplayUtil.dpToPx(55f);
    /**
     * Used directly as the landscape starting y.
     */
    public static final int bottomMargin = DisplayUtil.dpToPx(65f);

    public AtmosphereShortcutListContainer mToolContainer;
    /**
     * Read from the context at construction and kept current by onConfigurationChanged; it picks
     * both the active params and the width that updateHalfHide compares against.
     */
    public boolean mLandscape;

    public WindowManager mWindowManager;
    /**
     * Params currently applied to the container; points to the portrait or landscape params.
     */
    public WindowManager.LayoutParams mLayoutParams;
    /**
     * Each orientation keeps its own params, so a position dragged in one orientation comes back
     * when the device turns back to it.
     */
    public WindowManager.LayoutParams mPortraitParams;
    public WindowManager.LayoutParams mLandscapeParams;

    /**
     * Filled by getRealSize; updateHalfHide reads y as the width in landscape and x in portrait.
     */
    public Point screenSize = new Point();
    public boolean attached;
    public boolean bgTransparent;
    /**
     * True while the panel is parked against a side; onSingleTap only expands the list in this
     * state.
     */
    public boolean halfHidden;

    /**
     * Posted 5000 ms after a touch-up or a show; onTouchDown cancels it.
     */
    public Runnable transparentRunnable = new Runnable() {
        @Override
        public void run() {
            setBgTransparent(true);
        }
    };

    /**
     * Posted by onSingleTap to fold the list back to the side 5 s after a half-hidden panel is
     * tapped open.
     */
    public Runnable halfHideRunnable = new Runnable() {
        @Override
        public void run() {
            updateHalfHide();
        }
    };

    public AtmosphereShortcutToolManager(WindowManager windowManager, Context context) {
        mWindowManager = windowManager;
        mLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setBgTransparent(boolean transparent) {
        // Skips repeated container calls; the flag is stored only when a container exists, so a
        // change asked for without one is still applied by the next call.
        if (transparent == bgTransparent) {
            return;
        }
        if (mToolContainer != null) {
            bgTransparent = transparent;
            mToolContainer.setBgTransparent(transparent);
        }

    }

    public void attachToolContainer(AtmosphereShortcutListContainer container) {
        if (mWindowManager != null) {
            mToolContainer = container;
            mWindowManager.getDefaultDisplay().getRealSize(screenSize);

            mPortraitParams = LayoutParamsFactory.createDefaultParams();
            mLandscapeParams = LayoutParamsFactory.createDefaultParams();

            // keep the screen size in portrait orientation
            if (mLandscape) {
                // Example: a 1080x2340 phone that starts in landscape reports 2340x1080, which
                // becomes 1080x2340, so both orientations' params are computed from the same pair.
                int x = screenSize.x;
                screenSize.x = screenSize.y;
                screenSize.y = x;
            }

            // Portrait start: x = width - HALF_HIDE_ICON_SIZE - edgeMargin and y = height/2 +
            // centerOffset, so 1080x2340 gives y = 1170 + centerOffset; landscape uses the long
            // side as its width and bottomMargin as its y.
            mPortraitParams = createLayoutParams(screenSize.x, screenSize.y / 2 + centerOffset);
            mLandscapeParams = createLayoutParams(screenSize.y, bottomMargin);
            mLayoutParams = mLandscape ? mLandscapeParams : mPortraitParams;

            try {
                mWindowManager.addView(container, mLayoutParams);
            } catch (Exception e) {
                L.error(TAG, e);
            }
            attached = true;
            container.setDragListener(AtmosphereShortcutToolManager.this);
        }
    }

    /**
     * Builds fresh default params whose x leaves HALF_HIDE_ICON_SIZE plus edgeMargin of space to
     * the right of the panel, within the width passed as x.
     */
    public final WindowManager.LayoutParams createLayoutParams(int x, int y) {
        WindowManager.LayoutParams windowParams = LayoutParamsFactory.createDefaultParams();
        windowParams.x = x - AtmosphereShortcutListContainer.HALF_HIDE_ICON_SIZE - edgeMargin;
        windowParams.y = y;
        return windowParams;
    }

    /**
     * Acts only when the orientation really flips and the container is attached; it switches
     * mLayoutParams to the stored params for the new orientation and reruns updateHalfHide, so the
     * edge check uses the new width.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape != mLandscape) {
            mLandscape = landscape;
            if (mToolContainer != null) {
                if (attached) {
                    mLayoutParams = landscape ? mLandscapeParams : mPortraitParams;
                    try {
                        mWindowManager.updateViewLayout(mToolContainer, mLayoutParams);
                    } catch (Exception e) {
                        L.error(TAG, e);
                    }
                    updateHalfHide();
                }
            }
        }
    }

    /**
     * Cancels both timers before dropping the container and params, and calls removeView only
     * while the view is still attached to a window.
     */
    public void detachToolContainer(AtmosphereShortcutListContainer container) {
        if (mWindowManager != null) {
            removeRunnable(transparentRunnable);
            removeRunnable(halfHideRunnable);
            mToolContainer = null;
            mLayoutParams = null;
            mPortraitParams = null;
            mLandscapeParams = null;
            if (container.isAttachedToWindow()) {
                mWindowManager.removeView(container);
            }
        }
    }

    /**
     * Showing also makes the background opaque and restarts the 5 s fade timer; hiding uses GONE
     * and leaves the timers as they are.
     */
    public void setToolContainerVisibility(boolean visibility) {
        if (mToolContainer == null) {
            L.error(TAG, "setToolContainerVisibility: mToolContainer == null");
            return;
        }

        if (visibility) {
            mToolContainer.setVisibility(View.VISIBLE);

            setBgTransparent(false);
            removeRunnable(transparentRunnable);
            runOnMainThreadDelay(transparentRunnable, 5000);
        } else {
            mToolContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any pending collapse first, so it never runs twice. If x lies between the two edge
     * limits, the full list is shown and x is kept.
     */
    public final void updateHalfHide() {
        removeRunnable(halfHideRunnable);
        if (mToolContainer == null) {
            L.error(TAG, "updateHalfHide: mToolContainer == null");
            return;
        }
        int windowWidth = mLandscape ? screenSize.y : screenSize.x;
        // snap to the nearest edge and half hide when dragged against it
        if (mLayoutParams.x <= 0) {
            halfHidden = true;
            mToolContainer.showHalfHideIcon(true);
            mLayoutParams.x = 0;

            try {
                mWindowManager.updateViewLayout(mToolContainer, mLayoutParams);
            } catch (Exception e) {
                L.error(TAG, e);
            }
        } else if (mLayoutParams.x >= windowWidth - AtmosphereShortcutListContainer.HALF_HIDE_ICON_SIZE) {
            halfHidden = true;
            mToolContainer.showHalfHideIcon(false);
            // Example: with width 1080 and an icon size of 100, any x of 980 or more becomes 1030,
            // leaving half the icon on screen, while an x of 500 is left alone.
            mLayoutParams.x = windowWidth - AtmosphereShortcutListContainer.HALF_HIDE_ICON_SIZE / 2;

            try {
                mWindowManager.updateViewLayout(mToolContainer, mLayoutParams);
            } catch (Exception e) {
                L.error(TAG, e);
            }
        } else {
            halfHidden = false;
            mToolContainer.showList();
        }
    }

    @Override
    public void onDragStart() {
        if (mToolContainer == null) {
            L.error(TAG, "startDrag: mToolContainer == null");
            return;
        }

        // Expands the list as soon as a drag begins, even from a half-hidden state.
        mToolContainer.showList();
    }

    @Override
    public void onDrag(int deltaX, int deltaY) {
        if (mToolContainer == null) {
            L.error(TAG, "onDrag: mToolContainer == null");
            return;
        }
        if (mWindowManager != null) {
            // Deltas are raw screen pixels; adding them to the active params lets the stored
            // position for this orientation follow the finger.
            mLayoutParams.x += deltaX;
            mLayoutParams.y += deltaY;
            try {
                mWindowManager.updateViewLayout(mToolContainer, mLayoutParams);
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
    }

    @Override
    public void onDragEnd() {
        updateHalfHide();
    }

    @Override
    public void onTouchUp() {
        // Restarts the fade countdown after every release, whether it was a tap or a drag.
        removeRunnable(transparentRunnable);
        runOnMainThreadDelay(transparentRunnable, 5000);
    }

    @Override
    public void onTouchDown() {
        // A new touch cancels the fade and any pending collapse, and restores the opaque
        // background.
        removeRunnable(transparentRunnable);
        removeRunnable(halfHideRunnable);
        setBgTransparent(false);
    }

    @Override
    public void onSingleTap() {
        if (mToolContainer == null) {
            L.error(TAG, "singleTap: mToolContainer == null");
            return;
        }
        // A tap on an expanded panel does nothing; on a half-hidden panel the list opens and the 5
        // s collapse timer restarts.
        if (halfHidden) {
            mToolContainer.showList();
            removeRunnable(halfHideRunnable);
            runOnMainThreadDelay(halfHideRunnable, 5000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the isInForeground slot receive FlagHolder signals until onDestroy
        // unregisters.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        super.onDestroy();
    }

    @IASlot(executorID = 1)
    public void isInForeground(FlagHolder holder) {
        if (mToolContainer != null) {
            setToolContainerVisibility(holder.enabled);
        }
    }

}
