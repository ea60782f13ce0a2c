/*
 * Renders the week-star ranking list. Each WeekStarSection row is mapped by its layoutStyle to a
 * view type and a layout, and bindItem then fills that row according to the same style. Row kinds
 * are section titles, last week's four stars, the anchor's received-gift summary, a radio group of
 * this week's gifts, and this week's ranked entries. The adapter holds selectedGiftId, which
 * pre-checks a gift button during binding. When the user checks a different button, selectedGiftId
 * is updated and the OnWeekStarInterface listener receives the new gift id.
 */
package com.dallevex.giftlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.common.widget.DrawCenterTextView;
import com.duowan.live.one.module.props.PropsManager;
import com.duowan.live.one.module.props.prop.PropInfo;
import com.dallevex.giftlist.R;
import com.dallevex.giftlist.data.WeekStarInfo;
import com.dallevex.giftlist.data.WeekStarSection;
import com.dallevex.live.utils.NickNameUtils;
import com.dallevex.live.utils.NumberParser;
import com.dallevex.live.utils.image.AvatarImageLoader;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.List;

public class WeekStarRankingCommonAdapter extends BaseListAdapter<WeekStarSection> {

    /**
     * selectedGiftId is the gift whose radio button starts checked on bind. The listener may be
     * null, in which case gift changes are only stored.
     */
    public WeekStarRankingCommonAdapter(Context context, OnWeekStarInterface listener, int selectedGiftId) {
        super(context);
        this.listener = listener;
        this.selectedGiftId = selectedGiftId;
    }

    private OnWeekStarInterface listener;
    private int selectedGiftId = 0;

    /**
     * 20 dp converted to pixels once, at class load, using the application context. It is passed
     * as the size argument to every getPropDrawable call here.
     */
    private static final int ITEM_SPACING = DensityUtil.dip2px(ArkValue.gContext, 20.0F);
    /**
     * Indexed by the view types 0 through 6 that getItemViewType returns, so its length is also
     * the view type count.
     */
    private static int[] LAYOUT_IDS = new int[]{
        R.layout.living_week_star_tittle_item,
        R.layout.living_week_star_last_item,
        R.layout.living_week_star_rank_item,
        R.layout.living_week_star_prop_title,
        R.layout.living_week_star_compare_item,
        R.layout.living_week_star_compare_empty_item,
        R.layout.mobile_living_week_star_last_week_empty
    };

    @Override
    public int getItemViewType(int position) {
        // A null list or a position past the end falls back to type 0, the title layout.
        if (mDataList == null || position >= mDataList.size()) {
            return 0;
        }
        int viewType;
        WeekStarInfo.LayoutStyle layoutStyle = mDataList.get(position).layoutStyle;
        switch (layoutStyle) {
            case TITLE_LAST_WEEK_STAR: // 上周周星
                viewType = 0;
                break;
            case LAST_WEEK_STAR_ITEM:
                viewType = 1;
                break;
            case ANCHOR_PRESENT_RANK_ITEM:
                // 主播收礼排行
                viewType = 2;
                break;
            case THIS_WEEK_WEEK_STAR_COMPARE_NAME: // 本周周星PK
                viewType = 3;
                break;
            case THIS_WEEK_WEEK_STAR_RANK_ITEM: //本周周星排名
                viewType = 4;
                break;
            // Both section titles share type 0; bindItem tells them apart only by the icon and
            // text it sets.
            case TITLE_THIS_WEEK_WEEK_STAR_COMPARE:
                viewType = 0;
                break;
            case THIS_WEEK_WEEK_STAR_EMPTY:
                viewType = 5;
                break;
            case LAST_WEEK_WEEK_STAR_EMPTY:
                viewType = 6;
                break;
            default:
                viewType = 0;
                break;
        }
        return viewType;
    }

    @Override
    protected int getLayoutId(int position) {
        // Returns 0 when the index is past the seven entries of LAYOUT_IDS.
        if (LAYOUT_IDS == null || position >= LAYOUT_IDS.length) {
            return 0;
        }
        return LAYOUT_IDS[position];
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUT_IDS.length;
    }

    @Override
    protected void onBindView(BaseListAdapter.ViewHolder holder, WeekStarSection data, int position, int viewType) {
        // The cast holds because onCreateViewHolder creates only RankViewHolder instances.
        final RankViewHolder rankHolder = (RankViewHolder) holder;
        bindItem(mContext, rankHolder.itemView, data);
    }

