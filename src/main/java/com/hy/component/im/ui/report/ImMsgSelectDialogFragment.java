/*
 * Shows a full-screen dialog that lists one chat session's messages so the user can tick up to 20
 * of them and submit them as a report. When the view is created, it reads the session from the
 * arguments, builds the list, and requests pages from the IM module in descending order. Each page
 * is reversed and put in front of the list, and stopping a scroll at the top loads the next page.
 * Selections live in an insertion-ordered map keyed by message id, which the adapter reads and
 * toggles through a listener. Confirming joins the selections into one string and sends it to the
 * report call.
 */
package com.hy.component.im.ui.report;

import android.app.Dialog;
import androidx.fragment.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.NetworkUtil;
import com.duowan.live.R;
import com.duowan.live.common.ClickViewDelayHelper;
import com.duowan.live.common.DigitUtil;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.hy.component.im.ui.IMMessageListFragment;
import com.duowan.live.im.report.ReportMsgItemDes;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.ToastUtil;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IMService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息举报对话框
 */
public class ImMsgSelectDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    /**
     * Used as the fragment tag in show and as the lookup key in getInstance, so a repeat call
     * finds the instance that is already added.
     */
    private static final String TAG = "ImMsgSelectDialogFragment";

    /**
     * setSelected refuses a 21st new id and formats this number into the warning toast.
     */
    private static final int MAX_REPORT_MSG_COUNT = 20;

    /**
     * 控件
     */
    private ImageView mIvBack;           //返回键
    private TextView mTvTitle;           //头部标题
    private RecyclerView mRecyclerView;  //列表
    private TextView mTvConfirm;         //确认按钮

    /**
     * Example: a page that arrives 50 ms after the request, while rows are already shown, is
     * displayed 150 ms later. The first page is never delayed.
     */
    private static final int MIN_REFRESH_DURATION = 200;//最小刷新时间 主要防止快速滚动的时候刷新连续

    /**
     * 会话对象
     */
    private IImModel.MsgSession mMsgSession;
    /**
     * The row that was at position 0 before the latest load; setSelectPos scrolls back to it so
     * the view stays on the same message after rows are inserted above it.
     */
    private Object mLastSelectedItem;

    /**
     * Insertion order is kept, so the report string lists messages in the order the user ticked
     * them.
     */
    private LinkedHashMap<Long, ReportMsgItemDes> mSelectedMap; //已选的消息map

    private MessageSelectListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private long mStartRefreshTime; //刷新开始时间
    /**
     * Page index sent to the load call; it advances only after a successful page with items.
     */
    private int mCurPage; //当前页码

    private boolean mIsScrollingToFirstNewMsg = false; //是否正在滚动到第一条新消息

    /**
     * Set when a load starts and cleared in both branches of flushDataToView. While it is set,
     * startRefresh does nothing and the scroll listener triggers no load.
     */
    private boolean mIsRefreshing; //正在刷新 防止连点导致多次刷新
    /**
     * Taken from the first element of every response; once false, reaching the top no longer
     * loads.
     */
    private boolean mHasMore = true; //是否还有更多

    /**
     * Holds the same items as the adapter data, with each page inserted at the front.
     */
    private List<IImModel.MsgItem> mLoadedItemList;
    /**
     * Time of the last message marked to show its time; it carries over between pages and starts
     * at 0.
     */
    private long mLastTimeStamp = 0;

    private boolean mShown;

    /**
     * add the dialogFragment to the activity
     * 获取对象
     */
    public static ImMsgSelectDialogFragment getInstance(FragmentManager manager, IImModel.MsgSession session) {
        ImMsgSelectDialogFragment fragment = (ImMsgSelectDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) fragment = new ImMsgSelectDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("msg_session", session);
        fragment.setArguments(bundle);

        fragment.show(manager);
        return fragment;
    }

    public ImMsgSelectDialogFragment() {
        mCurPage = 0;
        mSelectedMap = new LinkedHashMap<>();
        mLoadedItemList = new ArrayList<IImModel.MsgItem>();
        mLastTimeStamp = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_im_msg_select_dialog_fragment, container ,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();

        // Set here because the dialog window exists only after the dialog has been created.
        dialog.getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Fills the screen, and a ColorDrawable of 0 is fully transparent, so only the
            // inflated layout's own background is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * mShown is set before the add, so a second call made before the add is committed (isAdded is
     * still false then) does not add the fragment twice.
     */
    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when state is already saved, which matters for calls
     * from onPause and from async callbacks.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Closes the dialog whenever the host pauses unless the fragment is hidden, so it never stays
     * open after the user leaves the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden())
            dismiss();
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        if(getArguments() != null) {
            mMsgSession = (IImModel.MsgSession) getArguments().getParcelable("msg_session");
        }

        if(mMsgSession == null) {
            dismiss();
            return;
        }

        Report.event("Click/HuyaLetterSession/Setting/Report", "点击/私信会话界面/设置/举报");

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_messages);

        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        // Confirm stays disabled until setSelected adds the first message.
        mTvConfirm.setEnabled(false);

        initRecyclerView();

        // First load, page 0; mAdapter must already exist because startRefresh reads its item
        // count.
        startRefresh(true);
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Cached on every scroll event and read when the scroll state changes, because
            // onScrollStateChanged gets no positions itself.
            private int firstVisibleItem;
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                this.lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(mHasMore && !mIsRefreshing) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //滚动停止，到顶部时加载更早的消息
                        if(firstVisibleItem == 0) {
                            startRefresh(true);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        //滚动拖动
                        if (mIsScrollingToFirstNewMsg) {
                        }
                    }
                }
            }
        });

        mAdapter = new MessageSelectListAdapter(mMsgSession, new MessageSelectListAdapter.OnMsgSelectedListener() {
            @Override
            public boolean setSelected(long messageId, ReportMsgItemDes chooseItem) {
                boolean isSelected = false;
                if(mSelectedMap.size() >= MAX_REPORT_MSG_COUNT && !mSelectedMap.containsKey(messageId)) {
                    ToastUtil.showToast(String.format(getString(R.string.im_report_too_much), MAX_REPORT_MSG_COUNT));
                } else {
                    if(mSelectedMap.containsKey(messageId)) { //已经选中，再次取消
                        mSelectedMap.remove(messageId);
                        isSelected = false;
                        mTvConfirm.setEnabled(mSelectedMap.size() != 0);
                    } else {
                        mSelectedMap.put(messageId, chooseItem);
                        isSelected = true;
                        mTvConfirm.setEnabled(true);
                    }
                }
                return isSelected;
            }

            @Override
            public boolean isSelected(long messageId) {
                return mSelectedMap.containsKey(messageId);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * With no anchor (first load), it jumps to the last row, the newest message. Otherwise it
     * finds the old first row by indexOf, which uses equals, and does nothing if that row is gone.
     */
    private void setSelectPos() {
        if (mLastSelectedItem == null) {
            int itemCount = mAdapter.getItemCount();
            if(itemCount != 0) {
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        } else {
            final int selection = mAdapter.getData().indexOf(mLastSelectedItem);
            if (selection != -1) {
                mRecyclerView.scrollToPosition(selection);
            }
        }
    }

    /**
     * 拉取数据
     */
    private void startRefresh(boolean showNewIcon) {
        // The guard stops a second request while one is in flight; the flag is cleared only in
        // flushDataToView.
        if(!mIsRefreshing) {
            mIsRefreshing = true;
            mStartRefreshTime = System.currentTimeMillis();

            // The anchor is taken before the data changes, because the new page will push the old
            // first row down.
            if(mAdapter.getItemCount() > 0) {
                mLastSelectedItem = mAdapter.getItem(0);
            }

            IMService.getModule().getImMsgItemByPage(mMsgSession.getMsgSessionId(), mCurPage,"desc",
                    new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>>() {
                @Override
                public void callBack(final int responseCode, final Pair<Boolean, List<IImModel.MsgItem>> responseData) {
                    long refreshTime = System.currentTimeMillis() - mStartRefreshTime;
                    //是否还有更多数据
                    mHasMore = responseData.first;

                    // The delay applies only when rows are already shown, so a load that arrives
                    // quickly after scrolling does not replace the list at once; an empty list
                    // gets its first page immediately.
                    if(refreshTime < MIN_REFRESH_DURATION && mAdapter.getItemCount() != 0) {
                        //需要延迟获取数据
                        BaseApp.gMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flushDataToView(responseCode, responseData.second);
                            }
                        }, MIN_REFRESH_DURATION - refreshTime);
                    } else {
                        flushDataToView(responseCode, responseData.second);
                    }
                }
            });
        }
    }

    private void flushDataToView(int responseCode, List<IImModel.MsgItem> responseData) {
        // A code other than 200 or an empty list takes the failure branch, which passes null to
        // endRefresh and so leaves the list unchanged.
        if(responseCode == 200 && !FP.empty(responseData)) {
            //拉取消息成功
            List<Object> dataSet = null;

            // Pages come newest first ("desc"). After reversing, each page is oldest first, so
            // putting older pages in front keeps the whole list in ascending time.
            Collections.reverse(responseData); //反转列表顺序

            //显示每条消息的时间
            for(IImModel.MsgItem msgItem : responseData) {
                if(msgItem.isNeedTimeStamp()) {
                    // Later pages are older, so times run backward across pages; the absolute
                    // value treats either direction alike. A message far enough from the last
                    // shown time shows its time and becomes the new reference.
                    if(Math.abs(msgItem.getTime() - mLastTimeStamp) > IMMessageListFragment.SHOW_TIMESTAMP_GAP) {
                        mLastTimeStamp = msgItem.getTime();
                        msgItem.setShowTime(true);
                    }
                }
            }

            // The adapter's own list is extended in place and then passed back to setData; the
            // unchecked cast assumes it accepts Object elements.
            dataSet = (List<Object>) mAdapter.getData();

            if(dataSet == null) {
                dataSet = new ArrayList<>();
            }

            mLoadedItemList.addAll(0, responseData);
            dataSet.addAll(0, responseData);

            endRefresh(dataSet, true);

            mCurPage++;
            // Runs after the data is set, so indexOf searches the list that now includes the new
            // page.
            setSelectPos();
            mIsRefreshing = false;
        } else {
            //拉取消息失败
            endRefresh(null, mAdapter.getItemCount() == 0);
            mIsRefreshing = false;
        }
    }

    /**
     * A null list does nothing. needRefresh replaces the adapter data, and otherwise the list goes
     * to addData.
     */
    private void endRefresh(List<?> dataSet, boolean needRefresh) {
        if(dataSet != null) {
            if(needRefresh) {
                mAdapter.setData(dataSet);
            } else {
                mAdapter.addData(dataSet, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks the helper rejects are dropped, so a rapid double tap cannot send two reports.
        if(!ClickViewDelayHelper.enableClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;

            case R.id.tv_confirm: //确认按钮
                doConfirm();
                break;

            default:
                break;
        }
    }

    /**
     * 组装并提交
     */
    private void doConfirm() {
        // Each selection becomes "content:time|", with the time formatted by DigitUtil.yearMDHM.
        // Example: two messages give "a:T1|b:T2|", in the order they were selected and with a
        // trailing bar.
        if(!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.network_tips);
        } else {
            StringBuilder contentList = new StringBuilder();

            for (Map.Entry<Long, ReportMsgItemDes> entry : mSelectedMap.entrySet()) {
                ReportMsgItemDes itemDes = entry.getValue();
                contentList.append(itemDes.getContent())
                        .append(":")
                        .append(DigitUtil.yearMDHM(itemDes.getTime()))
                        .append("|");
            }

            // The report is sent under the session's getLoginUid. The dialog closes only on
            // success, so after a failure the selections stay in place for another try.
            IMService.getModule().reportImMsg(mMsgSession.getLoginUid(), contentList.toString(), new IImModel.MsgCallBack<Boolean>() {
                @Override
                public void callBack(int responseCode, Boolean responseData) {
                    if(responseData) {
                        //提交成功
                        Report.event("Click/HuyaLetterSession/Setting/ReportSuccess", "点击/私信会话界面/设置/举报成功");
                        ToastUtil.showToast(R.string.im_report_success);
                        dismiss();
                    } else {
                        //提交失败
                        ToastUtil.showToast(R.string.im_report_fail);
                    }
                }
            });
        }
    }
}
