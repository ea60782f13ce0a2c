/*
 * A view container that inflates a ListView of SearchRecommend items and forwards item clicks to a
 * listener, which MusicSearchFragment sets. The adapter is created lazily on first use. The list
 * view is looked up only when the container attaches to a window, so data calls must come after
 * attachment. The container registers with ArkUtils in onCreate and unregisters in onDestroy.
 */
package com.duowan.live.music.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

import util.SafeLists;

public class SearchRecommendContainer extends BaseViewContainer implements AdapterView.OnItemClickListener {

    /**
     * Null until onAttachedToWindow; getAdapter dereferences it without a check.
     */
    public ListView listView;
    public AdapterView.OnItemClickListener itemClickListener = null;

    public SearchRecommendContainer(Context context) {
        super(context);
    }

    public SearchRecommendContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the installed adapter, creating and installing one on first use. The cast relies on
     * this method being the one that sets the adapter.
     */
    private SearchRecommendAdapter getAdapter() {
        SearchRecommendAdapter adapter;
        if (listView.getAdapter() != null) {
            adapter = (SearchRecommendAdapter) listView.getAdapter();
        } else {
            adapter = new SearchRecommendAdapter(getContext());
            listView.setAdapter(adapter);
        }
        return adapter;
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    /**
     * Returns null for an empty list or an index outside 0..size-1, and callers treat null as "no
     * item".
     */
    public SearchRecommend getRecommendAt(int position) {
        ArrayList<SearchRecommend> data = getAdapter().getItems();
        if (FP.isCollectionEmpty(data)) {
            return null;
        }

        return position >= 0 && position < data.size() ? SafeLists.get(data, position, null) : null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_search_recommend_view, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        listView = (ListView) findViewById(R.id.lv_data);
        listView.setOnItemClickListener(this);
    }

    @Override public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the adapter's items, creating the adapter first if needed.
     */
    public void setData(ArrayList<SearchRecommend> lists) {
        getAdapter().setItems(lists);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
