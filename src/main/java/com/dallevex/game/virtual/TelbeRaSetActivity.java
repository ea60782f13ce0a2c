/*
 * Screen for setting up a virtual avatar pendant shown in a PendantView with a background bitmap
 * and a preview bitmap. initView restores a stored item from TelbeRaDataManager. Resource picks
 * arrive through onVirtualResourceSelect and onItemSelect; image picks (type 0) are downloaded
 * first, and every pick ends in updateItem, which changes the pendant and sets mHasChange. Saving
 * either closes the running avatar or goes through interactManager.checkConflict; the listener set
 * in onCreate then sends onVirtualReady to saveCurrentItem and abortVirtual to saveJust.
 * mHasChange decides whether back asks for confirmation.
 */
package com.dallevex.game.virtual;

import virtual.TelbeRaDataManager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.pendant.PendantData;
import app.image2.ImageCachePaths;
import app.sellalor.VirtualClickReporter;
import screeninset.ScreenInsetListener;
import screeninset.ScreenInsets;
import screenadapt.CodecWrapper;
import virtualevent.VirtualResourceSelectEvent;
import network.HttpResult;
import living.LivingManager;
import virtual.report.SellaLor;
import virtual.config.VirtualGuideStatus;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ScreenUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.download.VirtualResourceDownloaderManager;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.interact.SolriDexInteractManager;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import com.dallevex.game.virtual.util.TelbeRaSelectUtil;
import com.dallevex.game.virtual.view.HelperDialogFragment;
import com.dallevex.game.virtual.view.TelbeRaResourceFragment;
import com.dallevex.live.common.ui.pendantView.PendantView;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.lzy.okgo.model.Progress;

import java.io.File;

