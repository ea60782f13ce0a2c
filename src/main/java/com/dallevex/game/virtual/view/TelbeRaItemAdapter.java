/*
 * Shows TelbeRaInfo entries as a thumbnail and a name, marking one selected position with a
 * background and brighter text. setData replaces the list, mode and selection and rebinds every
 * row. A tap on a different row moves the selection through setSelectedPosition, which rebinds
 * only the old and new rows, and then passes the item to OnItemClick. In mode 1 a tap is refused
 * with a toast unless TelbeRaDataManager reports landscape.
 */
package com.dallevex.game.virtual.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.game.virtual.entity.TelbeRaInfo;

import java.util.ArrayList;

import imageloader.ImageLoader;
import virtual.TelbeRaDataManager;

public class TelbeRaItemAdapter extends RecyclerView.Adapter<TelbeRaItemAdapter.ViewHolder> {

    public ArrayList<TelbeRaInfo> items;
    /**
     * Both colors are read once per adapter instance from the application context.
     */
    public int normalTextColor = ArkValue.gContext.getResources().getColor(R.color.hyzs_white_transparency_50_percent);
    public int selectedTextColor = ArkValue.gContext.getResources().getColor(R.color.hyzs_white);
    /**
     * Mode 1 allows selection only in landscape; other values add no restriction.
     */
    public int mode = 0;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public OnItemClick onItemClickListener;

    @NonNull
    @Override
    public TelbeRaItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_virtual_image, parent, false);
        return new TelbeRaItemAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull TelbeRaItemAdapter.ViewHolder holder, int position) {
        TelbeRaInfo item = items.get(position);

        if (item.thumb != null){
            ImageLoader.load(holder.ivImage, item.thumb);
        }

        // 设置选中状态
        if (position == selectedPosition) {
            holder.ivImage.setBackground(holder.ivImage.getContext()
                    .getDrawable(R.drawable.bg_virtual_model_selected));
            holder.tvName.setTextColor(selectedTextColor);
        } else {
            // Both branches set the background and the text color, because a recycled holder keeps
            // whatever an earlier bind left on it.
            holder.ivImage.setBackground(null);
            holder.tvName.setTextColor(normalTextColor);
        }

        holder.tvName.setText(item.name);
        // 保存位置信息
        holder.itemView.setTag(position);
        // The position is read from the tag at click time, while the item passed to the listener
        // is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs before the selection changes, so a refused tap keeps the old
                // selection and does not call the listener.
                if (mode == 1 && !TelbeRaDataManager.getInstance().isLandscape()){
                    ToastHelper.showToastShort(v.getContext().getString(R.string.image_bg_select_tip));
                    return;
                }


                int pos = (int) v.getTag();
                // 如果点击的是当前选中项，不处理
                if (pos == selectedPosition) {
                    return;
                }

                setSelectedPosition(pos);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Pass -1 for no selection. notifyDataSetChanged rebinds every row so the new mode and
     * selection show at once.
     */
    public void setData(ArrayList<TelbeRaInfo> items, int mode, int selectedPosition) {
        this.items = items;
        this.mode = mode;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClick listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The old row is notified before the field changes, but rebinding happens later and reads the
     * new value. Example: moving from 2 to 5 redraws row 2 unselected and row 5 selected. With an
     * old value of -1, only the new row is notified.
     */
    public void setSelectedPosition(int position) {
        int oldSelected = selectedPosition;
        if (oldSelected >= 0) {
            notifyItemChanged(oldSelected);
        }
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView ivImage;
        public TextView tvName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews(){
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }


    public interface OnItemClick{
        public void onItemClick(TelbeRaInfo info);
    }

}
