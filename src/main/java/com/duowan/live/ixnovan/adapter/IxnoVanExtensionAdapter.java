/*
 * Drives a list of extension items for one IxnoVan, showing each item's icon, a selection marker
 * and its download state. setIxnoVan must run before rows are bound, because the owning IxnoVan
 * locates each item's cached file and its id keys the saved selection. Binding a row sets the
 * bean's file path, then either hides the download widgets when the file exists or attaches a
 * listener to the loader registered under that path. Tapping an icon selects a cached item or
 * starts or reuses its download, and the most recently started download is selected automatically
 * when it finishes. mSelectedBean is shared between the rows, and notifyDataSetChanged redraws
 * them.
 */
package com.duowan.live.ixnovan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.dallevex.live.beauty.ixnovan.bean.IxnoVan;
import com.dallevex.live.beauty.ixnovan.bean.IxnoVanExtensionBean;
import com.dallevex.live.beauty.api.IFaceService;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.service.ServiceManager;

import ai.widget.report.IxnoVanReport;
import ixbedex.IxnoVanCache;
import app.ixnovan.download.IxnoVanExtensionDownloader;
import app.ixnovan.prefs.IxnoVanPrefs;
import app.device.AppConfig;
import sp.IxnoVanEventExtra;
import sp.IxnoVanSelectEvent;
import sp.IxnoVanUseEvent;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔法表情适配器
 */
