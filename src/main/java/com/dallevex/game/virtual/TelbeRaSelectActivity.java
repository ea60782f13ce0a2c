/*
 * Lets the user pick a 3D avatar model from a pager list and place it as a draggable, scalable
 * pendant over a blurred screen, then decides on exit whether to just close, clear the saved
 * avatar, or save and open it. onCreate finds the views and wires the listeners; onStart waits for
 * the first layout and restores the cached VirtualItem into the pendant view. Picking a model
 * downloads its file and sets the pendant preview, while dragging the pendant into the top tip
 * area removes it. Back and the back button both run exitWithCheck, which rebuilds a VirtualItem
 * from the pendant view and ends in save(), saveOnly() or a clear. mImageInfo, mBgInfo and
 * mHasChange are shared by all these paths.
 */
package com.dallevex.game.virtual;

import virtual.TelbeRaDataManager;
import virtual.report.SellaLor;
import app.sellalor.VirtualClickReporter;
import app.pendant.PendantData;
import network.HttpResult;
import solridex.interact.VirtualInteractHelper;
import app.image2.ImageCachePaths;
import pager.VirtualPagerAdapter;
import living.LivingManager;
import living.LivingParams2;
import commongame.CommonGameChecker;
import virtual.config.VirtualGuideStatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.one.util.ScreenUtil2;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.download.VirtualResourceDownloaderManager;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.interact.SolriDexInteractManager;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import com.dallevex.game.virtual.util.VirtualModuleBusInput;
import com.dallevex.game.virtual.util.TelbeRaSelectUtil;
import com.dallevex.game.virtual.util.VirtualModelTranslateUtil;
import com.dallevex.game.virtual.view.HelperDialogFragment;
import com.dallevex.game.virtual.view.TelbeRaDeleteTipView;
import com.dallevex.game.virtual.view.template.SolriDex3DOriginView;
import com.dallevex.game.virtual.view.template.SolriDexBaseDataView;
import com.dallevex.game.virtual.view.template.VirtualTemplateAdapter;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;
import com.dallevex.live.common.ui.pendantView.PendantScaleView;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TelbeRaSelectActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra read in onCreate; when it is absent the page treats itself as a preview.
     */
    public static String KEY_ISPREVIEW = "key_ispreview";

    private static final String TAG = "TelbeRaSelectActiv";

    private View tvBack;
    private PendantScaleView mVirtualShow;

    private TextView mTvImage;
    private View mTvImageLine;
    private TextView mTvBg;
    private View mTvBgLine;
    private ViewPager mViewPage;
    private FrameLayout mFlVirtualBg;
    private SolriDex3DOriginView game3DOriginView;
    private TelbeRaBlurHelper telbeRaBlurHelper;
    private TelbeRaDeleteTipView imageDeleteTipView;
    private FrameLayout flRootView;
    private View imgVirtualSelectHelper;

    // 是否是预览进入
    private boolean isPreview = false;
    /*当前选中的模型 模型数据*/
    private TelbeRaInfo mImageInfo;
    //当前选中的模型 背景图数据
    private TelbeRaInfo mBgInfo;
    /*是否发生改变*/
    private boolean mHasChange = false;
    /**
     * Set only by deleteImageOnView and read only for logging in exitWithCheck.
     */
    boolean isDelete = false;
    private SolriDexInteractManager interactManager = new SolriDexInteractManager();
    /*新版本3D*/
    private boolean openSolriDexNew = false;
    private VirtualClickReporter virtualClickReportGameUtil = new VirtualClickReporter();

    /**
     * Routes item clicks in the 3D model list to updateItem, which downloads the model before it
     * is shown.
     */
    private VirtualTemplateAdapter.Listener ModelListener = new VirtualTemplateAdapter.Listener() {
        @Override
        public void onItemClick(ViewModel3DBean bean, int position) {
            updateItem(bean);
        }
    };

    /**
     * Conflict-resolution callbacks: onVirtualReady saves and opens the avatar, while abortVirtual
     * only stores it with auto-restart off.
     */
    SolriDexInteractManager.Listener interactListener = new SolriDexInteractManager.Listener() {
        @Override
        public void onVirtualReady() {
            save();
        }

        @Override
        public void abortVirtual() {
            saveOnly();
        }
    };

    private void bindListeners() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithCheck();
            }
        });
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateTabState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        game3DOriginView.setBusListener(ModelListener);
        // Touch callbacks drive the delete area: any touch marks the page changed, and releasing
        // with the pendant's Y at or above the tip view's bottom deletes it. For example, with the
        // tip bottom at 200 and positionY at 180 the pendant is removed.
        mVirtualShow.setTrackCallback(new PendantScaleView.PendantCallback() {
            @Override
            public void onTouchAction(int status) {
                /*只要触摸到虚拟形象 就会回掉此方法 设置删除区域状态*/
                if (imageDeleteTipView != null) {
                    imageDeleteTipView.setDeleteState(status);
                }
                L.info(TAG, "mHasChange %s-->onTouchEven..", mHasChange);
                mHasChange = true;
            }

            @Override
            public void onPendantChanged() {
                PendantData pendantData = mVirtualShow.getPendantData();
                boolean deleteFlag = pendantData != null && pendantData.positionY <= imageDeleteTipView.getBottom();
                imageDeleteTipView.setIsInTopArea(deleteFlag);
            }

            @Override
            public void onTouchFinished() {
                PendantData pendantData = mVirtualShow.getPendantData();
                boolean deleteFlag = pendantData != null && pendantData.positionY <= imageDeleteTipView.getBottom();
                if (deleteFlag) {
                    deleteImageOnView();
                }
            }
        });

        interactManager.setListener(interactListener);

        imgVirtualSelectHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelper();
            }
        });

        // Once the model list has loaded, the saved model can be marked as selected in it.
        game3DOriginView.setDataListener(new SolriDexBaseDataView.DataListener() {
            @Override
            public void onDataLoaded() {
                /*数据更新了 刷新选中的UI*/
                refreshSelectedItem();
                //虚拟形象上报
                virtualClickReportGameUtil.reportVirtualDialogShow();
            }
        });
    }

    /**
     * Runs after the first layout pass, because it reads mVirtualShow's width and height, which
     * are still zero before layout. It restores the cached item only when TelbeRaDataManager
     * reports a valid one for the user and game.
     */
    private void initViewStatus() {
        VirtualModelTranslateUtil.modifyVirtualItem(mVirtualShow.getWidth(), mVirtualShow.getHeight());

        /*各个view 的宽高都调整好后获取保存的 数据*/
        if (TelbeRaDataManager.getInstance().hasValidItem(LoginApi.getLastLoginUid(), LivingManager.getInstance().getGameId())) {
            boolean newVirtualOpen = SolriDexSessionUtil.isNewSolriDexOpen();
            //需要横向 涉及到屏幕的切换
            TelbeRaDataManager.getInstance().setLandscape(true);
            VirtualItem cache = TelbeRaDataManager.getInstance().getCurrentItem();
            if (cache == null) {
                return;
            }
            L.info(TAG, "initViewStatus virtualItem=" + cache);
            mImageInfo = cache.getImageInfo();
            mBgInfo = cache.getBgInfo();
            if (newVirtualOpen) {
                /*如果新版本打开了 背景图使用新版本的背景*/
                mBgInfo = getCurrentBgInfo();
            }
            VirtualPandantInfo pandantInfo = cache.getPandantInfo();
            // Assumes the cached item carries both image and background info, since getTypeName is
            // called on each without a null check.
            TelbeRaDataManager.getInstance().setModelFile(mImageInfo.getTypeName());
            TelbeRaDataManager.getInstance().setThemeKey(mBgInfo.getTypeName());


            PendantData pendantData = new PendantData();
            // No saved position: the pendant is centred on screen and the background falls back to
            // getCurrentBgInfo.
            if (pandantInfo == null) {
                pendantData = createDefaultPendantData();

                mBgInfo = getCurrentBgInfo();
                pendantData.bitmap = loadBitmap(mBgInfo.image);
            } else {
                pendantData.width = TelbeRaDataManager.iconSizeMini;
                pendantData.height = TelbeRaDataManager.iconSizeXLarge;
                // Inverse of buildVirtualItemFromView, which saves height times scale; dividing by
                // the base height recovers the scale.
                pendantData.scale = pandantInfo.getImageH() / pendantData.height;
                pendantData.positionX = pandantInfo.getImageX();
                //服务器的纵向坐标比实际画面高60
                pendantData.positionY = pandantInfo.getImageY() + VirtualModelTranslateUtil.getDp60();
                pendantData.maxScale = 1.5f;
                pendantData.minScale = 1.0f;
                pendantData.bitmap = loadBitmap(mBgInfo.getImage());
            }
            pendantData.previewBitmap = loadBitmap(
                    ImageCachePaths.getImagePath(mImageInfo.getTypeName(), mImageInfo.getImage()));
            mVirtualShow.setPendantData(pendantData);
            L.info(TAG, "initViewStatus pendantData=" + pendantData);
        }

        // The helper dialog opens once per user, because the guide flag is cleared before it is
        // shown.
        if (VirtualGuideStatus.shouldShowGuide(LoginApi.getLastLoginUid())) {
            VirtualGuideStatus.setShowGuide(LoginApi.getLastLoginUid(), false);
            showHelper();
        }
    }

    /**
     * 返回的时候进行检查数据的有效性
     */
    private void exitWithCheck() {
        // The view item is null only when the pendant has been deleted or was never set.
        VirtualItem virtualItemByView = buildVirtualItemFromView();
        boolean hasStartTheme = VirtualInteractHelper.isThemeActive();
        boolean hasStartSticker = VirtualInteractHelper.isStickerActive();
        L.info(TAG, "mHasChange=" + mHasChange + "-isDelete=" + isDelete +
                "-mHasChange=" + mHasChange + "-virtualItemByView == null is" + (virtualItemByView == null) +
                "-hasStartTheme=" + hasStartTheme + "-hasStartSticker=" + hasStartSticker);
        // Untouched page with nothing placed: close without touching saved data.
        if (!mHasChange && virtualItemByView == null) {
            finish();
            return;
        }

        // Untouched page with neither theme nor sticker running: nothing needs restarting, so just
        // close.
        if (!mHasChange && !hasStartTheme && !hasStartSticker) {
            finish();
            return;
        }

        VirtualItem virtualItemCache = TelbeRaDataManager.getInstance().getCurrentItem();
        VirtualItem virtualItemView = buildVirtualItemFromView();

        // From here on at least one of the two items is non-null, so in the next branch
        // virtualItemCache is known to be non-null.
        if (virtualItemCache == null && virtualItemView == null) {
            L.info(TAG, "virtualItemCache == null && virtualItemView == null");
            TelbeRaDataManager.getInstance().clearVirtualData(LoginApi.getUid(), LivingManager.getInstance().getGameId());
            finish();
            return;
        }

        boolean commonGame = CommonGameChecker.getInstance().isCommonGame();
        // The pendant was deleted. The saved data is cleared, and a running auto-restart avatar is
        // closed only for a common game.
        if (virtualItemView == null) {
            TelbeRaDataManager.getInstance().clearVirtualData(LoginApi.getUid(), LivingManager.getInstance().getGameId());
            if (!virtualItemCache.isAutoRestart()) {
                L.info(TAG, "!virtualItemCache.isAutoRestart()");
            } else {
                if (commonGame) {
                    L.info(TAG, "commonGame=" + commonGame);
                    closeVirtual();
                } else {
                    L.info(TAG, "SolriDexStartType error");
                }
            }
            // The 250 ms delay lets the toast appear after finish() below has started closing the
            // page.
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //无论什么类型都需要提示一下 虚拟形象已删除
                    ToastHelper.showToastShort("虚拟形象已删除");
                }
            }, 250);
            finish();
        } else {
            // With no conflict the item is saved and opened at once. Otherwise this method does
            // not finish the page itself.
            if (!interactManager.checkConflict(this)) {
                save();
            }
        }
    }

    private void initView() {
        initTabs();
        tvBack = findViewById(R.id.tv_back);
        // The blur is applied to the whole decor view behind the selection panel.
        telbeRaBlurHelper = new TelbeRaBlurHelper(getWindow().getDecorView());
        telbeRaBlurHelper.blur();

        mVirtualShow = findViewById(R.id.viewPendant);
        imageDeleteTipView = findViewById(R.id.viewVirtualTipTop);
        flRootView = findViewById(R.id.flRootView);
        imgVirtualSelectHelper = findViewById(R.id.imgVirtualSelectHelper);
    }

    /**
     * Clears the saved avatar for the current user and game, cancels the running session through
     * SolriDexSessionUtil and reports the close.
     */
    public final void closeVirtual() {
        L.info(TAG, "closeVirtual");
        TelbeRaDataManager.getInstance().clearVirtualData(LoginApi.getUid(), LivingManager.getInstance().getGameId());
        String pluginName = SolriDexSessionUtil.cancelZennoRio();
        SellaLor.reportAvatarClose();
        TextUtils.isEmpty(pluginName);
    }

    /*获取数据中的bg对象，如果bg对象为空则生成一个默认的bg*/
    public final TelbeRaInfo getCurrentBgInfo() {
        if (mBgInfo != null) {
            return mBgInfo;
        }
        return VirtualModelTranslateUtil.convertBkgToImageInfo(SolriDexSessionUtil.currentBackground());
    }

    public final Bitmap loadBitmap(String filePath) {
        return VirtualResourceDownloaderManager.loadBitmap(filePath);
    }

    /**
     * Centres the pendant on the real screen size using its scaled size. For example, a 1080 px
     * wide screen with a scaled width of 200 gives X = 540 - 100 = 440. The pendant's scale is
     * left at its default.
     */
    public final PendantData createDefaultPendantData() {
        PendantData pendantData = new PendantData();
        pendantData.width = TelbeRaDataManager.iconSizeMini;
        pendantData.height = TelbeRaDataManager.iconSizeXLarge;

        Point point = ScreenUtil2.getRealScreenSize();
        pendantData.positionX = 0.5f * point.x - pendantData.width * pendantData.scale * 0.5f;
        pendantData.positionY = 0.5f * point.y - pendantData.height * pendantData.scale * 0.5f;
        pendantData.maxScale = 1.5f;
        pendantData.minScale = 1.0f;
        return pendantData;
    }

    /**
     * Converts the pendant's on-screen state into the saved form. Width and height are multiplied
     * by the scale, and the Y offset and view height are both reduced by getDp60. For example,
     * positionY 400 with an offset of 150 is stored as 250.
     */
    public final VirtualItem buildVirtualItemFromView() {
        VirtualItem virtualItem = null;
        PendantData pendantData = mVirtualShow.getPendantData();
        if (pendantData == null) {
            return virtualItem;
        }
        virtualItem = new VirtualItem();
        virtualItem.setImageInfo(mImageInfo);
        TelbeRaInfo bgInfo = getCurrentBgInfo();
        virtualItem.setBgInfo(bgInfo);
        VirtualPandantInfo pandantInfo = new VirtualPandantInfo();
        pandantInfo.setImageX((int) (pendantData.positionX));
        pandantInfo.setImageY((int) (pendantData.positionY - VirtualModelTranslateUtil.getDp60()));
        pandantInfo.setImageW((int) (pendantData.width * pendantData.scale));
        pandantInfo.setImageH((int) (pendantData.height * pendantData.scale));
        pandantInfo.setLandscape(isLandscape());
        pandantInfo.setTop(getPendantTop());
        pandantInfo.setViewPosition(true);
        pandantInfo.setViewWidth(mVirtualShow.getWidth());
        pandantInfo.setViewHeight((int) (mVirtualShow.getHeight() - VirtualModelTranslateUtil.getDp60()));
        virtualItem.setPandantInfo(pandantInfo);

        return virtualItem;
    }

    /**
     * Returns the larger of the view's screen X and Y. For example, a location of (0, 120) gives
     * 120.
     */
    public final int getPendantTop() {
        int[] location = new int[2];
        mVirtualShow.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return x <= y ? y : x;
    }

    public boolean isLandscape() {
        return true;
    }

    /**
     * The pager holds a single page, the 3D model list, and the separate background frame is
     * hidden.
     */
    public final void initTabs() {
        openSolriDexNew = SolriDexSessionUtil.isNewSolriDexOpen();

        mTvImage = findViewById(R.id.tv_image);
        mTvImage.setOnClickListener(this);
        mTvImageLine = findViewById(R.id.tv_image_line);
        mTvBg = findViewById(R.id.tv_bg);
        mTvBg.setOnClickListener(this);
        mTvBgLine = findViewById(R.id.tv_bg_line);
        mViewPage = findViewById(R.id.view_pager);
        mFlVirtualBg = findViewById(R.id.fl_virtual_bg);
        List<View> pageViews = new ArrayList<>();
        Context context = mTvImage.getContext();
        game3DOriginView = new SolriDex3DOriginView(context, null);
        game3DOriginView.setBackgroundResource(R.color.hyzs_white);
        pageViews.add(game3DOriginView);
        VirtualPagerAdapter pagerAdapter = new VirtualPagerAdapter(mTvImage.getContext(), pageViews);
        mViewPage.setAdapter(pagerAdapter);
        mFlVirtualBg.setVisibility(View.GONE);
    }


    /**
     * 刷新以选中数据
     */
    public void refreshSelectedItem() {

        VirtualItem virtualItem = null;
        // Builds a bean holding only the model name so the list can match and highlight the saved
        // model.
        if (TelbeRaDataManager.getInstance().hasValidItem(LoginApi.getLastLoginUid(), LivingManager.getInstance().getGameId())) {
            virtualItem = TelbeRaDataManager.getInstance().getCurrentItem();
            if (virtualItem != null && virtualItem.getImageInfo() != null && !TextUtils.isEmpty(virtualItem.getImageInfo().getTypeName())) {
                String name = virtualItem.getImageInfo().getTypeName();
                VirtualModel3DBean virtualModelBean = new VirtualModel3DBean();
                virtualModelBean.setName(name);
                ViewModel3DBean viewModel3DBean = new ViewModel3DBean(virtualModelBean);
                if (game3DOriginView != null) {
                    game3DOriginView.setSelectItem(viewModel3DBean);
                }
            }
        }

    }

    /**
     * Expects getImageInfos() to be non-empty: its first entry becomes the background, and the
     * theme key is set to that entry's type name.
     */
    public final PendantData initDefaultData() {
        PendantData pendantData = createDefaultPendantData();
        TelbeRaInfo telbeRaInfo = TelbeRaDataManager.getInstance().getImageInfos().get(0);
        mBgInfo = telbeRaInfo;
        pendantData.bitmap = loadBitmap(telbeRaInfo.image);
        mVirtualShow.setPendantData(pendantData);
        TelbeRaDataManager.getInstance().setThemeKey(telbeRaInfo.getTypeName());
        L.info(TAG, "initVirtualDefaultData pendantData=" + pendantData);
        return pendantData;
    }

    /**
     * Clearing the pendant and both infos makes buildVirtualItemFromView return null, which sends
     * exitWithCheck down its deletion path.
     */
    public final void deleteImageOnView() {
        L.info(TAG, "onDeleteImageOnView");
        mVirtualShow.setPendantData(null);
        game3DOriginView.setSelectItem(null);
        isDelete = true;
        mHasChange = true;
        mBgInfo = null;
        mImageInfo = null;
    }

    //更新虚浮形象
    public final void updateItem(ViewModel3DBean bean) {
        if (bean == null || bean.getBean() == null) {
            L.info(TAG, "updateItem data error");
            return;
        }
        // mImageInfo changes before the download finishes, so a failed download still leaves the
        // new model selected with the old preview on screen.
        mImageInfo = VirtualModelTranslateUtil.convertModelToImageInfo(bean);
        String engName = bean.getBean().getName();

        String imageUrl = bean.getBean().getsModelFile();
        L.info(TAG, "updateItem engName=" + engName + "-imageUrl=" + imageUrl);
        VirtualResourceDownloaderManager.getInstance().downloadIfMissing(imageUrl, engName, new VirtualResourceDownloaderManager.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                onUpdateItem(engName, imageUrl, bean);
            }

            @Override
            public void onError(HttpResult<File> httpResult) {
                L.info(TAG, "onError");
            }

            @Override
            public void downloadProgress(Progress progress) {

            }
        });
    }

    /**
     * Recreates a default pendant when the previous one was deleted, then swaps in the downloaded
     * model's preview and redraws.
     */
    public final void onUpdateItem(String engName, String imageUrl, ViewModel3DBean viewModel3DBean) {
        mHasChange = true;
        L.info(TAG, "onUpdateItem engName=" + engName + "-imageUrl=" + imageUrl);
        if (mVirtualShow.getPendantData() == null) {
            initDefaultData();
        }
        mVirtualShow.getPendantData().previewBitmap = loadBitmap(
                ImageCachePaths.getImagePath(engName, imageUrl));

        mVirtualShow.invalidate();
    }


    /**
     * 打开虚拟形象并保存数据，提示后关闭页面
     *
     * @param virtualItem
     */
    public final void openVirtualItem(VirtualItem virtualItem) {
        L.info(VirtualModuleBusInput.getModuleBusName(), "openVirtual virtualItem=" + virtualItem);

        // The avatar is opened first and then stored locally; finish() at the end closes the page
        // in every case.
        TelbeRaSelectUtil.openVirtual(virtualItem);

        //将数据保存到本地
        TelbeRaSelectUtil.saveVirtualItem(virtualItem);

        String msg;
        // Outside preview the message comes from exporting the item. An empty message means no
        // toast.
        if (!isPreview) {
            //保存用户素材
            msg = TelbeRaSelectUtil.exportVirtualItem(virtualItem);
        } else {
            msg = ArkValue.gContext.getString(R.string.image_set_save_finish);
        }

        final String toastText = msg;
        if (!TextUtils.isEmpty(msg)) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.postToast(toastText,true);
                }
            }, 250);
        }

        // The encode size and the stored pendant info are only logged here.
        LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
        if (livingParams != null) {
            L.info(TAG, "openVirtual encodeWidth=" + livingParams.getEncodeWidth()
                    + "-encodeHeight=" + livingParams.getEncodeHeight());
        }
        VirtualPandantInfo videoPandantInfo =  TelbeRaDataManager.getInstance().getPandantInfo();
        if (videoPandantInfo != null) {
            L.info(TAG, "openVirtual videoPandantInfo=" + videoPandantInfo);
        }

        finish();
    }

    /**
     * A missing pendant just closes the page. Otherwise openVirtualItem opens, stores and
     * finishes, and the two reports run afterwards.
     */
    public final void save() {
        L.info(TAG, "saveImpl");
        VirtualItem virtualItem = buildVirtualItemFromView();
        if (virtualItem == null) {
            L.info(TAG, "saveImpl error");
            finish();
            return;
        }

        openVirtualItem(virtualItem);

        /*虚拟形象上报*/
        virtualClickReportGameUtil.reportVirtualSave();

        //虚拟形象打开立即记录
        VirtualClickReporter.reportVirtualPridaTor();
    }

    /**
     * Stores the item through setVirtualItemWithoutPandant with auto-restart off, so the avatar is
     * not opened here.
     */
    public final void saveOnly() {
        L.info(TAG, "saveJust");
        VirtualItem virtualItem = buildVirtualItemFromView();
        if (virtualItem == null) {
            L.info(TAG, "saveJust error");
            finish();
            return;
        }

        //只进行保存，不进行重启
        virtualItem.setAutoRestart(false);
        TelbeRaDataManager.getInstance().setVirtualItemWithoutPandant(LoginApi.getUid(), LivingManager.getInstance().getGameId(), virtualItem);

        //虚拟形象上报
        virtualClickReportGameUtil.reportVirtualSave();

        finish();
    }

    /**
     * 更新切换按钮状态
     *
     * @param current
     */
    public final void updateTabState(int current) {
        // Index 0 is the model tab: its label is highlighted and underlined while the background
        // tab is dimmed.
        if (current == 0) {
            mTvImage.setTextColor(Color.parseColor("#222222"));
            mTvImageLine.setVisibility(View.VISIBLE);
            mTvBg.setTextColor(Color.parseColor("#666666"));
            mTvBgLine.setVisibility(View.GONE);
        } else {
            mTvImage.setTextColor(Color.WHITE);
            mTvImageLine.setVisibility(View.GONE);
            mTvBg.setTextColor(Color.parseColor("#222222"));
            mTvImage.setTextColor(Color.parseColor("#666666"));
            mTvBgLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fragment manager is passed to getInstance as well as to show.
     */
    public final void showHelper() {
        L.info(TAG, "showHelper");
        HelperDialogFragment.getInstance(getSupportFragmentManager()).show(getSupportFragmentManager(), HelperDialogFragment.TAG);
    }


    @Override
    public void onBackPressed() {
        exitWithCheck();
    }

    /**
     * Tab labels move the pager only when it is not already on the requested page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_image) {
            if (mViewPage.getCurrentItem() != 0) {
                mViewPage.setCurrentItem(0);
            }
        } else if (id == R.id.tv_bg) {
            if (mViewPage.getCurrentItem() != 1) {
                mViewPage.setCurrentItem(1);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_select);
        // Defaults to preview mode when the extra is missing, which changes the save toast in
        // openVirtualItem.
        isPreview = getIntent().getBooleanExtra(KEY_ISPREVIEW, true);
        // initView must run first, because bindListeners attaches to the views it finds.
        initView();
        bindListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        /*數據可能还没准备好 所以要去等整体数据就绪*/
        flRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener makes initViewStatus run once per onStart rather than on
                // every layout pass.
                flRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initViewStatus();
            }
        });

        // Cloud mixture visibility is turned off while the page is shown and turned back on in
        // onStop.
        SolriDexSessionUtil.sendCloudMixtureVisibility(false);
    }

    @Override
    public void onStop() {
        super.onStop();

        SolriDexSessionUtil.sendCloudMixtureVisibility(true);
    }
}
