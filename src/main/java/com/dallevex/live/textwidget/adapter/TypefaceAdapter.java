/*
 * Shows typeface choices in rows and applies the one the user picks, downloading its file first
 * when needed. A click on an item with no file, or whose file already checks valid, selects it at
 * once. Otherwise a loader keyed by the item's fileUrl is fetched from the shared
 * DownloadLoaderManager, or added to it, and given a LoaderCallback. That callback drives the
 * row's download icon and progress ring and, on finish, asks the adapter to apply the item, which
 * succeeds only for the most recently started download. The selection is stored as a position and
 * redrawn when rows rebind.
 */
package com.dallevex.live.textwidget.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import app.sticker7.StickerFileUtils;
import typeface.TypefaceItem;
import resource.download.TypefaceLoader;
import imageloader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TypefaceAdapter extends BaseRecyclerAdapter<TypefaceItem> {
    /**
     * Index in mDataSource of the highlighted row; it becomes -1 when selectItem gets an item not
     * in the data source.
     */
    public int selectedPosition;
    /**
     * Items whose download has started, in start order; only the last entry can be applied when
     * its download finishes.
     */
    public List<TypefaceItem> loadedItems = new ArrayList<>();
    /**
     * Told about the chosen item on each selection; may be null.
     */
    public TypefaceApplyListener applyListener;

    @Override
    public int getLayoutResource(int itemType) {
        return R.layout.hyzs_item_text_style_typeface;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType, this);
    }

    @Override
    public void onItemClick(View v) {
        // ViewHolder.setData writes this tag on every bind, so it matches the row's current item.
        int position = (int) v.getTag(R.id.tag_position);
        TypefaceItem item = mDataSource.get(position);
        // Items with neither a URL nor a path need no file, and items whose fileUrl file already
        // validates need no download, so both are selected at once.
        if ((TextUtils.isEmpty(item.fileUrl) && TextUtils.isEmpty(item.filePath)) || StickerFileUtils.isFileValid(item.fileUrl)) {
            selectItem(item);
        } else {
            // Loaders are looked up by fileUrl, so a download already running for this URL is
            // reused rather than started twice; either way the listener is pointed at the row just
            // clicked.
            AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(item.fileUrl);
            ViewHolder holder = (ViewHolder) v.getTag(R.id.view_holder);
            if (loader == null) {
                loader = new TypefaceLoader(item);
                attachLoaderListener(item, loader, holder);
                DownloadLoaderManager.getInstance().addLoader(loader);
            } else {
                attachLoaderListener(item, loader, holder);
            }
        }
    }

    public final void apply(TypefaceItem item) {
        // Example: the user taps A and then B before A finishes, so loadedItems is [A, B]; when A
        // finishes the last entry is B, so A is not applied, and B's finish later selects B. An
        // empty list applies nothing.
        if (loadedItems.size() > 0 && Objects.equals(loadedItems.get(loadedItems.size() - 1), item)) {
            selectItem(item);
        }
    }

    public final void selectItem(TypefaceItem item) {
        // indexOf gives -1 when the item is absent, which leaves no row highlighted;
        // notifyDataSetChanged rebinds every row so setData redraws the selection.
        selectedPosition = mDataSource.indexOf(item);
        notifyDataSetChanged();
        if (applyListener != null) {
            applyListener.onApply(item);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void attachLoaderListener(TypefaceItem item, AbstractLoader loader, ViewHolder holder) {
        // Called on click and again on each bind of a row whose loader exists, so the latest
        // holder for an item gets the progress updates.
        loader.setLoaderListener(new LoaderCallback(this, item, loader, holder));
    }

    public final void addLoaded(TypefaceItem item) {
        if (loadedItems != null) loadedItems.add(item);
    }

    public static boolean isSameLoader(TypefaceItem item, AbstractLoader loader) {
        // The key must equal the item's fileUrl; under Objects.equals two nulls also match.
        return Objects.equals(item.fileUrl, loader.getKey());
    }

    public void setApplyListener(TypefaceApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public interface TypefaceApplyListener {
        void onApply(TypefaceItem item);
    }

    public static class LoaderCallback implements AbstractLoader.LoaderListener {
        /**
         * The loader holds this callback, and weak references keep it from holding on to the
         * adapter, item, loader or row. Any of them may therefore read as null, so every handler
         * checks before use.
         */
        public WeakReference<TypefaceAdapter> adapterRef;
        public WeakReference<TypefaceItem> itemRef;
        public WeakReference<AbstractLoader> loaderRef;
        public WeakReference<ViewHolder> holderRef;

        public LoaderCallback(TypefaceAdapter adapter, TypefaceItem item, AbstractLoader loader, ViewHolder holder) {
            adapterRef = new WeakReference<>(adapter);
            itemRef = new WeakReference<>(item);
            loaderRef = new WeakReference<>(loader);
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onQueue(AbstractLoader loader) {
        }

        @Override
        public void onStart(AbstractLoader loader) {
            TypefaceItem item = itemRef == null ? null : itemRef.get();
            AbstractLoader selectedLoader = loaderRef == null ? null : loaderRef.get();
            if (item != null && selectedLoader != null && isSameLoader(item, selectedLoader)) {
                ViewHolder holder = holderRef == null ? null : holderRef.get();
                // RecyclerView reuses holders, so a holder rebound to a different item since the
                // download began is left untouched.
                if (holder != null && Objects.equals(holder.boundItem, item)) {
                    holder.ivDownload.setVisibility(View.GONE);
                    holder.cpvProgress.setVisibility(View.VISIBLE);
                    holder.cpvProgress.setPercent(0);
                }

                // Recording the item in loadedItems makes it the one apply will accept when its
                // download finishes.
                TypefaceAdapter adapter = adapterRef == null ? null : adapterRef.get();
                if (adapter != null) adapter.addLoaded(item);
            }
        }

        @Override
        public void onCancel(AbstractLoader loader) {
            TypefaceItem item = itemRef == null ? null : itemRef.get();
            AbstractLoader selectedLoader = loaderRef == null ? null : loaderRef.get();

            // A cancel restores the download icon but leaves loadedItems as it was.
            if (item != null && selectedLoader != null && isSameLoader(item, selectedLoader)) {
                ViewHolder holder = holderRef == null ? null : holderRef.get();
                if (holder != null && Objects.equals(holder.boundItem, item)) {
                    holder.ivDownload.setVisibility(View.VISIBLE);
                    holder.cpvProgress.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onFinish(AbstractLoader loader) {
            TypefaceItem item = itemRef == null ? null : itemRef.get();
            AbstractLoader selectedLoader = loaderRef == null ? null : loaderRef.get();

            if (item != null && selectedLoader != null && isSameLoader(item, selectedLoader)) {

                ViewHolder holder = holderRef == null ? null : holderRef.get();
                if (holder != null && Objects.equals(holder.boundItem, item)) {
                    holder.ivDownload.setVisibility(View.GONE);
                    holder.cpvProgress.setVisibility(View.GONE);
                }

                TypefaceAdapter adapter = adapterRef == null ? null : adapterRef.get();
                // Goes through apply, so a finished download is selected only if no other download
                // started after it.
                if (adapter != null) adapter.apply(item);
            }
        }

        @Override
        public void onProgressUpdate(float progress) {
            TypefaceItem item = itemRef == null ? null : itemRef.get();
            AbstractLoader selectedLoader = loaderRef == null ? null : loaderRef.get();

            if (item != null && selectedLoader != null && isSameLoader(item, selectedLoader)) {
                ViewHolder holder = holderRef == null ? null : holderRef.get();
                if (holder != null && Objects.equals(holder.boundItem, item)) {
                    // The float progress is truncated, so 42.7 shows as 42 percent.
                    holder.cpvProgress.setPercent((int) progress);
                }
            }
        }
    }

    public static class ViewHolder extends ItemViewHolder<TypefaceItem, TypefaceAdapter> {

        TextView tvTypeface;
        ImageView ivThumbnail, ivDownload;
        CircleProgressView cpvProgress;
        /**
         * The item this row shows now, so that loader callbacks can tell whether the row was
         * reused.
         */
        TypefaceItem boundItem;

        public ViewHolder(View itemView, int viewType, TypefaceAdapter callback) {
            super(itemView, viewType, callback);
        }

        @Override
        public void initView(View itemView) {
            tvTypeface = itemView.findViewById(R.id.tv_item_typeface);
            ivThumbnail = itemView.findViewById(R.id.iv_item_thumbnail);
            ivDownload = itemView.findViewById(R.id.iv_download_icon);
            cpvProgress = itemView.findViewById(R.id.cpv_downloading_progress);

            // onItemClick reads this tag to hand the holder to the loader callback.
            itemView.setTag(R.id.view_holder, this);
        }

        @Override
        public void setData(TypefaceItem item, int position) {
            // Highlighted only when this position equals the adapter's stored selected position.
            itemView.setSelected(getCallback().getSelectedPosition() == position);
            boundItem = item;
            if (TextUtils.isEmpty(item.fileUrl) && TextUtils.isEmpty(item.filePath)) {  // nothing to download: show the name as text
                ivThumbnail.setVisibility(View.GONE);
                tvTypeface.setVisibility(View.VISIBLE);
                tvTypeface.setText(item.name);
                ivDownload.setVisibility(View.GONE);
                cpvProgress.setVisibility(View.GONE);
            } else {
                ivThumbnail.setVisibility(View.VISIBLE);
                tvTypeface.setVisibility(View.GONE);
                ImageLoader.displayImage(ivThumbnail, item.iconUrl);

                // A valid local file means there is nothing to download, so neither icon nor ring
                // is shown.
                if (StickerFileUtils.isFileValid(item.fileUrl)) {
                    ivDownload.setVisibility(View.GONE);
                    cpvProgress.setVisibility(View.GONE);
                } else {
                    AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(item.fileUrl);
                    if (loader == null) {
                        ivDownload.setVisibility(View.VISIBLE);
                        cpvProgress.setVisibility(View.GONE);
                    } else {
                        // Status 3 shows the progress ring, status 8 hides both icon and ring, and
                        // any other status shows the download icon.
                        int status = loader.getTaskEntity().getTaskStatus();
                        if (status == 3) {
                            ivDownload.setVisibility(View.GONE);
                            cpvProgress.setVisibility(View.VISIBLE);
                        } else if (status == 8) {
                            ivDownload.setVisibility(View.GONE);
                            cpvProgress.setVisibility(View.GONE);
                        } else {
                            ivDownload.setVisibility(View.VISIBLE);
                            cpvProgress.setVisibility(View.GONE);
                        }

                        // Re-attaching lets a loader that outlives a rebind report to this holder
                        // instead of the one that started it.
                        getCallback().attachLoaderListener(item, loader, this);
                    }
                }
            }
            itemView.setTag(R.id.tag_position, position);
        }
    }
}
