/*
 * Shows the background sticker tab and reflects each sticker's download state. Type 1 and type 2
 * entries show fixed cancel and add drawables, type 3 entries show a local file and a delete icon
 * in delete mode, and any other type shows its remote icon. For that last kind, if no cached copy
 * exists, the download indicators come from the loader registered in DownloadLoaderManager. When
 * such a loader exists, a BgLoaderListener is attached that repaints the holder, records started
 * stickers in pendingStickers, and applies a finished sticker only if it was the last one started.
 * Applying posts a StickerWrapper, saves the path in StickerPrefs and rebinds, so isCurrentSticker
 * then marks the new selection.
 */
package com.dallevex.live.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.conventional.view.tab.PluginStickerNormalContainer;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.textwidget.bean.StickerBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.sticker.stats.StickerWrapper;

import imageloader.ImageLoader;

import app.sticker7.StickerPrefs;
import app.sticker7.StickerUtils;

public class PluginStickerTabBgAdapter extends RecyclerView.Adapter<PluginStickerTabBgAdapter.BgViewHolder> {
    /**
     * Items currently displayed; replaced wholesale by setData and indexed by adapter position.
     */
    public List<StickerBean> stickers = new ArrayList<>();
    /**
     * Stickers whose download reported a start, in start order; nothing here removes entries, and
     * only the last entry is compared when a download finishes.
     */
    public List<StickerBean> pendingStickers = new ArrayList<>();
    public LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;
    public WeakReference<PluginStickerNormalContainer.IPluginStickerListener> listenerRef;
    public boolean deleteMode = false;
    /**
     * Chooses which StickerPrefs living-background value is read for selection and written when a
     * sticker is applied.
     */
    public boolean isBgTab;

    public interface OnItemClickListener {

        void onItemClick(StickerBean sticker, int position, BgViewHolder viewHolder);

        void onItemDelete(StickerBean sticker, int position, BgViewHolder viewHolder);
    }

    public static OnItemClickListener getOnItemClickListener(PluginStickerTabBgAdapter adapter) {
        return adapter.onItemClickListener;
    }

