/*
 * Feeds a list or grid with received gifts, one row per `ReceivedGift`. Each row shows the gift's
 * icon and name, looked up in `PropsMgr` by gift id, and its count formatted by
 * `DigitUtil.longFormat`. A missing icon falls back to a placeholder drawable and a missing prop
 * to an empty name. A null entry still takes a slot but is drawn invisible. `refresh` replaces the
 * data only with a list that `FP.empty` does not report as empty.
 */
package com.duowan.live.anchor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.anchor.entities.ReceivedGift;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;

import java.util.List;

public class ReceivedGiftAdapter extends BaseAdapter {
    private static final String TAG = "ReceivedGiftAdapter";

    private Context mContext;
    private List<ReceivedGift> mReceivedGifts;

    public ReceivedGiftAdapter(List<ReceivedGift> mReceivedGifts, Context mContext) {
        this.mReceivedGifts = mReceivedGifts;
        this.mContext = mContext;
    }


    /**
     * An empty replacement is ignored, so the previous gifts stay shown.
     */
    public void refresh(List<ReceivedGift> Gifts) {
        if (!FP.empty(Gifts)) {
            mReceivedGifts = Gifts;
        }
    }

    @Override
    public int getCount() {
        if (FP.empty(mReceivedGifts)) {
            return 0;
        }
        return mReceivedGifts.size();
    }

    @Override
    public Object getItem(int position) {
        if (FP.empty(mReceivedGifts)) {
            return null;
        }
        // `position` is not range-checked; the view only asks for positions below `getCount`.
        return mReceivedGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (FP.empty(mReceivedGifts)) {
            return 0;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data `getCount` is 0, so this branch is not normally reached.
        if (FP.empty(mReceivedGifts)) {
            return null;
        }

        // A fresh holder is created each call but is replaced by the tagged one when `convertView`
        // is recycled.
        ViewHolder viewHolder = new ViewHolder();
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.anchor_gift_item,null);
            viewHolder.mIvGift = (ImageView)convertView.findViewById(R.id.iv_gift_received_path);
            viewHolder.mTvGiftName = (TextView)convertView.findViewById(R.id.tv_gift_received_name);
            viewHolder.mTvGiftNumber = (TextView)convertView.findViewById(R.id.tv_gift_received_number);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mReceivedGifts.get(position) != null){
            // Visibility is reset to VISIBLE here because a recycled row may have been hidden
            // earlier for a null entry.
            convertView.setVisibility(View.VISIBLE);
            viewHolder.mIvGift.setVisibility(View.VISIBLE);
            viewHolder.mTvGiftNumber.setVisibility(View.VISIBLE);
            viewHolder.mTvGiftName.setVisibility(View.VISIBLE);
            // The icon is looked up by gift id; when `PropsMgr` has no bitmap for that id, the
            // placeholder drawable is shown.
            Bitmap bitmap = PropsMgr.instance().getPropIcon(mReceivedGifts.get(position).getGiftId());
            if (bitmap != null) {
                viewHolder.mIvGift.setImageBitmap(bitmap);
            } else {
                viewHolder.mIvGift.setImageResource(R.drawable.gift_ranking_lost);
            }
            // The count is read from the wrapped gift, so `getGift()` must be non-null for every
            // non-null entry.
            viewHolder.mTvGiftNumber.setText(DigitUtil.longFormat(mReceivedGifts.get(position).getGift().getICount()));
            PropItem prop = PropsMgr.instance().getProp(mReceivedGifts.get(position).getGiftId());
            if (null != prop) {
                viewHolder.mTvGiftName.setText(prop.getName());
            } else {
                // The name is explicitly blanked so a recycled row does not keep the previous
                // gift's name.
                viewHolder.mTvGiftName.setText("");
            }
        }else{
            // A null entry keeps its slot in the layout but is drawn invisible rather than
            // removed.
            viewHolder.mIvGift.setVisibility(View.INVISIBLE);
            viewHolder.mTvGiftNumber.setVisibility(View.INVISIBLE);
            viewHolder.mTvGiftName.setVisibility(View.INVISIBLE);
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView mIvGift;
        TextView mTvGiftName;
        TextView mTvGiftNumber;

    }
}
