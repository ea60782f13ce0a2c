/*
 * Shows hourly rank entrance items as a vertical carousel. Each item gets one HourRankItemView
 * child, only the current one is visible, and every 5 seconds the next one slides up into place.
 * Data arrives through updateHourRankData, which reuses one view per rank type and hides the
 * container when the list is empty. Tapping the container opens a floating web page for the item
 * currently shown.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.LiveRoomRankEntranceItem;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.dallevex.giftlist.api.IRankView;
import com.dallevex.giftlist.presenter.RankBoardPresenter;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import app.pk.PkRankInfo;

public class RankContainer extends BaseViewContainer<RankBoardPresenter> implements IRankView {

    /**
     * Children in carousel order, with currentIndex pointing at the visible one. Views are added
     * but never removed, so indexes stay stable across updates.
     */
    public final List<HourRankItemView> rankItemViews = new ArrayList<>();
    public int currentIndex = 0;
    public Runnable scrollRunnable;

    public RankContainer(Context context) {
        super(context);
    }

    public RankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        if (isInEditMode()) {
            return;
        }
        UIUtils.inflate(getContext(), R.layout.hyzs_rank_container, this, true);

        // The runnable posts its next run before scrolling, so the 5000 ms cycle keeps going until
        // onDetachedFromWindow removes it.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                ArkValue.gMainHandler.postDelayed(scrollRunnable, 5000);
                RankContainer.this.scrollToNextItem();
            }
        };
        ArkValue.gMainHandler.postDelayed(scrollRunnable, 5000);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check covers the period before any data has created item views.
                if (currentIndex < rankItemViews.size()) {
                    HourRankItemView view = rankItemViews.get(currentIndex);
                    LiveRoomRankEntranceItem item = view.getItem();
                    if (item != null) {
                        openRankWeb(item);
                    }
                }
            }
        });
    }

    /**
     * Builds the URL by appending the numeric rank type to a string resource, using the test
     * resource in debuggable builds; rank type 3 gives that base followed by "3". Nothing opens
     * without the action service and a FragmentActivity context.
     */
    public void openRankWeb(LiveRoomRankEntranceItem item) {
        Context context = getContext();
        String idTemp;
        if (ArkValue.debuggable()) {
            idTemp = context.getString(R.string.hyzs_hour_rank_url_test);
        } else {
            idTemp = context.getString(R.string.hyzs_hour_rank_url);
        }
        String url = idTemp + item.iRankType;
        IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
        if (service != null && context instanceof FragmentActivity) {
            service.openFloatWeb(url, (FragmentActivity) context);
        }
    }

    @Override
    public RankBoardPresenter createPresenter() {
        return new RankBoardPresenter(this);
    }

    /**
     * Linear search by rank type. It returns null when no bound view matches, which tells
     * updateHourRankData to create one.
     */
    public final HourRankItemView findRankItemView(int type) {
        for (int i = 0; i < rankItemViews.size(); i++) {
            HourRankItemView v = rankItemViews.get(i);
            if (v.getItem() != null && v.getItem().iRankType == type) {
                return v;
            }
        }
        return null;
    }

    /**
     * With fewer than two views there is nothing to rotate. The index wraps to 0 past the end:
     * with three views, index 2 moves to 0.
     */
    public final void scrollToNextItem() {
        if (rankItemViews.size() < 2) {
            return;
        }
        HourRankItemView view = rankItemViews.get(currentIndex);
        currentIndex++;
        if (currentIndex >= rankItemViews.size()) {
            currentIndex = 0;
        }
        HourRankItemView view2 = rankItemViews.get(currentIndex);
        animateSwitch(view, view2);
    }

    /**
     * The outgoing view slides up by its own height while the incoming one starts one height below
     * and slides to 0, both over 500 ms. After the same delay the outgoing view is hidden and its
     * translation reset so it can slide in again later.
     */
    public final void animateSwitch(View view, View view1) {
        view.animate().translationY(-view.getHeight()).setDuration(500).start();
        view1.setVisibility(VISIBLE);
        view1.setTranslationY(view1.getHeight());
        view1.animate().translationY(0).setDuration(500).start();

        view.postDelayed(() -> resetView(view), 500);
    }

    public static void resetView(View view) {
        view.setVisibility(INVISIBLE);
        view.setTranslationY(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ArkValue.gMainHandler.removeCallbacks(scrollRunnable);
    }

    @Override
    public void updatePKRankData(PkRankInfo rankInfo) {

    }

    @Override
    public void updateHourRankData(List<LiveRoomRankEntranceItem> rankEntranceList) {
        if (rankEntranceList != null && !rankEntranceList.isEmpty()) {
            this.setVisibility(VISIBLE);
            int oldSize = rankItemViews.size();
            for (int i = 0; i < rankEntranceList.size(); i++) {
                LiveRoomRankEntranceItem item = rankEntranceList.get(i);
                HourRankItemView itemView = findRankItemView(item.iRankType);
                if (itemView != null) {
                    itemView.bindItem(item);
                } else {
                    HourRankItemView newView = new HourRankItemView(getContext());
                    newView.setVisibility(INVISIBLE);
                    newView.bindItem(item);
                    rankItemViews.add(newView);
                    addView(newView);
                }
            }
            if (oldSize == 0) {
                View view = rankItemViews.get(0);
                view.setVisibility(VISIBLE);
            }

        } else {
            // A null or empty list hides the whole container.
            this.setVisibility(GONE);
        }
    }
}
