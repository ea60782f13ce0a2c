/*
 * Adapts a list of GiftStreamInfo rows of four kinds: gift or privilege data rows, time-band
 * headers, a total title and an empty placeholder, each with its own layout and view holder. Rows
 * come in through setDataSource, which either replaces the list or appends a loaded page.
 * getItemViewType reads each row's viewType, getViewHolder looks up the layout's views once, and
 * bindView fills them for each position. Data rows switch between a privilege style (gray text,
 * guardian or noble message) and a gift style (orange count, prop icon, price-based type icon).
 */
package com.duowan.live.live.living.giftlist.giftstream;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.GiftStreamUtil;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.props.PropsMgr;

import java.util.ArrayList;
import java.util.Locale;

public class GiftStreamListAdapter extends LiveBaseAdapter<GiftStreamListAdapter.GiftStreamInfo> {
    private static final String TAG = "GiftStreamListAdapter";

    /**
     * View-type codes 0 to 3, stored in GiftStreamInfo.viewType; they must stay below
     * getViewTypeCount, and the presenter also passes them to IGiftStreamView.switchUI as screen
     * states.
     */
    public static final int GIFT_STREAM_ITEM_DATA = 0;
    public static final int GIFT_STREAM_ITEM_TIME = 1;
    public static final int GIFT_STREAM_ITEM_TITLE = 2;
    public static final int GIFT_STREAM_ITEM_EMPTY = 3;

    /**
     * For a count of 5 this gives " ×5".
     */
    private static final String FORMAT_COUNT = " ×%d"; // 礼物数量格式,前面是一个空格

    /**
     * Count first, then group: count 10 with group 3 gives "10 ×3".
     */
    private static final String FORMAT_GROUP = "%d ×%d"; // 连击礼物数量格式,有个空格

    /**
     * Views of a data row; typeImage is null when the inflated layout has no gift_type view, which
     * bindView checks before using it.
     */
    private static class GiftStreamDataHolder extends ViewHolder {
        ImageView nobleImg;
        TextView presenter;
        TextView giftCount;
        ImageView giftImage;
        ImageView typeImage;
        ImageView guardImage;
    }

    private static class GiftStreamTimeHolder extends ViewHolder {
        TextView tvTime;
    }

    private static class GiftStreamTitleHolder extends ViewHolder {
        TextView tvTitle;
    }

    private static class GiftStreamEmptyHolder extends ViewHolder {
        View emptyView;
    }

    public GiftStreamListAdapter(Context context) {
        super(context);
    }

