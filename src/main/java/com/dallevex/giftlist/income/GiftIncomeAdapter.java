/*
 * Shows live income records as rows in a list adapter with two view types: type 0 is a gift income
 * row and type 1 is an empty placeholder. getItemViewType reads each item's type field, and
 * createViewHolder and bindViewHolder switch on that same value, so the holder cast in
 * bindViewHolder matches the holder created for the row. A gift row shows the sender's noble and
 * guard icons, the gift image, nickname, pay time, total pay and an item count line. setItems
 * either replaces the backing list or appends new entries to it, then notifies the list.
 */
package com.dallevex.giftlist.income;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.LiveIncomeInfo;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.utils.BitmapUtils2;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.utils.FP;

import imageloader.ImageLoader;
import app.live2.TimeUtils;
import util.SafeLists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GiftIncomeAdapter extends BaseListAdapter<GiftIncomeAdapter.GiftIncomeItem> {

    public GiftIncomeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        // Each view type maps to its own layout; any type other than 0 or 1 gets 0.
        switch (viewType) {
            case 0:
                return R.layout.hyzs_item_gift_income;

            case 1:
                return R.layout.hyzs_gift_stream_item_empty;

            default:
                return 0;
        }
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int viewType) {
        // The holder looks up its row's child views once, so binding only casts the holder and
        // sets values; an unknown type yields null.
        switch (viewType) {
            case 0:
                GiftItemHolder assist = new GiftItemHolder();
                assist.nobleIcon = convertView.findViewById(R.id.hyzs_iv_noble);
                assist.guardIcon = convertView.findViewById(R.id.hyzs_iv_guard);
                assist.nameView = convertView.findViewById(R.id.hyzs_tv_name);
                assist.continuousCountView = convertView.findViewById(R.id.hyzs_tv_continuop_count);
                assist.showIcon = convertView.findViewById(R.id.hyzs_iv_show_icon);
                assist.opTypeView = convertView.findViewById(R.id.hyzs_tv_op_type);
                assist.payTimeView = convertView.findViewById(R.id.hyzs_tv_pay_time);
                assist.totalPayView = convertView.findViewById(R.id.hyzs_tv_total_pay);
                return assist;

            case 1:
                EmptyHolder holder = new EmptyHolder();
                holder.emptyView = convertView.findViewById(R.id.empty_view);
                return holder;

            default:
                return null;
        }
    }


    @Override
    public void bindViewHolder(ViewHolder holder, GiftIncomeItem item, int position, int viewType) {
        switch (viewType) {
            case 0: {
                GiftItemHolder assist = (GiftItemHolder) holder;
                // A noble level of 0 or below hides the icon with GONE, so it takes no room in the
                // row.
                if (item.info.tUserInfo.iNobleLevel > 0) {
                    assist.nobleIcon.setVisibility(View.VISIBLE);
                    assist.nobleIcon.setImageResource(NobleResUtils.getNobleIconRes(item.info.tUserInfo.iNobleLevel));
                } else {
                    assist.nobleIcon.setVisibility(View.GONE);
                }
                BitmapUtils2.setGuard(assist.guardIcon, item.info.tUserInfo.iGuardLevel);
                // The URL is rewritten in the stored record, so every '&' becomes '?' (for example
                // 'g.png&w=1' becomes 'g.png?w=1'), and later binds of the same item find no '&'
                // left to replace.
                item.info.sItemIcon = item.info.sItemIcon.replace("&", "?");
                ImageLoader.loadImage(assist.showIcon.getContext(), assist.showIcon, item.info.sItemIcon, R.drawable.hyzs_gift_ranking_lost);
                assist.nameView.setText(item.info.tUserInfo.sNick);
                assist.payTimeView.setText(formatTime(item.info.lPayTime));
                // lTotalPay goes through millisToSeconds before digit formatting, so the row shows
                // that converted value, not the raw field.
                assist.totalPayView.setText(DigitUtils.formatLong(TimeUtils.millisToSeconds(item.info.lTotalPay)));
                assist.opTypeView.setText(item.info.sOpType);
                // Builds 'desc xCount extra'; for example desc 'Rose', count 3 and sContinuOpCount
                // 'combo' give 'Rose x3 combo'.
                assist.continuousCountView.setText(item.info.sItemDesc + " x" + item.info.iItemCount + " " + item.info.sContinuOpCount);
            }
            break;
            // The placeholder row has no data to bind; its layout is shown as inflated.
            case 1:
                EmptyHolder emptyHolder = (EmptyHolder) holder;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or a position past the end reports type 0, so a missing row is still
        // treated as a gift row.
        if (FP.isCollectionEmpty(mItems) || position >= mItems.size()) {
            return 0;
        }
        GiftIncomeItem tipListItem = SafeLists.get(mItems, position, null);
        // The GiftIncomeItem constructor never sets type, so an item is type 0 unless a caller
        // assigns 1.
        return tipListItem.type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Converts seconds to milliseconds and formats hour and minute in the default time zone. For
     * example, 90000 seconds is 25 hours after the epoch, which shows as '01:00' when the zone is
     * UTC.
     */
    private String formatTime(long second) { //second是秒
        long millis = second * 1000;
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    public void setItems(ArrayList<GiftIncomeItem> newList, boolean append) {
        // A null list clears the data and invalidates the adapter instead of reporting a data
        // change.
        if (newList == null) {
            mItems = null;
            notifyDataSetInvalidated();
            return;
        }
        // Appending needs an existing list; if there is none, the incoming list replaces it. New
        // entries are added only if SafeLists.contains does not already find them.
        if (append && mItems != null) {
            for (GiftIncomeItem item : newList) {
                if (!SafeLists.contains(mItems, item)) //排除重复数据
                    SafeLists.add(mItems, item);
            }
        } else {
            // The copy keeps later changes to the caller's list from reaching the adapter.
            mItems = new ArrayList<GiftIncomeItem>(newList);
        }

        notifyDataSetChanged();
    }



    public static class GiftIncomeItem {
        public LiveIncomeInfo info;
        /**
         * View type read by getItemViewType: 0 for a gift row, 1 for the empty placeholder.
         */
        public int type;

        public GiftIncomeItem(LiveIncomeInfo info) {
            this.info = info;
        }
    }

    public static class GiftItemHolder extends ViewHolder {
        public ImageView nobleIcon;
        public ImageView guardIcon;
        public TextView nameView;
        public TextView continuousCountView;
        public ImageView showIcon;
        public TextView opTypeView;
        public TextView payTimeView;
        public TextView totalPayView;
    }

    public static class EmptyHolder extends ViewHolder {
        public View emptyView;
    }
}
