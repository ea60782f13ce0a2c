package com.dallevex.anchor.themesdk.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.anchor.themesdk.api.ImageLoaderListener;

import app.template.FontEntry;

import app.theme.ThemeManager;

import imageloader.ImageLoader;

/**
 * Every row uses the same layout and view type 0.
 */
public class ThemeGroupAdapter extends BaseRecyclerAdapter<FontEntry> {
    
    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_item_theme_group;
    }
    
    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new GroupViewHolder(view, viewType);
    }
    
    @Override
    public int getItemViewType(int position) {
        // A single view type means any recycled holder can bind any entry.
        return 0;
    }
    
    public static class GroupViewHolder extends ItemViewHolder<FontEntry, ThemeGroupAdapter> {
        private ImageView mIvItem;
        private TextView  mTvName;
        private ImageView mIvBg;
        
        @Override
        public void initView(View view) {
            mIvItem = view.findViewById(R.id.iv_group_item);
            mIvBg = view.findViewById(R.id.iv_group_choose);
            mTvName = view.findViewById(R.id.tv_name);
        }
        
        private GroupViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
        
        /**
         * A row is drawn only when its image loads. On failure or a null bitmap, the holder keeps
         * whatever a recycled row showed before, name included.
         */
        @Override
        public void setData(final FontEntry entry, int position) {
            ImageLoader.getInstance()
                       .loadImage(mIvItem.getContext(), ThemeManager.getBaseDir() + "/" + entry.getPath(), new ImageLoaderListener() {
                           @Override
                           public boolean onFail() {
                               return false;
                           }
                           
                           @Override
                           public boolean onLoadSuccess(final Bitmap b) {
                               if (b == null) {
                                   return false;
                               }
                               L.debug("ThemeGroupAdapter", "onLoadSuccess: thread:" + Thread.currentThread()
                                                                                              .getName());
                               // View.post moves the view updates onto the UI thread, whichever
                               // thread delivered the bitmap.
                               mIvItem.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       // The highlight is read from entry.isVisible() when the
                                       // post runs, not at bind time.
                                       if (entry.isVisible()) {
                                           mIvBg.setBackgroundResource(R.drawable.hyzs_theme_fg_group_choose);
                                       } else {
                                           mIvBg.setBackground(null);
                                       }
                                       mIvItem.setImageBitmap(b);
                                       // The name is set together with the image, so an entry
                                       // whose image never loads shows no new name.
                                       mTvName.setText(entry.getName());
                                   }
                               });
                               // Returning true only when the bitmap is used; onFail and a null
                               // bitmap both return false.
                               return true;
                           }
                       });
        }
    }
}
