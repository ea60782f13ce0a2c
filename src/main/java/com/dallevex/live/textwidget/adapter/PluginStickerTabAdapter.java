/*
 * Binds a tab's stickers into RecyclerView cells, reading the items from tabStickerInfo and sizing
 * each cell by the tab's paster type. Each cell shows its download state from
 * DownloadLoaderManager; when a loader exists, a WeakLoaderListener is attached, and it updates
 * the cell only while the holder still shows the same bean. Each download that starts is appended
 * to stickerBeans, so that list records started downloads and not the displayed items; when a
 * download finishes, only the most recently started sticker is applied. Applying a sticker loads
 * its plugin info and passes it to the weakly held IPluginStickerListener.
 */
package com.dallevex.live.textwidget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.device.AppConfig;
import app.sticker5.AnalyticsConstants;
import app.sticker.stats.StickerStats;
import app.sticker7.PluginSaveHelper;
import app.sticker7.StickerUtils;

import com.duowan.live.R;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.conventional.view.tab.PluginStickerNormalContainer;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.bean.StickerBean;
import com.dallevex.live.textwidget.bean.TabStickerInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.GiftCountState;
import image.ImageLoader;

/**
 * The type Plugin sticker tab adapter.
 */
public class PluginStickerTabAdapter extends RecyclerView.Adapter<PluginStickerTabAdapter.StickerViewHolder> {

    /**
     * Record of the beans whose download onStart fired, appended by WeakLoaderListener; onFinish
     * compares against its last entry. The displayed items come from tabStickerInfo instead.
     */
    public List<StickerBean> stickerBeans = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Source of the displayed items and the paster type; it must be set before any bind or count,
     * because both dereference it.
     */
    public TabStickerInfo tabStickerInfo;
    /**
     * Held weakly so the adapter does not keep the sticker listener reachable; applySticker skips
     * the notification once it has been cleared.
     */
    public WeakReference<PluginStickerNormalContainer.IPluginStickerListener> listenerRef;
    public OnItemClickListener onItemClickListener;
    public boolean editable = false;

    /**
     * Instantiates a new Plugin sticker tab adapter.
     *
     * @param context         the context
     * @param iPluginListener the listener
     */
    public PluginStickerTabAdapter(Context context, PluginStickerNormalContainer.IPluginStickerListener iPluginListener) {
        inflater = LayoutInflater.from(context);
        listenerRef = new WeakReference<>(iPluginListener);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hyzs_plugin_sticker_item, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        final StickerBean bean = tabStickerInfo.getStickerBeans().get(position);
        String type = tabStickerInfo.getPasterType();
        final int imgWidth;
        int localImgDp;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.itemBg.getLayoutParams();
        // Padding and background are cleared first because holders are recycled: a holder last
        // bound as type 3 would otherwise keep its 1 dp padding and its highlight.
        holder.itemBg.setPadding(0, 0, 0, 0);
        holder.itemBg.setBackground(null);
        // In each branch the first value becomes the cell width and the second its height, both in
        // dp; type 1 gives 94 x 110 dp and an unknown type gives 94 x 41 dp.
        if ("2".equals(type)) {
            localImgDp = 68;
            imgWidth = 68;
        } else if ("1".equals(type)) {
            localImgDp = 94;
            imgWidth = 110;
        } else if ("3".equals(type)) {
            localImgDp = 104;
            imgWidth = 60;
            final int padding = DisplayUtil.dpToPx(1);
            holder.itemBg.setPadding(padding, padding, padding, padding);
            // Type 3 highlights the cell whose bean id equals the globally selected sticker id.
            if (bean.id == GiftCountState.selectedStickerId.get()) {
                holder.itemBg.setBackgroundResource(R.drawable.hyzs_bg_sticker);
            } else {
                holder.itemBg.setBackground(null);
            }
        } else if ("4".equals(type)) {
            localImgDp = 168;
            imgWidth = 44;
        } else if ("5".equals(type)) {
            localImgDp = 168;
            imgWidth = 60;
        } else {
            localImgDp = 94;
            imgWidth = 41;
        }
        layoutParams.width = DisplayUtil.dpToPx(localImgDp);
        layoutParams.height = DisplayUtil.dpToPx(imgWidth);
        holder.itemBg.setLayoutParams(layoutParams);

        ImageLoader.loadImage(holder.itemBg.getContext(), holder.itemBg, bean.iconUrl, R.drawable.hyzs_bg_sticker_item_default);

        // A cached sticker hides both indicators; otherwise the state depends on whether a loader
        // is registered under the sticker's file path.
        if (StickerUtils.isStickerCached(bean)) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        } else {
            String key = StickerUtils.getStickerFilePath(bean);
            AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(key);
            if (loader == null) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            } else {
                int status = loader.getTaskEntity().getTaskStatus();
                // Status 3 shows the progress ring, status 8 hides both indicators, and any other
                // status shows the download icon.
                if (status == 3) {
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (status == 8) {
                    holder.progressView.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                } else {
                    holder.progressView.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
                // A listener is attached only when a loader already exists; a cell with no loader
                // gets none here.
                bindLoaderListener(bean, loader, holder);
            }
        }

        // The position is captured at bind time and passed to the listener unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, position, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabStickerInfo.getStickerBeans().size();
    }

