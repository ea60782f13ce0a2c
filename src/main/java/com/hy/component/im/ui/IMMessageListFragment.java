/*
 * Chat screen for one session. setMsgSession stores the session's fields as fragment arguments,
 * initData rebuilds mMsgSession from them, and setView wires the title bar, RecyclerView and emoji
 * input bar. startRefresh loads history pages newest first from IMService; flushDataToView
 * reverses each page and puts it in front of what is shown. Live changes arrive as ArkUtils events
 * in the @IASlot methods (received messages, own sends, tips, relation and notify changes), each
 * filtered to this session. mShowTimeItemList records which messages show a timestamp, and a tip
 * line plus a floating widget point at the first unread message.
 */
package com.hy.component.im.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.HUYA.MsgShareType;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IMService;
import com.hy.component.im.module.IRelationService;
import com.duowan.kiwi.base.im.events.MessageUpdateNotify;
import com.duowan.kiwi.base.im.events.QueryNotifyEvent;
import com.duowan.kiwi.base.im.events.QueryRelationEvent;
import com.duowan.kiwi.base.im.events.SendNewMsgNotify;
import com.duowan.kiwi.base.im.events.TipMsgNotify;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.ui.widget.IMEmojiInputBar;
import com.duowan.live.im.message.ItemType;
import com.duowan.live.R;
import com.duowan.live.common.ClipboardUtils;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.bubbleview.BubblePopupWindow;
import com.duowan.live.common.widget.bubbleview.BubbleStyle;
import com.duowan.live.common.widget.bubbleview.BubbleTextView;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.SystemUI;
import com.duowan.mobile.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IMMessageListFragment extends ImBaseFragment {
    /**
     * The loaded history and the unread count must both reach this for the new-message tip to
     * appear; see findUnreadMsgPosition.
     */
    private static final int MIN_SHOW_TIP_NEW_MSG_NUM = 10;
    /**
     * Returned by findUnreadMsgPosition when no tip is needed.
     */
    private static final int SCROLL_UNREAD_INVALID = -1;
    /**
     * Returned when the unread messages start before the loaded history, so older pages must load
     * first.
     */
    private static final int SCROLL_UNREAD_OUT_RANGE = -2;

    /**
     * Sent through ArkUtils by the global layout listener and received by onKeyboardStateChanged
     * in this same fragment.
     */
    public static class KeyboardStateEvent {
        public final boolean isShow;

        KeyboardStateEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public final static String TAG = "IMMessageListFragment";
    /**
     * A message more than five minutes from the last timestamped message gets its own timestamp.
     */
    public final static long SHOW_TIMESTAMP_GAP = TimeUtils.MINUTES.toMillis(5);
    /**
     * The shortest time a refresh may take once rows exist; faster replies are held back by the
     * difference.
     */
    private final static int MIN_REFRESH_DURATION = 200;
    public final static String KEY_SESSION_ID = "session_id";
    public final static String KEY_SESSION_TITLE = "session_title";
    public final static String KEY_SESSION_ICON = "session_icon";
    public final static String KEY_SESSION_TYPE = "session_type";
    public final static String KEY_SESSION_NEW_MSG_COUNT = "session_new_msg_count";
    public final static String KEY_SESSION_LATEST_MSG_TIME = "session_latest_msg_time";
    public final static String KEY_SESSION_LATEST_MSG_ID = "session_latest_msg_id";
    public final static String KEY_SESSION_USER_RELATION = "session_user_relation";
    public final static String KEY_SESSION_NOTIFY_SWITCH = "session_notify_switch";
    public final static String KEY_SESSION_DRAFT = "session_user_draft";
    public static final String KEY_FROM_NOTIFICATION = "from_notification";

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int firstVisibleItem, lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Visible positions are stored on each scroll, so the idle callback can tell whether
            // the top row is showing.
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // No new load while a page is in flight, or after the last page has come.
            if (!mHasMore || mIsRefreshing) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Stopping with the top row visible loads the next older page.
                if (firstVisibleItem == 0) {
                    startRefresh(true);
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A manual drag cancels a jump toward the first unread message and hides the
                // widget.
                if (mIsScrollingToFirstNewMsg) {
                    hideNewMsgWidget();
                }
            }
        }
    };

    public static class TipWithLine {
    }

    private ArkView<RecyclerView> mRvMessages;
    private ArkView<CustomTitleBar> mCustomTitleBar;

    private LinearLayoutManager mLayoutManager;

    private IMEmojiInputBar mInputBar;

    /**
     * Compared with the uids on incoming events to ignore events for another account.
     */
    private long mLoginUid;
    private String mLoginUserAvatar;

    /**
     * Index of the next history page to request; it moves on only after a successful, non-empty
     * page.
     */
    private int mCurPage = 0;
    /**
     * Filled from the arguments in initData; relation and notify events later change it in place.
     */
    private IImModel.MsgSession mMsgSession = new IImModel.MsgSession();
    private MsgShareType mMsgShareData;
    private MessageListAdapter mAdapter;
    /**
     * The top row before a page load; setSelectPos scrolls back to it, so adding older rows in
     * front does not move the view.
     */
    private Object mLastSelectedItem;

    /**
     * Messages that show a timestamp; isShowTime tests membership here.
     */
    private List<IImModel.MsgItem> mShowTimeItemList = new ArrayList();
    /**
     * Every history message loaded so far, oldest first, without tip rows; the unread position is
     * computed against it.
     */
    private List<IImModel.MsgItem> mLoadedItemList = new ArrayList<>();
    private BubblePopupWindow mBubbleWindow;
    private boolean mIsScrollingToFirstNewMsg = false;
    /**
     * Set once the tip line is inserted or the widget is hidden, so the tip is placed at most once
     * per screen.
     */
    private boolean mShownNewMsgTip = false;
    private boolean mIsRefreshing;
    /**
     * Starts true so that the first load can happen; then set from each reply's more-flag.
     */
    private boolean mHasMore = true;
    private long mStartRefreshTime;

    private LinearLayout mNewMsgTipContainer;
    private TextView mNewMsgTipTextView;
    private boolean mKeyboardShowing = false;

    private View layoutMain;
    /**
     * Keyboard state as last judged by the layout listener; mKeyboardShowing is the state as last
     * handled by onKeyboardStateChanged.
     */
    private boolean ShowKeyboard;


    protected void onShowKeyboard(final int height) {
        ArkUtils.send(new KeyboardStateEvent(true));
    }

    protected void onHideKeyboard() {
        ArkUtils.send(new KeyboardStateEvent(false));
    }



    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            layoutMain.getWindowVisibleDisplayFrame(r);
            // A threshold in pixels: a height gap above this, after the status bar is taken off,
            // counts as the keyboard being open.
            int halfHeightScreen = 150;
            int statusBarHeight = SystemUI.getStatusBarHeight();
            int heightScreen = SystemUI.getScreenRealHeight(getActivity());
            int statusHeight = heightScreen - (r.bottom - r.top);
            int layoutHeight = layoutMain.getHeight();
            // Estimated keyboard height is the real screen height minus the root layout's height.
            // For example, a 2400 screen, a 1500 layout and an 80 status bar give 820, above 150,
            // so the keyboard counts as shown.
            int keyboard = heightScreen - layoutHeight;

            // ShowKeyboard changes only when the threshold is crossed, so repeated layouts send
            // one event per change.
            if (ShowKeyboard) {
                if (keyboard - statusBarHeight < halfHeightScreen) {
                    ShowKeyboard = false;
                    onHideKeyboard();
                }
            } else if (keyboard - statusBarHeight > halfHeightScreen) {
                ShowKeyboard = true;
                onShowKeyboard(keyboard - statusBarHeight);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_im_message_list;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    /**
     * The session to chat in; set before show().
     */
    public void setMsgSession(IImModel.MsgSession msgSession) {
        // The session is copied field by field into a new Bundle, and initData reads it back. The
        // fragment can therefore be rebuilt from its arguments.
        Bundle bundle = new Bundle();
        if (msgSession != null) {
            bundle.putLong(KEY_SESSION_ID, msgSession.getMsgSessionId());
            bundle.putString(KEY_SESSION_TITLE, msgSession.getMsgTitle());
            bundle.putString(KEY_SESSION_ICON, msgSession.getMsgIcon());
            bundle.putInt(KEY_SESSION_TYPE, msgSession.getSessionType());
            bundle.putInt(KEY_SESSION_NEW_MSG_COUNT, msgSession.getNewMsgCount());
            bundle.putLong(KEY_SESSION_LATEST_MSG_TIME, msgSession.getRecentMsgTime());
            bundle.putLong(KEY_SESSION_LATEST_MSG_ID, msgSession.getLatestMsgId());
            bundle.putInt(KEY_SESSION_USER_RELATION, msgSession.getUserRelation());
            bundle.putInt(KEY_SESSION_NOTIFY_SWITCH, msgSession.getNotifySwitch());
            bundle.putString(KEY_SESSION_DRAFT, msgSession.getMsgDraft());
        }
        // setArguments is skipped once the state is saved, because the framework refuses it then;
        // in that case this call's session is not stored.
        if (!isStateSaved()) {
            setArguments(bundle);
        }
    }

    /**
     * A share to send into the session once the screen is up (null: none).
     */
    public void setMsgShareData(MsgShareType msgShareData) {
        // Cleared in onViewCreated once sent, so each share set here goes out once.
        mMsgShareData = msgShareData;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getBoolean(KEY_FROM_NOTIFICATION, false);
        }
        // initData must run before setView, which reads the title, notify switch, type and draft
        // from mMsgSession.
        initData();
        // 首先初始化视图
        setView();

        // 第一次从后台加载.
        startRefresh(true);

        // The pending share is sent after the first page has been requested, using the session
        // rebuilt from the arguments.
        if (mMsgShareData != null) {
            IMService.getModule().sendMsg(mMsgShareData, mMsgSession.getMsgSessionId(), mMsgSession.getMsgTitle(), mMsgSession.getMsgIcon(), mMsgSession.getUserRelation());
            mMsgShareData = null;
        }

        Report.event("PageView/Chat", "PV/\u804a\u5929\u9875");


    }

    @Override
    protected void onBackPressed() {
        // The first back press only closes the emoji panel by clearing focus; a later one saves
        // the draft and leaves.
        boolean result = mInputBar.isEmojiPanelShown();
        if (result) {
            mInputBar.clearFocus();
        } else {
            saveDraft();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments the session stays empty, with id 0; this only crashes in debug
            // builds.
            ArkUtils.crashIfDebug("IMMessageListActivity1 args is null");
        } else {

            long nSessionId = bundle.getLong(KEY_SESSION_ID);
            String nSessionTitle = bundle.getString(KEY_SESSION_TITLE);
            String nSessionIcon = bundle.getString(KEY_SESSION_ICON);
            int nSessiontype = bundle.getInt(KEY_SESSION_TYPE);
            int nNewMsgCount = bundle.getInt(KEY_SESSION_NEW_MSG_COUNT);
            long nLatestMsgId = bundle.getLong(KEY_SESSION_LATEST_MSG_ID);
            int nUserRelation = bundle.getInt(KEY_SESSION_USER_RELATION);
            int nNotifySwitch = bundle.getInt(KEY_SESSION_NOTIFY_SWITCH);
            String nUserDraft = bundle.getString(KEY_SESSION_DRAFT);

            mMsgSession.setMsgSessionId(nSessionId);
            mMsgSession.setMsgTitle(nSessionTitle);
            mMsgSession.setMsgIcon(nSessionIcon);
            mMsgSession.setSessionType(nSessiontype);
            mMsgSession.setNewMsgCount(nNewMsgCount);
            mMsgSession.setNotifySwitch(nNotifySwitch);
            mMsgSession.setUserRelation(nUserRelation);
            mMsgSession.setMsgDraft(nUserDraft);
            mMsgSession.setLatestMsgId(nLatestMsgId);

            mLoginUid = getLoginUid();
            mLoginUserAvatar = Properties.avatarUrl.get();

            // Both direct replies are only logged. The session is updated instead by
            // onQueryUserRelation and onQueryNotifyType when matching events arrive.
            IRelationService.getModule().getRelation(mMsgSession.getMsgSessionId(), new IImModel.MsgCallBack<Integer>() {
                @Override
                public void callBack(int code, Integer relation) {
                    L.info(TAG, "getRelation:" + relation);
                }
            });
            IMService.getModule().getMsgNotifySetting(mMsgSession.getMsgSessionId(), new IImModel.MsgCallBack<Map<Long, Integer>>() {
                @Override
                public void callBack(int code, Map<Long, Integer> resultMap) {
                    L.info(TAG, "getMsgNotifySetting:" + resultMap);
                }
            });

        }
    }

    private void setView() {
        layoutMain = findViewById(R.id.ll_root);
        layoutMain.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        //标题
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                UIUtils.hideKeyboard(mCustomTitleBar.get());
                saveDraft();
                dismiss();
            }

            @Override
            public void onclickRight2() {
            }

            @Override
            public void onclickRightMenu() {
                onNotifySwitchClick(mCustomTitleBar.get());
                mInputBar.clearFocus();
            }

            @Override
            public void onclickLeft2() {
            }

        });
        mCustomTitleBar.get().getTitle().setVisibility(View.VISIBLE);
        // A switch value of 1 shows the right icon in its muted state; onQueryNotifyType and
        // onNotifyChanged use the same rule.
        mCustomTitleBar.get().setTitleRightIcon(mMsgSession.getNotifySwitch() == 1);
        mCustomTitleBar.get().getTitle().setText(mMsgSession.getMsgTitle());

        mAdapter = new MessageListAdapter(this, mMsgSession);

        mRvMessages.get().setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvMessages.get().setLayoutManager(mLayoutManager);
        mRvMessages.get().setItemAnimator(new DefaultItemAnimator());
        mRvMessages.get().setAdapter(mAdapter);
        mRvMessages.get().addOnScrollListener(mOnScrollListener);
        mRvMessages.get().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list clears input focus; returning false lets the touch still
                // scroll the list.
                mInputBar.clearFocus();
                return false;
            }
        });
        //输入栏
        mInputBar = (IMEmojiInputBar) findViewById(R.id.input_bar);
        // Session type 1 gets no input bar, so nothing can be typed into it.
        mInputBar.setVisibility(mMsgSession.getSessionType() == 1 ? View.GONE : View.VISIBLE);
        mInputBar.setOnSendClickListener(new IMEmojiInputBar.OnSendClickListener() {
            @Override
            public boolean onSendClick(String message) {
                // Returning false for empty text tells the bar that nothing was sent.
                return sendMsg(message);
            }
        });
        mInputBar.setOnTextLineChangeListener(new IMEmojiInputBar.OnTextLineChangeListener() {
            @Override
            public void onTextLineChange(int lines) {
            }
        });
        // A saved draft is put back with its emoticons drawn.
        if (!FP.empty(mMsgSession.getMsgDraft())) {
            SpannableString spannableString = new SpannableString(mMsgSession.getMsgDraft());
            DefaultSmile.matchText(BaseApp.gContext, spannableString);
            mInputBar.setInputSpanString(spannableString);
        } else {
            mInputBar.setInputString("");
        }
        mNewMsgTipContainer = (LinearLayout) this.findViewById(R.id.unread_msg_container);
        mNewMsgTipTextView = (TextView) this.findViewById(R.id.unread_msg_text_view);

    }

    @IASlot(executorID = 1)
    public void onQueryUserRelation(QueryRelationEvent queryRelationEvent) {
        // Accepted only when the query succeeded and matches this login and peer, since the event
        // can arrive for any query.
        if (queryRelationEvent.isSuccess() && queryRelationEvent.getLoginUid() == mLoginUid
                && queryRelationEvent.getTargetUid() == mMsgSession.getMsgSessionId()) {
            L.info(TAG, "onQueryUserRelation done,relation:" + queryRelationEvent.getRelation());
            mMsgSession.setUserRelation(queryRelationEvent.getRelation());
        }
    }

    @IASlot(executorID = 1)
    public void onQueryNotifyType(QueryNotifyEvent queryNotifyEvent) {
        if (queryNotifyEvent.isSuccess() && queryNotifyEvent.getLoginUid() == mLoginUid
                && queryNotifyEvent.getTargetUid() == mMsgSession.getMsgSessionId()) {
            L.info(TAG, "onQueryNotifyType done,notify type:" + queryNotifyEvent.getNotifyType());
            mMsgSession.setNotifySwitch(queryNotifyEvent.getNotifyType());
            mCustomTitleBar.get().setTitleRightIcon(queryNotifyEvent.getNotifyType() == 1);
        }
    }

    @IASlot(executorID = 1)
    public void onKeyboardStateChanged(KeyboardStateEvent event) {
        // Acts only on a change. When the keyboard opens and the last row is not visible, the list
        // scrolls to the end.
        if (event.isShow != mKeyboardShowing) {
            if (event.isShow) {
                int lastPos = mLayoutManager.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();
                if (lastPos != itemCount - 1) {
                    scrollToEndMaxValue();
                }
            }

            mKeyboardShowing = event.isShow;
        }
    }

    @Override
    protected void onBlackChanged(long operationUid, boolean isBlack) {
        super.onBlackChanged(operationUid, isBlack);
        if (mMsgSession.getMsgSessionId() == operationUid) {
            // The bit with value 4 in the relation marks the black list; it is set or cleared
            // while other bits stay. For example, 1 becomes 5 when blacked and goes back to 1 when
            // removed.
            if (isBlack) {
                //黑名单
                mMsgSession.setUserRelation(mMsgSession.getUserRelation() | 4);
            } else {
                //非黑名单
                mMsgSession.setUserRelation(mMsgSession.getUserRelation() & ~4);
            }
        }
    }

    @Override
    protected void onNotifyChanged(long operationUid, int openType) {
        super.onNotifyChanged(operationUid, openType);
        if (mMsgSession.getMsgSessionId() == operationUid) {
            // openType is stored as the switch, and 1 shows the muted icon, as in setView.
            mMsgSession.setNotifySwitch(openType);
            mCustomTitleBar.get().setTitleRightIcon(openType == 1);
        }
    }


    @IASlot(executorID = 1)
    public void onReceiveNewMessage(MessageUpdateNotify event) {
        if (FP.empty(event.mMsgItems) || event.mSessionId != mMsgSession.getMsgSessionId()) {
            return;
        }

        int lastPos = mLayoutManager.findLastVisibleItemPosition();
        int itemCount = mAdapter.getItemCount();
        // Decided before the rows are added, so the list follows new messages only when the last
        // row was already visible.
        boolean needScrollToLastPosition = (lastPos == itemCount - 1);

        List<IImModel.MsgItem> msgItems = toMsgItems(event.mMsgItems);
        updateTimestampFromReceive(msgItems);
        mAdapter.addData(msgItems, false);

        if (needScrollToLastPosition) {
            // Posted so the scroll runs after the adapter has taken the new rows.
            mRvMessages.get().post(mScrollToLastItemRunnable);
        }
        // The batch's last message becomes the session's latest; it is marked read only while the
        // screen is shown.
        long latestMsgId = msgItems.get(msgItems.size() - 1).getMsgId();
        mMsgSession.setLatestMsgId(latestMsgId);
        if (isShow()) {
            markMessageRead(latestMsgId);
        }
    }

    @IASlot(executorID = 1)
    public void onSendNewMsg(SendNewMsgNotify event) {
        if (event.msgItem == null || event.sessionId != mMsgSession.getMsgSessionId()) {
            return;
        }

        // Only logged; the message is still handled below.
        if (!Ln.isUserLogined()) {
            L.warn(IMMessageListFragment.TAG, "not login, sender uid=%d", event.loginUid);
        }

        long myUid = getLoginUid();
        if (myUid != event.loginUid) {
            L.warn(IMMessageListFragment.TAG, "uid not equal, sender uid=%d, current uid=%d", event.loginUid, myUid);
        } else {
            // 移除同一本地消息的旧条目
            IImModel.MsgItem sentItem = IMService.toMsgItem(event.msgItem);
            List<Object> data = (List<Object>) mAdapter.getData();
            for (Iterator<Object> iterator = data.iterator(); iterator.hasNext(); ) {
                Object item = iterator.next();
                if (item instanceof IImModel.MsgItem) {
                    IImModel.MsgItem msgItem = (IImModel.MsgItem) item;
                    // Rows with the same local id hold earlier states of this message and are
                    // removed, so it appears once. Rows of type -9999 are kept.
                    if (msgItem.getLocalMsgId() == sentItem.getLocalMsgId() && msgItem.getMsgType() != -9999) {
                        iterator.remove();
                    }
                }
            }

            // The message is added at the end wherever its old row was, and then the whole list is
            // reset in the adapter.
            data.add(sentItem);
            updateTimestampsFromSend(sentItem);

            mAdapter.setData(data);
            scrollToEndMaxValue();
        }
    }

    private Runnable mScrollToLastItemRunnable = new Runnable() {
        @Override
        public void run() {
            mRvMessages.get().smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
    };

    @IASlot(executorID = 1)
    public void onTipMsgNotify(TipMsgNotify event) {
        // The same three filters as onSendNewMsg: a tip must exist and match both the login and
        // this session.
        if (event.tipMsgItem == null || event.loginUid != getLoginUid() || event.sessionId != mMsgSession.getMsgSessionId()) {
            return;
        }

        if (event.isInsertOrUpdate) {
            // A tip is added only when isInsertOrUpdate is set; the scroll to the end runs in both
            // cases.
            mAdapter.addData(IMService.toMsgItem(event.tipMsgItem), false);
        }
        scrollToEndMaxValue();
    }

    /**
     * The relation tips that this component's IRelationService inserts.
     */
    @IASlot(executorID = 1)
    public void onRelationTipMsgNotify(com.hy.component.im.events.TipMsgNotify event) {
        if (event.tipMsgItem == null || event.loginUid != getLoginUid() || event.sessionId != mMsgSession.getMsgSessionId()) {
            return;
        }

        if (event.isInsertOrUpdate) {
            // This event's item already has this component's type, so it is not converted.
            mAdapter.addData(event.tipMsgItem, false);
        }
        scrollToEndMaxValue();
    }

    /**
     * Each item is converted with IMService.toMsgItem; callers check that the list is not empty
     * first.
     */
    private static List<IImModel.MsgItem> toMsgItems(List<com.duowan.kiwi.base.im.api.IImModel.MsgItem> items) {
        List<IImModel.MsgItem> result = new ArrayList<>();
        for (com.duowan.kiwi.base.im.api.IImModel.MsgItem item : items) {
            result.add(IMService.toMsgItem(item));
        }
        return result;
    }

    private boolean sendMsg(String msg) {
        if (FP.empty(msg)) {
            L.info(IMMessageListFragment.TAG, "try to send empty msg");
            return false;
        }
        // Text goes straight to the app's IM module rather than through this component's
        // IMService.
        com.duowan.kiwi.base.im.IMService.getModule().sendMsg(msg, mMsgSession.getMsgSessionId(), mMsgSession.getMsgTitle(), mMsgSession.getMsgIcon(), mMsgSession.getUserRelation());
        return true;
    }

    public void saveDraft() {
        // The current input, possibly empty, replaces the stored draft; the result is only logged.
        String inputStr = mInputBar.getInputString();
        com.duowan.kiwi.base.im.IMService.getModule().updateDraftMsgSession(mMsgSession.getMsgSessionId(), inputStr, mMsgSession.getMsgTitle(), mMsgSession.getMsgIcon(), mMsgSession.getUserRelation(), new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Boolean>() {
            @Override
            public void callBack(int resultCode, Boolean resultData) {
                if (resultCode == 200) {
                    L.info(TAG, "update draft done:" + resultData);

                } else {
                    L.error(TAG, "update draft error");

                }
            }
        });
    }

    private void onNotifySwitchClick(View clickView) {

        // Settings open only while this fragment is not hidden.
        if (!isHidden()) {
            L.debug(TAG, "onNotifySwitchClick,session:" + mMsgSession);
            IMNavigation.chatSetting(getFragmentManager(), mMsgSession);
        }

    }

    @Override
    public void onResume() {
        // Each resume marks up to the latest known message as read; ids of 0 or below are skipped
        // in markMessageRead.
        markMessageRead(mMsgSession.getLatestMsgId());

        super.onResume();
    }


    @Override
    public void onPause() {

        super.onPause();
    }


    private void updateTimestampsFromSend(IImModel.MsgItem newMsg) {
        if (isMsgItem(newMsg)) {
            // The first message sent into an empty record always gets a timestamp. Later ones get
            // one only when more than SHOW_TIMESTAMP_GAP from the last stamped message, for
            // example six minutes after it.
            if (FP.empty(mShowTimeItemList)) {
                mShowTimeItemList.add(newMsg);
            } else {
                IImModel.MsgItem lastTimestampMsgItem = mShowTimeItemList.get(mShowTimeItemList.size() - 1);
                final long timeDiff = newMsg.getTime() - lastTimestampMsgItem.getTime();
                if (Math.abs(timeDiff) > SHOW_TIMESTAMP_GAP) {
                    mShowTimeItemList.add(newMsg);
                }
            }
        }
    }

    private void updateTimestampFromReceive(List<IImModel.MsgItem> receivedData) {
        if (!FP.empty(receivedData)) {
            // A received batch seeds an empty record with its first item; the common pass then
            // stamps the rest.
            if (FP.empty(mShowTimeItemList)) {
                mShowTimeItemList.add(receivedData.get(0));
            }
            updateTimestampCommon(receivedData);
        }
    }

    private void updateTimestampsFromHistory(List<IImModel.MsgItem> newData) {
        if (!FP.empty(newData)) {
            // History loads rebuild the record from the whole shown list, starting with its oldest
            // item.
            if (!FP.empty(mShowTimeItemList)) {
                mShowTimeItemList.clear();
            }
            mShowTimeItemList.add(newData.get(0));

            updateTimestampCommon(newData);
        }
    }

    private void updateTimestampCommon(List<IImModel.MsgItem> newData) {
        for (IImModel.MsgItem item : newData) {
            // Each item is compared only with the last stamped message. Messages at 0, 3, 6 and 9
            // minutes therefore stamp 0 and 6, and non-message rows are skipped.
            if (!mShowTimeItemList.contains(item) && isMsgItem(item)) {
                IImModel.MsgItem lastTimestampMsgItem = mShowTimeItemList.get(mShowTimeItemList.size() - 1);
                final long timeDiff = item.getTime() - lastTimestampMsgItem.getTime();
                if (Math.abs(timeDiff) > SHOW_TIMESTAMP_GAP) {
                    mShowTimeItemList.add(item);
                }
            }
        }
    }

    private void scrollToEndMaxValue() {
        scrollEnd();
    }


    private boolean isMsgItem(IImModel.MsgItem msgItem) {
        ItemType type = MessageListAdapter.getItemType(msgItem);
        // Only own messages and other people's messages count; any other item type never gets a
        // timestamp.
        return type == ItemType.SELF_MSG || type == ItemType.OTHER_PEOPLE_MSG;
    }

    public boolean isShowTime(IImModel.MsgItem msgItem) {
        return mShowTimeItemList.contains(msgItem);
    }

    protected void startRefresh(final boolean more) {
        // Only one page is loaded at a time; the flag is cleared at the end of flushDataToView.
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        mStartRefreshTime = System.currentTimeMillis();
        if (mAdapter.getItemCount() > 0) {
            // The current top row is remembered so it can be restored after older rows are added
            // in front.
            mLastSelectedItem = mAdapter.getItem(0);
        }

        IMService.getModule().getImMsgItemByPage(mMsgSession.getMsgSessionId(),
                mCurPage, "desc", new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>>() {
                    @Override
                    public void callBack(final int resultCode, final Pair<Boolean, List<IImModel.MsgItem>> resultData) {
                        final long refreshDuration = System.currentTimeMillis() - mStartRefreshTime;
                        // The more-flag is taken from every reply, including a failed one.
                        mHasMore = resultData.first;
                        // For example, a reply after 50 ms with rows already shown is held for 150
                        // ms; the first load is never delayed.
                        if (refreshDuration < MIN_REFRESH_DURATION && mAdapter.getItemCount() != 0) {
                            BaseApp.gMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    flushDataToView(resultCode, resultData.second);
                                }
                            }, MIN_REFRESH_DURATION - refreshDuration);
                        } else {
                            flushDataToView(resultCode, resultData.second);
                        }
                    }

                });
    }


    private void endRefresh(List<?> data, boolean append) {
        if (data != null) {
            if (!append) {
                // Null data changes nothing; both failure paths in flushDataToView pass null.
                mAdapter.setData(data);
            } else {
                mAdapter.addData(data, true);
            }
        }
    }

    private void flushDataToView(int resultCode, List<IImModel.MsgItem> resultData) {
        //加载完成
        if (resultCode == 200 && !FP.empty(resultData)) {
            // Pages arrive newest first ("desc"), so reversing gives oldest first before they are
            // put in front of what is shown.
            Collections.reverse(resultData);
            // The adapter's own list is changed in place and then handed back through setData.
            List<Object> data = (List<Object>) mAdapter.getData();
            if (data == null) {
                data = new ArrayList<>();
            }

            mLoadedItemList.addAll(0, resultData);
            data.addAll(0, resultData);

            // Pages go in front of data, so positions in the loaded history also index the start
            // of data, where the tip row goes.
            tryAddNewMsgTipLine(data, mLoadedItemList);
            List<IImModel.MsgItem> shownItems = new ArrayList<>();
            for (Object item : data) {
                if (item instanceof IImModel.MsgItem) {
                    shownItems.add((IImModel.MsgItem) item);
                }
            }
            updateTimestampsFromHistory(shownItems);

            endRefresh(data, false);

            // Only a successful, non-empty page moves the page index on; otherwise the next scroll
            // asks for the same page.
            mCurPage++;

            setHeader();
            setSelectPos();

        } else {
            if (mAdapter.getItemCount() != 0) {
                endRefresh(null, true);
            } else {
                endRefresh(null, false);
            }
        }

        // Cleared on every path, so a failed load does not block later ones.
        mIsRefreshing = false;
    }

    private void tryAddNewMsgTipLine(List<Object> data, List<IImModel.MsgItem> loadedItemList) {
        if (FP.empty(loadedItemList) || mShownNewMsgTip) {
            return;
        }

        // Uses the unread count the screen was opened with.
        int addTipPosition = findUnreadMsgPosition(mMsgSession.getNewMsgCount(), loadedItemList);
        L.info(TAG, "tryAddNewMsgTipLine,add tip position :" + addTipPosition);
        if (addTipPosition == IMMessageListFragment.SCROLL_UNREAD_INVALID) {
            L.info(TAG, "tryAddNewMsgTipLine ,don't need scroll");
        } else if (addTipPosition == IMMessageListFragment.SCROLL_UNREAD_OUT_RANGE) {
            // The unread messages reach past the loaded pages, so the widget shows. After a tap,
            // each load scrolls to the top, and the idle state there loads the next page, until
            // the first unread message is loaded.
            if (mHasMore) {
                showNewMsgWidgetWhenOutRange();

                if (mIsScrollingToFirstNewMsg) {
                    scrollStart();
                }
            } else {
                L.error(TAG, "tryAddNewMsgTipLine want more but no more data");
            }
        } else {
            // For example, 40 loaded and 12 unread give position 28, the first unread message,
            // where the tip row is inserted.
            if (addTipPosition < loadedItemList.size()) {
                showNewMsgWidgetWhenInRange(addTipPosition);

                data.add(addTipPosition, new TipWithLine());
                mShownNewMsgTip = true;

                if (mIsScrollingToFirstNewMsg) {
                    mIsScrollingToFirstNewMsg = false;
                    // Posted so the scroll runs after the adapter has the inserted row.
                    mRvMessages.get().post(new Runnable() {
                        @Override
                        public void run() {
                            hideNewMsgWidget();
                            mRvMessages.get().smoothScrollToPosition(addTipPosition);
                        }
                    });
                }
            }
        }
    }

    private void scrollStart() {
        mRvMessages.get().smoothScrollToPosition(0);

    }

    private void scrollEnd() {
        if (mAdapter.getItemCount() != 0) {
            mRvMessages.get().smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private void showNewMsgWidgetWhenOutRange() {
        mNewMsgTipContainer.setVisibility(View.VISIBLE);
        mNewMsgTipTextView.setText(String.valueOf(mMsgSession.getNewMsgCount()));
        mNewMsgTipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsScrollingToFirstNewMsg = true;
                scrollStart();
            }
        });
    }

    private void showNewMsgWidgetWhenInRange(final int addTipPosition) {
        mNewMsgTipContainer.setVisibility(View.VISIBLE);
        mNewMsgTipTextView.setText(String.valueOf(mMsgSession.getNewMsgCount()));
        mNewMsgTipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRvMessages.get().post(new Runnable() {
                    @Override
                    public void run() {
                        mRvMessages.get().smoothScrollToPosition(addTipPosition);
                    }
                });
            }
        });
    }

    public void hideNewMsgWidget() {
        mNewMsgTipContainer.setVisibility(View.GONE);
        // Hiding also counts as shown, so no tip line is added afterwards.
        mShownNewMsgTip = true;
    }

    // @param unReadCount 未读消息总数
    // @param data 已加载的全部数据
    private int findUnreadMsgPosition(int unReadCount, List<IImModel.MsgItem> data) {
        // With 40 loaded, 12 unread gives 28, 5 unread gives invalid (fewer than ten), and 50
        // unread gives out of range. Fewer than ten loaded always gives invalid.
        if (FP.empty(data)) {
            return IMMessageListFragment.SCROLL_UNREAD_INVALID;
        }
        if (data.size() < MIN_SHOW_TIP_NEW_MSG_NUM) {
            return IMMessageListFragment.SCROLL_UNREAD_INVALID;
        }

        if (unReadCount > data.size()) {
            return IMMessageListFragment.SCROLL_UNREAD_OUT_RANGE;
        }

        if (unReadCount >= MIN_SHOW_TIP_NEW_MSG_NUM && unReadCount <= data.size()) {
            return data.size() - unReadCount;
        }
        return IMMessageListFragment.SCROLL_UNREAD_INVALID;
    }


    private void setHeader() {
    }

    private void setSelectPos() {
        if (mLastSelectedItem == null) {
            int dataCount = mAdapter.getItemCount();
            if (dataCount != 0) {
                // First load: jump to the newest row.
                mRvMessages.get().scrollToPosition(mAdapter.getItemCount() - 1);
            }
        } else {
            // Later loads keep the previous top row in place; if it is gone, the scroll position
            // is left as it is.
            int pos = mAdapter.getData().indexOf(mLastSelectedItem);
            if (pos != -1) {
                mRvMessages.get().scrollToPosition(pos);
            }
        }
    }


    private void markMessageRead(final long msgId) {
        // Ids of 0 or below are skipped, as for a session with no known latest message.
        if (msgId <= 0) {
            return;
        }
        com.duowan.kiwi.base.im.IMService.getModule().markMsgSessionRead(msgId, mMsgSession.getMsgSessionId(), new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<String>() {
            @Override
            public void callBack(int resultCode, String resultData) {
                L.debug("MessageCenter", "[markMessageRead] mLastMsgId=%d, mSessionId=%d, responseCode=%d, responseData=%s",
                        msgId, mMsgSession.getMsgSessionId(), resultCode, resultData);
            }
        });
    }

    @Nullable
    private IImModel.MsgItem getMsgItem(long localMsgId, byte[] msgContent) {
        List<Object> data = (List<Object>) mAdapter.getData();
        IImModel.MsgItem duplicateMsgItem = null;
        for (Object item : data) {
            if (item instanceof IImModel.MsgItem) {
                IImModel.MsgItem msgItem1 = (IImModel.MsgItem) item;
                if (msgItem1.getLocalMsgId() == localMsgId && Arrays.equals(msgContent, msgItem1.getDatas())) {
                    duplicateMsgItem = msgItem1;
                    break;
                }
            }
        }

        return duplicateMsgItem;
    }


    private long getLoginUid() {
        return Properties.lastLoginUid.get();
    }

    public void showBubble(Context context, View itemView, final View anchorView, final String copyContent) {
        float gap = BaseApp.gContext.getResources().getDimension(R.dimen.dp20);
        // The arrow points down when the row's top is more than 20dp into the list, or when the
        // row is near the top but the anchor sits lower than 20dp. Otherwise it points up.
        if (itemView.getTop() > gap) {
            //箭头朝下
            showBubble(context, anchorView, copyContent, true);
        } else if ((itemView.getTop() >= -gap) && (anchorView.getTop() > gap)) {
            //箭头朝下
            showBubble(context, anchorView, copyContent, true);
        } else {
            //箭头朝上
            showBubble(context, anchorView, copyContent, false);
        }
    }

    private void showBubble(Context context, View anchorView, final String copyContent, boolean bubbleDown) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View bubbleContentView = inflater.inflate(R.layout.simple_text_bubble, null);
        BubbleTextView bubbleView = (BubbleTextView) bubbleContentView.findViewById(R.id.popup_bubble);

        // Each call replaces mBubbleWindow; any touch inside or outside closes the bubble.
        mBubbleWindow = new BubblePopupWindow(bubbleContentView, bubbleView);
        mBubbleWindow.setCancelOnTouch(true);
        mBubbleWindow.setCancelOnTouchOutside(true);
        if (bubbleDown) {
            // A down arrow is drawn with a -10dp offset.
            mBubbleWindow.showArrowTo(anchorView, BubbleStyle.ArrowDirection.Down, -SystemUI.dpToPx(10.0F));
        } else {
            mBubbleWindow.showArrowTo(anchorView, BubbleStyle.ArrowDirection.Up);
        }

        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.info(TAG, "bubbleView onclick,msg:" + copyContent);
                // Tapping the bubble copies the text and closes the bubble.
                ClipboardUtils.clipText(copyContent);
                mBubbleWindow.dismiss();
            }
        });
    }

}
