/*
 * Shows suit view models in a recycler list, each with its icon, a selection background and one of
 * three download states: not downloaded (download icon shown, ring hidden), downloading (ring
 * shown, icon hidden) and downloaded (both hidden). Each bind picks the state from the model's
 * flags, then a scan of its materials, then each material loader's status. Watching a loader
 * attaches a listener whose callbacks schedule one delayed full refresh, which rebinds every row
 * and decides again. Selection lives on the models, and the select methods notify the rows it
 * touched.
 */
package com.duowan.live.virtual.dress.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.virtual.dress.download.RalsaVexDownloadUtils;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexSuitViewModel;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import java.util.ArrayList;
import java.util.List;

import app.virtual.delegate.TelbeRaDelegate;

public class RalsaVexSuitAdapter extends BaseRecyclerAdapter<RalsaVexSuitViewModel> {

    /**
     * Keeps the four views found once in initView and hands every download-state change back to
     * the owning adapter through getCallback().
     */
    public static class Holder extends ItemViewHolder<RalsaVexSuitViewModel, RalsaVexSuitAdapter> {

        private ImageView imgVirtualDetailItem;
        private ImageView imgIconBgModel;
        private CircleProgressView mCpvDownloadingProgress;
        private ImageView mIvDownloadIcon;

        public Holder(View itemView, int layoutRes, RalsaVexSuitAdapter callback) {
            super(itemView, layoutRes, callback);
        }

        @Override
        public void initView(View itemView) {
            imgVirtualDetailItem = (ImageView) findItemView(R.id.iv_icon);
            imgIconBgModel = (ImageView) findItemView(R.id.imgIconbgModel);
            mCpvDownloadingProgress = itemView.findViewById(R.id.cpv_downloading_progress);
            mIvDownloadIcon = itemView.findViewById(R.id.iv_download_icon);
        }

        @Override
        public void setData(RalsaVexSuitViewModel data, int position) {
            // A model without a bean returns early, so a reused row keeps the icon and state of
            // the item it showed before.
            PelsaRiaSwitchableSuitInfoLocalBean bean = data.getBean();
            if (bean == null) {
                return;
            }
            TelbeRaDelegate.displayImageFromPath(imgVirtualDetailItem.getContext(), imgVirtualDetailItem, bean.getSIcon(), 0);

            // 统一逻辑处理
            boolean isDownloadFinish = data.isDownloadFinish();
            boolean isDownloading = data.isDownloading();
            // Checks run in order: the finished flag, then the result cached by an earlier scan,
            // then a fresh scan, and only then the loader statuses.
            if (!isDownloadFinish) {
                // 从未进行过资源校验，则需要资源校验，否则直接侧面校验标志位
                if (data.hasCheckMaterialDownload && data.allMaterialInfoExits) {
                    getCallback().change2Downloaded(this);
                } else {
                    ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> suitMaterialListUnDownload = data.getSuitMaterialList();
                    boolean hasUnDownload = false;
                    // The loop does not stop at the first missing material, since only whether any
                    // is missing matters; an empty list counts as fully downloaded.
                    for (int i = 0; i < suitMaterialListUnDownload.size(); i++) {
                        PelsaRiaSwitchableMaterialInfoLocalBean pelsaRiaSwitchableMaterialInfoLocalBean = suitMaterialListUnDownload.get(i);
                        boolean download = RalsaVexDownloadUtils.isDownload(pelsaRiaSwitchableMaterialInfoLocalBean);
                        if (!download) {
                            hasUnDownload = true;
                        }
                    }
                    // Only a scan with nothing missing is cached; a scan that finds a gap runs
                    // again on every bind.
                    if (!hasUnDownload) {
                        data.hasCheckMaterialDownload = true;
                        data.allMaterialInfoExits = true;
                        getCallback().change2Downloaded(this);
                    } else if (isDownloading) {
                        getCallback().change2Downloading(this);
                    } else {
                        getCallback().setProgressStatus(this, data);
                    }
                }
            } else {
                getCallback().change2Downloaded(this);
            }

            //选中状态需要再改一次
            imgIconBgModel.setVisibility(View.GONE);
            if (data.isSelected()) {
                imgIconBgModel.setVisibility(View.VISIBLE);
                imgIconBgModel.setBackgroundResource(R.drawable.virtual_bg_virtual_model_selected);
            }
        }
    }

