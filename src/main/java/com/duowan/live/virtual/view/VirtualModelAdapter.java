/*
 * A list adapter for ModelItem rows (virtual models, backgrounds and random images) that draws
 * each row's selection frame, icon, delete button and download indicator, and routes taps to a
 * listener. OperatorHolder binds one row and picks the download indicator from the item kind and
 * from any AbstractLoader that DownloadLoaderManager holds under the item's key. Progress
 * listeners attached to those loaders compare the holder's bound key on every callback, so a
 * recycled row does not show another item's progress. The constructor registers the adapter with
 * ArkUtils and onDestroy unregisters it; while registered it receives click notices, kept in a
 * static id, and download notices. setItemSelected picks one of four selection rules from the
 * adapter's flags.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.dress.download.RalsaVexModelDownloadStatusUtils;
import com.duowan.live.virtual.event.VirtualModelClickNotice;
import com.duowan.live.virtual.event.VirtualModelDownloadNotice;
import com.duowan.live.virtual.fragment.VirtualModelDialogController;
import com.duowan.live.virtual.listener.BackgroundListener;
import com.duowan.live.virtual.listener.ModelListener;
import com.duowan.live.virtual.local3d.VirtualLocal3DUtil;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.VirtualModelTranslateHelper;
import com.duowan.live.virtual.util.VirtualUtil;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.virtual.common.ModelPaths;

import model.download.ModelItemDownloader;

import config.ConfigStore;

import imageloader.ImageLoader;

public class VirtualModelAdapter extends BaseRecyclerAdapter<ModelItem> {
    private static final String TAG = "VirtualModelAdapter";
    /**
     * Static, so it is shared by every adapter instance. clickModelItem writes it, and
     * changeToSelectAfterDownload reads it to tell whether a finished download belongs to the item
     * last tapped.
     */
    private static String sCurClickModelItemId;
    /**
     * The default row layout, replaced only when the constructor receives a value other than -1.
     */
    private int mLayoutResId = R.layout.list_item_virtual_model;
    /**
     * Read by holders through isShow3DModelEdit: a selected 3D row then shows the edit frame
     * instead of the plain selected background.
     */
    private boolean isShow3DModelEdit = false;

    private boolean isLandScreen = false;
    /**
     * setItemSelected checks these three flags in a fixed order: random image first, then 2D item
     * select, then custom item select.
     */
    public boolean isCustomItemSelect = false;
    public boolean isVirtual2DItemSelect = false;
    public boolean isVirtualRandomImage = false;
    /**
     * Only rows whose item is a custom background show the delete icon, and only while this is
     * true.
     */
    private boolean showDelete;

    VirtualAdapterListener mListener;


    public VirtualModelAdapter setCustomItemSelect(boolean customItemSelect) {
        isCustomItemSelect = customItemSelect;
        return this;
    }

    public VirtualModelAdapter() {
        // -1 is the marker that keeps the default layout.
        this(-1);
    }

    public VirtualModelAdapter(int layoutResId) {
        if (layoutResId != -1) {
            mLayoutResId = layoutResId;
        }

        // Registration starts at construction, so the bus slots below are live until onDestroy is
        // called.
        onResume();
    }

    public VirtualModelAdapter setListener(VirtualAdapterListener listener) {
        mListener = listener;
        return this;
    }

    public VirtualModelAdapter setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        return this;
    }

    /**
     * Holds the views of one row. mBoundKey records which item the row shows now, and loader
     * listeners use it to drop callbacks meant for an item the row no longer shows.
     */
    public static class OperatorHolder extends ItemViewHolder<ModelItem, VirtualModelAdapter> {
        private ImageView mIconBg;
        private ImageView mIcon;
        private TextView mName;
        private CircleProgressView mCpvDownloadingProgress;
        private ImageView mIvDownloadIcon;

        private View llVirtualRecommItem;
        private ImageView imgVirtualRecommItem;
        private TextView txtVirtualRecommItem;
        private TextView txtRalsaVexItem;
        private ImageView iv_delete;
        /**
         * Hash key of the item last passed to setData; isBound compares against it.
         */
        private String mBoundKey;
        /**
         * Loaders this holder has already added a listener to. It keeps a rebind of the same row
         * to the same ModelItemDownloader from stacking a second listener.
         */
        private final Set<AbstractLoader> mListenedLoaders = new HashSet<>();

        /**
         * The owning adapter, used for the delete-icon rule and the icon sizes.
         */
        VirtualModelAdapter adapter;

        public OperatorHolder(View itemView, int layoutResId, VirtualModelAdapter adapter) {
            super(itemView, layoutResId, adapter);
            this.adapter = adapter;
        }

        @Override
        public void initView(View item) {
            mName = (TextView) findItemView(itemView, R.id.tv_name);
            txtRalsaVexItem = (TextView) findItemView(itemView, R.id.txtRalsaVexItem);
            iv_delete = (ImageView) findItemView(itemView, R.id.iv_delete);
            mIcon = (ImageView) findItemView(itemView, R.id.iv_icon);
            mIconBg = (ImageView) findItemView(itemView, R.id.iv_icon_bg_model);
            mCpvDownloadingProgress = item.findViewById(R.id.cpv_downloading_progress);
            mIvDownloadIcon = item.findViewById(R.id.iv_download_icon);
            llVirtualRecommItem = item.findViewById(R.id.llVirtualRecommItem);
            imgVirtualRecommItem = item.findViewById(R.id.imgVirtualRecommItem);
            txtVirtualRecommItem = item.findViewById(R.id.txtVirtualRecommItem);
        }

        @Override
        public void setData(ModelItem data, int position) {
            // This is set first, because setProgressStatus further down attaches listeners that
            // check isBound against this key.
            mBoundKey = data.getHashKey();
            mName.setText(data.des);
            mName.setSelected(data.isSelected);

            int icon = data.iconResId;

            // Every branch sets the delete icon's visibility explicitly, so a recycled row never
            // keeps an icon from its previous item.
            if (data.isCustomBkg()) {
                if (adapter != null && adapter.isShowDelete()) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            } else {
                iv_delete.setVisibility(View.GONE);
            }

            L.debug(TAG, "setData data.isSelected = " + data.isSelected + " -- data name =" + data.name + ", des=" + data.des);
            // The frame is hidden first and shown again only for a selected item, which resets
            // recycled rows.
            mIconBg.setVisibility(View.GONE);
            if (data.isSelected) {
                VirtualModelAdapter callback = getCallback();
                // The edit frame appears for a selected 2D item that supports dress, or for a
                // selected 3D item while the adapter has 3D edit turned on. Any other selected
                // item gets the normal selected frame.
                if ((data.is2D() && data.is2DSupportDress) || (data.is3D() && callback != null && callback.isShow3DModelEdit())) {
                    Drawable drawable = mIcon.getContext().getResources().getDrawable(R.drawable.virtual_3dmodel_edit);
                    mIconBg.setVisibility(View.VISIBLE);
                    mIconBg.setBackground(drawable);

                } else {
                    mIconBg.setVisibility(View.VISIBLE);
                    mIconBg.setBackgroundResource(R.drawable.virtual_bg_virtual_model_selected);
                }
            } else {
                // Only the icon's own background is cleared here; the selection frame lives on
                // mIconBg, which was already hidden above.
                clearIcon();
            }

            // The scale type is reset on every bind because custom backgrounds switch to
            // CENTER_CROP below. Without the reset, a recycled row would keep cropping.
            mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);


            // The "add new 2D background" entry gets a 40dp icon, and every other row gets 65dp.
            if (data.isAddNew2dBkg()) {
                mIcon.setLayoutParams(adapter.getIconParams(false, mName.getContext()));
            } else {
                mIcon.setLayoutParams(adapter.getIconParams(true, mName.getContext()));
            }
            if (icon > 0 || !URLUtil.isNetworkUrl(data.thumbName)) {
                if (data.getVirtualCustomBkgModel() == null) {
                    ImageLoader.loadResImage(mIcon.getContext(), mIcon, icon,
                            R.drawable.virtual_icon_presenter_avatar_default, null);
                } else {
                    if (data.getVirtualCustomBkgModel() != null) {
                        if (adapter == null) {
                            return;
                        }
                        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String smallImage = data.getVirtualCustomBkgModel().smallImagePath;
                        String folderPath = ModelPaths.getModelFilePath(smallImage);
                        ImageLoader.loadFilePath(mIcon.getContext(), mIcon, folderPath, R.drawable.virtual_icon_presenter_avatar_default, null);
                    }
                }
            } else {
                ImageLoader.loadNetworkImage(mIcon.getContext(), mIcon, data.thumbName,
                        R.drawable.virtual_icon_presenter_avatar_default);
            }

            L.debug(TAG, "setData name=" + data.name + " - data.is3D()=" + data.is3D() + "-data.is2DBkg()=" + data.is2DBkg() + "-data.is3DBkg()=" + data.is3DBkg());

            // Download indicator by kind. Local 3D items are checked with their own local key.
            // Other 3D items and 3D backgrounds always count as ready. 2D backgrounds and all
            // other items show the download state only when resourceFileUrl is non-empty and the
            // file is not yet downloaded.
            if (data.is3D()) {
                if (data.isType3DLocal()) {
                    boolean isDownLoaded = VirtualLocal3DUtil.hasDownLoadLocal3D(data);
                    if (!isDownLoaded) {
                        // Local 3D downloads are looked up under a key from VirtualLocal3DUtil
                        // rather than under the item's hash key.
                        String downloadHashKey = VirtualLocal3DUtil.getDownHasKeyLocal3D(data);
                        setProgressStatus(data, downloadHashKey);
                    } else {
                        changeFinishStatus();
                    }
                } else {
                    changeFinishStatus();
                }
            } else if (data.is2DBkg()) {
                boolean isDownload = VirtualModelManager.isDownLoaded2DBkg(data);
                if (!TextUtils.isEmpty(data.resourceFileUrl) && !isDownload) {
                    setProgressStatus(data, data.getHashKey());
                } else {
                    changeFinishStatus();
                }
            } else if (data.is3DBkg()) {
                changeFinishStatus();
            } else {
                boolean d2isDownload = VirtualModelManager.isDownloaded(data);
                L.debug(TAG, "hashKey=" + data.getHashKey() + "setData name =" + data.name + "- data.resourceFileUrl=" + data.resourceFileUrl + "-isDownLoaded=" + d2isDownload);
                if (!TextUtils.isEmpty(data.resourceFileUrl) && !d2isDownload) {
                    setProgressStatus(data, data.getHashKey());
                } else {
                    changeFinishStatus();
                }
            }

            // For random-image items, the name label is replaced by the recommend/add row.
            if (data.isRandomImage()) {
                changeUiRandomImage(data);
            } else {
                changeUiRandomImageNot(data);
            }

            // The dress label appears only on 2D items that support dress and are not random
            // images.
            txtRalsaVexItem.setVisibility(data.isIs2DSupportDress() && !data.isRandomImage() ? View.VISIBLE : View.GONE);
        }

        /**
         * With no loader registered for the key, the row shows the plain download icon. With a
         * loader, the listener is attached first so later callbacks update this row, the download
         * icon becomes the default, and the current task status may then override it. Statuses
         * other than the two handled leave the download icon showing.
         */
        private void setProgressStatus(ModelItem data, String downloadHashKey) {
            AbstractLoader iUpdateUI = DownloadLoaderManager.getInstance().getLoader(downloadHashKey);
            if (iUpdateUI == null) {
                mCpvDownloadingProgress.setVisibility(View.GONE);
                mIvDownloadIcon.setVisibility(View.VISIBLE);
            } else {

                int taskState = iUpdateUI.getTaskEntity().getTaskStatus();
                responseUIListener(data, iUpdateUI, this);
                mCpvDownloadingProgress.setVisibility(View.GONE);
                mIvDownloadIcon.setVisibility(View.VISIBLE);
                L.debug(TAG, "setProgressStatus name=" + data.name + "-- status=" + taskState);
                // 3: downloading, 8: stored
                switch (taskState) {
                    case 3:
                        changeDownloading();
                        break;
                    case 8:
                        changeFinishStatus();
                        break;
                }
            }
        }

        /**
         * Clears the icon view's background only; the image itself was already replaced by the
         * loaders above.
         */
        private void clearIcon() {
            mIcon.setBackground(null);
        }

        /**
         * Ready state: both the progress ring and the download icon are hidden.
         */
        private void changeFinishStatus() {
            mCpvDownloadingProgress.setVisibility(View.GONE);
            mIvDownloadIcon.setVisibility(View.GONE);
        }

        /**
         * Not-downloaded state: only the download icon shows.
         */
        private void change2DownloadNot() {
            mCpvDownloadingProgress.setVisibility(View.GONE);
            mIvDownloadIcon.setVisibility(View.VISIBLE);

        }

        /**
         * Downloading state: only the progress ring shows.
         */
        private void changeDownloading() {
            mCpvDownloadingProgress.setVisibility(View.VISIBLE);
            mIvDownloadIcon.setVisibility(View.GONE);
        }

        /**
         * Once the item is in the user's list, the "add" text is hidden and the added image is
         * shown. The click handler in onBindViewHolder reads that text's visibility to decide
         * whether to forward an add tap.
         */
        private void changeUiRandomImage(ModelItem data) {
            llVirtualRecommItem.setVisibility(View.VISIBLE);
            mName.setVisibility(View.GONE);
            if (data.hasAdd2MineList()) {
                txtVirtualRecommItem.setVisibility(View.GONE);
                imgVirtualRecommItem.setImageResource(R.drawable.virtual_icon_recomm_has_add);
            } else {
                txtVirtualRecommItem.setVisibility(View.VISIBLE);
                imgVirtualRecommItem.setImageResource(R.drawable.virtual_icon_recomm_item_not_add);
            }
        }

        private void changeUiRandomImageNot(ModelItem data) {
            llVirtualRecommItem.setVisibility(View.GONE);
            mName.setVisibility(View.VISIBLE);
        }

        /**
         * Two-stage status for dress models: the raw model is checked first, then its materials.
         * When the raw model is present but the materials are neither complete nor downloading,
         * the indicators are left as they were.
         */
        private void changeDressModel(ModelItem data) {
            boolean isDownloadRaw = RalsaVexModelDownloadStatusUtils.checkHasDownloadRaw(data);
            if (!isDownloadRaw) {
                //判断是否下载的动画状态
                boolean isDownloading = RalsaVexModelDownloadStatusUtils.isDownloadingRaw(data);
                if (isDownloading) {
                    changeDownloading();
                } else {
                    change2DownloadNot();
                }
            } else {
                boolean hasDownLoadedMaterial = RalsaVexModelDownloadStatusUtils.hasDownloadAllMaterial(data);
                if (hasDownLoadedMaterial) {
                    changeFinishStatus();
                } else {
                    //判断资源是否下载中
                    boolean isDownloadingMaterial = RalsaVexModelDownloadStatusUtils.isDownloadingMaterialModel(data);
                    if (isDownloadingMaterial) {
                        changeDownloading();
                    }
                }
            }
        }


    }


    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        // The viewType argument is passed on as the holder's layout id.
        return new OperatorHolder(itemView, viewType, this);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return mLayoutResId;
    }

    /**
     * Called through the ArkUtils bus while registered. It only stores the id, which is read later
     * when a download finishes.
     */
    @IASlot(executorID = 1)
    public void clickModelItem(VirtualModelClickNotice model) {
        sCurClickModelItemId = model.mCurClickModelItemId;
    }

    /**
     * Makes sure the item has a loader and a listener, then rebinds every row so that visible
     * holders attach their own listeners in setProgressStatus.
     */
    @IASlot(executorID = 1)
    public void updateUI(VirtualModelDownloadNotice model) {
        handleDownloadAction(model.item);
        notifyDataSetChanged();
    }

    /**
     * Reuses the loader registered under the item's hash key, or builds a ModelItemDownloader from
     * the translated item. The listener is attached before the new loader is handed to the
     * manager. With a null holder, the listener never touches views, and its onFinish path returns
     * at once.
     */
    private void handleDownloadAction(ModelItem data) {
        AbstractLoader iUpdateUI = DownloadLoaderManager.getInstance().getLoader(data.getHashKey());
        if (iUpdateUI == null) {
            ModelItemDownloader downloader = new ModelItemDownloader(VirtualModelTranslateHelper.translate(data));
            responseUIListener(data, downloader, null);
            DownloadLoaderManager.getInstance().addLoader(downloader);
        } else {
            responseUIListener(data, iUpdateUI, null);
        }
    }

    /**
     * A ModelItemDownloader takes listeners through addListener, and a holder adds each one at
     * most once because Set.add returns false for a loader it already has. Calls with a null
     * holder skip that check, so each such call adds a further listener. Other loader types
     * receive the listener through setLoaderListener.
     */
    private static void responseUIListener(ModelItem data, AbstractLoader iUpdateUI, OperatorHolder holder) {
        if (iUpdateUI instanceof ModelItemDownloader) {
            if (holder != null && !holder.mListenedLoaders.add(iUpdateUI)) {
                return;
            }
            ModelItemDownloader downloader = (ModelItemDownloader) iUpdateUI;
            downloader.addListener(getListener(data, iUpdateUI, holder));
        } else {
            iUpdateUI.setLoaderListener(getListener(data, iUpdateUI, holder));
        }
    }

    /**
     * Each callback checks that the loader's key equals the item's hash key, and before any view
     * change also checks that the holder still shows that item. onQueue computes the check and
     * ignores the result.
     */
    private static AbstractLoader.LoaderListener getListener(ModelItem data, AbstractLoader iUpdateUI, OperatorHolder holder) {
        return new AbstractLoader.LoaderListener() {
            @Override
            public void onQueue(AbstractLoader source) {
                isEqual(data, iUpdateUI);
            }

            @Override
            public void onProgressUpdate(float progress) {
                // Example: a row bound to item A is recycled for item B. Progress from A's loader
                // passes isEqual, but isBound fails because mBoundKey now holds B's key, so B's
                // ring is left alone.
                if (isEqual(data, iUpdateUI) && isBound(data, holder)) {
                    showProgress(progress, holder);
                }
            }

            @Override
            public void onStart(AbstractLoader source) {
                // The ring is reset to 0 on start, so a recycled ring does not briefly show an old
                // percentage.
                if (isEqual(data, iUpdateUI) && isBound(data, holder)) {
                    if (holder != null) {
                        holder.mIvDownloadIcon.setVisibility(View.GONE);
                        holder.mCpvDownloadingProgress.setVisibility(View.VISIBLE);
                        holder.mCpvDownloadingProgress.setPercent(0);
                    }
                    showProgress(0, holder);

                }
            }

            @Override
            public void onFinish(AbstractLoader source) {
                // Indicators are cleared only for a row that still shows the item. The auto-select
                // step runs whenever the keys match and returns on its own when the holder is
                // null.
                if (isEqual(data, iUpdateUI)) {
                    if (isBound(data, holder)) {
                        holder.mIvDownloadIcon.setVisibility(View.GONE);
                        holder.mCpvDownloadingProgress.setVisibility(View.GONE);
                    }
                    changeToSelectAfterDownload(data, holder);
                }
            }

            @Override
            public void onCancel(AbstractLoader source) {
                if (isEqual(data, iUpdateUI)) {
                    if (isBound(data, holder)) {
                        holder.mIvDownloadIcon.setVisibility(View.VISIBLE);
                        holder.mCpvDownloadingProgress.setVisibility(View.GONE);
                    }
                }
                // The 2D failure statistic is reported on any cancel of a 2D model, whether or not
                // the loader key matches.
                if (data.is2DModel()) {
                    VirtualStatisticsManager.report2DDownLoadFail();
                }
            }

        };
    }

    /**
     * Calls equals on the item's hash key, so that key must be non-null.
     */
    private static boolean isEqual(ModelItem data, AbstractLoader iUpdateUI) {
        return data.getHashKey().equals(iUpdateUI.getKey());
    }

    /**
     * A null holder never counts as bound; TextUtils.equals handles null keys on either side.
     */
    private static boolean isBound(ModelItem data, OperatorHolder holder) {
        return holder != null && TextUtils.equals(data.getHashKey(), holder.mBoundKey);
    }


    /**
     * Always true, so the per-row log in setItemSelected always runs.
     */
    private boolean debug() {
        return true;
    }

    /**
     * A new params object is built on each bind, and dp is converted to px for the given context;
     * the sizes are 65dp for large and 40dp for small.
     */
    private RelativeLayout.LayoutParams getIconParams(boolean isLarge, Context context) {
        if (isLarge) {
            return new RelativeLayout.LayoutParams(getPxByDp(context, 65), getPxByDp(context, 65));
        } else {
            return new RelativeLayout.LayoutParams(getPxByDp(context, 40), getPxByDp(context, 40));
        }
    }

    private int getPxByDp(Context context, int value) {
        return DensityUtil.dpToPx(context, value);
    }

    /**
     * Pairs with the registration made in onResume; after this call the adapter stops receiving
     * bus notices.
     */
    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    public void onResume() {
        ArkUtils.register(this);
    }


    /**
     * The cast truncates, so a progress of 42.9 shows as 42.
     */
    private static void showProgress(float progress, OperatorHolder holder) {
        if (holder != null) {
            holder.mCpvDownloadingProgress.setPercent((int) progress);
        }
    }

    /**
     * Applies a finished download only if the holder is non-null and the item does not support 2D
     * dress. A plain model is applied through ModelListener when it is not a background, not local
     * 3D, matches the last tapped id, and either the dialog is showing or the app is not in
     * channel game mode. A 2D background is applied through BackgroundListener when a 2D or
     * background model is live and the dialog is showing. The solriDexType value is only logged.
     */
    private static void changeToSelectAfterDownload(ModelItem data, OperatorHolder holder) {
        if (data == null || holder == null) {
            return;
        }

        boolean is2DSupportDress = data.is2DSupportDress;
        boolean isBkg = data.isBkg();
        boolean showing = VirtualModelDialogController.getInstance().isShowing();
        String modelItemId = data.getModelItemId();
        boolean solriDexType = VirtualUtil.isSolriDexType();
        boolean inChannelGameType = VirtualUtil.isInChannelGameType();
        L.info(TAG, "changeToSelectAfterDownload solriDexType=" + solriDexType + "-inChannelGameType=" + inChannelGameType + "-showing=" + showing + "-isBkg=" + isBkg + "-is2DSupportDress=" + is2DSupportDress);
        if (is2DSupportDress) {
            return;
        }
        // Example: the user taps model X, so the stored id is X. When X's download finishes with
        // the dialog closed and not in channel game mode, X is still applied.
        if (!isBkg && !data.isType3DLocal() && data.isSame(sCurClickModelItemId) && (showing || !inChannelGameType)) {
            ModelListener.onClickAfterDownload(data);
        } else if (data.is2DBkg() && (VirtualModelManager.getInstance().is2DVirtualModelLiving() || VirtualModelManager.getInstance().isBkVirtualModelLiving()) && VirtualModelDialogController.getInstance().isShowing()) {
            BackgroundListener.onClickAfterDown(data);
        }

    }

    public void setVirtualRandomImage(boolean virtualRandomImage) {
        isVirtualRandomImage = virtualRandomImage;
    }

    public VirtualModelAdapter setShow3DModelEdit(boolean isShow3DModelEdit) {
        this.isShow3DModelEdit = isShow3DModelEdit;
        return this;
    }

    public boolean isShow3DModelEdit() {
        return isShow3DModelEdit;
    }

    /**
     * Random mode runs first and accepts a null item; 2D select mode returns the matched position.
     * Only after those two checks does a null item return -1. In the remaining path a first pass
     * selects by custom or by name, then the loop below re-sets every row with a non-empty name by
     * name plus is3d, and -1 is returned.
     */
    public int setItemSelected(ModelItem modelItem) {


        if (isVirtualRandomImage) {
            setItemSelectRandom(modelItem);
            return -1;
        }

        if (isVirtual2DItemSelect) {
            return setItemSelectedVirtual2DCustom(modelItem);
        }

        if (modelItem == null) {
            return -1;
        }

        if (isCustomItemSelect) {
            setItemSelectedCustom(modelItem);
        } else {
            setItemSelected(modelItem.name);
        }

        // Rows with an empty name are skipped here, so they keep whatever the first pass set.
        for (ModelItem data : mDataSource) {
            if (TextUtils.isEmpty(modelItem.name) || TextUtils.isEmpty(data.name)) {
                continue;
            }
            String modelItemName = modelItem.name;
            String dataName = data.name;
            // Both the name and the is3d string are compared without case. For example, a request
            // for "Cat" with is3d "1" selects a row "cat" with "1" and clears a row "cat" with
            // "0".
            boolean isMatched = modelItem.is3d.equalsIgnoreCase(data.is3d)
                    && !TextUtils.isEmpty(modelItemName) && modelItem.name.equalsIgnoreCase(dataName);
            if (debug()) {
                L.debug(TAG, "setItemSelected isMatched =" + isMatched + " - modelItemName=" + dataName + " - modelItem.is3d =" + data.is3d + " -- itemName =" + modelItemName + " - item.is3d =" + modelItem.is3d);
            }
            data.setSelected(isMatched);

        }
        // While a virtual model is live, the shared none item is cleared even when it is not in
        // this list.
        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            ModelItem.sNoneModelItem.setSelected(false);
        }
        notifyDataSetChanged();
        return -1;
    }

    /**
     * Matches rows by name without case. Only a request that is neither a custom dress nor a base
     * dress selects its matches, and the last matching index is returned. For example, rows [A, B,
     * A] with a request for A select rows 0 and 2 and return 2; with no match, every row is
     * cleared and -1 is returned.
     */
    private int setItemSelectedVirtual2DCustom(ModelItem modelItem) {
        int modelPos = -1;
        for (int i = 0; i < mDataSource.size(); i++) {
            ModelItem data = mDataSource.get(i);
            if (modelItem != null && !TextUtils.isEmpty(modelItem.name) && modelItem.name.equalsIgnoreCase(data.name)) {
                if (!modelItem.isCustomDressModel && !modelItem.isBaseDressModel) {
                    data.setSelected(true);
                    modelPos = i;
                } else {
                    data.setSelected(false);
                }
            } else {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
        return modelPos;
    }

    /**
     * Each row goes through three ordered rules, and a later rule overrides an earlier one. A name
     * match selects. A mismatch in custom-background kind clears. When both are custom
     * backgrounds, the small image paths decide, whatever the name said.
     */
    private void setItemSelectedCustom(ModelItem modelItem) {
        for (ModelItem data : mDataSource) {
            if (!TextUtils.isEmpty(modelItem.name) && modelItem.name.equalsIgnoreCase(data.name)) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }

            if (modelItem.isCustomBkg() != data.isCustomBkg()) {
                data.setSelected(false);
            }

            if (modelItem.isCustomBkg() && data.isCustomBkg()) {
                String itemSmallImagePath = modelItem.getVirtualCustomBkgModel().smallImagePath;
                String smallImagePath = data.getVirtualCustomBkgModel().smallImagePath;
                if (StringUtils2.isSameString(itemSmallImagePath, smallImagePath)) {
                    data.setSelected(true);
                } else {
                    data.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 随机图片，改变选中的状态
     */
    private void setItemSelectRandom(ModelItem item) {
        if (mDataSource == null) {
            return;
        }
        for (int i = 0; i < mDataSource.size(); i++) {
            ModelItem data = mDataSource.get(i);
            if (item == null && data != null) {
                data.setSelected(false);
            } else if (item != null && data != null) {
                if (!TextUtils.isEmpty(item.mImageRandomId) && !TextUtils.isEmpty(data.mImageRandomId)) {
                    if (item.mImageRandomId.equals(data.mImageRandomId)) {
                        data.setSelected(true);
                    } else {
                        data.setSelected(false);
                    }
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * An empty or null name clears every row.
     */
    private void setItemSelected(String name) {
        for (ModelItem data : mDataSource) {
            if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(data.name)) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int positionFinal) {
        super.onBindViewHolder(holder, positionFinal);

        if(holder instanceof OperatorHolder){
            //点击事件可以被拦截
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击方法执行前提
                    if (ConfigStore.mutuallyExclusiveLive.get()) {
                        ToastHelper.showResToastShort(R.string.virtual_live_mutually_exclusive_tip);
                        return;
                    }
                    boolean isAddNew2dBkg = getDataList().get(positionFinal).isAddNew2dBkg();
                    if (mListener != null && positionFinal == 0 && isAddNew2dBkg) {
                        mListener.onClick(getDataList().get(positionFinal), positionFinal);
                    } else if (mListener != null) {
                        mListener.onClick(getDataList().get(positionFinal), positionFinal);
                    } else if (getDataList().get(positionFinal).onClickListener != null) {
                        getDataList().get(positionFinal).onClickListener.onClick(v);
                    }

                }
            };
            OperatorHolder operatorHolder = (OperatorHolder) holder;
            operatorHolder.itemView.setOnClickListener(onClickListener);
            operatorHolder.mIcon.setOnClickListener(onClickListener);
            // Returning false leaves the long press unconsumed, so the view's click listener can
            // still run afterwards.
            operatorHolder.mIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.onLongClick(getDataList().get(positionFinal), positionFinal);
                    }
                    return false;
                }
            });
            operatorHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickDelete(getDataList().get(positionFinal), positionFinal);
                    }
                }
            });

            // The add tap is forwarded only while the "add" text is visible, which means the item
            // is not yet in the user's list.
            operatorHolder.llVirtualRecommItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isShowAdd = ((OperatorHolder)holder).txtVirtualRecommItem.getVisibility() == View.VISIBLE;
                    if(isShowAdd){
                        if (mListener != null) {
                            mListener.onClickRandomAdd(getDataList().get(positionFinal), positionFinal);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void setDatas(List<ModelItem> datas) {
        super.setDatas(datas);
    }

    public void setVirtual2DItemSelect(boolean virtual2DItemSelect) {
        isVirtual2DItemSelect = virtual2DItemSelect;
    }

    public void setLandScreen(boolean landScreen) {
        isLandScreen = landScreen;
    }

    public VirtualAdapterListener getListener() {
        return mListener;
    }
}
