/*
 * Binds a list of interactive games into a RecyclerView, one row per InteractGameInfo. The adapter
 * supplies the row layout and creates an InteractGameHolder per row. The holder looks up its icon
 * and name views once in initView, then setData fills them for each bound item: the icon is loaded
 * by ImageLoader from resConf.sIconUrl and the name is set as text.
 */
package com.dallevex.live.link.multilink.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.live.game.api.InteractGameInfo;
import image.ImageLoader;

/**
 * Every position uses the same row layout, so the position argument of getLayoutResource is
 * ignored.
 */
public class InteractGameListAdapter extends BaseRecyclerAdapter<InteractGameInfo> {
    /**
     * Kept from the constructor; nothing in this adapter reads it.
     */
    public Context context;

    public InteractGameListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResource(int position) {
        return R.layout.hyzs_interact_game_list_item;
    }

    @Override
    public InteractGameHolder getViewHolder(View view, int viewType) {
        return new InteractGameHolder(view, viewType);
    }

    public static class InteractGameHolder extends ItemViewHolder<InteractGameInfo, InteractGameListAdapter> {
        public ImageView mGameIcon;
        public TextView mGameName;

        public InteractGameHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View view) {
            mGameIcon = itemView.findViewById(R.id.iv_item_icon);
            mGameName = itemView.findViewById(R.id.tv_item_name);
        }

        @Override
        public void setData(InteractGameInfo interactGameInfo, int position) {
            ImageLoader.loadImage(mGameIcon, interactGameInfo.resConf.sIconUrl);
            mGameName.setText(interactGameInfo.name);
        }
    }
}