public class IxnoVanExtensionAdapter extends BaseRecyclerAdapter<IxnoVanExtensionBean> {
    /**
     * Owning IxnoVan, null until setIxnoVan runs; selectBean and every cache lookup dereference
     * it.
     */
    public IxnoVan mIxnoVan;
    /**
     * Appended on each download start, so the last entry is the newest started download; a bean
     * started twice appears twice.
     */
    public List<IxnoVanExtensionBean> mExtensionList = new ArrayList<>();
    /**
     * Loaded from prefs in setIxnoVan and replaced by selectBean; null makes matchesSelection mark
     * only position 0.
     */
    public IxnoVanExtensionBean mSelectedBean;

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_ixnovan_special_effects_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new ExtensionViewHolder(view, viewType);
    }

    /**
     * Loaders are registered and looked up by file path, so a bean owns a loader when its path
     * equals the key; setData must have set the path first.
     */
    public static boolean matchesLoaderKey(IxnoVanExtensionBean bean, AbstractLoader loader) {
        return bean.getFilePath().equals(loader.getKey());
    }

    /**
     * 监听下载状态
     */
    public final void bindLoaderListener(final IxnoVanExtensionBean bean, final AbstractLoader loader,
                                    final ExtensionViewHolder viewHolder) {
        // Each callback rechecks the key, so a listener only updates the row for the bean it was
        // bound with.
        loader.setLoaderListener(new AbstractLoader.LoaderListener() {
            @Override
            public void onStart(AbstractLoader downloader) {
                if (matchesLoaderKey(bean, loader)) {
                    if (viewHolder != null) {
                        viewHolder.mIvDownloadIcon.setVisibility(View.GONE);
                        viewHolder.mCpvDownloadingProgress.setVisibility(View.VISIBLE);
                        viewHolder.mCpvDownloadingProgress.setPercent(0);
                    }
                    // Recording start order lets onFinish pick out only the newest download.
                    mExtensionList.add(bean);
                }
            }

            @Override
            public void onProgressUpdate(float progress) {
                if (matchesLoaderKey(bean, loader)) {
                    // The float progress is cast to int for the ring, so 42.7 shows as 42.
                    viewHolder.mCpvDownloadingProgress.setPercent((int) progress);
                }
            }

            @Override
            public void onFinish(AbstractLoader downloader) {
                if (matchesLoaderKey(bean, loader)) {
                    if (viewHolder != null) {
                        viewHolder.mIvDownloadIcon.setVisibility(View.GONE);
                        viewHolder.mCpvDownloadingProgress.setVisibility(View.GONE);
                    }

                    // Only the newest started download is auto-selected: start A then B, and when
                    // A finishes the last entry is B, so nothing is selected; when B finishes it
                    // is selected.
                    if (mExtensionList.size() > 0 && mExtensionList.get(mExtensionList.size() - 1).id.equals(bean.id)) {
                        selectBean(bean);
                        ArkUtils.call(new IxnoVanSelectEvent());
                    }
                }
            }

            @Override
            public void onQueue(AbstractLoader downloader) {

            }

            @Override
            public void onCancel(AbstractLoader downloader) {
                // Showing the download icon again after a cancel lets the user tap to retry.
                if (matchesLoaderKey(bean, loader)) {
                    if (viewHolder != null) {
                        viewHolder.mIvDownloadIcon.setVisibility(View.VISIBLE);
                        viewHolder.mCpvDownloadingProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * With no saved selection, only position 0 shows the marker. With a saved bean whose id is empty,
     * position 0 is marked, and other rows match only by equal id.
     */
    public final boolean matchesSelection(IxnoVanExtensionBean bean, int position) {
        if (mSelectedBean == null) {
            return position == 0;
        }

        // A saved bean with an empty id stands for the first row.
        if (TextUtils.isEmpty(mSelectedBean.id) && position == 0) {
            return true;
        }

        if (!bean.id.equals(mSelectedBean.id)) {
            return false;
        }

        return true;
    }

    /**
     * Requires setIxnoVan first, because the choice is persisted under mIxnoVan's id.
     * notifyDataSetChanged moves the marker to the new row.
     */
    public void selectBean(IxnoVanExtensionBean bean) {
        mSelectedBean = bean;
        // Persisted under the IxnoVan's id, so setIxnoVan restores this choice next time.
        IxnoVanPrefs.setIxnoVanExtension(String.valueOf(mIxnoVan.id), bean);
        ArkUtils.send(new IxnoVanUseEvent(bean.getFilePath(), bean.id, new IxnoVanEventExtra()));
        notifyDataSetChanged();

        // Warns when the front camera is mirrored.
        if (AppConfig.getInstance().isFrontCamera() && AppConfig.getInstance().isMirrored()) {
            ArkToast.show(R.string.hyzs_ixnovan_mirror_tips);
        }

        // 恢复滤镜和美妆
        IFaceService faceService = ServiceManager.getInstance().getService(IFaceService.class);
        // The face service may be unavailable, so filter and makeup are restored only when it
        // exists and allows them.
        if (null != faceService) {
            if (faceService.canUseFliter()) {
                faceService.setLastFilter();
            }
            if (faceService.canUseBeautyMakeup()) {
                faceService.restoreBeautyMakeup();
            }
        }
        //打点
        IxnoVanReport.reportEffectEvent("", bean.getExtFileName());
    }

    public void setIxnoVan(IxnoVan ixnoVan) {
        // A null argument is ignored, keeping the previous IxnoVan and selection.
        if (ixnoVan == null) {
            return;
        }

        mIxnoVan = ixnoVan;
        // May return null, in which case the first row shows as selected.
        mSelectedBean = IxnoVanPrefs.getIxnoVanExtension(String.valueOf(ixnoVan.id));
    }

    public class ExtensionViewHolder extends ItemViewHolder<IxnoVanExtensionBean, IxnoVanExtensionAdapter> {
        private View mVSelected;
        private ImageView mIvIcon;
        private CircleProgressView mCpvDownloadingProgress;
        private ImageView mIvDownloadIcon;
        private final int DEFAULT_IMAGE;

        {
            // The placeholder icon is picked once per holder from the app variant.
            DEFAULT_IMAGE = AppConfig.getInstance().isMagicsApp() ? R.drawable.magics_default_avatar :
                    R.drawable.hyzs_base_presenter_avatar_default;
        }

        public ExtensionViewHolder(View itemView, int position) {
            super(itemView, position);
        }

        @Override
        public void initView(View rootView) {
            mVSelected = rootView.findViewById(R.id.v_selected);
            mIvIcon = rootView.findViewById(R.id.iv_icon);
            mCpvDownloadingProgress = rootView.findViewById(R.id.cpv_downloading_progress);
            mIvDownloadIcon = rootView.findViewById(R.id.iv_download_icon);

            //换皮适配
            if (AppConfig.getInstance().isMagicsApp()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvDownloadIcon.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layoutParams.setMarginEnd(0);
                mIvDownloadIcon.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutProgressParams = (RelativeLayout.LayoutParams) mCpvDownloadingProgress.getLayoutParams();
                layoutProgressParams.bottomMargin = 0;
                layoutProgressParams.setMarginEnd(0);
                mCpvDownloadingProgress.setLayoutParams(layoutProgressParams);

                mIvDownloadIcon.setImageResource(R.drawable.magics_ixnovan_download_icon);
            } else {
                mIvDownloadIcon.setImageResource(R.drawable.hyzs_ixnovan_download_icon);
            }
        }

        @Override
        public void setData(final IxnoVanExtensionBean bean, int position) {
            mVSelected.setVisibility(matchesSelection(bean, position) ? View.VISIBLE : View.GONE);
            ImageLoader.displayImage(mIvIcon, bean.getExtIconUrl(), DEFAULT_IMAGE);
            String extFilePath = IxnoVanCache.getExtFilePath(mIxnoVan, bean);
            // The path must be set here, since matchesLoaderKey and the click handler's loader
            // lookup both read it.
            bean.setFilePath(extFilePath);
            if (IxnoVanCache.hasExtFile(mIxnoVan, bean)) {
                mCpvDownloadingProgress.setVisibility(View.GONE);
                mIvDownloadIcon.setVisibility(View.GONE);
            } else {
                // Looking the loader up by path means a download that is already running is found
                // again when the row is rebound.
                AbstractLoader extensionLoader = DownloadLoaderManager.getInstance().getLoader(extFilePath);
                if (extensionLoader == null) {
                    mCpvDownloadingProgress.setVisibility(View.GONE);
                    mIvDownloadIcon.setVisibility(View.VISIBLE);
                } else {
                    int status = extensionLoader.getTaskEntity().getStatus();
                    // Status 3 shows the progress ring, 8 hides both widgets and any other value
                    // shows the download icon; the listener is bound in every case.
                    if (status == 3) {
                        mCpvDownloadingProgress.setVisibility(View.VISIBLE);
                        mIvDownloadIcon.setVisibility(View.GONE);

                    } else if (status == 8) {
                        mCpvDownloadingProgress.setVisibility(View.GONE);
                        mIvDownloadIcon.setVisibility(View.GONE);
                    } else {
                        mCpvDownloadingProgress.setVisibility(View.GONE);
                        mIvDownloadIcon.setVisibility(View.VISIBLE);
                    }

                    // Rebinding moves the listener to this holder, so updates go to the row that
                    // currently shows the bean.
                    bindLoaderListener(bean, extensionLoader, this);
                }
            }
            //本地文件存在的话,直接使用,没有的话就去下載
            mIvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cache is checked again on click because a download may have finished
                    // since the row was bound.
                    if (IxnoVanCache.hasExtFile(mIxnoVan, bean)) {
                        selectBean(bean);
                    } else {
                        AbstractLoader extensionLoader = DownloadLoaderManager.getInstance().getLoader(bean.getFilePath());
                        if (extensionLoader == null) {
                            // The listener is set before addLoader, so the row is already
                            // listening when the manager takes the new loader.
                            extensionLoader = new IxnoVanExtensionDownloader(mIxnoVan, bean);
                            bindLoaderListener(bean, extensionLoader, ExtensionViewHolder.this);
                            DownloadLoaderManager.getInstance().addLoader(extensionLoader);
                        } else {
                            // A loader already registered for this path is reused, so a second tap
                            // only moves the listener to this row and starts no second download.
                            bindLoaderListener(bean, extensionLoader, ExtensionViewHolder.this);
                        }
                    }
                }
            });
        }
    }

}
