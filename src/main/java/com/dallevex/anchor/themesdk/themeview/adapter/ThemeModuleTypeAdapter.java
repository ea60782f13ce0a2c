/*
 * Binds theme items to two row layouts chosen by each bean's type. Type 1 is the none row, which
 * only shows or hides a selection frame. Other types use the normal row: a thumbnail, a download
 * icon and a circular progress view driven by the bean's status. selectItem rewrites the select
 * flag of every item by file path and redraws the whole list.
 */
package com.dallevex.anchor.themesdk.themeview.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.dallevex.anchor.themesdk.bean.ThemeModuleTypeBean;

import java.util.List;

import imageloader.ImageLoader;

public class ThemeModuleTypeAdapter extends BaseRecyclerAdapter<ThemeModuleTypeBean> {

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type, so a layout exists only for 0 and 1.
        return mDataSource.get(position).getType();
    }


    @Override
    public int getLayoutResource(int viewType) {
        if (viewType == 0) {
            return R.layout.hyzs_item_theme_module;
        } else if (viewType == 1) {
            return R.layout.hyzs_item_theme_module_none;
        }
        return 0;
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        // Any type other than 1 gets the normal holder, matching the normal layout used for type
        // 0.
        if (viewType == 1) {
            return new NoneViewHolder(itemView, viewType);
        } else {
            return new NormalViewHolder(itemView, viewType);
        }

    }


    public static class NormalViewHolder extends ItemViewHolder<ThemeModuleTypeBean, ThemeModuleTypeAdapter> {

        private ImageView mIvBg;
        private ImageView mIvDownload;
        private CircleProgressView mCpv;

        private NormalViewHolder(View itemView, int currentViewType) {
            super(itemView, currentViewType);
        }

        @Override
        public void initView(View view) {
            mIvBg = view.findViewById(R.id.iv_theme_module_bg);
            mIvDownload = view.findViewById(R.id.iv_download);
            mCpv = view.findViewById(R.id.cpv_download);
        }

        @Override
        public void setData(ThemeModuleTypeBean data, int position) {
            // The thumbnail is reloaded on every bind; the selection frame is a background
            // drawable that is cleared when not selected so a reused row keeps no old frame.
            ImageLoader.getInstance().loadImage(mIvBg.getContext(), data.getThumb(), mIvBg);
            if (data.isSelect()) {
                mIvBg.setBackgroundResource(R.drawable.hyzs_bg_theme_module_type_select);
            } else {
                mIvBg.setBackground(null);
            }
            // Status: 0 not started, 1 downloading, 2 finished
            int status = data.getStatus();
            // Each handled status sets both views explicitly, since rows are reused across items.
            if (status == 0) {
                mIvDownload.setVisibility(View.VISIBLE);
                mCpv.setVisibility(View.INVISIBLE);
            } else if (status == 2) {
                mIvDownload.setVisibility(View.INVISIBLE);
                mCpv.setVisibility(View.INVISIBLE);
            } else if (status == 1) {
                mIvDownload.setVisibility(View.INVISIBLE);
                mCpv.setVisibility(View.VISIBLE);
                // The float progress is truncated, so a value of 37.8 shows as 37 percent.
                mCpv.setPercent((int) data.getProgress());
            }
        }
    }

    public static class NoneViewHolder extends ItemViewHolder<ThemeModuleTypeBean, ThemeModuleTypeAdapter> {

        private ImageView mBgSelect;

        public NoneViewHolder(View itemView, int currentViewType) {
            super(itemView, currentViewType);
        }

        @Override
        public void initView(View view) {
            mBgSelect = view.findViewById(R.id.iv_theme_module_bg_select);
        }

        @Override
        public void setData(ThemeModuleTypeBean data, int position) {
            // INVISIBLE rather than GONE keeps the row the same size whether selected or not.
            int visibility = data.isSelect() ? View.VISIBLE : View.INVISIBLE;
            mBgSelect.setVisibility(visibility);
        }
    }

    /**
     * An empty or null path selects only the type 1 item; otherwise an item is selected exactly
     * when its path equals the argument, so a path matching no item leaves nothing selected.
     * Example: selectItem("") selects just the none row.
     */
    public void selectItem(String filePath) {
        List<ThemeModuleTypeBean> dataList = getDataList();

        for (int i = 0; i < dataList.size(); i++) {
            ThemeModuleTypeBean themeModuleTypeBean = dataList.get(i);
            if (TextUtils.isEmpty(filePath)) {
                themeModuleTypeBean.setSelect(themeModuleTypeBean.getType() == 1);
            } else {
                // equals is called on the non-empty argument, so beans whose path is null simply
                // compare unequal.
                themeModuleTypeBean.setSelect(filePath.equals(themeModuleTypeBean.getFilePath()));
            }
        }
        notifyDataSetChanged();

    }
}
