/*
 * An adapter for a list mixing three row kinds: section titles, time markers and gift records.
 * Each GiftStreamInfo carries its own viewType, and getLayoutId, getViewHolder and bindView all
 * switch on the same constants, so the layout, holder class and binding for a row stay matched.
 * Gift rows show a noble icon, a presenter name that opens user info on tap, the gift icon from
 * PropsMgr (or a placeholder) and the count.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.model.LocalPropInfo;
import com.duowan.live.one.module.props.PropsMgr;
import com.yy.hymedia.utils.FP;

public class GiftStreamListAdapter extends LiveBaseAdapter<GiftStreamListAdapter.GiftStreamInfo> {

    /**
     * Values must stay in 0 to 2, since getViewTypeCount returns 3 and Android adapters require
     * view types below that count.
     */
    public static final int GIFT_STREAM_ITEM_TITLE = 0;
    public static final int GIFT_STREAM_ITEM_TIME = 1;
    public static final int GIFT_STREAM_ITEM_DATA = 2;

    /**
     * Only the fields for its viewType are read: title for title rows, timeOffset for time rows
     * and data for gift rows, where data must be non-null because bindView dereferences it.
     */
    public static class GiftStreamInfo {
        public int viewType;
        public String title;
        public String timeOffset;
        public LocalPropInfo data;

        public GiftStreamInfo(int viewType, String title, String timeOffset, LocalPropInfo data) {
            this.viewType = viewType;
            this.title = title;
            this.timeOffset = timeOffset;
            this.data = data;
        }
    }

    private static class GiftStreamTitleHolder extends ViewHolder {
        TextView tvTitle;
    }

    private static class GiftStreamTimeHolder extends ViewHolder {
        TextView tvTime;
    }

    private static class GiftStreamDataHolder extends ViewHolder {
        ImageView nobleImg;
        TextView presenter;
        ImageView giftImage;
        TextView giftCount;
    }

    public GiftStreamListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An unknown view type yields 0.
        int layouId = 0;
        switch (viewType) {
            case GIFT_STREAM_ITEM_TITLE:
                layouId = R.layout.gift_stream_item_title;
                break;

            case GIFT_STREAM_ITEM_TIME:
                layouId = R.layout.gift_stream_item_time;
                break;

            case GIFT_STREAM_ITEM_DATA:
                layouId = R.layout.gift_stream_item_data;
                break;

            default:

                break;
        }
        return layouId;
    }

    @Override
    protected void bindView(ViewHolder folder, final GiftStreamInfo info, int position, int viewType) {
        switch (viewType) {
            case GIFT_STREAM_ITEM_TITLE:
                GiftStreamTitleHolder titleHolder = (GiftStreamTitleHolder) folder;
                // A null title is shown as empty text.
                titleHolder.tvTitle.setText(info.title != null ? info.title : "");
                break;

            case GIFT_STREAM_ITEM_TIME:
                GiftStreamTimeHolder timeHolder = (GiftStreamTimeHolder) folder;
                timeHolder.tvTime.setText(info.timeOffset != null ? info.timeOffset : "");
                break;

            case GIFT_STREAM_ITEM_DATA:
                GiftStreamDataHolder dataHolder = (GiftStreamDataHolder) folder;
                dataHolder.nobleImg.setImageResource(NobleUtil.nobleIconId(info.data.mNobleLevel));

                if(!mIsLandscape){
                    // The presenter name is capped at 110dp wide in portrait only.
                    dataHolder.presenter.setMaxWidth(DensityUtil.dip2px(BaseApp.gContext, 110));
                }

                dataHolder.presenter.setText(info.data.mPresenterName);
                // A fresh listener is set on each bind so it captures this row's info, not the row
                // a recycled view showed before.
                dataHolder.presenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new LiveEvent.ShowUserInfo(info.data.mUid,
                                info.data.mPresenterName,
                                info.data.mPresentIcon,
                                info.data.mNobleLevel));
                    }
                });
                // Looked up by prop id; when it returns null, the gift_ranking_lost drawable is
                // shown instead.
                Bitmap giftBitmap = PropsMgr.instance().getLivingPropIcon(info.data.mId);
                if (giftBitmap != null) {
                    dataHolder.giftImage.setImageBitmap(giftBitmap);
                } else {
                    dataHolder.giftImage.setImageResource(R.drawable.gift_ranking_lost);
                }
                // Converted to a String because setText(int) would treat the number as a resource
                // id.
                String count = String.valueOf(info.data.mGiftCount);
                dataHolder.giftCount.setText(count);

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty source or a position past the end falls back to the title type instead of
        // indexing out of range.
        if (FP.empty(mDataSource) || position >= mDataSource.size())
            return GIFT_STREAM_ITEM_TITLE;
        return mDataSource.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of view type constants.
        return 3;
    }

    @Override
    protected ViewHolder getViewHolder(View v, int viewType) {
        // An unknown view type returns a null holder.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case GIFT_STREAM_ITEM_TITLE:
                GiftStreamTitleHolder titleHolder = new GiftStreamTitleHolder();
                viewHolder = titleHolder;
                titleHolder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
                break;

            case GIFT_STREAM_ITEM_TIME:
                GiftStreamTimeHolder timeHolder = new GiftStreamTimeHolder();
                viewHolder = timeHolder;
                timeHolder.tvTime = (TextView) v.findViewById(R.id.tv_time);
                break;

            case GIFT_STREAM_ITEM_DATA:
                GiftStreamDataHolder dataHolder = new GiftStreamDataHolder();
                viewHolder = dataHolder;
                dataHolder.nobleImg = (ImageView) v.findViewById(R.id.noble_img);
                dataHolder.presenter = (TextView) v.findViewById(R.id.gift_presenter);
                dataHolder.giftImage = (ImageView) v.findViewById(R.id.gift_img);
                dataHolder.giftCount = (TextView) v.findViewById(R.id.gift_count);
                break;
        }
        return viewHolder;
    }
}
