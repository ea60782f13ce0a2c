/*
 * Renders each component entry as a row holding an icon, a title and a red-dot marker. The adapter
 * supplies the row layout and builds one ComponentViewHolder per row. The holder finds its views
 * in initView and fills them in setData. How setData reads an entry depends on its getType()
 * value: server entries load the icon from a URL, and local entries use a drawable resource id.
 */
package com.duowan.live.live.living.starshow.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.ImageBind;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.LocalComponentInfo;

public class StarShowComponentAdapter extends BaseRecyclerAdapter<BaseComponentInfo> {

    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.starshow_component_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View view, int viewType) {
        // Passes this adapter into the holder so that setData can reach it later through
        // getAdapter().
        return new ComponentViewHolder(view, this);
    }

    private static class ComponentViewHolder extends ItemViewHolder<BaseComponentInfo, StarShowComponentAdapter> {
        private TextView mTvContentItem;
        private ImageView mIvHitPotint;
        private ImageView mIvIconItem;
        private View mItemView;

        ComponentViewHolder(View itemView, StarShowComponentAdapter mAdapter) {
            super(itemView, mAdapter);

        }

        @Override
        protected void initView(View item) {
            mTvContentItem = (TextView) itemView.findViewById(R.id.tv_content_item);
            mIvHitPotint = (ImageView) itemView.findViewById(R.id.iv_component_potint);
            mIvIconItem = (ImageView) itemView.findViewById(R.id.iv_icon_item);
            mItemView = itemView.findViewById(R.id.ll_item);
        }

        @Override
        protected void setData(BaseComponentInfo data, int pos) {
            final StarShowComponentAdapter adapter = getAdapter();
            // If the holder cannot reach its adapter, it returns early and the row keeps whatever
            // it showed before.
            if (adapter == null) {
                return;
            }

            // type 2: component delivered by the server, type 1: local component
            if (data.getType() == 2) {
                // The cast depends on every type-2 entry being a ComponentInfo; any other class
                // here throws ClassCastException.
                ComponentInfo info = (ComponentInfo) data;
                ImageBind.dsiplayImage(mIvIconItem.getContext(), mIvIconItem, info.sIconUrl,
                        R.drawable.starshow_component_default_icon);
                mTvContentItem.setText(info.sTitle);
                // The dot shows only when the server flags the entry and ChannelConfig still marks
                // that component id as unread. StarShowComponentFragment clears that mark on
                // click, so the dot disappears on the next bind.
                if (info.bRedIcon && ChannelConfig.isDynamicRead(info.iComID)) {
                    mIvHitPotint.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the dot's space, so titles stay aligned
                    // whether or not the dot shows.
                    mIvHitPotint.setVisibility(View.INVISIBLE);
                }
            } else if (data.getType() == 1) {
                LocalComponentInfo localComponentInfo = (LocalComponentInfo)data;
                mIvIconItem.setImageDrawable(BaseApp.gContext.getResources().getDrawable(localComponentInfo.iconResId));
                mTvContentItem.setText(localComponentInfo.title);
                // The dot shows only when showRedPoint is exactly 1; any other value hides it.
                mIvHitPotint.setVisibility(localComponentInfo.showRedPoint == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
