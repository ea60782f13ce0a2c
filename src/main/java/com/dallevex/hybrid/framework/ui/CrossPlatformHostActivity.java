/*
 * FragmentActivity that hosts a cross-platform page. It inflates a fixed layout holding loading,
 * error, fragment-container and toolbar views, and builds a controller supplied by a subclass,
 * passing it a HostCallback that points back at this activity. It forwards activity results, back
 * presses, new intents and leave hints to that controller. As the CrossPlatformFragmentHost, it
 * gives the controller a frame host that switches between the loading, error and content
 * containers, and a toolbar host supplied by a subclass. Every field is null until onCreate sets
 * it, so the forwarding methods and the inner hosts check for null.
 */
package com.dallevex.hybrid.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;

public abstract class CrossPlatformHostActivity extends FragmentActivity implements CrossPlatformFragmentHost,
        CrossPlatformToolbar.ToolbarCallback {

    private CrossPlatformFrameHost mCrossPlatformFrameHost;
    private CrossPlatformFragmentController mCrossPlatformFragmentController;
    private CrossPlatformToolbarHost mCrossPlatformToolbarHost;

    private FrameLayout mCrossPlatformLoadingView;
    private FrameLayout mCrossPlatformErrorView;

    private CrossPlatformToolbar mCrossPlatformToolbar;
    private FrameLayout mCrossPlatformContentView;

    /**
     * Has to run after setContentView, because findViewById reads the inflated layout; subclasses
     * fill the loading and error containers through createLoadingView and createErrorView, which
     * do nothing by default.
     */
    private void setupFrame() {
        mCrossPlatformLoadingView = findViewById(R.id.cross_platform_loading_container);
        createLoadingView(mCrossPlatformLoadingView);
        mCrossPlatformErrorView = findViewById(R.id.cross_platform_error_container);
        createErrorView(mCrossPlatformErrorView);
        mCrossPlatformContentView = findViewById(R.id.cross_platform_fragment_container);
    }

    /**
     * Has to run after setupFrame, because the toolbar is set up against
     * mCrossPlatformContentView; it registers this activity for button clicks and passes
     * onGetToolbarStyle, which is null unless overridden.
     */
    private void setupToolbar() {
        mCrossPlatformToolbar = findViewById(R.id.cross_platform_toolbar);
        mCrossPlatformToolbar.setToolbarCallback(this);
        mCrossPlatformToolbar.setup(
                mCrossPlatformContentView,
                findViewById(R.id.cross_platform_status_bar_placeholder),
                onGetToolbarStyle()
        );
    }

    public void createErrorView(FrameLayout container) {}

    /**
     * Default frame host that drives this activity's three containers; override to show load
     * states another way.
     */
    public CrossPlatformFrameHost createFrameHost() {
        return new AbsCrossPlatformFrameHost();
    }

    public void createLoadingView(FrameLayout container) {}

    public CrossPlatformFragmentController getCrossPlatformFragmentController() {
        return mCrossPlatformFragmentController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before onCreate creates the controller, the result is handled only by the superclass.
        if (mCrossPlatformFragmentController == null) {
            return;
        }
        mCrossPlatformFragmentController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackButtonClick(View view) {
        // Sends the toolbar back button down the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first, so the default back handling, which can pop the back stack or
        // finish the activity, happens before the controller is told.
        super.onBackPressed();
        if (mCrossPlatformFragmentController == null) {
            return;
        }
        mCrossPlatformFragmentController.onBackPressed();
    }

    /**
     * The close, more, refresh and share buttons do nothing here; subclasses override them to
     * react.
     */
    @Override
    public void onCloseButtonClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are found first, then the controller is created and its
        // onCreate runs, and only after that are the toolbar host, the frame host and the toolbar
        // set up.
        setContentView(R.layout.activity_cross_platform_host);
        setupFrame();
        // createController has to return a non-null controller, since onCreate is called on it
        // straight away.
        mCrossPlatformFragmentController = createController(new HostCallback());
        // At this point mCrossPlatformToolbarHost and mCrossPlatformFrameHost are still null, so
        // the controller's getToolbarHost and getFrameHost return null during its onCreate.
        mCrossPlatformFragmentController.onCreate();
        mCrossPlatformToolbarHost = createToolbarHost();
        mCrossPlatformFrameHost = createFrameHost();
        setupToolbar();
    }

    @Override
    public CrossPlatformFrameHost onGetFrameHost() {
        return mCrossPlatformFrameHost;
    }

    @Override
    public CrossPlatformToolbarHost onGetToolbarHost() {
        return mCrossPlatformToolbarHost;
    }

    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        return null;
    }

    @Override
    public void onMoreButtonClick(View view) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mCrossPlatformFragmentController == null) {
            return;
        }
        mCrossPlatformFragmentController.onNewIntent(intent);
    }

    @Override
    public void onRefreshButtonClick(View view) {

    }

    @Override
    public void onShareButtonClick(View view) {

    }

    @Override
    public void onUserLeaveHint() {
        // Passes the leave hint on only when the controller already exists.
        if (mCrossPlatformFragmentController == null) {
            return;
        }
        mCrossPlatformFragmentController.onUserLeaveHint();
    }

    /**
     * Called once from onCreate; the returned controller is kept and receives all the forwarded
     * events.
     */
    public abstract CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback hostCallback);

    /**
     * A subclass can return new AbsCrossPlatformToolbarHost() to drive this activity's own
     * toolbar.
     */
    public abstract CrossPlatformToolbarHost createToolbarHost();

    /**
     * Each callback makes exactly one of the error, loading and content containers VISIBLE and
     * sets the other two to GONE; for example, onLoadStart shows loading and hides error and
     * content, and a container that is null is skipped.
     */
    public class AbsCrossPlatformFrameHost implements CrossPlatformFrameHost {

        @Override
        public void onLoadError() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.VISIBLE);
            }
            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.GONE);
            }
            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFinished() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.GONE);
            }
            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.GONE);
            }
            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadStart() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.GONE);
            }
            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.VISIBLE);
            }
            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends each setting to mCrossPlatformToolbar, which is assigned only by setupToolbar at the
     * end of onCreate, so calls made before that are dropped.
     */
    public class AbsCrossPlatformToolbarHost implements CrossPlatformToolbarHost {

        @Override
        public void setActionBarStyle(DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setActionBarStyle(color);
            }
        }

        @Override
        public void setBackButtonStyle(boolean visible, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setBackButtonStyle(visible, color);
            }
        }

        @Override
        public void setCloseButtonVisible(boolean visible) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setCloseButtonVisible(visible);
            }
        }

        @Override
        public void setRefreshButtonVisible(boolean visible) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setRefreshButtonVisible(visible);
            }
        }

        @Override
        public void setShareButtonStyle(boolean visible, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonStyle(visible, color);
            }
        }

        @Override
        public void setShareButtonVisible(boolean visible) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonVisible(visible);
            }
        }

        @Override
        public void setStatusBarStyle(boolean lightStatusBar) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setStatusBarStyle(lightStatusBar);
            }
        }

        @Override
        public void setTitleStyle(CharSequence title, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setTitleStyle(title, color);
            }
        }

        @Override
        public void setToolbarTranslucent(boolean translucent) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setToolbarTranslucent(translucent);
            }
        }

    }

    /**
     * Passes this activity as the context, so getActivity returns it; onGetHost returns this
     * activity, which gives the controller its frame and toolbar hosts.
     */
    public class HostCallback extends CrossPlatformFragmentHostCallback {

        public HostCallback() {
            super(CrossPlatformHostActivity.this);
        }

        @Override
        public int getFragmentContainer() {
            // The same container that setupFrame stores as mCrossPlatformContentView, so the
            // controller's getFragment finds the fragment shown in the content area.
            return R.id.cross_platform_fragment_container;
        }

        @Override
        public CrossPlatformFragmentHost onGetHost() {
            return CrossPlatformHostActivity.this;
        }

    }

}
