/*
 * Drives the user search panel: view references and listeners are wired in onAttachedToWindow, the
 * search key sends a SearchUser request with the trimmed query, and onSearchUser shows results or
 * a no-results message. toggleSearch opens or closes the panel and uses the views found at attach,
 * so it must run after the container is attached. Cancel is forwarded to the registered
 * SearchListener.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.ToastUtil;

public class InviteSearchContainer extends InviteContainer {
    private EditText mSearchText;
    private View mCancelTv;
    private SearchListener mSearchListener;
    private TextView mEmptyView;

    public InviteSearchContainer(Context context) {
        super(context);
    }

    public InviteSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteSearchContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void createLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_invite_search_list, this, true);
    }

    @Override
    protected InviteBaseAdapter createAdapter() {
        return new InviteSearchAdapter(getContext());
    }

    @Override
    protected ListView findListView() {
        return (ListView) findViewById(R.id.search_list);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mEmptyView = (TextView) findViewById(R.id.tv_empty);

        mCancelTv = findViewById(R.id.search_cancel);
        // The click goes to the listener from setSearchListener, so one must be set before the
        // cancel view can be tapped.
        mCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchListener.onCancelSearch();
            }
        });

        mSearchText = (EditText) findViewById(R.id.search_text);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int key, KeyEvent event) {
                // Only the search action is handled; a blank or whitespace-only query clears the
                // rows and shows a tip instead of sending a request.
                if (key == EditorInfo.IME_ACTION_SEARCH) {
                    String searchUser = mSearchText.getText().toString();
                    if (searchUser.trim().length() != 0) {
                        ArkUtils.send(new LiveInterface.SearchUser(searchUser.trim()));
                    } else {
                        mAdapter.setDataSource(null);
                        ToastUtil.showToast(R.string.search_tip);
                    }

                    // Hiding the keyboard is posted to the view's queue so it runs after the
                    // current editor action finishes.
                    mSearchText.post(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.hideKeyboard(mSearchText);
                        }
                    });

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    public void toggleSearch(boolean show) {
        if (show) {
            // The focus, keyboard and view changes are posted to the view's message queue; the
            // empty view shows a prompt and the list stays hidden until results arrive.
            mSearchText.post(new Runnable() {
                @Override
                public void run() {
                    mSearchText.setFocusableInTouchMode(true);
                    mSearchText.requestFocus();
                    UIUtils.showKeyBoard(mSearchText);

                    mEmptyView.setText(LIVE.getString(R.string.empty_invite));
                    mEmptyView.setVisibility(View.VISIBLE);
                    mMainList.setVisibility(View.GONE);
                }
            });

        } else {
            // Closing clears the query and rows and hides the keyboard, leaving the empty view
            // shown for the next open.
            mSearchText.setText("");
            mEmptyView.setVisibility(View.VISIBLE);
            mMainList.setVisibility(View.GONE);
            mAdapter.setDataSource(null);
            UIUtils.hideKeyboard(mSearchText);
        }
    }

    @IASlot(executorID = 1)
    public void onSearchUser(LiveCallback.SearchUserList result) {
        // A null or empty result replaces the prompt with a no-results message and hides the list;
        // otherwise the rows are replaced and the list is shown.
        if (result.userList == null || result.userList.size() == 0) {
            mEmptyView.setText(LIVE.getString(R.string.search_empty));
            mEmptyView.setVisibility(View.VISIBLE);
            mMainList.setVisibility(View.GONE);
        } else {
            ((InviteSearchAdapter)mAdapter).setCustomDataSource(result.userList);
            mEmptyView.setVisibility(View.GONE);
            mMainList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setSearchListener(SearchListener searchListener) {
        mSearchListener = searchListener;
    }

    public interface SearchListener {
        void onCancelSearch();
    }
}
