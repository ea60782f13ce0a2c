/*
 * Previews a list of LocalMedia page by page, choosing an image, video or audio holder for each
 * item from its MIME type. Each bound holder is recorded by position. The control methods (play
 * indicator, stop, scale type, release) use that record to reach the holder at a given position.
 * setData only stores the list reference, and the preview listener is handed to each holder at
 * bind time.
 */
package app.album.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.dallevex.videoedit.selector.adapter.holder.BasePreviewHolder;
import com.dallevex.videoedit.selector.adapter.holder.PlayablePreviewHolder;
import com.dallevex.videoedit.selector.entity.LocalMedia;

import java.util.LinkedHashMap;
import java.util.List;

import selector.LayoutResolver;
import selector.MediaTypeChecks;
import selector.SelectorConfig;

public class PreviewAdapter extends RecyclerView.Adapter<BasePreviewHolder> {
    public final SelectorConfig config;
    public List<LocalMedia> media;
    public BasePreviewHolder.OnPreviewEventListener listener;
    /**
     * Filled in onBindViewHolder and keyed by adapter position; a rebind at the same position
     * replaces the entry, and releaseAll visits entries in insertion order.
     */
    public final LinkedHashMap<Integer, BasePreviewHolder> holders = new LinkedHashMap<>();

    public PreviewAdapter(SelectorConfig selectorConfig) {
        this.config = selectorConfig;
    }

    @Override
    public int getItemCount() {
        List<LocalMedia> list = this.media;
        if (list != null) {
            return list.size();
        }
        // A null list counts as empty, so nothing is shown until setData supplies one.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 2 for video, 3 for audio and 1 for anything else; onCreateViewHolder
        // branches on the same numbers.
        if (MediaTypeChecks.isVideo(this.media.get(position).getMimeType())) {
            return 2;
        }
        return MediaTypeChecks.isAudio(this.media.get(position).getMimeType()) ? 3 : 1;
    }

    public void releaseAll() {
        for (Integer position : this.holders.keySet()) {
            BasePreviewHolder basePreviewHolder = this.holders.get(position);
            if (basePreviewHolder != null) {
                basePreviewHolder.release();
            }
        }
    }

    public BasePreviewHolder getHolder(int position) {
        return this.holders.get(Integer.valueOf(position));
    }

    public LocalMedia getMedia(int position) {
        // A position at or past the end gives null instead of throwing.
        if (position >= this.media.size()) {
            return null;
        }
        return this.media.get(position);
    }

    public boolean isHolderPlaying(int position) {
        BasePreviewHolder holder = getHolder(position);
        // False when no holder has been bound at that position.
        return holder != null && holder.isPlaying();
    }

    @Override
    public void onBindViewHolder(BasePreviewHolder basePreviewHolder, int position) {
        // The listener is set before bindData so events raised while binding already reach it.
        basePreviewHolder.setOnPreviewEventListener(this.listener);
        LocalMedia media = getMedia(position);
        // Recording the holder here is what lets getHolder, stopHolder, showIndicator and
        // updateScaleType find it later.
        this.holders.put(Integer.valueOf(position), basePreviewHolder);
        basePreviewHolder.bindData(media, position);
    }

    @Override
    public BasePreviewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch falls back to its built-in preview layout when LayoutResolver returns 0.
        if (viewType == 2) {
            int videoLayout = LayoutResolver.getLayoutResource(viewGroup.getContext(), 8, this.config);
            return BasePreviewHolder.create(viewGroup, viewType, videoLayout == 0 ? R.layout.veps_preview_video : videoLayout);
        } else if (viewType == 3) {
            int audioLayout = LayoutResolver.getLayoutResource(viewGroup.getContext(), 10, this.config);
            return BasePreviewHolder.create(viewGroup, viewType, audioLayout == 0 ? R.layout.veps_preview_audio : audioLayout);
        } else {
            int imageLayout = LayoutResolver.getLayoutResource(viewGroup.getContext(), 7, this.config);
            return BasePreviewHolder.create(viewGroup, viewType, imageLayout == 0 ? R.layout.veps_preview_image : imageLayout);
        }
    }

    @Override
    public void onViewAttachedToWindow(BasePreviewHolder basePreviewHolder) {
        super.onViewAttachedToWindow(basePreviewHolder);
        // Forwarded so the holder can start or stop its own work as it enters or leaves the
        // window.
        basePreviewHolder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BasePreviewHolder basePreviewHolder) {
        super.onViewDetachedFromWindow(basePreviewHolder);
        basePreviewHolder.onViewDetachedFromWindow();
    }

    public void updateScaleType(int position) {
        BasePreviewHolder holder = getHolder(position);
        if (holder != null) {
            LocalMedia media = getMedia(position);
            // Both dimensions 0 means the size is unknown, so FIT_CENTER shows the whole image;
            // any known dimension, such as 1080 by 0, selects CENTER_CROP.
            if (media.getWidth() == 0 && media.getHeight() == 0) {
                holder.coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    public void setPreviewListener(BasePreviewHolder.OnPreviewEventListener onPreviewEventListener) {
        this.listener = onPreviewEventListener;
    }

    public void showIndicator(int position) {
        BasePreviewHolder holder = getHolder(position);
        if (holder instanceof PlayablePreviewHolder) {
            PlayablePreviewHolder playableHolder = (PlayablePreviewHolder) holder;
            // 0 is View.VISIBLE; only a playable holder that is not playing shows its play icon.
            if (!playableHolder.isPlaying()) {
                playableHolder.playIcon.setVisibility(0);
            }
        }
    }

    public void stopHolder(int position) {
        BasePreviewHolder holder = getHolder(position);
        if (holder instanceof PlayablePreviewHolder) {
            ((PlayablePreviewHolder) holder).stopPlayback();
        }
    }

    public void setData(List<LocalMedia> list) {
        // The list is kept by reference, so later changes to it are seen by getItemCount and
        // getMedia.
        this.media = list;
    }
}
