/*
 * Shows media folders as RecyclerView rows, each with a cover image or an audio placeholder, the
 * folder name with its item count, a select tag, and a selected state matching the config's
 * current folder. Layout and theme values come from the SelectorConfig, falling back to built-in
 * defaults when a value is 0. Row clicks go to an optional listener with the bound position and
 * folder. setAlbums has to run before the RecyclerView asks for the item count, since getItemCount
 * reads albums without a null check.
 */
package ui.picture.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.dallevex.picture.lib.entity.LocalMediaFolder;
import com.dallevex.picture.lib.interfaces.OnAlbumItemClickListener;

import java.util.ArrayList;
import java.util.List;

import style.ThemeStyle;
import selector.MediaTypeUtils;
import selector.ResourceUtils;
import selector.SelectorConfig;

public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.AlbumViewHolder> {

    public final SelectorConfig selectorConfig;
    public List<LocalMediaFolder> albums;
    public OnAlbumItemClickListener itemClickListener;

    public AlbumFolderAdapter(SelectorConfig config) {
        this.selectorConfig = config;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public void setAlbums(List<LocalMediaFolder> folders) {
        // Copies the given list, so later edits to the caller's list don't reach the rows; no
        // change notification is sent here.
        albums = new ArrayList<>(folders);
    }

    public List<LocalMediaFolder> getAlbums() {
        // Returns a fresh empty list when unset, otherwise the adapter's own list, so edits to the
        // result change what binds.
        return albums == null ? new ArrayList<>() : albums;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        final LocalMediaFolder folder = albums.get(position);
        String folderName = folder.getFolderName();
        int mediaNumber = folder.getFolderTotalNum();
        String path = folder.getFirstImagePath();
        holder.tvSelectTag.setVisibility(folder.isSelectTag() ? View.VISIBLE : View.INVISIBLE);
        LocalMediaFolder value = selectorConfig.currentFolder;
        // Selected when the bucket ids match; with no current folder no row is selected.
        holder.itemView.setSelected(value != null && folder.getBucketId() == value.getBucketId());

        if (MediaTypeUtils.isAudio(folder.getFirstMimeType())) {
            holder.firstImage.setImageResource(R.drawable.ps_audio_placeholder);
        } else {
            // Without an image engine the cover view is left as it is.
            if (selectorConfig.imageEngine != null) {
                selectorConfig.imageEngine.loadAlbumCover(holder.itemView.getContext(), path, holder.firstImage);
            }
        }

        Context context = holder.itemView.getContext();
        holder.tvFolderName.setText(context.getString(R.string.ps_camera_roll_num, folderName, mediaNumber));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                // The position given is the one captured when this row was bound.
                itemClickListener.onItemClick(position, folder);
            }
        });
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // a result of 0 means no custom layout is configured
        int layoutResource = ResourceUtils.getResourceId(parent.getContext(), 6, selectorConfig);
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResource != 0 ? layoutResource : R.layout.ps_album_folder_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public void setOnItemClickListener(OnAlbumItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView firstImage;
        public TextView tvFolderName;
        public TextView tvSelectTag;

        public AlbumViewHolder(View view) {
            super(view);
            this.firstImage = view.findViewById(R.id.first_image);
            this.tvFolderName = view.findViewById(R.id.tv_folder_name);
            this.tvSelectTag = view.findViewById(R.id.tv_select_tag);
            // Theme is read once per holder; zero ids and colors, and sizes not above 0, leave the
            // layout's own values.
            ThemeStyle themeStyle = selectorConfig.themeStyleSupplier.get();
            int backgroundRes = themeStyle.getBackgroundRes();
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
            }
            int tabBackground = themeStyle.getTagBackgroundRes();
            if (tabBackground != 0) {
                tvSelectTag.setBackgroundResource(tabBackground);
            }
            int textColor = themeStyle.getTextColor();
            if (textColor != 0) {
                tvFolderName.setTextColor(textColor);
            }
            int textSize = themeStyle.getTextSize();
            if (textSize > 0) {
                // setTextSize with a single float uses sp units.
                tvFolderName.setTextSize(textSize);
            }
        }
    }
}
