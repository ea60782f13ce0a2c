/*
 * Provides a search box, cancel button, result list and a loading/no-data overlay that subclasses
 * specialise by supplying an adapter, layout manager, click listeners and a numeric data type.
 * Searches start from the Enter key or search(), and later pages from the load-more helper's auto
 * load. Both send the presenter getDataType(), isOnlyTravel(), the keyword and getActivityId().
 * The presenter calls back through IVideoSearchView: updateDatas fills the adapter,
 * updateResultState picks the visible state, and setLoadingMore toggles paging. The views, adapter
 * and helper are only assigned in init(), so the other methods need it to have run first.
 */
package com.duowan.live.anchor.uploadvideo.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.widget.loadmore.LoadMoreAdapter;
import com.duowan.live.anchor.uploadvideo.widget.loadmore.LoadMoreHelper;
import com.duowan.live.common.framework.BaseViewContainer;

import app.video.search.VideoSearchPresenter;

public abstract class VideoSearchContainer<T extends RecyclerView.Adapter,D> extends BaseViewContainer<VideoSearchPresenter<D>>
        implements View.OnClickListener, TextWatcher , IVideoSearchView<D>{

    public EditText etSearch;
    public TextView tvCancel;
    public TextView tvResult;
    public RecyclerView recyclerView;
    public View loadingView;
    public View noDataView;
    public View emptyView;
    public T adapter;
    public IVideoSearchListener listener;

    public LoadMoreHelper loadMoreHelper;


    public VideoSearchContainer(Context context) {
        super(context);
    }

    public VideoSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public VideoSearchPresenter<D> createPresenter() {
        return new VideoSearchPresenter<D>(this);
    }

    @Override
    public void init() {
        // In the layout editor it returns before inflating, so no views, adapter or listeners
        // exist there.
        if(isInEditMode()){
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.ve_search_view, this, true);

        etSearch = findViewById(R.id.ve_et_search);
        tvCancel = findViewById(R.id.ve_search_cancel);
        tvResult = findViewById(R.id.ve_result_tv);
        loadingView = findViewById(R.id.ve_search_loading);
        noDataView = findViewById(R.id.ve_search_nodata);
        tvCancel.setOnClickListener(this);
        recyclerView = findViewById(R.id.ve_search_rv);
        emptyView = findViewById(R.id.ve_empty_fl);
        // The order matters: recyclerView must be found before initLayoutManager uses it, and
        // getAdapter must fill the adapter field before initListeners and LoadMoreHelper.create
        // read it.
        initLayoutManager();
        adapter = getAdapter();
        initListeners();
        // The helper loads further pages automatically and shows no footer or loading row.
        loadMoreHelper = LoadMoreHelper.create(adapter)
                .setShowFooter(false)
                .setShowLoading(false)
                .setAutoLoad(true);
        loadMoreHelper.attachTo(recyclerView);
        loadMoreHelper.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter.LoadMoreState state) {
                if(state.canLoadMore()) {
                    // Each later page re-sends the box's current untrimmed text, so editing the
                    // text after a search changes the query the next page uses.
                    mBasePresenter.searchVideos(true , getDataType() , isOnlyTravel() , etSearch.getText().toString() ,getActivityId());
                }
            }
        });
        etSearch.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of an Enter press with non-empty text starts a search,
                // so one press sends one request. Returning false lets the key event continue to
                // its default handling.
                if((keyCode == KeyEvent.KEYCODE_ENTER) &&
                    event.getAction() == KeyEvent.ACTION_DOWN
                    && !TextUtils.isEmpty(etSearch.getText())){
                    search(etSearch.getText().toString());
                    UIUtils.hideKeyboard(v);
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(this);
    }

    public abstract T getAdapter();

    public abstract void initListeners();

    public abstract void initLayoutManager();

    public abstract int getDataType();

    public boolean isOnlyTravel(){
        return false;
    }

    public long getActivityId(){
       return 0l;
    }

    public void setListener(IVideoSearchListener listener){
        this.listener = listener;
    }

    public void requestSearchFocus(){
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Cancel hides the keyboard and clears the text before telling the listener; with no
        // listener set, only those first two steps happen.
        if(v.getId() == R.id.ve_search_cancel){
            UIUtils.hideKeyboard(v);
            etSearch.setText("");
            if(listener != null){
                listener.onCancel();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setLoadingMore(boolean isLoadMore) {
        // True, meaning a load is running, switches paging off so the auto load cannot fire
        // another page request; false switches it back on.
        if(isLoadMore) {
            loadMoreHelper.setLoadMoreEnabled(false);
        } else {
            loadMoreHelper.setLoadMoreEnabled(true);
        }
    }

    // 1: 加载中, 2: 无结果, 0: 正常显示结果
    @Override
    public void setViewState(int state) {
        // The loading and no-data views sit inside emptyView, which is shown for states 1 and 2
        // and hidden for 0. Any other value changes nothing.
        if(state == 1){
            loadingView.setVisibility(VISIBLE);
            noDataView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            setResultVisible(false);
        } else if( state == 2){
            emptyView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
            setResultVisible(false);
        } else if( state == 0){
            emptyView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            noDataView.setVisibility(GONE);
            setResultVisible(true);
        }
    }

    public void setResultVisible(boolean visible){
        // The result label and list are always shown or hidden together.
        tvResult.setVisibility(visible? VISIBLE : GONE);
        recyclerView.setVisibility(visible ? VISIBLE : GONE);
    }


    public final void search(String keyword) {
        // The loading state is set first. A blank keyword such as "  " therefore moves straight on
        // to state 2 with no presenter call. The keyword must not be null, since trim() is called
        // on it.
        setViewState(1);
        if(!TextUtils.isEmpty(keyword.trim())){
            mBasePresenter.searchVideos(true ,
                    getDataType() ,
                    isOnlyTravel() ,
                    keyword ,getActivityId());
        }else{
            setViewState(2);
        }

    }

    @Override
    public void updateResultState() {
        // Decides from the adapter's item count after updateDatas: one or more items show and
        // refresh the list, zero shows the no-result state.
        if(adapter.getItemCount() > 0){
            setViewState(0);
            adapter.notifyDataSetChanged();
        } else{
            setViewState(2);
        }
    }

    public void setEtHint(int stringId){
        etSearch.setHint(stringId);
    }

    /**
     * The empty frame gets the same height as the list, so the loading and no-data views fill the
     * space the results would take.
     */
    public void setRvHeight(int height){
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = height;
        recyclerView.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = emptyView.getLayoutParams();
        params2.height = height;
        emptyView.setLayoutParams(params2);
    }
}
