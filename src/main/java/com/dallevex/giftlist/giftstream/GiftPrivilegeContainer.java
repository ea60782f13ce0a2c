/*
 * Gift-stream list for privilege records. requestData asks the GiftStreamPresenter, made in
 * createPresenter, for privilege details. The result arrives at onGetGiftPrivilegeList, which
 * picks the no-network, empty or list view. In the list case it fills the adapter with items from
 * buildPrivilegeItems. Three push callbacks call refreshPrivilegeList: guardian notices, mount
 * changes, and noble notices for the logged-in user. That method reloads at once when the list is
 * empty, and reloads at most once per 5 s when the list is at the top. Otherwise it shows the
 * new-gift tip. Each result marks the list as fully loaded.
 */
package com.dallevex.giftlist.giftstream;

import com.duowan.live.live.living.giftlist.giftstream.GiftStreamPrivInfo;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.PrivDetailItem;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.utils.FP;

import rankdata.PrivDetailHolder;

import java.util.ArrayList;
import java.util.List;

import app.report4.ReportUtils2;
import util.SafeLists;

/**
 * 贵族的流水加载
 */
public class GiftPrivilegeContainer extends BaseGiftStreamListContainer {

    //贵族通知推送
    public long lastPushTime;

    @Override
    public int getEmptyStrResId() {
        return R.string.hyzs_living_vip_stream_empty;
    }

    @Override
    public void requestData() {
        // mBasePresenter is the GiftStreamPresenter returned by the createPresenter override
        // below.
        mBasePresenter.requestPrivDetail();
    }

    @Override
    public void onNewGiftTipsClick() {
        ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Bill/Privilege/Tips", "点击/直播间/榜单/本次流水/特权/提示");
        requestData();
        // After the reload request, the list is also scrolled to the top on the main thread.
        finishLoadMore();
    }

    @Override
    public void onNoMoreData() {
    }

    @IASlot(executorID = 1)
    public void onGetGiftPrivilegeList(PrivDetailHolder voiceGiftHolder) {
        if (!isAttachedToWindow()) {
            return;
        }
        hideLoading();
        newGiftTipsText.setVisibility(GONE);
        ArrayList<PrivDetailItem> privDetailItems = voiceGiftHolder.detail.vList;
        listView.setLoadedAll(true);
        // A true flag shows the no-network view, with its retry link, and leaves the adapter's
        // items untouched.
        if (voiceGiftHolder.flag) {
            contentLayout.setVisibility(GONE);
            tipsLayout.setVisibility(GONE);
            noNetworkView.setVisibility(VISIBLE);
        } else {
            noNetworkView.setVisibility(GONE);
            if (FP.isCollectionEmpty(privDetailItems)) {
                contentLayout.setVisibility(GONE);
                tipsLayout.setVisibility(VISIBLE);
            } else {
                contentLayout.setVisibility(VISIBLE);
                tipsLayout.setVisibility(GONE);

                ArrayList<PrivDetailItem> privDetailItemArrayList = new ArrayList<PrivDetailItem>(privDetailItems);
                ArrayList<GiftStreamPrivInfo> privItems = new ArrayList<>();
                for (PrivDetailItem privDetailItem : privDetailItemArrayList){
                    // iDays/30 is integer division, so 95 days becomes 3 and 29 days becomes 0.
                    // The first argument is always 1.
                    SafeLists.add(privItems,new GiftStreamPrivInfo(1,privDetailItem.lUid,privDetailItem.lOpTime,privDetailItem.iDays/30,privDetailItem.iNobleLevel,privDetailItem.iGuardLevel,privDetailItem.iPrivType,privDetailItem.iOpType,privDetailItem.sNickName,privDetailItem.tMountsInfo));
                }
                ArrayList<GiftStreamAdapter.GiftStreamItem> privilegeItems = buildPrivilegeItems(privItems);
                adapter.setItems(privilegeItems);
            }
        }
    }

    public final ArrayList<GiftStreamAdapter.GiftStreamItem> buildPrivilegeItems(List<GiftStreamPrivInfo> list) {
        ArrayList<GiftStreamAdapter.GiftStreamItem> items = new ArrayList<GiftStreamAdapter.GiftStreamItem>();
        // groupByTime returns an array of sections, and null sections are skipped. A type-3 item
        // with empty text goes ahead of all sections.
        ArrayList<GiftStreamAdapter.GiftStreamItem>[] timeline = mBasePresenter.groupByTime(list);
        SafeLists.add(items,new GiftStreamAdapter.GiftStreamItem(3, ""));
        for (ArrayList<GiftStreamAdapter.GiftStreamItem> sectionItems : timeline) {
            if (sectionItems != null){
                SafeLists.addAll(items,sectionItems,false);
            }
        }
        return items;
    }

    //有新的通知推送
    @IASlot(executorID = 1)
    public void onNewGuardianNotice(CommonNobleCallback.GuardianPresenterNotice guardianPresenterNotice) {
        if (!isAttachedToWindow()) {
            return;
        }
        refreshPrivilegeList();
    }

    //有新的通知直接刷新列表推送
    @IASlot(executorID = 1)
    public void onBriroLioChange(CommonNobleCallback.DiyMountsChanged diyMountsChanged) {
        if (!isAttachedToWindow()) {
            return;
        }
        refreshPrivilegeList();
    }

    @IASlot(executorID = 1)
    public void onNewNobleNotice(final CommonNobleCallback.NobleNoticeWithTime nobleNoticeTime) {
        if (!isAttachedToWindow()) {
            return;
        }
        if (null != nobleNoticeTime) {
            NobleNotice nobleNotice = nobleNoticeTime.notice;
            if (null != nobleNotice) {
                NobleBase base = nobleNotice.tNobleInfo;
                // Only notices whose noble info pid equals the logged-in uid cause a refresh; all
                // others are ignored.
                if (null != base && base.lPid == LoginApi.getUid()){
                    refreshPrivilegeList();
                }
            }
        }
    }

    public final void refreshPrivilegeList() {
        // An empty adapter reloads at once, with no throttle.
        if (adapter.getCount() == 0) {
            requestData();
        } else {
            if (listView.isListAtTop()) {
                // For example, a push 3000 ms after the last reload is skipped. A push after 6000
                // ms stores the new time and reloads.
                if (SystemClock.elapsedRealtime() - lastPushTime < 5000) {
                    L.info("GiftPrivilegeContainer", "gift privilege push Time < 5000");
                    return;
                }
                lastPushTime = SystemClock.elapsedRealtime();
                requestData();
            } else {
                // When the user has scrolled away, nothing reloads. The content and the new-gift
                // tip are shown, and tapping the tip reloads through onNewGiftTipsClick.
                showContent();
            }
        }
    }

    @Override
    public GiftStreamPresenter createPresenter() {
        return new GiftStreamPresenter();
    }

    public GiftPrivilegeContainer(Context context) {
        super(context);
    }

    public GiftPrivilegeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPrivilegeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