    /**
     * Null clears the list and invalidates it. With isLoadMore and an existing list, each new row
     * is appended unless contains finds an equal one. GiftStreamInfo.equals matches only identical
     * non-empty timeOffset values, so only time-band headers already present are dropped, while
     * their data rows are still appended at the end. Otherwise the list is replaced by a copy, so
     * later changes to the caller's list do not show.
     */
    public void setDataSource(ArrayList<GiftStreamInfo> dataSource, boolean isLoadMore) {
        if (dataSource == null) {
            this.mDataSource = null;
            notifyDataSetInvalidated();
        } else {
            if (isLoadMore && this.mDataSource != null) {
                for (GiftStreamInfo item : dataSource) {
                    if (!this.mDataSource.contains(item))
                        this.mDataSource.add(item);
                }
            } else {
                this.mDataSource = new ArrayList<>(dataSource);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId(int layoutType) {
        // Maps each view-type constant to its layout; any other value returns 0.
        switch (layoutType) {
            case GIFT_STREAM_ITEM_DATA:
                return R.layout.gift_stream_item_data;
            case GIFT_STREAM_ITEM_TIME:
                return R.layout.gift_stream_item_time;
            case GIFT_STREAM_ITEM_TITLE:
                return R.layout.gift_stream_item_title;
            case GIFT_STREAM_ITEM_EMPTY:
                return R.layout.gift_stream_item_empty;
        }
        return 0;
    }

    /**
     * Falls back to the data type when the list is empty or position is past its end, so no
     * out-of-range get is attempted.
     */
    public int getItemViewType(int position) {
        return FP.empty(mDataSource) || position >= mDataSource.size() ? GIFT_STREAM_ITEM_DATA :
                mDataSource.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four type constants 0 to 3, because Android adapters require every
        // getItemViewType value to be below this count.
        return 4;
    }

    @Override
    protected void bindView(ViewHolder viewHolder_, final GiftStreamInfo item, int position, int layoutType) {
        switch (layoutType) {
            case GIFT_STREAM_ITEM_DATA:
                GiftStreamDataHolder viewHolder = (GiftStreamDataHolder) viewHolder_;
                // Views are recycled, so every optional image is set to VISIBLE or GONE explicitly
                // rather than only being shown.
                if (item.data.mNobleLevel > 0) {
                    viewHolder.nobleImg.setVisibility(View.VISIBLE);
                    viewHolder.nobleImg.setImageResource(NobleUtil.nobleIconId(item.data.mNobleLevel));
                } else {
                    viewHolder.nobleImg.setVisibility(View.GONE);
                }
                if (item.data.mGuardLevel > 0) {
                    viewHolder.guardImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.guardImage.setVisibility(View.GONE);
                }
                // Caps the name at 110 dp in portrait only; dip2px scales by screen density, so at
                // density 2 the cap is 220 px.
                if (!mIsLandscape) {
                    viewHolder.presenter.setMaxWidth(DensityUtil.dip2px(BaseApp.gContext, 110));
                }
                viewHolder.presenter.setText(item.data.mNickName);
                viewHolder.presenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new LiveEvent.ShowUserInfo(item.data.lUid, item.data.mNickName, "",
                                item.data.mNobleLevel));
                    }
                });

                // Only privilege entries that open or renew take this branch. Any other entry is
                // drawn as a gift, including gift rows (whose mOpType stays 0) and privilege
                // entries with other op types.
                if (item.data.mType == GiftStreamPrivInfo.TYPE_PRIVILEGE
                        && (item.data.mOpType == GiftStreamPrivInfo.PRIV_NEW
                        || item.data.mOpType == GiftStreamPrivInfo.PRIV_RENEW)) { // 接收到特权信息
                    viewHolder.giftCount.setTextColor(ContextCompat.getColor(BaseApp.gContext,
                            R.color.color_cacaca));
                    // A guardian entry forces guardImage visible even when mGuardLevel is 0, and
                    // mGiftCount fills the format string, which is parsed as HTML.
                    if (item.data.mPrivType == GiftStreamPrivInfo.PRIV_GUARD) { // 守护
                        viewHolder.guardImage.setVisibility(View.VISIBLE);
                        viewHolder.giftImage.setVisibility(View.GONE);
                        viewHolder.giftCount.setText(Html.fromHtml(mContext.getString(item.data.mOpType ==
                                GiftStreamPrivInfo.PRIV_NEW ? R.string.stream_gift_new_guardian_format :
                                R.string.stream_gift_renew_guardian_format, item.data.mGiftCount)));
                    } else if (item.data.mPrivType == GiftStreamPrivInfo.PRIV_NOBLE) { // 贵族
                        viewHolder.giftImage.setVisibility(View.GONE);
                        int id = NobleUtil.nobleNameId(item.data.mNobleLevel);
                        // This break exits the outer switch, so giftCount text and typeImage are
                        // left as they were on the recycled view.
                        if (id == 0) { // 如果没获取到等级名字，则忽略该条
                            break;
                        }
                        if (item.data.mOpType == GiftStreamPrivInfo.PRIV_NEW) {
                            viewHolder.giftCount.setText(mContext.getString(R.string.stream_gift_new_vip_format,
                                    mContext.getString(id)));
                        } else {
                            // A renewal at level 7 shows the level-6 name; every other level uses
                            // its own name.
                            if (item.data.mNobleLevel == 7) {
                                id = NobleUtil.nobleNameId(6);
                            }
                            viewHolder.giftCount.setText(Html.fromHtml(mContext.getString(R.string
                                    .stream_gift_renew_vip_format, mContext.getString(id), item.data.mGiftCount)));
                        }
                    }
                    // Privilege rows show the fixed other-type icon whenever the layout has a type
                    // view.
                    if (viewHolder.typeImage != null) {
                        viewHolder.typeImage.setImageResource(R.drawable.total_gift_other);
                    }
                } else { // 接收到礼物信息
                    viewHolder.giftCount.setTextColor(ContextCompat.getColor(BaseApp.gContext,
                            R.color.color_ff9600));
                    viewHolder.giftImage.setVisibility(View.VISIBLE);
                    // Falls back to the lost-gift drawable when PropsMgr has no icon for mId, so a
                    // recycled row never keeps another gift's picture.
                    Bitmap gift = PropsMgr.instance().getLivingPropIcon(item.data.mId);
                    if (gift != null)
                        viewHolder.giftImage.setImageBitmap(gift);
                    else
                        viewHolder.giftImage.setImageResource(R.drawable.gift_ranking_lost);

                    // mItemGroup above 0 marks a combo; otherwise only the count is shown.
                    if (item.data.mItemGroup > 0) {
                        viewHolder.giftCount.setText(String.format(Locale.CHINA, FORMAT_GROUP,
                                item.data.mGiftCount, item.data.mItemGroup));
                    } else {
                        viewHolder.giftCount.setText(String.format(Locale.CHINA, FORMAT_COUNT,
                                item.data.mGiftCount));
                    }

                    if (viewHolder.typeImage != null) {
                        // The icon is picked from the total paid for this entry.
                        viewHolder.typeImage.setImageResource(GiftStreamUtil.getGiftTypeIconByMoneyPrice
                                (item.data.mPayTotal));
                    }
                }
                break;
            case GIFT_STREAM_ITEM_TIME:
                GiftStreamTimeHolder holderTime = (GiftStreamTimeHolder) viewHolder_;
                // A null offset becomes empty text, so the recycled TextView is cleared.
                holderTime.tvTime.setText(item.timeOffset != null ? item.timeOffset : "");
                break;
            case GIFT_STREAM_ITEM_TITLE:
                GiftStreamTitleHolder holderTitle = (GiftStreamTitleHolder) viewHolder_;
                String title = item.title;
                holderTitle.tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                break;
            case GIFT_STREAM_ITEM_EMPTY:
                // Empty rows only show their layout; nothing is bound.
                GiftStreamEmptyHolder emptyHolder = (GiftStreamEmptyHolder) viewHolder_;
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewHolder getViewHolder(View view, int layoutType) {
        switch (layoutType) {
            case GIFT_STREAM_ITEM_DATA:
                GiftStreamDataHolder holder = new GiftStreamDataHolder();
                holder.guardImage = (ImageView) view.findViewById(R.id.guard_img);
                holder.nobleImg = (ImageView) view.findViewById(R.id.noble_img);
                holder.presenter = (TextView) view.findViewById(R.id.gift_presenter);
                holder.giftImage = (ImageView) view.findViewById(R.id.gift_img);
                holder.giftCount = (TextView) view.findViewById(R.id.gift_count);
                holder.typeImage = (ImageView) view.findViewById(R.id.gift_type);
                return holder;
            case GIFT_STREAM_ITEM_TIME:
                GiftStreamTimeHolder holderTime = new GiftStreamTimeHolder();
                holderTime.tvTime = (TextView) view.findViewById(R.id.tv_time);
                return holderTime;
            case GIFT_STREAM_ITEM_TITLE:
                GiftStreamTitleHolder holderTitle = new GiftStreamTitleHolder();
                holderTitle.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                return holderTitle;
            case GIFT_STREAM_ITEM_EMPTY:
                GiftStreamEmptyHolder holderEmpty = new GiftStreamEmptyHolder();
                holderEmpty.emptyView = view.findViewById(R.id.empty_view);
                return holderEmpty;
            default:
                return null;
        }
    }

    /**
     * One list row: viewType picks the layout, title feeds title rows, timeOffset holds the band
     * label of time rows, and data carries the entry of data rows. Fields a type does not use stay
     * null or empty.
     */
    public static class GiftStreamInfo {
        public int viewType;
        public String title;
        public String timeOffset;
        public GiftStreamPrivInfo data;

        /**
         * 构造函数，用于存放从服务器获取的数据
         */
        public GiftStreamInfo(int viewType, String title, String time, GiftStreamPrivInfo data) {
            this.viewType = viewType;
            this.title = title;
            this.timeOffset = time;
            this.data = data;
        }

        /**
         * 构造函数，用于存放标题
         */
        public GiftStreamInfo(int viewType, String title) {
            // Title rows get an empty timeOffset, so equals never matches them and load-more never
            // drops one.
            this(viewType, title, "", null);
        }

        /**
         * Equal only when both rows have the same non-empty timeOffset, so data and title rows
         * compare unequal even to themselves. setDataSource relies on this to drop only repeated
         * band headers.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            GiftStreamInfo giftStreamInfo = (GiftStreamInfo) obj;
            return !(TextUtils.isEmpty(timeOffset) || TextUtils.isEmpty(giftStreamInfo.timeOffset))
                    && timeOffset.equals(giftStreamInfo.timeOffset);
        }
    }
}