    public void setTabStickerInfo(TabStickerInfo tabStickerInfo) {
        // A null argument keeps the previous info, but the default selection and the refresh below
        // still run.
        if (tabStickerInfo != null) {
            this.tabStickerInfo = tabStickerInfo;
        }
        if (this.tabStickerInfo != null && "3".equals(this.tabStickerInfo.getPasterType())) {
            selectDefaultSticker();
        }
        notifyDataSetChanged();
    }

    /**
     * Select default sticker.
     */
    public final void selectDefaultSticker() {
        if (GiftCountState.selectedStickerId.get() == -1) { // nothing selected yet: pick the first saved sticker of type 4
            // Saved infos are loaded for the current user and orientation (1 for landscape, 0 for
            // portrait); if none has type 4, the id stays -1.
            List<PluginStickerInfo> mLocalStickerInfoList = PluginSaveHelper.loadPluginStickerInfos(LoginApi.getUid(), AppConfig.getInstance().isLandscape() ? 1 : 0);
            for (int i = 0; i < mLocalStickerInfoList.size(); i++) {
                PluginStickerInfo mCurPluginStickerInfo = mLocalStickerInfoList.get(i);
                if (mCurPluginStickerInfo.type == 4) {
                    GiftCountState.selectedStickerId.set(mCurPluginStickerInfo.id);
                    break;
                }
            }
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Sets item click listener.
     *
     * @param itemClickListener the item click listener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    /**
     * The interface Item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param bean     the bean
         * @param position the position
         * @param holder   the holder
         */
        void onItemClick(StickerBean bean, int position, StickerViewHolder holder);

        /**
         * On item download.
         *
         * @param bean the bean
         * @return true if the downloaded sticker is not applied by the adapter
         */
        boolean onItemDownload(StickerBean bean);
    }

    /**
     * The type Sticker view holder.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Item bg.
         */
        public ImageView itemBg;

        /**
         * The item bg Layout
         */

        public RelativeLayout itemBgLayout;

        /**
         * The Download icon.
         */
        public ImageView downloadIcon;

        /**
         * The Progress view.
         */
        public CircleProgressView progressView;

        /**
         * Instantiates a new Sticker view holder.
         *
         * @param itemView the item view
         */
        public StickerViewHolder(View itemView) {
            super(itemView);
            itemBg = (ImageView) itemView.findViewById(R.id.item_bg);
            itemBgLayout = (RelativeLayout) itemView.findViewById(R.id.item_bg_layout);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download_icon);
            progressView = (CircleProgressView) itemView.findViewById(R.id.cpv_downloading_progress);
        }
    }

    /**
     * Holds only weak references, so a pending download does not keep the adapter, bean, holder or
     * list reachable. Each callback does nothing once a referent it needs has been cleared, or
     * when the bean's file path does not equal the loader key.
     */
    public static class WeakLoaderListener implements AbstractLoader.LoaderListener {

        public WeakReference<PluginStickerTabAdapter> adapterRef;
        public WeakReference<StickerBean> beanRef;
        public WeakReference<AbstractLoader> loaderRef;
        public WeakReference<StickerViewHolder> holderRef;
        public WeakReference<List<StickerBean>> listRef;

        public WeakLoaderListener(PluginStickerTabAdapter adapter, StickerBean bean, AbstractLoader loader, StickerViewHolder holder, List<StickerBean> list) {
            adapterRef = new WeakReference<>(adapter);
            beanRef = new WeakReference<>(bean);
            loaderRef = new WeakReference<>(loader);
            holderRef = new WeakReference<>(holder);
            listRef = new WeakReference<>(list);
        }

        /**
         * Returns the holder only while it still shows this bean, meaning it has a valid adapter
         * position inside the current list and the item there is the same object. If the holder
         * has been recycled to show another sticker, it returns null and that row is left alone.
         */
        private StickerViewHolder boundHolder(StickerBean bean) {
            StickerViewHolder holder = holderRef != null ? holderRef.get() : null;
            PluginStickerTabAdapter adapter = adapterRef != null ? adapterRef.get() : null;
            if (holder == null || adapter == null || adapter.tabStickerInfo == null) {
                return null;
            }
            List<StickerBean> beans = adapter.tabStickerInfo.getStickerBeans();
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || beans == null || pos >= beans.size()
                    || beans.get(pos) != bean) {
                return null;
            }
            return holder;
        }

        @Override
        public void onQueue(AbstractLoader loader) {

        }

        @Override
        public void onStart(AbstractLoader loader) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader curLoader = loaderRef != null ? loaderRef.get() : null;
            // The loader passed to the callback is ignored; the check uses the weakly held loader.
            if (bean != null && curLoader != null && matchesLoader(bean, curLoader)) {
                StickerViewHolder holder = boundHolder(bean);
                if (holder != null) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                }
                List<StickerBean> list = listRef != null ? listRef.get() : null;
                // Started downloads are recorded in order, so the last entry is always the most
                // recently started one.
                if (list != null) list.add(bean);
            }
        }

        @Override
        public void onProgressUpdate(float progress) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader curLoader = loaderRef != null ? loaderRef.get() : null;
            if (bean != null && curLoader != null && matchesLoader(bean, curLoader)) {
                StickerViewHolder holder = boundHolder(bean);
                // The float progress is cut to an int percent, so 42.9 shows as 42.
                if (holder != null) holder.progressView.setPercent((int)progress);
            }

        }

        @Override
        public void onCancel(AbstractLoader loader) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader curLoader = loaderRef != null ? loaderRef.get() : null;
            if (bean != null && curLoader != null && matchesLoader(bean, curLoader)) {
                StickerViewHolder holder = boundHolder(bean);
                if (holder != null) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFinish(AbstractLoader loader) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader curLoader = loaderRef != null ? loaderRef.get() : null;

            if (bean != null && curLoader != null && matchesLoader(bean, curLoader)) {
                StickerViewHolder holder = boundHolder(bean);
                if (holder != null) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                }
                List<StickerBean> list = listRef != null ? listRef.get() : null;
                // Only the most recently started download is applied: if A starts and then B, A
                // finds B last when it finishes and is skipped, while B is applied when it
                // finishes.
                if (list != null && list.size() > 0) {
                    StickerBean stickerBean = list.get(list.size() - 1);
                    if (stickerBean.id == bean.id) {
                        PluginStickerTabAdapter adapter = adapterRef != null ? adapterRef.get() : null;
                        if (adapter != null) {
                            applyDownloadedSticker(adapter, bean);
                        }
                    }
                }
            }
        }
    }

    public static boolean matchesLoader(StickerBean bean, AbstractLoader loader) {
        return isLoaderFor(bean, loader);
    }

    private static boolean isLoaderFor(StickerBean bean, AbstractLoader loader) {
        // A loader matches a bean when the bean's filePath equals the loader key.
        return bean.filePath.equals(loader.getKey());
    }

    public void bindLoaderListener(StickerBean bean, AbstractLoader loader, StickerViewHolder holder) {
        // The adapter's stickerBeans list is passed in as the shared record of started downloads.
        loader.setLoaderListener(new WeakLoaderListener(this, bean, loader, holder, stickerBeans));
    }

    public static void applyDownloadedSticker(PluginStickerTabAdapter adapter, StickerBean bean) {
        adapter.applySticker(bean);
    }

    private void applySticker(StickerBean bean) {
        // The checks run in order and each one stops silently: an empty path, a sticker not yet
        // cached, or onItemDownload returning true. onItemClickListener must be set by this point,
        // because it is called without a null check.
        if (bean == null || TextUtils.isEmpty(bean.filePath)) {
            return;
        }
        if (!StickerUtils.isStickerCached(bean)) {
            return;
        }
        if (onItemClickListener.onItemDownload(bean)) {
            return;
        }
        PluginStickerInfo pluginStickerInfo = StickerUtils.loadPluginStickerInfo(bean);
        // A missing plugin info is reported as an apply failure tagged with the sticker name.
        if (pluginStickerInfo == null) {
            Map<String, Object> attr = new HashMap<>();
            attr.put("stickerName", bean.pasterName);
            Func.report(AnalyticsConstants.Codes.INSTANCE.getAPPLY_FAILED(), attr);
            return;
        }
        // The info is stored on the bean before the listener sees it, and the click is reported
        // whether or not the listener is still present.
        bean.pluginStickerInfo = pluginStickerInfo;
        if (listenerRef != null) {
            PluginStickerNormalContainer.IPluginStickerListener stickerListener = listenerRef.get();
            if (stickerListener != null) {
                stickerListener.onStickerSelected(bean, false);
            }
        }
        StickerStats.reportStickerClick(bean.pluginStickerInfo);
    }
}
