/*
 * A list view that shows the channel types a streamer can pick, and reports picks through its
 * Listener. On creation it fills itself from the game list cached for the current uid. refresh()
 * fetches a fresh list from the server, but only once the view is attached to a window, and stores
 * the result in that cache. initList rebuilds the items from a game list: it applies the
 * Listener's filter, makes a new adapter and wires clicks back to the Listener. setCurrentType
 * then marks which entry is checked.
 */
package com.duowan.live.channelsetting;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.live.common.api.BaseApi;

import com.duowan.HUYA.UserId;
import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.HUYA.ZhuShouLiveingGameListReq;
import com.duowan.HUYA.ZhuShouLiveingGameListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.common.generallistcenter.DefaultGeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;

import app.report4.ReportUtils2;
import channel.ChannelTypeHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import ui.list.ItemBatch;
import ui.list.ListAdapter2;
import ui.list.ListItem;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class ChannelTypeList extends CommonListBlock {

    /**
     * Set by refresh() while the view is detached; onAttachedToWindow clears it and starts the one
     * deferred fetch.
     */
    public boolean pendingRefresh = false;
    /**
     * Rebuilt in place by initList. The same list instance is handed to the Listener and read by
     * setCurrentType.
     */
    public List<ChannelType> channelTypes = new ArrayList<>();
    public ChannelTypeList.Listener listener;

    public ChannelTypeList(Context context) {
        super(context);
        init();
    }

    public ChannelTypeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Static forwarder that lets the anonymous observer in getGameNameInfo hand its result to
     * initListFromResponse.
     */
    public static void applyGameNameResponse(ChannelTypeList self, ZhuShouLiveingGameListRsp rsp) {
        self.initListFromResponse(rsp);
    }

    public static Listener getListener(ChannelTypeList self) {
        return self.listener;
    }

    public List<ChannelType> getChannelTypes() {
        return channelTypes;
    }

    /**
     * Builds the caller's identity from login state and requests the live game list. When no token
     * is available, it sends an empty token with type 0. The request runs on the io scheduler and
     * its result is delivered on the main thread, tied to this view's lifecycle through RxLife.
     */
    private void getGameNameInfo() {
        UserId userId = new UserId();
        userId.lUid = LoginProperties.uid.get();
        userId.sGuid = BaseApi.getUserId().sGuid;
        userId.sHuYaUA = WupHelper.getHuYaUA();
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        if (tokenInfo == null) {
            L.error("ChannelTypeList", "getUserId ResGetTicket == null...");
            userId.sToken = "";
            userId.iTokenType = 0;
        } else {
            userId.sToken = tokenInfo.getToken();
            userId.iTokenType = tokenInfo.getTokenType();
        }

        ZhuShouLiveingGameListReq req = new ZhuShouLiveingGameListReq();
        req.tId = userId;
        req.sMd5 = null; //服务器支持吗？？？
        NS.get(IChannelInfoWup.class)
                .getZhuShouLivingGameList(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<ZhuShouLiveingGameListRsp>() {

                    @Override
                    public void onNext(ZhuShouLiveingGameListRsp rsp) {
                        // A null response leaves the current list and cache unchanged.
                        if (null == rsp) {
                            L.warn("ChannelTypeList", "getZhuShouLiveingGameList response=null");
                            return;
                        }
                        applyGameNameResponse(ChannelTypeList.this, rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error("ChannelTypeList", "getZhuShouLiveingGameList error %s", e.toString());
                        // Passing null has no effect, because initListFromResponse ignores it, so
                        // a failed fetch keeps whatever list is already shown.
                        applyGameNameResponse(ChannelTypeList.this, null);
                    }
                });
    }

    /**
     * Stores a non-null game list in the per-uid cache before showing it, so the next init() can
     * display it before any network call.
     */
    public final void initListFromResponse(ZhuShouLiveingGameListRsp rsp) {
        if (null != rsp && null != rsp.vGameInfo) {
            ChannelInfoConfig.setGameListCache(LoginApi.getUid(), rsp.vGameInfo);
            L.info("ChannelTypeList", "initList from getGameNameInfo");
            initList(rsp.vGameInfo);
        }
    }

    /**
     * Skipped in the layout editor preview, so no bus registration, empty action or cache read
     * happens there.
     */
    public final void init() {
        if (isInEditMode()) {
            return;
        }

        ArkUtils.register(this);
        // The empty state's button retries through refresh(), so it still respects the
        // attached-to-window rule.
        setEmptyAction(new CommonListBlock.EmtpyBtnAction() {

            @Override
            public void onEmptyAction() {
                refresh();
            }
        });
        ArrayList<ZhuShouGameNameInfo> cacheList = ChannelInfoConfig.getGameListCache(LoginApi.getUid());
        // The cached list is shown only when it has entries; otherwise the list stays as it was
        // until refresh() succeeds.
        if (!FP.isCollectionEmpty(cacheList)) {
            L.info("ChannelTypeList", "initList from cache");
            initList(cacheList);
        }
    }

    /**
     * The list must be non-null, since its size is read before anything else; both callers check
     * for null first.
     */
    public final void initList(ArrayList<ZhuShouGameNameInfo> cacheList) {
        L.info("ChannelTypeList", "initList,size=%d", cacheList.size());
        SafeLists.clear(channelTypes);
        for (ZhuShouGameNameInfo info : cacheList) {
            if (info == null) {
                L.warn("ChannelTypeList", "get live game name resp info null");
                continue;
            }

            // Audio-live and friend-channel ids are forced to screen type 1 on the source info
            // before conversion, so the ChannelType built from it carries that value.
            if (com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(info.iGameId)) {
                info.iScreenType = 1;
            }

            if (ChannelTypeHelper.isFriendChannel(info.iGameId)) {
                info.iScreenType = 1;
            }

            ChannelType channelType = ChannelType.channelTypeConvert(info);
            // The Listener can drop entries; skipped types never enter channelTypes, so the count
            // passed to onListLoaded is already filtered.
            if (null != listener && listener.shouldSkipType(channelType)) {
                continue;
            }
            SafeLists.add(channelTypes, channelType);
        }

        if (null != listener) {
            listener.onListLoaded(channelTypes);
        }

        // A new adapter is created on every rebuild, so previously shown items are replaced rather
        // than merged.
        ListAdapter2<ChannelTypeGeneralViewType> adapter = new ListAdapter2<>(getContext(), ChannelTypeGeneralViewType.class, R.layout.hyzs_channel_type_item);
        setAdapter(adapter);
        if (!FP.isCollectionEmpty(channelTypes)) {
            showDatas(new ItemBatch<ChannelType>(channelTypes));
        } else {
            showEmpty();
        }

        L.info("ChannelTypeList", "initList,finish");
        if (null != listener) {
            listener.onFinish();
        }

        // The click handler reads the ChannelType that setViewData stored as the clicked view's
        // payload. Friend-channel picks also send a report event with a fixed value before the
        // Listener is told.
        setGeneralClick(new DefaultGeneralClickEvent() {

            @Override
            public void onDefaultClick(View view, GeneralClickEvent.GeneralData generalData) {
                super.onDefaultClick(view, generalData);
                ChannelType selected = (ChannelType) generalData.payload;
                if (null != selected && ChannelTypeHelper.isFriendChannel(selected.getiGameId())) {
                    ReportUtils2.reportEventWithValue("Click/Makefriends/Live", "\u9009\u62e9\u4ea4\u53cb\u54c1\u7c7b\u5f00\u64ad");
                }
                if (getListener(ChannelTypeList.this) != null) {
                    getListener(ChannelTypeList.this).onTypeSelected(selected);
                }
            }
        });
    }

    /**
     * Fetching is deferred while detached, because the request is bound to this view's lifecycle.
     * Repeated calls while detached still lead to only one fetch on attach.
     */
    public void refresh() {
        if (isAttachedToWindow()) {
            // 只在挂在窗口上时才去刷新列表
            getGameNameInfo();
        } else {
            // 挂在窗口之后自己刷新
            pendingRefresh = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingRefresh) {
            pendingRefresh = false;
            getGameNameInfo();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ArkUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Checks only entries whose game id matches and that allow checking; every other entry is
     * unchecked. For audio live, an entry stays checked only if its action type equals the last
     * saved channel label's type. So if several entries share the id, the saved label decides
     * which one keeps the mark. The adapter is refreshed afterwards to redraw the check icons.
     */
    public void setCurrentType(int type) {
        for (ChannelType item : channelTypes) {
            if (item.getiGameId() == type && item.isAllowCheck()) {
                item.setIsChecked(true);

                if (com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(type)) {
                    ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
                    if (null != lastChannelLabel && lastChannelLabel.getLabelType() != item.getIActionType()) {
                        //变更了标签，不选中
                        item.setIsChecked(false);
                    }
                }
            } else {
                item.setIsChecked(false);
            }
        }

        refreshAdapter();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fire in this order during initList: shouldSkipType for each entry, onListLoaded,
     * then onFinish. onTypeSelected fires later, on each click.
     */
    public interface Listener {

        boolean onTypeSelected(ChannelType type);

        void onListLoaded(List<ChannelType> channelTypes);

        boolean shouldSkipType(ChannelType channelType);

        void onFinish();
    }

    /**
     * Binds one ChannelType to a row of the channel type item layout.
     */
    public static class ChannelTypeGeneralViewType extends ListItem {
        private ChannelType gameNameInfo;

        public ChannelTypeGeneralViewType(int id, boolean enable, int defaultCells, int maxCells,
                                          Object result) {
            super(id, enable, defaultCells, maxCells, result);
        }

        @Override
        public void setViewData(View v, List<ListItem> selectedItems) {
            // A row whose data is missing or not a ChannelType is hidden, not drawn with stale
            // content.
            if (null == mViewData || !(mViewData instanceof ChannelType)) {
                v.setVisibility(View.GONE);
                return;
            }

            gameNameInfo = (ChannelType) mViewData;
            TextView tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_type.setText(Html.fromHtml("<font size='15' color='#333333'>" + gameNameInfo.getsChineseName()
                    + "</font>"));
            int iconID = 0;

            // A tips value of 1 shows the "new" icon and 2 shows the "hot" icon; any other value
            // leaves the id at 0, which clears the end drawable.
            if ((gameNameInfo.getITips() == 1)) {
                iconID = R.drawable.hyzs_channel_type_new_icon;
            } else if (gameNameInfo.getITips() == 2) {
                iconID = R.drawable.hyzs_channel_type_hot_icon;
            }

            tv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconID, 0);
            TextView tv_descrapiton = (TextView) v.findViewById(R.id.tv_descraption);
            if (StringUtils2.isTextEmpty(gameNameInfo.getSGameDesc())) {
                tv_descrapiton.setVisibility(View.GONE);
            } else {
                tv_descrapiton.setVisibility(View.VISIBLE);
                tv_descrapiton.setText(gameNameInfo.getSGameDesc());
            }

            ImageView iv_check = (ImageView) v.findViewById(R.id.iv_check);
            // INVISIBLE rather than GONE keeps the check icon's space, so row layout doesn't shift
            // when selection changes.
            iv_check.setVisibility(gameNameInfo.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // The open-app hint appears exactly when the entry cannot be checked.
            v.findViewById(R.id.tv_open_app).setVisibility(gameNameInfo.isAllowCheck() ? View.GONE : View.VISIBLE);
            // The tag carries this item and its ChannelType, which the list's click handler reads
            // back as the payload.
            v.setTag(new GeneralClickEvent.GeneralData(this, gameNameInfo));
            v.setOnClickListener(mClickEvent);
        }
    }
}
