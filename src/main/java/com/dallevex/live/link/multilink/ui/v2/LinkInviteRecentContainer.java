/*
 * Invite panel that switches between a recent-contacts list and an online search-result list,
 * driven by a search box. init inflates the layout, and onAttachedToWindow binds the views and
 * gives both child lists the current link snapshot and applied-seat uid list. Each text change and
 * each Enter key press runs searchOnlineUsers. For non-empty trimmed text it shows the online list
 * and sends a search; otherwise it returns to the recent list. setData replaces the snapshot and
 * uid list and forwards them to whichever child lists are already bound.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.live.link.multilink.ui.OnlineListContainer;
import com.dallevex.live.link.multilink.ui.RecentListContainer;

import java.util.ArrayList;

import anchorlink.SytaToSnapshot;

import util.SafeLists;

import app.report4.ReportUtils2;

class LinkInviteRecentContainer extends BaseViewContainer implements View.OnClickListener, View.OnKeyListener, TextWatcher {

    public LinkInviteRecentContainer(Context context) {
        super(context);
    }

    public LinkInviteRecentContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditText etSearch;

    public ImageView ivSearchClose;

    public LinearLayout llRecentView;

    public boolean isSearching = false;

    public RecentListContainer recentListContainer;

    public OnlineListContainer onlineListContainer;

    public SytaToSnapshot linkData;

    public TextView tvCancel;

    /**
     * setData empties and refills this list in place instead of replacing it, so the child lists
     * keep working on the same reference they were given.
     */
    public ArrayList<Long> appliedSeatUids = new ArrayList<>();

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_container_multi_link_invite, this);
    }

    @Override
    public void onAttachedToWindow() {
        // Views are bound here, not in init, so every view field stays null until attach. The show
        // and search methods require the container to be attached.
        super.onAttachedToWindow();

        llRecentView = findViewById(R.id.ll_recent_view);
        llRecentView.setVisibility(VISIBLE);

        recentListContainer = findViewById(R.id.recent_view);
        // The recent list gets the snapshot before loading, so it can use the link data and
        // applied uids when the rows arrive.
        recentListContainer.updateLinkData(linkData, appliedSeatUids);
        recentListContainer.loadRecentList();

        onlineListContainer = findViewById(R.id.online_view);
        // The panel starts on the recent list, with the online list hidden.
        onlineListContainer.setVisibility(GONE);
        onlineListContainer.setLinkData(linkData, appliedSeatUids);

        etSearch = findViewById(R.id.et_search);
        etSearch.setOnKeyListener(this);
        etSearch.addTextChangedListener(this);

        ivSearchClose = findViewById(R.id.iv_search_close);
        ivSearchClose.setOnClickListener(this);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so whitespace counts as empty: typing "  " hides the close and
        // cancel buttons and shows the recent list. Any non-empty text starts a search on every
        // keystroke.
        String text = s.toString().trim();
        if (!TextUtils.isEmpty(text)) {
            ivSearchClose.setVisibility(VISIBLE);
            tvCancel.setVisibility(VISIBLE);

            searchOnlineUsers();
        } else {
            ivSearchClose.setVisibility(GONE);
            tvCancel.setVisibility(GONE);

            showRecentList();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_search_close) {
            clearSearch();
        } else if (id == R.id.tv_cancel) {
            clearSearch();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN half of Enter acts, so one press does not search twice. Returning
        // false still lets the EditText handle the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                etSearch.clearFocus();
                UIUtils.hideKeyboard(etSearch);

                searchOnlineUsers();

                ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/Invite/Search",
                        "点击/直播间/多人连麦/邀请入口/搜索");
            }
        }
        return false;
    }

    /**
     * Example: "abc" shows the online list and sends "abc" to it; "" or "  " shows the recent list
     * and sends nothing.
     */
    public final void searchOnlineUsers() {
        String key = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showRecentList();
        } else {
            showOnlineList();
            onlineListContainer.sendSytatoSearch(key);
        }
    }

    public final void clearSearch() {
        // Clearing the text also fires afterTextChanged, which returns to the recent list; the
        // call to showRecentList below does the same thing directly.
        etSearch.setText("");
        UIUtils.hideKeyboard(etSearch);
        showRecentList();
    }

    public void setData(SytaToSnapshot data, ArrayList<Long> appliedSeatUids) {
        // A null snapshot is ignored completely, and the uid list passed in is not copied.
        if (null != data) {
            linkData = data;
            SafeLists.clear(this.appliedSeatUids);
            SafeLists.addAll(this.appliedSeatUids, appliedSeatUids, false);

            // The recent list reloads only while the online list is showing and the new snapshot
            // reports a joined seat.
            if (onlineListContainer != null && onlineListContainer.getVisibility() == View.VISIBLE) {
                if (data.hasJoinedSeat()) {
                    recentListContainer.loadRecentList();
                }
            }
            // A non-null llRecentView means the container is attached, so recentListContainer,
            // which is bound at the same time, is set too.
            if (llRecentView != null) {
                recentListContainer.updateLinkData(linkData, this.appliedSeatUids);
            }
            if (onlineListContainer != null) {
                onlineListContainer.setLinkData(linkData, this.appliedSeatUids);
            }
        }
    }

    public final void showOnlineList() {
        onlineListContainer.setVisibility(View.VISIBLE);
        llRecentView.setVisibility(View.GONE);
    }

    public final void showRecentList() {
        onlineListContainer.setVisibility(View.GONE);
        llRecentView.setVisibility(View.VISIBLE);
    }

}
