/*
 * Binds ModelItem rows to a label, an icon and a download progress button, and marks selection by
 * name. It registers with SS and ArkUtils in its constructor, so it receives download and click
 * notices until onDestroy runs. A download notice starts or reuses a loader keyed by the item's
 * hash key. Each bind of a row that has a loader ties that loader's callbacks to the row's holder,
 * so progress, cancel and finish update the row. When a download finishes and the item matches the
 * last clicked id, which is static and set from click notices, ModelListener.onClickAfterDownload
 * runs for it.
 */
package com.duowan.live.live.living.virtual.view;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.ImageBind;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.download.AbstractLoader;
import com.duowan.live.live.living.virtual.download.DownloaderManager;
import com.duowan.live.live.living.virtual.download.ModelItemDownloader;
import com.dallevex.live.downloader.TaskEntity;
import com.duowan.live.live.living.virtual.listener.ModelListener;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.one.framework.SS;

public class VirtualModelAdapter extends BaseRecyclerAdapter<ModelItem> {
    private final static String TAG = VirtualModelAdapter.class.getSimpleName();

    private int mLayoutResId = R.layout.list_item_virtual_model;

    /**
     * Static, so it is shared by every adapter instance; it must use the id-plus-name form that
     * ModelItem.isSame compares against.
     */
    private static String sCurClickModelItemId = null;

    public VirtualModelAdapter() {
        this(-1);
    }

    public VirtualModelAdapter(int layoutResId) {
        // -1 is the sentinel that keeps the default row layout.
        if (-1 != layoutResId) mLayoutResId = layoutResId;

        // Registration happens at construction, and onResume can be called again to re-register
        // after onDestroy.
        onResume();
    }

    public void onResume() {
        SS.register(this);
        ArkUtils.register(this);
    }

    public void onDestroy() {
        SS.unregister(this);
        ArkUtils.unregister(this);
    }

    @Override
    protected int getLayoutResource(int viewType) {
        return mLayoutResId;
    }

    @Override
    protected ItemViewHolder getViewHolder(View convertView, int viewType) {
        return new OperatorHolder(convertView, VirtualModelAdapter.this);
    }

    public void setItemSelected(ModelItem item) {
        // A null item is ignored, leaving the current selection untouched.
        if (null != item) setItemSelected(item.name);
    }

