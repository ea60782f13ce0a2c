package com.hy.component.im.ui.interact;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.duowan.HUYA.MsgMomNotifyType;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.api.IImModel.MsgItem;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.HyAssist4GameUtil;
import com.duowan.live.im.interact.ImInteractObject;
import com.duowan.live.im.interact.InteractAdpter;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.one.module.report.Report;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.live.ui.base.BaseSupportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 互动消息列表
 */
@IAFragment(R.layout.fragment_interact)
public class ImInteractFragment extends BaseSupportFragment implements BaseRecyclerAdapter.OnItemClick<ImInteractObject> {
    /**
     * Bundle key for the session uid passed to newInstance. It is read once in updateViews and
     * defaults to 0 when absent.
     */
    public static final String KEY_INTERACT_UID = "key_interact_uid";

    public static final String TAG = "ImInteractFragment";

    private BaseRecyclerAdapter mAdapter = new InteractAdpter();
    private long mMomNotifyUid;

    /**
     * Next page number to request. It starts at 0 and advances only after a successful response
     * that says more pages follow.
     */
    private int mCurrentPage = 0;
    /**
     * Scroll-triggered loads happen only while this is true.
     */
    private boolean mHasNextPage = false;
    private boolean mLoading = false;
    private List<ImInteractObject> mDataSet = new ArrayList<>();
    private ArkView<RecyclerView> mRecyclerView;
    private ArkView<View> mEmptyLy;

    /**
     * The uid goes into the arguments Bundle rather than a field, because arguments are kept when
     * the system re-creates the fragment.
     */
    public static ImInteractFragment newInstance(long uId) {
        Bundle args = new Bundle();
        args.putLong(KEY_INTERACT_UID, uId);
        ImInteractFragment fragment = new ImInteractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
    }