    public static boolean setDeleteMode(PluginStickerTabBgAdapter adapter, boolean deleteMode) {
        adapter.deleteMode = deleteMode;
        return deleteMode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PluginStickerTabBgAdapter(Context context, PluginStickerNormalContainer.IPluginStickerListener listener, boolean isBgTab) {
        inflater = LayoutInflater.from(context);
        this.listenerRef = new WeakReference<>(listener);
        this.isBgTab = isBgTab;
    }

    @Override
    public PluginStickerTabBgAdapter.BgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hyzs_plugin_sticker_bg_item, parent, false);
        return new BgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BgViewHolder holder, final int position) {
        final StickerBean sticker = stickers.get(position);

        // Selection is recomputed on each bind from the saved path, so a notifyDataSetChanged
        // after saving moves the mark.
        if (isCurrentSticker(sticker)) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        // Every indicator is reset before the type-specific branch because recycled holders keep
        // their old state.
        holder.downloadIcon.setVisibility(View.INVISIBLE);
        holder.deleteIcon.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.INVISIBLE);

        if (sticker.type == 1) {
            ImageLoader.displayRoundImage(holder.bgImage, null, R.drawable.hyzs_bg_icon_stciker_item_cancel, DisplayUtil.dpToPx(10.0F));
        } else if (sticker.type == 2) {
            ImageLoader.displayRoundImage(holder.bgImage, null, R.drawable.hyzs_bg_icon_stciker_item_add, DisplayUtil.dpToPx(10.0F));
        } else if (sticker.type == 3) {
            // A local file path is loaded with placeholder 0, and in delete mode these are the
            // only entries that show a delete icon.
            ImageLoader.displayRoundImage(holder.bgImage, sticker.filePath, 0, DisplayUtil.dpToPx(10.0F));
            if (deleteMode) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ImageLoader.displayRoundImage(holder.bgImage, sticker.iconUrl,
                    R.drawable.hyzs_bg_sticker_item_default, DisplayUtil.dpToPx(10.0F));

            // A cached sticker needs no download indicator, so both the download icon and the
            // progress view are removed from the layout.
            if (StickerUtils.isStickerCached(sticker)) {
                // 有缓存
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
            } else {
                // 没有缓存判断是否正在下载中，下载中的要显示进度，而下载失败的显示下载图标
                String filePath = StickerUtils.getStickerFilePath(sticker);
                DownloadLoaderManager mDownloadLoaderManager = DownloadLoaderManager.getInstance();

                // The loader is looked up by the sticker's target file path; null means no
                // download is registered, so the download icon is shown.
                AbstractLoader loader = mDownloadLoaderManager.getLoader(filePath);
                if (loader == null) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.GONE);
                } else {
                    int status = loader.getTaskEntity().getTaskStatus();
                    if (status == 3) {
                        // 正常下载中
                        holder.progressView.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                    } else if (status == 8) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.GONE);
                    } else {
                        // 下载失败的和其他状态
                        holder.progressView.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }

                    // 当下载器已经建立，那么下载页面需要建立未注册的下载listener
                    observeDownload(sticker, loader, holder);
                }
            }
        }

        // The position is captured at bind time and passed unchanged to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener(PluginStickerTabBgAdapter.this) != null) {
                    // 事件抛到外面执行
                    getOnItemClickListener(PluginStickerTabBgAdapter.this).onItemClick(sticker, position, holder);
                }
            }
        });

        // Unlike a click, a long press is always consumed and enters delete mode even when no
        // listener is set, then rebinds all cells so type 3 entries show their delete icon.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setDeleteMode(PluginStickerTabBgAdapter.this, true);
                PluginStickerTabBgAdapter.this.notifyDataSetChanged();
                return true;
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener(PluginStickerTabBgAdapter.this) != null) {
                    // 事件抛到外面执行
                    getOnItemClickListener(PluginStickerTabBgAdapter.this).onItemDelete(sticker, position, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * 设置贴纸下载状态监听
     */
    public void observeDownload(StickerBean bean, AbstractLoader loader, BgViewHolder holder) {
        loader.setLoaderListener(new BgLoaderListener(this, bean, loader, holder, pendingStickers));
    }

    public static boolean isLoadingBgSticker(StickerBean sticker, AbstractLoader loader) {
        return isLivingBgFile(sticker, loader);
    }

    /**
     * Matches only when the sticker's filePath equals the loader key plus "livingBg.png"; for
     * example, the key "/a/b" matches the filePath "/a/b/livingBg.png", and any other file of that
     * download is ignored.
     */
    public static boolean isLivingBgFile(StickerBean sticker, AbstractLoader loader) {
        // 只有背景文件才处理
        return sticker.filePath.equals(loader.getKey() + File.separator + "livingBg.png");
    }

    /**
     * Gives the static listener class a way to reach useSticker on a given adapter.
     */
    public static void applySticker(PluginStickerTabBgAdapter adapter, StickerBean stickerBean) {
        adapter.useSticker(stickerBean);
    }

    /**
     * 判断当前sticker是否为选中项
     */
    public final boolean isCurrentSticker(StickerBean sticker) {
        // Types 1 and 2 are excluded so the cancel and add entries never appear selected, even if
        // their filePath equals the saved value.
        String curSticker = StickerPrefs.getLivingBgCache(isBgTab);
        return curSticker.equals(sticker.filePath)
                && sticker.type != 1
                && sticker.type != 2;
    }

    /**
     * Every reference is weak, so a pending download does not keep the adapter, holder, bean or
     * list reachable; once any of them is cleared, the callbacks that need it do nothing.
     */
    public static class BgLoaderListener implements AbstractLoader.LoaderListener {

        public WeakReference<PluginStickerTabBgAdapter> adapterRef;
        public WeakReference<StickerBean> beanRef;
        public WeakReference<AbstractLoader> loaderRef;
        public WeakReference<BgViewHolder> holderRef;
        public WeakReference<List<StickerBean>> listRef;

        public BgLoaderListener(PluginStickerTabBgAdapter adapter, StickerBean bean,
                                AbstractLoader loader, BgViewHolder holder,
                                List<StickerBean> stickerBeans) {
            adapterRef = new WeakReference<>(adapter);
            beanRef = new WeakReference<>(bean);
            loaderRef = new WeakReference<>(loader);
            holderRef = new WeakReference<>(holder);
            listRef = new WeakReference<>(stickerBeans);
        }

        /**
         * Returns the holder only if it is still bound to this exact bean instance; for example,
         * if the holder was recycled to show another sticker, it returns null so that progress is
         * not painted on the wrong cell.
         */
        private BgViewHolder boundHolder(StickerBean bean) {
            BgViewHolder holder = holderRef != null ? holderRef.get() : null;
            PluginStickerTabBgAdapter adapter = adapterRef != null ? adapterRef.get() : null;
            if (holder == null || adapter == null) {
                return null;
            }
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= adapter.stickers.size()
                    || adapter.stickers.get(pos) != bean) {
                return null;
            }
            return holder;
        }

        @Override
        public void onProgressUpdate(float progress) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader loader = loaderRef != null ? loaderRef.get() : null;
            if (bean != null && loader != null
                    && isLoadingBgSticker(bean, loader)) {
                BgViewHolder holder = boundHolder(bean);
                if (null != holder) {
                    // The float progress is truncated to an int, so 42.9 is shown as 42.
                    holder.progressView.setPercent((int) progress);
                }
            }

        }

        @Override
        public void onQueue(AbstractLoader loader) {

        }

        @Override
        public void onStart(AbstractLoader loader) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader loader1 = loaderRef != null ? loaderRef.get() : null;
            if (bean != null && loader1 != null
                    && isLoadingBgSticker(bean, loader1)) {
                BgViewHolder holder = boundHolder(bean);
                if (null != holder) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                }
                // The bean is recorded even when its holder is no longer bound, so a download
                // started from a scrolled-away cell still counts as the latest start.
                List<StickerBean> list = listRef != null ? listRef.get() : null;
                if (null != list) {
                    list.add(bean);
                }
            }
        }

        @Override
        public void onCancel(AbstractLoader loader) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader loader1 = loaderRef != null ? loaderRef.get() : null;
            if (bean != null && loader1 != null
                    && isLoadingBgSticker(bean, loader1)) {
                BgViewHolder holder = boundHolder(bean);
                if (null != holder) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFinish(AbstractLoader loader) {
            StickerBean bean = beanRef != null ? beanRef.get() : null;
            AbstractLoader loader1 = loaderRef != null ? loaderRef.get() : null;

            if (bean != null && loader1 != null
                    && isLoadingBgSticker(bean, loader1)) {

                BgViewHolder holder = boundHolder(bean);
                if (null != holder) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                }

                List<StickerBean> list = listRef != null ? listRef.get() : null;

                // 只应用最后一个开始下载的贴纸
                if (list != null && list.size() > 0) {
                    // Finished downloads are compared by id against the last start only: if A and
                    // then B started, the list is [A, B], so A finishing applies nothing and B
                    // finishing applies B.
                    boolean contains = list.get(list.size() - 1).id == bean.id;
                    if (contains) {
                        PluginStickerTabBgAdapter adapter = adapterRef != null ? adapterRef.get() : null;
                        if (adapter != null) {
                            applySticker(adapter, bean);
                        }
                    }
                }
            }
        }

    }

    public void setData(List<StickerBean> stickerBeans) {
        // A null argument keeps the current items but still triggers a full redraw.
        if (stickerBeans != null) {
            stickers.clear();
            stickers.addAll(stickerBeans);
        }
        notifyDataSetChanged();
    }

    public static class BgViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgImage;
        public RelativeLayout bgLayout;
        public ImageView downloadIcon;
        public CircleProgressView progressView;
        public ImageView selectedIcon;
        public ImageView deleteIcon;

        public BgViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.item_bg);
            bgLayout = itemView.findViewById(R.id.item_bg_layout);
            downloadIcon = itemView.findViewById(R.id.iv_download_icon);
            progressView = itemView.findViewById(R.id.cpv_downloading_progress);
            selectedIcon = itemView.findViewById(R.id.iv_bg_sticker_select);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Ignores a null bean or an empty path, and applies the sticker only when its file is already
     * cached; an uncached sticker is neither applied nor downloaded here.
     */
    private void useSticker(StickerBean stickerBean) {

        if (stickerBean == null || TextUtils.isEmpty(stickerBean.filePath)) {
            return;
        }

        if (StickerUtils.isStickerCached(stickerBean)) {
            L.info("PluginStickerTabBgAdapter", "useSticker bg path:" + stickerBean.filePath);

            // The StickerWrapper event is posted first; the path is then saved, and
            // notifyDataSetChanged redraws the grid so isCurrentSticker marks this sticker.
            ArkUtils.send(new StickerWrapper(stickerBean));

            StickerPrefs.saveLivingBgCache(isBgTab, stickerBean.filePath);
            notifyDataSetChanged();
        }
    }
}
