/*
 * Fills a recycler grid of dress materials, each cell showing an icon, a selection frame and a
 * download state. Binding decides the state in two steps. A material counted as downloaded hides
 * both progress and download icon. Otherwise the adapter looks up a live loader by the material's
 * download key, sets the state from the loader's status and attaches a listener that updates the
 * cell as the download moves on. Because holders are recycled, each holder remembers the view
 * model it last bound, and listener callbacks only touch a cell still bound to the same material.
 */
package com.duowan.live.virtual.dress.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.virtual.dress.download.RalsaVexDownloadUtils;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexCategoryDetailViewModel;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import java.util.List;

import app.virtual.delegate.TelbeRaDelegate;

import app.debug.DebugLogHelper;

public class RalsaVexCategoryDetailAdapter extends BaseRecyclerAdapter<RalsaVexCategoryDetailViewModel> {

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.virtual_dress_item_detail;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new Holder(view, viewType, this);
    }

    public static class Holder extends ItemViewHolder<RalsaVexCategoryDetailViewModel, RalsaVexCategoryDetailAdapter> {

        private ImageView imgVirtualDetailItem;
        private ImageView imgIconBgModel;
        private CircleProgressView mCpvDownloadingProgress;
        private ImageView mIvDownloadIcon;
        /**
         * Updated on every bind; the loader listener compares against this, not against the model
         * captured when the listener was attached, so a recycled cell showing another material is
         * left alone.
         */
        private RalsaVexCategoryDetailViewModel mBoundData;

        public Holder(View itemView, int viewType, RalsaVexCategoryDetailAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View convertView) {
            imgVirtualDetailItem = findItemView(R.id.iv_icon);
            imgIconBgModel = findItemView(R.id.imgIconbgModel);

            mCpvDownloadingProgress = convertView.findViewById(R.id.cpv_downloading_progress);
            mIvDownloadIcon = convertView.findViewById(R.id.iv_download_icon);
        }

        @Override
        public void setData(RalsaVexCategoryDetailViewModel data, int location) {
            PelsaRiaSwitchableMaterialInfoLocalBean bean = data.getBean();
            mBoundData = data;

            // A view model without a bean is the "none" choice, drawn by showUnSelectItem instead
            // of the material path.
            if (bean == null) {
                showUnSelectItem(data);
                return;
            }

            String sIcon = bean.getSIcon();
            int iMaterialId = bean.getIMaterialId();
            imgVirtualDetailItem.setVisibility(View.VISIBLE);
            int width = imgVirtualDetailItem.getWidth();
            int height = imgVirtualDetailItem.getHeight();
            TelbeRaDelegate.displayImageFromPath(imgVirtualDetailItem.getContext(), imgVirtualDetailItem, sIcon, R.drawable.virtual_icon_presenter_avatar_default);
            // The view model's own finish flag is checked first; the file check in
            // RalsaVexDownloadUtils is consulted only when that flag is false.
            boolean download = data.isDownloadFinish();
            if (!download) {
                download = RalsaVexDownloadUtils.isDownload(bean);
            }

            DebugLogHelper.log("iMaterialId="+iMaterialId+"-downloadFinish="+download+"-sIcon="+sIcon+"-width="+width+"-height="+height);
            if (download) {
                // getCallback() returns the owning adapter passed to the constructor, which lets
                // the nested holder reach its private state methods.
                getCallback().change2Downloaded(this);
            } else {
                getCallback().setProgressStatus(this, data);
            }

            // Hidden first and shown again only when selected, so a recycled cell never keeps a
            // previous item's selection frame.
            imgIconBgModel.setVisibility(View.GONE);

            if (data.isSelected()) {
                imgIconBgModel.setVisibility(View.VISIBLE);
                imgIconBgModel.setBackgroundResource(R.drawable.virtual_bg_virtual_model_selected);
            }

        }

        private void showUnSelectItem(RalsaVexCategoryDetailViewModel data) {
            // Bean-less models that are not marked as the unselect item are skipped entirely,
            // leaving the cell's views as they were.
            if (!data.isUnSelectItem()) {
                return;
            }
            TelbeRaDelegate.displayImageFromRes(imgVirtualDetailItem.getContext(), imgVirtualDetailItem,
                    R.drawable.virtual_secondary_avatar_item_none, R.drawable.virtual_icon_presenter_avatar_default);

            // The none choice has nothing to download, so it always shows the downloaded state.
            getCallback().change2Downloaded(this);
            imgIconBgModel.setVisibility(View.GONE);
            if (data.isSelected()) {
                imgIconBgModel.setVisibility(View.VISIBLE);
                imgIconBgModel.setBackgroundResource(R.drawable.virtual_bg_virtual_model_selected);
            }
        }


    }
    /**
     * Matches a loader to a view model by comparing the material's download key with the loader
     * key; a null model or bean never matches.
     */
    private boolean isEqual(RalsaVexCategoryDetailViewModel data, AbstractLoader abstractLoader) {
        if (data == null || data.getBean() == null) {
            return false;
        }
        String key = RalsaVexDownloadUtils.getMaterialDownloadKey(data.getBean());
        return key.equals(abstractLoader.getKey());
    }


    private void responseUIListener(final RalsaVexCategoryDetailViewModel data,
                                    final AbstractLoader loader, final Holder holder1) {
        // Attached every time a cell binds to a material that has a loader, so the most recent
        // bind decides which holder the callbacks update.
        loader.setLoaderListener(new AbstractLoader.LoaderListener() {
            @Override
            public void onStart(AbstractLoader loader1) {
                if (isEqual(holder1.mBoundData, loader)) {
                    if (holder1 != null) {
                        change2Downloading(holder1);
                    }
                }

            }

            @Override
            public void onQueue(AbstractLoader loader1) {
                isEqual(data, loader);
            }

            @Override
            public void onProgressUpdate(float progress) {

                if (isEqual(holder1.mBoundData, loader)) {
                    change2Downloading(holder1);
                }
            }

            @Override
            public void onCancel(AbstractLoader loader1) {
                if (isEqual(holder1.mBoundData, loader)) {
                    if (holder1 != null) {
                        change2DownloadNot(holder1);
                    }
                }

            }

            @Override
            public void onFinish(AbstractLoader loader1) {
                if (isEqual(holder1.mBoundData, loader)) {
                    if (holder1 != null) {
                        change2Downloaded(holder1);
                    }
                }

            }
        });
    }

    private void setProgressStatus(Holder holder, RalsaVexCategoryDetailViewModel data) {
        if (data.getBean() == null) {
            return;
        }
        // No loader for this key means no download has started, so the cell shows the download
        // icon.
        AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(RalsaVexDownloadUtils.getMaterialDownloadKey(data.getBean()));
        if (loader == null) {
            change2DownloadNot(holder);
        } else {
            int status = loader.getTaskEntity().getTaskStatus();
            responseUIListener(data, loader, holder);
            //状态机
            switch (status) {
                case 3:
                    change2Downloading(holder);
                    break;
                case 4:
                    change2DownloadNot(holder);
                    break;
                case 8:
                    change2Downloaded(holder);
                    break;
            }

        }

    }

    private void change2Downloaded(final Holder holder) {
        holder.mCpvDownloadingProgress.setVisibility(View.GONE);
        holder.mIvDownloadIcon.setVisibility(View.GONE);
    }

    private void change2Downloading(final Holder holder) {
        holder.mCpvDownloadingProgress.setVisibility(View.VISIBLE);
        holder.mIvDownloadIcon.setVisibility(View.GONE);
    }

    private void change2DownloadNot(final Holder holder) {
        holder.mCpvDownloadingProgress.setVisibility(View.GONE);
        holder.mIvDownloadIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Marks exactly the entries equal to the given model as selected and clears all others, then
     * redraws the whole list. A model not in the list clears every selection.
     */
    public void onSelectItem(RalsaVexCategoryDetailViewModel bean) {
        List<RalsaVexCategoryDetailViewModel> detailRows = getDataList();
        if (detailRows == null) {
            return;
        }

        for (int i = 0; i < detailRows.size(); i++) {
            RalsaVexCategoryDetailViewModel data = detailRows.get(i);
            if (data == null) {
                continue;
            }
            if (data.equals(bean)) {
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
        }

        notifyDataSetChanged();

    }

    @Override
    public void setDatas(List<RalsaVexCategoryDetailViewModel> datas) {
        super.setDatas(datas);
        if(datas!=null){
            DebugLogHelper.log("setDatas size="+datas.size());
        }
    }
}
