/*
 * Holds one list item: view type, data object, edit flag, first and last position flags and an
 * optional click handler, which subclasses use to fill a View.
 */
package com.duowan.live.common.generallistcenter;

import android.view.View;

import java.util.List;

public abstract class AbstractGeneralViewModel implements GeneralListConstants {

    public boolean inEdit;

    public boolean isEnd;

    public boolean isBegin;

    public int mViewType;

    public Object mViewData;

    public GeneralClickEvent mClickEvent;

    public AbstractGeneralViewModel(int viewType, boolean inEdit, int size, int index, Object viewData) {
        this.mViewType = viewType;
        // For size 3, index 0 sets only isBegin and index 2 sets only isEnd; for size 1 both are
        // true.
        this.isBegin = index == 0;
        this.isEnd = index == size - 1;
        this.mViewData = viewData;
        this.inEdit = inEdit;
    }

    public void setGeneralClickEvent(GeneralClickEvent clickEvent) {
        mClickEvent = clickEvent;
    }

    public abstract void setViewData(View view, List<AbstractGeneralViewModel> list);

    @Override
    public boolean equals(Object o) {
        // Equality compares only mViewData, so view type, flags and click handler play no part.
        if (o == null) {
            return false;
        } else {
            return ((AbstractGeneralViewModel) o).mViewData.equals(this.mViewData);
        }
    }
}
