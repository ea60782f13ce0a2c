/*
 * Hosts a web view inside a fragment, loads either an HTML string or a URL taken from the fragment
 * arguments, and switches between loading, error and content containers as page callbacks arrive.
 * onCreateView reads the arguments and creates the web view reflectively, once for each root view;
 * onViewCreated attaches the view, wires callback stubs and starts the first load. Each stub
 * forwards to this fragment's own listener methods, which update the UI and then pass the event to
 * any listener set from outside. The mIsError flag is shared by the start, error, commit-visible
 * and finish callbacks. onDestroyView detaches the web view and destroys it after a delay.
 */
package com.dallevex.hybrid.webview.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.live.R;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL;
import com.dallevex.hybrid.webview.IWebViewPageListenerAIDL;
import com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.event.HYWebEvent;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.fragment.view.debug.DevInfoFloatingView;
import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewInitListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.listeners.IWebViewPageListener;
import com.dallevex.hybrid.webview.listeners.IWebViewVideoListener;
import com.dallevex.hybrid.webview.utils.DarkModeUtils;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WebToast;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.ThreadUtils;

import java.util.Map;

import app.trace.LogDelegate;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import org.greenrobot.eventbus.EventBus;

public class HYWebFragment extends WebBaseFragment
        implements IHYWebFragment, IWebViewLoadListener, IWebViewPageListener, ITitleListener, IUpdateHistoryListener {

    private static final String TAG = "HYWebFragment";

    /**
     * Milliseconds to wait after progress reaches 100 before the bar is hidden through mHandler.
     */
    private static final long HIDE_PRO_BAR_DELAY = 50;
    private static final int URL_PARAM_DISABLE_FLAG = 0;
    private static final int URL_PARAM_ENABEL_FLAG = 1;

    /**
     * True until the first onVisibleToUser call, so refresh-on-visible skips the first appearance.
     */
    private boolean mFirstVisible = true;
    /**
     * Cached so onCreateView builds the view only once; onDestroyView resets it only when a web
     * view existed.
     */
    private View mRootView;
    /**
     * URL from the arguments, or the first non-empty URL given to loadUrl; the web view's current
     * URL may differ after redirects or navigation.
     */
    private String mOriginalUrl = "";
    /**
     * Bound to the main looper; removeRunOnMainThread can only cancel runnables that were posted
     * through this handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    protected Bundle mConfigParams;
    private String mHtmlString;
    /**
     * Filled by parseOriginalUrl; its flags decide opacity, the loading view, the progress bar and
     * refresh on visible.
     */
    private final UIConfig mUIConfig = new UIConfig();
    /**
     * If still null when the view is created, tryCreateWebView looks the class up from the SDK by
     * busi type.
     */
    private Class<? extends HYWebView> mWebViewClazz;
    private ProgressBar mProgressBar;
    /**
     * Kept so that a later progress value below 100 can cancel the pending hide.
     */
    private Runnable mHideProgressBarTask;
    /**
     * Taken from the original URL, falling back to the SDK default; it selects the state view
     * creator and the web view class.
     */
    private String mBusiType;
    private IUpdateHistoryListener mUpdateHistoryListener;
    private Bundle mRouterParams;

    protected IWebViewLoadListener mLoadListener;
    protected IWebViewPageListener mPageListener;
    protected ITitleListener mTitleListener;
    protected IWebViewVideoListener mVideoListener;
    protected IWebViewInitListener mWebViewInitListener;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while set, commit-visible does not
     * replace the error view with content.
     */
    protected boolean mIsError = false;

    /**
     * When false, onPageStarted creates no progress bar and onProgressChanged leaves the bar
     * untouched.
     */
    private boolean mNavVisible = true;

    /**
     * Held here until a web view exists; onCreateView and setExtraData push it onto the web view.
     */
    private Map<String, Object> mExtraData;
    protected HYWebView mWeb;
    protected FrameLayout mWebContainer;

    protected ViewGroup mLoadingContainer;
    protected ViewGroup mErrorContainer;


    /**
     * Only for a debuggable web view; it adds a full-size overlay to the root view whose getter
     * reads getUrl on every call, so it shows the page currently loaded.
     */
    private void createDevInfo() {
        if (mWeb == null || !mWeb.isDebuggable()) {
            return;
        }
        if (mRootView instanceof ViewGroup) {
            ViewGroup rootViewGroup = ((ViewGroup) mRootView);
            FrameLayout frameLayout = new FrameLayout(rootViewGroup.getContext());
            DevInfoFloatingView.create(frameLayout, new DevInfoFloatingView.Getter() {
                @Override
                public String getInfo() {
                    return "url:" + HYWebFragment.this.getUrl() + "\n";
                }
            });
            rootViewGroup.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * With no creator registered for the busi type, the error container keeps its inflated
     * content.
     */
    private void createErrorView(){
        IWebStateViewCreator creator = OAKWebSdk.getStateViewCreator(mBusiType);
        if(creator != null){
            creator.createErrorView(mErrorContainer);
        }
    }

    private void createLoadingView(){
        IWebStateViewCreator creator = OAKWebSdk.getStateViewCreator(mBusiType);
        if(creator != null){
            creator.createLoadingView(mLoadingContainer);
        }
    }

    /**
     * Starts the bar at 10 so some progress is visible before the first real progress callback.
     */
    private void fakeProgress() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(10);
        }
    }

    /**
     * rootView and mRootView are the same object here, because onViewCreated receives the view
     * that onCreateView returned.
     */
    private void findView(View rootView) {
        mWebContainer = rootView.findViewById(R.id.container_web_view);
        mLoadingContainer = mRootView.findViewById(R.id.hy_web_loading_container);
        mErrorContainer = mRootView.findViewById(R.id.hy_web_error_container);
    }

    /**
     * Dereferences mProgressBar directly; the task reference is cleared only when a hide actually
     * happens.
     */
    private void hideProgressBar() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            mHideProgressBarTask = null;
        }
    }

    /**
     * With null arguments the URL stays empty, UIConfig is not parsed and the busi type stays
     * null; missing keys default to empty strings.
     */
    private void initArgs() {
        Bundle bundle = getArguments();
        mConfigParams = bundle;
        if (bundle != null) {
            mHtmlString = bundle.getString("htmlString", "");
            mOriginalUrl = mConfigParams.getString("url", "");
            parseOriginalUrl();
        }
    }

    /**
     * When opaque, the root gets the color and the web view is made transparent so that color
     * shows through. Dark mode prefers the dark color, then the normal color, then white. If
     * parseColor throws, bgColor is still white: with dark color "#zz" the error is logged and
     * white is used, with no fallback to the normal color.
     */
    private void initBackgroundColor() {
        if (mWeb == null || getContext() == null) {
            return;
        }
        if (mUIConfig.opaque()) {
            int bgColor = Color.WHITE;
            try {
                if (DarkModeUtils.INSTANCE.isDark(getContext())) {
                    if (!FP.isTextEmpty(mUIConfig.getBgColorDark())) {
                        bgColor = Color.parseColor(mUIConfig.getBgColorDark());
                    } else if (!FP.isTextEmpty(mUIConfig.getBgColor())) {
                        bgColor = Color.parseColor(mUIConfig.getBgColor());
                    }
                } else {
                    if (!FP.isTextEmpty(mUIConfig.getBgColor())) {
                        bgColor = Color.parseColor(mUIConfig.getBgColor());
                    }
                }
            } catch (Exception e) {
                LogDelegate.errorWithArgs(TAG, "parse color error, %s", e.getMessage());
            }
            mRootView.setBackgroundColor(bgColor);
            mWeb.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oakweb_sdk_transparent));
        } else {
            mRootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oakweb_sdk_transparent));
            mWeb.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oakweb_sdk_transparent));
        }
    }

    /**
     * Tapping the error view reloads the page through refresh.
     */
    private void initListeners() {
        if(mErrorContainer != null){
            mErrorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击的时候重新加载之前的url.
                    refresh();
                }
            });
        }
    }

    /**
     * findView must run first because every later step uses the containers; setupWebView adds the
     * web view into mWebContainer.
     */
    private void initView(View view) {
        findView(view);
        initListeners();
        createLoadingView();
        createErrorView();
        setupWebView();
    }

    /**
     * A non-empty HTML string takes priority over the URL.
     */
    private void initialLoad() {
        if (!FP.isTextEmpty(mHtmlString)) {
            loadHtmlString(mHtmlString);
        } else {
            // 第一次load url.
            loadUrl(mOriginalUrl);
        }
    }

    /**
     * Called from initArgs and again from loadUrl when the first URL arrives later.
     */
    private void parseOriginalUrl() {
        mUIConfig.parse(mOriginalUrl, mConfigParams);
        mBusiType = UrlHelper.getBusi(mOriginalUrl);
        if (FP.isTextEmpty(mBusiType)) {
            mBusiType = OAKWebSdk.getDefaultBusiType();
        }
    }

    /**
     * Android's addView throws if the child already has a parent, so the web view is detached from
     * any earlier parent first.
     */
    private void setupWebView() {
        // 防止重复add
        if (mWeb.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWeb.getParent()).removeView(mWeb);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebContainer.addView(mWeb, layoutParams);
        mWeb.setRouterParams(mRouterParams);
        // Each AIDL callback is routed to this fragment's own method; onPageStarted passes a null
        // favicon.
        mWeb.setHYLoadListener(new IWebViewLoadListenerAIDL.Stub() {

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {
                HYWebFragment.this.onDomContentLoaded(url);
            }

            @Override
            public void onPageFinished(String url) throws RemoteException {
                HYWebFragment.this.onPageFinished(url);
            }

            @Override
            public void onPageStarted(String url) throws RemoteException {
                HYWebFragment.this.onPageStarted(url, null);
            }

            @Override
            public void onProgressChanged(int newProgress) throws RemoteException {
                HYWebFragment.this.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) throws RemoteException {
                HYWebFragment.this.onReceivedError(errorCode, description, failingUrl);
            }
        });
        // Only commit-visible is forwarded; the HTTP error callback does nothing in this stub.
        mWeb.setPageListenerAIDL(new IWebViewPageListenerAIDL.Stub() {
            @Override
            public void onPageCommitVisible(String url) throws RemoteException {
                HYWebFragment.this.onPageCommitVisible(url);
            }

            @Override
            public void onReceivedHttpError(String url, int errorCode) throws RemoteException {
            }
        });
        mWeb.setVideoListener(new IWebViewVideolistenerAIDL.Stub() {
            @Override
            public void onVideoPlay() throws RemoteException {
                HYWebFragment.this.onVideoPlay();
            }
        });
        mWeb.setTitleLisenter(HYWebFragment.this);
        mWeb.setUpdateHistoryListener(HYWebFragment.this);

        //调整默认的缩放设置
        mWeb.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this lays a page out at its viewport width and scales
        // it to fit; pinch zoom is enabled and the on-screen zoom buttons are hidden.
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.getSettings().setDisplayZoomControls(false);

        // Called last, so the receiver gets a web view that is already attached and configured.
        if (mWebViewInitListener != null){
            mWebViewInitListener.onWebViewInit(mWeb);
        }
    }

    /**
     * false removes and drops the bar; true with an existing bar only resets it to 10; otherwise
     * it creates a full-width horizontal bar 8 px tall as a child of the web view, so it overlays
     * the top of the page.
     */
    private void showProgress(boolean show) {
        if (!show) {
            if (mProgressBar != null) {
                mWeb.removeView(mProgressBar);
            }
            mProgressBar = null;
            return;
        }
        if (mProgressBar != null) {
            fakeProgress();
            return;
        }
        mProgressBar = new ProgressBar(mWeb.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 8));
        Drawable mProDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.oakweb_sdk_progress, null);
        mProgressBar.setProgressDrawable(mProDrawable);
        fakeProgress();
        mWeb.addView(mProgressBar);
    }

    /**
     * Needs a public constructor taking a Context and passes the activity to it; any exception,
     * including a null class, is logged and yields null.
     */
    private HYWebView tryCreateWebView() {
        if (mWebViewClazz == null) {
            mWebViewClazz = OAKWebSdk.getWebViewClass(mBusiType);
        }
        try {
            return mWebViewClazz.getConstructor(Context.class).newInstance(getActivity());
        } catch (Exception e) {
            WebLog.error(TAG, "create web view error", e);
            return null;
        }
    }

    /**
     * Does nothing before the web view exists; the interface is not queued for later.
     */
    public void addJavascriptInterface(Object obj, String name) {
        if (mWeb != null) {
            mWeb.addJavascriptInterface(obj, name);
        }
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload){
        if(mUpdateHistoryListener != null){
            mUpdateHistoryListener.doUpdateVisitedHistory(url, isReload);
        }
    }

    @Override
    public ViewGroup getErrorContainer() {
        return mErrorContainer;
    }

    /**
     * Returns the web view's copy when one exists, otherwise the locally stored map.
     */
    public Map<String, Object> getExtraData() {
        if (mWeb != null) {
            return mWeb.getExtraData();
        }
        return mExtraData;
    }

    @Override
    public ViewGroup getLoadingContainer() {
        return mLoadingContainer;
    }

    /**
     * 区分mOriginalUrl 和 mWeb.getUrl
     */
    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public Bundle getRouterParams() {
        return mRouterParams;
    }

    /**
     * Requires a live web view; there is no null check here.
     */
    public String getTitle() {
        return mWeb.getTitle();
    }

    /**
     * 区分mOriginalUrl 和 mWeb.getUrl
     */
    public String getUrl() {
        // Returns the current page URL, or an empty string when no web view exists.
        return mWeb != null ? mWeb.getUrl() : "";
    }

    public HYWebView getWebView() {
        return mWeb;
    }

    /**
     * Commits only while the fragment is added and visible.
     */
    @Override
    public void hide(FragmentManager fm) {
        if (isAdded() && isVisible()) {
            fm.beginTransaction().hide(this).commit();
        }
    }

    /**
     * Does not change the loading, content or error containers and leaves mOriginalUrl alone.
     */
    public void loadHtmlString(String htmlString) {
        if (mWeb != null) {
            mWeb.loadDataWithBaseURL(htmlString);
        }
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /**
     * If the web view cannot be created, the error layout is inflated, a toast is shown and the
     * activity is finished; mWeb stays null, so onViewCreated returns early.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            initArgs();
            WebLog.info(TAG, "start time：" + System.currentTimeMillis());
            mWeb = tryCreateWebView();
            if (mWeb != null) {
                mWeb.setExtraData(mExtraData);
                mRootView = inflater.inflate(R.layout.oakweb_sdk_fragment, container, false);
            } else {
                mRootView = inflater.inflate(R.layout.oakweb_sdk_fragment_error, container, false);
                WebToast.show(getActivity(), R.string.oakweb_sdk_load_error);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
        return mRootView;
    }

    /**
     * Destruction runs 500 ms later on the captured instance. mWeb is cleared only if it still
     * points to that instance, because a recreated view may already have installed a new one. When
     * no web view exists, mRootView is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWeb != null) {
            if (mWebContainer != null && mWeb.getParent() == mWebContainer) {
                mWebContainer.removeView(mWeb);
            }
            // Posted before destruction, so subscribers still receive a live web view.
            EventBus.getDefault().post(new HYWebEvent.OnWebViewUnMount(mWeb));
            final HYWebView web = mWeb;
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    web.destroy();
                    if (mWeb == web) {
                        mWeb = null;
                    }
                }
            }, 500);
            mRootView = null;
        }
    }

    /**
     * Shows content without checking mIsError, unlike the commit-visible callback.
     */
    @Override
    public void onDomContentLoaded(String url){
        WebLog.info(TAG, "{hyweb load} onDomContentLoaded, pointer: %s, url: %s",mWeb == null ? 0 : mWeb.hashCode(), url);
        showContent();
        if (mLoadListener != null) {
            mLoadListener.onDomContentLoaded(url);
        }
    }

    @Override
    public void onInvisibleToUser(){
        super.onInvisibleToUser();
        WebLog.debug(TAG, "onInvisibleToUser");
    }

    /**
     * An error that arrives before the page becomes visible keeps the error view on screen.
     */
    @Override
    public void onPageCommitVisible(String url) {
        WebLog.info(TAG, "{hyweb load} onPageCommitVisible, pointer: %s, url: %s", mWeb == null ? 0 : mWeb.hashCode(), UrlHelper.getNoParameterUrl(url));
        if(!mIsError){
            showContent();
        }

        if (mPageListener != null) {
            mPageListener.onPageCommitVisible(url);
        }
    }

    /**
     * The condition reduces to "no error, or no loading view": after an error with showLoading on,
     * the error view stays; with showLoading off, the content replaces it.
     */
    @Override
    public void onPageFinished(String url) {
        WebLog.info(TAG, "{hyweb load} onPageFinished, pointer: %s, url: %s", mWeb == null ? 0 : mWeb.hashCode(), UrlHelper.getNoParameterUrl(url));
        if (!mIsError || (mIsError && !mUIConfig.showLoading())) {
            showContent();
        }

        if (mLoadListener != null) {
            mLoadListener.onPageFinished(url);
        }
    }

    /**
     * Clears the error flag for the new load. Progress is shown only when the nav is visible; if
     * the config disables the bar, showProgress(false) removes any existing bar.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.info(TAG, "{hyweb load} onPageStarted, pointer: %s, url: %s", (mWeb == null ? 0 : mWeb.hashCode()), UrlHelper.getNoParameterUrl(url));
        mIsError = false;
        if (mNavVisible) {
            showProgress(mUIConfig.showProgressBar());
        }
        if (mLoadListener != null) {
            mLoadListener.onPageStarted(url, favicon);
        }
    }

    /**
     * A value of 0 is ignored. At 100, a hide is scheduled after 50 ms; a lower value cancels a
     * pending hide and shows the bar again. For example, 100 followed by 30 from a redirect
     * cancels the hide and shows 30.
     */
    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.debug(TAG, "onProgressChanged, new progress = %s", newProgress);
        if (mProgressBar != null && newProgress > 0 && mNavVisible) {
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                // 加载完成后稍作延迟再隐藏进度条
                mHideProgressBarTask = new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                };
                runOnUiThreadDelayed(mHideProgressBarTask, HIDE_PRO_BAR_DELAY);
            } else {
                if (mHideProgressBarTask != null) {
                    removeRunOnMainThread(mHideProgressBarTask);
                    mHideProgressBarTask = null;
                }
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onProgressChanged(newProgress);
        }
    }

    /**
     * An error whose URL, as returned by getNoParameterUrl, ends with ".apk" is dropped entirely:
     * no error flag, no error view and no listener call.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        WebLog.info(TAG, "{hyweb load} onReceivedError, pointer: %s,  errorCode: %s, desc: %s, url: %s", (mWeb == null ? 0 : mWeb.hashCode()), errorCode, description, failingUrl);
        if (UrlHelper.getNoParameterUrl(failingUrl).endsWith(".apk")) {
            return;
        }
        mIsError = true;
        showError();
        if (mLoadListener != null) {
            mLoadListener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    /**
     * Only logs the error; it neither sets mIsError nor notifies the load listener.
     */
    @Override
    public void onReceivedHttpError(String url, int errorCode) {
        WebLog.info(TAG, "{hyweb load} onReceivedHttpError, pointer: %s,  errorCode: %s, url: %s", (mWeb == null ? 0 : mWeb.hashCode()), errorCode, url);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (mTitleListener != null) {
            mTitleListener.onReceivedTitle(title);
        }
    }

    public void onVideoPlay() {
        if (mVideoListener != null) {
            mVideoListener.onVideoPlay();
        }
    }

    /**
     * Returns early when creation failed, because the error layout has no containers. Loading
     * happens before the background is set, and the dev overlay is added last so it sits above the
     * other children.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebLog.info(TAG, "onViewCreated");
        if (mWeb == null) {
            return;
        }
        WebLog.info(TAG, "{hyweb load} onViewCreated, pointer: %s, url: %s", mWeb.hashCode(), mOriginalUrl);

        initView(view);
        initialLoad();
        initBackgroundColor();
        createDevInfo();
    }

    /**
     * Refreshes only when the fragment reappears, never on its first appearance.
     */
    @Override
    public void onVisibleToUser(){
        super.onVisibleToUser();
        WebLog.debug(TAG, "onVisibleToUser");
        if(mUIConfig.refreshOnVisible() && !mFirstVisible){
            refresh();
        }
        mFirstVisible = false;
    }

    public void refresh(){
        if(mWeb != null){
            mWeb.refresh();
        }
    }

    @Override
    public void remove(FragmentManager fm) {
        if (!isAdded()) {
            return;
        }
        fm.beginTransaction().remove(this).commit();
    }

    public void removeRunOnMainThread(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Posting with zero delay runs the task on a later loop pass, even when called from the main
     * thread.
     */
    public void runOnUiThread(Runnable run) {
        runOnUiThreadDelayed(run, 0);
    }

    /**
     * A null runnable is ignored.
     */
    public void runOnUiThreadDelayed(Runnable run, long delayed) {
        if (run == null) {
            return;
        }
        mHandler.postDelayed(run, delayed);
    }


    /**
     * Sets both root and web view to the same color, unlike initBackgroundColor, which makes the
     * web view transparent when opaque.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
        if (mWeb != null) {
            mWeb.setBackgroundColor(color);
        }
    }

    /**
     * Takes effect only if called before onCreateView creates the web view.
     */
    @Override
    public void setCustomWebView(Class<? extends HYWebView> inAppWebViewClazz) {
        this.mWebViewClazz = inAppWebViewClazz;
    }

    /**
     * Stored even before the web view exists, so the value is not lost.
     */
    public void setExtraData(Map<String, Object> data) {
        this.mExtraData = data;
        if (mWeb != null) {
            mWeb.setExtraData(mExtraData);
        }
    }

    @Override
    public void setLoadListener(IWebViewLoadListener listener) {
        this.mLoadListener = listener;
    }

    public void setPageListener(IWebViewPageListener pageListener) {
        this.mPageListener = pageListener;
    }

    /**
     * Applied in setupWebView; later calls are not pushed to an existing web view.
     */
    public void setRouterParams(Bundle bundle) {
        this.mRouterParams = bundle;
    }

    public void setTitleListener(ITitleListener titleListener) {
        this.mTitleListener = titleListener;
    }

    public void setUpdateHistoryListener(IUpdateHistoryListener updateHistoryListener) {
        this.mUpdateHistoryListener = updateHistoryListener;
    }

    @Override
    public void setVideoListener(IWebViewVideoListener videoListener) {
        this.mVideoListener = videoListener;
    }

    /**
     * Must be set before onViewCreated to receive the init callback.
     */
    @Override
    public void setWebViewInitListener(IWebViewInitListener webViewInitListener) {
        this.mWebViewInitListener = webViewInitListener;
    }

    /**
     * Fragment的show，需要判断isAdded，是否在堆栈里
     */
    @Override
    public void show(FragmentManager fm, int containerId) {
        if(fm == null){
            return;
        }
        // Already shown: returning here avoids a duplicate add or a redundant transaction.
        if (isAdded() && isVisible()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (isAdded()) {
            //已经加入到堆栈中，直接show
            ft.show(this);
        } else {
            // Added under TAG, so the fragment can be found later by that tag.
            ft.add(containerId, this, TAG);
        }
        ft.commit();
    }

    /**
     * These three methods require the containers from onViewCreated. The web container is made
     * INVISIBLE rather than GONE, so it keeps its layout size while loading behind the other
     * views.
     */
    public void showContent() {
        WebLog.debug(TAG, "showContent");
        mWebContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
    }

    public void showError() {
        WebLog.debug(TAG, "showError");
        mErrorContainer.setVisibility(View.VISIBLE);
        mWebContainer.setVisibility(View.INVISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    public void showLoading() {
        WebLog.debug(TAG, "showLoading");
        mLoadingContainer.setVisibility(View.VISIBLE);
        mWebContainer.setVisibility(View.INVISIBLE);
        mErrorContainer.setVisibility(View.GONE);
    }

    /**
     * false hides the bar at once; true does not show it again until a progress value below 100
     * arrives.
     */
    public void updateProgressBarVisibility(boolean visibility) {
        mNavVisible = visibility;
        if (!mNavVisible && mProgressBar != null) {
            if (mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing without a web view. The first non-empty URL, when no original exists, becomes
     * the original and the config and background are re-parsed; the web view class and state views
     * stay as already chosen. The loading view appears only when both showLoading and opaque are
     * set. headers may be null when called through the one-argument overload.
     */
    public void loadUrl(String url, Map<String, String> headers) {
        if (mWeb != null) {
            if (TextUtils.isEmpty(mOriginalUrl) && !TextUtils.isEmpty(url)) {
                mOriginalUrl = url;
                parseOriginalUrl();
                initBackgroundColor();
            }
            if(mUIConfig.showLoading() && mUIConfig.opaque()){
                showLoading();
            }else{
                showContent();
            }
            mHtmlString = null;
            mWeb.loadUrl(url, headers);
            WebLog.info(TAG, "{hyweb load} loadUrl, pointer: %s, url: %s", mWeb == null ? 0 : mWeb.hashCode(), url);
        }
    }
}
