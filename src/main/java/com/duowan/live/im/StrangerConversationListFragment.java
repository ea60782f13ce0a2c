/*
 * Lists the user's stranger conversations page by page and lets them be opened or deleted.
 * refreshData is the single loader. onResume, the list's load listener, successful deletions and
 * four change hooks (conversation update, read mark, blacklist and notify status) all call it. Its
 * callback hands the sessions to the adapter, ends the list's loading state and toggles the empty
 * view. mPage is shared state that only onLoad moves; every other caller reloads whatever page is
 * current.
 */
package com.duowan.live.im;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.table.MsgSessionTable;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ToastUtil;

import java.util.List;

/**
 * description ： 陌生人会话列表
 */
@IAFragment(R.layout.fragment_conversation_list)
public class StrangerConversationListFragment extends ImBaseFragment {

    public static final String TAG = "StrangerConversationListFragment";

    private ConversationListAdapter mAdapter;

    private ArkView<CustomTitleBar> mCustomTitleBar;

    private ArkView<LoadMoreListView> mLvConversation;

    private ArkView<LinearLayout> mLlEmptyView;
    private ArkView<TextView> mTvRefresh;

    /**
     * Page index sent to getStrangerMsgSessionList; starts at 0 and is reset or advanced only
     * through onLoad.
     */
    private int mPage = 0;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen so sessions changed elsewhere show up;
        // isListChange true leaves mPage as is.
        refreshData(true, true);
    }

    // page ：下拉刷新，page 设为 0
    private void refreshData(boolean isRefresh, boolean isListChange) {
        // Example: from page 0, two load-mores request pages 1 and 2, and a pull sets it back to
        // 0; a change notify in between resends the current page, e.g. 2, unchanged.
        if (!isListChange) {
            if (isRefresh) {
                mPage = 0;
            } else {
                ++mPage;
            }
        }
        IMService.getModule().getStrangerMsgSessionList(mPage, new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {
            @Override
            public void callBack(int resultCode, Pair<Boolean, List<IImModel.MsgSession>> booleanListPair) {
                if (resultCode == 200) {
                    // On a non-200 result the adapter keeps its old data, but the load state and
                    // empty view below are still updated.
                    mAdapter.setDatas(booleanListPair.second);
                }
                // Passes the negation of the pair's first flag to finishLoad; this runs for every
                // result code.
                mLvConversation.get().finishLoad(!booleanListPair.first);
                // The empty view shows when the adapter holds null or zero sessions, e.g. after
                // the last one is deleted.
                mLlEmptyView.setVisibility(mAdapter.mDatas != null && mAdapter.mDatas.size() != 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initViews() {
        // Only back does anything here; the other actions are empty, and the right menu is hidden
        // below.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickRightMenu() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickLeft2() {

            }
        });
        mCustomTitleBar.get().getTitle().setText(R.string.stranger_conversation);
        mCustomTitleBar.get().getRightMenu().setVisibility(View.GONE);

        mAdapter = new ConversationListAdapter(new ConversationListAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(IImModel.MsgSession itemData) {
                StartActivity.imMessageList(getFragmentManager(), false, itemData);
            }

            @Override
            public void OnItemLongClick(final IImModel.MsgSession itemData) {
                // The alert needs a live activity; a long click while the activity is finishing is
                // ignored.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    new LiveAlert.Builder(getActivity()).message(R.string.confirm_del_session_tips).positive(R.string.delete).negative(R.string.cancel).onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive delete button acts; cancel just closes the alert.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The collapsed stranger entry stands for all stranger sessions,
                                // so it is cleared with one bulk delete instead of by session id.
                                if (MsgSessionTable.isCollapseStrangersSession(itemData)) {// 陌生人合并会话
                                    IMService.getModule().deleteAllStrangerSession(new IImModel.MsgCallBack<Integer>() {
                                        @Override
                                        public void callBack(int resultCode, Integer integer) {
                                            if (resultCode == 200) {
                                                refreshData(true, true);// 删除合并会话成功后，刷新数据
                                            } else {
                                                ToastUtil.showToast(R.string.delete_fail);
                                            }
                                        }
                                    });
                                } else {// 普通会话 删除单个
                                    IMService.getModule().deleteConversationById(itemData.getMsgSessionId(), new IImModel.MsgCallBack<Integer>() {
                                        @Override
                                        public void callBack(int resultCode, Integer integer) {
                                            if (resultCode == 200) {
                                                refreshData(true, true);// 删除会话成功后，刷新数据
                                            } else {
                                                ToastUtil.showToast(R.string.delete_fail);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }).show();
                }
            }

        });
        mLvConversation.get().setFooterView(new ConversationListFooterView(getActivity()));
        mLvConversation.get().setAdapter(mAdapter);
        mLvConversation.get().setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                refreshData(isRefresh, false);
                // Hides the empty view while the request runs; the callback shows it again if the
                // result is still empty.
                mLlEmptyView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 会话列表变更 刷新
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        // Skips the reload when the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }

    /**
     * 未读消息 变更
     */
    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        // Same attachment check as above; a change in read state can alter what the list shows, so
        // the current page is reloaded.
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }

    @Override
    protected void onBlackChanged(long uid, boolean isBlacked) {
        // Base class handling runs first; the reload then picks up the blacklist change for the
        // current page.
        super.onBlackChanged(uid, isBlacked);
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }

    @Override
    protected void onNotifyChanged(long uid, int notifyStatus) {
        // Base class handling runs first, then the current page is reloaded if the fragment is
        // still attached.
        super.onNotifyChanged(uid, notifyStatus);
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }
}
