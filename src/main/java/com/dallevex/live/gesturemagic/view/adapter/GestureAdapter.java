/*
 * Outer list adapter with one row per TabInfo, showing the tab icon and a horizontal MagicAdapter
 * of that tab's pasters. Each row's holder gets this adapter as its callback, so clicks in the
 * inner list reach notifyStartDownload or notifyMagicItemSelected and are then passed to the
 * MagicItemSelectedListener. The paster's state decides which of the two a click becomes.
 */
package com.dallevex.live.gesturemagic.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.device.AppConfig;

import app.gesture.model.PasterInfo;
import app.gesture.model.TabInfo;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

import registry.Registry2;

import image.ImageLoader;

public class GestureAdapter extends BaseRecyclerAdapter<TabInfo> {

    /**
     * When null, both notify methods drop the event.
     */
    public MagicItemSelectedListener listener;

    @Override
    public int getLayoutResource(int viewType) {
        return AppConfig.getInstance().isMagicsStyle() ? R.layout.item_gesture_magics : R.layout.hyzs_item_gesture;

    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new GestureViewHolder(view, viewType, this);
    }

    public static class GestureViewHolder extends ItemViewHolder<TabInfo, GestureAdapter> {
        private ImageView ivGesture;
        private RecyclerView rvMagic;
        private MagicAdapter adapter;

        public GestureViewHolder(View itemView, int viewType, GestureAdapter callback) {
            super(itemView, viewType, callback);
        }

        public MagicAdapter getAdapter() {
            return adapter;
        }

        @Override
        public void initView(View itemView) {
            rvMagic = (RecyclerView) findItemView(R.id.rv_magic);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            rvMagic.setLayoutManager(layoutManager);
            ivGesture = (ImageView) findItemView(R.id.iv_gesture);
        }

        /**
         * Builds a fresh MagicAdapter on every bind, so getAdapter returns the one for the tab
         * currently shown. On click, states 1..99 are ignored because the item is downloading.
         * State 0 asks for a download and sets the state to 1 locally, so repeated taps are
         * ignored until progress arrives and the cell shows a progress view at 1%. Any other state
         * selects the paster.
         */
        @Override
        public void setData(TabInfo data, int position) {
            adapter = new MagicAdapter();
            adapter.setOnItemClick(new OnItemClick<PasterInfo>() {
                @Override
                public void onItemClick(PasterInfo magicItem, int position) {
                    if (getCallback() == null) {
                        return;
                    }
                    // Ignore clicks while downloading; start the download if not downloaded yet
                    if (magicItem.getState() > 0 && magicItem.getState() < 100) {
                        return;
                    } else if (magicItem.getState() == 0) {
                        getCallback().notifyStartDownload(magicItem);
                        magicItem.setState(1);
                        adapter.notifyDataSetChanged();
                    } else {
                        getCallback().notifyMagicItemSelected(magicItem);
                    }
                }
            });
            rvMagic.setAdapter(adapter);
            ((SimpleItemAnimator) rvMagic.getItemAnimator()).setSupportsChangeAnimations(false);
            adapter.setDatas(data.getPasters());
            Registry2.Companion.getRegistry().getConfig();
            // The tab icon falls back to a default drawable that depends on the style.
            ImageLoader.loadImage(ivGesture, data.getUrl(), AppConfig.getInstance().isMagicsStyle() ?
                    R.drawable.magics_default_avatar : R.drawable.hyzs_lbk_default_avatar);
        }
    }

    /**
     * Forwards to the listener, or does nothing if none is set.
     */
    public void notifyStartDownload(PasterInfo pasterInfo) {
        if (listener == null) {
            return;
        }
        listener.startDownloadMagic(pasterInfo);
    }

    public void notifyMagicItemSelected(PasterInfo pasterInfo) {
        if (listener == null) {
            return;
        }
        listener.onMagicItemSelected(pasterInfo);
    }

    public void setListener(MagicItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface MagicItemSelectedListener {
        void onMagicItemSelected(PasterInfo magicItem);

        void startDownloadMagic(PasterInfo pasterInfo);
    }

}
