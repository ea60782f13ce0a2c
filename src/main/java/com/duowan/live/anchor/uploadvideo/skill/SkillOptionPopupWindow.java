/*
 * Concrete skill popup that shows the skills in a three-column grid with 8 dp gaps. On confirm it
 * hands the adapter's selected skill to the listener and reports the choice before hiding. Item
 * clicks do nothing in this class; the selection is read back from SkillAdapter.
 */
package com.duowan.live.anchor.uploadvideo.skill;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.AccompanyMasterSkillDetail;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import math.MathUtils2;
import app.report4.ReportUtils2;
import app.video2.VideoProperties;
import androidx.recyclerview.widget.GridLayoutManager;

public class SkillOptionPopupWindow extends AbstractSkillPopupWindow {
    public Listener listener;

    public SkillOptionPopupWindow(Activity activity, int skillType,ArrayList<AccompanyMasterSkillDetail> skillDetails, Listener listener) {
        super(activity, skillType, skillDetails);
        // Assigned after super returns, so it is still null while the base constructor calls
        // createAdapter.
        this.listener = listener;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new SkillAdapter(activity, skillType, skillDetails, new OnSkillItemClick() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new GridSpacingItemDecoration(3, DensityUtil.dip2px(activity, 8f), false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    public void onConfirm() {
        // The listener is called with the selection even when that selection is null. A selection
        // named "all" is reported as is_synchronize 1 with skillid 0, and any other as
        // is_synchronize 0 with its id. A JSON failure leaves those fields out, but the event is
        // still reported.
        if (adapter != null && listener != null) {
            JSONObject eventValue = new JSONObject();
            AccompanyMasterSkillDetail detail = ((SkillAdapter) adapter).getSelectedDetail();
            if(detail != null ){
                try {
                    if(detail.tBase != null ) {
                        if(detail.tBase.sName.equals("all")){
                            eventValue.put("is_synchronize",1);
                            eventValue.put("skillid",0);
                        }else {
                            eventValue.put("is_synchronize",0);
                            eventValue.put("skillid",detail.tBase.iId);
                        }
                    }
                } catch (JSONException e) {

                }
            }
            listener.onSkillSelected(detail);
            ReportUtils2.reportEventWithFields("click/choose_skill_panel","选择技能面板点击",null,eventValue.toString());
        }
        // Hides the window even when no listener or adapter is set.
        super.onConfirm();
    }

    public interface Listener {
        void onSkillSelected(AccompanyMasterSkillDetail selectedDetail);
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // While uploading, every position after the first is shifted down by one, so the
            // column math treats positions 0 and 1 alike.
            if(VideoProperties.isUploading && position > 0){
                --position;
            }
            // max(spanCount, 1) keeps the modulo and the divisions from using a zero span count.
            int column = position % MathUtils2.max(spanCount,1);

            if (includeEdge) {
                outRect.left = spacing - column * spacing / MathUtils2.max(spanCount,1);
                outRect.right = (column + 1) * spacing / MathUtils2.max(spanCount,1);

                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / MathUtils2.max(spanCount,1);
                outRect.right = spacing - (column + 1) * spacing / MathUtils2.max(spanCount,1);
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
