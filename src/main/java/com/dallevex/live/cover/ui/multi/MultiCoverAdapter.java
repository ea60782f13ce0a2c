/*
 * Binds cover slots to a grid and tracks at most one selected slot by index, with -1 meaning none.
 * Each view holder tags its row with the bound position. A click reads that tag, updates
 * selectedPosition and requests rebinds, and the holders read the selection back through
 * peekSelectedPosition to draw the highlight. The slot helpers expect exactly three items and
 * return fixed values otherwise.
 */
package com.dallevex.live.cover.ui.multi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cover.CoverItem;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.common.ui.cornerLayout.CornerImageView;

import image.ImageLoader;
import util.SafeLists;

public class MultiCoverAdapter extends BaseRecyclerAdapter<CoverItem> {

    /**
     * Drawable resource used as the image loader's placeholder for every slot.
     */
    public int defaultCover;
    /**
     * Index of the selected slot, or -1 for none; within this class it changes only in onItemClick
     * and clearSelection.
     */
    public int selectedPosition = -1;
    public MultiCoverAdapter(int defaultCover) {
        this.defaultCover = defaultCover;
    }

    public static int peekSelectedPosition(MultiCoverAdapter adapter) {
        return adapter.selectedPosition;
    }

    @Override
    public int getLayoutResource(int type) {
        return R.layout.hyzs_cover_item;
    }

    @Override
    public ItemViewHolder<CoverItem, MultiCoverAdapter> getViewHolder(View contentView, int viewType) {
        return new MultiCoverViewHolder(contentView, viewType, this, defaultCover);
    }

    public void clearSelection() {
        selectedPosition = -1;
        // Rebinds every row so the previously highlighted one drops its selection overlay.
        notifyDataSetChanged();
    }

    public int findFirstEmptySlot() {
        // Returns the first index whose item is valid, e.g. [invalid, valid, valid] gives 1. A
        // null list, a list not exactly three long, or one with no valid item gives 0.
        if (mDataSource == null || mDataSource.size() != 3) {
            return 0;
        }
        for (int i = 0; i < 3; ++i) {
            if (SafeLists.get(mDataSource, i, null).isValid()) {
                return i;
            }
        }
        return 0;
    }

    public int countEmptySlots() {
        // Starts at 3 and subtracts one per valid item, e.g. [valid, invalid, valid] gives 1. A
        // null list or a size other than 3 returns 3 unchanged.
        int count = 3;
        if (mDataSource == null || mDataSource.size() != 3) {
            return count;
        }
        for (int i = 2; i >= 0; --i) {
            if (SafeLists.get(mDataSource, i, null).isValid()) {
                --count;
            }
        }
        return count;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onItemClick(View view) {
        // The index comes from the cover_index tag written in setData, so it is the row's last
        // bound position.
        int index = (int) view.getTag(R.id.cover_index);
        if (selectedPosition == index) {
            selectedPosition = -1;
            notifyItemChanged(index);
        } else if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
            CoverItem item = SafeLists.get(mDataSource, index, null);
            if (item.isValid() || item.getPositionY() == 1) {
                selectedPosition = -1;
            } else {
                selectedPosition = index;
                notifyItemChanged(index);
            }
        } else {
            // The same rule applies when nothing was selected: a valid or positionY 1 item leaves
            // the selection at -1 without a rebind.
            CoverItem item = SafeLists.get(mDataSource, index, null);
            if (item.isValid() || item.getPositionY() == 1) {
                selectedPosition = -1;
            } else {
                selectedPosition = index;
                notifyItemChanged(index);
            }
        }

        // Base click handling runs after selectedPosition is updated, so anything it triggers sees
        // the new selection.
        super.onItemClick(view);
    }

    public static class MultiCoverViewHolder extends ItemViewHolder<CoverItem, MultiCoverAdapter> {
        CornerImageView ivCover;
        TextView tvClickRatio;
        View vExamineBg;
        TextView tvExamineState;
        ImageView ivSelectedBg;
        ImageView ivSelectedSubscript;
        private int mDefaultCover;

        public MultiCoverViewHolder(View itemView, int viewType, MultiCoverAdapter callback, int defaultCover) {
            super(itemView, viewType, callback);
            mDefaultCover = defaultCover;
        }

