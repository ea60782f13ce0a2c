/*
 * Fragment that shows the user's IM conversation list and keeps it in step with the IM module.
 * onViewCreated wires the title bar, adapter, footer and load-more listener, then posts a
 * FetchImMsgHistory event. Every later load goes through refreshData, which asks IMService for one
 * page and pushes the result into the adapter. Resume, the two event-bus slots, blacklist and
 * notify changes and successful deletes all reload the current page; the list's own load callback
 * is the only path that moves the page number. Taps open a screen chosen by session kind, and long
 * taps offer deletion.
 */
package com.duowan.live.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.table.MsgSessionTable;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.FetchImMsgHistory;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.ToastUtil;

import java.util.List;

@IAFragment(R.layout.fragment_conversation_list)
public class ConversationListFragment extends ImBaseFragment implements View.OnClickListener{
    public static final String TAG = "ConversationListFragment";
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<LoadMoreListView> mLvConversation;
    private ArkView<TextView> mTvRefresh;
    private ArkView<LinearLayout> mLlEmptyView;
    private ConversationListAdapter mAdapter;
    /**
     * Page index sent to getImConversationList; starts at 0 and is reset or advanced only when
     * refreshData is called with isListChange false.
     */
    private int mPage = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        //拉取IM历史消息
        ArkUtils.send(new FetchImMsgHistory());
        Report.event("PageView/NoticeCenter", "PV/\u6d88\u606f\u4e2d\u5fc3");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page at mPage without changing it, so returning to the screen picks up
        // changes made elsewhere.
        refreshData(true, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * refreshAll chooses between restarting at page 0 and moving to the next page, but only when
     * isListChange is false; with isListChange true the page stays as it is. For example, with
     * mPage at 2 a load-more call (false, false) requests page 3, a pull refresh (true, false)
     * requests page 0, and a notification (true, true) requests page 2 again.
     */
    private void refreshData(boolean refreshAll, boolean isListChange){
        if(!isListChange) {
            if (refreshAll) {
                mPage = 0;
            } else {
                ++mPage;
            }
        }
        // The first argument is always 0L here; the callback receives a response code plus a pair
        // of a Boolean flag and the session list.
        IMService.getModule().getImConversationList(0L, mPage, new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {
            @Override
            public void callBack(int responseCode, Pair<Boolean, List<IImModel.MsgSession>> responseData) {
                // On a non-200 code the adapter keeps its previous data, yet the footer and empty
                // view below are still updated.
                if (responseCode == 200) {
                    mAdapter.setDatas(responseData.second);
                }
                mLvConversation.get().finishLoad(!responseData.first);
                // The empty view is shown when the adapter holds a null or empty list, including
                // after a failed first load.
                mLlEmptyView.setVisibility(mAdapter.mDatas != null && mAdapter.mDatas.size() != 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initViews() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                // When isCancelFinishActivity is true, back closes the whole hosting activity;
                // otherwise only this fragment is dismissed.
                if (isCancelFinishActivity()) {
                    getActivity().finish();
                } else {
                    dismiss();
                }
            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRightMenu() {
                StartActivity.contactList(getFragmentManager());
                Report.event("Click/NoticeCenter/Contacts", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u8054\u7cfb\u4eba\u6309\u94ae");
            }
        });
        // With IM turned off in Properties, the right menu, which opens the contact list, is
        // hidden.
        if(!Properties.imEnable.get()) {
            mCustomTitleBar.get().getRightMenu().setVisibility(View.GONE);
        }

        mAdapter = new ConversationListAdapter(new ConversationListAdapter.OnItemClickListener(){
            //点击IM列表
            @Override
            public void OnItemClick(IImModel.MsgSession itemData) {
                // Collapsed notification and stranger entries are checked first because they open
                // their own list screens instead of a message thread.
                if (MsgSessionTable.isCollapseMomNotifySession(itemData)) {
                    //打开互动信息列表
                    StartActivity.imInteract(getFragmentManager());
                    Report.event("Click/NoticeCenter/Interaction", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u4e92\u52a8\u901a\u77e5");
                } else if (MsgSessionTable.isCollapseStrangersSession(itemData)) {
                    //打开陌生人消息列表
                    StartActivity.strangerConversationList(getFragmentManager());
                    Report.event("Click/ NoticeCenter/Stranger", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u964c\u751f\u4eba\u6d88\u606f");
                } else {
                    StartActivity.imMessageList(getFragmentManager(), false, itemData);
                    // Only type 1 sessions whose id matches one of the two fixed values report an
                    // event; other type 1 sessions report nothing, and every other type reports
                    // with one of two labels chosen by whether getNewMsgCount() is above 0.
                    if (itemData.getSessionType() == 1) {
                        if (itemData.getMsgSessionId() == 1749441550L) {
                            Report.event("Click/NoticeCenter/Official", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u864e\u7259\u5b98\u65b9");
                        } else if (itemData.getMsgSessionId() == 1749462776L) {
                            Report.event("Click/NoticeCenter/System", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u7cfb\u7edf\u901a\u77e5");
                        }
                    } else {
                        Report.event("SClick/NoticeCenter/UserList", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u5217\u8868\u7528\u6237", itemData.getNewMsgCount() > 0 ? "\u6709\u672a\u8bfb" : "\u65e0\u672a\u8bfb");
                    }
                }
            }


            //长按IM列表
            @Override
            public void OnItemLongClick(final IImModel.MsgSession itemData) {
                // The dialog needs a live activity, so a null or finishing one ends the handler; a
                // session id of -2 also gets no delete dialog.
                Activity activity = getActivity();
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if(itemData.getMsgSessionId() == -2L) {
                    return;
                }
                new LiveAlert.Builder(getActivity())
                        .message(R.string.confirm_del_session_tips)
                        .positive(R.string.delete)
                        .negative(R.string.cancel)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button acts; cancelling leaves the session in
                                // place.
                                if (which == DialogInterface.BUTTON_POSITIVE){
                                    // The collapsed stranger entry stands for many sessions, so
                                    // deleting it removes every stranger session rather than one
                                    // id; only this branch reports a delete event.
                                    if (MsgSessionTable.isCollapseStrangersSession(itemData)){
                                        IMService.getModule().deleteAllStrangerSession(new IImModel.MsgCallBack<Integer>() {
                                            @Override
                                            public void callBack(int responseCode, Integer responseData) {
                                                if (responseCode == 200) {
                                                    Report.event("Click/NoticeCenter/Delete", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u5220\u9664\u67d0\u4e2a\u5bf9\u8bdd");
                                                    // After a successful delete the current page is
                                                    // fetched again so the removed entry disappears.
                                                    refreshData(true, true);
                                                } else {
                                                    ToastUtil.showToast(R.string.delete_fail);
                                                }
                                            }
                                        });
                                    } else {
                                        IMService.getModule().deleteConversationById(itemData.getMsgSessionId(), new IImModel.MsgCallBack<Integer>() {
                                            @Override
                                            public void callBack(int responseCode, Integer responseData) {
                                                if (responseCode == 200) {
                                                    refreshData(true, true);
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

        });

        mLvConversation.get().setFooterView(new ConversationListFooterView(getActivity()));
        mLvConversation.get().setAdapter(mAdapter);
        mLvConversation.get().setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                // The list decides whether this is a refresh or a next page; the empty view is
                // hidden at once and shown again by the callback only if the adapter is still
                // empty.
                refreshData(isRefresh, false);
                mLlEmptyView.setVisibility(View.GONE);
            }
        });

        mTvRefresh.setOnClickListener(this);


    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        // Slots can fire while the fragment is detached; the isAdded check keeps refreshData from
        // running then.
        if (isAdded()) {
            L.error(TAG, "onConversationUpdateNotify...");
            refreshData(true, true);
        }
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        if (isAdded()) {
            L.error(TAG, "onMarkMsgReadNotify...");
            refreshData(true, true);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onBlackChanged(long uid, boolean isBlacked) {
        // The parent's handling runs first, then the current page is reloaded while attached, as
        // for the event-bus slots.
        super.onBlackChanged(uid, isBlacked);
        if (isAdded()) {
            L.error(TAG, "onBlackChanged...");
            refreshData(true, true);
        }
    }

    @Override
    protected void onNotifyChanged(long uid, int type) {
        super.onNotifyChanged(uid, type);
        if (isAdded()) {
            L.error(TAG, "onNotifyChanged...");
            refreshData(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh://点击刷新
                // The reload goes through the list's own refresh path instead of calling
                // refreshData here.
                mLvConversation.get().startRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the hidden state; showing the fragment again does not reload the list.
        L.error(TAG, "ConversationListFragment:onHiddenChanged%s", hidden);
    }


}
