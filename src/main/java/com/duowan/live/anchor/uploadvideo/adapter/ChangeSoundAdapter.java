/*
 * Lists sound-change effects in a RecyclerView and marks the one whose Changes value equals
 * selectedChanges. The selection is held as a Changes value, not a position. setSelectedChanges
 * therefore redraws every row, and getSelectedItem maps the value back to a list entry.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.SoundEffectData;
import com.dallevex.svkit.basic.entity.Changes;

public class ChangeSoundAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, SoundEffectData.SoundEffect> {

    /**
     * Starts at Changes.None, so until setSelectedChanges is called the row whose effect is None
     * shows as selected.
     */
    public Changes selectedChanges = Changes.None;

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ChangeSoundViewHolder(layoutInflater.inflate(R.layout.item_change_sound, parent, false));
    }

    /**
     * Bounds-checked lookup: a position below 0, or at or past getItemCount(), yields null instead
     * of throwing.
     */
    public SoundEffectData.SoundEffect getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * A linear scan that returns the first entry whose Changes equals the selection. If two
     * entries share a value, the later one is never returned, and null comes back when no entry
     * matches.
     */
    public SoundEffectData.SoundEffect getSelectedItem(){
        for(SoundEffectData.SoundEffect item:data) {
            if(selectedChanges == item.getChanges()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position, final SoundEffectData.SoundEffect item) {
        ChangeSoundViewHolder holder1 = (ChangeSoundViewHolder) holder;
        if (null == item) {
            return;
        }
        Changes changes = item.getChanges();
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not the
        // badge shows.
        holder1.noneImage.setVisibility(changes == Changes.None ? View.VISIBLE : View.INVISIBLE);
        holder1.selectedImage.setVisibility(changes == selectedChanges ? View.VISIBLE : View.INVISIBLE);
        holder1.nameText.setText(item.getName());
        holder1.soundImage.setImageResource(item.getIconRes());
    }

    public void setSelectedChanges(Changes changes) {
        selectedChanges = changes;
        notifyDataSetChanged();
    }

    public static class ChangeSoundViewHolder extends SimpleRecyclerAdapter.BaseViewHolder {

        public ImageView soundImage;
        public ImageView noneImage;
        public TextView nameText;
        public ImageView selectedImage;

        public ChangeSoundViewHolder(View itemView) {
            super(itemView);
            soundImage = (ImageView) findView(R.id.iv_change_sound);
            noneImage = (ImageView) findView(R.id.iv_change_sound_none);
            nameText = (TextView) findView(R.id.tv_change_sound);
            selectedImage = (ImageView) findView(R.id.iv_change_sound_select);
        }
    }
}
