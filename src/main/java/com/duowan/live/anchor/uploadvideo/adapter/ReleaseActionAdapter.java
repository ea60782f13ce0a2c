/*
 * Shows release actions as icon-only rows and dims every icon to 20% opacity while the adapter is
 * disabled.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;

public class ReleaseActionAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, CaptionMenuItem> {
    public int selectedIndex = 0;

    public static class ReleaseActionHolder extends BaseViewHolder {
        public ImageView icon;

        public ReleaseActionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(R.id.iv_release_action);
        }
    }

    /**
     * Read on every bind, so a change reaches a row only when that row is bound again.
     */
    public boolean enabled = true;

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ReleaseActionAdapter.ReleaseActionHolder(inflater.inflate(R.layout.ve_item_release_action, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, CaptionMenuItem findItem) {
        ReleaseActionHolder menuHolder = (ReleaseActionHolder) holder;

        if(null == findItem) {
            return;
        }

        menuHolder.icon.setImageResource(findItem.getIconRes());
        // Alpha is set in both branches because holders are reused; a row bound while disabled
        // would otherwise keep 0.2 after re-enabling.
        if (!enabled) {
            menuHolder.icon.setAlpha(0.2f);
        } else {
            menuHolder.icon.setAlpha(1f);
        }
    }

    /**
     * @param enabled true is enabled
     */
    public void setEnabled(boolean enabled){
        // No notify is issued here, so callers refresh the list to apply the new alpha to rows
        // already on screen.
        this.enabled = enabled;
    }
}
