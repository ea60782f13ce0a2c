/*
 * A full-screen dialog fragment for searching songs. Each edit to the search box with non-blank
 * text sends a remote song search. Pressing Enter or picking a recommendation first records the
 * query in a recent-search list. Results come back as SongSearchHolder events broadcast through
 * ArkUtils.send, and onSearchMusic, an IASlot handler, then switches the visible panel. The recent
 * list is loaded from Config in onCreate, drawn as wrapped rows of tappable chips, and written
 * back in onDismiss. getInstance must supply the UserId before any search, and mShown tracks
 * visibility across show, hide, dismiss and onDismiss.
 */
package com.duowan.live.music.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.SongSearchReq;
import com.duowan.HUYA.SongSearchRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.music.wup.IMusicWup;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;
import com.rxjava.rxlife.RxLife;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import event.MusicSearchDismissEvent;
import json.JsonUtils;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import app.song.SongSearchHolder;
import util.SafeLists;

public class MusicSearchFragment extends BaseSupportDialogFragment
        implements View.OnClickListener, View.OnKeyListener, TextWatcher, AdapterView.OnItemClickListener {
    public static final String TAG = "MusicSearchFragment";

    /**
     * Set to true in show before the dialog is added, and cleared in hide, dismiss and onDismiss;
     * show refuses to run while it is true and hide does nothing while it is false.
     */
    private boolean mShown = false;
    private LinearLayout mLlHistorySearch = null;
    private ImageView mIvCleanInput = null;
    private SearchResultContainer mSearchResultContainer = null;
    private SearchRecommendContainer mSearchRecommendContainer = null;

    /**
     * Assigned only by getInstance and sent as tId in every SongSearchReq, so a fragment created
     * any other way searches with a null id.
     */
    private UserId mUserId;

    // 历史搜索控件
    private LinearLayout mHistorySearchContainer;

    /**
     * Handles taps on history chips, whose tag updateRecentSearch sets to their SearchRecommend.
     * The box shows content(), the display text, but the request uses searchKey(). setText also
     * fires afterTextChanged, which sends its own search with the trimmed display text.
     */
    private View.OnClickListener mOnHistorySearchClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Ignores any view that is not a chip built by createTextView with a SearchRecommend
            // tag.
            if (!(v instanceof TextView) || v.getTag() == null || !(v.getTag() instanceof SearchRecommend)) {
                return;
            }

            SearchRecommend temp = (SearchRecommend) v.getTag();
            if (mEtSearch != null) {
                mEtSearch.setText(temp.content());
                mEtSearch.setSelection(mEtSearch.getText().length());
            }

            searchSong(temp.searchKey());
        }
    };

    // 搜索框
    private EditText mEtSearch;
    // 最近搜索的关键字
    private ArrayList<SearchRecommend> mRecentDatas = new ArrayList<>();

    /**
     * Shows a no-network toast as a side effect when offline, so callers only need to return on
     * false.
     */
    public static boolean checkNetwork() {
        boolean ret = NetworkUtil2.isNetworkAvailable(ArkValue.gContext);
        if (!ret) {
            ToastUtil.showResToastShort(R.string.hyzs_live_no_network);
        }
        return ret;
    }

    /*搜索*/
    private void doSearch(SearchRecommend recommend) {

        // The network check comes first so that an offline attempt leaves the history untouched.
        if (!checkNetwork()) {
            return;
        }

        // Dropping equal entries first (equality compares content()) moves a repeated term to the
        // front instead of listing it twice.
        this.removeItemData(recommend);

        // Caps the list at 10. With 10 entries and a new term, index 9 is dropped and the term is
        // inserted at 0, giving 10. If the term was already present, the removal leaves 9, nothing
        // is dropped, and the insert gives 10.
        if (mRecentDatas.size() >= 10) {
            //超过搜索记录 10个则删除最后一个
            SafeLists.removeAt(mRecentDatas, mRecentDatas.size() - 1);
        }
        SafeLists.addAt(mRecentDatas, 0, recommend);
        // Redraws the chips before the request goes out, so the new term is visible even if the
        // search fails.
        updateRecentSearch();
        searchSong(recommend.searchKey());
    }

    /**
     * One chip row: full width, wrapping its height, with an 8dp gap above.
     */
    private LinearLayout createHorizontalLayout() {
        LinearLayout ll = new LinearLayout(getActivity());
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.topMargin = DensityUtil.dip2px(getActivity(), 8f);
        ll.setLayoutParams(llParams);
        return ll;
    }

    /**
     * Builds one history chip with 8dp padding and a 10dp right margin. updateRecentSearch uses
     * these same values to estimate chip widths, so a change here must be made there too.
     */
    private TextView createTextView(String content) {
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.rightMargin = DensityUtil.dip2px(getActivity(), 10f);
        textView.setLayoutParams(tvParams);
        int temp = DensityUtil.dip2px(getActivity(), 8f);
        textView.setPadding(temp, temp, temp, temp);
        textView.setTextSize(12);
        textView.setTextColor(0xff222222);
        textView.setText(content);
        textView.setBackgroundResource(R.drawable.hyzs_music_history_search_item_bg);
        textView.setOnClickListener(mOnHistorySearchClickListener);
        return textView;
    }

    /**
     * Reuses the fragment already registered under TAG if there is one, and in either case
     * overwrites mUserId.
     */
    public static MusicSearchFragment getInstance(FragmentManager fragmentManager, UserId userId) {
        MusicSearchFragment fragment = (MusicSearchFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new MusicSearchFragment();
        }

        fragment.mUserId = userId;
        return fragment;
    }

    /**
     * Runs from onViewCreated. mHistorySearchContainer must be assigned before updateRecentSearch,
     * which draws into it.
     */
    private void initViews() {
        mHistorySearchContainer = (LinearLayout) findViewById(R.id.history_search_container);
        updateRecentSearch();
        findViewById(R.id.tv_clear_history).setOnClickListener(this);

        mLlHistorySearch = (LinearLayout) findViewById(R.id.ll_history_search);
        mSearchResultContainer = (SearchResultContainer) findViewById(R.id.search_result_container);

        mIvCleanInput = (ImageView) findViewById(R.id.iv_clean_input);
        mIvCleanInput.setOnClickListener(this);
        findViewById(R.id.tv_cancel_search).setOnClickListener(this);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();

        mSearchRecommendContainer = (SearchRecommendContainer) findViewById(R.id.search_recommend_container);
        mSearchRecommendContainer.setOnItemClickListener(this);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Clears the list, then parses the JSON stored under "recent_search_music". If the parse
     * yields a null or empty collection, the cleared list is kept; otherwise the parsed list
     * replaces it.
     */
    private void loadRecentSearch() {
        SafeLists.clear(mRecentDatas);
        String recentDatas = Config.getInstance(ArkValue.gContext).getString("recent_search_music", "");
        Type type = new TypeToken<ArrayList<SearchRecommend>>() {}.getType();
        ArrayList<SearchRecommend> temp = JsonUtils.fromJson(recentDatas, type);
        if (!FP.isCollectionEmpty(temp)) {
            mRecentDatas = temp;
        }
    }

    /**
     * Asks for the keyboard to close, then hides the dialog 500 ms later on the main handler
     * rather than immediately.
     */
    private void onCancelSearchClicked() {
        UIUtils.hideKeyboard(mEtSearch);
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override public void run() {
                hide();
            }
        }, 500);
    }

    private void onCleanInputClicked() {
        // Setting empty text fires afterTextChanged, which hides the recommendation list and the
        // clean icon. The remaining lines then restore the history panel.
        mEtSearch.setText("");
        mSearchRecommendContainer.setVisibility(View.GONE);
        mSearchResultContainer.setVisibility(View.GONE);
        mLlHistorySearch.setVisibility(View.VISIBLE);
        updateRecentSearch();
    }

    /**
     * Clears the history only in memory; the empty list is persisted when onDismiss calls
     * saveRecentSearch.
     */
    private void onClearHistoryClicked() {
        SafeLists.clear(mRecentDatas);
        updateRecentSearch();
    }

    /**
     * Removes every entry equal to data, meaning every entry with the same content(), and skips
     * null entries.
     */
    private void removeItemData(SearchRecommend data) {
        if (FP.isCollectionEmpty(mRecentDatas)) {
            return;
        }

        Iterator<SearchRecommend> it = SafeLists.iterator(mRecentDatas);
        SearchRecommend next;
        while (it.hasNext()) {
            next = it.next();
            if (next != null && next.equals(data)) {
                it.remove();
            }
        }
    }

    /**
     * Persists the whole list as JSON under the same key that loadRecentSearch reads.
     */
    private void saveRecentSearch() {
        Config.getInstance(ArkValue.gContext)
                .setStringAsync("recent_search_music", JsonUtils.toJson(mRecentDatas));
    }

    /**
     * Sends a search tagged with mUserId and delivers the outcome as a SongSearchHolder event that
     * carries the keyword. A null response or an error sends a holder with a null result, which
     * onSearchMusic ignores, so a failure leaves the panels unchanged. Both subscribing and
     * observing run on the io scheduler, and RxLife.as(this) ties the subscription to this
     * fragment's lifecycle.
     */
    private void searchSong(final String keyword) {
        SongSearchReq req = new SongSearchReq();
        req.tId = mUserId;
        req.sContent = keyword;
        NS.get(IMusicWup.class).searchSong(req).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io()).as(RxLife.as(this)).subscribe(new EmptyObserver<SongSearchRsp>() {
            @Override public void onNext(SongSearchRsp songSearchRsp) {
                if (songSearchRsp == null) {
                    L.error(TAG, "searchSong response is null");
                    ArkUtils.send(new SongSearchHolder(keyword, null));
                } else {
                    L.debug(TAG, "searchSong, resp=" + songSearchRsp.toString());
                    ArkUtils.send(new SongSearchHolder(keyword, songSearchRsp));
                }
            }

            @Override public void onError(Throwable e) {
                L.error(TAG, "--------searchSong error");
                ArkUtils.send(new SongSearchHolder(keyword, null));
            }
        });
    }

    /**
     * Routes clicks on the root view to onClick, which acts only on the three ids it checks.
     */
    private void setViewActions(View view) {
        view.setOnClickListener(this);
    }

    /**
     * Lays out chips with greedy line wrapping. A row may hold up to the screen width minus 26dp.
     * Each chip's width is estimated as text width plus 2×8dp padding plus a 10dp margin. Example:
     * a 1080 px screen at density 3 gives 1002; a chip with 100 px of text is 100+48+30=178. Five
     * such chips total 890, and a sixth would reach 1068 ≥ 1002, so it starts a new row.
     */
    private void updateRecentSearch() {
        Resources res = getResources();
        int maxLineWidth = res.getDisplayMetrics().widthPixels -
                DensityUtil.dip2px(getActivity(), 26f);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(12);
        int paddingHorizontal = DensityUtil.dip2px(getActivity(), 8f);
        int rightMargin = DensityUtil.dip2px(getActivity(), 10f);

        // Clears the previous rows so each call rebuilds the list from mRecentDatas.
        mHistorySearchContainer.removeAllViews();
        LinearLayout layout = null;
        TextView view;
        String content;
        // Starting at the full width forces the first chip to open a row, so layout is set before
        // any chip is added.
        int currLineWidth = maxLineWidth;
        int viewWidth;
        for (SearchRecommend item : mRecentDatas) {
            if (item == null) {
                continue;
            }
            content = item.content();
            view = createTextView(content);
            view.setTag(item);
            viewWidth = (int) view.getPaint().measureText(content) + paddingHorizontal * 2 + rightMargin;
            // Uses ≥, so a chip that would exactly fill the row also moves to a new row.
            if (currLineWidth + viewWidth >= maxLineWidth) {
                // 当前行放不下时另起一行
                layout = createHorizontalLayout();
                mHistorySearchContainer.addView(layout);
                currLineWidth = 0;
            }
            currLineWidth += viewWidth;
            if (layout != null) {
                layout.addView(view);
            }
        }
    }

    /**
     * Sends a search on every edit whose trimmed text is non-blank. Blank text hides the
     * recommendation list. The clean-input icon is shown only for non-blank text.
     */
    @Override public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            searchSong(keyword);
        } else {
            mSearchRecommendContainer.setVisibility(View.GONE);
        }
        mIvCleanInput.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Dismisses with state loss allowed, so calling it after the state is saved (for example from
     * onPause) does not throw.
     */
    @Override public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * 得到手机状态栏的高度
     */
    public int getStatusBarHeight() {
        // Returns 0 when the platform dimen is not found, since getIdentifier then returns 0.
        int result = 0;
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void hide() {
        // Does nothing unless the fragment is attached and marked shown, so repeated calls dismiss
        // only once.
        if (!isAdded() || !isShow()) {
            return;
        }

        mShown = false;
        dismiss();
    }

    public boolean isShow() {
        return mShown;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the slide-in/out animation style to the dialog window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_clear_history) {
            onClearHistoryClicked();
        } else if (id == R.id.tv_cancel_search) {
            onCancelSearchClicked();
        } else if (id == R.id.iv_clean_input) {
            onCleanInputClicked();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A no-title full-screen theme; onStart later resizes and positions the window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);

        // Loaded here so the list is ready before initViews draws the chips.
        loadRecentSearch();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_fragment_music_search, container, false);
    }

    /**
     * Every dismissal path ends here: it resets the flag, saves the history and broadcasts
     * MusicSearchDismissEvent.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        saveRecentSearch();
        ArkUtils.send(new MusicSearchDismissEvent());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A recommendation tap fills the box with searchKey(), which also fires afterTextChanged's
        // search. doSearch then records the item and searches again.
        if (view == null || mSearchRecommendContainer == null) {
            return;
        }

        SearchRecommend item = mSearchRecommendContainer.getRecommendAt(position);
        if (item == null) {
            return;
        }

        String content = item.searchKey();
        if (mEtSearch != null) {
            mEtSearch.setText(content);
            mEtSearch.setSelection(mEtSearch.getText().length());
        }
        doSearch(item);
    }

    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on Enter key-down with non-blank text. The text becomes the name of a
        // SearchRecommend with an empty title, so both its content() and its searchKey() equal
        // that text. Returning false lets the key event continue to other handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                && !TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            SearchRecommend item = new SearchRecommend(mEtSearch.getText().toString().trim(), "", 0, 0);
            doSearch(item);
        }
        return false;
    }

    @Override public void onPause() {
        super.onPause();
        // Dismisses the dialog when the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * 搜索结果返回
     */
    @IASlot(executorID = 1)
    public void onSearchMusic(SongSearchHolder holder) {
        // A null holder or a null result, which comes from a failed search, leaves the panels as
        // they are. Otherwise the results panel replaces the history and recommendation panels.
        if (holder == null || holder.searchResult == null) {
            return;
        }

        mSearchRecommendContainer.setVisibility(View.GONE);
        mLlHistorySearch.setVisibility(View.GONE);
        mSearchResultContainer.setVisibility(View.VISIBLE);
    }


    /**
     * In landscape the dialog is a 407dp-wide panel on the right; in portrait it fills the screen
     * and is anchored at the bottom. In both cases the background is transparent, and the soft
     * keyboard is kept visible with pan adjustment.
     */
    @Override public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if (getActivity() != null) {
                if (isLandscape()) {
                    int width = DensityUtil.dip2px(getActivity(), 407f);
                    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setGravity(Gravity.RIGHT);// 右对齐
                } else {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    public void show(FragmentManager fragmentManager) {

        // Returns early if the fragment is already added or marked shown. On a reused instance
        // whose views exist, it resets the panels to history and refocuses the box before showing.
        if (isAdded() || isShow() || mShown) {
            return;
        }

        if (mLlHistorySearch != null) {
            mLlHistorySearch.setVisibility(View.VISIBLE);
        }

        if (mSearchResultContainer != null) {
            mSearchResultContainer.setVisibility(View.GONE);
        }

        if (mEtSearch != null) {
            mEtSearch.requestFocus();
        }

        mShown = true;
        super.show(fragmentManager, TAG);
    }
}
