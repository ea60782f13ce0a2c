/*
 * Builds the floating RN debug menu: an "RN" entry view above an item list that starts hidden. The
 * host toggles the list with changeRcvState. The host also clears selections through unSelectItem
 * and unSelectAllItem. Each item flips its selected state on tap and passes its displayed title to
 * the listener. Items are known to callers only by that localized text, so titles act as the
 * identifiers between this view and whoever handles the menu.
 */
package com.dallevex.hybrid.react.debug.windows.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating RN debug menu: an entry button that opens and closes a list of items (reload, hot
 * reload, remote debugging, element inspector, perf monitor, console). Tapping an item flips its
 * selected state and reports its title to the listener.
 */
public class RNDebugFWindow extends LinearLayout implements IMenuWindow {

    /**
     * String resources of the items, in the order they are listed from top to bottom.
     */
    private static final int[] ITEMS = {
            R.string.extension_debug_reload,
            R.string.extension_debug_hot_reload,
            R.string.extension_debug_remote,
            R.string.extension_debug_checker,
            R.string.extension_debug_perf_monitor,
            R.string.extension_debug_console,
    };

    private final LinearLayout mItemList;
    private final List<TextView> mItems = new ArrayList<>();
    private OnDebugBtnStateChange mListener;

    public RNDebugFWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);

        // The entry has no click handler here; the host decides when changeRcvState opens or
        // closes the list.
        TextView entry = createItem(context, "RN");
        entry.setBackgroundColor(0xCC3366FF);
        addView(entry);

        mItemList = new LinearLayout(context);
        mItemList.setOrientation(VERTICAL);
        mItemList.setBackgroundColor(0xCC000000);
        mItemList.setVisibility(GONE);
        for (int id : ITEMS) {
            final TextView item = createItem(context, context.getString(id));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state flips before the listener runs, so the listener sees the item's
                    // new selected state.
                    setItemSelected(item, !item.isSelected());
                    if (mListener != null) {
                        // The title passed on is the localized text, so listeners and unSelectItem
                        // must compare against the same resource strings.
                        mListener.onStateChange(item.getText().toString());
                    }
                }
            });
            mItems.add(item);
            mItemList.addView(item);
        }
        addView(mItemList);
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }

    private static void setItemSelected(TextView item, boolean selected) {
        item.setSelected(selected);
        // Selection is shown by colour alone: green when selected, white otherwise.
        item.setTextColor(selected ? Color.GREEN : Color.WHITE);
    }

    /**
     * Opens the item list when it is closed, and closes it when open.
     */
    public void changeRcvState() {
        mItemList.setVisibility(mItemList.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void setRNDebugListener(OnDebugBtnStateChange listener) {
        mListener = listener;
    }

    @Override
    public void unSelectItem(String title) {
        for (TextView item : mItems) {
            // Every item whose text equals the title is cleared, so two items with the same text
            // would both be unselected; an unknown title changes nothing.
            if (item.getText().toString().equals(title)) {
                setItemSelected(item, false);
            }
        }
    }

    @Override
    public void unSelectAllItem() {
        for (TextView item : mItems) {
            setItemSelected(item, false);
        }
    }

    public interface OnDebugBtnStateChange {
        void onStateChange(String title);
    }
}
