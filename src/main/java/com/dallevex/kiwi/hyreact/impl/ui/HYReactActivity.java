/*
 * Hosts one React page fragment inside an activity that has its own action bar and three stacked
 * containers for loading, error and content. onCreate reads the intent extras to style the bar,
 * then looks up a prebuilt fragment through BridgeUtils by a long key, gives it the load listener
 * and controller delegate, and adds it to the container. The fragment's load callbacks decide
 * which container is visible. Controller actions reach ReactPageController.handleInActivity
 * through a weakly held activity. initContent must run before any show method, because it assigns
 * the containers those methods use.
 */
package com.dallevex.kiwi.hyreact.impl.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.AppVersion;
import com.duowan.ark.EventCenter;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.auk.util.FP;
import com.duowan.hybrid.react.AppContext;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.utils.BridgeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.kiwi.hyreact.impl.R;
import com.dallevex.kiwi.hyreact.impl.controller.ReactPageController;

import java.lang.ref.WeakReference;
import java.util.List;

public class HYReactActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView moreButton;
    private View actionBarBackground;
    private View divider;

    private FrameLayout loadingContainer;
    private FrameLayout errorContainer;
    private FrameLayout fragmentContainer;

    /**
     * Maps the fragment's load callbacks onto the three container states. The fragment passes this
     * listener to its root view, and also calls onLoadError on download timeout or when it has no
     * bridge.
     */
    private OnReactLoadListener reactLoadListener = new OnReactLoadListener() {
        @Override
        public void onLoadStart() {
            showLoading();
        }

        @Override
        public void onLoadSuccess() {
            showContent();
        }

        @Override
        public void onLoadError() {
            showError();
        }
    };

    /**
     * Created with the activity and handed to each HYReactFragment in onCreate. The fragment asks
     * it first when handling controller actions.
     */
    private HYReactFragment.IControllerDelegate controllerDelegate = new ActivityControllerDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes AppVersion's global screen sizes for this activity. onConfigurationChanged
        // repeats the call so the values stay current after a rotation.
        AppVersion.updateScreenValue(this);
        ReactLog.debug( "UpdateScreenValue", "updated from HYReactActivity onCreate(), gLongSide: %d, gShortSide: %d, gScreenWidth %d, gScreenHeight %d"
                , AppVersion.gLongSide, AppVersion.gShortSide, AppVersion.gScreenWidth, AppVersion.gScreenHeight);

        setupSharedElementCallback();
        // requestWindowFeature must come before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_hy_react);
        // Assigns the containers and action bar views, so showLoading and showError below can only
        // run after it.
        initContent();

        Bundle extra = getIntent().getExtras();
        Fragment fragment = null;
        showLoading();
        // get() is checked first because getLong returns 0 for a missing key, which would
        // otherwise be looked up as if it were a real key.
        if(extra != null && extra.get("rn_act_frag_key") != null) {
            long fragmentKey = extra.getLong("rn_act_frag_key");
            fragment = BridgeUtils.getInstance().getFragment(fragmentKey);
        }

        // Without a fragment the page cannot load, so the error container is shown and nothing is
        // added.
        if(fragment == null){
            showError();
            ReactLog.error("HYReactActivity" , "fragment is null");
        }else {
            if (fragment instanceof HYReactFragment) {
                ((HYReactFragment) fragment).setControllerDelegate(controllerDelegate);
                ((HYReactFragment) fragment).setOnReactLoadListener(reactLoadListener);
            }

            // An empty container means a first launch, so the fragment is added. A filled
            // container means the fragment manager restored the earlier fragment after recreation.
            // That instance has lost its listener and delegate, which are not saved, so they are
            // set on it again.
            if (getFragmentManager() != null
                    && getFragmentManager().findFragmentById(R.id.hy_react_fragment_container) == null) {
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.hy_react_fragment_container, fragment)
                        .commit();
            } else {
                HYReactFragment restored = getReactFragment();
                if (restored != null) {
                    restored.setControllerDelegate(controllerDelegate);
                    restored.setOnReactLoadListener(reactLoadListener);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppVersion.updateScreenValue(this);
        ReactLog.debug( "UpdateScreenValue", "update from HYReactActivity onConfigurationChanged(), gLongSide: %d, gShortSide: %d, gScreenWidth %d, gScreenHeight %d"
                , AppVersion.gLongSide, AppVersion.gShortSide, AppVersion.gScreenWidth, AppVersion.gScreenHeight);
    }

    /**
     * Returns the fragment in the content container only when it is an HYReactFragment, else null.
     * onMoreClick relies on that null.
     */
    private HYReactFragment getReactFragment() {
        if (getFragmentManager() == null
                || getFragmentManager().findFragmentById(R.id.hy_react_fragment_container) == null) {
            return null;
        }

        Fragment fragment = getFragmentManager().findFragmentById(R.id.hy_react_fragment_container);
        if (fragment instanceof HYReactFragment) {
            return (HYReactFragment) fragment;
        }

        return null;
    }

    private void initContent() {
        Intent intent = getIntent();
        boolean hideBar = intent.getBooleanExtra("hideBar", false);
        boolean barTranslucent = intent.getBooleanExtra("barTranslucent", false);
        boolean hideShareButton = intent.getBooleanExtra("hideShareButton", false);

        fragmentContainer = (FrameLayout) findViewById(R.id.hy_react_fragment_container);

        initLoadingView();
        initErrorView();

        // When the bar is visible and opaque, the content gets a top margin of the action bar
        // height so the page starts below the bar. A hidden or translucent bar leaves the content
        // full height; for example, barTranslucent=true draws the page under the transparent bar.
        if (!hideBar && !barTranslucent) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
            fragmentContainer.setLayoutParams(params);
        }

        // initActionBar must run before applyBarStyle and setTitleText, because both use the views
        // it finds.
        initActionBar();
        applyBarStyle(hideBar, barTranslucent, hideShareButton);

        String title = intent.getStringExtra("title");
        setTitleText(title);
    }

    private void initLoadingView() {
        loadingContainer = (FrameLayout) findViewById(R.id.hy_react_loading_container);
        // The UI provider fills the container with the loading UI. After that, this class only
        // switches the container's visibility.
        AppContext.getUiProvider().setupLoadingView(loadingContainer);
    }

    private void initErrorView() {
        errorContainer = (FrameLayout) findViewById(R.id.hy_react_error_container);
        AppContext.getUiProvider().setupErrorView(errorContainer);
    }

    /**
     * Each of the three show methods makes exactly one container visible and hides the other two.
     */
    private void showLoading() {
        errorContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
    }

    private void showContent() {
        errorContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
    }
    private void showError() {
        errorContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.GONE);
    }

    private void setTitleText(String title) {
        // A null or empty title keeps the text that initActionBar set from getTitle().
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    private void initActionBar() {
        View actionBarLayout = findViewById(R.id.actionbar_layout);

        actionBarBackground = actionBarLayout.findViewById(R.id.actionbar_background);

        titleView = (TextView) actionBarLayout.findViewById(R.id.actionbar_title);
        titleView.setText(getTitle());

        backButton = (ImageView) actionBarLayout.findViewById(R.id.actionbar_back);
        backButton.setVisibility(isBackVisible() ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        divider = actionBarLayout.findViewById(R.id.actionbar_divider);

        shareButton = (ImageView) actionBarLayout.findViewById(R.id.ibtn_share);
        // The share click listener is attached only when the button is visible. The base
        // isShareVisible returns false, so a subclass has to override it to show the button.
        if(isShareVisible()){
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick(v);
                }
            });
        }else{
            shareButton.setVisibility(View.GONE);
        }

        moreButton = (ImageView) actionBarLayout.findViewById(R.id.ibtn_more);
        // The more button shows only when isMoreVisible is true, which in the base class means
        // debug builds. It opens the fragment's page info through onMoreClick.
        moreButton.setVisibility((isMoreVisible()) ? View.VISIBLE : View.GONE);

        if(isMoreVisible()) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClick(v);
                }
            });
        }
    }

    private void applyBarStyle(boolean hideBar, boolean barTranslucent, boolean hideShareButton) {
        // Hiding the bar sets alpha 0 on the back and share buttons rather than hiding them. They
        // stay VISIBLE and still receive clicks.
        if (hideBar) {
            // fully transparent white
            actionBarBackground.setBackgroundColor(0x00FFFFFF);
            titleView.setTextColor(Color.TRANSPARENT);
            backButton.setAlpha(0);

            shareButton.setAlpha(0);
            divider.setVisibility(View.INVISIBLE);
            moreButton.setVisibility(View.INVISIBLE);
        } else {
            // A translucent bar clears the background, title, divider and more button, but keeps
            // the back and share buttons drawn.
            if (barTranslucent) {
                actionBarBackground.setBackgroundColor(0x00FFFFFF);
                titleView.setTextColor(Color.TRANSPARENT);

                divider.setVisibility(View.INVISIBLE);
                moreButton.setVisibility(View.INVISIBLE);
            }

            // hideShareButton takes effect only on this path, because with hideBar the share
            // button is already transparent.
            if(hideShareButton){
                shareButton.setAlpha(0);
            }
        }
    }
    /**
     * These overridable hooks are read once, in initActionBar. Changing their result later does
     * not change the buttons.
     */
    protected boolean isMoreVisible() {
        return AppVersion.isDebug();
    }

    protected boolean isShareVisible() {
        return false;
    }

    protected void onMoreClick(View v) {
        HYReactFragment fragment = getReactFragment();
        if (fragment != null) {
            fragment.showMoreOptions();
        }
    }

    protected void onShareClick(View v){

    }

    protected void onBackClick(View v){
        handleBack();
    }

    private void handleBack() {
        // An exception from hiding the keyboard or from back handling is reported, and the
        // activity is finished, so a failure still closes the page.
        try {
            hideKeyboard();
            onBackPressed();
        }
        catch (Exception e) {
            EventCenter.reportError(e, "onOptionsItemSelected crashed");
            finish();
        }
    }

    protected void hideKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The decor view's window token identifies this activity's window to the input method
            // manager.
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Being static, it keeps no implicit reference to the activity. The weak reference lets the
     * activity be collected while the fragment still holds the delegate.
     */
    private static class ActivityControllerDelegate implements HYReactFragment.IControllerDelegate {

        private WeakReference<Activity> activityRef;

        ActivityControllerDelegate(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean handle(ReactPageController.ControllerAction action) {
            // Returning false when there is no activity makes the fragment fall back to
            // ReactPageController.handleInController.
            if (activityRef == null) {
                return false;
            }

            Activity activity = activityRef.get();

            if (activity == null) {
                return false;
            }

            return ReactPageController.handleInActivity(activity, action);
        }

    }

    private void setupSharedElementCallback() {
        // When an exit shared-element transition ends, each SimpleDraweeView among the shared
        // elements has its drawable set visible again, with restart true.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                if (!FP.empty(sharedElements)) {
                    for (View sharedElement : sharedElements) {
                        if (sharedElement instanceof SimpleDraweeView) {
                            ((SimpleDraweeView) sharedElement).getDrawable().setVisible(true, true);
                        }
                    }
                }
            }
        });
    }

}
