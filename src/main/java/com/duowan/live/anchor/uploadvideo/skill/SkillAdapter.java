/*
 * Feeds a RecyclerView with a list of skill entries, using view type 0 for the entry named "all"
 * and 1 for the rest, each with its own layout and holder. Each holder sends taps back to this
 * adapter, which records the new selection, passes the position on to the outside listener and
 * asks for a partial rebind that carries a payload. The payload bind only toggles the selected
 * state, while the full bind also loads the icon and name. Selection starts as an id given at
 * construction and becomes an item reference once a matching row is bound.
 */
package com.duowan.live.anchor.uploadvideo.skill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.AccompanyMasterSkillDetail;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader2;
import util.SafeLists;

/**
 * 类描述 配置的技能 列表适配器
 */
public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.BaseSkillViewHolder> implements AbstractSkillPopupWindow.OnSkillItemClick {

    /**
     * Never null after construction: a null argument is replaced by an empty list, otherwise the
     * caller's list is held as given, so the caller's changes to it show up here.
     */
    public final ArrayList<AccompanyMasterSkillDetail> skills;
    public Context context;
    public int selectedId;
    public AccompanyMasterSkillDetail selectedDetail;
    /**
     * Position of the last selected row seen while binding; it starts at 0 until a selected row is
     * bound, and onItemClick uses it as the old end of the refresh range.
     */
    public int selectedPosition;
    public AbstractSkillPopupWindow.OnSkillItemClick clickListener;

    public SkillAdapter(Context context, int id, ArrayList<AccompanyMasterSkillDetail> skills, AbstractSkillPopupWindow.OnSkillItemClick clickListener) {
        this.context = context;
        this.selectedId = id;  //主播当前设置的技能标识
        this.skills = skills == null ? new ArrayList<>(0) : skills;  //初始技能列表
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(int position) {
        // Compared by reference below, so tapping the row that is already selected changes nothing
        // and sends no event.
        final AccompanyMasterSkillDetail previousPosition = selectedDetail;
        AccompanyMasterSkillDetail detail = getDetailAt(position);
        selectedDetail = detail;

        if (previousPosition != selectedDetail) {
            selectedId = detail.tBase.iId;
            // The refresh starts at the lower of the old and new positions; e.g. old 2 and new 5
            // give start 2 and a count of the larger of 4 (5 - 2 + 1) and the list size, and the
            // payload 0 routes the rebind through the payload overload of onBindViewHolder.
            int minPostion = Math.min(position, selectedPosition);
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
            //局部更新
            notifyItemRangeChanged(minPostion,
                    Math.max(Math.abs(selectedPosition - position) + 1, skills.size()),
                    0);
        }
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact name "all", case sensitive, picks view type 0 and so the all-skills
        // layout.
        if (skills.get(position).tBase.sName.equals("all")) {
            return 0;
        }
        return 1;
    }

    @SuppressLint("AvoidExMethodDefaultNull")
    public final AccompanyMasterSkillDetail getDetailAt(int position) {
        // Passes null as the fallback and also turns any exception into null, so every caller must
        // handle a null result.
        AccompanyMasterSkillDetail detail = null;
        try {
            detail = SafeLists.get(skills, position, null);
        } catch (Exception ignored) {
            //ignore
        }
        return detail;
    }

    public AccompanyMasterSkillDetail getSelectedDetail() {
        return selectedDetail;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(final BaseSkillViewHolder holder, final int position) {
        AccompanyMasterSkillDetail detail = getDetailAt(position);
        if (detail == null) {
            holder.rootView.setSelected(false);
            return;
        }
        if (holder instanceof SkillOptionViewHolder) {
            SkillOptionViewHolder holder2 = (SkillOptionViewHolder) holder;
            ImageLoader2.loadUrl(context, holder2.icon, detail.tBase.sIcon, R.drawable.ve_default_img, null);
            holder2.name.setText(detail.tBase.sName);
        }

        // A row counts as selected by reference or by the id from the constructor; the first bound
        // match stores itself as the selected item and position, which payload binds rely on
        // because they compare by reference only.
        if (detail == selectedDetail || detail.tBase.iId == selectedId) {
            holder.rootView.setSelected(true);
            selectedDetail = detail;
            selectedPosition = position;
        } else {
            holder.rootView.setSelected(false);
        }
    }

    @Override
    public void onBindViewHolder(BaseSkillViewHolder holder, int position, List<Object> payloads) {
        if (SafeLists.isNullOrEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            // Payload rebinds skip the icon and name and only recompute the selected flag by
            // reference, also updating selectedPosition for the next click.
            AccompanyMasterSkillDetail detail = getDetailAt(position);
            if (detail == null) {
                holder.rootView.setSelected(false);
                return;
            }
            if (detail == selectedDetail) {
                selectedPosition = position;
                holder.rootView.setSelected(true);
            } else {
                holder.rootView.setSelected(false);
            }
        }
    }

    @Override
    public BaseSkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseSkillViewHolder viewHolder;

        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.ve_allskill_item, parent, false);
            // The adapter itself is passed as the holder's listener, so every tap goes through
            // onItemClick above before the outside listener hears of it.
            viewHolder = new AllSkillViewHolder(view, this);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.ve_grid_item_skill_option, parent, false);
            viewHolder = new SkillOptionViewHolder(view, this);
        }
        return viewHolder;
    }

    public static class BaseSkillViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup rootView;
        public AbstractSkillPopupWindow.OnSkillItemClick clickListener;

        public BaseSkillViewHolder(View view, AbstractSkillPopupWindow.OnSkillItemClick clickListener) {
            super(view);
            this.clickListener = clickListener;
        }
    }

    public static class AllSkillViewHolder extends BaseSkillViewHolder {

        public AllSkillViewHolder(View itemView, AbstractSkillPopupWindow.OnSkillItemClick listener) {
            super(itemView, listener);

            rootView = itemView.findViewById(R.id.allSkills);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read at tap time, so it reflects the current layout
                        // rather than the position the holder was created for.
                        clickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }

    }

    public static class SkillOptionViewHolder extends BaseSkillViewHolder {

        public final ImageView icon;
        public final TextView name;
        public AbstractSkillPopupWindow.OnSkillItemClick clickListener3;

        public SkillOptionViewHolder(View itemView, AbstractSkillPopupWindow.OnSkillItemClick listener) {
            super(itemView, listener);

            this.rootView = itemView.findViewById(R.id.layout_root);
            this.icon = (ImageView) itemView.findViewById(R.id.skill_icon);
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
            this.clickListener3 = listener;

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener3 != null) {
                        clickListener3.onItemClick(getLayoutPosition());
                    }
                }
            });
        }

    }

}
