package com.dallevex.live.virtual3d.telbera.edit.ui.iview;

import android.content.Context;
import android.view.View;

/**
 * The virtual model editor as seen by its edit panel: the selected category and item, and the
 * colour choice.
 */
public interface IVirtualEditorContianer {
    boolean isShow();

    View getView();

    Context getContext();

    int getCurCateType();

    int getCurSelectCateDetailIndex();

    void clickCurCateDetailListIndex();

    void changeColorSelect(String colorRGBA);

    void addTypeColor(String colorRgb);
}
