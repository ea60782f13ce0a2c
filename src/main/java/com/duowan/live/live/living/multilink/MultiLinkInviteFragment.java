/*
 * Invite dialog that switches between a recent-inviters list and online search results driven by a
 * search box. Each non-empty change of the trimmed text runs a search at once. An empty box or the
 * close button brings back the recent list, and the enter key also searches and reports an event.
 * setData keeps the link data and passes it to both list containers once they exist. initViews
 * hands them whatever was stored before, so the invite status is current either way.
 */
package com.duowan.live.live.living.multilink;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.one.module.report.Report;

public class MultiLinkInviteFragment extends CommonDialogFragment implements View.OnClickListener,View.OnKeyListener, TextWatcher {

    public static final String TAG = "MultiLinkInviteFragment";

    /**
     * Reuses the instance registered under TAG, or else creates a new one. Later calls find a new
     * instance only after it has been shown with TAG.
     */
    public static MultiLinkInviteFragment getInstance(FragmentManager fragmentManager) {
        MultiLinkInviteFragment instance = (MultiLinkInviteFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new MultiLinkInviteFragment();
        }
        return instance;
    }

    @Override
    protected int landLayout() {
        return R.layout.fragment_multi_link_invite_land;
    }

    @Override
    protected int portLayout() {
        return R.layout.fragment_multi_link_invite;
    }

    private EditText mEtSearch;
    private ImageView mIvSearchClose;

    private LinearLayout mLlRecentView;
    private RecentListContainer mRecentView;
    private OnlineListContainer mOnlineView;

    /**
     * Last data from setData. It may still be null when initViews passes it to both containers.
     */
    private LinkData mLinkData;

    @Override
    protected void initViews() {
        mLlRecentView = (LinearLayout) findViewById(R.id.ll_recent_view);
        mLlRecentView.setVisibility(View.VISIBLE);

        mRecentView = (RecentListContainer) findViewById(R.id.recent_view);
        mRecentView.updateInviteStatus(mLinkData);
        mRecentView.loadData();

        mOnlineView = (OnlineListContainer) findViewById(R.id.online_view);
        mOnlineView.setVisibility(View.GONE);
        mOnlineView.updateInviteStatus(mLinkData);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        mEtSearch.addTextChangedListener(this);

        mIvSearchClose = (ImageView) findViewById(R.id.iv_search_close);
        mIvSearchClose.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hide();
                ArkUtils.send(new LiveEvent.SwitchAnchorLink());
                break;
            case R.id.iv_search_close:
                onSearchClose();
                break;
        }
    }

    private void onSearchClose() {
        // Clearing the text already fires afterTextChanged, which hides the close button and shows
        // the recent list; the explicit switch below repeats that result.
        mEtSearch.setText("");
        UIUtils.hideKeyboard(mEtSearch);
        switchToRecent();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down is handled, so one press searches once. Returning false in both cases
        // leaves the key unconsumed, so the text field still receives it.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            mEtSearch.clearFocus();
            UIUtils.hideKeyboard(mEtSearch);
            doSearch();

            Report.event("Click/Live2/VideoSpeech/Invite/Search",
                    "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9080\u8bf7\u5165\u53e3/\u641c\u7d22");
            return false;
        }
        return false;
    }

    private void doSearch() {
        String key = mEtSearch.getText().toString().trim();
        // Text is trimmed first, so a box holding only spaces counts as empty and shows the recent
        // list instead of searching.
        if (TextUtils.isEmpty(key)) {
            switchToRecent();
        } else {
            switchToOnline();
            mOnlineView.search(key);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so searching follows typing without pressing enter. The close button
        // is visible exactly when there is non-blank text.
        String key = s.toString().trim();
        if (!TextUtils.isEmpty(key)) {
            mIvSearchClose.setVisibility(View.VISIBLE);
            doSearch();
        } else {
            mIvSearchClose.setVisibility(View.GONE);
            switchToRecent();
        }
    }

    private void switchToRecent() {
        mOnlineView.setVisibility(View.GONE);
        mLlRecentView.setVisibility(View.VISIBLE);
    }

    private void switchToOnline() {
        mOnlineView.setVisibility(View.VISIBLE);
        mLlRecentView.setVisibility(View.GONE);
    }


    private boolean isShowKeyboard = false;

    private void initKeyBoard() {
    }

    private static final int DEFAULT_KEYBOARD_HEIGHT = 100;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Emptying the box on dismiss triggers afterTextChanged, so the dialog reopens on the
        // recent list with the close button hidden.
        mEtSearch.getText().clear();
    }

    public void setData(LinkData data) {
        mLinkData = data;
        if (isAdded()) {
            if (mLlRecentView != null) {
                mRecentView.updateInviteStatus(data);
            }
            if (mOnlineView != null) {
                mOnlineView.updateInviteStatus(data);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported on every start, so each time the dialog becomes visible counts as an entry to
        // the invite panel.
        Report.event("Click/Live2/VideoSpeech/Invite",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u9080\u8bf7\u5165\u53e3");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
