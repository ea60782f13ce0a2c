/*
 * Backs a RecyclerView grid of LocalMedia items, with an optional camera cell at the front. When
 * showCamera is true, every adapter position is one greater than its index in medias, and
 * getItemViewType, getItemCount and onBindViewHolder all apply that shift. A view type selects a
 * layout in getLayoutRes, where LayoutResolver can supply an override and a result of 0 falls back
 * to the built-in layout. One shared listener handles both camera and media clicks.
 */
package com.dallevex.videoedit.selector.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.dallevex.videoedit.selector.entity.LocalMedia;

import java.util.ArrayList;

import picker.holder.MediaHolder;

import config.LayoutResolver;
import config.MediaTypeChecks;
import config.SelectorConfig;

public class PictureImageGridAdapter extends RecyclerView.Adapter<MediaHolder> {

    public final Context context;
    public final SelectorConfig config;
    /**
     * Replaced as a whole by setMedias and returned directly by getMedias, so the caller and the
     * adapter share this same list.
     */
    public ArrayList<LocalMedia> medias = new ArrayList<>();
    /**
     * Must be set before the grid binds, because it changes the item count and every
     * position-to-index mapping.
     */
    public boolean showCamera;

    public PictureImageGridAdapter(Context context, SelectorConfig config) {
        this.config = config;
        this.context = context;
    }

    public ArrayList<LocalMedia> getMedias() {
        return medias;
    }

    public boolean isEmpty() {
        return medias.size() == 0;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void refreshItem(int position) {
        // Rebinds only the single cell at this adapter position, which already includes the camera
        // offset.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // For example, 5 media items with the camera shown give 6 cells.
        int size = medias.size();
        if (showCamera) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return 1;
        }
        if (showCamera) {
            // For example, adapter position 3 with the camera shown maps to medias index 2.
            position--;
        }
        LocalMedia item = medias.get(position);
        String mimeType = item.getMimeType();
        boolean isVideo = MediaTypeChecks.isVideo(mimeType);
        if (isVideo) {
            return 3; // 视频类型
        }
        boolean isAudio = MediaTypeChecks.isAudio(mimeType);
        if (isAudio) {
            return 4; // 音频类型
        }
        return 2; // 图片类型
    }


    private int getLayoutRes(int viewType) {
        int layoutRes;
        switch (viewType) {
            case 1:
                layoutRes = R.layout.veps_item_grid_camera;
                break;
            case 3:
                // A resolved layout of 0 means no override is available, so the built-in video
                // layout is used; the camera type always uses its fixed layout.
                layoutRes = LayoutResolver.resolve(context, 4, config);
                if (layoutRes == 0) {
                    layoutRes = R.layout.veps_item_grid_video;
                }
                break;
            case 4:
                layoutRes = LayoutResolver.resolve(context, 5, config);
                if (layoutRes == 0) {
                    layoutRes = R.layout.veps_item_grid_audio;
                }
                break;
            default:
                layoutRes = LayoutResolver.resolve(context, 3, config);
                if (layoutRes == 0) {
                    layoutRes = R.layout.veps_item_grid_image;
                }
                break;
        }
        return layoutRes;
    }




    @SuppressLint("NotifyDataSetChanged")
    public void setMedias(ArrayList<LocalMedia> medias) {
        // A null argument is ignored and the current list stays in place.
        if (medias != null) {
            this.medias = medias;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so a listener set after binding
                    // still receives camera clicks.
                    if (getItemClickListener(PictureImageGridAdapter.this) != null) {
                        getItemClickListener(PictureImageGridAdapter.this).onCameraClick();
                    }
                }
            });
        } else {
            if (showCamera) {
                position--;
            }
            // The holder receives the index into medias, not the adapter position.
            holder.bind(medias.get(position), position);
            // The listener is passed in at bind time, so holders keep the previous listener until
            // they are bound again.
            holder.setOnItemClickListener(listener);
        }
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return MediaHolder.createHolder(viewGroup, viewType, getLayoutRes(viewType), config);
    }

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's listener, which is null until setOnItemClickListener has been called.
     */
    public static OnItemClickListener getItemClickListener( PictureImageGridAdapter adapter ) {
        return adapter.listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        /**
         * Returns an int result to the caller; the other three callbacks return nothing.
         */
        int onItemChecked(View v, int position, LocalMedia media);

        void onCameraClick();

        void onItemSelected(View v, int position, LocalMedia media);
    }

}
