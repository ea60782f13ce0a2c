/*
 * Renders a week-star ranking list in which each WeekStarItem row is drawn according to its layout
 * style. getItemViewType maps the style to an index, getLayoutId turns that index into a layout
 * from mListItems, and getViewHolder wraps the inflated view. bindView then passes the row to
 * bindMobileLivingWeekStarList, which calls the setter for that style. The adapter keeps one piece
 * of state, mGiftId, the selected gift tab. The constructor seeds it, and the radio-group listener
 * updates it and reports each change through OnWeekStarInterface.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.common.widget.DrawCenterTextView;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.Utils;

import java.util.List;

/*
 * 直播间周星榜
 *
 * */
public class WeekStarRankingCommonAdapter extends LiveBaseAdapter<WeekStarItem> {
    private final static String TAG = "WeekStarRankingCommonAdapter";
    private final static String TOPIC_URL = "http://hd.example/2016weekStarRule/index.html";

    /**
     * Computed once when the class loads, as 20dp in pixels using BaseApp.gContext, so that
     * context must already be set before this adapter class is first touched.
     */
    private final static int GIFT_ICON_WIDTH = Utils.dip2px(BaseApp.gContext, 20);


    /**
     * Called only when the user checks a gift tab whose id differs from the current mGiftId, with
     * the new gift id.
     */
    public interface OnWeekStarInterface {
        void onTabChanged(int giftId);
    }

    /**
     * Keeps only the row's root view, so every bind looks up its child views again with
     * findViewById.
     */
    public static class WeekStarRankViewHolder extends ViewHolder {
        public View view;
    }

    private OnWeekStarInterface mOnWeekStarInterface;

    /**
     * The position in this array is the view type returned by getItemViewType, for example type 4
     * selects the compare item layout, so reordering it changes which layout every style gets.
     */
    private static int[] mListItems = new int[]{
            R.layout.living_week_star_tittle_item,
            R.layout.living_week_star_last_item,
            R.layout.living_week_star_rank_item,
            R.layout.living_week_star_prop_title,
            R.layout.living_week_star_compare_item,
            R.layout.living_week_star_compare_empty_item,
            R.layout.mobile_living_week_star_last_week_empty,
    };

    /**
     * The gift whose tab is shown as checked; it is compared against each radio button's gift id
     * tag.
     */
    private int mGiftId = 0;

