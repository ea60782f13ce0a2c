/*
 * Hosts a cross-platform page in one activity. onCreate either sends a logged-out user to login
 * and closes, or it wires the layout's loading, error and content containers, asks the subclass
 * for a fragment controller, and sets up the toolbar and status bar. The controller reaches back
 * through HostCallback, which names the fragment container and returns this activity as host. From
 * the host it gets FrameHost, which switches which of the three containers is visible, and
 * ToolbarHost, which forwards styling to the toolbar. Both hosts read the activity's view fields
 * when called and do nothing while those are still null.
 */
package com.dallevex.live.rn;

import common.util.StatusBarUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dallevex.hybrid.framework.ui.CrossPlatformFrameHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbar;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarHost;
import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarStyle;
import com.dallevex.hybrid.framework.ui.DayNightColor;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;

public abstract class HyReactBaseActivity extends FragmentActivity implements CrossPlatformFragmentHost, CrossPlatformToolbar.ToolbarCallback {
    /**
     * Created with the activity, before any view exists; its methods read the view fields only
     * when called, so onGetFrameHost can hand it out at any time.
     */
    protected CrossPlatformFrameHost mCrossPlatformFrameHost = new FrameHost();
    /**
     * Also built up front; every call it receives is dropped until setupToolbar has assigned
     * mCrossPlatformToolbar.
     */
    protected CrossPlatformToolbarHost mCrossPlatformToolbarHost = new ToolbarHost();
    protected CrossPlatformToolbar mCrossPlatformToolbar;
    protected CrossPlatformFragmentController mCrossPlatformFragmentController;

