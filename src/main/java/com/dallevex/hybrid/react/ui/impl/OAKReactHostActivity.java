/*
 * Sets up the activity that shows a React page. It supplies the fragment controller, the error and
 * loading views, a toolbar style taken from the Intent extras, and a toolbar host whose annotated
 * methods the React side can call by module and function name. Each toolbar method reads its
 * values from the ReadableMap with defaults, posts the style change to the main thread handler and
 * resolves the promise at once. The more button is routed to the controller's showMoreOptions.
 */
package com.dallevex.hybrid.react.ui.impl;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformHostActivity;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarStyle;
import com.dallevex.hybrid.framework.ui.DayNightColor;
import com.dallevex.hybrid.framework.ui.handler.StateViewCreator;
import com.dallevex.hybrid.react.controller.Callback;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.react.utils.ThreadCenter;

public class OAKReactHostActivity extends CrossPlatformHostActivity {

    @Override
    public CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback callback) {
        return new OAKReactFragmentController(callback);
    }

    @Override
    public void createErrorView(FrameLayout content) {
        // Both state views come from the shared StateViewCreator callback, with null passed as its
        // second argument.
        StateViewCreator.getStateViewCallback().createErrorView(content, null);
    }

    @Override
    public void createLoadingView(FrameLayout content) {
        StateViewCreator.getStateViewCallback().createLoadingView(content, null);
    }

    @Override
    public CrossPlatformToolbarHost createToolbarHost() {
        // The @Callback annotations pair each method with a module and func name, and the fragment
        // controller's delegate offers React calls to the toolbar host before it tries the
        // fragment host.
        return new AbsCrossPlatformToolbarHost() {

            /**
             * 设置分享信息
             */
            @Callback(module = "RNShare", func = "setShareInfo")
            public final void setShareInfo(ReadableMap object, Promise promise) {
                // This only acknowledges the call; the share info itself is not stored here.
                if (promise != null) {
                    promise.resolve(null);
                }
            }

            /**
             * 后退按钮
             *
             * @param object color hidden
             * @param promise 暂时不用关注
             */
            @Callback(module = "NavigationBar", func = "setupBackButton")
            public final void setupBackButton(ReadableMap object, Promise promise) {
                // A missing hidden key leaves the button shown and a missing color gives black.
                // The flag is inverted because setBackButtonStyle takes visibility.
                boolean hide = ReactHelper.safelyParseBoolean(object, "hidden", false);
                int color = ReactHelper.safelyParseInt(object, "color", Color.BLACK);
                // The style change is posted to the main thread, and the promise below resolves
                // before it runs, so the JS side does not wait for the toolbar to update.
                ThreadCenter.mainHandler().post(() -> {
                    // The same color is passed for both day and night.
                    setBackButtonStyle(!hide, new DayNightColor(color, color));
                });
                if (promise != null) {
                    promise.resolve(null);
                }
            }

            @Callback(module = "NavigationBar", func = "setupBar")
            public final void setupBar(ReadableMap object, Promise promise) {
                // A missing color gives a white bar.
                int color = ReactHelper.safelyParseInt(object, "color", Color.WHITE);
                ThreadCenter.mainHandler().post(() -> {
                    setActionBarStyle(new DayNightColor(color, color));
                });
                if (promise != null) {
                    promise.resolve(null);
                }
            }

            @Callback(module = "StatusBar", func = "setupLiteContent")
            public final void setupLiteContent(ReadableMap object, Promise promise) {
                // Any string other than "0" turns the lite status bar on; a missing key falls back
                // to "0", which turns it off. For example, "1" passes true to setStatusBarStyle.
                String content = ReactHelper.safelyParseString(object, "liteContent", "0");
                ThreadCenter.mainHandler().post(() -> {
                    setStatusBarStyle(!content.equals("0"));
                });
                if (promise != null) {
                    promise.resolve(null);
                }
            }

            /**
             * 设置分享按钮
             *
             * @param object color hidden
             * @param promise 暂时不用关注
             */
            @Callback(module = "NavigationBar", func = "setupShareButton")
            public final void setupShareButton(ReadableMap object, Promise promise) {
                boolean hide = ReactHelper.safelyParseBoolean(object, "hidden", false);
                int color = ReactHelper.safelyParseInt(object, "color", Color.BLACK);
                ThreadCenter.mainHandler().post(() -> {
                    setShareButtonStyle(!hide, new DayNightColor(color, color));
                });
                if (promise != null) {
                    promise.resolve(null);
                }
            }

            /**
             * @param object text color
             * @param promise 暂时不用关注
             */
            @Callback(module = "NavigationBar", func = "setupTitle")
            public final void setupTitle(ReadableMap object, Promise promise) {
                // A missing text key gives a null title, which is passed through as is, while the
                // color defaults to black.
                String text = ReactHelper.safelyParseString(object, "text", null);
                int color = ReactHelper.safelyParseInt(object, "color", Color.BLACK);
                ThreadCenter.mainHandler().post(() -> {
                    setTitleStyle(text, new DayNightColor(color, color));
                });
                if (promise != null) {
                    promise.resolve(null);
                }
            }
        };
    }

    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        // The toolbar starts from the launching Intent's extras, and the React calls above can
        // change it later.
        return OAKReactToolbarStyle.create(getIntent());
    }

    @Override
    public void onMoreButtonClick(View v) {
        // Only an OAKReactFragmentController can show the more options; with any other controller
        // the click is ignored.
        CrossPlatformFragmentController controller = getCrossPlatformFragmentController();
        if (controller instanceof OAKReactFragmentController) {
            ((OAKReactFragmentController) controller).showMoreOptions();
        }
    }
}