    public WeekStarRankingCommonAdapter(Context context, OnWeekStarInterface onWeekStarInterface, int giftId) {
        super(context);
        mOnWeekStarInterface = onWeekStarInterface;
        this.mGiftId = giftId;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0, the title layout, is the fallback for a position past the data, a null data
        // source or a style not listed below.
        int type = 0;
        if (mDataSource != null && position < mDataSource.size()) {
            WeekStarInfo.LayoutStyle style = mDataSource.get(position).mLayoutStyle;

            // Both title styles share type 0 because they use the same layout and differ only in
            // the icon passed to setWeekStarTitle.
            switch (style) {
                case TITLE_LAST_WEEK_STAR:
                case TITLE_THIS_WEEK_WEEK_STAR_COMPARE:
                    type = 0;
                    break;
                case LAST_WEEK_STAR_ITEM:
                    type = 1;
                    break;
                case ANCHOR_PRESENT_RANK_ITEM:
                    type = 2;
                    break;
                case THIS_WEEK_WEEK_STAR_COMPARE_NAME:
                    type = 3;
                    break;
                case THIS_WEEK_WEEK_STAR_RANK_ITEM:
                    type = 4;
                    break;

                case THIS_WEEK_WEEK_STAR_EMPTY:
                    type = 5;
                    break;

                case LAST_WEEK_WEEK_STAR_EMPTY:
                    type = 6;
                    break;
            }
        }
        return type;
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        // An out-of-range type yields layout id 0 instead of throwing.
        if (mListItems != null && itemViewType < mListItems.length) {
            return mListItems[itemViewType];
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Seven types, one per layout in mListItems, matching the highest value 6 that
        // getItemViewType returns.
        return mListItems.length;
    }

    @Override
    protected void bindView(ViewHolder holder, WeekStarItem data, int position, int itemViewType) {
        // The cast relies on getViewHolder creating a WeekStarRankViewHolder for every row.
        WeekStarRankViewHolder viewHolder = (WeekStarRankViewHolder) holder;
        this.bindMobileLivingWeekStarList(mContext, viewHolder.view, data);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        WeekStarRankViewHolder holder = new WeekStarRankViewHolder();
        holder.view = convertView;
        return holder;
    }

    /**
     * A null item is skipped. The two empty styles fall to default and get no binding, so they
     * show their layout exactly as inflated.
     */
    public void bindMobileLivingWeekStarList(Context mContext, View view, WeekStarItem item) {
        if (null != item) {
            switch (item.mLayoutStyle) {
                case TITLE_LAST_WEEK_STAR:
                    setWeekStarTitle(view, R.drawable.week_star_last_icon, item.mTitle);
                    break;
                case TITLE_THIS_WEEK_WEEK_STAR_COMPARE:
                    setWeekStarTitle(view, R.drawable.week_start_compare_rank, item.mTitle);
                    break;
                case LAST_WEEK_STAR_ITEM:
                    setMobileLivingWeekStarLastItem(mContext, view, item);
                    break;
                case ANCHOR_PRESENT_RANK_ITEM:
                    setMobileLivingWeekStarRankItem(view, item);
                    break;
                case THIS_WEEK_WEEK_STAR_COMPARE_NAME:
                    setMobileLivingWeekStarCompareTitle(mContext, view, item);
                    break;
                case THIS_WEEK_WEEK_STAR_RANK_ITEM:
                    setMobileLivingWeekStarCompare(mContext, view, item);
                    break;
                default:

                    break;

            }
        }
    }

    /**
     * The icon goes into the view's background, not its image content.
     */
    private void setWeekStarTitle(View view, int iconResId, String title) {
        ImageView icon = (ImageView) view.findViewById(R.id.iv_week_star_icon);
        icon.setBackgroundResource(iconResId);

        TextView titleVIew = (TextView) view.findViewById(R.id.tv_week_star_title);
        titleVIew.setText(title);
    }

    private void setMobileLivingWeekStarLastItem(Context mContext, View view, WeekStarItem item) {
        View[] views = new View[]{
                view.findViewById(R.id.last_view1),
                view.findViewById(R.id.last_view2),
                view.findViewById(R.id.last_view3),
                view.findViewById(R.id.last_view4),
        };
        List<WeekStarInfo> weekStarList = item.mWeekStarList;
        // The four cells are filled only when the list has exactly four entries; any other count
        // leaves them unchanged.
        if (weekStarList != null && weekStarList.size() == 4) {
            int size = Math.min(weekStarList.size(), 4);

            for (int i = 0; i < size; i++) {
                WeekStarInfo info = weekStarList.get(i);
                initWeekStarLastView(mContext, views[i], info);
            }
        }
    }

    private void initWeekStarLastView(Context mContext, View view, WeekStarInfo info) {
        DrawCenterTextView mTvGiftName = (DrawCenterTextView) view.findViewById(R.id.tv_gift_name);
        CircleImageView mIvAvatarAnchor = (CircleImageView) view.findViewById(R.id.iv_avatar_anchor);
        TextView mTvName = (TextView) view.findViewById(R.id.tv_name);
        TextView mTvGiftCount = (TextView) view.findViewById(R.id.tv_gift_count);

        ViewBind.mobileLiveUser(mIvAvatarAnchor, info.mUrl);
        mTvName.setText(info.mNickName);
        mTvGiftCount.setText(info.mReceivedNum);
        // The gift drawable is sized to GIFT_ICON_WIDTH and placed to the left of the gift name;
        // the gift id is narrowed to int for the props lookup.
        mTvGiftName.setCompoundDrawables(PropsMgr.instance().getSmallPropDraw((int) info.mGiftId, GIFT_ICON_WIDTH), null, null, null);
    }

    private void setMobileLivingWeekStarRankItem(View view, WeekStarItem item) {
        ImageView giftIcon = (ImageView) view.findViewById(R.id.iv_week_star_gift);
        TextView receive = (TextView) view.findViewById(R.id.tv_week_star_receive);
        // The gift icon bitmap is looked up through PropsMgr by the gift id narrowed to int, and
        // the text below comes from the same info's description.
        giftIcon.setImageBitmap(PropsMgr.instance().getPropIcon((int) item.mWeekStarInfo.mGiftId));
        receive.setText(item.mWeekStarInfo.mDes);
    }

    private void setMobileLivingWeekStarCompareTitle(Context mContext, View view, WeekStarItem item) {

        // At most the first four prop items become tabs. Null entries and buttons beyond the list
        // size are not touched, so they keep whatever they showed before.
        List<PropItem> mPropTitleItems = item.mPropTitleItems;

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.ll_this_week_star_rg);
        RadioButton[] radioButton = new RadioButton[]{
                (RadioButton) view.findViewById(R.id.ll_this_week_star_rb1),
                (RadioButton) view.findViewById(R.id.ll_this_week_star_rb2),
                (RadioButton) view.findViewById(R.id.ll_this_week_star_rb3),
                (RadioButton) view.findViewById(R.id.ll_this_week_star_rb4),
        };
        if (mPropTitleItems != null) {
            int size = Math.min(mPropTitleItems.size(), 4);
            for (int i = 0; i < size; i++) {
                PropItem info = mPropTitleItems.get(i);
                if (info != null) {
                    radioButton[i].setText(info.getName());
                    radioButton[i].setCompoundDrawables(PropsMgr.instance().getSmallPropDraw(info.getId(), GIFT_ICON_WIDTH), null, null, null);
                    // The gift id is stored on the button so the change listener can read it back
                    // from the checked view.
                    radioButton[i].setTag(R.id.gift_id, info.getId());
                    // This check can fire a listener left on a reused view, but the id equals
                    // mGiftId, so the test in that listener raises no callback.
                    if (info.getId() == mGiftId)
                        radioButton[i].setChecked(true);
                }
            }
        }

        // The listener is set after the buttons are filled and checked, and each bind replaces the
        // previous one.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A button with no gift id tag, for example because its PropItem was null, is
                // logged and ignored.
                if (group.findViewById(checkedId).getTag(R.id.gift_id) == null) {
                    L.error(TAG, "gift_id null");
                    return;
                }
                int giftId = (int) group.findViewById(checkedId).getTag(R.id.gift_id);
                // Example: with mGiftId 100, tapping a tab tagged 200 sets mGiftId to 200 and
                // calls onTabChanged(200). Checking that tab again on a later bind does not call
                // it a second time.
                if (giftId != mGiftId) {
                    mGiftId = giftId;
                    if (mOnWeekStarInterface != null)
                        mOnWeekStarInterface.onTabChanged(giftId);
                }
            }
        });
    }

    private void setMobileLivingWeekStarCompare(Context mContext, View view, WeekStarItem item) {

        TextView mIvRankPos = (TextView) view.findViewById(R.id.iv_rank_pos);
        CircleImageView mIvAvatarAnchor = (CircleImageView) view.findViewById(R.id.iv_avatar_anchor);
        TextView mTvWeekStarTitle = (TextView) view.findViewById(R.id.tv_week_star_title);
        TextView mTvWeekStarReceive = (TextView) view.findViewById(R.id.tv_week_star_receive);


        final WeekStarInfo info = item.mWeekStarInfo;
        if (info != null) {
            int resId = 0;
            // The rank text is cleared first so a reused row does not keep a number from an
            // earlier rank above 3.
            mIvRankPos.setText("");
            // Ranks 1 to 3 use their own drawables and no text. Any other rank, for example 7,
            // gets the oval background with the text "7".
            switch (info.mRankNumber) {
                case 1:
                    resId = R.drawable.week_rank_1_icon;
                    break;
                case 2:
                    resId = R.drawable.week_rank_2_icon;
                    break;
                case 3:
                    resId = R.drawable.week_rank_3_icon;
                    break;
                default:
                    resId = R.drawable.shape_bg_rank_oval;
                    mIvRankPos.setText(String.valueOf(info.mRankNumber));
                    break;
            }

            mIvRankPos.setBackgroundResource(resId);

            ViewBind.mobileLiveUser(mIvAvatarAnchor, info.mUrl);

            mTvWeekStarTitle.setText(info.mNickName);

            // In landscape the received-count text ends in an ellipsis and is limited to 6 ems.
            if (Properties.isLandscape.get()) {
                mTvWeekStarReceive.setEllipsize(TextUtils.TruncateAt.END);
                mTvWeekStarReceive.setEms(6);
            }

            mTvWeekStarReceive.setText(info.mReceivedNum);

        }

    }


}
