/*
 * Runs the channel setting page shown before going live. After onCreateView stores the inflated
 * view, onActivityCreated calls init, which builds a ChannelTypeManager and a settings container
 * chosen from the last saved label id and type. The container is placed as a page in a ViewPager
 * through PageAdapter, and init wires the extension, video, virtual-model, login and sticker
 * services around it. A template switch comes in through switchLiveTemplate, sometimes by way of
 * onTakeVideoShotCallback, and reaches switchTemplateAnim. That method draws the container into a
 * snapshot page at index 0 and scrolls to page 1 with a cube transform. When scrolling settles,
 * the new type is applied and the background is cleared. The root background, the mIvSolvoRix
 * image and mLoadVirtualSuccess are shared by init, the event-bus slots and the model-load
 * callback.
 */
package com.dallevex.live.channelsetting;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.emotion.api.ExpEmReqEvent;
import com.duowan.live.login.api.ILoginService;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.room.api.ICommonService;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.videosdk.api.IVideoSdk;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.listener.SolriDexTypeListener;
import com.duowan.liveroom.LiveRoomBaseFragment;
import com.dallevex.ciku.apm.launch.LaunchTimeException;
import com.dallevex.ciku.apm.launch.LaunchTimeUtils;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.channel.ChannelTypeSelectContainer;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer;
import com.dallevex.live.channelsetting.container.CameraChannelContainer;
import com.dallevex.live.channelsetting.container.GameChannelContainer;
import com.dallevex.live.channelsetting.container.VoiceChatChannelContainer;
import com.dallevex.live.channelsetting.manager.ChannelTypeManager;
import com.dallevex.live.common.api.BaseApi;
import com.duowan.live.ixnovan.widget.CustomViewPager;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.api.OnLoadExtListListener;
import com.dallevex.live.talnoto.event.TalnoToObserveLayoutChange;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.sreenclear.utils.TranslationHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.LivingContainerLayout;
import com.dallevex.game.virtual.download.VirtualResourceDownloaderManager;
import com.dallevex.live.webview.api.SubWebviewApi;

import app.apm.report.LiveStatReporter;
import app.apm.report.PreviewEvent;
import app.channelsetting.ChannelSettingStat;
import app.channelsetting.presenter.CookiePreloadPresenter;
import app.core.LiveConfigManager;
import app.launch.MetricReporter;
import refresh.BgRefreshEvent;
import app.report4.ReportUtils2;
import app.sticker.stats.GiftPanelEvent;
import app.sticker7.StickerEntrance;
import extversion.AppVersionUtil;
import channel.ChannelTypeHelper;
import solvorix.GameSolvoRix;
import pager2.CubeTransformer;
import pager2.FixedSpeedScroller;
import pager2.PageTransformer;
import render2.BitmapHolder;
import render2.BitmapRegion;
import screenclear.ui.TorraNiaHelper;
import util.SafeLists;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the ChannelTypeManager's switch callback through switchLiveTemplate and as the virtual
 * service's listener through loadModelSuccess; the methods marked IASlot receive bus events.
 */
public class ChannelSettingFragment extends LiveRoomBaseFragment implements ChannelTypeManager.SwitchTemplateCallback, SolriDexTypeListener {

    public static final String TAG = "ChannelSettingFragment";
    /**
     * Argument key read in init; its boolean is passed to the container as setInitedData,
     * defaulting to false when absent.
     */
    public static final String KEY_INITED_DATA = "inited_data";

    public static final String FRAGMENT_TAG = "ChannelSettingFragment";
    /**
     * Root frame of the layout; switchTemplateAnim casts it to LivingContainerLayout so it can
     * swallow touches during the switch animation.
     */
    private ArkView<FrameLayout> mFlChannelSettingRoot;
    private ArkView<ChannelTypeSelectContainer> mChannelTypeSelectContainer;
    private ArkView<CustomViewPager> mPagerView;
    /**
     * Adapter over mViewLists. It is replaced by a new instance on every template animation and
     * set to null in onDestroy.
     */
    private PageAdapter mPageAdapter;
    /**
     * Image view that shows the SolriDex background inside the portrait area; it is hidden again
     * by setBgNull.
     */
    private ArkView<ImageView> mIvSolvoRix;

    /**
     * Type chosen by the last switchLiveTemplate call; the pager listener applies it once a page
     * scroll settles.
     */
    private ChannelType mCurChannelType;

