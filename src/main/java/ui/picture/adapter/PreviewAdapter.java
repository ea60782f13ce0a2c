/*
 * Supplies preview items as video, audio or image holders chosen by MIME type, with layouts
 * overridable through the SelectorConfig. Each bind records the holder in holderMap under its
 * position, which lets callers reach the holder for a position to check playback, set the cover
 * scale type, show loading, refresh or release it. Attach and detach events are passed on to the
 * holders, and all bound holders share one preview listener.
 */
package ui.picture.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.dallevex.picture.lib.adapter.holder.BasePreviewHolder;
import com.dallevex.picture.lib.adapter.holder.PlayablePreviewHolder;
import com.dallevex.picture.lib.entity.LocalMedia;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import selector.MediaTypeUtils;
import selector.ResourceUtils;
import selector.SelectorConfig;

public class PreviewAdapter extends RecyclerView.Adapter<BasePreviewHolder> {

    public final SelectorConfig selectorConfig;
    /**
     * Entries are only added, never removed, here; each position maps to the holder most recently
     * bound to it.
     */
    public final LinkedHashMap<Integer, BasePreviewHolder> holderMap = new LinkedHashMap<>();
    public BasePreviewHolder.OnPreviewEventListener previewListener;
    public List<LocalMedia> medias;

    public PreviewAdapter(SelectorConfig config) {
        this.selectorConfig = config;
    }

    public void setData(List<LocalMedia> data) {
        // Keeps the caller's list itself, so later changes to it show in counts and binds.
        this.medias = data;
    }

    @Override
    public int getItemCount() {
        return medias != null ? medias.size() : 0;
    }

    // 2 = video, 3 = audio, 1 = image
    @Override
    public int getItemViewType(int position) {
        // Video is tested before audio; any other MIME type, including unknown ones, falls through
        // to image.
        if (MediaTypeUtils.isVideo(medias.get(position).getMimeType())) {
            return 2;
        }else if(MediaTypeUtils.isAudio(medias.get(position).getMimeType())){
            return 3;
        }
        return 1;
    }

    public void releaseHolders() {
        Iterator<Integer> iterator = holderMap.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            BasePreviewHolder holder = holderMap.get(key);

            // Null values are skipped; release is called once per non-null entry.
            if (holder != null) {
                holder.release();
            }
        }
    }

    public BasePreviewHolder getHolder(int position) {
        return holderMap.get(position);
    }

    public LocalMedia getMedia(int position) {
        // Positions at or past the end give null instead of an exception; setData must have been
        // called.
        return position >= medias.size() ? null : medias.get(position);
    }

    public boolean isHolderPlaying(int currentItem) {
        BasePreviewHolder holder = getHolder(currentItem);
        return holder != null && holder.isPlaying();
    }

    @Override
    public void onBindViewHolder(BasePreviewHolder holder, int position) {
        holder.setOnPreviewEventListener(previewListener);
        LocalMedia media = getMedia(position);
        // Recorded before bindData, so getHolder already returns this holder while it binds.
        holderMap.put(position, holder);
        holder.bindData(media, position);
    }

    @Override
    public BasePreviewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        if (viewType == 2) {
            // A nonzero id from ResourceUtils replaces the default layout; the same rule applies
            // to each type below.
            int resId = ResourceUtils.getResourceId(group.getContext(), 8, selectorConfig);
            return BasePreviewHolder.create(group, viewType, resId != 0 ? resId : R.layout.ps_preview_video);
        } else if (viewType == 3) {
            int resId = ResourceUtils.getResourceId(group.getContext(), 10, selectorConfig);
            return (BasePreviewHolder.create(group, viewType, resId != 0 ? resId : R.layout.ps_preview_audio));
        }
        int resId = ResourceUtils.getResourceId(group.getContext(), 7, selectorConfig);
        return (BasePreviewHolder.create(group, viewType, resId != 0 ? resId : R.layout.ps_preview_image));
    }

    @Override
    public void onViewAttachedToWindow(BasePreviewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BasePreviewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    public void updateScaleType(int currentItem) {
        BasePreviewHolder holder = getHolder(currentItem);
        if (holder != null) {
            LocalMedia media = getMedia(currentItem);
            // Media with both width and height 0 is fitted whole; any other size fills the view
            // and crops.
            if (media.getWidth() == 0 && media.getHeight() == 0) {
                holder.coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    public void setOnPreviewEventListener(BasePreviewHolder.OnPreviewEventListener listener) {
        this.previewListener = listener;
    }

    public void showLoading(int position) {
        BasePreviewHolder holder = getHolder(position);
        // instanceof is false for a missing holder, so positions without a bound holder, and
        // holders that are not PlayablePreviewHolder, are ignored.
        if (holder instanceof PlayablePreviewHolder) {
            PlayablePreviewHolder playableHolder = (PlayablePreviewHolder) holder;
            if (!playableHolder.isPlaying()) {
                // The loading view is shown only while playback is not running.
                playableHolder.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshHolder(int position) {
        BasePreviewHolder holder = getHolder(position);
        if (holder instanceof PlayablePreviewHolder) {
            PlayablePreviewHolder playableHolder = (PlayablePreviewHolder) holder;
            // Only playable holders are refreshed; others are left as they are.
            playableHolder.refresh();
        }
    }
}
