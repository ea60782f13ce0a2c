/*
 * Shows the IM conversation list. Sessions are loaded page by page from IMService, split into a
 * top group and a bottom group, and the merged list goes to ConversationListAdapter. Loads start
 * from onResume, from the list view's load listener and from several change notifications. Each
 * load goes through refreshData, whose asynchronous callback feeds onGetSessions and then sets the
 * empty view. Row taps and title-bar buttons open child screens through IMNavigation in this
 * fragment's child fragment manager. A long press offers deletion, which reloads the list on
 * success, and mPage plus the two group lists are state kept between loads.
 */
package com.hy.component.im.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.LoadMoreListView;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.mtp.utils.FP;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.db.table.MsgSessionDao;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.FetchImMsgHistory;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.hy.component.im.events.InteractStateChangeEvent;
import com.hy.component.im.events.SubscriberStateChangeEvent;
import com.hy.component.im.module.IMService;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import app.report4.ReportUtils2;

public class ConversationListFragment extends ImBaseFragment implements View.OnClickListener {

    public static final String TAG = "ConversationListFragment";

    /**
     * Upper bound on rows handed to the adapter. Only the merged copy is trimmed, not the
     * accumulated group lists, so a merge of 1003 entries shows the first 1000.
     */
    private static final int MAX_VIEW_COUNT = 1000;

    private ConversationListAdapter mAdapter;

    private ArkView<CustomTitleBar> mCustomTitleBar;

    private ArkView<LoadMoreListView> mLvConversation;

    private ArkView<LinearLayout> mLlEmptyView;

    private ArkView<TextView> mTvRefresh;

    /**
     * Page index sent to getImConversationList. It is 0 after a full refresh, goes up by one for
     * each load-more, and stays unchanged when refreshData is called with skipPaging.
     */
    private int mPage = 0;

    /**
     * Top-group sessions, accumulated across pages and cleared only on a full refresh, so top
     * sessions from later pages still come ahead of every bottom session.
     */
    private List<IImModel.MsgSession> mTopSessionList = new ArrayList<>();

    /**
     * Remaining sessions, accumulated the same way and always placed after the top group in the
     * merged list.
     */
    private List<IImModel.MsgSession> mBottomSessionList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_conversation_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Wires the title bar, adapter, list view and refresh button. It dereferences the ArkView
     * fields, so it runs from onViewCreated once the layout exists, and the rest of the fragment
     * relies on mAdapter being set here.
     */
    private void initViews() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                // isCancelFinishActivity comes from the base class. When it returns true, back
                // closes the hosting activity; otherwise only this fragment is dismissed.
                if (isCancelFinishActivity()) {
                    getActivity().finish();
                } else {
                    dismiss();
                }
            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {
                // Child screens open in this fragment's child fragment manager; without one the
                // tap does nothing and no event is reported.
                FragmentManager fragmentManager = getChildSupportFragmentManager();
                if (fragmentManager == null) {
                    return;
                }

                IMNavigation.contactList(fragmentManager);
                ReportUtils2.reportEventWithValue("Click/NoticeCenter/Contacts", "点击/消息中心/联系人按钮");
            }