    /**
     * Pages of the pager: the current settings container, plus a snapshot ImageView inserted at
     * index 0 by the first template animation.
     */
    private ArrayList<View> mViewLists;
    private BaseChannelSettingContainer mChannelSettingContainer;
    private View mMainView;
    private TorraNiaHelper mTorraNiaHelper;
    private ChannelTypeManager mTypeManager;

    /**
     * Last non-null video shot; it is reused as the container background when a later switch
     * arrives without one, and it blocks onRefreshBg from replacing the background.
     */
    private Bitmap mLastVideoShot;
    /**
     * Set to true by loadModelSuccess and never reset here. It decides whether the background may
     * be cleared after a scroll and which branch switchLiveTemplate takes.
     */
    private boolean mLoadVirtualSuccess = false;
    /**
     * Set in onActivityCreated and reported by the first onResume that finds a container, then
     * zeroed.
     */
    private long startPreviewPageTime = 0;
    /**
     * Last value seen by onNetworkAvailable. Because it starts false, an initial false event is
     * ignored and the first true event is acted on.
     */
    private boolean isNetworkAvailable = false;
    private CookiePreloadPresenter mPresenter;

    private View mStickerEntrance;
    private IDynamicResInterceptor dynamicResInterceptor;
    /**
     * Started in onCreateView and finished in init, which then nulls it, so only the first view
     * creation is traced.
     */
    private ChannelSettingStat mChannelSettingTracer = new ChannelSettingStat();

    /**
     * Returns null when the select-container holder is absent; initViewPageContainer turns that
     * null into a NullPointerException.
     */
    private List<ChannelType> getChannelTypes() {
        return mChannelTypeSelectContainer != null ? mChannelTypeSelectContainer.get().getChannelTypes() : null;
    }

    /**
     * Needs mContext and must run after onCreateView, because mMainView is passed to the extension
     * manager and the TorraNia helper. A container left from an earlier run is destroyed first so
     * that only one is live.
     */
    private void init() {
        if (mContext == null) {
            ArkUtils.crashIfDebug("init mContext null");
            return;
        }
        L.info(TAG, "init");
        preloadCookie();
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onDestroy();
            mChannelSettingContainer = null;
        }

        // Created lazily and only once; initViewPageContainer makes the same check, so whichever
        // runs first creates the manager.
        if (mTypeManager == null) {
            mTypeManager = new ChannelTypeManager(this);
            mTypeManager.onCreate();
        }
        // The container must exist before setContainer and before the listeners below, which all
        // dereference mChannelSettingContainer.
        mChannelSettingContainer = initViewPageContainer(ChannelInfoConfig.getLastLabelId(), ChannelInfoConfig.getLastLabelType());
        mTypeManager.setContainer(mChannelSettingContainer);

        System.currentTimeMillis();
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        // Extension requests are skipped while the channel type is changing; onDestroy skips
        // releaseRunningExt under the same flag.
        if (null != reactService&&!ChannelTypeManager.Companion.isChannelTypeChanging()) {
            String activityVer = AppVersionUtil.getGlobalExtVersion();
            reactService.getGlobalExtManager().setGlobalActivityVer(activityVer);
            reactService.getGlobalExtManager().request();
            reactService.initExtLiveManager((ViewGroup) mMainView, (FragmentActivity) mContext, getChildFragmentManager(), null);
            // Both outcomes run the pending action jump, but only a successful load opens the
            // launcher.
            reactService.getExtManager().requestExtListOffLive(new OnLoadExtListListener() {
                @Override
                public void onError(String msg) {
                    L.info("TAG", "requestExtList-> onError");
                    initHyActionJump();
                }

                @Override
                public void onLoaded() {
                    initHyActionJump();
                    reactService.openTalnoToLauncher();
                }
            });

        }

        L.info("page_time_stat", "ChannelSettingContainer create end");

