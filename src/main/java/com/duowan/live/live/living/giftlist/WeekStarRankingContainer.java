/*
 * A list panel for week-star rankings. It sends four requests through ArkUtils: the gift ids, last
 * week's stars, this week's per-gift comparison, and the current user's own rankings. Each
 * callback stores its data in the MobileLiveRankStore singleton and sets one of four boolean
 * flags. The rows are built from the store only when all four flags are true. An error or missing
 * data in any callback shows the tips text instead of the list. Switching a gift tab rebuilds the
 * rows from the cached store without sending new requests.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.PrensenterRankingRsp;
import com.duowan.HUYA.PrensenterRankingsRsp;
import com.duowan.HUYA.PresenterItem;
import com.duowan.HUYA.StarProps;
import com.duowan.HUYA.WeekStarProps;
import com.duowan.HUYA.WeekStarPropsIds;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.MobileLiveRankStore;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the week-star rankings; the list is built only after all four requests have returned.
 */
public class WeekStarRankingContainer extends BaseViewContainer implements WeekStarRankingCommonAdapter.OnWeekStarInterface {

    private final static  String TAG = "WeekStarRankingContainer";
    private ListView mLvGiftWeekStar;
    private TextView mTvTips;
    private View mProgressView;
    private long mPropsId;   //selected gift id, defaults to the first prop id
    /**
     * These four flags are the only thing that gates building the list: requestData clears all of
     * them, each successful callback sets its own flag, and failures clear them again so that no
     * stale set of flags can trigger updateData().
     */
    private  boolean lastWeekStarCallBack;     //上一周周星
    private  boolean propTitleCallback;        //id名称回调
    private  boolean thisWeekWeekStarCallback;  //本周周星走势
    private  boolean presentAnchorRankCallBack; // 本周内主播接受打赏数排名
    public WeekStarRankingContainer(Context context) {
        super(context);
    }
    public WeekStarRankingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this container and
     * findViewById on this works later.
     */
    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_gift_week_star, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    /**
     * Fires all four requests at once with no ordering between them; whichever callback arrives
     * last finds every flag set and builds the list. Edit mode (the layout preview) skips the
     * calls entirely.
     */
    public void requestData() {
        if (!isInEditMode()) {
            lastWeekStarCallBack = false;
            propTitleCallback = false;
            thisWeekWeekStarCallback = false;
            presentAnchorRankCallBack = false;
            // The request tag sent here comes back as callback.iWeekStarType, which is how
            // onWeekStarList tells last week's reply (-1) from this week's (0).
            ArkUtils.call(new LiveInterface.GetWeekStarPropsIds());
            ArkUtils.call(new LiveInterface.WeekStarList(LAST_WEEK_STAR_REQUEST));
            ArkUtils.call(new LiveInterface.WeekStarList(THIS_WEEK_WEEK_STAR_REQUEST));
            // Asks for the rankings of the uid held in Properties, which becomes the personal rank
            // row.
            ArkUtils.call(new LiveInterface.GetPresenterRankings(Properties.uid.get().longValue()));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    /**
     * Views are looked up here rather than in init, and every attach restarts the spinner and
     * sends a fresh set of requests.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvGiftWeekStar = (ListView) findViewById(R.id.lv_gift_week_star);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mProgressView = findViewById(R.id.progress_img);
        // Clears any leftover rotation before showProcess installs a new one.
        mProgressView.clearAnimation();
        showProcess();
        requestData();
    }

    /**
     * This container works without a presenter; all logic runs through the ArkUtils callbacks
     * below.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    private void showProcess() {
        // One full turn about the view's center every 1000 ms, repeated forever until stopProcess().
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(anim);
        mProgressView.setVisibility(VISIBLE);
        anim.start();
    }

    /**
     * The null check covers a callback arriving before onAttachedToWindow has looked up the
     * progress view.
     */
    private void stopProcess() {
        if(mProgressView != null){
            mProgressView.setVisibility(GONE);
            mProgressView.setAnimation(null);
        }
    }

    /**
     * These must stay compile-time constants because the switch in onWeekStarList uses them as
     * case labels.
     */
    public final int LAST_WEEK_STAR_REQUEST = -1;
    public final int THIS_WEEK_WEEK_STAR_REQUEST = 0;

    /**
     * Handles both week-star replies, which share this callback type and differ only by
     * iWeekStarType.
     */
    @IASlot(executorID = 1)
    public void onWeekStarList(LiveCallback.WeekStarCallback callback) {
        //处理异常
        if (callback == null || callback.error) {
            // On error the cached rankings are cleared and the tips text is shown, so a later
            // successful reply cannot combine with stale data.
            MobileLiveRankStore.getInstance().clearWeekStarRank();      //数据异常，直接请空缓存
            lastWeekStarCallBack = false;
            thisWeekWeekStarCallback = false;
            presentAnchorRankCallBack = false;

            updateData(null);
            return;
        }

        switch (callback.iWeekStarType) {
            case LAST_WEEK_STAR_REQUEST:
                lastWeekStarCallBack = true;
                storeLastWeekWeekStar(callback.mRsp);
                break;
            case THIS_WEEK_WEEK_STAR_REQUEST:
                thisWeekWeekStarCallback = true;
                storeThisWeekWeekStar(callback.mRsp);
                break;
            // Unknown types set no flag, so they can never complete the set of four.
            default:
                break;
        }

        // Runs only on the reply that completes the set; earlier replies just store their data.
        if (lastWeekStarCallBack && propTitleCallback && thisWeekWeekStarCallback && presentAnchorRankCallBack) {     //所有回调都回来了
            updateData();
        }

    }


    /**
     * Delivers the gift ids that define the four comparison tabs.
     */
    @IASlot(executorID = 1)
    public void onWeekStarPropIds(LiveCallback.GetWeekStarPropsIdsCallback callback) {
        //处理异常
        if (callback == null || callback.error) {
            MobileLiveRankStore.getInstance().clearWeekStarRank();      //数据异常，直接请空缓存
            lastWeekStarCallBack = false;
            propTitleCallback = false;
            thisWeekWeekStarCallback = false;
            presentAnchorRankCallBack = false;

            updateData(null);
            return;
        }

        propTitleCallback = true;
        storeWeekStarPropIds(callback.weekStarPropsIds);
        if (lastWeekStarCallBack && propTitleCallback && thisWeekWeekStarCallback && presentAnchorRankCallBack) {     //所有回调都回来了
            updateData();
        }
    }

    /**
     * Delivers the user's own per-gift ranking numbers for the personal rank row.
     */
    @IASlot(executorID = 1)
    public void onPresentAnchorRank(LiveCallback.PresenterRankingsCallback callback) {

        //处理异常
        if (callback == null || callback.error) {
            MobileLiveRankStore.getInstance().clearWeekStarRank();      //数据异常，直接请空缓存
            lastWeekStarCallBack = false;
            thisWeekWeekStarCallback = false;
            presentAnchorRankCallBack = false;

            updateData(null);
            return;
        }

        presentAnchorRankCallBack = true;
        storePresentAnchorRank(callback.rankingsRsp);
        if (lastWeekStarCallBack && propTitleCallback && thisWeekWeekStarCallback && presentAnchorRankCallBack) {     //所有回调都回来了
            updateData();
        }
    }



    /**
     * An empty list for this week counts as missing data: the flag is cleared and the tips are
     * shown at once.
     */
    private void storeThisWeekWeekStar(WeekStarProps rsp) {
        if (rsp == null || rsp.getVStartProps() == null || rsp.getVStartProps().size() == 0) {
            thisWeekWeekStarCallback = false;
            updateData(null);
        } else {
            MobileLiveRankStore.getInstance().addPresentCompareItems(rsp.getVStartProps());
        }
    }


    /**
     * Unlike this week, an empty list still passes here and is stored; updateData() later treats
     * an empty last-week list as missing.
     */
    private void storeLastWeekWeekStar(WeekStarProps rsp) {
        if (rsp == null || rsp.getVStartProps() == null) {
            lastWeekStarCallBack = false;
            updateData(null);
        } else {
            MobileLiveRankStore.getInstance().addWeekStarItems(rsp.getVStartProps());
        }
    }

    /**
     * Zero gift ids counts as missing data, because the tabs and the default selection depend on
     * them.
     */
    private void storeWeekStarPropIds(WeekStarPropsIds rsp) {
        if (rsp == null || rsp.getVPropsId() == null || rsp.getVPropsId().size() == 0) {
            propTitleCallback = false;
            updateData(null);
        } else {
            MobileLiveRankStore.getInstance().addPropIds(rsp.getVPropsId());
        }
    }

    /**
     * 本周内主播接受打赏数排名
     */
    private void storePresentAnchorRank(PrensenterRankingsRsp rsp) {
        if (rsp == null || rsp.getVRanking() == null) {
            presentAnchorRankCallBack = false;
            updateData(null);
        } else {
            MobileLiveRankStore.getInstance().addWeekStarRankItems(rsp.getVRanking());
        }
    }

    /**
     * Every result path ends here, so the spinner stops whether the list or the tips become
     * visible. Null or empty input shows the tips.
     */
    private void updateData(ArrayList<WeekStarItem> itemList) {
        stopProcess();
        if (itemList != null && itemList.size() > 0) {
            mLvGiftWeekStar.setVisibility(VISIBLE);
            mTvTips.setVisibility(GONE);

            WeekStarRankingCommonAdapter adapter;
            // The adapter is created once and then reused, so the gift id passed to its
            // constructor is the one selected on the first successful build.
            if (mLvGiftWeekStar.getAdapter() != null) {
                adapter = (WeekStarRankingCommonAdapter)mLvGiftWeekStar.getAdapter();
            } else {
                adapter = new WeekStarRankingCommonAdapter(getContext(), this, (int) mPropsId);
                mLvGiftWeekStar.setAdapter(adapter);
            }

            adapter.setDataSource(itemList);
            adapter.notifyDataSetChanged();
        } else {
            mLvGiftWeekStar.setVisibility(GONE);
            mTvTips.setVisibility(VISIBLE);
        }
    }

    /**
     * Checks each cached data set and falls back to the tips if one is unusable. Both the gift ids
     * and this week's comparison data must hold exactly four entries, one per tab. Rows are then
     * appended in this order: a comparison title, the gift tab row, the personal rank row, five
     * rank rows or one empty row, a last-week title, and the last-week row.
     */
    private void updateData() {
        List<StarProps> weekStarList = MobileLiveRankStore.getInstance().getWeekStarItems();

        if (weekStarList == null || weekStarList.size() == 0) {  //缺失数据
            updateData(null);
            return;
        }

        List<Long> propIds = MobileLiveRankStore.getInstance().getPropIds();
        if (propIds == null || propIds.size() != 4) {
            updateData(null);
            return;
        }

        List<StarProps> presentCompareItems = MobileLiveRankStore.getInstance().getPresentCompareItems();

        if (presentCompareItems == null || presentCompareItems.size() != 4) {
            updateData(null);
            return;
        }

        List<PrensenterRankingRsp> weekStarRankList = MobileLiveRankStore.getInstance().getWeekStarRankItems();
        if (weekStarRankList == null || weekStarRankList.size() == 0) {
            updateData(null);
            return;
        }

        ArrayList<WeekStarItem> list = new ArrayList<WeekStarItem>();

        // 本周最受欢迎主播对比
        WeekStarItem weekStarTile = new WeekStarItem(WeekStarInfo.LayoutStyle.TITLE_THIS_WEEK_WEEK_STAR_COMPARE, BaseApp.gContext.getString(R.string.week_star_this_week_compare_rank));
        list.add(weekStarTile);

        //id 礼物名称
        handleWeekStarPropNames(propIds, list);

        //本周周星竞争走势
        handleWeekStarRankList(weekStarRankList, list, mPropsId);
        handleWeekStarPropCompareItem(presentCompareItems,list,mPropsId);


        //上周周星
        WeekStarItem lastWeekStarTile = new WeekStarItem(WeekStarInfo.LayoutStyle.TITLE_LAST_WEEK_STAR, BaseApp.gContext.getString(R.string.week_star_title));
        list.add(lastWeekStarTile);

        handleWeekStarList(weekStarList, list);

        updateData(list);
    }

    /**
     * Collapses all of last week's gifts into a single row holding one entry per gift. Each entry
     * shows that gift's top presenter, or default placeholder text when the gift had none.
     */
    private void handleWeekStarList(List<StarProps> weekStarList, ArrayList<WeekStarItem> list) {
        int tempNumber = 0, rankNumber = 0;
        WeekStarItem model = new WeekStarItem(WeekStarInfo.LayoutStyle.LAST_WEEK_STAR_ITEM);
        for (StarProps item : weekStarList) {
            WeekStarInfo weekStarInfo = new WeekStarInfo(WeekStarInfo.LayoutStyle.LAST_WEEK_STAR_ITEM);
            if(item.getVTopNPresenterItem().size() > 0) {
                weekStarInfo.mUrl = item.getVTopNPresenterItem().get(0).getSFaceURL();
                weekStarInfo.mNickName = item.getVTopNPresenterItem().get(0).getSNickname();
                weekStarInfo.mReceivedNum = getContext().getString(R.string.week_star_last_receivedNum, item.getVTopNPresenterItem().get(0).getIPropsNum());
                weekStarInfo.nobleLevel = item.getVTopNPresenterItem().get(0).getINobleLevel();
                // tempNumber counts the gifts that had a winner. If it stays 0, the whole row is
                // replaced by the empty last-week layout.
                tempNumber++;
            }else{
                weekStarInfo.mUrl = "";
                weekStarInfo.mNickName = getContext().getString(R.string.week_star_no_last_default_nickname);
                weekStarInfo.mReceivedNum = getContext().getString(R.string.week_star_no_last_default_receivedNum);
                weekStarInfo.nobleLevel = 0;
            }

            weekStarInfo.mGiftId = item.getLPropsId();
            weekStarInfo.mGiftName = item.getSPropsName();
            // Every entry shows first place, since only the top presenter of each gift is
            // displayed.
            weekStarInfo.mRankNumber = 1;
            model.mWeekStarList.add(weekStarInfo);
            rankNumber++;
        }

        if (tempNumber == 0) { // 上周周星都没有人
            model = new WeekStarItem(WeekStarInfo.LayoutStyle.LAST_WEEK_WEEK_STAR_EMPTY);
        }
        list.add(model);
    }

    /**
     * Builds the tab row from the gift ids in store order and keeps the ids next to the looked-up
     * prop items, so the tab index maps back to an id.
     */
    private void handleWeekStarPropNames(List<Long> propIds, ArrayList<WeekStarItem> list) {
        // id 对应的Tile
        WeekStarItem model = new WeekStarItem(WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_COMPARE_NAME);
        for (long id : propIds) {
            // The prop is looked up by an int cast of the id, and whatever getProp returns,
            // including null, is added as the tab's item.
            PropItem prop = PropsMgr.instance().getProp((int) id);
            model.mPropTitleItems.add(prop);
        }
        model.mPropTitleIds = propIds;
        list.add(model);

        if (mPropsId == 0 && model.mPropTitleIds.size() > 0) {
            mPropsId = model.mPropTitleIds.get(0);
        }
    }

    /**
     * Finds the cached comparison entry for the selected gift by a linear scan; the first match
     * wins.
     */
    private void handleWeekStarPropCompareItem(List<StarProps> presentCompareItems, ArrayList<WeekStarItem> list, long propsId) {
        //本周周星走势
        StarProps sprops = null;
        for (int i = 0; i < presentCompareItems.size(); i++) {
            StarProps props = presentCompareItems.get(i);
            if (props.lPropsId == propsId) {
                sprops = props;
                break;
            }
        }
        // A missing gift or an empty top-N list produces one empty-state row in place of rank
        // rows.
        if (sprops == null || sprops.getVTopNPresenterItem().size() == 0) {                 //本周周星中不存在对应礼物id
            WeekStarItem model = new WeekStarItem(WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_EMPTY);
            list.add(model);
        } else {
            // Always emits exactly five rank rows. For example, with three presenters, rows 1 to 3
            // show real data and rows 4 and 5 show placeholder text, keeping the layout height
            // fixed.
            for (int i = 0, size = 5; i < size; i++) {
                WeekStarItem model = new WeekStarItem(WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_RANK_ITEM);
                if (i < sprops.getVTopNPresenterItem().size()) {
                    PresenterItem presenterItemOne = sprops.getVTopNPresenterItem().get(i);
                    model.mWeekStarInfo.mRankNumber = (i + 1);
                    model.mWeekStarInfo.mUrl = presenterItemOne.getSFaceURL();
                    model.mWeekStarInfo.mNickName = presenterItemOne.getSNickname();
                    model.mWeekStarInfo.mReceivedNum = String.valueOf(presenterItemOne.getIPropsNum());
                    model.mWeekStarInfo.nobleLevel = presenterItemOne.getINobleLevel();

                    list.add(model);
                }else{
                    model.mWeekStarInfo.mRankNumber = (i + 1);
                    model.mWeekStarInfo.mUrl = "";
                    model.mWeekStarInfo.mNickName = getContext().getString(R.string.week_star_no_this_default_nickname);
                    model.mWeekStarInfo.mReceivedNum = getContext().getString(R.string.week_star_no_this_default_receivedNum);
                    model.mWeekStarInfo.nobleLevel = 0;

                    list.add(model);
                }
            }

        }
    }

    /**
     * Picks the user's own ranking for the selected gift. If several entries match, later ones
     * overwrite earlier ones, so the last match is shown. With no match, no row is added.
     */
    private void handleWeekStarRankList(List<PrensenterRankingRsp> weekStarRankList, ArrayList<WeekStarItem> list, long propsId) {
        WeekStarItem weekStarItem = new WeekStarItem(WeekStarInfo.LayoutStyle.ANCHOR_PRESENT_RANK_ITEM);
        weekStarItem.mWeekStarList = new ArrayList<WeekStarInfo>();
        for (PrensenterRankingRsp item : weekStarRankList) {
            if (propsId == item.getLPropsId()) {
                WeekStarInfo model = new WeekStarInfo(WeekStarInfo.LayoutStyle.ANCHOR_PRESENT_RANK_ITEM);
                model.mReceivedNum = String.valueOf(item.getIPropsNum());
                model.mGiftId = item.getLPropsId();
                PropItem gift = PropsMgr.instance().getProp((int) item.getLPropsId());
                if (gift != null) {
                    model.mGiftName = gift.getName();
                }

                String str  ;
                // Chooses among three strings: a ranking of 150 gives the 100+ text with only the
                // count, 7 gives the text with both count and rank 7, and 0 or less gives the
                // unranked text.
                if(item.getIRanking() > 99){
                    str= BaseApp.gContext.getString(R.string.week_star_my_rank100, item.getIPropsNum());
                }else{
                    if(item.getIRanking() > 0) {
                        str= BaseApp.gContext.getString(R.string.week_star_my_rank1, item.getIPropsNum(), item.getIRanking());
                    }else{
                        str= BaseApp.gContext.getString(R.string.week_star_my_rank0, item.getIPropsNum());
                    }
                }
                model.mDes = str;
                model.mRankNumber = item.getIRanking();
                weekStarItem.mWeekStarInfo = model;


            }
        }
        if(weekStarItem.mWeekStarInfo != null) {
            list.add(weekStarItem);
        }
    }

    /**
     * Rebuilds every row from the cached store using the newly selected gift; no network requests
     * are sent.
     */
    @Override
    public void onTabChanged(int giftId) {
        mPropsId = giftId;
        updateData();
    }

}
