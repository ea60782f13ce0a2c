/*
 * Shows this session's gift stream and drives its reloads. The presenter made by createPresenter
 * sends rows through updateList, and refreshContent and setViewState switch between the list
 * content, noNetworkView and the tips layout. While resumed, the view is registered with ArkUtils
 * so gift-send events reach onSendGameItemSuccess. That handler reloads at most once every 5
 * seconds, and only when the list is empty or scrolled to the top. setBgTransparent restyles the
 * tips and passes the flag on to the adapter.
 */
package com.dallevex.giftlist.giftstream;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.common.ui.alpha.IAlphaView;

import java.util.ArrayList;

import app.props.ProfileInfoHolder;

import app.report4.ReportUtils2;

public class GiftStreamContainer extends BaseGiftStreamListContainer implements IGiftStreamView, IAlphaView {
    public static final String TAG = GiftStreamContainer.class.getSimpleName();
    /**
     * elapsedRealtime, in milliseconds, of the last reload started by onSendGameItemSuccess; this
     * is the basis of its 5-second throttle.
     */
    public long lastPushTime;

    public GiftStreamContainer(Context context) {
        super(context);
    }

    public GiftStreamContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftStreamContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateList(ArrayList<GiftStreamAdapter.GiftStreamItem> data, boolean isReset) {
        // isReset true replaces the rows; false merges the new rows into the current ones.
        adapter.setData(data, !isReset);
    }

    @Override
    public void refreshContent() {
        // Passes true to listView.setLoadedAll. The view then shows content (state 0) when the
        // adapter has rows, and state 2, noNetworkView, when it has none.
        setLoading(true);
        if (adapter.getCount() != 0) {
            setViewState(0);
            adapter.notifyDataSetChanged();
        } else {
            setViewState(2);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        listView.setLoadedAll(isLoading);
    }

    @Override
    public void setViewState(int state) {
        // Each state first hides the loading indicator and the new-gift tip; any state other than
        // 0, 2 or 3 changes nothing else.
        hideLoading();
        newGiftTipsText.setVisibility(GONE);
        switch (state) {
            case 0:
                noNetworkView.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                tipsLayout.setVisibility(GONE);
                break;
            case 2:
                contentLayout.setVisibility(GONE);
                tipsLayout.setVisibility(GONE);
                noNetworkView.setVisibility(VISIBLE);
                break;
            case 3:
                noNetworkView.setVisibility(GONE);
                contentLayout.setVisibility(GONE);
                tipsLayout.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onNewGiftTipsClick() {
        ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Bill/Gift/Tips", "点击/直播间/榜单/本次流水/礼物/新增提示");
        requestData();
        finishLoadMore();
    }

    @Override
    public GiftStreamPresenter createPresenter() {
        return new GiftStreamPresenter(this);
    }

    @Override
    public int getEmptyStrResId() {
        return R.string.hyzs_gift_empty_tips;
    }

    @Override
    public void onNoMoreData() {
        // Requests records with false, whereas requestData passes true.
        mBasePresenter.requestRecords(false);
    }

    @Override
    public void init() {
        super.init();
        tipsText.setTextColor(0xFF999999);
    }

    @Override
    public void onPause() {
        super.onPause();
        L.debug(TAG, "onPause: ");
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.debug(TAG, "onResume: ");
        ArkUtils.register(this);
        // Called with null right after registering, so a resumed view refreshes as if a gift had
        // just been sent; the event argument is not read.
        onSendGameItemSuccess(null);
    }

    @IASlot
    public void onSendGameItemSuccess(ProfileInfoHolder event) {
        if (isAttachedToWindow() && !mPause) {
            // Reloads only when the list is empty or at its top, so rows are not replaced under a
            // scrolled reader. Otherwise it only shows the content, posted to the main thread.
            if (adapter.getCount() == 0 || listView.isListAtTop()) {
                // With the last reload at 9,000 ms, an event at 12,000 ms is dropped (3,000 <
                // 5,000) and one at 14,500 ms reloads.
                if (SystemClock.elapsedRealtime() - lastPushTime < 5000) {
                    L.info("GiftStreamContainer", "gift stream push Time < 5000");
                    return;
                }
                lastPushTime = SystemClock.elapsedRealtime();
                requestData();
            } else {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showContent();
                    }
                });
            }
        }
    }

    @Override
    public void requestData() {
        if (mBasePresenter != null) {
            mBasePresenter.requestRecords(true);
        }
    }

    @Override
    public void setBgTransparent(boolean isTransparent) {
        int newTipsTextColor;
        int tipsTxtColor;
        int tipsImageResId;
        if (isTransparent) {
            // Alpha 0xCC gives about 80% opacity of the same gray; the adapter call rebinds the
            // rows with matching text colors.
            newTipsTextColor = tipsTxtColor = 0xCC999999;
            tipsImageResId = R.drawable.hyzs_icon_game_gift_empty_transparent;
            newGiftTipsText.setBackgroundResource(R.color.hyzs_transparent_20percent);
        } else {
            tipsTxtColor = 0xFF999999;
            newTipsTextColor = 0xFF999999;
            tipsImageResId = R.drawable.hyzs_icon_game_gift_empty;
            newGiftTipsText.setBackgroundResource(R.color.hyzs_transparent_30percent);
        }
        tipsText.setTextColor(tipsTxtColor);
        newGiftTipsText.setTextColor(newTipsTextColor);
        tipsImage.setImageResource(tipsImageResId);
        adapter.setTransparent(isTransparent);
    }
}
