/*
 * Base class for one list row. The constructor records the row's view type, edit flag and data
 * object, and whether its position is the first or last in its batch. Subclasses draw the row in
 * setViewData.
 */
package ui.list;

import android.view.View;

import com.duowan.live.common.generallistcenter.GeneralClickEvent;

import java.util.List;

public abstract class ListItem {
    public int mViewType;
    public boolean isBegin;
    public boolean isEnd;
    public boolean inEdit;
    public Object mViewData;

    public GeneralClickEvent mClickEvent;

    public ListItem(int viewType, boolean isEdit, int position, int count, Object viewData) {
        mViewType = viewType;
        // For a batch of one, position 0 with count 1 makes both isBegin and isEnd true.
        isBegin = position == 0;
        isEnd = position == (count - 1);
        mViewData = viewData;
        inEdit = isEdit;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Equality depends only on mViewData, not on view type, position or edit state.
        return ((ListItem) obj).mViewData.equals(mViewData);
    }

    public void setGeneralClickEvent(GeneralClickEvent clickEvent) {
        mClickEvent = clickEvent;
    }

    public abstract void setViewData(View view, List<ListItem> items);
}