            @Override
            public void onclickRightMenu() {
                FragmentManager fragmentManager = getChildSupportFragmentManager();
                if (fragmentManager == null) {
                    return;
                }

                IMNavigation.ImMsgSetting(fragmentManager);
                ReportUtils2.reportEventWithValue("Click/NoticeCenter/Setting", "点击/消息中心/设置");
            }
        });

        mAdapter = new ConversationListAdapter(new ConversationListAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(IImModel.MsgSession session) {
                // There are three kinds of row. The collapsed interaction-notification row opens
                // the interaction list, the collapsed strangers row opens the stranger
                // conversation list, and every other row opens its own message list.
                if (MsgSessionDao.isCollapseMomNotifySession(session)) {
                    FragmentManager fragmentManager = getChildSupportFragmentManager();
                    if (fragmentManager == null) {
                        return;
                    }

                    IMNavigation.imInteract(fragmentManager);
                    ReportUtils2.reportEventWithValue("Click/NoticeCenter/Interaction", "点击/消息中心/互动通知");
                } else if (MsgSessionDao.isCollapseStrangersSession(session)) {
                    FragmentManager fragmentManager = getChildSupportFragmentManager();
                    if (fragmentManager == null) {
                        return;
                    }

                    IMNavigation.strangerConversationList(fragmentManager);
                    ReportUtils2.reportEventWithValue("Click/UnsubscribeMessages", "点击/消息中心/未订阅人消息");
                } else {
                    FragmentManager fragmentManager = getChildSupportFragmentManager();
                    if (fragmentManager == null) {
                        return;
                    }

                    IMNavigation.imMessageList(fragmentManager, session);

                    // 上报事件
                    if (session.getSessionType() == 1) {
                        // For session type 1, only these two session ids send a report event and
                        // other type-1 sessions report nothing. Any other type reports the
                        // list-user event, tagged by whether getNewMsgCount() is above zero.
                        if (session.getMsgSessionId() == 1749441550L) {
                            ReportUtils2.reportEventWithValue("Click/NoticeCenter/Official", "点击/消息中心/示例官方");
                        } else if (session.getMsgSessionId() == 1749462776L) {
                            ReportUtils2.reportEventWithValue("Click/NoticeCenter/System", "点击/消息中心/系统通知");
                        }
                    } else {
                        ReportUtils2.reportEventWithValues("SClick/NoticeCenter/UserList", "点击/消息中心/列表用户",
                                (session.getNewMsgCount() > 0) ? "有未读" : "无未读");
                    }
                }
            }

            @Override
            public void OnItemLongClick(final IImModel.MsgSession itemData) {
                // The dialog needs a live activity, so a long press on a detached or finishing
                // fragment is ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // 会话id为-2时不弹出删除框
                if (itemData.getMsgSessionId() == -2) {
                    return;
                }

                new LiveAlert.Builder(getActivity())
                        .setMessage(R.string.hyzs_confirm_del_session_tips)
                        .setPositiveButton(R.string.hyzs_delete)
                        .setNegativeButton(R.string.hyzs_cancel)
                        .setButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button acts; cancelling leaves the session in
                                // place.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The collapsed strangers row stands for many sessions, so
                                    // deleting it removes all stranger sessions at once. Any other
                                    // row is deleted by its own session id.
                                    if (MsgSessionDao.isCollapseStrangersSession(itemData)) {
                                        IMService.getModule().deleteAllStrangerSession(new IImModel.MsgCallBack<Integer>() {
                                            @Override
                                            public void callBack(int code, Integer count) {
                                                // 200 is the success code. Success reports the
                                                // delete and triggers a full reload without moving
                                                // the page; failure only shows a toast.
                                                if (code == 200) {
                                                    ReportUtils2.reportEventWithValue("Click/NoticeCenter/Delete", "点击/消息中心/删除某个对话");
                                                    refreshData(true, true);
                                                } else {
                                                    ToastHelper.showResToastShort(R.string.hyzs_delete_fail);
                                                }
                                            }
                                        });
                                    } else {
                                        IMService.getModule().deleteConversationById(itemData.getMsgSessionId(),
                                                new IImModel.MsgCallBack<Integer>() {
                                                    @Override
                                                    public void callBack(int code, Integer count) {
                                                        if (code == 200) {
                                                            refreshData(true, true);

                                                        } else {
                                                            ToastHelper.showResToastShort(R.string.hyzs_delete_fail);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
        mLvConversation.get().setFooterView(new ConversationListFooterView(getActivity()));
        mLvConversation.get().setAdapter(mAdapter);
        // refreshAll from the list view chooses between restarting at page 0 (true) and loading
        // the next page (false). The empty view is hidden until the load's callback decides again.
        mLvConversation.get().setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(final boolean refreshAll) {
                refreshData(refreshAll, false);
                mLlEmptyView.setVisibility(View.GONE);
            }
        });
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * Merges a loaded page into the two group lists and pushes the merged, capped result to the
     * adapter. With refreshAll the groups are emptied first, so the page replaces everything;
     * otherwise it is appended to what earlier pages gathered.
     */
    private void onGetSessions(Pair<Boolean, List<IImModel.MsgSession>> pair, boolean refreshAll) {
        if (refreshAll) {
            SafeLists.clear(mTopSessionList);
            SafeLists.clear(mBottomSessionList);
        }

        List<IImModel.MsgSession> datas = pair.second;
        // An empty or null page clears the adapter only on a full refresh and leaves it untouched
        // when loading more.
        if (FP.isCollectionEmpty(datas)) {
            if (refreshAll) {
                mAdapter.setDatas(datas);
            }
        } else {
            for (IImModel.MsgSession session : datas) {
                // 跳过这两个固定会话id
                if (session.getMsgSessionId() == 1860462485L || session.getMsgSessionId() == 1860749853L) {
                    continue;
                }

                // Session types 1 and 4 and both collapsed rows go to the top group, and
                // everything else goes to the bottom group. Each group keeps the order in which
                // the page listed its sessions.
                if (session.getSessionType() == 1 || session.getSessionType() == 4
                        || MsgSessionDao.isCollapseStrangersSession(session)
                        || MsgSessionDao.isCollapseMomNotifySession(session)) {
                    SafeLists.add(mTopSessionList, session);
                } else {
                    SafeLists.add(mBottomSessionList, session);
                }
            }

            List<IImModel.MsgSession> list = new ArrayList<>();

            if (!FP.isCollectionEmpty(mTopSessionList)) {
                SafeLists.addAll(list, mTopSessionList, false);
            }

            // The synthetic entry with id and type -3 is inserted between the groups, and only
            // when both have rows. For top [A] and bottom [B, C] the adapter gets [A, -3, B, C];
            // with no top rows it gets just [B, C].
            if (!FP.isCollectionEmpty(mBottomSessionList)) {
                if (!FP.isCollectionEmpty(list)) {
                    // 加入虚拟
                    IImModel.MsgSession session = new IImModel.MsgSession();
                    session.setMsgSessionId(-3);
                    session.setSessionType(-3);
                    SafeLists.add(list, session);
                }

                SafeLists.addAll(list, mBottomSessionList, false);
            }

            // The capped copy produced by SafeLists.subList is what the adapter receives when the
            // merge exceeds MAX_VIEW_COUNT.
            if (list.size() > MAX_VIEW_COUNT) {
                ArrayList<IImModel.MsgSession> list2 = new ArrayList<>();
                list2 = SafeLists.subList(list, 0, MAX_VIEW_COUNT, list2);

                mAdapter.setDatas(list2);
            } else {
                mAdapter.setDatas(list);
            }
        }
    }

    /**
     * Requests one page of conversations and applies it in the callback. skipPaging keeps mPage as
     * it is, and every reload from notifications, onResume and deletions uses it. Otherwise
     * refreshAll resets mPage to 0, and false advances it by one before the request.
     */
    private void refreshData(final boolean refreshAll, boolean skipPaging) {
        if (!skipPaging) {
            if (refreshAll) {
                mPage = 0;
            } else {
                ++mPage;
            }
        }

        IMService.getModule().getImConversationList(0, mPage, new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {

            @Override
            public void callBack(int code, Pair<Boolean, List<IImModel.MsgSession>> pair) {
                // The callback can arrive after the fragment has been removed, and returning early
                // keeps it from touching the views and adapter of a detached fragment.
                if (!isAdded()) {
                    return;
                }

                // A non-200 code leaves the groups and adapter as they were, but the steps below
                // still run.
                if (code == 200) {
                    onGetSessions(pair, refreshAll);
                }

                // Every answer marks the list as fully loaded. The empty view shows only when the
                // adapter holds no rows after the update.
                mLvConversation.get().setLoadedAll(true);
                mLlEmptyView.setVisibility((mAdapter.mDatas == null || mAdapter.mDatas.size() == 0)
                        ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * These signal-bus handlers ignore events while the fragment is not added. Conversation
     * updates, read marks and interaction state changes each trigger a full reload that keeps the
     * current page.
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify notify) {
        if (!isAdded()) {
            return;
        }

        L.info(TAG, "onConversationUpdateNotify...");
        refreshData(true, true);

    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify notify) {
        if (!isAdded()) {
            return;
        }

        L.info(TAG, "onMarkMsgReadNotify...");
        refreshData(true, true);
    }

    @IASlot(executorID = 1)
    public void onInteractStateChangeEvent(InteractStateChangeEvent event) {
        if (!isAdded()) {
            return;
        }

        refreshData(true, true);
    }

    /**
     * A subscriber state change only redraws existing rows from the adapter's current data, with
     * no new request. mAdapter is checked because it is created only in initViews.
     */
    @IASlot(executorID = 1)
    public void onSubscriberStateChangeEvent(SubscriberStateChangeEvent event) {
        if (!isAdded()) {
            return;
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        L.info(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        L.info(TAG, "onStop");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        L.info(TAG, "onAttach");
    }

    /**
     * Reloads on every resume, so the list reflects changes made while the fragment was not in
     * front.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshData(true, true);
        L.info(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        L.info(TAG, "onPause");
    }

    /**
     * initViews runs here because it needs the inflated views. The receive-setting request passes
     * no callback, so its result is not used by this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        IMService.getModule().getSettingModule().getIMReceiveSetting(null);
        ArkUtils.send(new FetchImMsgHistory());

        ReportUtils2.reportEventWithValue("PageView/NoticeCenter", "PV/消息中心");
    }

    /**
     * Base-class hooks for notification and blacklist changes; both reload the whole list while
     * the fragment is added.
     */
    @Override
    public void onNotifyChanged(long value, int type) {
        super.onNotifyChanged(value, type);
        if (!isAdded()) {
            return;
        }

        L.info(TAG, "onNotifyChanged...");
        refreshData(true, true);
    }

    @Override
    public void onBlackChanged(long value, boolean type) {
        super.onBlackChanged(value, type);
        if (!isAdded()) {
            return;
        }

        L.info(TAG, "onBlackChanged...");
        refreshData(true, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.info(TAG, "ConversationListFragment:onHiddenChanged%s", hidden);
    }

    /**
     * Only the refresh text view is registered with this listener, and it hands the reload to the
     * list view's own refreshList.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refresh) {
            mLvConversation.get().refreshList();
        }
    }
}
