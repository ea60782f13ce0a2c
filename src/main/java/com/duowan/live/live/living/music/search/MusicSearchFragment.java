/*
 * Runs a full-screen music search dialog with three panels: wrapped rows of recent-search chips, a
 * suggestion list, and a result container. Each edit of the search field sends a TryMusicSearch
 * event. Its response reaches onTryMusicSearch, which fills the suggestions unless the text has
 * since changed or a full search for that key was already sent. Enter, a tapped suggestion or a
 * tapped chip sends SearchMusic, and onSearchMusic then switches the panels to results.
 * mSearchedKey ties those two responses together, and the recent list is loaded from Config on
 * create and written back on dismiss.
 */
package com.duowan.live.live.living.music.search;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.duowan.HUYA.SongInfo;
import com.duowan.HUYA.SongSearchRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MusicSearchFragment extends BaseDialogFragment implements View.OnClickListener, View.OnKeyListener, TextWatcher, AdapterView.OnItemClickListener  {

    /**
     * Marks a show() not yet followed by a dismiss; show() and hide() check it to ignore repeated
     * calls, and dismiss() and onDismiss() clear it.
     */
    private boolean mShown;

    public static final String TAG = "MusicSearchFragment";

    private LinearLayout mLlHistorySearch = null;
    private ImageView mIvCleanInput = null;
    private SearchResultContainer mSearchResultContainer = null;
    private SearchRecommendContainer mSearchRecommendContainer = null;
    private EditText mEtSearch;

    /**
     * Recent searches, newest first; chips are built in this order, and the list is stored as JSON
     * under the recent_search_music key.
     */
    private ArrayList<SearchRecommend> mRecentDatas = new ArrayList<>();

    private LinearLayout mHistorySearchContainer;

    /**
     * Key of the last full search sent. The click paths set it after setText, because setText
     * fires afterTextChanged, which clears it. onTryMusicSearch drops suggestions for this key so
     * they do not cover the results.
     */
    private String mSearchedKey = null;

    public MusicSearchFragment(){
        mShown = false;
    }

    /**
     * Returns the fragment already registered under TAG in this manager, or a new one, so repeated
     * calls reuse a live instance.
     */
    public static MusicSearchFragment getInstance(FragmentManager fm) {
        MusicSearchFragment musicSearchFragment = (MusicSearchFragment) fm.findFragmentByTag(TAG);
        if (musicSearchFragment == null) {
            musicSearchFragment = new MusicSearchFragment();
        }
        return musicSearchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        loadRecentSearch();
    }

    private void loadRecentSearch() {
        mRecentDatas.clear();;
        String tips = Config.getInstance(BaseApp.gContext).getString("recent_search_music", "");
        ArrayList<SearchRecommend> recentSearchMusics = (ArrayList<SearchRecommend>) ArkUtils.parseJson(tips, new TypeToken<ArrayList<SearchRecommend>>(){}.getType());
        // The stored list replaces the cleared one only when the parse yields a non-empty list, so
        // a missing or unparsable value leaves history empty.
        if(!FP.empty(recentSearchMusics)) {
            mRecentDatas = recentSearchMusics;
        }
    }

    private void saveRecentSearch() {
        Config config = Config.getInstance(BaseApp.gContext);
        String json = ArkUtils.toJson(mRecentDatas);
        // Written asynchronously; onDismiss calls this, so history is saved each time the dialog
        // closes.
        config.setStringAsync("recent_search_music", json);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_search, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
    }

    /**
     * Reads the platform status_bar_height dimension, and returns 0 when that resource id is not
     * found.
     */
    public int getStatusBarHeight(){
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full width, with height equal to screen height minus status bar, e.g. 1920 − 72 =
            // 1848 px; the background is transparent and the keyboard is kept visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - getStatusBarHeight());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    private LinearLayout createHorizontalLayout() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dip2px(getActivity(),8f);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dip2px(getActivity(),10f);
        textView.setLayoutParams(layoutParams);

        final int padding = DensityUtil.dip2px(getActivity(),8f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(12f);
        textView.setTextColor(0xFF222222);
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.music_history_search_item_bg);
        textView.setOnClickListener(mOnHistorySearchClickListener);
        return textView;
    }


    /**
     * Rebuilds the chips as wrapping rows. Each chip's width is its measured text plus padding on
     * both sides plus its right margin, and a new row starts when the running width would reach
     * totalWidth. lineWidth starts at totalWidth, so the first chip always opens a row. E.g. at
     * density 1 on a 1080 px screen, totalWidth is 1054 and a 274 px text makes a 300 px chip:
     * three chips fit (900), and the fourth (1200 ≥ 1054) starts row two.
     */
    private void updateRecentSearch() {

        final int totalWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getActivity(), 26f);

        TextPaint mPaint = new TextPaint();
        mPaint.setTextSize(12f);
        final int padding = DensityUtil.dip2px(getActivity(), 8f);
        final int margin = DensityUtil.dip2px(getActivity(), 10f);

        int lineWidth = totalWidth;

        LinearLayout lineLayout = null;

        // Old rows are removed first so that repeated calls, after clearing or reordering history,
        // do not duplicate chips.
        mHistorySearchContainer.removeAllViews();

        for (SearchRecommend item : mRecentDatas) {

            if(item == null) {
                continue;
            }

            final String str = item.content();
            final TextView textView = createTextView(str);

            // The tag carries the entry so mOnHistorySearchClickListener can read it back on
            // click.
            textView.setTag(item);

            final int wordWidth = (int) textView.getPaint().measureText(str)
                    + padding * 2
                    + margin;

            if (lineWidth + wordWidth >= totalWidth) {
                lineLayout = createHorizontalLayout();
                mHistorySearchContainer.addView(lineLayout);
                lineWidth = 0;
            }

            lineWidth += wordWidth;

            if (lineLayout != null) {
                lineLayout.addView(textView);
            }

        }

    }


    private void initViews() {
        //历史搜索相关
        mHistorySearchContainer = (LinearLayout) findViewById(R.id.history_search_container);

        // Must come after the container lookup above, since updateRecentSearch writes into
        // mHistorySearchContainer.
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

    /**
     * Clicks on the root view also reach onClick, where any id other than the three handled ones
     * falls to the empty default.
     */
    private void setViewActions(View view) {
        view.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_input:
                onCleanInputClicked();
                break;
            case R.id.tv_cancel_search:
                onCancelSearchClicked();
                break;
            case R.id.tv_clear_history:
                onClearHistoryClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the in-memory list and the chips; the empty list is written to Config when the
     * dialog is dismissed.
     */
    private void onClearHistoryClicked() {
        mRecentDatas.clear();;
        updateRecentSearch();
    }

    /**
     * Hides the keyboard first, then hides the dialog 500 ms later through runAsyncDelayed.
     */
    private void onCancelSearchClicked() {
        UIUtils.hideKeyboard(mEtSearch);
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 500);
    }

    /**
     * Returns to the history panel; setText("") also runs afterTextChanged, which hides the
     * suggestions and the clear button.
     */
    private void onCleanInputClicked() {
        mEtSearch.setText("");
        mSearchRecommendContainer.setVisibility(View.GONE);
        mSearchResultContainer.setVisibility(View.GONE);
        mLlHistorySearch.setVisibility(View.VISIBLE);
    }


    

    /**
     * Dismisses only when the fragment is added and marked shown, so a second call does nothing.
     */
    public void hide(){
        if(isAdded() && mShown){
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets dismissal proceed even after the host has saved its state.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Does nothing if the fragment is already added or marked shown. On a reused instance, the
     * history panel is shown and the results are hidden before the dialog opens; on a first show
     * these views are still null, so those steps are skipped.
     */
    public void show(FragmentManager manager){
        if(!isAdded() && !mShown) {
            if (mLlHistorySearch != null) {
                mLlHistorySearch.setVisibility(View.VISIBLE);
            }
            if(mSearchResultContainer != null) {
                mSearchResultContainer.setVisibility(View.GONE);
            }
            if(mEtSearch != null) {
                mEtSearch.requestFocus();
            }
            mShown = true;
            super.show(manager, TAG);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // A pause while not hidden closes the dialog, and onDismiss then saves the history.
        if(! isHidden()){
            dismiss();
        }
    }

    public boolean isShow(){
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Persists the recent list and posts a LiveInterface.GiftListDialogDismiss event through
        // ArkUtils.
        super.onDismiss(dialog);
        mShown = false;
        saveRecentSearch();
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    //搜索结果展示
    @IASlot(executorID = 1)
    public void onSearchMusic(LiveCallback.SearchMusic searchMusic) {
        // A non-null resp means results arrived; only then are the suggestions and history hidden
        // and the result container shown.
        if(searchMusic != null && searchMusic.resp != null) {
            mSearchRecommendContainer.setVisibility(View.GONE);
            mLlHistorySearch.setVisibility(View.GONE);
            mSearchResultContainer.setVisibility(View.VISIBLE);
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
        // Each edit resets mSearchedKey. Non-blank text asks for suggestions, blank text hides
        // them, and the clear button shows only for non-blank text.
        final String key = s.toString().trim();
        mSearchedKey = null;
        if(!TextUtils.isEmpty(key)) {
            ArkUtils.send(new LiveInterface.TryMusicSearch(key));
        }else {
            mSearchRecommendContainer.setVisibility(View.GONE);
        }
        mIvCleanInput.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // A full search runs only on key down of Enter with non-blank text; returning false lets
        // the field still handle the key itself.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                && !TextUtils.isEmpty(mEtSearch.getText().toString().trim())){
            doSearch();
        }

        return false;
    }

    private void doSearch(){
        if(mEtSearch != null) {
            final String key = mEtSearch.getText().toString().trim();
            // Recorded before sending, so the suggestion response for the same text is dropped.
            mSearchedKey = key;
            ArkUtils.send(new LiveInterface.SearchMusic(key));
        }
    }

    /**
     * Fills the field with the chip's display text, which may carry the accompaniment suffix, but
     * searches by searchKey(), the bare title or name.
     */
    private View.OnClickListener mOnHistorySearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView && v.getTag() != null && v.getTag() instanceof SearchRecommend) {
                SearchRecommend item = (SearchRecommend)v.getTag();
                if(mEtSearch != null) {
                    mEtSearch.setText(item.content());
                    mEtSearch.setSelection(mEtSearch.getText().length());
                    // Set after setText, because setText's afterTextChanged clears mSearchedKey.
                    mSearchedKey = mEtSearch.getText().toString().trim();
                }
                ArkUtils.send(new LiveInterface.SearchMusic(item.searchKey()));
            }
        }
    };

    /**
     * Removes every entry equal to key, where equality is by content(), so a re-added item appears
     * once.
     */
    private void removeItemData(SearchRecommend key) {
        if (!FP.empty(mRecentDatas)) {
            final Iterator<SearchRecommend> itr = mRecentDatas.iterator();
            while (itr.hasNext()) {
                SearchRecommend item = itr.next();
                if (item != null && item.equals(key)) {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(view != null && mSearchRecommendContainer != null) {
            final SearchRecommend item = mSearchRecommendContainer.getItem(position);
            if(item != null) {
                final String key = item.searchKey();

                removeItemData(item);

                // With ten or more entries, the last (oldest) one is dropped before the new one
                // goes in front, so a list of ten stays at ten.
                if(mRecentDatas.size() >= 10) {
                    mRecentDatas.remove(mRecentDatas.size() - 1);
                }

                mRecentDatas.add(0, item);
                updateRecentSearch();

                if(mEtSearch != null) {
                    mEtSearch.setText(key);
                    mEtSearch.setSelection(mEtSearch.getText().length());
                    mSearchedKey = mEtSearch.getText().toString().trim();
                }

                ArkUtils.send(new LiveInterface.SearchMusic(key));
            }
        }
    }

    /**
     * Orders entries by ascending weight; a null on either side compares as equal.
     */
    public class RecommendComparator implements Comparator<SearchRecommend> {

        @Override
        public int compare(SearchRecommend o1, SearchRecommend o2) {
            if(o1 != null && o2 != null){
                return o1.weight - o2.weight;
            }
            return 0;
        }

    }

    @IASlot(executorID = 1)
    public void onTryMusicSearch(LiveCallback.TryMusicSearch tryMusicSearch) {
        if(tryMusicSearch != null && tryMusicSearch.resp != null && mSearchRecommendContainer != null) {
            final SongSearchRsp resp = tryMusicSearch.resp;
            final String key = tryMusicSearch.key;
            // Drops stale responses: either the field text no longer equals key, or a full search
            // for key was already sent, as just after a suggestion or chip is tapped.
            if (mEtSearch == null || !mEtSearch.getText().toString().trim().equals(key) || TextUtils.equals(key, mSearchedKey)) {
                return;
            }
            // Songs are grouped by singer. HashMap gives the singers no fixed order, while songs
            // keep response order within each group.
            Map<String, ArrayList<SearchRecommend>> datas = new HashMap<>();
            for (SongInfo item : resp.getVSong()) {
                if(item != null) {
                    ArrayList<SearchRecommend> value = datas.get(item.getSSinger());
                    if(value == null) {
                        value = new ArrayList<SearchRecommend>();
                        datas.put(item.getSSinger(), value);
                    }
                    value.add(new SearchRecommend(item.getSSinger(), item.getSTitle(), item.getIAccompaniment(), 0));
                }
            }

            ArrayList<SearchRecommend> _datas = new ArrayList<>();

            for (Map.Entry<String, ArrayList<SearchRecommend>> item : datas.entrySet()) {
                if(item != null) {
                    // Each group begins with a header entry that has the singer name and an empty
                    // title. Its content() is just the name, and tapping it searches by singer.
                    _datas.add(new SearchRecommend(item.getKey(), "", 0, 0));
                    _datas.addAll(item.getValue());
                }
            }

            mSearchRecommendContainer.setVisibility(View.VISIBLE);
            mSearchRecommendContainer.setData(_datas);
        }
    }
}
