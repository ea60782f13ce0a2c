/*
 * List item whose setViewData is empty, so binding it changes no view; the two-argument
 * constructor passes zero for both delete and update positions.
 */
package com.duowan.live.common.generallistcenter;

import android.view.View;

import java.util.List;

import ui.list.ListItem;

public class GeneralViewModelImp extends ListItem {

    public GeneralViewModelImp(int position, Object item) {
        super(position, false, 0, 0, item);
    }

    public GeneralViewModelImp(int position, int deletePosition, int updatePosition, Object item) {
        super(position, false, deletePosition, updatePosition, item);
    }

    @Override
    public void setViewData(View view, List<ListItem> items) {

    }
}
