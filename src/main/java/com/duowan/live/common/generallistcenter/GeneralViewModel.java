/*
 * Wraps a typed list of items with a view type and an edit flag, and decides equality by the list
 * alone.
 */
package com.duowan.live.common.generallistcenter;

import java.util.List;

public class GeneralViewModel<T> {

    public List<T> viewData;

    public int mViewType;

    public boolean mInEdit;

    public GeneralViewModel(int viewType, List<T> data) {
        this(viewType, data, false);
    }

    public GeneralViewModel(int viewType, List<T> data, boolean inEdit) {
        this.mViewType = viewType;
        this.viewData = data;
        this.mInEdit = inEdit;
    }

    @Override
    public boolean equals(Object o) {
        GeneralViewModel m = (GeneralViewModel) o;
        // Returns false if the other model or its list is null; view type and edit flag are
        // ignored.
        if (m == null || m.viewData == null) {
            return false;
        }
        return m.viewData.equals(viewData);
    }
}
