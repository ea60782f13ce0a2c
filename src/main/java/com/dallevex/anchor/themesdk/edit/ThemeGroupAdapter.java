/*
 * Binds a list of FontEntry items into rows that show a name, a highlight for visible entries, and
 * an image loaded from a path under the ThemeManager base directory. All rows share one view type
 * and one layout. Each holder remembers the entry it was last bound to, so an image that arrives
 * after the row has been rebound to another entry is dropped rather than drawn over it.
 */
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
        // A single view type, so every row uses the group item layout and a GroupViewHolder.
        return 0;
    }
    
    public static class GroupViewHolder extends ItemViewHolder<FontEntry, ThemeGroupAdapter> {
        private ImageView mIvItem;
        private TextView  mTvName;
        private ImageView mIvBg;
        /**
         * The entry last passed to setData; the load callback compares against it to tell whether
         * the row still shows the entry whose image just loaded.
         */
        private FontEntry mBoundEntry;
        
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
         * A row's name and highlight are drawn at bind time and its image when the image loads.
         * On failure or a null bitmap, the image stays empty.
         */
        @Override
        public void setData(final FontEntry entry, int position) {
            mBoundEntry = entry;
            // Clears the previous entry's image so a reused row shows nothing until its own image
            // arrives.
            mIvItem.setImageDrawable(null);
            // A resource id of 0 removes the background, so entries that are not visible show no
            // highlight.
            mIvBg.setBackgroundResource(entry.isVisible() ? R.drawable.hyzs_theme_fg_group_choose : 0);
            mTvName.setText(entry.getName());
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
                               // post runs the updates on the view's UI thread, whatever thread
                               // delivered the bitmap.
                               mIvItem.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       // Compared by identity: if the holder was rebound before
                                       // this Runnable ran, the bitmap belongs to an older entry
                                       // and is skipped.
                                       if (mBoundEntry != entry) {
                                           return;
                                       }
                                       // Visibility is read again at draw time, so a toggle made
                                       // while the image was loading is shown.
                                       if (entry.isVisible()) {
                                           mIvBg.setBackgroundResource(R.drawable.hyzs_theme_fg_group_choose);
                                       } else {
                                           mIvBg.setBackground(null);
                                       }
                                       mIvItem.setImageBitmap(b);
                                       // The name is also set at bind time, so an entry whose
                                       // image never loads still shows its name.
                                       mTvName.setText(entry.getName());
                                   }
                               });
                               // Reports the bitmap as handled at once, although it is drawn later
                               // by the posted Runnable.
                               return true;
                           }
                       });
        }
    }
}
