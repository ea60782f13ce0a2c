/*
 * RecyclerView adapter for resolution options. Each row shows the name, with any tips in
 * parentheses, highlights the current resolution, and shows a recommend icon when the stored speed
 * is high enough for that resolution. updateData replaces the rows, stores the speed and looks up
 * the current resolution for a definition, while setSpeed changes only the speed. Both call
 * notifyDataSetChanged, so every bound row reads the new state through the static accessors.
 */
package com.dallevex.live.streamsetting.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;

import java.util.List;

import util.SafeLists;

public class ResolutionAdapter extends BaseRecyclerAdapter<ResolutionParam> {
    public Context context;
    /**
     * Resolution of the live setting for the definition last passed to updateData; each row's
     * getResolution() is compared with it.
     */
    public int currentResolution;
    /**
     * Upload speed in Mbps as passed by the fragment. A negative value never meets any recommend
     * threshold.
     */
    public float speed;

    public ResolutionAdapter(Context context) {
        this.context = context;
    }

    public static int getCurrentResolution(ResolutionAdapter adapter) {
        return adapter.currentResolution;
    }

    public static Context getContext(ResolutionAdapter adapter) {
        return adapter.context;
    }

    public static float getSpeed(ResolutionAdapter adapter) {
        return adapter.speed;
    }

    @Override
    public ViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, viewType, this);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_resolution_list_item;
    }

    public void updateData(final List<ResolutionParam> data, int definition, float speed) {
        // Clearing first makes this a full replace; a null list leaves the adapter empty.
        SafeLists.clear(mDataSource);
        this.speed = speed;
        if (data != null) {
            SafeLists.addAll(mDataSource, data, false);
        }
        this.currentResolution = ResolutionOptions.getInstance().getLiveResolution(definition).getResolution();
        notifyDataSetChanged();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends ItemViewHolder<ResolutionParam, ResolutionAdapter> {
        private TextView mItemText;
        private ImageView mIvRecommend;

        public ViewHolder(View itemView, int viewType, ResolutionAdapter callback) {
            super(itemView, viewType, callback);
        }

        @Override
        public void initView(View itemView) {
            mItemText = this.itemView.findViewById(R.id.item_tv);
            mIvRecommend = this.itemView.findViewById(R.id.iv_recommend);
        }

        @Override
        public void setData(ResolutionParam data, int position) {
            int resolution = data.getResolution();
            // Only the row whose resolution equals currentResolution gets the highlight color; all
            // others get the grey one.
            boolean isCurrentFrameRate = ResolutionAdapter.getCurrentResolution(getCallback()) == resolution;
            if (isCurrentFrameRate) {
                mItemText.setTextColor(ResolutionAdapter.getContext(getCallback()).getResources().getColor(R.color.hyzs_color_ffa900));
            } else {
                mItemText.setTextColor(ResolutionAdapter.getContext(getCallback()).getResources().getColor(R.color.hyzs_color_aaaaaa));
            }
            if (!TextUtils.isEmpty(data.getTips())) {
                mItemText.setText(data.getResolutionName() + "(" + data.getTips() + ")");
            } else {
                mItemText.setText(data.getResolutionName());
            }
            // Resolution 8 needs at least 4, 16 needs 6, and 32 needs 8. For example, a speed of
            // 6.5 marks 8 and 16 but not 32, and any other resolution value never shows the icon.
            boolean recommend = (ResolutionAdapter.getSpeed(getCallback()) >= 4 && (resolution == 8))
                    || (ResolutionAdapter.getSpeed(getCallback()) >= 6 && (resolution == 16))
                    || (ResolutionAdapter.getSpeed(getCallback()) >= 8 && (resolution == 32));
            mIvRecommend.setVisibility(recommend ? View.VISIBLE : View.GONE);
        }
    }
}