    private void updateViews() {
        mMomNotifyUid = getArguments().getLong(KEY_INTERACT_UID, 0L);
        mAdapter.setOnItemClick(this);
        final LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.get().setLayoutManager(linerLayoutManager);
        mRecyclerView.get().setAdapter(mAdapter);
        mRecyclerView.get().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Requests the next page when the scroll state changes and the last item is
                // visible. Example: with 20 items, last visible index 19 >= 20 - 1, so
                // loadData(mCurrentPage) runs. Lists of one item never trigger it.
                if (mDataSet != null && !mDataSet.isEmpty()) {
                    int totalItemCount = linerLayoutManager.getItemCount();
                    int lastVisibleItem = linerLayoutManager.findLastVisibleItemPosition();
                    if (totalItemCount > 1 && mHasNextPage && !mLoading && lastVisibleItem >= totalItemCount - 1) {
                        loadData(mCurrentPage);
                    }
                }
            }
        });
        loadData(mCurrentPage);
    }

    public void loadData(final int currentPage) {
        L.info(TAG, "loadData:%d", currentPage);
        mLoading = true;
        // Asks for one page in descending order. On a non-200 result only page 0 falls back to an
        // empty list, so the empty view can show. Later pages are dropped and mCurrentPage stays,
        // so the next scroll asks for the same page again.
        IMService.getModule().getImMsgItemByPage(mMomNotifyUid, currentPage, "desc", new IImModel.MsgCallBack<Pair<Boolean, List<MsgItem>>>() {
            @Override
            public void callBack(int resultCode, Pair<Boolean, List<MsgItem>> data) {
                mLoading = false;
                if (resultCode == 200) {
                    onGetMomentMsgItem(data.first, data.second);
                } else {
                    if (currentPage == 0) {
                        onGetMomentMsgItem(false, Collections.<MsgItem>emptyList());
                    }
                }
            }
        });
    }


    /**
     * Page 0 replaces the list and later pages append to it. Each time, the whole accumulated list
     * is handed to the adapter.
     */
    private void onGetMomentMsgItem(boolean hasMore, List<MsgItem> itemList) {
        List<ImInteractObject> objectList = changeMsgItemToListLineItem(itemList);
        if (mCurrentPage <= 0) {
            mDataSet.clear();
            mDataSet.addAll(objectList);
        } else {
            mDataSet.addAll(objectList);
        }
        if (hasMore) {
            mHasNextPage = true;
            mCurrentPage++;
        } else {
            mHasNextPage = false;
        }
        endRefreshLineItem(mDataSet);
        // The empty view shows only when the page counter did not advance and this response had no
        // items.
        if (mCurrentPage <= 0 && FP.empty(objectList)) {
            showEmptyItem(true);
        } else {
            showEmptyItem(false);
        }
    }

    private void showEmptyItem(boolean isShow) {
        mEmptyLy.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void endRefreshLineItem(final List<ImInteractObject> itemList) {
        if (mAdapter != null) {
            mAdapter.setDatas(itemList);
        }
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(ImInteractObject object) {
        // Comment notices open the parent comment, unless the parent id equals the moment id. In
        // that case the comment's own id is used.
        if (object.momNotifyType == ImInteractObject.MOM_NOTIFY_TYPE_COMMENT) {
            long commentId;
            if (object.momentId == object.pCommentId) {
                commentId = object.commentId;
            } else {
                commentId = object.pCommentId;
            }
            HyAssist4GameUtil.startCommentHelper(getActivity(), object.momentId, commentId, object.momPostUid);
            Report.event("Click/NoticeCenter/Interaction/Comment/ListItem", "点击/消息中心/互动通知/评论/列表项点击");
        } else if (object.momNotifyType == ImInteractObject.MOM_NOTIFY_TYPE_LIKE) {
            HyAssist4GameUtil.startLikeHelper(getActivity(), object.momentId);
            Report.event("Click/NoticeCenter/Interaction/Like/ListItem", "点击/消息中心/互动通知/点赞/列表项点击");
        }

    }


    /**
     * Always returns a new mutable list with one object per message, in the same order. Null or
     * empty input gives an empty list.
     */
    private List<ImInteractObject> changeMsgItemToListLineItem(final List<MsgItem> msgItemList) {
        List<ImInteractObject> resultList;
        if (FP.empty(msgItemList)) {
            resultList = new ArrayList<>();
        } else {
            resultList = new ArrayList<>();
            for (MsgItem msgItem : msgItemList) {
                resultList.add(buildMomNotifyItemByMsgItem(msgItem));
            }
        }

        return resultList;
    }

    private ImInteractObject buildMomNotifyItemByMsgItem(MsgItem msgItem) {
        ImInteractObject object = new ImInteractObject();
        // Each message payload is decoded as a MsgMomNotifyType JCE struct. The notice type comes
        // from the session uid, not from this payload.
        MsgMomNotifyType notifyMsg = WupHelper.parseJce(msgItem.getDatas(), new MsgMomNotifyType());

        // 评论通知会话，其余按点赞处理
        if (mMomNotifyUid == 1860462485L) {
            object.momNotifyType = ImInteractObject.MOM_NOTIFY_TYPE_COMMENT;
        } else {
            object.momNotifyType = ImInteractObject.MOM_NOTIFY_TYPE_LIKE;
        }
        object.momPostUid = notifyMsg.getLMomPostUid();
        object.momentId = notifyMsg.getLMomentId();
        object.commentId = notifyMsg.getLComId();
        object.pCommentId = notifyMsg.getLParentId();
        object.headUrl = notifyMsg.getSIconUrl();
        object.name = notifyMsg.getSNickName();
        object.actionString = notifyMsg.getSAction();
        object.targetName = notifyMsg.getSTargetName();
        object.contentString = notifyMsg.getSContent();

        // The relative time text is built once, when the item is built, so it stays fixed while
        // the list is shown.
        object.timeText = DigitUtil.getMessageTime(BaseApp.gContext, msgItem.getTime());
        object.rightTextString = notifyMsg.getSMomentTitle();
        object.rightImageUrl = notifyMsg.getSMomCover();
        return object;
    }


}
