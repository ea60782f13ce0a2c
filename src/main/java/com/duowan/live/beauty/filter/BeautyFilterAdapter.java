/*
 * RecyclerView adapter for filter configs with a single cell type. Each holder draws the icon, the
 * name and a theme-colored stroke, showing the stroke and bold text only for items whose selected
 * flag is set. selectByBean owns that flag: it matches by id across the whole list and refreshes.
 * applySelection is the entry point that the container's clicks use.
 */
package com.duowan.live.beauty.filter;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.beauty.face.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.mtp.utils.StringUtils2;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import beauty.filter.FilterKeys;
import image.ImageLoader;

import java.util.Iterator;

public class BeautyFilterAdapter extends BaseRecyclerAdapter<LiveBeautyFilterConfigBean> {

    public static class OperatorHolder extends ItemViewHolder<LiveBeautyFilterConfigBean, BeautyFilterAdapter> {

        private TextView mName;
        private ImageView mIcon;
        private ImageView mIvBeautyStroke;

        public OperatorHolder(View itemView, int viewType, BeautyFilterAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View view) {
            mName = (TextView) findItemView(itemView, R.id.tv_beauty_text);
            mIcon = (ImageView) findItemView(itemView, R.id.iv_beauty);
            mIvBeautyStroke = (ImageView) findItemView(itemView, R.id.iv_beauty_stroke);

            GradientDrawable gradientDrawable = (GradientDrawable) androidx.core.content.ContextCompat
                    .getDrawable(view.getContext(), R.drawable.hyzs_bg_beauty_style_select);
            gradientDrawable.setStroke(DisplayUtil.dpToPx(2.0f), AppConfig.getInstance().getThemeColor());
            mIvBeautyStroke.setBackground(gradientDrawable);
        }

        @Override
        public void setData(LiveBeautyFilterConfigBean data, int position) {
            // Icon order: the remote URL, then the local resource if it is non-zero. With neither
            // set, the icon view is cleared.
            if (!StringUtils2.isEmpty(data.getIconUrl())) {
                ImageLoader.load(mIcon, data.getIconUrl());
            } else if (data.getIconResId() != 0) {
                ImageLoader.loadResource(mIcon.getContext(), mIcon, data.getIconResId(), 0, null);
            } else {
                mIcon.setImageDrawable(null);
            }
            mName.setText(data.getFilterName());
            // INVISIBLE keeps the stroke's space, so the cell size does not change with selection.
            mIvBeautyStroke.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mName.setSelected(data.isSelected());
            mName.setTypeface(data.isSelected() ? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
        }
    }

    public int itemLayoutRes = R.layout.hyzs_beauty_filter_operator_item;

    /**
     * Passing -1 keeps the default item layout.
     */
    public BeautyFilterAdapter(int layoutRes) {
        if (layoutRes != -1) {
            itemLayoutRes = layoutRes;
        }
    }

    public BeautyFilterAdapter() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        return itemLayoutRes;
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new OperatorHolder(itemView, viewType, this);
    }

    /**
     * With a null config, a fallback bean is built. It is "filter_none" when ActivityStateChecker
     * reports the current activity invalid. Otherwise it is the manager's default filter, if one
     * exists and isCanUseLastFilter accepts its id, and "filter_none" in every other case. Only
     * the bean's id takes part in the matching below.
     */
    public boolean selectByBean(LiveBeautyFilterConfigBean config) {
        // without a bean, fall back to the usable default filter or to no filter
        if (config == null) {
            config = new LiveBeautyFilterConfigBean();
            if (ActivityStateChecker.isInvalid(AppConfig.getInstance().getCurrentActivity())) {
                config.setId("filter_none");
                config.setFilePath(FilterKeys.mapFilterKey("filter_none"));
            } else {
                if (BeautyFilterManager.getInstance().getDefaultFilter() != null && BeautyFilterManager.getInstance().isCanUseLastFilter(BeautyFilterManager.getInstance().getDefaultFilter().getId())) {
                    config.setId(BeautyFilterManager.getInstance().getDefaultFilter().getId());
                } else {
                    config.setId("filter_none");
                    config.setFilePath(FilterKeys.mapFilterKey("filter_none"));
                }
            }
        }
        boolean found = false;
        Iterator<LiveBeautyFilterConfigBean> it = mDataSource.iterator();

        while (it.hasNext()) {
            LiveBeautyFilterConfigBean data = it.next();
            // Matching by id, not by reference, lets a saved bean select the separate entry that
            // getData built.
            if (data.getId().equals(config.getId())) {
                data.setSelected(true);
                found = true;
            } else {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
        // True when any entry matched; the list is refreshed even when none did, leaving nothing
        // selected.
        return found;
    }

    /**
     * Discards the result of selectByBean.
     */
    public void applySelection(LiveBeautyFilterConfigBean data) {
        selectByBean(data);
    }
}
