package com.duowan.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.R;

/**
 * The old app's grid of images (the games): each cell shows an image and a label
 * (R.layout.image_list_item: image, label, delete_game). A click on a cell reports the cell's item
 * to the selector listener. With image loading on, the grid ends with an add cell whose click the
 * listener gets through onAddClicked.
 */
public class ImageListAdapter<T> extends JListAdapter<T> {

    public interface ImageSelecorListener<T> {
        void onAddClicked(View addView);

        void onItemSelected(int index, T item);
    }

    private ImageSelecorListener<T> selectorListener;
    private boolean imageLoadEnabled = false;

    public ImageListAdapter(Context context) {
        super(context, R.layout.image_list_item);
    }

    /** Whether the grid offers the add cell after the items. */
    public void setImageLoadEnabled(boolean enabled) {
        if (imageLoadEnabled != enabled) {
            imageLoadEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void setSelectorListener(ImageSelecorListener<T> listener) {
        selectorListener = listener;
    }

    private boolean isAddCell(int position) {
        return imageLoadEnabled && position == getData().size();
    }

    @Override
    public int getCount() {
        return getData().size() + (imageLoadEnabled ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        return isAddCell(position) ? null : super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isAddCell(position) ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isAddCell(position)) {
            View addView = convertView;
            if (addView == null) {
                addView = LayoutInflater.from(getContext()).inflate(R.layout.image_list_add_item, parent, false);
            }
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectorListener != null) {
                        selectorListener.onAddClicked(v);
                    }
                }
            });
            return addView;
        }
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectorListener != null && position < getData().size()) {
                    selectorListener.onItemSelected(position, getData().get(position));
                }
            }
        });
        return view;
    }
}