    public void setItemSelected(String name) {
        for (ModelItem item : mDataSource) {
            // The name match ignores case, so "off" selects the "Off" row; every other row is
            // deselected, and an empty or null name clears all of them.
            if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(item.name)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    @IASlot(executorID = 1)
    public void updateUI(LiveEvent.VirtualModelDownloadNotice notice) {
        // Starts a download if none exists for the item's key. The row showing the item binds
        // its own holder to the loader's callbacks when notifyDataSetChanged rebinds it.
        handleDownloadAction(notice.item);
        // Rebinding lets the item's row show the progress button and attach its holder.
        notifyDataSetChanged();
    }

    private static class OperatorHolder extends BaseRecyclerAdapter.ItemViewHolder<ModelItem, VirtualModelAdapter> {
        private TextView mName;
        private ImageView mIcon;
        private ProgressButton mProgressButton;

        public OperatorHolder(View v, VirtualModelAdapter adapter) {
            super(v, adapter);
        }

        @Override
        protected void initView(View item) {
            mName = (TextView) findView(itemView, R.id.tv_name);
            mIcon = (ImageView) findView(itemView, R.id.iv_icon);
            mProgressButton = (ProgressButton) findView(itemView, R.id.progress_button);
        }

        @Override
        protected void setData(final ModelItem data, final int position) {
            // The label shows des, not name.
            mName.setText(data.des);
            mName.setSelected(data.isSelected);

            int resId = VirtualModelManager.getResource(data.thumbName);

            // Holders are recycled, so the background is cleared explicitly for unselected rows;
            // API 16 and later use setBackground, and older versions use setBackgroundDrawable.
            if (data.isSelected) {
                mIcon.setBackgroundResource(R.drawable.bg_virtual_model_selected);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    mIcon.setBackground(null);
                } else {
                    mIcon.setBackgroundDrawable(null);
                }
            }

            // A resource id of 0 together with a network URL in thumbName loads the icon from the
            // web; otherwise it loads from resources, falling back to the default avatar drawable.
            if (0 == resId && URLUtil.isNetworkUrl(data.thumbName)) {
                ImageBind.displayImage(mIcon.getContext(), mIcon, data.thumbName);

            } else {
                ImageBind.displayImageFromRes(mIcon.getContext(),
                        mIcon,
                        resId,
                        R.drawable.icon_presenter_avatar_default,
                        null);
            }

            // check resource file, check if has new resource to download
            if (!TextUtils.isEmpty(data.resourceFileUrl) && !VirtualModelManager.isDownloaded(data)) {
                // The button appears only for items that have a resource URL and are not yet
                // downloaded.
                mProgressButton.setVisibility(View.VISIBLE);

                // Uses the same key under which handleDownloadAction registers its loader.
                AbstractLoader downloader = DownloaderManager.getInstance().getLoaderByKey(data.getHashKey());

                if (null == downloader) {
                    // Pinned state 1 is used when no loader exists, 0 once one does, and 2 after a
                    // cancel.
                    mProgressButton.setPinnedState(1);
                } else {
                    mProgressButton.setPinnedState(0);

                    TaskEntity taskEntity = downloader.getTaskEntity();

                    int taskStatus = taskEntity.getTaskStatus();

                    // Points the loader's callbacks at this holder, so updates reach whichever row
                    // currently shows the item.
                    responseUIListener(data, downloader, this);

                    float process = downloader.getProgress();

                    // Status 8 hides the button and status 3 shows the current progress; any other
                    // status leaves the button as set above.
                    switch (taskStatus) {
                        case 8:
                            mProgressButton.setVisibility(View.GONE);
                            break;

                        case 3:
                            mProgressButton.setProgress(process);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                mProgressButton.setVisibility(View.GONE);
            }
        }
    }

    private static void showProgress(float process, OperatorHolder holder) {
        holder.mProgressButton.setProgress(process);
    }

    private static boolean isEqual(ModelItem item, AbstractLoader loader) {
        // Callbacks act only when the loader's key still matches this item's key.
        return item.getHashKey().equals(loader.getKey());
    }

    private static void responseUIListener(final ModelItem item, final AbstractLoader loader,
                                           final OperatorHolder holder) {
        loader.setLoaderListener(new AbstractLoader.LoaderListener() {

            @Override
            public void onStart(AbstractLoader downloadTask) {
                // The holder is null when the listener comes from handleDownloadAction, and row
                // updates are then skipped.
                if (null != holder && isEqual(item, loader)) {
                    holder.mProgressButton.setPinnedState(0);
                    showProgress(0, holder);
                }
            }

            @Override
            public void onCancel(AbstractLoader downloadTask) {
                if (null != holder && isEqual(item, loader)) {
                    holder.mProgressButton.setPinnedState(2);
                }
            }

            @Override
            public void onFinish(AbstractLoader downloadTask) {
                // Finishing does not need a holder, so the auto-select step below still runs when
                // no row is bound.
                if (isEqual(item, loader)) {
                    if (null != holder) holder.mProgressButton.setVisibility(View.GONE);

                    changeToSelectAfterDownload(item);
                }
            }

            @Override
            public void onProgressUpdate(float progress) {
                if (null != holder && isEqual(item, loader)) {
                    showProgress(progress, holder);
                }
            }

            @Override
            public void onQueue(AbstractLoader downloadTask) {
                if (isEqual(item, loader)) {
                }
            }
        });
    }

    @IASlot(executorID = 1)
    public void clickModelItem(LiveEvent.VirtualModelClickNotice notice) {
        // Records the latest click so that a download finishing later can tell whether the user
        // still wants that item.
        sCurClickModelItemId = notice.mCurClickModelItemId;
    }

    private static void changeToSelectAfterDownload(ModelItem item) {
        // The item is applied only if it is still the latest click; for example, if A is clicked,
        // starts downloading, and B is clicked before A finishes, A's finish does nothing.
        if (null != item && item.isSame(sCurClickModelItemId)) {
            ModelListener.onClickAfterDownload(item);
        }
    }

    private void handleDownloadAction(ModelItem item) {
        // Reusing an existing loader avoids starting a second download for the same name.
        AbstractLoader itemTask = DownloaderManager.getInstance().getLoaderByKey(item.getHashKey());
        if (null == itemTask) {
            itemTask = new ModelItemDownloader(item);

            // The listener is set before addTask, so the finish callback is in place when the task
            // runs.
            responseUIListener(item, itemTask, null);

            DownloaderManager.getInstance().addTask(itemTask);

        } else {

            responseUIListener(item, itemTask, null);
        }
    }
}
