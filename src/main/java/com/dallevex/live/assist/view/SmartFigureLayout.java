/*
 * Hosts the figure picker, a ViewPager of cartoon pages under a sliding tab strip filled from
 * server config, and is the ICallback those pages report to. Construction inflates the layout and
 * starts a two-step fetch: the control map, then the figure data, whose success builds one page
 * per resource set and restores the saved tab. Tab clicks, swipes, returns from the album picker
 * and config-change events all go to selectTabView, which hands a page the saved extra only when
 * its type matches the saved config. Picks are saved through SmartAssistApiConfig and forwarded to
 * the ISmartVirtual host when one is set; with no host, loading is shown with this layout's own
 * TopSnackBar.
 */
package com.dallevex.live.assist.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.widget.SlidingTabLayout;
import com.duowan.live.one.util.ToastHelper;
import com.calrefen.live.assist.random.RandomImageView;
import app.util2.IoUtils;
import com.dallevex.live.assist.aicominc.AICartoonView;
import com.dallevex.live.assist.aicominc.presenter.IRaldaDexContract$AICartoonPresenter;
import com.dallevex.live.assist.api.ISmartVirtual;
import com.dallevex.live.assist.api.ISmartVirtualCartoonView;
import com.dallevex.live.assist.api.SmartAssistApiConfig;
import com.dallevex.live.assist.api.SmartFigureConfig;
import com.dallevex.live.assist.bean.ConfigAlbum;
import com.dallevex.live.assist.impl.ISmartVirtualCartoon;
import com.dallevex.live.assist.presenter.SmartAssistDataCenter;
import com.dallevex.live.assist.report.AssistReporter;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.UriUtils;

