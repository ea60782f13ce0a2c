/*
 * The class owns the item list and an inner adapter that reads it. setup attaches that adapter and
 * a click handler to a given GridView, updateItems swaps the list's contents and tells the grid to
 * redraw, and clicks are mapped back to the current list.
 */
package com.dallevex.live.conventional.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import app.storage.paths.IconItem;

/**
 * The grid of gift icons in the text input: shows each item's icon and hands the clicked item
 * to the listener.
 */
public class GiftEmojiLayout {

    public interface GiftEmojiListener {
        void onGiftClick(int position, IconItem item);
    }

    /**
     * A private copy: updateItems copies the caller's items in, so later changes to the caller's
     * list do not reach the grid.
     */
    private final ArrayList<IconItem> items = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private GridView gridView;
    private GiftEmojiListener listener;

    public void setup(Context context, GridView gridView) {
        this.gridView = gridView;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the current list are ignored, and a click with no listener set
                // does nothing.
                if (listener != null && position >= 0 && position < items.size()) {
                    listener.onGiftClick(position, items.get(position));
                }
            }
        });
    }

    public void setListener(GiftEmojiListener listener) {
        this.listener = listener;
    }

    public GridView getGridView() {
        return gridView;
    }

    public void updateItems(ArrayList<IconItem> newItems) {
        items.clear();
        // newItems must not be null, since addAll throws on a null collection.
        items.addAll(newItems);
        // Without this the grid would keep the old count and could ask the adapter for positions
        // that no longer exist.
        adapter.notifyDataSetChanged();
    }

    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public IconItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ImageView is reused; anything else is replaced by a new one.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            IconItem item = items.get(position);
            imageView.setImageDrawable(item.icon);
            // The title gives the icon a label for accessibility services.
            imageView.setContentDescription(item.title);
            return imageView;
        }
    }
}
