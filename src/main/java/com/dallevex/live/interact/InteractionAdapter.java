/*
 * RecyclerView adapter for the interaction panel grid. Each row shows either a server component
 * (type 2) or a local component (type 1), with the icon, title, dimmed state and red dot. For
 * server components, each row subscribes to the component's stateData and updates a small state
 * label. The adapter acts as the LifecycleOwner for those subscriptions.
 */
package com.dallevex.live.interact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.ArkValue;
import com.dallevex.live.interact.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.mtp.utils.StringUtils2;

import image.ImageLoader;

public class InteractionAdapter extends BaseRecyclerAdapter<BaseComponentInfo> implements LifecycleOwner {

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_item_interaction;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new InteractionHolder(view, viewType);
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    /**
     * Binds a BaseComponentInfo to one recycled row and keeps the last bound item so that late
     * state updates can be matched to it.
     */
    public class InteractionHolder extends ItemViewHolder<BaseComponentInfo, InteractionAdapter> {
        private TextView mTvTitle;
        private TextView mTvState;
        private ImageView mIvIcon;
        private RedDotView mPoint;
        /**
         * Set on every bind; the state observer compares it with the item it was registered for,
         * to ignore updates after the row is rebound.
         */
        private BaseComponentInfo mBoundData;

        public InteractionHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mTvTitle = (TextView) findView(itemView, R.id.tv_interaction_title);
            mIvIcon = (ImageView) findView(itemView, R.id.iv_interaction_icon);
            mPoint = (RedDotView) findView(itemView, R.id.view_interaction_point);
            mTvState = (TextView) findView(itemView, R.id.tv_state);
        }

        @Override
        public void setData(BaseComponentInfo data, int position) {
            mBoundData = data;
            // Only types 2 and 1 are handled. Any other type leaves every view as the previous
            // binding left it.
            if (data.getType() == 2) {
                ComponentInfo info = (ComponentInfo) data;
                // Falls back to the default component icon while the URL loads or if it fails.
                ImageLoader.loadUrl(mIvIcon.getContext(), mIvIcon, info.sIconUrl, R.drawable.hyzs_starshow_component_default_icon);
                mTvTitle.setText(info.sTitle);
                // Server components take their red dot from an id; local components below set the
                // dot's visibility directly.
                mPoint.setRedDotId(info.iRedId);
                // Only the "sytavex" entry can be dimmed here; other entries get the full colour. The 0x80 alpha in
                // the colour matches the 0.5 icon alpha.
                if (StringUtils2.equals(info.sUrl, "sytavex")) {
                    if (!AppFeature.componentsEnabled) {
                        mTvTitle.setTextColor(0x80666666);
                        mIvIcon.setAlpha(0.5f);
                    }
                    else {
                        mTvTitle.setTextColor(0xff666666);
                        mIvIcon.setAlpha(1.0f);
                    }
                }
                else {
                    mTvTitle.setTextColor(0xff666666);
                    mIvIcon.setAlpha(1.0f);
                }
                // The label is hidden on every bind and shown again only by an observer emission
                // that is visible.
                mTvState.setVisibility(View.GONE);

                if (info.stateData != null) {
                    // Removing observers first stops repeated binds of the same item from stacking
                    // observers on its stateData.
                    info.stateData.removeObservers(InteractionAdapter.this);
                    info.stateData.observe(InteractionAdapter.this, item -> {
                        // A null emission, or one for an item this row no longer shows, keeps the label as it was.
                        if (item == null || mBoundData != info) {
                            return;
                        }
                        mTvState.setVisibility(item.getVisible() ? View.VISIBLE : View.GONE);
                        mTvState.setText(item.getText());
                        //蓝色
                        if (item.getStyle() == 1) {
                            mTvState.setBackground(ArkValue.gContext.getDrawable(R.drawable.hyzs_bg_intearct_item_state_blue));
                        }
                        //red红色
                        else if(item.getStyle() == 2) {
                            mTvState.setBackground(ArkValue.gContext.getDrawable(R.drawable.hyzs_bg_intearct_item_state_red));
                        }
                    });
                }
            }
            else if (data.getType() == 1) {
                LocalComponentInfo info = (LocalComponentInfo) data;
                // Local components load a bundled drawable by resource id, with the same default
                // icon.
                ImageLoader.loadResource(mIvIcon.getContext(), mIvIcon, info.iconResId, R.drawable.hyzs_starshow_component_default_icon, null);
                mTvTitle.setText(info.title);
                // These three cmdId values are dimmed by the same rule as "sytavex".
                if (info.cmdId == 4 || info.cmdId == 9 || info.cmdId == 3) {
                    if (!AppFeature.componentsEnabled) {
                        mTvTitle.setTextColor(0x80666666);
                        mIvIcon.setAlpha(0.5f);
                    }
                    else {
                        mTvTitle.setTextColor(0xff666666);
                        mIvIcon.setAlpha(1.0f);
                    }
                }
                else {
                    mTvTitle.setTextColor(0xff666666);
                    mIvIcon.setAlpha(1.0f);
                }
                mTvState.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the dot's space in the layout, so rows stay
                // aligned whether or not the dot is shown.
                mPoint.setVisibility(info.showRedPoint == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