public class TelbeRaSetActivity extends BaseFragmentActivity
        implements View.OnClickListener, ScreenInsetListener {
    private static final String TAG = TelbeRaSetActivity.class.getSimpleName();
    /**
     * Intent extra name; when the extra is absent onCreate treats the screen as a preview (default
     * true).
     */
    public static String KEY_ISPREVIEW = "key_ispreview";
    private FrameLayout rootView;
    private TelbeRaInfo mImageInfo;
    private TelbeRaInfo mBgInfo;
    private PendantView mVirtualShow;//挂件view
    /**
     * Set by touches, deletes and updateItem; cleared only by saveCurrentItem and by the close
     * branch of onSaveClick.
     */
    private boolean mHasChange = false;//修改标
    private boolean isPreview = false;//是否是预览
    /**
     * Set only by onDelete and never reset in this class, so after one delete it stays true for
     * the activity's life.
     */
    boolean isDelete = false;
    private SolriDexInteractManager interactManager = new SolriDexInteractManager();
    private LiveAlert mLiveAlert = null;
    protected LinearLayout mLlHead;
    protected LinearLayout mLlToSelectVirtual;
    private VirtualClickReporter virtualClickReportGameUtil = new VirtualClickReporter();

    /**
     * onDelete drops both selected infos and resets the manager's model file, theme key and
     * landscape flag; any touch type counts as a change.
     */
    PendantView.PendantCallback mPendantCallback = new PendantView.PendantCallback() {
        @Override
        public void onDelete() {
            L.info(TAG, "mHasChange %s-->onDelete..", mHasChange);
            mHasChange = true;
            isDelete = true;
            mBgInfo = null;
            mImageInfo = null;
            TelbeRaDataManager.getInstance().setModelFile(null);
            TelbeRaDataManager.getInstance().setThemeKey(null);
            TelbeRaDataManager.getInstance().setLandscape(false);
        }

        @Override
        public void onTouchAction(int type) {
            L.info(TAG, "mHasChange %s-->onTouchEven..", mHasChange);
            mHasChange = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_set);
        isPreview = getIntent().getBooleanExtra(KEY_ISPREVIEW, true);
        initView();
        // 全面屏适配
        registerScreenCallback();
        // The guide flag for the uid is cleared before the dialog is shown, so the guide appears
        // only once per user.
        if (VirtualGuideStatus.shouldShowGuide(LoginApi.getLastLoginUid())) {
            VirtualGuideStatus.setShowGuide(LoginApi.getLastLoginUid(), false);
            showHelperDialog();
        }
        interactManager.setListener(interactListener);
    }

    public void registerScreenCallback() {
    	CodecWrapper.getInstance().registerCallback(this, this);
    }

    /**
     * Centres the pendant on the real screen size; for example, a 1080-wide screen and a 200-wide
     * pendant at scale 1 give positionX = 540 - 100 = 440. It takes the first entry of
     * getImageInfos() as the background, so that list must not be empty.
     */
    public final void initDefaultPendant() {
            PendantData pendantData = new PendantData();
            pendantData.width = TelbeRaDataManager.iconSizeSmall;
            pendantData.height = TelbeRaDataManager.iconSizeLarge;
            Point minPoint = ScreenUtil2.getRealScreenSize();
            pendantData.positionX = minPoint.x * 0.5f - pendantData.width * pendantData.scale * 0.5f;
            pendantData.positionY = minPoint.y * 0.5f - pendantData.height * pendantData.scale * 0.5f;
            pendantData.maxScale = 1.5f;
            pendantData.minScale = 1;
            mBgInfo = TelbeRaDataManager.getInstance().getImageInfos().get(0);
            pendantData.bitmap = loadBitmap(mBgInfo.image);
            mVirtualShow.setPendantData(pendantData);
            TelbeRaDataManager.getInstance().setThemeKey(mBgInfo.getTypeName());
    }

    /**
     * Written into the saved pendant info by buildVirtualItem; the landscape subclass returns
     * true.
     */
    public boolean isLandscape() {
        return false;
    }

    /**
     * 选中后结果
     */
    public final void onItemSelect(TelbeRaInfo itemInfo, int resType) {
        // Type 0 images must be downloaded before they can be shown, so updateItem runs only in
        // the success callback; onError leaves the pendant as it was. Other types are applied at
        // once.
        if (resType == 0) {
            L.info(TAG, "onItemSelect start");
            VirtualResourceDownloaderManager.getInstance().downloadImage(itemInfo, new VirtualResourceDownloaderManager.DownloadCallback() {
                @Override
                public void onSuccess(String filePath) {
                    L.info(TAG, "onItemSelect onSuccess");
                    updateItemOnDownload(TelbeRaSetActivity.this, itemInfo, resType);
                }

                @Override
                public void onError(HttpResult<File> fileHttpResult) {
                    L.info(TAG, "onItemSelect onError");
                }

                @Override
                public void downloadProgress(Progress progress) {
                    L.debug(TAG, "onItemSelect downloadProgress" + progress.currentSize + "--total =" + progress.totalSize);
                }
            });
        } else {
            updateItem(itemInfo, resType);
        }
    }

    private Bitmap loadBitmap(String filePath) {
        return VirtualResourceDownloaderManager.loadBitmap(filePath);
    }

    /**
     * 更新选中物
     */
    public final void updateItem(TelbeRaInfo itemInfo, int resType) {
        // Does nothing when the view is missing. Creating default pendant data first ensures there
        // is data to modify; this also sets mBgInfo to the first image info.
        if (mVirtualShow != null) {
            L.info(TAG, "mHasChange %s-->updateItem.. resType= %s", mHasChange, resType);
            mHasChange = true;
            TelbeRaDataManager.getInstance().setLandscape(true);
            if (mVirtualShow.getPendantData() == null) {
                initDefaultPendant();
            }
            PendantData pendantData = mVirtualShow.getPendantData();
            // Type 0 sets the preview bitmap from the image cache path built from typeName and
            // image; other types set the background bitmap straight from itemInfo.image.
            if (resType == 0) {
                mImageInfo = itemInfo;
                TelbeRaDataManager.getInstance().setModelFile(mImageInfo.typeName);
                String telbeRaFilePath = ImageCachePaths.getImagePath(itemInfo.typeName, itemInfo.image);
                pendantData.previewBitmap = loadBitmap(telbeRaFilePath);
                L.info(TAG, "updateItem pendantData.icon == null telbeRaFilePath=" + telbeRaFilePath + "-itemInfo.typeName=" + itemInfo.typeName);
                L.info(TAG, "updateItem pendantData=" + pendantData.toString());
                if (!TextUtils.isEmpty(telbeRaFilePath)) {
                    File file = new File(telbeRaFilePath);
                    L.info(TAG, "updateItem file.exists()=" + file.exists());
                }
            } else {
                mBgInfo = itemInfo;
                TelbeRaDataManager.getInstance().setThemeKey(mBgInfo.getTypeName());
                pendantData.bitmap = loadBitmap(itemInfo.image);
            }
            // Forces the PendantView to redraw with the new bitmaps.
            mVirtualShow.invalidate();
        }
    }

    /**
     * Returns the larger of the view's screen x and y; for a location of (0, 96) the result is 96,
     * which is stored as the pendant's top.
     */
    private int getPendantMaxCoordinate() {//左上角锚点在屏幕坐标系的位置
        int[] location = new int[2];
        mVirtualShow.getLocationOnScreen(location);
        int x = location[0], y = location[1];
        return x > y ? x : y;
    }

    /**
     * Returns null when the pendant has no data; saveCurrentItem then closes the avatar and
     * saveJust clears the stored data. Saved width and height are scaled and truncated, so width
     * 200 at scale 1.25 is stored as 250.
     */
    private VirtualItem buildVirtualItem() {
        PendantData data = mVirtualShow.getPendantData();
        VirtualItem virtualItem = null;

        if (data != null) {
            virtualItem = new VirtualItem();
            virtualItem.setImageInfo(mImageInfo);
            virtualItem.setBgInfo(mBgInfo);
            VirtualPandantInfo pandantInfo = new VirtualPandantInfo();
            pandantInfo.setImageX((int) (data.positionX));// setImageX
            pandantInfo.setImageY((int) (data.positionY));
            pandantInfo.setImageW((int) (data.width * data.scale));
            pandantInfo.setImageH((int) (data.height * data.scale));
            pandantInfo.setLandscape(isLandscape());
            pandantInfo.setTop(getPendantMaxCoordinate());
            pandantInfo.setViewPosition(false);
            virtualItem.setPandantInfo(pandantInfo);
        }
        return virtualItem;
    }

    private void handleSavedItem(VirtualItem virtualItem) {
    	TelbeRaSelectUtil.openVirtual(virtualItem);//打开虚拟形象
            TelbeRaSelectUtil.saveVirtualItem(virtualItem);
            // In preview the fixed save-finished text is posted and the activity finishes.
            // Otherwise exportVirtualItem still runs, but the activity stays open here.
            String toast = isPreview ? ArkValue.gContext.getString(R.string.image_set_save_finish) : TelbeRaSelectUtil.exportVirtualItem(virtualItem);
            if (isPreview) {
                if (!TextUtils.isEmpty(toast)) {
                	ToastHelper.postToast(toast, true);
                }
                finish();
            }
    }

    private void saveCurrentItem() {
        // Cleared first so a later back press does not ask about discarding changes.
        mHasChange = false;
        VirtualItem virtualItem = buildVirtualItem();
        if (virtualItem == null) {
            closeVirtual();
        } else {
            handleSavedItem(virtualItem);
            virtualClickReportGameUtil.reportVirtualSave();
            VirtualClickReporter.reportVirtualPridaTor();
        }
    }

    /**
     * Stores the item without its pendant placement and with auto-restart off, or clears the data
     * when there is no pendant; in both cases the screen closes.
     */
    private void saveJust() {
        L.info(TAG, "saveJust");
        VirtualItem item = buildVirtualItem();
        if (item == null) {
            TelbeRaDataManager.getInstance().clearVirtualData(LoginApi.getUid(), LivingManager.getInstance().getLiveType());
        } else {
            item.setAutoRestart(false);
            TelbeRaDataManager.getInstance().setVirtualItemWithoutPandant(LoginApi.getUid(), LivingManager.getInstance().getLiveType(), item);
        }
        virtualClickReportGameUtil.reportVirtualSave();
        finish();
    }

    /**
     * 关闭虚拟形象
     */
    public final boolean closeVirtual() {
        // Returns true only when cancelZennoRio produced a toast text and it was posted;
        // onSaveClick shows its own message when this returns false.
        L.info(TAG, "closeVirtual");
        TelbeRaDataManager.getInstance().clearVirtualData(LoginApi.getUid(), LivingManager.getInstance().getLiveType());
        String toast = SolriDexSessionUtil.cancelZennoRio();
        SellaLor.reportAvatarClose();
        if (!TextUtils.isEmpty(toast)) {
            ToastHelper.postToast(toast, true);
            return true;
        }
        return false;
    }

    /**
     * 初始化view
     */
    private void initView() {
    	rootView = (FrameLayout) findViewById(R.id.rootView);

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_helper).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        mLlHead = findViewById(R.id.ll_head);
        mLlToSelectVirtual = findViewById(R.id.ll_to_select_virtual);
        mLlToSelectVirtual.setOnClickListener(this);

        mVirtualShow = findViewById(R.id.virtual_show);
        mVirtualShow.setTrackCallback(mPendantCallback);
        // The stored item is restored only when one is valid for the last logged-in uid and the
        // current live type.
        boolean hasSetup = TelbeRaDataManager.getInstance().hasValidItem(LoginApi.getLastLoginUid(), LivingManager.getInstance().getLiveType());
        if (hasSetup) {

            TelbeRaDataManager.getInstance().setLandscape(true);
            VirtualItem virtualItem = TelbeRaDataManager.getInstance().getCurrentItem();
            if (virtualItem == null) {
                // Leaves both infos null and the pendant without data, so a later updateItem falls
                // back to initDefaultPendant.
                return;
            }

            mImageInfo = virtualItem.getImageInfo();
            mBgInfo = virtualItem.getBgInfo();
            VirtualPandantInfo pandantInfo = virtualItem.getPandantInfo();
            // Both infos are dereferenced without a check, so a stored item must carry an image
            // info and a background info.
            TelbeRaDataManager.getInstance().setModelFile(mImageInfo.getTypeName());
            TelbeRaDataManager.getInstance().setThemeKey(mBgInfo.getTypeName());

            PendantData pendantData = new PendantData();
            pendantData.width = TelbeRaDataManager.iconSizeSmall;
            pendantData.height = TelbeRaDataManager.iconSizeLarge;
            if (pandantInfo != null) {
                // The scale is derived from the saved height divided by the base height, the
                // inverse of the height*scale that buildVirtualItem stores.
                pendantData.scale = pandantInfo.getImageH() / pendantData.height;
                pendantData.positionX = pandantInfo.getImageX();
                pendantData.positionY = pandantInfo.getImageY();
            } else {
                Point minPoint = ScreenUtil2.getRealScreenSize();
                pendantData.positionX = minPoint.x * 0.5f - pendantData.width * pendantData.scale * 0.5f;
                pendantData.positionY = minPoint.y * 0.5f - pendantData.height * pendantData.scale * 0.5f;
            }
            pendantData.maxScale = 1.5f;
            pendantData.minScale = 1;
            pendantData.bitmap = loadBitmap(mBgInfo.getImage());
            String telbeRaFilePath = ImageCachePaths.getImagePath(mImageInfo.getTypeName(), mImageInfo.getImage());
            pendantData.previewBitmap = loadBitmap(telbeRaFilePath);
            mVirtualShow.setPendantData(pendantData);
        }
    }

    public final void openImageResources() {
    	TelbeRaResourceFragment.getInstance(getSupportFragmentManager()).show(getSupportFragmentManager());
        virtualClickReportGameUtil.reportVirtualDialogShow();
    }

    private void showHelperDialog() {
    	HelperDialogFragment.getInstance(getSupportFragmentManager()).show(getSupportFragmentManager(), HelperDialogFragment.TAG);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            onBackPressed();
        } else if (id == R.id.tv_helper) {
            showHelperDialog();
        } else if (id == R.id.tv_save) {
            onSaveClick();
        } else if (id == R.id.ll_to_select_virtual) {
            openImageResources();
        }
    }

    /**
     * 保存
     */
    public final void onSaveClick() {
        L.info(TAG, "onSave");
        final VirtualItem virtualItem = TelbeRaDataManager.getInstance().getCurrentItem();
        if (mHasChange && isDelete && (virtualItem != null) && !virtualItem.isAutoRestart())//重新设置时取消了正在运行的直播形象，退出时不保存只关闭
        {
            // The activity finishes at once, so the fallback message is posted on the main handler
            // with a 200 ms delay instead of being shown by this screen.
            boolean toast = closeVirtual();
            mHasChange = false;
            if (!toast) {
                ArkValue.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastShort(ArkValue.gContext.getString(R.string.image_set_save_finish));
                    }
                }, 200);
            }
            finish();
        } else if (mHasChange || ((virtualItem != null) && !virtualItem.isAutoRestart())) {// 更改了直播形象或者取消了正在运行的直播形象，要重新保存下
            checkClick();
        }
    }

    /**
     * Registered in onCreate; it handles the result of a conflict that checkConflict reported.
     */
    SolriDexInteractManager.Listener interactListener = new SolriDexInteractManager.Listener() {

        @Override
        public void onVirtualReady() {
            saveCurrentItem();
        }

        @Override
        public void abortVirtual() {
            saveJust();
        }
    };

    private void checkClick() {
        // When checkConflict returns true, saving waits for the listener above.
        if (!interactManager.checkConflict(this)) {
            saveCurrentItem();
        }
    }

    @Override
    public void onBackPressed() {
        L.info(TAG, "mHasChange %s-->onBackPressed..", mHasChange);
        if (mHasChange) {
            // The dialog cannot be dismissed by touching outside it. The negative button, labelled
            // OK, discards changes and leaves; the positive button, labelled cancel, only closes
            // the dialog.
            mLiveAlert = new LiveAlert.Builder(this)
                    .setMessage(R.string.image_back_tip)
                    .setNegativeButton(R.string.hyzs_ok)
                    .setPositiveButton(R.string.cancel)
                    .setCancelable(false)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case Dialog.BUTTON_NEGATIVE:
                                    // The manager's landscape flag is set by initView and
                                    // updateItem, so state is cleared only when this screen
                                    // touched it.
                                    if (TelbeRaDataManager.getInstance().isLandscape()) {
                                        TelbeRaDataManager.getInstance().clearState();
                                    }
                                    finish();
                                    break;
                            }
                            if (mLiveAlert != null)
                                mLiveAlert.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open confirm dialog so it does not outlive the activity's window.
        if (mLiveAlert != null) {
            mLiveAlert.dismiss();
            mLiveAlert = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Visibility false is sent while this screen is started, and true again in onStop.
        SolriDexSessionUtil.sendCloudMixtureVisibility(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        SolriDexSessionUtil.sendCloudMixtureVisibility(true);
    }

    @IASlot(executorID = 1)
    public void onVirtualResourceSelect(VirtualResourceSelectEvent event) {
        // Events that arrive after the activity is destroyed, or without an image info, are
        // ignored.
        if (isDestroyed()) {
            return;
        }
        TelbeRaInfo itemInfo = event.imageInfo;
        if (itemInfo != null) {
            onItemSelect(itemInfo, event.resType);
        }
    }

    /**
     * Static entry point that forwards to updateItem on the given activity.
     */
    public static void updateItemOnDownload(TelbeRaSetActivity activity, TelbeRaInfo itemInfo, int type) {
        activity.updateItem(itemInfo, type);
    }

    public static void onInteractSave(TelbeRaSetActivity activity) {
        activity.saveCurrentItem();
    }

    public static void onAbortVirtual(TelbeRaSetActivity activity) {
        activity.saveJust();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// The screen callback registered in onCreate stays active only until the window first
    	// gains focus, so insets are applied up to that point.
    	if (hasFocus) {
    		//获得焦点后取消监听
        	CodecWrapper.getInstance().unregisterCallback(this);
    	}
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onInsetsChanged(ScreenInsets insets) {
        if (insets.isValid()) {
            if (insets.getTopInset() != 0) {
                int old = insets.getTopInset();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlHead.getLayoutParams();
                L.info(TAG, "initFullScreen top %d,topMargin %d,last %d", insets.getTopInset(), params.topMargin, old + ScreenUtil2.dpToPx(5.0F));
                // Top margin = top inset + 5dp; for example, an 80px inset at density 3 gives 80 +
                // 15 = 95px. A zero inset leaves the margin unchanged.
                params.topMargin = insets.getTopInset() + ScreenUtil2.dpToPx(5.0F);
                mLlHead.setLayoutParams(params);
            }
        }
    }
}