        // The initial transformer is not reversed; switchLiveTemplate installs a new one that is
        // reversed in landscape.
        mPagerView.get().setPageTransformer(false, new CubeTransformer());
        mPagerView.get().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Once the scroll to the new page settles, the chosen type is applied, the head
                // view is refreshed, and after 200 ms the temporary switch backgrounds are
                // removed.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    if (mTypeManager != null) {
                        mTypeManager.applyChannelType(mCurChannelType);
                    }
                    mChannelSettingContainer.refreshHeadView();
                    runOnMainThreadDelay(this::clearBackground, 200);
                }
            }

            private void clearBackground() {
                //虚拟游戏模型未加载成功时不清除背景
                if (!ChannelTypeHelper.isSolriDex(ChannelInfoConfig.getLastLabelId()) || mLoadVirtualSuccess) {
                    setBgNull();
                    // The root, the container and the pager all become transparent so the preview
                    // behind them shows.
                    mFlChannelSettingRoot.get().setBackgroundColor(getResources().getColor(R.color.hyzs_transparent));
                    mChannelSettingContainer.setBackground(null);
                    mChannelSettingContainer.setBackgroundColor(getResources().getColor(R.color.hyzs_transparent));
                    mPagerView.get().requestLayout();
                    L.info(TAG, "mFlChannelSettingRoot clearBg onPageScrollStateChanged");
                }
            }
        });
        // Slows the page change to a 500 ms accelerating scroll so the cube transition can be
        // seen.
        setViewPagerAnimDuration(mPagerView.get());

        IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);

        if (null != videoSdk) {
            videoSdk.getLanleViaAuthority();
        }
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (null != virtualService) {
            // Same four-part test used in resetSolvoRixRect and onSelectChannel: a SolriDex label,
            // a root view, no model currently live, and a label type that is not a game id.
            // Registering the listener is what later delivers loadModelSuccess.
            if (ChannelTypeHelper.isSolriDex(ChannelInfoConfig.getLastLabelId()) && mFlChannelSettingRoot.get() != null && !virtualService.isVirtualModelLiving() && !ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
                setSolriDexTypeBkg(virtualService);
                virtualService.registerSolriDexTypeListener(this);
            }
            virtualService.setDisplaySize(mActivity);
        }
        if (null != getArguments()) {
            boolean isInitedData = getArguments().getBoolean(KEY_INITED_DATA, false);
            mChannelSettingContainer.setInitedData(isInitedData);
        }
        ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class);
        if (null != loginService) {
            loginService.showSecureAlert(getActivity());
        }
        if (null == mTorraNiaHelper) {
            mTorraNiaHelper = new TorraNiaHelper();

        }
        // The helper uses the screen width for its horizontal translation; onConfigurationChanged
        // passes the new width through updateWidth.
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        mTorraNiaHelper.init(mMainView, this, getActivity(), screenWidth);
        mTorraNiaHelper.setTranslationEnd(new TranslationHelper.TranslationEnd() {
            @Override
            public void onTranslationEnd(boolean isUiShow) {
                // When the translation ends with the UI hidden, the sticker entrance button is
                // added. Its placement rect gives 30 dp on the left and 27 dp at the bottom. The
                // returned view is kept so it can be removed later.
                if (!isUiShow) {

                    mStickerEntrance = StickerEntrance.Companion.addStickerEntrance(mMainView, mStickerEntrance, (View.OnClickListener) this::onStickerClick, this::onStickerTouch, getActivity(), R.layout.hyzs_layout_btn_beauty_icon, new Rect(DisplayUtil.dpToPx(30), 0, 0, DisplayUtil.dpToPx(27)));
                }
            }

            // Tapping the sticker button opens the container's channel check without the flag set.
            private void onStickerClick(View view) {
                if (mChannelSettingContainer != null) {
                    mChannelSettingContainer.showChannelCheck(getActivity(), false);
                }
            }

            // ACTION_UP or ACTION_CANCEL clears the touching flag. Returning false leaves the event to the
            // button, so its click still fires.
            private boolean onStickerTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mTorraNiaHelper.setTouching(false);
                } else {
                    mTorraNiaHelper.setTouching(true);
                }
                return false;
            }

            @Override
            public void onTranslationStart(boolean isUiShow) {
                // Before any translation the live settings are refreshed; when the UI is about to
                // show again, the sticker button is removed.
                if (null != mChannelSettingContainer) {
                    mChannelSettingContainer.refreshLiveSet();

                    if (isUiShow) {
                        StickerEntrance.Companion.removeStickerEntrance(mStickerEntrance);
                    }
                }


            }
        });
        // Horizontal scrolling stays off for a SolriDex label until loadModelSuccess or
        // onSelectChannel turns it back on.
        if (ChannelTypeHelper.isSolriDex(ChannelInfoConfig.getLastLabelId())) {
            mTorraNiaHelper.setScrollEnabled(false);
        }

        // The tracer finishes once and is then nulled, so a later init skips this step.
        if (null != mChannelSettingTracer) {
            L.info(TAG, "ChannelSettingTracer end");
            mChannelSettingTracer.finish();
            mChannelSettingTracer = null;
        }
        // Launch metrics are reported through the LaunchTimeUtils queue; a LaunchTimeException is
        // handed to crashIfDebug instead of propagating.
        LaunchTimeUtils.enqueue(() -> {
            try {
                L.info(TAG, "LaunchTimeReporter report");
                MetricReporter.getInstance().reportAll();
            } catch (LaunchTimeException e) {
                BaseApi.crashIfDebug(TAG, e);
            }

        });
        // Requests emotion data for the current label and user.
        ArkUtils.send(new ExpEmReqEvent(ChannelInfoConfig.getLastLabelId(), UserApi.getUserId()));
    }

    /**
     * Consumes the pending static action once. The field is cleared before the jump, so a second
     * call finds it empty: a value of x is read, the field becomes empty, and the next call
     * returns without jumping.
     */
    private void initHyActionJump() {
        if (!TextUtils.isEmpty(ChannelInfoApi.mHyAction)) {
            String hyAction = ChannelInfoApi.mHyAction;
            ChannelInfoApi.mHyAction = "";
            IHyActionService actionService = ServiceManager.getInstance().getService(IHyActionService.class);
            if (actionService != null) {
                L.info(TAG, "jumpUrl hyAction=" + hyAction);
                actionService.jumpUrl(hyAction, "scheme", mActivity);
            }
        }
    }

    /**
     * Does nothing when the cookie is already set. Otherwise the presenter is created lazily, and
     * preloading runs on a pool thread so the UI thread never waits on it.
     */
    private void preloadCookie() {
        L.info(TAG, "preloadCookie: ");
        if (!SubWebviewApi.isCookieSet()) {
            ThreadPoolUtil.executorAsync(new Runnable() {
                @Override
                public void run() {
                    L.info(TAG, "preloadCookie: run");
                    if (null == mPresenter) {
                        mPresenter = new CookiePreloadPresenter();
                    }
                    mPresenter.preloadCookies();
                }
            });
        }
    }

    /**
     * Called after a configuration change. When the SolriDex image is showing, the background and
     * its margins are recomputed 150 ms later through setSolriDexTypeBkg, but only if the same
     * four conditions used in init still hold.
     */
    private void resetSolvoRixRect() {
        if (mIvSolvoRix.get() == null) {
            return;
        }
        if (mIvSolvoRix.get().getVisibility() == View.VISIBLE) {
            mIvSolvoRix.get().postDelayed(new Runnable() {
                @Override
                public void run() {

                    IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                    if (null != virtualService) {

                        if (ChannelTypeHelper.isSolriDex(ChannelInfoConfig.getLastLabelId()) && mFlChannelSettingRoot.get() != null && !virtualService.isVirtualModelLiving() && !ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
                            setSolriDexTypeBkg(virtualService);
                        }
                    }
                }
            }, 150);
        }
    }

    /**
     * 清除设置页面的背景图片
     */
    private void setBgNull() {
        // The root background is always cleared; the image view is hidden and emptied only when it
        // is currently visible.
        mFlChannelSettingRoot.get().setBackground(null);
        if (mIvSolvoRix.get() == null){
            return;
        }
        if (mIvSolvoRix.get().getVisibility() == View.VISIBLE) {
            mIvSolvoRix.get().setVisibility(View.GONE);
            mIvSolvoRix.get().setBackground(null);
        }
    }

    /**
     * Uses reflection to find the declared field k on ViewPager and replaces its value with a
     * FixedSpeedScroller. If any lookup or set fails, the message is logged and the default
     * scrolling is kept.
     */
    private void setViewPagerAnimDuration(ViewPager viewPager) {

        try {

            Field mScroller = ViewPager.class.getDeclaredField("k");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setDuration(500);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            L.error(TAG, e.getMessage());
        }


    }

    /**
     * Loads the background for the current game orientation. With a common service and an image
     * view, the image view shows it inside margins taken straight from the rect fields. Landscape
     * uses an empty Rect, so all margins are 0; in portrait a rect top of 100 gives a topMargin of
     * 100. Without the service or the view, the root itself shows the bitmap and the image view is
     * hidden.
     */
    private void setSolriDexTypeBkg(IVirtualService virtualService) {
        //设置背景

        Bitmap bkg = virtualService.loadSolriDexTypeBkg(ChannelInfoConfig.isLastGamePortrait());
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bkg);

        ICommonService commonService = ServiceManager.getInstance().getService(ICommonService.class);
        ImageView ivSolvoRix = mIvSolvoRix.get();
        if (commonService != null && ivSolvoRix != null) {
            /**
             * 设置背景图片，记得设置背景图显示区域
             */
            Rect rect = ArkValue.gContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? new Rect() : commonService.getPortFullRect();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivSolvoRix.getLayoutParams();
            layoutParams.topMargin = rect.top;
            layoutParams.leftMargin = rect.left;
            layoutParams.rightMargin = rect.right;
            layoutParams.bottomMargin = rect.bottom;
            ivSolvoRix.setLayoutParams(layoutParams);
            ivSolvoRix.setBackground(bitmapDrawable);
            ivSolvoRix.setVisibility(View.VISIBLE);
            if (mFlChannelSettingRoot.get() != null) {
                mFlChannelSettingRoot.get().setBackground(null);
            }
        } else {
            if (mFlChannelSettingRoot.get() != null) {
                mFlChannelSettingRoot.get().setBackground(bitmapDrawable);
            }
            if (ivSolvoRix != null) {
                ivSolvoRix.setVisibility(View.GONE);
                ivSolvoRix.setBackground(null);
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. For 800 ms the root consumes every touch and
     * horizontal scrolling is off, so the user cannot interrupt the cube transition. Scrolling is
     * turned back on after that delay.
     */
    private void switchTemplateAnim(Bitmap videoShot) {
        if (!isAdded()) {
            return;
        }
        ((LivingContainerLayout) mFlChannelSettingRoot.get()).setOnTouchEvent(event -> true);
        mTorraNiaHelper.setScrollEnabled(false);
        runOnMainThreadDelay(() -> {
            ((LivingContainerLayout) mFlChannelSettingRoot.get()).setOnTouchEvent(null);
            mTorraNiaHelper.setScrollEnabled(true);
        }, 800);

        L.info(TAG, "mFlChannelSettingRoot set black");
        mFlChannelSettingRoot.get().setBackgroundColor(getResources().getColor(R.color.hyzs_black));

        // The background drawn into the snapshot is the one the page is leaving: the SolvoRix
        // bitmap when there is no video shot, or the shot itself. A shot is also remembered in
        // mLastVideoShot.
        if (videoShot == null) {
            String solvoRix = GameSolvoRix.getSolvoRixUrl(ChannelInfoConfig.getLastLabelId());
            try {
                mChannelSettingContainer.setBackground(new BitmapDrawable(getResources(), VirtualResourceDownloaderManager.loadBitmap(solvoRix)));
            } catch (Exception e) {
                L.error(TAG, "initSelfView: " + Log.getStackTraceString(e));
            }
        } else {
            mLastVideoShot = videoShot;
            mChannelSettingContainer.setBackground(new BitmapDrawable(getResources(), mLastVideoShot));
        }

        // Draws the container at its current size. The container must already be laid out, because
        // Bitmap.createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(mChannelSettingContainer.getWidth(), mChannelSettingContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        mChannelSettingContainer.draw(bitmapCanvas);

        ImageView imageView;
        // On the first switch the list is just the container, so a new ImageView is inserted at 0
        // and the list becomes snapshot then container. Later switches find two entries with an
        // ImageView first and reuse it.
        if (mViewLists.size() > 1 && SafeLists.get(mViewLists, 0, null) instanceof ImageView) {
            imageView = (ImageView) SafeLists.get(mViewLists, 0, null);
        } else {
            imageView = new ImageView(getActivity());
            SafeLists.addAt(mViewLists, 0, imageView);
        }

        imageView.setImageBitmap(bitmap);

        // A new adapter puts the pager back on its first page, which is the snapshot, before the
        // scroll to page 1.
        mPageAdapter = new PageAdapter(mViewLists);
        mPagerView.get().setAdapter(mPageAdapter);
        // The live container then takes the other background: the last shot or black when no shot
        // arrived, or the SolvoRix bitmap when one did.
        if (videoShot == null) {
            L.info(TAG, "switchTemplateAnim videoShot is null mLastVideoShot is null" + (mLastVideoShot == null) + "");
            Drawable background = null;
            if (mLastVideoShot != null) {
                background = new BitmapDrawable(getResources(), mLastVideoShot);
            } else {
                background = getResources().getDrawable(R.color.hyzs_black);
            }
            mChannelSettingContainer.setBackground(background);
        } else {
            String solvoRix = GameSolvoRix.getSolvoRixUrl(ChannelInfoConfig.getLastLabelId());
            try {
                mChannelSettingContainer.setBackground(new BitmapDrawable(getResources(), VirtualResourceDownloaderManager.loadBitmap(solvoRix)));
            } catch (Exception e) {
                L.error(TAG, "initSelfView: " + Log.getStackTraceString(e));
            }
        }

        // Posted to the main thread so the scroll to the container page runs after the adapter
        // swap; the idle callback in init then finishes the switch.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mPagerView.get().setCurrentItem(1);
            }
        });
    }


    @Override
    public void afterCreate(Bundle savedInstanceState) {

    }


    /**
     * Asks the upgrade service, when it is present, to check with false as its argument.
     */
    public void checkUpgrade() {
        IUpgradeService upgradeService = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (upgradeService != null) {
            upgradeService.checkUpgrade(false);
        }
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_channel_setting;
    }

    /**
     * Same as the three-argument overload with no layout callback.
     */
    public BaseChannelSettingContainer initViewPageContainer(long curChannelId, int curGameId) {
        return initViewPageContainer(curChannelId, curGameId, null);
    }

    @Override
    public void loadModelSuccess() {
        L.info(TAG, "loadVirtualModelSuccess");
        mLoadVirtualSuccess = true;
        runOnMainThreadDelay(() -> {
            if (!isAdded()) {
                return;
            }
            if (mFlChannelSettingRoot.get() != null) {
                //模型准备成功，背景图3秒后隐藏
                L.info(TAG, "mFlChannelSettingRoot clearBg loadModelSuccess");
                setBgNull();
                mFlChannelSettingRoot.get().setBackgroundColor(getResources().getColor(R.color.hyzs_transparent));
            }
            mTorraNiaHelper.setScrollEnabled(true);
        }, 3000);

    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void newGiftCountStickerEvent(GiftPanelEvent event) {
        if (event.getEvent().equals(GiftPanelEvent.touchedEvent)) {
            mTorraNiaHelper.setScrollEnabled(false);

        } else if (event.getEvent().equals(GiftPanelEvent.dragEndEvent) || event.getEvent().equals(GiftPanelEvent.clickedEvent)) {
            mTorraNiaHelper.setScrollEnabled(true);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startPreviewPageTime = System.currentTimeMillis();
        L.info(TAG, "onActivityCreated startPreviewPageTime=" + startPreviewPageTime);
        init();
        ReportUtils2.reportEventWithValue("PageView/Setting", "PV/" + "配置页");
        L.info("page_time_stat", "ChannelSettingContainer create start");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.handleActivityResult(requestCode, resultCode, data);
        }
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (null != reactService) {
            reactService.initExtLiveManager((ViewGroup) mMainView, (FragmentActivity) mContext, getChildFragmentManager(), null);
        }

    }

    @Override
    public boolean onBackPressed() {
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.refreshContent();
        }
        return false;
    }

    /**
     * Repeats init's extension request for a new channel type. Its callbacks only log, so no
     * action jump or launcher opening happens from here.
     */
    public void onChannelTypeChange() {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            String activityVer = AppVersionUtil.getGlobalExtVersion();
            reactService.getGlobalExtManager().setGlobalActivityVer(activityVer);
            reactService.getGlobalExtManager().request();

            reactService.getExtManager().requestExtListOffLive(new OnLoadExtListListener() {
                @Override
                public void onError(String msg) {
                    L.info("TAG", "requestExtList-> onError");
                }

                @Override
                public void onLoaded() {
                    L.info("TAG", " onChannelTypeChange requestExtList-> success");
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mChannelSettingContainer != null) {
            L.info(TAG, "onConfigurationChanged->mChannelSettingContainer onOrientationChanged");
            mChannelSettingContainer.handleConfigurationChanged(newConfig);
            ArkUtils.send(new TalnoToObserveLayoutChange());
        }
        if (mTorraNiaHelper != null) {
            int initWidthValue = DisplayUtil.getScreenWidth(getActivity());
            L.info(TAG, "onConfigurationChanged->initWidthValue:" + initWidthValue);
            mTorraNiaHelper.updateWidth(initWidthValue);
        } else {
            L.info(TAG, "onConfigurationChanged->mTorraNiaHelper == null:");
        }
        resetSolvoRixRect();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null != mChannelSettingTracer) {
            L.info(TAG, "ChannelSettingTracer end");
            mChannelSettingTracer.start();

        }
        L.info(TAG, "onCreateView");
        mMainView = super.onCreateView(inflater, container, savedInstanceState);
        return mMainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onDestroy();

        }
        mPageAdapter = null;
        if (mTypeManager != null) {
            mTypeManager.onDestroy();
            mTypeManager = null;
        }
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && !ChannelTypeManager.Companion.isChannelTypeChanging()) {
            reactService.releaseRunningExt();
        }
        L.info(TAG, "onDestroy " + System.identityHashCode(this));
    }

    @Override
    public void onDestroyView() {
        if (null != mTorraNiaHelper) {
            mTorraNiaHelper.onDestroy();
        }
        if (null != mStickerEntrance && null != mMainView.getParent()) {
            ((ViewGroup) mMainView.getParent()).removeView(mStickerEntrance);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @SuppressWarnings("unused")
    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> property) {
        L.info(TAG, "onNetworkAvailable value=" + property.newValue);
        if (property.newValue == isNetworkAvailable) {
            return;
        }
        isNetworkAvailable = property.newValue;
        if (!property.newValue) {
            return;
        }
        if (mChannelTypeSelectContainer != null && mChannelTypeSelectContainer.get().getCurrentType() == null) { //reset channelType
            ArkValue.gMainHandler.post(() -> {
                if (mChannelTypeSelectContainer != null) {
                    mChannelTypeSelectContainer.get().refreshData();
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTypeManager != null) {
            mTypeManager.onPause();
        }
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onPause();
        }
        L.info(TAG, "onPause " + System.identityHashCode(this));
    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void onRefreshBg(BgRefreshEvent event) {
        L.info(TAG, "onRefreshBg mLastVideoShot is null" + (mLastVideoShot == null) + "");
        if (ChannelTypeHelper.isGameNow() && mLastVideoShot == null) {
            String solvoRix = GameSolvoRix.getSolvoRixUrl(ChannelInfoConfig.getLastLabelId());
            try {
                mChannelSettingContainer.setBackground(new BitmapDrawable(getResources(), VirtualResourceDownloaderManager.loadBitmap(solvoRix)));
            } catch (Exception e) {
                L.error(TAG, "onRefreshBg: " + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LoginApi.isLogined()) {
            ILoginNavigationService loginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
            if (loginNavigationService != null) {
                loginNavigationService.login(getActivity());
            }
            mActivity.finish();
            return;
        }
        if (mTypeManager != null) {
            mTypeManager.onResume();
        }
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onResume();
            L.info(TAG, "reportInitSuccess startPreviewPageTime=" + startPreviewPageTime);
            PreviewEvent.PreviewReporter.reportLoadPreview(mTypeManager.getTemplateType()== ChannelTypeManager.TemplateType.NONE, startPreviewPageTime);
            startPreviewPageTime = 0;
        } else {
            L.info(TAG, "reportInitSuccess mChannelSettingContainer is null");
        }

        L.info(TAG, "onResume " + System.identityHashCode(this));
        L.info("page_time_stat", "ChannelSettingFragment onResume");


        LiveStatReporter.reportLivePreviewShow();
    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void onSelectChannel(LiveRoomEvent.OnSelectChannel channel) {
        if (!isAdded()) {
            return;
        }
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (null != virtualService) {

            if (ChannelTypeHelper.isSolriDex(ChannelInfoConfig.getLastLabelId()) && mFlChannelSettingRoot.get() != null && !virtualService.isVirtualModelLiving() && !ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
                setSolriDexTypeBkg(virtualService);
                virtualService.registerSolriDexTypeListener(this);
                mTorraNiaHelper.setScrollEnabled(false);
            } else {
                L.info(TAG, "mFlChannelSettingRoot clearBg onSelectChannel");
                setBgNull();
                mTorraNiaHelper.setScrollEnabled(true);

            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        L.info(TAG, "onStart " + System.identityHashCode(this));
        L.info("page_time_stat", "ChannelSettingFragment onStart");
    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void onTakeVideoShotCallback(BitmapHolder holder) {
        switchTemplateAnim(holder.bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.info(TAG, "setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public void switchLiveTemplate(ChannelType channelType) {
        mCurChannelType = channelType;
        PageTransformer pt = new CubeTransformer();
        pt.setReverse(LiveConfigManager.getInstance().isLandscape());
        mPagerView.get().setPageTransformer(false, pt);
        if (channelType.getIActionType() == -1) {
            switchTemplateAnim(null);
        } else if (ChannelTypeHelper.isSolriDex(channelType.getiGameId()) && !mLoadVirtualSuccess) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (null != virtualService) {
                switchTemplateAnim(virtualService.loadSolriDexTypeBkg(ChannelInfoConfig.isLastGamePortrait()));
            }

        } else {
            ArkUtils.send(new BitmapRegion(mChannelSettingContainer.getWidth(), mChannelSettingContainer.getHeight(), null, null));
        }
    }

    public BaseChannelSettingContainer initViewPageContainer(long curChannelId, int curGameId, BaseChannelSettingContainer.LayoutInflateCallBack callBack) {
        // Throws NullPointerException when no type list exists, and flags a pending reset when the
        // list is empty. A game id selects the game container; otherwise a voice chat channel
        // selects the voice container, and every other channel gets the camera container.
        if (mTypeManager == null) {
            mTypeManager = new ChannelTypeManager(this);
            mTypeManager.onCreate();
        }
        List<ChannelType> channelTypes = getChannelTypes();
        Objects.requireNonNull(channelTypes);
        mTypeManager.setPendingReset(channelTypes.isEmpty());
        BaseChannelSettingContainer baseContainer;

        if (ChannelTypeHelper.isGameId(curGameId)) {
            baseContainer = new GameChannelContainer(mContext, mTintManager, mChannelTypeSelectContainer.get(), mTypeManager, callBack);

        } else if (!ChannelTypeHelper.isGameId(curGameId) && !com.dallevex.live.common.channeltype.ChannelTypeHelper.isVoiceChatLive(curChannelId)) {
            baseContainer = new CameraChannelContainer(mContext, mTintManager, mChannelTypeSelectContainer.get(), mTypeManager, callBack);

        } else if (com.dallevex.live.common.channeltype.ChannelTypeHelper.isVoiceChatLive(curChannelId)) {
            baseContainer = new VoiceChatChannelContainer(mContext, mTintManager, mChannelTypeSelectContainer.get(), mTypeManager, callBack);
        } else {
            baseContainer = null;
        }
        if (baseContainer != null) {
            baseContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            baseContainer.setLiveRoomListener(mILiveRoomListener);
            // The first call creates the page list and an adapter, with manual paging switched
            // off. A later call puts the new container at the old one's index. For example, with
            // the list holding the snapshot and then the container, the new container goes back to
            // index 1.
            int currentPosition =0;
            if (mChannelSettingContainer == null) {
                mViewLists = new ArrayList<>();
                mPageAdapter = new PageAdapter(mViewLists);
                mPagerView.get().setCanScroll(false);
                mPagerView.get().setAdapter(mPageAdapter);
            } else {
                currentPosition = mPageAdapter.getItemPosition(mChannelSettingContainer);
                mPageAdapter.removeViewFromList(mChannelSettingContainer);
            }
            mChannelSettingContainer = baseContainer;
            mPageAdapter.addViewAt(baseContainer, currentPosition);
            mPageAdapter.notifyDataSetChanged();
        }
        return baseContainer;
    }

    /**
     * Pager adapter over a caller-owned list. The view itself is each page's key, so pages match
     * by identity.
     */
    public static class PageAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public PageAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the view's current index, or POSITION_NONE for removed views, so
            // notifyDataSetChanged drops or moves pages correctly.
            if (SafeLists.contains(views, object)) {
                return SafeLists.indexOf(views, object);
            }
            return PagerAdapter.POSITION_NONE;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the view at that position to the pager and returns the same view as its key for
            // isViewFromObject.
            container.addView(SafeLists.get(views, position, null));
            return SafeLists.get(views, position, null);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Changes only the list; callers must call notifyDataSetChanged afterwards, as
         * initViewPageContainer does.
         */
        public void addViewAt(View container, int position) {
            SafeLists.addAt(views, position, container);
        }

        /**
         * Removes the view from the list only; the pager catches up on the next
         * notifyDataSetChanged.
         */
        public void removeViewFromList(View container) {
            SafeLists.remove(views, container);
        }
    }
}
