/*
 * Lists stranger message sessions page by page and keeps that list in step with IM changes.
 * refreshData is the single path to the list. It picks the page, asks the IMService module for it,
 * and its callback fills the adapter, records whether more pages remain and shows or hides the
 * empty view. Resume, conversation-update and mark-read notices, black-list and notify changes,
 * and successful deletes all reload the current page without moving it. Only the list's load
 * listener moves the page. A tap opens the message list through the child fragment manager, and a
 * long tap deletes sessions after a confirm dialog.
 */
package com.hy.component.im.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.LoadMoreListView;
import com.duowan.live.one.util.ToastUtil;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.db.table.MsgSessionDao;
import com.hy.component.im.module.IMService;

import java.util.List;

/**
 * The stranger (unsubscribed) conversations, opened from the collapsed stranger row of the
 * conversation list: tap opens the chat, long tap deletes the session after a confirm.
 */
public class StrangerConversationListFragment extends ImBaseFragment {

    public static final String TAG = "StrangerConversationListFragment";

    private ConversationListAdapter mAdapter;

    private ArkView<CustomTitleBar> mCustomTitleBar;

    private ArkView<LoadMoreListView> mLvConversation;

    private ArkView<LinearLayout> mLlEmptyView;
    private ArkView<TextView> mTvRefresh;

    /**
     * Page passed to getStrangerMsgSessionList. A pull refresh resets it to 0, and each load-more
     * adds one.
     */
    private int mPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_conversation_list;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData(true, true);
    }

    /**
     * With isListChange true, mPage is kept and the same page is fetched again. Otherwise
     * isRefresh picks reset or advance. Example with mPage 2: (false, false) gives 3, (true,
     * false) gives 0, and (true, true) stays at 2.
     */
    private void refreshData(boolean isRefresh, boolean isListChange) {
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
                // The answer can arrive after the fragment is detached, so it is dropped and no
                // view or adapter is touched.
                if (!isAdded()) {
                    return;
                }
                if (resultCode == 200) {
                    // Only a 200 result replaces the adapter data. On failure the previous rows
                    // stay on screen.
                    mAdapter.setDatas(booleanListPair.second);
                }
                // first tells whether more pages exist, so the list is marked fully loaded when it
                // is false. This runs whatever the result code.
                mLvConversation.get().setLoadedAll(!booleanListPair.first);
                // The empty view is shown whenever the adapter holds null or no rows, which
                // includes after a failed first load.
                mLlEmptyView.setVisibility(mAdapter.mDatas != null && mAdapter.mDatas.size() != 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initViews() {
        // Back closes this fragment, and the other title bar actions do nothing here.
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
                FragmentManager fragmentManager = getChildSupportFragmentManager();
                // Without a child fragment manager the tap is ignored.
                if (fragmentManager == null) {
                    return;
                }
                IMNavigation.imMessageList(fragmentManager, itemData);
            }

            @Override
            public void OnItemLongClick(final IImModel.MsgSession itemData) {
                // No dialog is built for a missing or finishing activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                new LiveAlert.Builder(getActivity())
                        .setMessage(R.string.confirm_del_session_tips)
                        .setPositiveButton(R.string.delete)
                        .setNegativeButton(R.string.cancel)
                        .setButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the delete button acts, and cancel or any other button
                                // closes the dialog without deleting.
                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                    return;
                                }
                                IImModel.MsgCallBack<Integer> afterDelete = new IImModel.MsgCallBack<Integer>() {
                                    @Override
                                    public void callBack(int resultCode, Integer count) {
                                        // On success the current page is reloaded so the deleted
                                        // row disappears. Any other code leaves the list as it is
                                        // and shows a toast.
                                        if (resultCode == 200) {
                                            refreshData(true, true);
                                        } else {
                                            ToastUtil.showToast(R.string.delete_fail);
                                        }
                                    }
                                };
                                // The collapsed strangers row stands for every stranger session,
                                // so deleting it clears them all instead of deleting one session
                                // by id.
                                if (MsgSessionDao.isCollapseStrangersSession(itemData)) {
                                    IMService.getModule().deleteAllStrangerSession(afterDelete);
                                } else {
                                    IMService.getModule().deleteConversationById(itemData.getMsgSessionId(), afterDelete);
                                }
                            }
                        })
                        .show();
            }
        });
        mLvConversation.get().setFooterView(new ConversationListFooterView(getActivity()));
        mLvConversation.get().setAdapter(mAdapter);
        mLvConversation.get().setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                // Pull refresh and load-more both move the page (isListChange false). The empty
                // view is hidden until the answer decides it again.
                refreshData(isRefresh, false);
                mLlEmptyView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each of these change handlers reloads the current page, but only while the fragment is
     * attached.
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }

    @Override
    protected void onBlackChanged(long uid, boolean isBlacked) {
        // Super runs first, then the list is reloaded when attached.
        super.onBlackChanged(uid, isBlacked);
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }

    @Override
    protected void onNotifyChanged(long uid, int notifyStatus) {
        // Super runs first, then the list is reloaded when attached.
        super.onNotifyChanged(uid, notifyStatus);
        if (!isAdded()) {
            return;
        }
        refreshData(true, true);
    }
}