import cartoon.AlbumResizeConfig;
import cartoon.PresenterResourceHolder;
import cartoon.PresenterResourceSet;
import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;
import app.figure.download.SmartFieldControlDownloader;
import assistevent.AssistConfigChangedEvent;
import app.assist2.SmartFigureHelper;
import app.cartoon.icon.BitmapUtil;
import app.cartoon.icon.CartoonIconCache;
import app.virtual.pager.ViewListPagerAdapter;
import app.permission9.PermissionChecker2;
import app.permission9.PermissionHelper2;
import util.SafeLists;
import util.SafeMaps;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartFigureLayout extends FrameLayout implements ISmartVirtualCartoon.ICallback {
    public Context context;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Pages in tab order. Index i pairs with tabNames index i because buildTabs adds to both lists
     * in the same pass, and each element is cast to ISmartVirtualCartoonView on selection.
     */
    public ArrayList<View> tabViewList;
    /**
     * Set only once the photo permission is granted in onAlbumLoaded, and read by
     * handleActivityResult for the target size and the result callback.
     */
    public ConfigAlbum configAlbum = null;
    /**
     * Created lazily by showLoading and used only while smartVirtual is null.
     */
    public TopSnackBar loadingBar;
    public List<String> tabNames;
    public List<PresenterResourceSet> cartoonDataList;
    /**
     * Assigned only when the data holds an ai_caricature set; updateAiCartoon does nothing while
     * it is null.
     */
    public ISmartVirtualCartoon aiCartoon;
    /**
     * Host set through setCb. When present, it takes over loading display and receives picked
     * figures and album requests.
     */
    public ISmartVirtual smartVirtual;

    public SmartFigureLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartFigureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartFigureLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Views are inflated before the fetch starts, because buildTabs, run from the fetch
        // callbacks, needs viewPager and tabLayout.
        inflateViews(context);
        loadCartoonData();
    }

    public final void inflateViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hyzs_item_smart_virtual_cartoon, this, true);
        tabLayout = view.findViewById(R.id.smart_tab_layout);
        viewPager = view.findViewById(R.id.smart_tab_vp);
    }

    @Override
    public void onViewReady(ISmartVirtualCartoonView selectedIcon, String name, String tabName, String animPath, String fieldControlPath, String iconFilePath, String extra) {
        L.info("SmartFigureLayout", "addCartoonAvatar type:%s, animpath:%s, selectid:%s,extra:%s, fieldControlPath=%s, iconFilePath=%s",
                selectedIcon.getType(), animPath, selectedIcon.getSelectId(), extra, fieldControlPath, iconFilePath);
        // Saves the pick with the view's type, its select id and the current time. selectTabView,
        // updateAiCartoon and restoreTabSelection later read this saved config.
        SmartAssistApiConfig.setSmartAssistConfig(new SmartFigureConfig().setType(selectedIcon.getType()).setName(name).setTabName(tabName)
                .setPreviewType("anim").setAnimPath(animPath).setExtra(extra).
                        setIconFilePath(iconFilePath).setFieldControlPath(fieldControlPath).setSelectId(selectedIcon.getSelectId())
                .setUsingTime(System.currentTimeMillis()).setFieldControlId(selectedIcon.getFieldControlId()));
        AssistReporter.reportAssistantClick();
        if (smartVirtual != null) {
            smartVirtual.addCartoonVirtual(selectedIcon, name, animPath, fieldControlPath, iconFilePath, extra);
        }
    }

    @Override
    public void downloadFieldControl(String fieldControlId, ISmartVirtualCartoon.ISmartFieldControlDownload iSmartFieldControlDownload) {
        L.info("SmartFigureLayout", "checkFieldControl");
        // Outcomes: no control map gives onFail. An id missing from the map, or one without conf,
        // gives onSuccess with two empty strings. A file already on disk gives onSuccess with the
        // conf iId and the path. Otherwise a download is queued and its listener reports later.
        Map<String, PresenterResourceHolder> smartFieldControlMap = SmartAssistDataCenter.INSTANCE.getSmartControlMap();
        if (null == smartFieldControlMap) {
            L.info("SmartFigureLayout", "mSmartFieldControlMap == null");
            if (iSmartFieldControlDownload != null) {
                iSmartFieldControlDownload.onFail();
            }
            return;
        }
        PresenterResourceHolder holder = SafeMaps.get(smartFieldControlMap, fieldControlId, null);
        if (holder == null || holder.getConf() == null) {
            L.info("SmartFigureLayout", "field control not find");
            if (iSmartFieldControlDownload != null) {
                iSmartFieldControlDownload.onSuccess("", "");
            }
            return;
        }
        String filePath = CartoonIconCache.INSTANCE.smartFieldControlPath(holder);
        if (com.dallevex.mtp.utils.FileUtil.fileExists(filePath)) {
            // 文件存在
            L.info("SmartFigureLayout", "field control file existed");
            if (iSmartFieldControlDownload != null) {
                iSmartFieldControlDownload.onSuccess(String.valueOf(holder.getConf().iId), filePath);
            }
            return;
        }

        L.info("SmartFigureLayout", "field control file not existed");
        AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(filePath);
        // A download is added only when no loader is registered for this path. If one already
        // exists, this call attaches no listener, so this callback gets no result from it.
        if (loader == null) {
            SmartFieldControlDownloader downloader = new SmartFieldControlDownloader(holder);
            downloader.setLoaderListener(new FieldControlLoaderListener(iSmartFieldControlDownload));
            DownloadLoaderManager.getInstance().addLoader(downloader);
        }
    }

    @Override
    public void onAlbumLoaded(ConfigAlbum configAlbum) {
        Context context = getContext();
        // configAlbum is stored and the album opened only after the permission is granted. On
        // denial, a toast asks for storage permission and the album is not opened.
        PermissionHelper2.forContext(context)
                .getPermissionOptions()
                .withKey("key_authorization_photo_livespecialeffects")
                .permission(PermissionChecker2.INSTANCE.getRequiredPermissions(context))
                .onGranted(ignore -> {
                    SmartFigureLayout.this.configAlbum = configAlbum;
                    if (smartVirtual != null) {
                        smartVirtual.cartoonGoAlbum(configAlbum.albumType, configAlbum.width, configAlbum.height);
                    }
                })
                .onDenied(ignore -> {
                    ToastHelper.getToastApi().
                            setType(1).showToast(ArkValue.gContext.getString(R.string.hyzs_request_storage_permission_tip));
                }).showRationale(false).request();
    }

    @Override
    public void dismissLoading() {
        // The host handles loading when set, as in showLoading; the own bar is hidden only when
        // there is no host.
        if (smartVirtual != null) {
            smartVirtual.dismissLoading();
        } else if (loadingBar != null) {
            loadingBar.hide();
        }
    }

    /**
     * 配置为AI卡通类型时，把扩展信息交给AI卡通处理
     */
    public final void updateAiCartoon() {
        L.info("SmartFigureLayout", "aiCartoonVapUpdate");
        SmartFigureConfig config = SmartAssistApiConfig.getSmartAssistConfig();
        // Runs only when the saved config's type equals the AI cartoon's type, ai_comic. The saved
        // extra is then sent through the AI presenter, and the returned flag is not used.
        if (config == null || aiCartoon == null || !StringUtils2.isSame(config.getType(), aiCartoon.getType())) {
            return;
        }
        L.info("SmartFigureLayout", "aiCartoonVapUpdate: afterSave " + config.getExtra());
        aiCartoon.isAvailable(config.getExtra());
    }

    /**
     * 调用被选中的tab页回调
     */
    public final void selectTabView(int after) {
        String extra = "";
        String configType = "";
        SmartFigureConfig config = SmartAssistApiConfig.getSmartAssistConfig();
        if (config != null) {
            extra = config.getExtra();
            configType = config.getType();
        }
        if (tabViewList != null) {
            // When no view comes back for the index, nothing is selected.
            ISmartVirtualCartoonView view = (ISmartVirtualCartoonView) SafeLists.get(tabViewList, after, null);
            if (null != view) {
                String trueType = extra;
                // Example: with saved type ai_comic and extra e, selecting the AI page calls
                // select(e), while selecting the random page, type random_image, calls select with
                // an empty string. With no saved config, both type and extra start empty.
                if (!StringUtils2.isSame(configType, view.getType())) {
                    // 当前选中的tab 配置信息的type 不一致的，扩展信息置空
                    trueType = "";
                }
                L.info("SmartFigureLayout", "callTabView:  configType:" + configType + " viewType:" + view.getType() + " extra:" + trueType);
                view.select(trueType);
            }
        }
    }

    /**
     * 拉取形象配置数据
     */
    public final void loadCartoonData() {
        // The long sequence number is cast to int for both requests. Figure data is requested only
        // after the control fetch succeeds, and a failure at either step leaves the layout without
        // tabs.
        long seqNo = LiveConfigManager.getInstance().getSeqNo();
        SmartAssistDataCenter.INSTANCE.fetchSmartControl((int) seqNo, new SmartAssistDataCenter.ISmartControlCallBack() {
            @Override
            public void onSuccess() {
                SmartAssistDataCenter.INSTANCE.fetchSmartFigureData((int) seqNo, new SmartAssistDataCenter.CallBack() {
                    @Override
                    public void onSuccess(List<PresenterResourceSet> list) {
                        cartoonDataList = list;
                        buildTabs();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 构造tab，等配置信息回来再拼接展示
     */
    @SuppressLint("LiveAvoidJavaCollection")
    public final void buildTabs() {
        // Fresh lists on each call; pages follow the order of cartoonDataList, one page per set.
        tabNames = new ArrayList<>();
        tabViewList = new ArrayList<>();
        for (PresenterResourceSet data : cartoonDataList) {
            // random_comic sets become a RandomImageView page whose type is random_image and whose
            // isAvailable is always false. ai_caricature sets become an AICartoonView kept in
            // aiCartoon. Any other hash gets a CartoonFigureView fed with the set.
            if ("random_comic".equals(data.hash)) {
                ISmartVirtualCartoon iconTab = new ISmartVirtualCartoon() {
                    @Override
                    public boolean isAvailable(String extra) {
                        return false;
                    }

                    @Override
                    public BaseCartoonView createView(ICallback entrance, String name) {
                        // The entrance is cast to View for its context; here it is always this
                        // layout.
                        return new RandomImageView(((View) entrance).getContext(), entrance, name);
                    }

                    @Override
                    public String getType() {
                        return "random_image";
                    }
                };
                SafeLists.add(tabNames, data.name);
                SafeLists.add(tabViewList, iconTab.createView(this, data.name));
            } else if ("ai_caricature".equals(data.hash)) {
                aiCartoon = new ISmartVirtualCartoon() {
                    @Override
                    public boolean isAvailable(String extra) {
                        IRaldaDexContract$AICartoonPresenter.sendEvent(extra, "1");
                        return true;
                    }

                    @Override
                    public BaseCartoonView createView(ICallback entrance, String name) {
                        return new AICartoonView(((View) entrance).getContext(), entrance, name);
                    }

                    @Override
                    public String getType() {
                        return "ai_comic";
                    }
                };
                SafeLists.add(tabNames, data.name);
                SafeLists.add(tabViewList, aiCartoon.createView(this, data.name));
            } else {
                SafeLists.add(tabNames, data.name);
                CartoonFigureView mCartoonIconView = new CartoonFigureView(context, this, data.name);
                mCartoonIconView.setMDatas(data);
                SafeLists.add(tabViewList, mCartoonIconView);
            }
        }

        // With no pages, the adapter and listeners are never set and the pager stays empty.
        if (tabNames.isEmpty() || tabViewList.isEmpty()) {
            L.warn("SmartFigureLayout", "tabList.isEmpty() || tabViewList.isEmpty()");
            return;
        }
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(tabViewList);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so no page is destroyed when swiping away from it.
        viewPager.setOffscreenPageLimit(tabNames.size());

        // 配置tablayout到viewpager
        tabLayout.setViewPager(viewPager, tabNames.toArray(new String[tabNames.size()]));
        // Both tab clicks and page swipes are routed to selectTabView.
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int after) {
                selectTabView(after);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTabView(position);
            }
        });
        // 设置默认tab
        restoreTabSelection();
    }

    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        L.info("SmartFigureLayout", "onActivityResult: requestCode = " + requestCode + " resultCode = " + resultCode);
        // Reselection happens first, for any result code, so the current page is refreshed even
        // when the picker was cancelled.
        selectTabView(tabLayout.getCurrentTab()); // 重新选中tab
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null || data.getExtras() == null) {
            L.info("SmartFigureLayout", "data==null || data.getExtras() ==null");
            return;
        }

        // A non-empty crop path is passed on as it is. An empty one means the raw picked image is
        // decoded and saved below.
        String path = data.getExtras().getString("key_crop_image_path");
        if (null == configAlbum) {
            L.warn("SmartFigureLayout", "onActivityResult: mConfigAlbum == null ");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            Uri uri = data.getData();
            // Non-positive album sizes fall back to 1024; for example, width 0 and height 720 give
            // a 1024 x 720 target for sampled decoding.
            int reqWidth = configAlbum.width > 0 ? configAlbum.width : 1024;
            int reqHeight = configAlbum.height > 0 ? configAlbum.height : 1024;

            String fileRealPath;
            Bitmap bitmap = null;
            InputStream input = null;
            try {
                fileRealPath = UriUtils.getPathFromUri(ArkValue.gContext, uri);
                if (TextUtils.isEmpty(fileRealPath)) {
                    L.warn("SmartFigureLayout", "onActivityResult: path isEmpty");
                    // Throwing inside the try moves on to the stream decode in the catch below.
                    throw new IllegalStateException("empty file path");
                }
                bitmap = BitmapUtil.decodeSampledBitmap(fileRealPath, reqWidth, reqHeight);
                bitmap = BitmapUtil.rotateBitmap(bitmap, BitmapUtil.getExifOrientation(fileRealPath));
            } catch (Exception e) {
                // 按文件路径解码失败时，直接从uri读取图片
                try {
                    // This fallback decodes the whole stream with no sampling or EXIF rotation. A
                    // failure here is only logged, and the stream is closed either way.
                    input = ArkValue.gContext.getContentResolver().openInputStream(uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(input, null, options);
                } catch (Exception e1) {
                    L.error("SmartFigureLayout", e1);
                } finally {
                    IoUtils.closeQuietly(input);
                }
            }
            // The bitmap is written as JPEG under the theme folder with the fixed resize file
            // name, and that path is what the album callback receives.
            path = app.cartoon.icon.FileUtil.getFilePath(getContext(), "theme", AlbumResizeConfig.albumResizeFileName);
            BitmapUtil.saveBitmapToPath(bitmap, Bitmap.CompressFormat.JPEG, path);
            if (bitmap != null) {
                L.info("SmartFigureLayout", "onActivityResult  rw:" + reqWidth + " rh:" + reqHeight + " bw:" + bitmap.getWidth() + " bh:" + bitmap.getHeight() + " path:" + path);
            } else {
                L.error("SmartFigureLayout", "onActivityResult  rw:" + reqWidth + " rh:" + reqHeight + "bitmap null path:" + path);
            }
        } else {
            L.info("SmartFigureLayout", "onActivityResult path:" + path);
        }

        // The callback gets either the crop path or the saved resize path.
        ConfigAlbum.IAlbumCallback callback = configAlbum.callback;
        if (callback != null) {
            callback.onPathSelected(path);
        }
    }

    public final void restoreTabSelection() {
        // The saved tab is not restored when the last label type is a game id.
        if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            return;
        }
        SmartFigureConfig smartAssistConfig = SmartAssistApiConfig.getSmartAssistConfig();
        if (smartAssistConfig == null) {
            return;
        }
        String tabName = smartAssistConfig.getTabName();
        if (TextUtils.isEmpty(tabName)) {
            return;
        }

        // The first tab whose name equals the saved name is selected; with no match, the pager
        // keeps its default page.
        for (int i = 0; i < tabNames.size(); ++i) {
            if (SafeLists.get(tabNames, i, "").equals(tabName)) {
                tabLayout.setCurrentTab(i);
                return;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so onSmartAssistFigureDelete receives
        // events only while the layout is attached to a window.
        ArkUtils.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The AI cartoon is updated from the saved config before loading is dismissed and
        // SmartFigureHelper is called.
        updateAiCartoon();
        dismissLoading();
        SmartFigureHelper.INSTANCE.setPresenterVirtualFigure();
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onSmartAssistFigureDelete(AssistConfigChangedEvent event) {
        selectTabView(tabLayout.getCurrentTab());// 有数据被删除时，重新选中tab
    }

    public void setCb(ISmartVirtual cb) {
        smartVirtual = cb;
    }

    public static class FieldControlLoaderListener implements AbstractLoader.LoaderListener {
        /**
         * Held weakly so a pending download does not keep the caller alive; once it is collected,
         * results are dropped.
         */
        public WeakReference<ISmartVirtualCartoon.ISmartFieldControlDownload> callbackRef;

        public FieldControlLoaderListener(ISmartVirtualCartoon.ISmartFieldControlDownload callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        public final ISmartVirtualCartoon.ISmartFieldControlDownload getDownloadCallback() {
            ISmartVirtualCartoon.ISmartFieldControlDownload callback = null;
            if (callbackRef != null) {
                callback = callbackRef.get();
            }
            return callback;
        }

        @Override
        public void onStart(AbstractLoader loader) {

        }

        @Override
        public void onProgressUpdate(float percent) {

        }

        @Override
        public void onFinish(AbstractLoader loader) {
            // In this layout, the listener is attached only to a SmartFieldControlDownloader,
            // which is what makes this cast hold.
            SmartFieldControlDownloader downLoader = (SmartFieldControlDownloader) loader;
            ISmartVirtualCartoon.ISmartFieldControlDownload callback = getDownloadCallback();
            if (null != callback && null != downLoader) {
                // 回调出去的数据
                String onFinishFiledControlId = "";
                String onFinishIconFilePath = "";

                PresenterResourceHolder holder = downLoader.getData();
                if (null != holder) {
                    // Reports the cached file path, plus the conf iId when conf exists. A null
                    // holder reports two empty strings, as for an unknown id.
                    onFinishIconFilePath = CartoonIconCache.INSTANCE.smartFieldControlPath(holder);

                    L.info("SmartFigureLayout", "field control onFinish filePath " + onFinishIconFilePath);
                    if (holder.getConf() != null) {// 获取 fieldControlId
                        onFinishFiledControlId = String.valueOf(holder.getConf().iId);
                    }

                    callback.onSuccess(onFinishFiledControlId, onFinishIconFilePath);
                } else {
                    callback.onSuccess("", "");
                }
            } else {
                L.info("SmartFigureLayout", "field control onFinish null!");
            }
        }

        @Override
        public void onCancel(AbstractLoader loader) {
            L.info("SmartFigureLayout", "field control onCancel");
            ISmartVirtualCartoon.ISmartFieldControlDownload callback = getDownloadCallback();
            if (callback != null) {
                // Cancellation is reported as onSuccess with empty strings, the same outcome as an
                // unknown field control, not as onFail.
                callback.onSuccess("", "");
            }
        }

        @Override
        public void onQueue(AbstractLoader loader) {

        }
    }

    @Override
    public void showLoading() {
        if (smartVirtual != null) {
            smartVirtual.showLoading();
        } else {
            // The bar is made once and reused. It needs an Activity, taken from the context or
            // else from the lifecycle API's current active activity.
            if (loadingBar == null) {
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    IActivityLifecycleApi api = BaseApi.getApi(IActivityLifecycleApi.class);
                    if (api != null) {
                        activity = api.getCurrentActiveActivity();
                    }
                }
                loadingBar = TopSnackBar.makeWithFlags(activity, TopSnackBar.indefiniteDuration, true, R.layout.hyzs_ai_comic_loading);
            }
            // Show is skipped while the bar is already visible, so repeated calls show it once.
            if (!loadingBar.isShowing()) {
                loadingBar.show();
            }
        }
    }
}
