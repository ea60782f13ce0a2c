package com.duowan.live.live.living.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;

import image.ImageLoader;

/**
 * Recycler adapter for the component list. Every row uses one layout, and each row's background
 * and divider depend on where it sits in the list.
 */
public class ComponentAdapter extends BaseRecyclerAdapter<BaseComponentInfo> {

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_component_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new ComponentViewHolder(view, viewType, this);
    }

    /**
     * A list with zero or one items uses the full background. Otherwise the first row gets the top
     * piece, the last row the bottom piece and the rest the middle piece. With 3 items: 0 top, 1
     * middle, 2 bottom.
     */
    private int getItemBackgroundResource(int position) {
        if (mDataSource == null || mDataSource.size() == 0 || mDataSource.size() == 1) {
            return R.drawable.hyzs_dynamic_list_bg;
        } else if (position == 0){
            return R.drawable.hyzs_dynamic_list_top_bg;
        } else if (position == mDataSource.size() - 1){
            return R.drawable.hyzs_dynamic_list_bottom_bg;
        } else {
            return R.drawable.hyzs_dynamic_list_middle;
        }
    }

    /**
     * Every row gets a divider except the last, and a list of zero or one items shows none.
     */
    private boolean shouldShowLine(int position) {
        if (mDataSource == null || mDataSource.size() == 0 || mDataSource.size() == 1) {
            return false;
        } else if (position ==  mDataSource.size() - 1){
            return false;
        } else {
            return true;
        }
    }

    public static class ComponentViewHolder extends ItemViewHolder<BaseComponentInfo, ComponentAdapter> {

        private TextView mTvContentItem;
        private ImageView mIvIconItem;
        private ImageView mIvHitPotint;
        private View mItemView;
        private View mLine;

        public ComponentViewHolder(View itemView, int viewType, ComponentAdapter callback) {
            super(itemView, viewType, callback);
        }

        @Override
        public void initView(View view) {
            mTvContentItem = (TextView) itemView.findViewById(R.id.tv_content_item);
            mIvHitPotint = (ImageView) itemView.findViewById(R.id.iv_component_potint);
            mIvIconItem = (ImageView) itemView.findViewById(R.id.iv_icon_item);
            mItemView = itemView.findViewById(R.id.ll_item);
            mLine = itemView.findViewById(R.id.component_line);
        }

        @Override
        public void setData(BaseComponentInfo info, int position) {
            // Position styling needs the adapter, so without it the row is left unbound.
            ComponentAdapter componentAdapter = getCallback();
            if (componentAdapter == null) {
                return;
            }

            int resource = componentAdapter.getItemBackgroundResource(position);
            boolean isShowLine = componentAdapter.shouldShowLine(position);

            mItemView.setBackgroundResource(resource);
            mLine.setVisibility(isShowLine ? View.VISIBLE : View.GONE);

            // Type 2 rows are cast to ComponentInfo and type 1 rows to LocalComponentInfo. Any
            // other type leaves icon, title and dot untouched.
            if (info.getType() == 2) {
                ComponentInfo webInfo = (ComponentInfo) info;
                ImageLoader.load(mIvIconItem.getContext(), mIvIconItem, webInfo.sIconUrl);
                mTvContentItem.setText(webInfo.sTitle);
                // The dot shows only when bRedIcon is set and ComponentReadState.isRead returns
                // true for iRedId.
                if (webInfo.bRedIcon && ComponentReadState.isRead(webInfo.iRedId)){
                    mIvHitPotint.setVisibility(View.VISIBLE);
                } else {
                    mIvHitPotint.setVisibility(View.INVISIBLE);
                }
            } else if (info.getType() == 1) {
                LocalComponentInfo localInfo = (LocalComponentInfo) info;
                mIvIconItem.setImageDrawable(ArkValue.gContext.getResources().getDrawable(localInfo.iconResId));
                mTvContentItem.setText(localInfo.title);
                mIvHitPotint.setVisibility(View.INVISIBLE);
            }
        }
    }

}
