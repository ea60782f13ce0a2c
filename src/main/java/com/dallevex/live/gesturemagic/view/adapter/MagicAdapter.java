/*
 * Binds one paster cell: its icon, a selection frame, and either a download icon or a circular
 * progress view. The choice between them follows PasterInfo.getState(). State 0 shows the download
 * icon, 1..99 shows progress, and any other value shows neither. GestureAdapter builds one of
 * these adapters per tab row and attaches the click handler.
 */
package com.dallevex.live.gesturemagic.view.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.AppConfig;

import app.gesture.model.PasterInfo;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.one.util.DisplayUtil;

import style.GestureStyleBean;

import registry.Registry2;

import image.ImageLoader;

import androidx.core.content.ContextCompat;

public class MagicAdapter extends BaseRecyclerAdapter<PasterInfo> {

    static {
        Registry2.Companion.getRegistry().getConfig();
    }

    public static GestureStyleBean getStyleBean() {
        return null;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return AppConfig.getInstance().isMagicsStyle() ? R.layout.magics_item_magic : R.layout.hyzs_item_magic;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new MagicViewHolder(view, viewType, this);
    }

    public static class MagicViewHolder extends ItemViewHolder<PasterInfo, MagicAdapter> {
        ImageView ivMagic;
        ImageView ivSelect;
        ImageView ivDownload;
        CircleProgressView cpv;
        ConstraintLayout constraintLayout;

        public MagicViewHolder(View itemView, int viewType, MagicAdapter callback) {
            super(itemView, viewType, callback);
        }

        @Override
        public void initView(View itemView) {
            constraintLayout = (ConstraintLayout) findItemView(R.id.con_layout);
            ivMagic = (ImageView) findItemView(R.id.iv_magic);
            ivSelect = (ImageView) findItemView(R.id.iv_select);
            ivDownload = (ImageView) findItemView(R.id.iv_download_icon);
            cpv = (CircleProgressView) findItemView(R.id.cpv_downloading_progress);
            getStyleBean();
            GradientDrawable drawable =
                    (GradientDrawable) ContextCompat.getDrawable(itemView.getContext(), R.drawable.hyzs_magic_item_frame);
            drawable.setStroke(DisplayUtil.dpToPx(2), AppConfig.getInstance().getThemeColor());
            ivSelect.setBackground(drawable);
        }

        @Override
        public void setData(PasterInfo data, int position) {
            // Both indicators are reset first because holders are recycled. Without this, a cell
            // could keep the progress view of an earlier item.
            cpv.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
            // State 0 means not downloaded, 1..99 is the download progress
            if (data.getState() > 0 && data.getState() < 100) {
                // For example, state 45 shows the progress view at 45 percent, and state 100 shows
                // neither indicator.
                cpv.setVisibility(View.VISIBLE);
                cpv.setPercent(data.getState());
            } else if (data.getState() == 0) {
                ivDownload.setVisibility(View.VISIBLE);
            }
            ivSelect.setSelected(data.isSelected());
            // INVISIBLE rather than GONE keeps the frame's space, so cells do not change size as
            // the selection moves.
            ivSelect.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            Registry2.Companion.getRegistry().getConfig();
            ImageLoader.loadImage(ivMagic, data.getIconUrl(), AppConfig.getInstance().isMagicsStyle() ?
                    R.drawable.magics_default_avatar : R.drawable.hyzs_lbk_default_avatar);
        }
    }
}