    protected FrameLayout mCrossPlatformLoadingView;
    protected FrameLayout mCrossPlatformErrorView;
    protected FrameLayout mCrossPlatformContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyzs_activity_hy_react);
        // The login gate runs before any setup, so when it finishes the activity the controller,
        // toolbar and containers all stay null, and the null checks in FrameHost and ToolbarHost
        // cover that case. Both conditions must hold: with the property off, a logged-out user
        // still gets the page.
        if (!LoginApi.isLogined() && LiveProperties.enableRnLoginCheck.get()) {
            L.info("HyReactBaseActivity", "LoginApi.isLogined() is false,finish()");
            ILoginNavigationService loginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
            if (null != loginNavigationService) {
                // With no login service registered, the activity just closes without showing
                // login.
                loginNavigationService.login(this);
            }
            finish();
            return;
        }
        // Order matters here. The containers are looked up first so a subclass's setupFrame and
        // the controller can use them, setupToolbar needs mCrossPlatformContentView, and the
        // window-insets step needs the layout already set by setContentView.
        setupFrame();
        mCrossPlatformFragmentController = createController(new HostCallback());
        mCrossPlatformFragmentController.onCreate();
        setupToolbar();
        setActivityFitSystemWindows(this, true);
        setupStatusBar();
    }

    /**
     * Takes the first child of the platform content frame, which is the root inflated by
     * setContentView, so it must run after that call. With fitsSystemWindows on, that root gets
     * padding for the system bars, and clipping to padding keeps its children out of that area.
     */
    private static void setActivityFitSystemWindows(@NonNull FragmentActivity activity, boolean useSystemWindowInset) {

        ViewGroup contentView = activity.findViewById(android.R.id.content);
        ViewGroup contentRoot = (ViewGroup) contentView.getChildAt(0);
        contentRoot.setFitsSystemWindows(useSystemWindowInset);
        contentRoot.setClipToPadding(true);
    }

    /**
     * Public so subclasses can override it; the base version applies a white status bar through
     * the shared utility.
     */
    public void setupStatusBar() {
        StatusBarUtils.applyActivityStatusBar(this, true, true, Color.WHITE, false);
    }

    // ================= IMPLEMENTS CROSS PLATFORM TOOLBAR CALLBACK =================
    @Override
    public void onBackButtonClick(View view) {
        // Calls FragmentActivity's back handling directly, so an onBackPressed override in a
        // subclass is not run for the toolbar's back button.
        super.onBackPressed();
    }

    /**
     * Close, more, refresh and share clicks are no-ops here; a subclass that shows those buttons
     * overrides these methods.
     */
    @Override
    public void onCloseButtonClick(View view) {

    }

    @Override
    public void onMoreButtonClick(View view) {

    }

    @Override
    public void onRefreshButtonClick(View view) {

    }

    @Override
    public void onShareButtonClick(View view) {

    }

    // ==================== END IMPLEMENTS CROSS PLATFORM TOOLBAR CALLBACK ====================

    // ================= IMPLEMENTS CROSS PLATFORM HOST =================
    @NonNull
    @Override
    public CrossPlatformFrameHost onGetFrameHost() {
        return mCrossPlatformFrameHost;
    }

    @Nullable
    @Override
    public CrossPlatformToolbarHost onGetToolbarHost() {
        return mCrossPlatformToolbarHost;
    }

    @Nullable
    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        // With no custom style, setupToolbar passes null to the toolbar setup; subclasses return
        // their own style, which is read during onCreate.
        return null;
    }
    // ================= END IMPLEMENTS CROSS PLATFORM HOST =================

    public void setupFrame() {
        // Any id missing from the layout leaves its field null, which the FrameHost checks
        // tolerate.
        mCrossPlatformLoadingView = findViewById(R.id.hyrn_loading_container);
        mCrossPlatformErrorView = findViewById(R.id.hyrn_error_container);
        mCrossPlatformContentView = findViewById(R.id.hyrn_fragment_container);
    }

    public void setupToolbar() {
        mCrossPlatformToolbar = findViewById(R.id.hyrn_toolbar);
        mCrossPlatformToolbar.setToolbarCallback(this);
        // onGetToolbarStyle can be overridden, so a subclass version runs here during onCreate,
        // after the controller already exists.
        mCrossPlatformToolbar.setup(mCrossPlatformContentView, null, onGetToolbarStyle());
    }

    /**
     * Called once from onCreate with a fresh HostCallback; the returned controller has onCreate
     * called on it right away, so it must not be null.
     */
    public abstract CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback hostCallback);

    /**
     * Bridge given to the controller: the fragment goes into hyrn_fragment_container, the same
     * view held as mCrossPlatformContentView, and host calls come back to this activity.
     */
    public class HostCallback extends CrossPlatformFragmentHostCallback {
        public HostCallback() {
            super(HyReactBaseActivity.this);
        }

        @Override
        public int getFragmentContainer() {
            return R.id.hyrn_fragment_container;
        }

        @Nullable
        @Override
        public CrossPlatformFragmentHost onGetHost() {
            return HyReactBaseActivity.this;
        }
    }

    /**
     * Makes exactly one of the error, loading and content containers visible for each load state.
     * For example, onLoadStart followed by onLoadFinished moves from loading visible to content
     * visible, with error hidden both times. The private constructor means only the activity's
     * field creates it.
     */
    public class FrameHost implements CrossPlatformFrameHost {

        private FrameHost() {
        }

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
     * Forwards each styling call to the toolbar view unchanged; calls that arrive before
     * setupToolbar, or after a login-gated finish, are ignored.
     */
    public class ToolbarHost implements CrossPlatformToolbarHost {

        private ToolbarHost() {
        }

        @Override
        public void setActionBarStyle(DayNightColor background) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setActionBarStyle(background);
            }
        }

        @Override
        public void setBackButtonStyle(boolean v, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setBackButtonStyle(v, color);
            }
        }

        @Override
        public void setCloseButtonVisible(boolean v) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setCloseButtonVisible(v);
            }
        }

        @Override
        public void setRefreshButtonVisible(boolean v) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setRefreshButtonVisible(v);
            }
        }

        @Override
        public void setShareButtonStyle(boolean v, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonStyle(v, color);
            }
        }

        @Override
        public void setShareButtonVisible(boolean v) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonVisible(v);
            }
        }

        @Override
        public void setStatusBarStyle(boolean black) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setStatusBarStyle(black);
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
}