        @Override
        public void initView(View view) {
            ivCover = view.findViewById(R.id.iv_cover);
            ivCover.setRadius(DisplayUtil.dpToPx(4.0F));
            tvClickRatio = view.findViewById(R.id.tv_click_ratio);
            vExamineBg = view.findViewById(R.id.v_cover_examine_bg);
            tvExamineState = view.findViewById(R.id.tv_cover_examine_state);
            ivSelectedBg = view.findViewById(R.id.iv_selected_bg);
            ivSelectedSubscript = view.findViewById(R.id.iv_selected_subscript);
        }

        @Override
        public void setData(CoverItem data, int pos) {
            // Stores the position on the row so the adapter's onItemClick can map a click back to
            // its index.
            itemView.setTag(R.id.cover_index, pos);
            // positionY 0 items show linkUrl and all others show imageUrl, each falling back to
            // mDefaultCover.
            if (data.getPositionY() == 0) {
                ImageLoader.displayImage(ivCover.getContext(), ivCover, data.getLinkUrl(), mDefaultCover);
            } else {
                ImageLoader.displayImage(ivCover.getContext(), ivCover, data.getImageUrl(), mDefaultCover);
            }
            updateClickRatio(data, pos);
            updateExamineState(data);
            updateSelectedState(pos);
        }

        private void updateClickRatio(CoverItem data, int pos) {
            // The badge shows only for positionY 0 with a positive width. Slot 0 gets the
            // high-ratio drawable with no text; slots 1 and 2 get the shared background with the
            // middle or low text.
            if (data.getPositionY() == 0 && data.getWidth() > 0){
                tvClickRatio.setVisibility(View.VISIBLE);
                switch (pos) {
                    case 0:
                        tvClickRatio.setText("");
                        tvClickRatio.setBackgroundResource(R.drawable.hyzs_high_click_ratio_subscript);
                        break;
                    case 1:
                        tvClickRatio.setText(R.string.hyzs_click_ratio_middle);
                        tvClickRatio.setBackgroundResource(R.drawable.hyzs_cover_subscript_bg);
                        break;
                    case 2:
                        tvClickRatio.setText(R.string.hyzs_click_ratio_low);
                        tvClickRatio.setBackgroundResource(R.drawable.hyzs_cover_subscript_bg);
                    default:
                        break;
                }
            } else {
                tvClickRatio.setVisibility(View.GONE);
            }
        }

        private void updateExamineState(CoverItem data) {
            // positionY 0 hides the review overlay; 1 and 2 show it with the under-review or
            // review-failed text, colour and icon.
            switch (data.getPositionY()) {
                case 0:
                    vExamineBg.setVisibility(View.GONE);
                    tvExamineState.setVisibility(View.GONE);
                    break;
                case 1:
                    vExamineBg.setVisibility(View.VISIBLE);
                    tvExamineState.setVisibility(View.VISIBLE);
                    tvExamineState.setText(R.string.hyzs_cover_under_review);
                    tvExamineState.setTextColor(tvExamineState.getContext().getResources().getColor(R.color.hyzs_cover_examining));
                    tvExamineState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyzs_cover_examining, 0,0,0);
                    break;
                case 2:
                    vExamineBg.setVisibility(View.VISIBLE);
                    tvExamineState.setVisibility(View.VISIBLE);
                    tvExamineState.setText(R.string.hyzs_cover_review_fail);
                    tvExamineState.setTextColor(tvExamineState.getContext().getResources().getColor(R.color.hyzs_cover_examine_fail));
                    tvExamineState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyzs_cover_examine_fail, 0,0,0);
                    break;
                default:
                    break;
            }
        }

        private void updateSelectedState(int pos) {
            // A null callback counts as unselected, so the highlight shows only when the adapter's
            // selectedPosition equals this row.
            if (getCallback() != null && MultiCoverAdapter.peekSelectedPosition(getCallback()) == pos) {
                ivSelectedBg.setVisibility(View.VISIBLE);
                ivSelectedSubscript.setVisibility(View.VISIBLE);
            } else {
                ivSelectedBg.setVisibility(View.GONE);
                ivSelectedSubscript.setVisibility(View.GONE);
            }
        }
    }

}
