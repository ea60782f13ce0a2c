/*
 * Wraps a ListView of search suggestions inflated from its own layout, and gives the fragment
 * setData and getItem over a lazily created SearchRecommendAdapter. The list view is found when
 * the container attaches to a window, and the item click listener is applied only then, so
 * setOnItemClickListener must be called before attach to take effect. It registers with ArkUtils
 * on create and on resume, and unregisters on destroy.
 */
package com.duowan.live.live.living.music.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class SearchRecommendContainer extends BaseViewContainer {

    private static final String TAG = SearchRecommendContainer.class.getSimpleName();

    private ListView mLvData;
    public SearchRecommendContainer(Context context) {
        super(context);
    }

    public SearchRecommendContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.music_search_recommend_view, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvData = (ListView)findViewById(R.id.lv_data);
        if(mOnItemClickListener != null) {
            mLvData.setOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Creates and installs the adapter on first use and reuses it afterwards.
     */
    private SearchRecommendAdapter getAdapter() {
        if (mLvData.getAdapter() != null) {
            return (SearchRecommendAdapter) mLvData.getAdapter();
        } else {
            SearchRecommendAdapter adapter = new SearchRecommendAdapter(getContext());
            mLvData.setAdapter(adapter);
            return adapter;
        }
    }

    public void setData(ArrayList<SearchRecommend> datas) {
        getAdapter().setDataSource(datas);
    }

    /**
     * Returns null for an empty source or a position outside 0 to size − 1; onItemClick checks for
     * that null.
     */
    public SearchRecommend getItem(int position) {
        ArrayList<SearchRecommend> datas = getAdapter().getDataSource();
        if(!FP.empty(datas) && position >= 0 && position < datas.size()) {
            return datas.get(position);
        }
        return null;
    }
}
