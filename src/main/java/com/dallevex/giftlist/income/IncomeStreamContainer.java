/*
 * Concrete income-stream panel that adds the live total income, a per-type income list and a
 * detail popup toggled by a question icon to the base list. It implements IIncomeStreamView for an
 * IncomeStreamPresenter, which it creates and asks for either the first page or the next one.
 * While resumed, it listens for live-income push events. Each push either shows the new-gift tip
 * when the list has rows and is scrolled away from the top, or reloads the first page, at most
 * once every five seconds.
 */
package com.dallevex.giftlist.income;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.LiveItemIncome;
import com.duowan.HUYA.QueryLiveIncomeDetailRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.common.ui.alpha.IAlphaView;
import com.dallevex.live.utils.DigitUtils;

import java.util.ArrayList;

import app.live2.TimeUtils;
import app.props.LiveIncomeHolder;
import app.report4.ReportUtils2;
import util.SafeLists;

public class IncomeStreamContainer extends BaseIncomeStreamListContainer implements IIncomeStreamView, IAlphaView, View.OnClickListener {
    public static final String TAG = "IncomeStreamContainer";

    public ImageView questionIcon;

    public RelativeLayout rootLayout;
    public TextView totalIncomeText;
    public RecyclerView typeList;

    public RelativeLayout detailPopup;
    public View listContainer;

    public IncomeTypeAdapter typeAdapter;
    /**
     * SystemClock.elapsedRealtime value of the last push-triggered reload; it starts at 0.
     */
    public long lastPushTime;


    public IncomeStreamContainer(Context context) {
        super(context);
    }

    public IncomeStreamContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomeStreamContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refresh() {
        setLoadMoreEnabled(true);
        // An empty adapter shows state 2, the no-network view, and not the empty-data tip.
        if (adapter.getCount() != 0) {
            showState(0);
            adapter.notifyDataSetChanged();
        } else { // 内容为空
            showState(2);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Forwards the flag unchanged to LoadMoreListView.setLoadedAll.
        listView.setLoadedAll(enabled);
    }

    @Override
    public void showState(int state) {
        // Every state change ends the spinner and hides the new-gift tip; a state other than 0, 2
        // or 3 does only this.
        stopLoadingAnimation();
        newGiftTips.setVisibility(View.GONE);
        switch (state) {
            case 2: {
                contentView.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                noNetworkView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.VISIBLE);
            }
            break;
            case 0: {
                noNetworkView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void onNewGiftTipsClick() {
        ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Bill/Gift/Tips","点击/直播间/榜单/本次流水/礼物/新增提示");
        requestData();
        // stopLoadMore scrolls the list to the top so the reloaded first page is in view.
        stopLoadMore();
    }

    @Override
    public IncomeStreamPresenter createPresenter() {
        return new IncomeStreamPresenter(this);
    }

    @Override
    public int getEmptyStrResId() {
        return R.string.hyzs_gift_empty_tips;
    }

    @Override
    public void onLoadMore() {
        mBasePresenter.requestRecords(false);
    }

    @Override
    public void init() {
        // Base init must run first: it inflates the layout that these lookups search and binds
        // tipsText.
        super.init();
        tipsText.setTextColor(0xFF999999);
        questionIcon = this.findViewById(R.id.hyzs_iv_total_income_question);
        rootLayout = this.findViewById(R.id.hyzs_rl_income_root);
        totalIncomeText = this.findViewById(R.id.hyzs_tv_live_total_income);
        typeList = this.findViewById(R.id.hyzs_rv_income_type);

        detailPopup = this.findViewById(R.id.rl_live_income_detail);

        // Same id as the base contentView, so a tap on the list area also closes the popup.
        listContainer = this.findViewById(R.id.ll_list_content);
        rootLayout.setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        listContainer.setOnClickListener(this);

        typeAdapter = new IncomeTypeAdapter();
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        typeList.setAdapter(typeAdapter);
    }

    @Override
    public void onClick(View v) {
        // The question icon toggles the popup; taps on the root layout or the list close it.
        if (v.getId() == R.id.hyzs_iv_total_income_question) {
            if (detailPopup.getVisibility() == View.VISIBLE) {
                detailPopup.setVisibility(View.GONE);
            } else {
                detailPopup.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.hyzs_rl_income_root || v.getId() == R.id.ll_list_content){
            detailPopup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.debug(TAG, "onPause: ");
        // Push events stop arriving while paused; onResume registers again.
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.debug(TAG, "onResume: ");
        ArkUtils.register(this);
        // Calling with null runs the push logic once, so resuming may reload the first page or
        // show the tip.
        onSendLiveIncomeNotify(null);
    }

    @IASlot
    public void onSendLiveIncomeNotify(LiveIncomeHolder notice) {
        // Pushes are ignored while the view is detached or paused.
        if (!isAttachedToWindow() || mPause) {
            return;
        }

        // When the list has rows and is scrolled down, only the new-gift tip is shown and the list
        // is not reloaded.
        if (adapter.getCount() != 0 && !listView.isListAtTop()) {
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            });
        } else {
            // A push 2,000 ms after a reload at 10,000 ms is dropped; one at 15,500 ms reloads and
            // becomes the new lastPushTime.
            if ((SystemClock.elapsedRealtime() - lastPushTime) < 5 * 1000) {
                L.info("GiftStreamContainer", "gift stream push Time < 5000");
                return;
            }
            lastPushTime = SystemClock.elapsedRealtime();
            requestData();
        }
    }

    @Override
    public void requestData() {
        // Nothing is requested while no presenter is set.
        if (mBasePresenter != null) {
            mBasePresenter.requestRecords(true);
        }
    }

    @Override
    public void setBgTransparent(boolean isTransparent) {
        // An alpha byte of 0xCC makes the grey text about 80% opaque in transparent mode, against
        // the fully opaque 0xFF otherwise.
        if (isTransparent) {
            tipsText.setTextColor(0xCC999999);
            newGiftTips.setBackgroundResource(R.color.hyzs_transparent_20percent);
            newGiftTips.setTextColor(0xCC999999);
            tipsIcon.setImageResource(R.drawable.hyzs_icon_game_gift_empty_transparent);
        } else {
            tipsText.setTextColor(0xFF999999);
            newGiftTips.setBackgroundResource(R.color.hyzs_transparent_30percent);
            newGiftTips.setTextColor(0xFF999999);
            tipsIcon.setImageResource(R.drawable.hyzs_icon_game_gift_empty);
        }
    }

    @Override
    public void showIncome(QueryLiveIncomeDetailRsp response, ArrayList<GiftIncomeAdapter.GiftIncomeItem> list, boolean reset) {
        // The adapter receives !reset, so a first page and a later page reach setItems with
        // opposite flags.
        adapter.setItems(list, !reset);
        // lTotalIncome is passed through millisToSeconds before it is formatted.
        totalIncomeText.setText(DigitUtils.formatLong(TimeUtils.millisToSeconds(response.lTotalIncome)));

        // A missing vItemIncome becomes an empty list, so setDatas then receives no rows and the
        // type list shows none.
        ArrayList<LiveItemIncome> vItemIncome =
                response.vItemIncome == null ? new ArrayList<>() : response.vItemIncome;

        ArrayList<IncomeTypeAdapter.IncomeTypeItem> items = new ArrayList<>();
        for (LiveItemIncome incme : vItemIncome) {
            SafeLists.add(items, new IncomeTypeAdapter.IncomeTypeItem(incme.sItemType,
                    DigitUtils.formatLong(TimeUtils.millisToSeconds(incme.lTotalIncome))));
        }
        typeAdapter.setDatas(items);
    }
}