    @Override
    protected BaseListAdapter.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        RankViewHolder viewHolder = new RankViewHolder();
        viewHolder.itemView = itemView;
        return viewHolder;
    }

    /**
     * Dispatches on the same layoutStyle that chose the view type, so each binder finds the view
     * ids of the layout it expects. The two empty styles, and any other style, fall to default and
     * keep the layout's content as inflated.
     */
    public void bindItem(Context context, View itemView, WeekStarSection data) {
        if (data == null) {
            return;
        }
        switch (data.layoutStyle) {
            case TITLE_LAST_WEEK_STAR:
                setIconAndTitle(itemView, R.drawable.week_star_last_icon, data.title);
                break;
            case TITLE_THIS_WEEK_WEEK_STAR_COMPARE:
                setIconAndTitle(itemView, R.drawable.week_start_compare_rank, data.title);
                break;
            case LAST_WEEK_STAR_ITEM:
                bindLastWeekStars(context, itemView, data);
                break;
            case ANCHOR_PRESENT_RANK_ITEM:
                bindAnchorPresentRank(itemView, data);
                break;
            case THIS_WEEK_WEEK_STAR_COMPARE_NAME:
                bindThisWeekCompare(context, itemView, data);
                break;
            case THIS_WEEK_WEEK_STAR_RANK_ITEM:
                bindThisWeekRank(context, itemView, data);
                break;
            default:
                break;
        }
    }
    
    private void setIconAndTitle(View itemView, int id, String str) {
        ImageView iv = itemView.findViewById(R.id.iv_week_star_icon);
        iv.setBackgroundResource(id);
        TextView tv = itemView.findViewById(R.id.tv_week_star_title);
        tv.setText(str);
    }

    /**
     * Binds only when the list has exactly four entries, one per slot from last_view1 to
     * last_view4. Any other size, or null, leaves the slots showing what they held before.
     */
    private void bindLastWeekStars(Context context, View itemView, WeekStarSection data) {
        View[] lastViewArray = {
                itemView.findViewById(R.id.last_view1),
                itemView.findViewById(R.id.last_view2),
                itemView.findViewById(R.id.last_view3),
                itemView.findViewById(R.id.last_view4)
        };
        List<WeekStarInfo> lastWeekStars = data.lastWeekStars;
        if (lastWeekStars != null && lastWeekStars.size() == 4) {
            int size = Math.min(lastWeekStars.size(), 4);
            for (int i = 0; i < size; i++) {
                WeekStarInfo weekStarInfo = lastWeekStars.get(i);
                bindLastWeekItem(context, lastViewArray[i], weekStarInfo);
            }
        }
    }

    private void bindLastWeekItem(Context context, View itemView, WeekStarInfo info) {
        DrawCenterTextView giftName = itemView.findViewById(R.id.tv_gift_name);
        CircleImageView avatarImageView = itemView.findViewById(R.id.iv_avatar_anchor);
        TextView nickNameView = itemView.findViewById(R.id.tv_name);
        TextView countView = itemView.findViewById(R.id.tv_gift_count);
        AvatarImageLoader.loadImage(avatarImageView, info.url, R.drawable.default_photo_circle);
        nickNameView.setText(info.nickName);
        countView.setText(info.receivedNum);
        // giftId is narrowed to int for the props lookup, and the drawable is placed to the left
        // of the gift name.
        giftName.setCompoundDrawables(PropsManager.getInstance().getPropDrawable((int) info.giftId, ITEM_SPACING), null, null, null);
    }

    /**
     * Reads data.topStar without a null check, so rows of this style need topStar set.
     */
    private void bindAnchorPresentRank(View itemView, WeekStarSection data) {
        ImageView countIcon = itemView.findViewById(R.id.iv_week_star_gift);
        TextView countView = itemView.findViewById(R.id.tv_week_star_receive);
        countIcon.setImageBitmap(PropsManager.getInstance().getPropBitmap((int) data.topStar.giftId));
        countView.setText(data.topStar.description);
    }

    private void bindThisWeekCompare(Context context, View itemView, WeekStarSection data) {
        List<PropInfo> thisWeekProps = data.thisWeekProps;
        RadioGroup group = itemView.findViewById(R.id.ll_this_week_star_rg);
        RadioButton[] radioView = {
                itemView.findViewById(R.id.ll_this_week_star_rb1),
                itemView.findViewById(R.id.ll_this_week_star_rb2),
                itemView.findViewById(R.id.ll_this_week_star_rb3),
                itemView.findViewById(R.id.ll_this_week_star_rb4)
        };
        if (thisWeekProps != null) {
            // At most four props are shown, one per radio button. Extra props are ignored, and a
            // null entry leaves its button unchanged.
            int v = Math.min(thisWeekProps.size(), 4);
            for (int i = 0; i < v; i++) {
                PropInfo thisWeekProp = thisWeekProps.get(i);
                if (thisWeekProp == null) {
                    continue;
                }
                radioView[i].setText(thisWeekProp.getName());
                radioView[i].setCompoundDrawables(PropsManager.getInstance().getPropDrawable(thisWeekProp.getId(), ITEM_SPACING), null, null, null);
                // The gift id is stored in the button's tag so the checked-change handler can map
                // a button back to its gift.
                radioView[i].setTag(R.id.gift_id, thisWeekProp.getId());

                if (thisWeekProp.getId() == selectedGiftId) {
                    // 默认选中id
                    radioView[i].setChecked(true);
                }
                
            }
        }
        // The handler ignores a check of the already selected gift, so the listener hears only
        // real changes. Example: with selectedGiftId 20, checking the button tagged 35 sets
        // selectedGiftId to 35 and calls onGiftSelected(35).
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A button with no tag, such as one that no prop was bound to, only logs an error.
                if (group.findViewById(checkedId).getTag(R.id.gift_id) == null) {
                    L.error("WeekStarRankingCommonAdapter", "gift_id null");
                } else {
                    int id = (int) group.findViewById(checkedId).getTag(R.id.gift_id);
                    if (id == selectedGiftId) {
                        return;
                    }
                    else {
                        selectedGiftId = id;
                        if (listener != null) {
                            listener.onGiftSelected(id);
                        }
                    }
                }
            }
        });
    }

    private void bindThisWeekRank(Context context, View itemView, WeekStarSection data) {
        TextView sortView = itemView.findViewById(R.id.iv_rank_pos);
        CircleImageView avatarImageView = itemView.findViewById(R.id.iv_avatar_anchor);
        TextView nickNameView = itemView.findViewById(R.id.tv_week_star_title);
        TextView countView = itemView.findViewById(R.id.tv_week_star_receive);
        WeekStarInfo info = data.topStar;
        if (info != null) {
            int bg;
            // Cleared first because row views are reused. Without this, a row that showed "7"
            // would keep that text under a medal icon.
            sortView.setText("");
            // Ranks 1 to 3 get their own icon and no text. Any other rank gets the oval background
            // with its number as text, so rank 7 shows "7".
            switch (info.rankNumber) {
                case 1:
                    bg = R.drawable.week_rank_1_icon;
                    break;
                case 2:
                    bg = R.drawable.week_rank_2_icon;
                    break;
                case 3:
                    bg = R.drawable.week_rank_3_icon;
                    break;
                default:
                    bg = R.drawable.shape_bg_rank_oval;
                    sortView.setText(String.valueOf(info.rankNumber));
                    break;
            }
            sortView.setBackgroundResource(bg);
            AvatarImageLoader.loadImage(avatarImageView, info.url, R.drawable.default_photo_circle);
            nickNameView.setText(NickNameUtils.truncate(info.nickName, 5));
            // In landscape the count is limited to 6 ems and cut off at the end with an ellipsis.
            if (LiveProperties.isLandscape.get()) {
                countView.setEllipsize(TextUtils.TruncateAt.END);
                countView.setEms(6);
            }
            // a count that is not a number is shown as it is
            long num = -1L;
            try {
                num = Long.valueOf(info.receivedNum);
            } catch (Exception e) {
            }
            // If Long.valueOf fails, num stays at -1. So "12345" goes through
            // NumberParser.formatNumber, while "abc" is shown unchanged, and so is a literal "-1".
            if (num == -1) {
                countView.setText(info.receivedNum);
            } else {
                countView.setText(NumberParser.formatNumber(num));
            }
        }
    }

    /**
     * Holds only the row's root view; the binders look up child views from it on every bind.
     */
    public static class RankViewHolder extends BaseListAdapter.ViewHolder {
        public View itemView;
    }

    /**
     * Callback for a user's change of the selected week-star gift. It receives the id stored in
     * the checked button's tag.
     */
    public interface OnWeekStarInterface {
        void onGiftSelected(int giftId);
    }
}
