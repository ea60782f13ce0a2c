/*
 * Keeps at most one floating overlay per tag in a static map guarded by the class lock. build()
 * registers a FloatWindowImpl under its tag, hides any window it displaces, then shows the new
 * one. Each window owns its LayoutParams; a GestureDetector on the view turns scrolls into offsets
 * of those params and taps into listener calls. A showing flag keeps addView and removeView
 * paired, so show and hide may repeat, and destroy(tag) both forgets and hides.
 */
package com.dallevex.hybrid.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating windows kept by tag: FloatWindow.with(context).setView(v).setTag(t)...build() adds the
 * view to the window manager as an overlay (which needs the "draw over other apps" permission;
 * without it the window is not shown and an error is logged). The view can be dragged, and a tap
 * reaches the ViewStateListenerAdapter.
 */
public final class FloatWindow {

    private static final String TAG = "FloatWindow";
    private static final String DEFAULT_TAG = "default_float_window_tag";
    /**
     * A null tag in get and destroy maps to DEFAULT_TAG; every access holds the FloatWindow class
     * lock, shared by the static synchronized methods and build's synchronized block.
     */
    private static final Map<String, IFloatWindow> sWindows = new HashMap<>();

    private FloatWindow() {
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static synchronized IFloatWindow get(String tag) {
        return sWindows.get(tag == null ? DEFAULT_TAG : tag);
    }

    public static synchronized void destroy(String tag) {
        // The entry is removed first, then hidden; hide returns early for a window that never
        // showed, so destroying an unknown or unshown tag only clears the map entry.
        IFloatWindow window = sWindows.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.hide();
        }
    }

    public static final class Builder {
        private final Context context;
        private View view;
        private String tag = DEFAULT_TAG;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private ViewStateListenerAdapter listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        /**
         * @param screenType 0 for a share of the screen width, 1 for a share of its height
         */
        public Builder setY(int screenType, float ratio) {
            // Example: screenType 1, a 2400-pixel-tall screen and ratio 0.3 give y = 720; any
            // screenType other than 0 uses the height.
            int size = screenType == 0 ? context.getResources().getDisplayMetrics().widthPixels
                    : context.getResources().getDisplayMetrics().heightPixels;
            this.y = (int) (size * ratio);
            return this;
        }

        /**
         * The overlay window is shown over every activity and stays while the app is in the
         * background, which is what desktopShow true and filter false ask for; other values are
         * not supported.
         */
        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        public Builder setFilter(boolean filter) {
            return this;
        }

        public Builder setViewStateListener(ViewStateListenerAdapter listener) {
            this.listener = listener;
            return this;
        }

        public IFloatWindow build() {
            if (view == null) {
                throw new IllegalArgumentException("float window needs a view");
            }
            FloatWindowImpl window = new FloatWindowImpl(this);
            // A window displaced from the same tag is hidden, not just dropped from the map, so
            // its view leaves the screen.
            synchronized (FloatWindow.class) {
                IFloatWindow old = sWindows.put(tag, window);
                if (old != null) {
                    old.hide();
                }
            }
            // show() runs outside the lock; if addView fails the window stays registered under its
            // tag with isShowing() false.
            window.show();
            return window;
        }
    }

    private static final class FloatWindowImpl implements IFloatWindow {
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params;
        private final View view;
        private boolean showing;

        FloatWindowImpl(Builder builder) {
            view = builder.view;
            windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            // From Android O overlays must use TYPE_APPLICATION_OVERLAY; older releases take
            // TYPE_PHONE.
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_FOCUSABLE leaves key input to the window below; FLAG_NOT_TOUCH_MODAL passes
            // touches outside the view to other windows.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = builder.width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = builder.x;
            params.y = builder.y;
            attachGestures(builder.listener);
        }

        private void attachGestures(final ViewStateListenerAdapter listener) {
            final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Without true on down the detector gets no later events, so neither taps nor
                    // scrolls would be reported.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (listener != null) {
                        listener.onSingleTapUp();
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // distanceX/Y are previous minus current position, so subtracting follows the
                    // finger: a 15-pixel drag right gives distanceX -15 and x grows by 15.
                    params.x -= (int) distanceX;
                    params.y -= (int) distanceY;
                    // Params move even while hidden, so a later show() places the window where it
                    // was dragged; updateViewLayout needs an added view.
                    if (showing) {
                        windowManager.updateViewLayout(view, params);
                    }
                    return true;
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
        }

        @Override
        public void show() {
            if (showing) {
                return;
            }
            try {
                windowManager.addView(view, params);
                showing = true;
            } catch (RuntimeException e) {
                // showing stays false here, so a later show() tries addView again.
                Log.e(TAG, "can not show float window: " + e);
            }
        }

        @Override
        public void hide() {
            if (!showing) {
                return;
            }
            windowManager.removeView(view);
            showing = false;
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
