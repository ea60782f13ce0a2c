/*
 * Binds DebugMenuItem entries to buttons with an icon and a label, and lets each button toggle a
 * selected state. The state is stored on the item and mirrored on the row view with the selected
 * or unselected colours. A click flips both and reports the item's name to the state listener.
 * clearSelection and deselectButton change the items and rebind all rows, so the selection can
 * also be reset from outside.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.hybrid.react.R;
import com.duowan.hybrid.react.ReactLog;

import java.util.List;

public class RNDebugWdsBtnAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called; the list is held by reference, not copied.
     */
    private List<DebugMenuItem> items;
    private OnDebugBtnStateChange stateChangeListener;
    /**
     * Used to inflate rows and to look up the selected and unselected colours.
     */
    private Context context;

    public void setStateChangeListener(OnDebugBtnStateChange l) {
        this.stateChangeListener = l;
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView iconView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_adapter_extension_debug_btn_name);
            iconView = itemView.findViewById(R.id.iv_adapter_extension_debug_btn_icon);
        }
    }

    public RNDebugWdsBtnAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is not used.
        return createButtonHolder(parent, viewType);
    }

    public ButtonViewHolder createButtonHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent to get layout parameters, but not attached; RecyclerView
        // attaches it.
        View adapterView = LayoutInflater.from(context).inflate(R.layout.adapter_rn_debug_btn_layout, parent, false);
        return new ButtonViewHolder(adapterView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindButton((ButtonViewHolder) holder, position);
    }

    public void bindButton(final ButtonViewHolder holder, int position) {
        // A position past the end of the list leaves the holder unbound.
        if( items.size() > position ) {
            final DebugMenuItem buttonItem = items.get(position);
            holder.nameText.setText(buttonItem.getName());
            // An icon resource of 0 means no icon, so setImageResource is skipped.
            if(buttonItem.getIconRes() != 0) {
                holder.iconView.setImageResource(buttonItem.getIconRes());
            }

            // Rebinding restores the row's look from the item's flag, which clearSelection and
            // deselectButton rely on.
            if( buttonItem.isSelected() ) {
                holder.itemView.setSelected(true);
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.extension_debug_selected_color));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.extension_debug_selected_color));
            } else {
                holder.itemView.setSelected(false);
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.extension_debug_unselected_color));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.extension_debug_unselected_color));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row view's selected flag, set during binding, decides which way the
                    // click toggles.
                    if( !holder.itemView.isSelected() ) {
                        buttonItem.setSelected(true);
                        holder.itemView.setSelected(true);
                        holder.iconView.setColorFilter(context.getResources().getColor(R.color.extension_debug_selected_color));
                        holder.nameText.setTextColor(context.getResources().getColor(R.color.extension_debug_selected_color));

                    } else {
                        buttonItem.setSelected(false);
                        holder.itemView.setSelected(false);
                        holder.iconView.setColorFilter(context.getResources().getColor(R.color.extension_debug_unselected_color));
                        holder.nameText.setTextColor(context.getResources().getColor(R.color.extension_debug_unselected_color));
                    }
                    // The listener gets only the name, on both select and deselect, so it must
                    // read the item's state to tell them apart. Logging happens only when a
                    // listener is set.
                    if( stateChangeListener != null ) {
                        stateChangeListener.onStateChange(buttonItem.getName());
                        ReactLog.info(RNDebugWdsBtnAdapter.class.getName(), "onStateChange:" + buttonItem.getName());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setItems has been called.
        return items != null ? items.size() : 0;
    }

    public static interface OnDebugBtnStateChange {
        void onStateChange(String stateName);
    }

    public void setItems(List<DebugMenuItem> items) {
        this.items = items;
    }

    public void clearSelection() {
        if( items != null ) {
            for(DebugMenuItem item: items) {
                item.setSelected(false);
            }
            // Rebinds every row so the cleared flags show.
            notifyDataSetChanged();
        }
    }

    public void deselectButton(String name) {
        if( items != null ) {
            for(DebugMenuItem item: items) {
                // Every item with a matching name is deselected, and the list is rebound even when
                // no item matches.
                if( item.getName().equals(name) ) {
                    item.setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }
}