    /**
     * Posting runs the visibility change later on the UI thread; posts from one bind run in the
     * order sent, so the last one decides what shows.
     */
    private void change2DownloadNot(Holder holder) {
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                holder.mCpvDownloadingProgress.setVisibility(View.GONE);
                holder.mIvDownloadIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    private void change2Downloading(Holder holder) {
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                holder.mCpvDownloadingProgress.setVisibility(View.VISIBLE);
                holder.mIvDownloadIcon.setVisibility(View.GONE);
            }
        });
    }

    private void change2Downloaded(Holder holder) {
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                holder.mCpvDownloadingProgress.setVisibility(View.GONE);
                holder.mIvDownloadIcon.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.virtual_dress_item_detail_suit;
    }

    @Override
    public ItemViewHolder getViewHolder(View root, int viewType) {
        return new Holder(root, viewType, this);
    }

    /**
     * Matches by identity. Remembers the last row selected before, clears every other model and
     * notifies only the old and new rows: moving from index 2 to 5 calls notifyItemChanged(2) and
     * then (5). If selectItem is not in the list, all rows are cleared and only the old one
     * refreshes; if it was already selected, its row is notified twice.
     */
    public void setSelectItem(RalsaVexSuitViewModel selectItem) {
        List<RalsaVexSuitViewModel> beanList = getDataList();
        if (beanList == null) {
            return;
        }
        int reflashPos = -1;
        int selectPos = -1;
        for (int i = 0; i < beanList.size(); i++) {
            RalsaVexSuitViewModel model = beanList.get(i);
            if (model.isSelected()) {
                reflashPos = i;
            }
            if (model == selectItem) {
                model.setSelected(true);
                selectPos = i;
            } else {
                model.setSelected(false);
            }
        }
        if (reflashPos >= 0) {
            notifyItemChanged(reflashPos);
        }
        if (selectPos >= 0) {
            notifyItemChanged(selectPos);
        }
    }

    /**
     * 选中指定项，其余项取消选中
     */
    public void onSelectItem(RalsaVexSuitViewModel selectItem) {
        // Unlike setSelectItem, matching uses equals rather than identity, a null selectItem
        // changes nothing, and the whole list is refreshed instead of two rows.
        List<RalsaVexSuitViewModel> beanList = getDataList();
        if (beanList == null) {
            return;
        }
        if (selectItem == null) {
            return;
        }
        for (int i = 0; i < beanList.size(); i++) {
            RalsaVexSuitViewModel model = beanList.get(i);
            if (model == null) {
                continue;
            }
            if (model.equals(selectItem)) {
                model.setSelected(true);
            } else {
                model.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes only the row holding this exact object; an item with no bean or not in the list
     * triggers nothing, and if it appears twice only the last index is notified.
     */
    public void modifyItemStatus(RalsaVexSuitViewModel item) {
        if (item == null) {
            return;
        }
        if (item.getBean() == null) {
            return;
        }
        List<RalsaVexSuitViewModel> list = getDataList();
        if (list == null) {
            return;
        }
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            RalsaVexSuitViewModel tItem = list.get(i);
            if (tItem == item) {
                pos = i;
            }
        }
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }

    private boolean isLand = false;

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }

    /**
     * Runs for each loader on each bind that reaches setProgressStatus. Every callback except
     * onQueue only schedules a refresh, so the row changes when that refresh rebinds it.
     */
    private void responseUIListener(RalsaVexSuitViewModel dressSuitViewModel, AbstractLoader abstractLoader, Holder holder) {
        abstractLoader.setLoaderListener(new AbstractLoader.LoaderListener() {

            @Override
            public void onQueue(AbstractLoader abstractLoader) {
            }

            @Override
            public void onStart(AbstractLoader abstractLoader) {
                sendRefreshUiDelay();
            }

            @Override
            public void onFinish(AbstractLoader abstractLoader) {
                sendRefreshUiDelay();
            }

            @Override
            public void onCancel(AbstractLoader abstractLoader) {
                sendRefreshUiDelay();
            }

            @Override
            public void onProgressUpdate(float progress) {
                sendRefreshUiDelay();
            }
        });
    }

    /**
     * Bound to the main looper, so notifyDataSetChanged runs on the UI thread whichever looper the
     * delayed handler uses.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Dropping any pending message before queuing a new one turns a stream of progress callbacks
     * into a single refresh 100 ms after the last of them.
     */
    private void sendRefreshUiDelay() {
        handlerUiDelay.removeMessages(VirtualHandlerUiDelay.KEY);
        handlerUiDelay.sendEmptyMessageDelayed(VirtualHandlerUiDelay.KEY, 100);
    }

    private void refreshUi() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The no-argument Handler constructor takes the looper of the thread that builds the adapter,
     * so that thread must have one or construction throws.
     */
    VirtualHandlerUiDelay handlerUiDelay = new VirtualHandlerUiDelay(this);

    public class VirtualHandlerUiDelay extends Handler {
        public static final int KEY = 101;

        RalsaVexSuitAdapter adapter;

        public VirtualHandlerUiDelay(RalsaVexSuitAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == VirtualHandlerUiDelay.KEY) {
                adapter.refreshUi();
            }
        }
    }

    /**
     * Combines the loader status of every listed material. The item counts as downloaded only if
     * some loader has status 8 and none has 3 or 4. Any status 3 shows the ring; otherwise the
     * badge is shown. A missing loader posts the badge at once and counts as stopped; the final
     * call is posted later and wins. Example: [8, 3] gives downloading; [no loader, 8] posts the
     * badge twice, so it ends as not downloaded.
     */
    private void setProgressStatus(Holder holder, RalsaVexSuitViewModel dressSuitViewModel) {
        boolean hasDone = false;
        boolean hasStop = false;
        boolean hasDowning = false;
        // Either null returns before any state is posted, so the row keeps its previous look.
        if (dressSuitViewModel.getBean() == null) {
            return;
        }
        if (dressSuitViewModel.getSuitMaterialListUnDownload() == null) {
            return;
        }
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> suitMaterialListUnDownload = dressSuitViewModel.getSuitMaterialListUnDownload();
        for (int i = 0; i < suitMaterialListUnDownload.size(); i++) {
            PelsaRiaSwitchableMaterialInfoLocalBean materialBean = suitMaterialListUnDownload.get(i);
            if (null == materialBean) {
                continue;
            }
            AbstractLoader abstractLoader = DownloadLoaderManager.getInstance().getLoader(RalsaVexDownloadUtils.getMaterialDownloadKey(materialBean));
            {
                if (abstractLoader == null) {
                    hasStop = true;
                    change2DownloadNot(holder);
                } else {
                    int status = abstractLoader.getTaskEntity().getTaskStatus();
                    responseUIListener(dressSuitViewModel, abstractLoader, holder);

                    // continue inside the switch moves on to the next material; a status other
                    // than 3, 4 or 8 sets no flag, so a list holding only such statuses ends in
                    // the final else.
                    switch (status) {
                        case 3:
                            hasDowning = true;
                            continue;
                        case 4:
                            hasStop = true;
                            continue;
                        case 8:
                            hasDone = true;
                            continue;
                    }
                }
            }

        }
        if (!hasStop && !hasDowning && hasDone) {
            change2Downloaded(holder);
        } else if (hasDowning) {
            change2Downloading(holder);
        } else if (hasStop) {
            change2DownloadNot(holder);
        } else {
            change2DownloadNot(holder);
        }
    }

}
