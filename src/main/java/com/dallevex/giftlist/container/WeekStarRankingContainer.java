/*
 * Shows a week-star gift ranking list inside an inflated view. When the view is attached, it spins
 * a progress image and fires four requests through ArkUtils, and slot methods registered in
 * onCreate receive the replies. Each reply stores its part in the shared WeekStarDataStore
 * singleton and sets one of four has* flags. Only when all four flags are set does
 * buildRankingList read the store back and assemble ordered sections for the adapter. The selected
 * gift id chooses which this-week rows and anchor rank are shown, and picking another gift
 * rebuilds the list from stored data without new requests.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.PrensenterRankingRsp;
import com.duowan.HUYA.PrensenterRankingsRsp;
import com.duowan.HUYA.StarProps;
import com.duowan.HUYA.WeekStarProps;
import com.duowan.HUYA.WeekStarPropsIds;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.props.PropsManager;
import com.duowan.live.one.module.props.prop.PropItem;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.giftlist.R;
import com.dallevex.giftlist.adapter.WeekStarRankingCommonAdapter;
import com.dallevex.giftlist.callback.GiftListCallback;
import com.dallevex.giftlist.callback.GiftListRequests;
import com.dallevex.giftlist.data.WeekStarDataStore;
import com.dallevex.giftlist.data.WeekStarInfo;
import com.dallevex.giftlist.data.WeekStarSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeekStarRankingContainer extends BaseViewContainer implements WeekStarRankingCommonAdapter.OnWeekStarInterface {
    /**
     * Four readiness flags, one per reply. All must be true before buildRankingList runs, and each
     * is cleared on a new request or when its reply is rejected.
     */
    private boolean hasCompareProps;
    private boolean hasLastWeekProps;
    private boolean hasPropIds;
    private boolean hasRankings;
    /**
     * The gift whose this-week ranking and anchor rank are shown. 0 means none chosen yet, in
     * which case addCompareNameItems picks the first gift id.
     */
    private long mSelectedPropId;
    /**
     * These match the indexes passed to the two WeekStarRankingRequest calls and switched on in
     * onWeekStarList.
     */
    public final int invalidIndex = -1;
    public final int defaultIndex = 0;
    private ListView listView;
    private TextView tipsView;
    private View progressView;

    public WeekStarRankingContainer(Context context) {
        super(context);
    }

    public WeekStarRankingContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_gift_week_star, this, true);
        this.listView = ((ListView) findViewById(R.id.lv_gift_week_star));
        this.tipsView = ((TextView) findViewById(R.id.tv_tips));
        this.progressView = findViewById(R.id.progress_img);
        // Clears any leftover rotation; the spinner is started only in onAttachedToWindow.
        this.progressView.clearAnimation();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registering makes the IASlot methods below receive callbacks; onDestroy unregisters.
        ArkUtils.register(this);
    }

    @Override
    public void requestData() {
        // Skipped when the view is rendered in a layout editor preview.
        if (!isInEditMode()) {
            // Flags are reset before sending, so the list is built only after all four new replies
            // set them again.
            this.hasCompareProps = false;
            this.hasPropIds = false;
            this.hasLastWeekProps = false;
            this.hasRankings = false;
            // The four requests are independent and their replies may arrive in any order, which
            // is why every slot rechecks all four flags.
            ArkUtils.call(new GiftListRequests.WeekStarPropsRequest());
            // -1 asks for this week's comparison props and 0 for last week's; onWeekStarList
            // routes the replies by the same index.
            ArkUtils.call(new GiftListRequests.WeekStarRankingRequest(-1));
            ArkUtils.call(new GiftListRequests.WeekStarRankingRequest(0));
            ArkUtils.call(new GiftListRequests.AnchorPresentRankRequest(LoginApi.getUid()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The spinner starts before the requests so it stays visible until showRankingList stops
        // it.
        startLoadingAnimation();
        requestData();
    }

    /**
     * Returns no presenter, so createPresenter also yields null.
     */
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    public BaseManager createPresenter() {
        return providePresenter();
    }

    private void startLoadingAnimation() {
        // Pivot type 1 (relative to self) with 0.5 on both axes centres the rotation on the view,
        // at one full turn per second.
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation.setDuration(1000L);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        // -1 repeats forever and mode 1 restarts each turn from 0 degrees, so only
        // stopLoadingAnimation ends it.
        localRotateAnimation.setRepeatCount(-1);
        localRotateAnimation.setRepeatMode(1);
        progressView.setAnimation(localRotateAnimation);
        this.progressView.setVisibility(VISIBLE);
        localRotateAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
            this.progressView.setAnimation(null);
        }
    }

    @IASlot(executorID = 1)
    public void onWeekStarList(GiftListCallback.WeekStarPropsData paramWeekStarPropsData) {
        // Replies that arrive after the view is detached are ignored.
        if (isAttachedToWindow()) {
            // A null reply, or one with selected set, discards all stored week-star data and shows
            // the tips view; hasPropIds is left as it was.
            if ((paramWeekStarPropsData == null) || (paramWeekStarPropsData.selected)) {
                WeekStarDataStore.getInstance().clear();
                this.hasCompareProps = false;
                this.hasLastWeekProps = false;
                this.hasRankings = false;
                showRankingList((ArrayList<WeekStarSection>) null);
                return;
            }
            // Index -1 carries this week's props and 0 last week's; any other index only reaches
            // the readiness check below.
            switch (paramWeekStarPropsData.index) {
                case -1:
                    this.hasCompareProps = true;
                    applyThisWeekProps(paramWeekStarPropsData.props);
                    break;
                case 0:
                    this.hasLastWeekProps = true;
                    applyLastWeekProps(paramWeekStarPropsData.props);
            }
            // Any of the four slots may be the last to arrive, so each one repeats this check.
            if ((this.hasCompareProps) && (this.hasPropIds) && (this.hasLastWeekProps) && (this.hasRankings)) {
                buildRankingList();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onWeekStarPropIds(GiftListCallback.WeekStarPropsIdsData paramWeekStarPropsIdsData) {
        if (isAttachedToWindow()) {
            // A null reply, or one with hasData set, clears the store and all four flags, then
            // shows the tips view.
            if ((paramWeekStarPropsIdsData == null) || (paramWeekStarPropsIdsData.hasData)) {
                WeekStarDataStore.getInstance().clear();
                this.hasCompareProps = false;
                this.hasPropIds = false;
                this.hasLastWeekProps = false;
                this.hasRankings = false;
                showRankingList((ArrayList<WeekStarSection>) null);
            } else {
                this.hasPropIds = true;
                applyPropIds(paramWeekStarPropsIdsData.propsIds);
                if ((this.hasCompareProps) && (this.hasPropIds) && (this.hasLastWeekProps) && (this.hasRankings)) {
                    buildRankingList();
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPresentAnchorRank(GiftListCallback.PresenterRankingsData paramPresenterRankingsData) {
        if (isAttachedToWindow()) {
            // A null reply, or one with success set, clears the store and three flags but keeps
            // hasPropIds.
            if ((paramPresenterRankingsData == null) || (paramPresenterRankingsData.success)) {
                WeekStarDataStore.getInstance().clear();
                this.hasCompareProps = false;
                this.hasLastWeekProps = false;
                this.hasRankings = false;
                showRankingList((ArrayList<WeekStarSection>) null);
            } else {
                this.hasRankings = true;
                applyRankings(paramPresenterRankingsData.rankings);
                if ((this.hasCompareProps) && (this.hasPropIds) && (this.hasLastWeekProps) && (this.hasRankings)) {
                    buildRankingList();
                }
            }
        }
    }

    /**
     * 获取上周排行数据
     */
    private void applyLastWeekProps(WeekStarProps props) {
        // A null or empty list clears the flag again, so buildRankingList cannot run until this
        // reply comes back with data.
        if ((props == null) || (props.getVStartProps() == null)) {
            this.hasLastWeekProps = false;
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        List<StarProps> localList = props.getVStartProps();
        if (localList.size() == 0) {
            this.hasLastWeekProps = false;
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        WeekStarDataStore.getInstance().setLastWeekProps(localList);
    }

    /**
     * 获取这周排行数据
     */
    private void applyThisWeekProps(WeekStarProps thisWeekStarProps) {
        // Unlike last week's list, an empty this-week list is stored here; buildRankingList later
        // rejects it unless it has exactly four entries.
        if ((thisWeekStarProps == null) || (thisWeekStarProps.getVStartProps() == null)) {
            this.hasCompareProps = false;
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        List<StarProps> thisWeekStarPropsList = thisWeekStarProps.getVStartProps();
        WeekStarDataStore.getInstance().setThisWeekProps(thisWeekStarPropsList);
    }

    /**
     * 获取周星礼物id列表数据
     */
    private void applyPropIds(WeekStarPropsIds weekStarPropsIds) {
        if ((weekStarPropsIds == null) || (weekStarPropsIds.getVPropsId() == null)) {
            this.hasPropIds = false;
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        List<Long> localList = weekStarPropsIds.getVPropsId();
        // An empty id list is treated like a missing one and is not stored.
        if (localList.size() == 0) {
            this.hasPropIds = false;
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        WeekStarDataStore.getInstance().setPropIds(localList);
    }

    /**
     * 获取主播排名数据
     */
    private void applyRankings(PrensenterRankingsRsp prensenterRankingsRsp) {
        // An empty ranking list is stored here and rejected later by buildRankingList.
        if ((prensenterRankingsRsp == null) || (prensenterRankingsRsp.getVRanking() == null)) {
            this.hasRankings = false;
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        List<PrensenterRankingRsp> prensenterRankingRsp = prensenterRankingsRsp.getVRanking();
        WeekStarDataStore.getInstance().setRankings(prensenterRankingRsp);
    }

    private void showRankingList(ArrayList<WeekStarSection> arrayList) {
        // Every path ends the spinner. A null or empty list hides the list view and shows the tips
        // text instead.
        stopLoadingAnimation();
        if ((arrayList != null) && (arrayList.size() > 0)) {
            this.listView.setVisibility(View.VISIBLE);
            this.tipsView.setVisibility(View.GONE);
            WeekStarRankingCommonAdapter localWeekStarRankingCommonAdapter;
            // The adapter is created once and then reused, so the selected id passed to its
            // constructor is the one current at the first successful build; later builds only
            // replace its items.
            if (this.listView.getAdapter() != null) {
                localWeekStarRankingCommonAdapter = (WeekStarRankingCommonAdapter) this.listView.getAdapter();
            } else {
                // The long id is narrowed to int for the adapter constructor.
                localWeekStarRankingCommonAdapter = new WeekStarRankingCommonAdapter(getContext(), this, (int) this.mSelectedPropId);
                this.listView.setAdapter(localWeekStarRankingCommonAdapter);
            }
            localWeekStarRankingCommonAdapter.setItems(arrayList);
            localWeekStarRankingCommonAdapter.notifyDataSetChanged();
            return;
        }
        this.listView.setVisibility(View.GONE);
        this.tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads all four parts from the store rather than from the replies, so onGiftSelected can
     * rerun it. It requires non-empty last-week props and rankings, plus exactly four gift ids and
     * four this-week props; otherwise it shows the tips view.
     */
    private void buildRankingList() {
        List<StarProps> localList1 = WeekStarDataStore.getInstance().getLastWeekProps();
        if ((localList1 == null) || (localList1.size() == 0)) {
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        List<Long> localList2 = WeekStarDataStore.getInstance().getPropIds();
        if ((localList2 == null) || (localList2.size() != 4)) {
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        List<StarProps> localList3 = WeekStarDataStore.getInstance().getThisWeekProps();
        if ((localList3 == null) || (localList3.size() != 4)) {
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        List<PrensenterRankingRsp> localList4 = WeekStarDataStore.getInstance().getRankings();
        if ((localList4 == null) || (localList4.size() == 0)) {
            showRankingList((ArrayList<WeekStarSection>) null);
            return;
        }
        // Section order is fixed: this-week title, gift names, anchor rank, five this-week rows,
        // last-week title, then the last-week stars.
        ArrayList<WeekStarSection> localArrayList = new ArrayList<>();
        localArrayList.add(new WeekStarSection(WeekStarInfo.LayoutStyle.TITLE_THIS_WEEK_WEEK_STAR_COMPARE,
                ArkValue.gContext.getString(R.string.week_star_this_week_compare_rank)));
        // Must run before the two calls below, because it may set mSelectedPropId, which they
        // read.
        addCompareNameItems(localList2, localArrayList);
        addAnchorRankItems(localList4, localArrayList, this.mSelectedPropId);
        addThisWeekRankItems(localList3, localArrayList, this.mSelectedPropId);
        localArrayList.add(new WeekStarSection(WeekStarInfo.LayoutStyle.TITLE_LAST_WEEK_STAR,
                ArkValue.gContext.getString(R.string.week_star_title)));
        addLastWeekItems(localList1, localArrayList);
        showRankingList(localArrayList);
    }

    /**
     * Builds one section with one item per gift, holding that gift's first presenter or
     * placeholder text when the gift has none. j counts gifts with a presenter. For example, four
     * gifts where only one has presenters give j = 1 and a section of four items, one of them
     * real; with j = 0 an empty-state section is added instead.
     */
    private void addLastWeekItems(List<StarProps> propsList, ArrayList<WeekStarSection> localArrayList) {
        WeekStarSection rankSection = new WeekStarSection(WeekStarInfo.LayoutStyle.LAST_WEEK_STAR_ITEM);
        int j = 0;
        Iterator<StarProps> iterator = propsList.iterator();
        while (iterator.hasNext()) {
            StarProps localStarProps = iterator.next();
            WeekStarInfo localWeekStarInfo = new WeekStarInfo(WeekStarInfo.LayoutStyle.LAST_WEEK_STAR_ITEM);
            if (localStarProps.getVTopNPresenterItem().size() > 0) {
                localWeekStarInfo.url = (localStarProps.getVTopNPresenterItem().get(0)).getSFaceURL();
                localWeekStarInfo.nickName = (localStarProps.getVTopNPresenterItem().get(0)).getSNickname();
                localWeekStarInfo.receivedNum = getContext().getString(R.string.week_star_last_receivedNum, (localStarProps.getVTopNPresenterItem().get(0)).getIPropsNum());
                localWeekStarInfo.nobleLevel = (localStarProps.getVTopNPresenterItem().get(0)).getINobleLevel();
                j++;
            } else {
                localWeekStarInfo.url = "";
                localWeekStarInfo.nickName = getContext().getString(R.string.week_star_no_last_default_nickname);
                localWeekStarInfo.receivedNum = getContext().getString(R.string.week_star_no_last_default_receivedNum);
                localWeekStarInfo.nobleLevel = 0;
            }
            localWeekStarInfo.giftId = localStarProps.getLPropsId();
            localWeekStarInfo.giftName = localStarProps.getSPropsName();
            // Only the top presenter is kept, so every item is rank 1.
            localWeekStarInfo.rankNumber = 1;
            rankSection.items.add(localWeekStarInfo);
        }
        if (j == 0) {
            WeekStarSection emptySection = new WeekStarSection(WeekStarInfo.LayoutStyle.LAST_WEEK_WEEK_STAR_EMPTY);
            localArrayList.add(emptySection);
            return;
        }
        localArrayList.add(rankSection);
    }

    private void addCompareNameItems(List<Long> propIds, ArrayList<WeekStarSection> localArrayList) {
        WeekStarSection localWeekStarSection = new WeekStarSection(WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_COMPARE_NAME);
        for (Long propId : propIds)
        {
            int id = propId.intValue();
            // One entry per id is added as getProp returns it, in propIds order.
            PropItem gift = PropsManager.getInstance().getProp(id);
            localWeekStarSection.compareNames.add(gift);
        }
        localWeekStarSection.propIds = propIds;
        localArrayList.add(localWeekStarSection);
        // Picks the first gift only when none is selected, so a choice made through onGiftSelected
        // survives rebuilds.
        if ((this.mSelectedPropId == 0L) && (localWeekStarSection.propIds.size() > 0)) {
            this.mSelectedPropId = ((Long) localWeekStarSection.propIds.get(0)).longValue();
        }
    }

    private void addThisWeekRankItems(List<StarProps> thisStarPropses, ArrayList<WeekStarSection> localArrayList, long propsId) {
        StarProps starProps = null;
        // Finds the first this-week props whose id matches the selected gift.
        for (int j = 0; j < thisStarPropses.size(); j++) {
            StarProps localStarProps = (StarProps) thisStarPropses.get(j);
            if (localStarProps.lPropsId == propsId) {
                starProps = localStarProps;
                break;
            }
        }
        // If no gift matches, or the matching gift has no presenters, one empty-state section is
        // added instead of rank rows.
        if ((starProps == null) || (starProps.getVTopNPresenterItem().size() == 0)) {
            WeekStarSection weekStarSection = new WeekStarSection(WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_EMPTY);
            localArrayList.add(weekStarSection);
            return;
        }
        // Always adds five rank sections; ranks beyond the presenter count get placeholder text.
        // For example, three presenters give real rows 1 to 3 and placeholders at 4 and 5.
        // Presenters past the fifth are not shown.
        for (int k = 0; k < 5; k++) {
            WeekStarSection localWeekStarSection = new WeekStarSection(WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_RANK_ITEM);
            if (k < starProps.getVTopNPresenterItem().size()) {
                localWeekStarSection.info.rankNumber = (k + 1);
                localWeekStarSection.info.url = (starProps.getVTopNPresenterItem().get(k)).getSFaceURL();
                localWeekStarSection.info.nickName = (starProps.getVTopNPresenterItem().get(k)).getSNickname();
                localWeekStarSection.info.receivedNum = String.valueOf((starProps.getVTopNPresenterItem().get(k)).getIPropsNum());
                localWeekStarSection.info.nobleLevel = (starProps.getVTopNPresenterItem().get(k)).getINobleLevel();
                localArrayList.add(localWeekStarSection);
            } else {
                localWeekStarSection.info.rankNumber = (k + 1);
                localWeekStarSection.info.url = "";
                localWeekStarSection.info.nickName = getContext().getString(R.string.week_star_no_this_default_nickname);
                localWeekStarSection.info.receivedNum = getContext().getString(R.string.week_star_no_this_default_receivedNum);
                localWeekStarSection.info.nobleLevel = 0;
                localArrayList.add(localWeekStarSection);
            }
        }
    }

    /**
     * Every ranking entry for the selected gift replaces info, so the last match is kept. The
     * section is added only if info is non-null at the end.
     */
    private void addAnchorRankItems(List<PrensenterRankingRsp> prensenterRankingRsps, ArrayList<WeekStarSection> localArrayList, long propsId) {
        WeekStarSection localWeekStarSection = new WeekStarSection(WeekStarInfo.LayoutStyle.ANCHOR_PRESENT_RANK_ITEM);
        localWeekStarSection.items = new ArrayList<>();
        Iterator<PrensenterRankingRsp> iterator = prensenterRankingRsps.iterator();
        while (iterator.hasNext()) {
            PrensenterRankingRsp localPrensenterRankingRsp = iterator.next();
            if (propsId == localPrensenterRankingRsp.getLPropsId()) {
                WeekStarInfo localWeekStarInfo = new WeekStarInfo(WeekStarInfo.LayoutStyle.ANCHOR_PRESENT_RANK_ITEM);
                localWeekStarInfo.receivedNum = String.valueOf(localPrensenterRankingRsp.getIPropsNum());
                localWeekStarInfo.giftId = localPrensenterRankingRsp.getLPropsId();
                PropItem gift = PropsManager.getInstance().getProp((int) localPrensenterRankingRsp.getLPropsId());
                if (gift != null) {
                    localWeekStarInfo.giftName = gift.getName();
                }
                // A rank above 99 uses a text with only the count, 1 to 99 adds the rank to the
                // text, and 0 or below uses another count-only text. For example, rank 150 with 20
                // gifts uses week_star_my_rank100 with 20; rank 7 uses week_star_my_rank1 with 20
                // and 7.
                if (localPrensenterRankingRsp.getIRanking() > 99) {
                    localWeekStarInfo.description = ArkValue.gContext.getString(R.string.week_star_my_rank100, Integer.valueOf(localPrensenterRankingRsp.getIPropsNum()));
                } else if (localPrensenterRankingRsp.getIRanking() > 0) {
                    localWeekStarInfo.description = ArkValue.gContext.getString(R.string.week_star_my_rank1, Integer.valueOf(localPrensenterRankingRsp.getIPropsNum()), Integer.valueOf(localPrensenterRankingRsp.getIRanking()));
                } else {
                    localWeekStarInfo.description = ArkValue.gContext.getString(R.string.week_star_my_rank0, Integer.valueOf(localPrensenterRankingRsp.getIPropsNum()));
                }
                localWeekStarInfo.rankNumber = localPrensenterRankingRsp.getIRanking();
                localWeekStarSection.info = localWeekStarInfo;
            }
        }
        if (localWeekStarSection.info != null) {
            localArrayList.add(localWeekStarSection);
        }
    }

    @Override
    public void onGiftSelected(int giftId) {
        // Rebuilds from stored data only; no requests are sent. An adapter already set on the list
        // keeps the id it was constructed with.
        this.mSelectedPropId = giftId;
        buildRankingList();
    }
}
