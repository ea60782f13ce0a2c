/*
 * Lists media folders in a RecyclerView, one row per LocalMediaFolder, and reports row taps to an
 * OnAlbumItemClickListener. The folder list must be given through setFolders before the list is
 * laid out. The SelectorConfig supplies the open folder, the cover loader and style overrides.
 * Each holder is styled once when built, then filled with name, count, cover and selected state on
 * every bind.
 */
package app.album.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.PanelConfig;

import com.duowan.live.R;
import com.dallevex.videoedit.selector.engine.ImageEngine;
import com.dallevex.videoedit.selector.entity.LocalMediaFolder;
import com.dallevex.videoedit.selector.interfaces.OnAlbumItemClickListener;

import java.util.ArrayList;
import java.util.List;

import selector.LayoutResolver;
import selector.MediaTypeChecks;
import selector.SelectorConfig;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    public final SelectorConfig config;
    public OnAlbumItemClickListener clickListener;
    /**
     * This is the adapter's own copy made by setFolders; getItemCount and onBindViewHolder read it
     * directly.
     */
    public List<LocalMediaFolder> folders;

    public FolderAdapter(SelectorConfig selectorConfig) {
        this.config = selectorConfig;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    public void setFolders(List<LocalMediaFolder> list) {
        // Copying means later changes to the caller's list are not seen until setFolders runs
        // again; a null argument throws NullPointerException.
        this.folders = new ArrayList<>(list);
    }

    public List<LocalMediaFolder> getFolders() {
        List<LocalMediaFolder> list = this.folders;
        // Before any setFolders call this returns a fresh empty list each time, which is not
        // stored.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onBindViewHolder(FolderHolder folderHolder, final int position) {
        final LocalMediaFolder folder = this.folders.get(position);
        String folderName = folder.getFolderName();
        final int count = folder.getImageCount();
        String coverPath = folder.getCoverPath();
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so an untagged row hides the tag but keeps
        // its space.
        folderHolder.tag.setVisibility(folder.isSelectTag() ? 0 : 4);
        LocalMediaFolder currentFolder = this.config.currentLocalMediaFolder;
        // A row is marked selected only when a current folder exists and its bucket id equals this
        // folder's.
        folderHolder.itemView.setSelected(currentFolder != null && folder.getBucketId() == currentFolder.getBucketId());
        // Audio folders get the placeholder drawable; other folders ask the image engine for a
        // cover, and only when one is configured.
        if (MediaTypeChecks.isAudio(folder.getFirstMimeType())) {
            folderHolder.cover.setImageResource(R.drawable.veps_audio_placeholder);
        } else {
            ImageEngine imageEngine = this.config.imageEngine;
            if (imageEngine != null) {
                imageEngine.loadAlbumCover(folderHolder.itemView.getContext(), coverPath, folderHolder.cover);
            }
        }
        Context context = folderHolder.itemView.getContext();
        folderHolder.name.setText(context.getString(R.string.veps_camera_roll_num, folderName, Integer.valueOf(count)));
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still gets taps,
                // with the position and folder captured at bind.
                if (FolderAdapter.this.clickListener == null) {
                    return;
                }
                FolderAdapter.this.clickListener.onItemClick(position, folder);
            }
        });
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A resolved id of 0 means no custom layout, so the default folder item layout is
        // inflated.
        int layoutId = LayoutResolver.getLayoutResource(viewGroup.getContext(), 6, this.config);
        return new FolderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId == 0 ? R.layout.veps_album_folder_item : layoutId, viewGroup, false));
    }

    public void setItemClickListener(OnAlbumItemClickListener onAlbumItemClickListener) {
        this.clickListener = onAlbumItemClickListener;
    }

    public class FolderHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView tag;

        public FolderHolder(View view) {
            super(view);
            this.cover = (ImageView) view.findViewById(R.id.first_image);
            this.name = (TextView) view.findViewById(R.id.tv_folder_name);
            this.tag = (TextView) view.findViewById(R.id.tv_select_tag);
            // Overrides apply once per holder; a zero resource or color, or a text size of 0 or
            // less, keeps the layout's own value.
            PanelConfig panelConfig = FolderAdapter.this.config.styleConfig.getPanelConfig();
            int backgroundRes = panelConfig.getBackgroundResource();
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
            }
            int tagBackgroundRes = panelConfig.getSelectTagBackground();
            if (tagBackgroundRes != 0) {
                this.tag.setBackgroundResource(tagBackgroundRes);
            }
            int textColor = panelConfig.getNameTextColor();
            if (textColor != 0) {
                this.name.setTextColor(textColor);
            }
            int textSize = panelConfig.getNameTextSize();
            if (textSize > 0) {
                this.name.setTextSize(textSize);
            }
        }
    }
}
