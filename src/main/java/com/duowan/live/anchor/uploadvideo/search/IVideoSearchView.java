package com.duowan.live.anchor.uploadvideo.search;

import java.util.List;

/**
 * Search screen view; D is the type of one result item.
 */
public interface IVideoSearchView<D> {

    /**
     * 更新数据
     *
     * @param datas
     * @param clear
     */
    void updateDatas(List<D> datas,boolean clear);

    /**
     * 设置loading布局
     *
     * @param state
     */
    void setViewState(int state);

    /**
     * Shows results or no-data depending on the adapter's current item count.
     */
    void updateResultState();

    //设置是否寻加载更多
    void setLoadingMore(boolean isloadMore);
}
