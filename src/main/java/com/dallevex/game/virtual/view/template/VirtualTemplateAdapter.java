/*
 * Fills a list of ViewModel3DBean rows from one layout. Each holder shows the wrapped bean's des
 * text and thumbName image. It picks one of four background drawables from the row's selection
 * state and the originUse flag, and sizes the icon 65 dp when selected or 40 dp otherwise. Binding
 * also stores a weak reference to the row view in the item and wires a row click to the Listener.
 * Selection lives in the item and the holder reads it only in setData.
 */
package com.dallevex.game.virtual.view.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import imageloader.ImageLoader;

public class VirtualTemplateAdapter extends BaseRecyclerAdapter<ViewModel3DBean> {
    /**
     * Read at click time, so setting it after rows are bound still takes effect; while it is null,
     * clicks do nothing.
     */
    public Listener listener;
    /**
     * Replaced by each holder that getViewHolder creates, so it points at the most recently
     * created holder only.
     */
    public OperatorHolder holder;
    /**
     * Copied into each holder when it is created; later changes reach only holders created
     * afterwards.
     */
    public boolean originUse;
    /**
     * Returned for every view type, so all rows share this one layout.
     */
    public int layoutResId = R.layout.list_item_virtual_model_game;

    public VirtualTemplateAdapter(boolean originUse) {
        this.originUse = originUse;
    }


    public final int getPxByDp(Context v, int value) {
        return DensityUtil.dp2px(v, value);
    }

    /**
     * Example: a selected row gets a 65 by 65 dp square converted to pixels, an unselected one 40
     * by 40. Centre gravity keeps either size in the middle of a FrameLayout parent, and each call
     * builds a new params object.
     */
    public final FrameLayout.LayoutParams getIconParams(boolean isSelected, Context context) {
        FrameLayout.LayoutParams params;
        if (isSelected) {
            params = new FrameLayout.LayoutParams(getPxByDp(context, 65), getPxByDp(context, 65));
        } else {
            params = new FrameLayout.LayoutParams(getPxByDp(context, 40), getPxByDp(context, 40));
        }
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return layoutResId;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return holder = new OperatorHolder(view, viewType, this, originUse);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Null items are allowed: they get no view reference, yet the row still gets a click
        // handler that passes null to the listener.
        final ViewModel3DBean bean = getDataList().get(position);
        if (bean != null) {
            // keep a reference to the item view bound to this bean
            bean.setReference(holder.itemView);
        }
        // Reports the position captured in this bind, not any later position of the item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });
    }

    public static class OperatorHolder extends ItemViewHolder<ViewModel3DBean, VirtualTemplateAdapter> {
        private final boolean isOriginUse;
        VirtualTemplateAdapter adapter;
        private TextView mName;
        private ImageView mIcon;
        private ImageView mIconBg;
        private ImageView imgVirtualSelectBg;

        public OperatorHolder(View itemView, int viewType, VirtualTemplateAdapter adapter, boolean isOriginUse) {
            super(itemView, viewType, adapter);
            this.adapter = adapter;
            this.isOriginUse = isOriginUse;
        }

        @Override
        public void initView(View v) {
            mName = (TextView) findItemView(itemView, R.id.tv_name);
            mIcon = (ImageView) findItemView(itemView, R.id.iv_icon);
            mIconBg = (ImageView) findItemView(itemView, R.id.iv_icon_bg_model);
            imgVirtualSelectBg = (ImageView) findItemView(itemView, R.id.imgVirtualSelectBg);
        }

        /**
         * Returns before any view update when the wrapped bean is null.
         */
        @Override
        public void setData(final ViewModel3DBean viewModelBean, int position) {
            VirtualModel3DBean bean = viewModelBean.getBean();
            if (bean == null) return;

            mName.setText(bean.des);
            mName.setSelected(viewModelBean.isSelected());
            // Both branches make the background visible; only the drawable differs, chosen by
            // selection first and isOriginUse second.
            if (viewModelBean.isSelected()) {
                mIconBg.setVisibility(View.VISIBLE);
                if (isOriginUse) {
                    mIconBg.setBackgroundResource(R.drawable.bg_virtual_model_game_selected);
                } else {
                    mIconBg.setBackgroundResource(R.drawable.bg_virtual_model_game_selected_dark);
                }
            } else {
                mIconBg.setVisibility(View.VISIBLE);
                if (isOriginUse) {
                    mIconBg.setBackgroundResource(R.drawable.shape_game_origin_bg);
                } else {
                    mIconBg.setBackgroundResource(R.drawable.shape_game_new_bg);
                }
            }

            // The size is reset on every bind because a recycled holder may last have shown an
            // item with the other selection state.
            mIcon.setLayoutParams(adapter.getIconParams(viewModelBean.isSelected(), mName.getContext()));
            ImageLoader.loadImage(mIcon.getContext(), mIcon, bean.thumbName);
        }
    }

    /**
     * Receives the bound item, which may be null, and its position from the last bind.
     */
    public interface Listener {
        void onItemClick(ViewModel3DBean itemCard, int position);
    }

}
