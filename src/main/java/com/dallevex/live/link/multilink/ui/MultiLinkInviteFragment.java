/*
 * Runs the invite dialog, which switches between a recent-contacts container and an online search
 * container. Every edit of the search box that is non-empty after trimming shows the online
 * container and sends the query to it; clearing the box shows the recent container again.
 * `setData` hands the current snapshot and the shared `rejectUidList` to both containers. Before
 * the views exist, the snapshot is kept and passed over during `initViews`.
 */
package com.dallevex.live.link.multilink.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import anchorlink.SytaToSnapshot;
import app.live.model3.EmptyModelI;
import app.report4.ReportUtils2;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.dallevex.live.ui.CommonDialogFragment;

import java.util.ArrayList;

/**
 * A dialog manage the SytaTo invitations
 */
public class MultiLinkInviteFragment extends CommonDialogFragment implements
        View.OnClickListener, View.OnKeyListener, TextWatcher {
    /**
     * Same tag that `getInstance` looks up and `getFragmentTag` returns.
     */
    public static final String TAG = "MultiLinkInviteFragment";

    private static final int DEFAULT_KEYBOARD_HEIGHT = 100;

    private EditText mEtSearch;
    private ImageView mIvSearchClose;

    private RecentListContainer mRecentView;
    private OnlineListContainer mOnlineView;
    private LinearLayout mLlRecentView;

    /**
     * Latest snapshot from `setData`; `initRecent` and `initOnline` read it, so data set before
     * `initViews` still reaches the containers.
     */
    private SytaToSnapshot mLinkData;


    /**
     * One list instance is handed to both containers on every update.
     */
    private ArrayList<Long> rejectUidList = new ArrayList<>();

    public static MultiLinkInviteFragment getInstance(FragmentManager manager) {
        MultiLinkInviteFragment frg = (MultiLinkInviteFragment) manager.findFragmentByTag(TAG);
        return frg == null ? new MultiLinkInviteFragment() : frg;
    }

    @Override
    public void initViews() {
        // The bind calls must run in this order: `initSearch` attaches the text watcher, and
        // `afterTextChanged` switches views that `initRecent` and `initOnline` must already have
        // bound.
        initRecent();
        initOnline();
        initSearch();

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_multi_link_invite_land;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_multi_link_invite;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    private void initRecent() {
        mLlRecentView = findViewById(R.id.ll_recent_view);
        mLlRecentView.setVisibility(View.VISIBLE);

        mRecentView = findViewById(R.id.recent_view);
        // Data is passed in before `loadRecentList` so the load sees the current snapshot.
        mRecentView.updateLinkData(mLinkData, rejectUidList);
        mRecentView.loadRecentList();
    }

    private void initOnline() {
        mOnlineView = findViewById(R.id.online_view);
        // The online container starts hidden; it appears only once a search query exists.
        mOnlineView.setVisibility(View.GONE);
        mOnlineView.setLinkData(mLinkData, rejectUidList);

    }

    private void initSearch() {
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        mEtSearch.addTextChangedListener(this);

        mIvSearchClose = findViewById(R.id.iv_search_close);
        mIvSearchClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_search_close) {
            onSearchClose();

        } else if (i == R.id.iv_back) {
            // Closing through back also posts an `EmptyModelI` event on the Ark bus.
            hide();
            ArkUtils.send(new EmptyModelI());
        }
    }

    private void initKeyBoard() {
    }

    private boolean isShowKeyboard = false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the text fires `afterTextChanged`, which hides the close icon and restores the
        // recent view for the next time the dialog opens.
        mEtSearch.getText().clear();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter searches. Because `afterTextChanged` already searched on
        // each edit, this usually resends the current query. Returning false leaves the event for
        // the `EditText` too.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            mEtSearch.clearFocus();
            UIUtils.hideKeyboard(mEtSearch);
            doSearch();
            ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/Invite/Search", "点击/直播间/多人连麦/邀请入口/搜索");
            return false;
        }
        return false;
    }

    private void onSearchClose() {
        // `setText("")` already fires `afterTextChanged` and switches to the recent view, so the
        // explicit switch below repeats it.
        mEtSearch.setText("");
        UIUtils.hideKeyboard(mEtSearch);
        switchToRecent();
    }

    private void switchToOnline() {
        mOnlineView.setVisibility(View.VISIBLE);
        mLlRecentView.setVisibility(View.GONE);
    }

    private void switchToRecent() {
        mOnlineView.setVisibility(View.GONE);
        mLlRecentView.setVisibility(View.VISIBLE);
    }

    private void doSearch() {
        // Whitespace is trimmed, so a query of only spaces counts as empty and shows the recent
        // view.
        String key = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            switchToRecent();
        } else {
            switchToOnline();
            mOnlineView.sendSytatoSearch(key);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit triggers a search: typing "ab" sends "a" and then "ab" to the online
        // container.
        String key = s.toString().trim();
        if (!TextUtils.isEmpty(key)) {
            mIvSearchClose.setVisibility(View.VISIBLE);
            doSearch();
        } else {
            mIvSearchClose.setVisibility(View.GONE);
            switchToRecent();
        }
    }

    public void setData(SytaToSnapshot linkData) {
        mLinkData = linkData;
        // Before the dialog is added, only the field is updated; `initViews` passes it on later.
        if (!isAdded()) {
            return;
        }
        // `mLlRecentView` and `mRecentView` are bound together in `initRecent`, so this null check
        // covers `mRecentView` too.
        if (mLlRecentView != null) {
            mRecentView.updateLinkData(mLinkData, rejectUidList);
        }
        if (null != mOnlineView) {
            mOnlineView.setLinkData(mLinkData, rejectUidList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The invite-entry event is reported on every start, including each time the dialog is
        // shown again.
        ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/Invite", "点击/直播间/多人连麦/邀请入口");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
